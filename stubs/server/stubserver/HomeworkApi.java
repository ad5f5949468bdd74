/* Part of the stand-in server (see StubServer): homework for teachers and students, homework messages and scores. */
package stubserver;

class HomeworkApi {
    static void register(StubServer s) {
    }
}
