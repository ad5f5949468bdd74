/* Part of the stand-in server (see StubServer): matches (pass-through evaluation) and their packages. */
package stubserver;

class MatchApi {
    static void register(StubServer s) {
    }
}
