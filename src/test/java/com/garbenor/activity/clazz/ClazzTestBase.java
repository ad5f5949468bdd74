package com.garbenor.activity.clazz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Class-area helpers: the way to "my classes", classes made on the server, list rows and dialogs. */
abstract class ClazzTestBase extends JobTestBase {

    /** Logs in and opens MyClazzActivity from the third tab's llJoinClass. */
    protected MyClazzActivity myClazz(String login) {
        MainActivity main = open(MainActivity.class, login(login, "123456"));
        Activity personal = main.localActivityManager.getActivity("personalActivity");
        click(personal, R.id.llJoinClass);
        return open(MyClazzActivity.class, awaitStarted(personal, MyClazzActivity.class));
    }

    /** A class of school 1 held by this teacher on the server, with these members. */
    protected Store.Clazz addClass(String teacher, String name, String num, String... members) {
        Store.Clazz c = new Store.Clazz();
        c.id = server.store.classes.size() + 1;
        c.teacherId = server.store.byLogin(teacher).id;
        c.schoolId = "1";
        c.name = name;
        c.info = name + "简介";
        c.num = num;
        c.grade = "1110";
        for (String m : members) c.members.add(server.store.byLogin(m).id);
        server.store.classes.put(c.id, c);
        return c;
    }

    protected int uid(String login) {
        return server.store.byLogin(login).id;
    }

    protected void awaitRows(ListView lv, int count) {
        await(count + " rows", () -> lv.getAdapter().getCount() == count);
    }

    protected void clickRow(ListView lv, int position) {
        lv.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void longClickRow(ListView lv, int position) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog shown last (tvLeft = confirm, tvRight = cancel). */
    protected Dialog clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }
}
