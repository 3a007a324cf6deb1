/*
 * Stand-in backend routes of one area (see BackendServer): job offers (search, details, localities),
 * favourites, applications and alerts, stored per account token; the candidate's account and CV upload
 * that applying reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class OffersRoutes {

    private OffersRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET /localisations", req -> localities(server, req));
        server.route("GET /offers/search-offers", req -> search(server, req));
        server.route("GET /offers/offers-details", req -> details(server, req));
        server.route("GET /candidate/cart", req -> server.withAccount(req, (r, account) ->
                favorites(server, account)));
        server.route("POST /candidate/cart", req -> server.withAccount(req, (r, account) -> {
            int offerId = r.json().getAsJsonObject().get("offerId").getAsInt();
            JsonArray cart = listOf(server, "favorites", account);
            if (find(cart, "offerId", offerId) == null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("offerId", offerId);
                entry.addProperty("date", System.currentTimeMillis());
                cart.add(entry);
            }
            return favorites(server, account);
        }));
        server.route("DELETE /candidate/cart", req -> server.withAccount(req, (r, account) -> {
            JsonArray cart = listOf(server, "favorites", account);
            cart.remove(find(cart, "offerId", Integer.parseInt(r.query.get("offerId"))));
            return favorites(server, account);
        }));
        server.route("GET /applications/", req -> server.withAccount(req, (r, account) -> {
            JsonArray applications = new JsonArray();
            for (JsonElement application : listOf(server, "applications", account)) {
                JsonObject entry = new JsonObject();
                entry.add("offer", detailsOf(server, offer(server, application.getAsJsonObject().get("offerId").getAsInt()), account));
                applications.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("applications", applications);
            return server.ok(answer);
        }));
        server.route("POST /applications", req -> server.withAccount(req, (r, account) -> {
            JsonObject application = r.json().getAsJsonObject();
            JsonArray applications = listOf(server, "applications", account);
            int offerId = application.get("offerId").getAsInt();
            if (offer(server, offerId) == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Offre introuvable\"}");
            }
            if (find(applications, "offerId", offerId) != null) {
                return new BackendServer.Reply(409, "{\"code\":409,\"message\":\"Candidature déjà envoyée\"}");
            }
            application.addProperty("date", System.currentTimeMillis());
            applications.add(application);
            return new BackendServer.Reply(200, "");
        }));
        server.route("GET /candidate/alerts", req -> server.withAccount(req, (r, account) -> {
            JsonObject answer = new JsonObject();
            answer.add("alerts", listOf(server, "alerts", account));
            return server.ok(answer);
        }));
        server.route("POST /candidate/alerts", req -> server.withAccount(req, (r, account) -> {
            JsonArray alerts = listOf(server, "alerts", account);
            if (alerts.size() >= 5) {
                return new BackendServer.Reply(400, "{\"code\":400,\"message\":\"Nombre maximum d'alertes atteint\"}");
            }
            JsonObject alert = r.json().getAsJsonObject().getAsJsonObject("alert");
            int id = 1;
            for (JsonElement each : alerts) {
                id = Math.max(id, each.getAsJsonObject().get("alertId").getAsInt() + 1);
            }
            alert.addProperty("alertId", id);
            alerts.add(alert);
            alertRoutes(server, id);
            return server.ok(wrapAlert(alert));
        }));
        for (Map.Entry<String, JsonElement> alerts : server.state().getAsJsonObject("alerts").entrySet()) {
            for (JsonElement alert : alerts.getValue().getAsJsonArray()) {
                alertRoutes(server, alert.getAsJsonObject().get("alertId").getAsInt());
            }
        }
        // The candidate's account, read before applying; the CV upload is DocumentsRoutes', on the
        // same "candidates" key.
        server.route("GET /account/candidate", req -> server.withAccount(req, (r, account) ->
                server.ok(candidate(server, account))));
    }

    /** The routes of one alert id: /candidate/alerts/{alertId}. */
    private static void alertRoutes(BackendServer server, int id) {
        server.route("PUT /candidate/alerts/" + id, req -> server.withAccount(req, (r, account) -> {
            JsonArray alerts = listOf(server, "alerts", account);
            JsonObject old = find(alerts, "alertId", id);
            if (old == null) {
                return new BackendServer.Reply(404, "{\"code\":404}");
            }
            JsonObject alert = r.json().getAsJsonObject().getAsJsonObject("alert");
            alert.addProperty("alertId", id);
            alerts.set(indexOf(alerts, old), alert);
            return server.ok(wrapAlert(alert));
        }));
        server.route("DELETE /candidate/alerts/" + id, req -> server.withAccount(req, (r, account) -> {
            JsonArray alerts = listOf(server, "alerts", account);
            JsonObject old = find(alerts, "alertId", id);
            if (old == null) {
                return new BackendServer.Reply(404, "{\"code\":404}");
            }
            alerts.remove(old);
            return new BackendServer.Reply(200, "");
        }));
    }

    // ---- offers ----

    private static BackendServer.Reply localities(BackendServer server, BackendServer.Request req) {
        String wanted = plain(String.valueOf(req.query.get("libelle")));
        JsonArray found = new JsonArray();
        for (JsonElement element : server.state().getAsJsonArray("localisations")) {
            JsonObject locality = element.getAsJsonObject();
            if (plain(locality.get("libelle").getAsString()).startsWith(wanted)
                    || (!locality.get("codePostal").isJsonNull() && locality.get("codePostal").getAsString().startsWith(wanted))) {
                found.add(locality);
            }
        }
        return server.ok(found);
    }

    private static BackendServer.Reply search(BackendServer server, BackendServer.Request req) {
        String keywords = plain(req.query.getOrDefault("keywords", "")).trim();
        Set<String> contracts = setOf(req.query.get("contractIds"));
        Set<String> places = setOf(req.query.get("localisationIds"));
        int rayon = req.query.containsKey("rayon") ? Integer.parseInt(req.query.get("rayon")) : 0;
        String cadre = req.query.get("cadre");
        JsonArray ids = new JsonArray();
        for (JsonElement element : server.state().getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            String label = plain(offer.get("jobLabel").getAsString() + " " + offer.get("completeJobLabel").getAsString());
            boolean matches = keywords.isEmpty() || Arrays.stream(keywords.split("\\s+")).allMatch(label::contains);
            matches &= contracts.isEmpty() || contracts.contains(offer.getAsJsonObject("contract").get("type").getAsString());
            matches &= cadre == null || offer.get("cadre").getAsBoolean() == Boolean.parseBoolean(cadre);
            matches &= places.isEmpty() || places.stream().anyMatch(place -> inPlace(server, offer, place, rayon));
            if (matches) {
                ids.add(offer.get("offerId"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("offerIds", ids);
        return server.ok(answer);
    }

    /** In the locality, or within rayon km of it when it is a city. */
    private static boolean inPlace(BackendServer server, JsonObject offer, String place, int rayon) {
        for (JsonElement id : offer.getAsJsonArray("localisationIds")) {
            if (id.getAsString().equals(place)) {
                return true;
            }
        }
        JsonObject center = locality(server, place);
        if (rayon <= 0 || center == null || !center.has("latitude")) {
            return false;
        }
        JsonObject city = locality(server, offer.get("cityId").getAsString());
        double lat1 = Math.toRadians(center.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(city.get("latitude").getAsDouble());
        double dLon = Math.toRadians(city.get("longitude").getAsDouble() - center.get("longitude").getAsDouble());
        double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
        return km <= rayon;
    }

    private static BackendServer.Reply details(BackendServer server, BackendServer.Request req) {
        JsonObject account = server.accountByToken(String.valueOf(req.header("authToken")));
        JsonArray found = new JsonArray();
        for (String id : req.query.get("id").split(",")) {
            JsonObject offer = offer(server, Integer.parseInt(id.trim()));
            if (offer != null) {
                found.add(detailsOf(server, offer, account));
            }
        }
        return server.ok(found);
    }

    /** The offer as the details call gives it: with the account's cart and application dates. */
    private static JsonObject detailsOf(BackendServer server, JsonObject offer, JsonObject account) {
        JsonObject details = offer.deepCopy();
        details.add("dateAddedInCart", JsonNull.INSTANCE);
        details.add("postulationDate", JsonNull.INSTANCE);
        if (account != null) {
            int offerId = offer.get("offerId").getAsInt();
            JsonObject inCart = find(listOf(server, "favorites", account), "offerId", offerId);
            JsonObject applied = find(listOf(server, "applications", account), "offerId", offerId);
            if (inCart != null) {
                details.add("dateAddedInCart", inCart.get("date"));
            }
            if (applied != null) {
                details.add("postulationDate", applied.get("date"));
            }
        }
        return details;
    }

    private static BackendServer.Reply favorites(BackendServer server, JsonObject account) {
        JsonArray ids = new JsonArray();
        for (JsonElement entry : listOf(server, "favorites", account)) {
            ids.add(entry.getAsJsonObject().get("offerId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("offerIds", ids);
        return server.ok(answer);
    }

    private static JsonObject wrapAlert(JsonObject alert) {
        JsonObject answer = new JsonObject();
        answer.add("alert", alert);
        return answer;
    }

    // ---- state ----

    /** The account's list under a top-level key of the state, made empty when it has none. */
    private static JsonArray listOf(BackendServer server, String key, JsonObject account) {
        JsonObject byToken = server.state().getAsJsonObject(key);
        String token = account.get("token").getAsString();
        if (!byToken.has(token)) {
            byToken.add(token, new JsonArray());
        }
        return byToken.getAsJsonArray(token);
    }

    private static JsonObject candidate(BackendServer server, JsonObject account) {
        return server.state().getAsJsonObject("candidates").getAsJsonObject(account.get("token").getAsString());
    }

    private static JsonObject offer(BackendServer server, int offerId) {
        return find(server.state().getAsJsonArray("offers"), "offerId", offerId);
    }

    private static JsonObject locality(BackendServer server, String id) {
        for (JsonElement element : server.state().getAsJsonArray("localisations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String key, int value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray list, JsonElement element) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    private static Set<String> setOf(String commaSeparated) {
        Set<String> values = new HashSet<>();
        if (commaSeparated != null) {
            for (String value : commaSeparated.split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }

    /** Lower case without accents, for matching typed words. */
    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }
}
