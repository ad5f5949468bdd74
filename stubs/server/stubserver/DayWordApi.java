/* Part of the stand-in server (see StubServer): day words and sentences, and articles. */
package stubserver;

class DayWordApi {
    static void register(StubServer s) {
    }
}
