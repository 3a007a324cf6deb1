/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class OffersRoutes {

    private OffersRoutes() {
    }

    static void register(BackendServer server) {
    }
}
