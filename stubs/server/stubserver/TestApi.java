/* Part of the stand-in server (see StubServer): test papers and their downloads, the test books, study logs and learning records. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TestApi {
    static void register(StubServer s) {
    }

    /**
     * The seeded test papers (seed/tests.json "papers"), each with at least test_id, test_name,
     * version, size, test_label, test_type_id, test_type_name, area_id, grade_id, year.
     */
    static JsonArray papers(Store st) {
        return st.seedArray("tests", "papers");
    }

    static JsonObject paper(Store st, String testId) {
        for (JsonElement e : papers(st)) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Where this server serves a paper's zip. */
    static String zipUrl(StubServer s, String testId) {
        return s.url() + "/files/test/" + testId + ".zip";
    }
}
