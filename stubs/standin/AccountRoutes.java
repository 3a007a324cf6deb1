/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
    }
}
