/*
 * Stand-in backend routes of one area (see BackendServer): contracts to sign, paperless (CFN)
 * preferences, proofs (justificatifs) with their stored documents, and the candidate's CVs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps each account's data in top-level state objects keyed by its token, created on first use.
 * Every proof id gets its own GET and DELETE document route: seeded ones at registration, new ones
 * when a proof is posted, while the document itself sits by id under justificatifDocuments. Proof
 * ids are one more than the largest across all accounts, CV ids one more than the largest of the
 * account, starting at 1, so with CVs 1 and 4 the next is 5. A PUT needs the id among the
 * account's own proofs, else 404, and merges the sent fields into it.
 */
final class DocumentsRoutes {

    /** Largest CV the server takes, in kilobytes (ResumeInfo.fileSize); larger ones get a 400. */
    private static final int MAX_CV_KB = 5000;
    private static final int MISSING = 1;
    /** To update: with no expiry motive, a proof that a newer one replaced. */
    private static final int ABANDONED = 4;

    private DocumentsRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET /associate/contracts-to-sign", req -> server.withAccount(req,
                (r, account) -> server.ok(list(server, "contractsToSign", account))));
        server.route("GET /associate/contracts/summary", req -> server.withAccount(req, (r, account) -> {
            JsonObject summary = new JsonObject();
            summary.addProperty("numberOfContractsToSign", list(server, "contractsToSign", account).size());
            summary.addProperty("email", account.getAsJsonObject("associate").get("email").getAsString());
            return server.ok(summary);
        }));
        server.route("GET /associate/CFNPreferences", req -> server.withAccount(req,
                (r, account) -> server.ok(cfnPreferences(server, account))));
        server.route("PUT /associate/CFNPreferences", req -> server.withAccount(req, (r, account) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject preferences = cfnPreferences(server, account);
            preferences.addProperty("isDematBulletinDePaie", body.get("activateCFN").getAsBoolean());
            preferences.addProperty("isDematContratDeTravail", body.get("activateContratDemat").getAsBoolean());
            preferences.addProperty("isActivationDemandee", preferences.get("isDematBulletinDePaie").getAsBoolean()
                    || preferences.get("isDematContratDeTravail").getAsBoolean());
            return server.ok(preferences);
        }));

        server.route("POST /justificatif/recherche", req -> server.withAccount(req,
                (r, account) -> server.ok(list(server, "justificatifs", account))));
        server.route("POST /justificatif", req -> server.withAccount(req, (r, account) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject proof = body.getAsJsonObject("justificatif");
            long id = nextProofId(server);
            proof.addProperty("id", id);
            proof.addProperty("idRessource", account.getAsJsonObject("associate").get("id").getAsString());
            store(server, proof, body.getAsJsonArray("documents"));
            // The new proof supersedes those of its type and category that hold a document: each is abandoned
            // (to update, with no expiry motive: the app leaves it out) and the new one comes ahead of them,
            // where the app looks for the proof of a type after sending.
            JsonArray proofs = list(server, "justificatifs", account);
            int index = proofs.size();
            for (int i = proofs.size() - 1; i >= 0; i--) {
                JsonObject old = proofs.get(i).getAsJsonObject();
                if (old.get("typeJustif").equals(proof.get("typeJustif")) && old.get("categJustif").equals(proof.get("categJustif"))
                        && old.get("codeEtatJustificatif").getAsInt() != MISSING) {
                    old.addProperty("codeEtatJustificatif", ABANDONED);
                    old.remove("codeMotifAbandon");
                    index = i;
                }
            }
            proofs.asList().add(index, proof);
            routeDocument(server, id);
            return new BackendServer.Reply(200, "");
        }));
        server.route("PUT /justificatif", req -> server.withAccount(req, (r, account) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject proof = body.getAsJsonObject("justificatif");
            JsonObject stored = proof.has("id") ? proof(server, account, proof.get("id").getAsLong()) : null;
            if (stored == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Justificatif inconnu\"}");
            }
            for (String key : proof.keySet()) {
                stored.add(key, proof.get(key));
            }
            store(server, stored, body.getAsJsonArray("documents"));
            return new BackendServer.Reply(200, "");
        }));
        for (String token : object(server, "justificatifs").keySet()) {
            for (JsonElement proof : object(server, "justificatifs").getAsJsonArray(token)) {
                routeDocument(server, proof.getAsJsonObject().get("id").getAsLong());
            }
        }

        server.route("POST /account/candidate/uploadCvFileAndReturnId", req -> server.withAccount(req, (r, account) -> {
            JsonObject info = r.json().getAsJsonObject();
            if (info.get("fileSize").getAsInt() > MAX_CV_KB) {
                return new BackendServer.Reply(400, "{\"code\":\"file_too_big\",\"message\":\"Fichier trop volumineux\"}");
            }
            JsonObject resume = info.getAsJsonObject("resume");
            JsonArray attachments = attachments(server, account);
            int id = 1;
            for (JsonElement cv : attachments) {
                id = Math.max(id, cv.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject cv = new JsonObject();
            cv.addProperty("id", id);
            cv.addProperty("fileName", resume.get("fileName").getAsString());
            cv.addProperty("base64Content", resume.get("base64EncodedContent").getAsString());
            attachments.add(cv);
            return server.ok(id);
        }));
        server.route("DELETE /account/candidate/deleteCV", req -> server.withAccount(req, (r, account) -> {
            JsonArray attachments = attachments(server, account);
            for (int i = 0; i < attachments.size(); i++) {
                if (attachments.get(i).getAsJsonObject().get("id").getAsString().equals(r.query.get("idCv"))) {
                    attachments.remove(i);
                    return new BackendServer.Reply(200, "");
                }
            }
            return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"CV inconnu\"}");
        }));
    }

    /** GET and DELETE of the document of one proof (the path holds its id). */
    private static void routeDocument(BackendServer server, long id) {
        String path = "/justificatif/" + id + "/document";
        server.route("GET " + path, req -> server.withAccount(req, (r, account) -> {
            JsonObject proof = proof(server, account, id);
            JsonElement document = object(server, "justificatifDocuments").get(String.valueOf(id));
            if (proof == null || document == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Document introuvable\"}");
            }
            return server.ok(document);
        }));
        server.route("DELETE " + path, req -> server.withAccount(req, (r, account) -> {
            JsonObject proof = proof(server, account, id);
            if (proof == null || object(server, "justificatifDocuments").remove(String.valueOf(id)) == null) {
                return new BackendServer.Reply(404, "{\"code\":404,\"message\":\"Document introuvable\"}");
            }
            // Without its document the proof is missing again.
            for (String key : new String[] {"libelleDoc", "formatDoc", "dateDepotDoc", "dateFinValiditeDoc",
                    "collaborateurDepotDoc", "codeMotifAbandon", "codeMotifRefus"}) {
                proof.remove(key);
            }
            proof.addProperty("codeEtatJustificatif", MISSING);
            return new BackendServer.Reply(200, "");
        }));
    }

    /** Keeps the first document sent for the proof (what GET .../document returns) and dates the deposit. */
    private static void store(BackendServer server, JsonObject proof, JsonArray documents) {
        if (documents != null && documents.size() > 0) {
            object(server, "justificatifDocuments").add(proof.get("id").getAsString(), documents.get(0));
            proof.addProperty("dateDepotDoc", new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date()));
        }
    }

    private static JsonObject proof(BackendServer server, JsonObject account, long id) {
        for (JsonElement proof : list(server, "justificatifs", account)) {
            if (proof.getAsJsonObject().get("id").getAsLong() == id) {
                return proof.getAsJsonObject();
            }
        }
        return null;
    }

    private static long nextProofId(BackendServer server) {
        long id = 1;
        for (String token : object(server, "justificatifs").keySet()) {
            for (JsonElement proof : object(server, "justificatifs").getAsJsonArray(token)) {
                id = Math.max(id, proof.getAsJsonObject().get("id").getAsLong() + 1);
            }
        }
        return id;
    }

    private static JsonObject cfnPreferences(BackendServer server, JsonObject account) {
        JsonObject all = object(server, "cfnPreferences");
        String token = account.get("token").getAsString();
        if (!all.has(token)) {
            JsonObject preferences = new JsonObject();
            preferences.addProperty("identifiantRessource", account.getAsJsonObject("associate").get("id").getAsString());
            preferences.addProperty("isActivationDemandee", false);
            preferences.addProperty("isCoffreFortOuvert", false);
            preferences.addProperty("isDematBulletinDePaie", false);
            preferences.addProperty("isDematContratDeTravail", false);
            preferences.addProperty("codePrestataireCoffreFort", 0);
            all.add(token, preferences);
        }
        return all.getAsJsonObject(token);
    }

    /** The CVs of the account, kept in its candidate record (read by GET /account/candidate). */
    private static JsonArray attachments(BackendServer server, JsonObject account) {
        JsonObject candidates = object(server, "candidates");
        String token = account.get("token").getAsString();
        if (!candidates.has(token)) {
            candidates.add(token, new JsonObject());
        }
        JsonObject candidate = candidates.getAsJsonObject(token);
        if (!candidate.has("attachements")) {
            candidate.add("attachements", new JsonArray());
        }
        return candidate.getAsJsonArray("attachements");
    }

    /** The account's list under a top-level key keyed by token (empty if none). */
    private static JsonArray list(BackendServer server, String key, JsonObject account) {
        JsonObject all = object(server, key);
        String token = account.get("token").getAsString();
        if (!all.has(token)) {
            all.add(token, new JsonArray());
        }
        return all.getAsJsonArray(token);
    }

    private static JsonObject object(BackendServer server, String key) {
        if (!server.state().has(key)) {
            server.state().add(key, new JsonObject());
        }
        return server.state().getAsJsonObject(key);
    }
}
