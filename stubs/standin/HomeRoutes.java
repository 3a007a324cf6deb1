/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
    }
}
