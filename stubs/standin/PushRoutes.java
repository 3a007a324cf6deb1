/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class PushRoutes {

    private PushRoutes() {
    }

    static void register(BackendServer server) {
    }
}
