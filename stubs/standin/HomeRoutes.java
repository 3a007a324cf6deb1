/*
 * Stand-in backend routes of one area (see BackendServer): the home data, job proposals and their answers,
 * missions, activity reports, advantages, recommendations and the contracts summary, per account token.
 * Dates in the seed are written relative to today: "D-3" is the midnight three days ago, "W-1" the Monday
 * of last week; answers carry them as epoch milliseconds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeRoutes {

    private static final Pattern RELATIVE_DATE = Pattern.compile("([DW])([+-]\\d+)");

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET /associate/mobile-app-home.json", request -> server.withAccount(request, (req, account) -> {
            String token = account.get("token").getAsString();
            JsonObject home = dated(own(server, "home", token, new JsonObject())).getAsJsonObject();
            home.add("assignmentInformationCards", dated(own(server, "assignmentSheets", token, new JsonArray())));
            JsonArray open = new JsonArray();
            for (JsonElement offer : own(server, "jobProposals", token, new JsonArray()).getAsJsonArray()) {
                if (!offer.getAsJsonObject().has("reponse")) {
                    open.add(dated(offer));
                }
            }
            home.add("jobOffers", open);
            home.add("contractsToSignNotification", summary(server, account));
            return server.ok(home);
        }));
        server.route("POST /associate/answer-proposition", request -> server.withAccount(request, (req, account) -> {
            JsonObject answer = req.json().getAsJsonObject();
            JsonObject offer = proposal(server, account, answer.get("idJobOffer").getAsString());
            if (offer == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Proposition inconnue\"}");
            }
            offer.add("reponse", answer.get("reponse"));
            if (answer.has("motifReponse")) {
                offer.add("reponseCause", answer.get("motifReponse"));
            }
            offer.addProperty("dateReponse", System.currentTimeMillis());
            return new BackendServer.Reply(200, "");
        }));
        server.route("GET /associate/declineJobOffer", request -> server.withAccount(request, (req, account) -> {
            JsonObject offer = proposal(server, account, req.query.get("jobOfferId"));
            if (offer == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Proposition inconnue\"}");
            }
            offer.addProperty("reponse", 2);
            offer.addProperty("dateReponse", System.currentTimeMillis());
            return new BackendServer.Reply(200, "");
        }));
        server.route("GET /associate/assignments", request -> server.withAccount(request, (req, account) ->
                server.ok(dated(own(server, "missions", account.get("token").getAsString(), new JsonArray())))));
        server.route("GET /associate/activity-reports", request -> server.withAccount(request, (req, account) ->
                server.ok(dated(own(server, "activityReports", account.get("token").getAsString(), new JsonArray())))));
        server.route("GET /associate/recommendations", request -> server.withAccount(request, (req, account) ->
                server.ok(dated(own(server, "recommendations", account.get("token").getAsString(), new JsonArray())))));
        server.route("GET /associate/contracts/summary", request -> server.withAccount(request, (req, account) ->
                server.ok(summary(server, account))));
        server.route("GET /advantages", request -> server.withAccount(request, (req, account) -> {
            JsonObject answer = new JsonObject();
            answer.add("advantages", own(server, "advantages", account.get("token").getAsString(), new JsonArray()));
            return server.ok(answer);
        }));
    }

    /** The account's entry of a top-level state key, or the given empty value. */
    private static JsonElement own(BackendServer server, String key, String token, JsonElement empty) {
        JsonObject byToken = server.state().getAsJsonObject(key);
        return byToken != null && byToken.has(token) ? byToken.get(token) : empty;
    }

    private static JsonObject proposal(BackendServer server, JsonObject account, String id) {
        for (JsonElement offer : own(server, "jobProposals", account.get("token").getAsString(), new JsonArray())
                .getAsJsonArray()) {
            if (offer.getAsJsonObject().get("id").getAsString().equals(id)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    /** Contracts waiting for a signature: those of the "contractsToSign" key, if seeded. */
    private static JsonObject summary(BackendServer server, JsonObject account) {
        JsonElement contracts = own(server, "contractsToSign", account.get("token").getAsString(), new JsonArray());
        JsonObject summary = new JsonObject();
        summary.addProperty("numberOfContractsToSign", contracts.isJsonArray() ? contracts.getAsJsonArray().size() : 0);
        summary.add("email", account.getAsJsonObject("associate").get("email"));
        return summary;
    }

    /** A copy with each relative date replaced by its epoch milliseconds. */
    private static JsonElement dated(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(dated(item)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), dated(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = RELATIVE_DATE.matcher(element.getAsString());
            if (matcher.matches()) {
                int offset = Integer.parseInt(matcher.group(2));
                LocalDate day = matcher.group(1).equals("D") ? LocalDate.now().plusDays(offset)
                        : LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(offset);
                return new JsonPrimitive(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        return element;
    }
}
