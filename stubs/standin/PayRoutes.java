/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer server) {
    }
}
