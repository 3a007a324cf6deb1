package consent.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cookie data of the consent page: a JSON object of cookie name to cookie value, where
 * the consent cookie is a URL-encoded query string whose "groups" parameter lists the consent
 * groups (e.g. "groups=C0001%3A1%2CC0002%3A0" gives "C0001:1,C0002:0").
 */
public class OcspCookieParser {

    private final String data;

    public OcspCookieParser(String data) {
        this.data = data;
    }

    /**
     * consentGroups stays null when no cookie has a "groups" parameter.
     */
    public ParsedCookieConsent parse() throws JSONException, UnsupportedEncodingException {
        JSONObject cookies = new JSONObject(data);
        ParsedCookieConsent parsed = new ParsedCookieConsent();
        for (Iterator<String> names = cookies.keys(); names.hasNext(); ) {
            String value = cookies.optString(names.next());
            for (String param : value.split("&")) {
                if (param.startsWith("groups=")) {
                    parsed.consentGroups = URLDecoder.decode(param.substring("groups=".length()), "UTF-8");
                    return parsed;
                }
            }
        }
        return parsed;
    }
}
