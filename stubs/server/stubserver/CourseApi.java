/* Part of the stand-in server (see StubServer): courses (daily learning) and their lesson packages. */
package stubserver;

class CourseApi {
    static void register(StubServer s) {
    }
}
