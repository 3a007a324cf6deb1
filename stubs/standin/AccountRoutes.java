/*
 * Stand-in backend routes of one area (see BackendServer): accounts. Log in by password or token,
 * the associate (read, patched), the candidate sign-up (e-mail check, account creation), the
 * verification mail and the site's job search.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

/**
 * Registers handlers that read and change account objects in the server's shared state in place,
 * so a change shows in later answers until a reset. Routes behind withAccount find the account by
 * its authToken header and answer 401 otherwise. A PATCH writes each field into the associate,
 * except password, which goes on the account; a new email also becomes the login. Login answers
 * under a candidate or an associate key, chosen by the associate's candidate flag. New accounts
 * get id 300000 plus the account count and token "token-" plus that id, so with two accounts
 * stored the next gets 300002.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET /login", req -> login(server, req));
        server.route("GET /associate.json", req -> server.withAccount(req, (r, account) -> server.ok(associate(account))));
        server.route("PATCH /associate.json", req -> server.withAccount(req, (r, account) -> {
            JsonObject associate = associate(account);
            for (Map.Entry<String, JsonElement> change : r.json().getAsJsonObject().entrySet()) {
                if (change.getKey().equals("password")) {
                    account.add("password", change.getValue());
                    associate.addProperty("mustChangePassword", false);
                } else {
                    associate.add(change.getKey(), change.getValue());
                }
                if (change.getKey().equals("email")) {
                    account.add("login", change.getValue());
                    associate.addProperty("isTemporaryEmail", false);
                    associate.addProperty("validMail", false);
                }
            }
            return server.ok(associate);
        }));
        server.route("POST /associate/sendMail", req -> server.withAccount(req, (r, account) -> {
            account.addProperty("verificationMailsSent", account.has("verificationMailsSent")
                    ? account.get("verificationMailsSent").getAsInt() + 1 : 1);
            return new BackendServer.Reply(200, "");
        }));
        // The app reads a success as "already taken" and an error as "free".
        server.route("GET /account/candidate/emailVerification", req ->
                server.accountByLogin(req.query.get("email")) != null ? server.ok(new JsonObject())
                        : new BackendServer.Reply(404, "{\"errorCode\":\"unknown_user\"}"));
        server.route("POST /account/candidate/createAccount", req -> createAccount(server, req));
        server.route("GET /ajax/jobSearch", req -> {
            String term = req.query.getOrDefault("term", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement job : server.state().getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("label").getAsString().toLowerCase().contains(term)) {
                    found.add(job);
                }
            }
            return server.ok(found);
        });
    }

    /** The associate as GET /associate.json gives it: with an availability date (epoch: none yet). */
    private static JsonObject associate(JsonObject account) {
        JsonObject associate = account.getAsJsonObject("associate");
        if (!associate.has("availabilityDate")) {
            associate.addProperty("availabilityDate", 0);
        }
        return associate;
    }

    /** By login and password, or by the token of a session (authToken header). */
    private static BackendServer.Reply login(BackendServer server, BackendServer.Request req) {
        String token = req.header("authToken");
        JsonObject account;
        if (token != null) {
            account = server.accountByToken(token);
            if (account == null) {
                return new BackendServer.Reply(401, "{\"errorCode\":\"expired_authtoken\"}");
            }
        } else {
            String login = req.query.get("login");
            String password = req.query.get("password");
            if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
                return new BackendServer.Reply(400, "{\"errorCode\":\"missing_parameter\"}");
            }
            account = server.accountByLogin(login);
            if (account == null) {
                return new BackendServer.Reply(404, "{\"errorCode\":\"unknown_user\"}");
            }
            if (!account.get("password").getAsString().equals(password)) {
                return new BackendServer.Reply(401, "{\"errorCode\":\"incorrect_password\"}");
            }
        }
        JsonObject associate = associate(account);
        JsonObject answer = new JsonObject();
        answer.addProperty("authToken", account.get("token").getAsString());
        answer.add("email", associate.get("email"));
        answer.add("securePassword", associate.get("securePassword"));
        answer.add("validMail", associate.get("validMail"));
        answer.add("mustChangePassword", associate.get("mustChangePassword"));
        JsonObject person = new JsonObject();
        person.add("firstName", associate.get("firstName"));
        person.add("phone1", associate.get("phone1"));
        person.add("availabilityDate", associate.get("availabilityDate"));
        if (associate.get("candidate").getAsBoolean()) {
            person.addProperty("candId", associate.get("id").getAsInt());
            person.add("name", associate.get("name"));
            person.add("touAccepted", associate.get("touAccepted"));
            answer.add("candidate", person);
        } else {
            person.add("intId", associate.get("id"));
            person.add("lastName", associate.get("name"));
            answer.add("associate", person);
        }
        return server.ok(answer);
    }

    /** Stores a candidate account that can log in at once (e-mail taken: 409). */
    private static BackendServer.Reply createAccount(BackendServer server, BackendServer.Request req) {
        JsonObject request = req.json().getAsJsonObject();
        String email = request.get("emailAdress").getAsString();
        if (server.accountByLogin(email) != null) {
            return new BackendServer.Reply(409, "{\"errorCode\":\"mail_address_already_taken\"}");
        }
        int id = 300000 + server.accounts().size();
        JsonObject associate = new JsonObject();
        associate.addProperty("id", String.valueOf(id));
        associate.add("name", request.get("lastName"));
        associate.add("firstName", request.get("firstName"));
        associate.addProperty("email", email);
        associate.addProperty("isTemporaryEmail", false);
        associate.add("phone1", request.get("phoneNumber"));
        associate.add("touAccepted", request.get("touAccepted"));
        associate.addProperty("mustChangePassword", false);
        associate.addProperty("candidate", true);
        associate.addProperty("validMail", false);
        associate.add("securePassword", request.get("securePassword"));
        if (request.has("availabilityDate") && !request.get("availabilityDate").getAsString().isEmpty()) {
            // Noon of the day given, as the app itself sends a changed availability date.
            associate.addProperty("availabilityDate", LocalDate.parse(request.get("availabilityDate").getAsString())
                    .atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        JsonObject account = new JsonObject();
        account.addProperty("login", email);
        account.add("password", request.get("password"));
        account.addProperty("token", "token-" + id);
        account.add("associate", associate);
        account.add("creation", request);
        server.accounts().add(account);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", id);
        answer.addProperty("candId", id);
        answer.addProperty("emailAdress", email);
        answer.add("civility", request.get("civility"));
        answer.add("lastName", request.get("lastName"));
        answer.add("firstName", request.get("firstName"));
        answer.add("phoneNumber", request.get("phoneNumber"));
        return server.ok(answer);
    }
}
