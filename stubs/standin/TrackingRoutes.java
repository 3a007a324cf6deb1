/*
 * Stand-in backend routes of one area (see BackendServer): the tracking endpoint of fr.telnovan.nsp_sdk. The
 * SDK asks for its settings (POST nsp/trackers/configuration {"hid": site id}: known sites of the seed's
 * "tracking" key only), which name the hit URL; each hit ({"app": base64 site id, "data": {"content": {"data":
 * [events]}}}) adds its events to the site's "hits".
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class TrackingRoutes {

    private TrackingRoutes() {
    }

    static void register(BackendServer server) {
        server.route("POST /nsp/trackers/configuration", request -> {
            if (site(server, request.json().getAsJsonObject().get("hid").getAsString()) == null) {
                return new BackendServer.Reply(404, "");
            }
            JsonObject settings = new JsonObject();
            settings.addProperty("pushURL", server.url() + "push/");
            settings.addProperty("GeozoneRefreshInterval", "3600");
            settings.addProperty("trackerURL", server.url() + "nsp/hits");
            settings.addProperty("trackerHeapSizeMax", "100");
            settings.addProperty("trackerTimeout", "2000");
            settings.addProperty("SameBeaconRetransmitInterval", "60");
            return server.ok(settings);
        });
        server.route("POST /nsp/hits", request -> {
            JsonObject hit = request.json().getAsJsonObject();
            JsonObject site = site(server, new String(Base64.getDecoder().decode(hit.get("app").getAsString()),
                    StandardCharsets.UTF_8));
            if (site == null) {
                return new BackendServer.Reply(404, "");
            }
            for (JsonElement event : hit.getAsJsonObject("data").getAsJsonObject("content").getAsJsonArray("data")) {
                site.getAsJsonArray("hits").add(event);
            }
            return server.ok(new JsonObject());
        });
    }

    private static JsonObject site(BackendServer server, String id) {
        return server.state().getAsJsonObject("tracking").getAsJsonObject(id);
    }
}
