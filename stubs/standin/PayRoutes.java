/*
 * Stand-in backend routes of one area (see BackendServer): pay (payslips, down payments, annual
 * salaries, tax situation) and the candidate's profile (personal and professional information,
 * desired jobs), per account token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.BackendServer.Reply;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET /associate/payslips", req -> server.withAccount(req,
                (r, account) -> server.ok(own(server, "payslips", account, new JsonArray()))));
        server.route("GET /associate/annual-salaries.json", req -> server.withAccount(req,
                (r, account) -> server.ok(own(server, "annualSalaries", account, new JsonArray()))));
        server.route("GET /ressources/situation-fiscale-a-date", req -> server.withAccount(req, (r, account) -> {
            JsonElement situation = own(server, "taxSituations", account, null);
            return situation == null ? error(404, "tax_situation_not_found") : server.ok(situation);
        }));

        // Down payments: the requests still open (with what the account may ask for), the history, and
        // a request's creation, change and cancellation.
        server.route("GET /associate/down-payment-requests-with-status", req -> server.withAccount(req, (r, account) -> {
            JsonObject downPayments = downPayments(server, account);
            JsonObject answer = new JsonObject();
            answer.add("downPaymentRequests", downPayments == null ? new JsonArray() : downPayments.get("requests"));
            answer.add("status", status(downPayments));
            return server.ok(answer);
        }));
        server.route("GET /associate/down-payment-requests", req -> server.withAccount(req, (r, account) -> {
            JsonObject downPayments = downPayments(server, account);
            JsonArray history = new JsonArray();
            if (downPayments != null) {
                history.addAll(downPayments.getAsJsonArray("history"));
                for (JsonElement element : downPayments.getAsJsonArray("requests")) {
                    JsonObject request = element.getAsJsonObject();
                    JsonObject entry = new JsonObject();
                    entry.add("requestDate", request.get("requestDate"));
                    entry.add("amount", request.get("amount"));
                    entry.add("downPaymentType", request.getAsJsonObject("donwpaymentType").get("label"));
                    entry.add("paymentMean", request.getAsJsonObject("paymentMean").get("label"));
                    entry.add("deliveryDate", JsonNull.INSTANCE);
                    history.add(entry);
                }
            }
            return server.ok(history);
        }));
        server.route("POST /associate/down-payment-requests", req -> server.withAccount(req, (r, account) -> {
            JsonObject downPayments = downPayments(server, account);
            JsonObject status = status(downPayments);
            if (!status.get("canRequestNewDownPayment").getAsBoolean()) {
                return error(403, "downpayment_request_denied");
            }
            Reply refused = checkAmount(downPayments, r);
            if (refused != null) {
                return refused;
            }
            int id = downPayments.get("nextId").getAsInt();
            downPayments.addProperty("nextId", id + 1);
            JsonObject request = new JsonObject();
            request.addProperty("id", id);
            request.addProperty("requestDate", System.currentTimeMillis());
            request.add("requestChannel", item(2, "Application"));
            request.addProperty("amount", amount(r));
            request.add("paymentMean", downPayments.get("paymentMean"));
            request.add("donwpaymentType", item(1, "Acompte"));
            request.add("statusRequest", item(1, "En attente"));
            downPayments.getAsJsonArray("requests").add(request);
            registerRequest(server, id);
            return new Reply(201, "");
        }));
        for (Map.Entry<String, JsonElement> entry : server.state().getAsJsonObject("downPayments").entrySet()) {
            for (JsonElement request : entry.getValue().getAsJsonObject().getAsJsonArray("requests")) {
                registerRequest(server, request.getAsJsonObject().get("id").getAsInt());
            }
        }

        // The candidate's account ("candidates", also read by GET /account/candidate) and profile.
        server.route("PATCH /account/candidate", req -> server.withAccount(req, (r, account) -> {
            JsonObject candidate = candidate(server, account);
            JsonObject body = r.json().getAsJsonObject();
            candidate.add("civility", body.get("civility"));
            candidate.add("firstName", body.get("firstName"));
            candidate.add("lastName", body.get("lastName"));
            candidate.add("fullAdress", body.get("adresse"));
            JsonObject associate = account.getAsJsonObject("associate");
            associate.add("firstName", body.get("firstName"));
            associate.add("name", body.get("lastName"));
            return server.ok(candidate);
        }));
        server.route("GET /account/candidate/profil", req -> server.withAccount(req,
                (r, account) -> server.ok(profile(server, account))));
        // A desired job is one of the site's job titles (the job search's "jobs").
        server.route("POST /account/candidate/addJob", req -> server.withAccount(req, (r, account) -> {
            JsonObject body = r.json().getAsJsonObject();
            String code = body.get("jobCode").getAsString();
            JsonObject known = null;
            for (JsonElement job : server.state().getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("value").getAsString().equals(code)) {
                    known = job.getAsJsonObject();
                }
            }
            if (known == null) {
                return error(400, "unknown_job");
            }
            JsonArray jobs = candidate(server, account).getAsJsonArray("listJobCode");
            removeJob(jobs, code);
            JsonObject job = new JsonObject();
            job.addProperty("codeAppPublique", code);
            job.add("libellePoste", known.get("label"));
            job.add("seniorityCode", body.get("seniorityCode"));
            jobs.add(job);
            return server.ok(new JsonObject());
        }));
        server.route("DELETE /account/candidate/deleteJob", req -> server.withAccount(req, (r, account) ->
                removeJob(candidate(server, account).getAsJsonArray("listJobCode"), r.query.get("jobCode"))
                        ? new Reply(200, "") : error(404, "job_not_found")));
        server.route("POST /account/candidate/license", req -> server.withAccount(req, (r, account) ->
                setProfile(server, account, "driverLicense", fields(r.json(), "idPermis"))));
        server.route("POST /account/candidate/addTypeContrat", req -> server.withAccount(req, (r, account) -> {
            JsonArray types = new JsonArray();
            for (JsonElement code : r.json().getAsJsonObject().getAsJsonArray("typesContrat")) {
                JsonObject type = new JsonObject();
                type.add("code", code);
                types.add(type);
            }
            return setProfile(server, account, "typeContrats", types);
        }));
        server.route("POST /account/candidate/knowledge", req -> server.withAccount(req, (r, account) ->
                setProfile(server, account, "knowledgeCandidat",
                        fields(r.json(), "knowledgeId", "knowledgeLevel", "knowledgeType"))));
        server.route("POST /account/candidate/moyenTransport", req -> server.withAccount(req, (r, account) -> {
            JsonObject body = r.json().getAsJsonObject();
            profile(server, account).add("transportAccepte", body.get("utilisationMoyenTransportAccepte"));
            return setProfile(server, account, "moyensTransport", fields(body.get("moyensTransports"), "codeTransport"));
        }));
        server.route("POST /account/candidate/niveauEtude", req -> server.withAccount(req, (r, account) ->
                setProfile(server, account, "niveauEtude", fields(r.json(), "codeNiveauEtude"))));
        server.route("POST /account/candidate/tempsTrajet", req -> server.withAccount(req, (r, account) ->
                setProfile(server, account, "tempsTrajet", fields(r.json(), "idTempsTrajet"))));
    }

    private static void registerRequest(BackendServer server, int id) {
        String path = "/associate/down-payment-requests/" + id;
        server.route("PUT " + path, req -> server.withAccount(req, (r, account) -> {
            JsonObject downPayments = downPayments(server, account);
            JsonObject request = request(downPayments, id);
            if (request == null) {
                return error(404, "downpayment_request_not_found");
            }
            Reply refused = checkAmount(downPayments, r);
            if (refused != null) {
                return refused;
            }
            request.addProperty("amount", amount(r));
            return new Reply(200, "");
        }));
        server.route("DELETE " + path, req -> server.withAccount(req, (r, account) -> {
            JsonObject downPayments = downPayments(server, account);
            JsonObject request = request(downPayments, id);
            if (request == null) {
                return error(404, "downpayment_request_not_found");
            }
            downPayments.getAsJsonArray("requests").remove(request);
            return new Reply(200, "");
        }));
    }

    /**
     * What the account may do now: a new request while fewer than its monthly maximum were made this
     * month; the open request of today may still be changed.
     */
    private static JsonObject status(JsonObject downPayments) {
        JsonObject status = new JsonObject();
        if (downPayments == null) {
            status.addProperty("serviceAvailable", true);
            status.addProperty("hasEditableDownPaymentRequest", false);
            status.addProperty("canRequestNewDownPayment", false);
            status.addProperty("newDownPaymentRequestDeniedErrorCode", 2);
            return status;
        }
        ZonedDateTime now = ZonedDateTime.now();
        int thisMonth = 0;
        JsonElement editable = null;
        for (JsonElement element : downPayments.getAsJsonArray("requests")) {
            ZonedDateTime date = Instant.ofEpochMilli(element.getAsJsonObject().get("requestDate").getAsLong())
                    .atZone(ZoneId.systemDefault());
            if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth()) {
                thisMonth++;
                if (date.getDayOfYear() == now.getDayOfYear()) {
                    editable = element.getAsJsonObject().get("id");
                }
            }
        }
        boolean canRequest = thisMonth < downPayments.get("maximumPerMonth").getAsInt();
        status.addProperty("serviceAvailable", true);
        status.addProperty("hasEditableDownPaymentRequest", editable != null);
        status.add("currentEditableDownPaymentRequestId", editable);
        status.addProperty("canRequestNewDownPayment", canRequest);
        status.add("minimumAmount", downPayments.get("minimumAmount"));
        status.add("maximumAmount", downPayments.get("maximumAmount"));
        status.add("associatePaymentMean", downPayments.get("paymentMean"));
        if (!canRequest) {
            status.addProperty("newDownPaymentRequestDeniedErrorCode", 1);
        }
        return status;
    }

    /** Refuses an amount outside the account's limits (or none), as the app reads an error. */
    private static Reply checkAmount(JsonObject downPayments, BackendServer.Request request) {
        float amount;
        try {
            amount = amount(request);
        } catch (RuntimeException e) {
            return error(400, "downpayment_amount_invalid");
        }
        if (amount < downPayments.get("minimumAmount").getAsFloat()
                || amount > downPayments.get("maximumAmount").getAsFloat()) {
            return error(400, "downpayment_amount_out_of_range");
        }
        return null;
    }

    private static float amount(BackendServer.Request request) {
        return Float.parseFloat(request.json().getAsJsonObject().getAsJsonObject("downPayment")
                .get("downPayment").getAsString());
    }

    private static JsonObject request(JsonObject downPayments, int id) {
        for (JsonElement element : downPayments.getAsJsonArray("requests")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject item(int id, String label) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("label", label);
        return item;
    }

    private static boolean removeJob(JsonArray jobs, String code) {
        for (JsonElement job : jobs) {
            if (job.getAsJsonObject().get("codeAppPublique").getAsString().equals(code)) {
                return jobs.remove(job);
            }
        }
        return false;
    }

    /**
     * The fields of the server's model that the body (an object, or a list of them) holds: the app
     * also sends what its own classes compute.
     */
    private static JsonElement fields(JsonElement body, String... names) {
        if (body.isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement item : body.getAsJsonArray()) {
                kept.add(fields(item, names));
            }
            return kept;
        }
        JsonObject kept = new JsonObject();
        for (String name : names) {
            if (body.getAsJsonObject().has(name)) {
                kept.add(name, body.getAsJsonObject().get(name));
            }
        }
        return kept;
    }

    private static Reply setProfile(BackendServer server, JsonObject account, String key, JsonElement value) {
        profile(server, account).add(key, value);
        return new Reply(200, "");
    }

    private static JsonObject downPayments(BackendServer server, JsonObject account) {
        JsonElement own = own(server, "downPayments", account, null);
        return own == null ? null : own.getAsJsonObject();
    }

    private static JsonObject candidate(BackendServer server, JsonObject account) {
        return server.state().getAsJsonObject("candidates").getAsJsonObject(account.get("token").getAsString());
    }

    /** The account's professional profile, empty until something is sent. */
    private static JsonObject profile(BackendServer server, JsonObject account) {
        JsonObject profiles = server.state().getAsJsonObject("candidateProfiles");
        String token = account.get("token").getAsString();
        if (!profiles.has(token)) {
            profiles.add(token, new JsonObject());
        }
        return profiles.getAsJsonObject(token);
    }

    private static JsonElement own(BackendServer server, String key, JsonObject account, JsonElement none) {
        JsonObject all = server.state().getAsJsonObject(key);
        String token = account.get("token").getAsString();
        return all != null && all.has(token) ? all.get(token) : none;
    }

    private static Reply error(int status, String code) {
        return new Reply(status, "{\"errorCode\":\"" + code + "\"}");
    }
}
