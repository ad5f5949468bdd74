/*
 * Helpers shared by the homework screen tests. They write classes, homework and answer logs
 * straight into the server's store, log a user in and reach the homework tab, and read or drive
 * the rows and date wheels of the opened activities. A test seeds its data first with clazz,
 * publish and answered, because the screens load from the store when they open. After that it
 * watches the result through homeworkTab, rows, view and text. clazz and answered resolve each
 * login with byLogin and store the user id it returns, not the login.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.HomeworkApi;
import stubserver.Store;

/** Classes and homework set up straight in the stand-in server, and the homework tab after a login. */
abstract class HomeworkTestBase extends JobTestBase {
    /**
     * These are the logins the tests sign in as, and TEACHER owns every class that clazz makes.
     */
    static final String STUDENT = "13800000001", STUDENT2 = "13800000002", TEACHER = "13800000003";

    /** A class of TEACHER in school 1 with these students. */
    Store.Clazz clazz(int id, String name, String... students) {
        Store.Clazz c = new Store.Clazz();
        c.id = id;
        c.teacherId = server.store.byLogin(TEACHER).id;
        // The number is "9000" followed by the id, so id 1 gives "90001".
        c.num = "9000" + id;
        c.name = name;
        c.info = "";
        c.grade = "1110";
        c.schoolId = "1";
        // Members are kept as user ids in the order given.
        for (String s : students) c.members.add(server.store.byLogin(s).id);
        // The class is put under its id, so calling clazz twice with one id keeps only the later
        // class.
        server.store.classes.put(id, c);
        return c;
    }

    /** TEACHER's homework for the class, from now+fromSec to now+toSec. */
    HomeworkApi.Homework publish(Store.Clazz c, String name, long fromSec, long toSec, String... testIds) {
        // Times are Unix seconds, so fromSec -3600 and toSec 86400 run from an hour ago to a day
        // ahead, and a negative toSec gives homework that has already ended.
        long now = System.currentTimeMillis() / 1000;
        // The homework goes to this one class only, as its teacher, and keeps the tests in the
        // order given.
        return homework().publish(c.teacherId, name, Arrays.asList(c.id), Arrays.asList(testIds), now + fromSec, now + toSec);
    }

    /** One answer of an attempt (test_token) as homework_studylog stores it. */
    void answered(String login, HomeworkApi.Homework h, Store.Clazz c, String testId, String token, String qid, double score) {
        JsonObject log = new JsonObject();
        log.addProperty("homework_id", String.valueOf(h.id));
        log.addProperty("class_id", String.valueOf(c.id));
        log.addProperty("test_id", testId);
        log.addProperty("test_token", token);
        log.addProperty("qid", qid);
        // Every field goes in as text except time, which is in milliseconds, so a score of 2 is
        // stored as "2.0" and has to be parsed back before it can be summed.
        log.addProperty("score", String.valueOf(score));
        log.addProperty("record", "");
        log.addProperty("record_type", "1");
        log.addProperty("standard_score", "5");
        log.addProperty("standard_answer", "");
        log.addProperty("sentences", "");
        log.addProperty("user_id", server.store.byLogin(login).id);
        log.addProperty("time", System.currentTimeMillis());
        server.store.studyLogs.add(log);
    }

    /**
     * Later homework() calls, and the app's own requests, see what earlier calls published, so its
     * homework and tips live with the store.
     */
    HomeworkApi homework() {
        return HomeworkApi.of(server.store);
    }

    /** The id of the i-th seeded test paper. */
    String paper(int i) {
        // Reads the seeded papers in order, so paper(0) is the first one, and an index past the
        // end throws from the JSON array.
        return server.store.seedArray("tests", "papers").get(i).getAsJsonObject().get("test_id").getAsString();
    }

    /**
     * Logs in and returns the second tab's activity ("workHomeForStudentActivity" or
     * "workHomeActivity"), opened; a teacher's school id (from MainActivity) is in place.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T homeworkTab(String login, String tab) {
        MainActivity main = open(MainActivity.class, login(login, "123456"));
        // Checking this button switches the main screen to the tab that hosts the homework
        // activities.
        main.rBtnDownload.setChecked(true);
        // Only the teacher's tab waits for the school id that MainActivity saves, and "1" is the
        // school that clazz gives every class.
        if (tab.equals("workHomeActivity")) await("school", () -> SpUtil.getSchoolId().equals("1"));
        // The cast is unchecked, so the caller's type must match the activity that tab names.
        return (T) main.localActivityManager.getActivity(tab);
    }

    static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        // -1 keeps "no adapter yet" apart from an empty list, so a condition such as == 0 can't
        // pass before the list has loaded.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /** Opens the date picker with view openId, turns one wheel by delta as a swipe would, and confirms. */
    void turnWheel(Activity a, int openId, int wheelId, int delta) {
        click(a, openId);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) picker.findViewById(wheelId);
        // NumberPicker.setValue does not notify its listener, so the private listener is read out
        // and called with the old and new values, as a swipe would.
        NumberPicker.OnValueChangeListener swipe = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        swipe.onValueChange(wheel, wheel.getValue(), wheel.getValue() + delta);
        // tvSelect confirms the dialog, and the activity then takes the picked date.
        picker.findViewById(R.id.tvSelect).performClick();
    }

    /** View id in row i of the list, as the list draws it. */
    static View view(Activity a, int listId, int i, int id) {
        ListView lv = (ListView) a.findViewById(listId);
        // The adapter draws a new row with no recycled view, so its text is current, but a click
        // reaches only that new row's listeners.
        return lv.getAdapter().getView(i, null, lv).findViewById(id);
    }

    /**
     * This throws ClassCastException when the id is not a TextView.
     */
    static String text(Activity a, int listId, int i, int id) {
        return ((TextView) view(a, listId, i, id)).getText().toString();
    }
}
