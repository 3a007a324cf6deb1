/*
 * Stand-in backend routes of one area (see BackendServer): the push server of com.obranor.pushnotification
 * (base URL = Remote Config pushRemoteUrl = server.url() + "push/"). Each application of the seed's "push" key
 * keeps its subscribers (by subscriber id, with their devices) and its tracking events; every call must carry
 * the application's basic-auth user ("msg\<pushUserName>", the application id as key).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class PushRoutes {

    private PushRoutes() {
    }

    static void register(BackendServer server) {
        for (Map.Entry<String, JsonElement> entry : server.state().getAsJsonObject("push").entrySet()) {
            String id = entry.getKey();
            String base = "POST /push/Applications/" + id;
            server.route(base + "/Subscribers", request -> withApplication(server, request, id, application -> {
                JsonObject subscriber = request.json().getAsJsonObject();
                JsonObject subscribers = application.getAsJsonObject("subscribers");
                String subscriberId = subscriber.get("SubscriberId").getAsString();
                JsonObject known = subscribers.getAsJsonObject(subscriberId);
                if (known == null) {
                    subscribers.add(subscriberId, subscriber);
                } else {
                    for (JsonElement device : subscriber.getAsJsonArray("Devices")) {
                        putDevice(known, device.getAsJsonObject());
                    }
                }
                for (JsonElement device : subscriber.getAsJsonArray("Devices")) {
                    String deviceId = device.getAsJsonObject().get("DeviceId").getAsString();
                    // A device's own path, for its later status changes.
                    server.route(base + "/Subscribers/" + subscriberId + "/Devices/" + deviceId,
                            update -> withApplication(server, update, id, app -> {
                                JsonObject owner = app.getAsJsonObject("subscribers").getAsJsonObject(subscriberId);
                                if (owner == null) {
                                    return new BackendServer.Reply(404, "");
                                }
                                putDevice(owner, update.json().getAsJsonObject());
                                return server.ok(owner);
                            }));
                }
                return new BackendServer.Reply(200, "");
            }));
            server.route(base + "/TrackingEvents", request -> withApplication(server, request, id, application -> {
                application.getAsJsonArray("trackingEvents").add(request.json());
                return new BackendServer.Reply(200, "");
            }));
        }
    }

    private interface ApplicationRoute {
        BackendServer.Reply answer(JsonObject application);
    }

    private static BackendServer.Reply withApplication(BackendServer server, BackendServer.Request request, String id,
            ApplicationRoute route) {
        JsonObject application = server.state().getAsJsonObject("push").getAsJsonObject(id);
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (application.get("user").getAsString() + ":" + id).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(request.header("Authorization"))) {
            return new BackendServer.Reply(401, "");
        }
        return route.answer(application);
    }

    /** Adds the device to the subscriber, or replaces the one with its id. */
    private static void putDevice(JsonObject subscriber, JsonObject device) {
        JsonArray devices = subscriber.getAsJsonArray("Devices");
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAsJsonObject().get("DeviceId").equals(device.get("DeviceId"))) {
                devices.set(i, device);
                return;
            }
        }
        devices.add(device);
    }
}
