/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class TrackingRoutes {

    private TrackingRoutes() {
    }

    static void register(BackendServer server) {
    }
}
