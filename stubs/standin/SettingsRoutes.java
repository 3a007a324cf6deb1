/*
 * Stand-in backend routes of one area (see BackendServer): the settings (account deletion; the password change goes through AccountRoutes).
 */
package standin;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(BackendServer server) {
        // The account goes: its token and its login no longer open a session.
        server.route("DELETE /account/candidate/deleteAccount", request -> server.withAccount(request, (req, account) -> {
            server.accounts().remove(account);
            return new BackendServer.Reply(200, "");
        }));
    }
}
