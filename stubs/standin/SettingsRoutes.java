/*
 * Stand-in backend routes of one area (see BackendServer): the settings (password change, account deletion).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(BackendServer server) {
        // The associate's changes; a new password replaces the one that /login checks.
        server.route("PATCH /associate.json", request -> server.withAccount(request, (req, account) -> {
            JsonObject associate = account.getAsJsonObject("associate");
            for (Map.Entry<String, JsonElement> field : req.json().getAsJsonObject().entrySet()) {
                if (field.getKey().equals("password")) {
                    account.add("password", field.getValue());
                } else {
                    associate.add(field.getKey(), field.getValue());
                }
            }
            return server.ok(associate);
        }));
        // The account goes: its token and its login no longer open a session.
        server.route("DELETE /account/candidate/deleteAccount", request -> server.withAccount(request, (req, account) -> {
            server.accounts().remove(account);
            return new BackendServer.Reply(200, "");
        }));
    }
}
