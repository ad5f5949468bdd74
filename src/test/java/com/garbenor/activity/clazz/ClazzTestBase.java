/*
 * Shared steps for the class tests: reaching MyClazzActivity through one of two main tabs, putting
 * classes straight into the stub Store, and driving list rows and the last shown dialog. The row
 * and dialog click helpers idle the main looper afterwards, so work posted by a click has run
 * before the test reads the screen.
 */
package com.garbenor.activity.clazz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Class-area helpers: the way to "my classes", classes made on the server, list rows and dialogs. */
abstract class ClazzTestBase extends JobTestBase {

    /**
     * Logs in and opens MyClazzActivity from the third tab's llJoinClass. The tab is shown first:
     * ButterKnife's click debouncing re-enables clicks from a runnable posted to the clicked view.
     */
    protected MyClazzActivity myClazz(String login) {
        MainActivity main = open(MainActivity.class, login(login, "123456"));
        click(main, R.id.rBtnMy);
        // Tabs are child activities of the LocalActivityManager, looked up by their id.
        Activity personal = main.localActivityManager.getActivity("personalActivity");
        click(personal, R.id.llJoinClass);
        return open(MyClazzActivity.class, awaitStarted(personal, MyClazzActivity.class));
    }

    /** Logs in a teacher and opens MyClazzActivity ("homeword") from the second tab's ll_class_manger. */
    protected MyClazzActivity myClazzFromHomework(String login) {
        MainActivity main = open(MainActivity.class, login(login, "123456"));
        click(main, R.id.rBtnDownload);
        Activity workHome = main.localActivityManager.getActivity("workHomeActivity");
        click(workHome, R.id.ll_class_manger);
        return open(MyClazzActivity.class, awaitStarted(workHome, MyClazzActivity.class));
    }

    /** A class of school 1 held by this teacher on the server, with these members. */
    protected Store.Clazz addClass(String teacher, String name, String num, String... members) {
        Store.Clazz c = new Store.Clazz();
        // Ids follow the map size, so with no deletions in between the first class gets 1 and the
        // second gets 2.
        c.id = server.store.classes.size() + 1;
        // An unknown teacher login throws NullPointerException, since byLogin gives null for it.
        c.teacherId = server.store.byLogin(teacher).id;
        c.schoolId = "1";
        c.name = name;
        c.info = name + "简介";
        c.num = num;
        // 1110 is the grade a class created through the app also gets, as the create test checks.
        c.grade = "1110";
        // Every member login must exist in the store, or byLogin's null ends in a
        // NullPointerException.
        for (String m : members) c.members.add(server.store.byLogin(m).id);
        server.store.classes.put(c.id, c);
        return c;
    }

    /** Taps a row of "my classes" and opens the screen it starts. */
    protected <T extends Activity> T openRow(Activity from, ListView lv, int position, Class<T> target) {
        clickRow(lv, position);
        return open(target, awaitStarted(from, target));
    }

    /** A text of row position of the list, as its adapter draws it. */
    protected String rowText(ListView lv, int position, int id) {
        // A new view per call, never a recycled one, so the text reflects the adapter's current
        // data.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Clicks a view inside a row, as its adapter draws it. */
    protected void clickInRow(ListView lv, int position, int id) {
        // The view clicked is fresh and not attached to lv, so only listeners the adapter itself
        // set will fire.
        lv.getAdapter().getView(position, null, lv).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected int uid(String login) {
        return server.store.byLogin(login).id;
    }

    protected void awaitRows(ListView lv, int count) {
        await(count + " rows", () -> lv.getAdapter().getCount() == count);
    }

    protected void clickRow(ListView lv, int position) {
        // The item click passes a null view and the position as both position and id, so listeners
        // must work from the position alone.
        lv.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void longClickRow(ListView lv, int position) {
        // The long-click listener is called directly with a null view and the position as id; it
        // must have been set, or this throws.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog shown last (tvLeft = confirm, tvRight = cancel). */
    protected Dialog clickDialog(int id) {
        // Always the most recent dialog, so call this right after the step that shows the wanted
        // one.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }
}
