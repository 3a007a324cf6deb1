/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(BackendServer server) {
    }
}
