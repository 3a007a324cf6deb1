package consent.core;

/**
 * What OcspCookieParser reads from the consent cookie: the groups as "id:status,id:status".
 */
public class ParsedCookieConsent {
    public String consentGroups;
}
