/* Part of the stand-in server (see StubServer): schools' teachers, classes, members, requests and school accounts. */
package stubserver;

class ClazzApi {
    static void register(StubServer s) {
    }
}
