/*
 * Stand-in backend routes of one area (see BackendServer).
 */
package standin;

final class DocumentsRoutes {

    private DocumentsRoutes() {
    }

    static void register(BackendServer server) {
    }
}
