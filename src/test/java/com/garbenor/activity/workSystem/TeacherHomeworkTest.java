/*
 * Robolectric tests of the teacher's homework screens against the test server. Each test seeds the
 * server's store with a teacher, classes, published homework and answers through HomeworkTestBase
 * helpers, then opens the homework tab. Every check that depends on a server answer goes through
 * await first, so the assertions run only once the list has loaded. The static helpers read rows
 * from the expandable list's adapter, and pick taps a row of whichever option dialog opened last,
 * so it must be called right after the click that opens that dialog.
 */
package com.garbenor.activity.workSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HomeworkApi;
import stubserver.Store;

/** The teacher's homework tab (J40), the filter (J41) and the deadline change (J42). */
public class TeacherHomeworkTest extends HomeworkTestBase {

    /**
     * Goes through the adapter rather than the rows on screen, so groups and children can be
     * counted and built whether or not the list has laid them out.
     */
    static ExpandableListAdapter groups(Activity a) {
        return ((ExpandableListView) a.findViewById(R.id.expand_list_id)).getExpandableListAdapter();
    }

    static String groupText(Activity a, int group, int id) {
        // Builds a fresh collapsed group view with no view to reuse and reads one TextView from
        // it; an id missing from the group layout makes this throw.
        return ((TextView) groups(a).getGroupView(group, false, null, null).findViewById(id)).getText().toString();
    }

    /** Picks row i of the bottom list dialog that is showing. */
    static void pick(int i) {
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.options_choose);
        // Passes no view and uses i as both position and id, so a listener that reads the clicked
        // view itself would get null.
        options.performItemClick(null, i, i);
    }

    /** J40: my homework, one group per class, with each test's completion and average. */
    @Test
    public void homeworkIAssigned() {
        server.store.makeTeacher(TEACHER);
        Store.Clazz c = clazz(1, "七年级1班", STUDENT, STUDENT2);
        // Starts an hour before now and ends seven days after, so the group's state is the
        // in-progress text checked below.
        HomeworkApi.Homework h = publish(c, "第一周作业", -3600, 7 * 86400, paper(0));
        answered(STUDENT, h, c, paper(0), "1", "a", 4);
        // Both answers come from the same student, so 1 of the class's 2 students has finished,
        // and with one finisher the shown score is that student's total, 4 + 3.5 = 7.5.
        answered(STUDENT, h, c, paper(0), "1", "b", 3.5);
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        await("one group", () -> groups(tab).getGroupCount() == 1);
        assertEquals("第一周作业（七年级1班）", groupText(tab, 0, R.id.tv_name));
        assertEquals("进行中", groupText(tab, 0, R.id.tv_state));
        View child = groups(tab).getChildView(0, 0, true, null, null);
        assertEquals("模拟考试>Unit1听说模拟A", ((TextView) child.findViewById(R.id.tv_child_name)).getText().toString());
        assertEquals("1/2", ((TextView) child.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("7.5/10", ((TextView) child.findViewById(R.id.tv_score)).getText().toString());
    }

    /** J40 without a class: the screen asks to create one. */
    @Test
    public void noClassAsksToCreateOne() {
        server.store.makeTeacher(TEACHER);
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        TextView noClass = (TextView) tab.findViewById(R.id.tv_no_class);
        // The message is filled in only after the server's answer, so the test waits for the text
        // and not for the view alone.
        await("no class", () -> noClass.getText().toString().equals("您尚未创建班级，请先创建班级"));
        assertEquals(View.VISIBLE, noClass.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_has_class).getVisibility());
    }

    /** J41: filter by class, then by status; nothing left hides the list. */
    @Test
    public void filterByClassAndStatus() {
        server.store.makeTeacher(TEACHER);
        publish(clazz(1, "七年级1班", STUDENT), "一班作业", -3600, 86400, paper(0));
        Store.Clazz c2 = clazz(2, "七年级2班", STUDENT2);
        // Class 2 gets one homework that ended a day ago and one running one, so the status filter
        // below has both states to tell apart.
        publish(c2, "二班旧作业", -3 * 86400, -86400, paper(0));
        publish(c2, "二班作业", -3600, 86400, paper(1));
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        click(tab, R.id.ll_check_work);
        CheckHomeWorkActivity check = open(CheckHomeWorkActivity.class, awaitStarted(tab, CheckHomeWorkActivity.class));
        await("all three", () -> groups(check).getGroupCount() == 3);

        // The class picker opens even before the class list has loaded. A dialog with fewer than
        // two rows is dismissed and the click is retried until both classes are offered.
        await("class list", () -> {
            click(check, R.id.tv_select_class);
            Dialog d = ShadowDialog.getLatestDialog();
            boolean loaded = ((ListView) d.findViewById(R.id.options_choose)).getAdapter().getCount() == 2;
            if (!loaded) d.dismiss();
            return loaded;
        });
        // Row 1 is the second class, which leaves its two homeworks.
        pick(1);
        await("class 2 only", () -> groups(check).getGroupCount() == 2);
        assertEquals("七年级2班", ((TextView) check.findViewById(R.id.tv_select_class)).getText().toString());
        click(check, R.id.tv_select_state);
        // Status row 3 must be the ended filter, as the state text checked next shows.
        pick(3);
        await("ended in class 2", () -> groups(check).getGroupCount() == 1 && groupText(check, 0, R.id.tv_state).equals("已结束"));
        // An ended homework hides its deadline-change button.
        assertEquals(View.GONE, groups(check).getGroupView(0, false, null, null).findViewById(R.id.tv_time_change).getVisibility());
        click(check, R.id.tv_select_state);
        // Status row 1 matches none of class 2's homework, so the app shows a toast and hides the
        // whole refresh layout.
        pick(1);
        awaitToast("没有更多数据");
        assertEquals(View.GONE, check.findViewById(R.id.swipyRefreshLayout).getVisibility());
    }

    /** J42: a new deadline from the date picker goes to the server and to the students; no pick is refused. */
    @Test
    public void changeDeadline() throws Exception {
        server.store.makeTeacher(TEACHER);
        HomeworkApi.Homework h = publish(clazz(1, "七年级1班", STUDENT), "第一周作业", -3600, 7 * 86400, paper(0));
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        await("one group", () -> groups(tab).getGroupCount() == 1);
        groups(tab).getGroupView(0, false, null, null).findViewById(R.id.tv_time_change).performClick();
        ModifyDeadlineActivity modify = open(ModifyDeadlineActivity.class, awaitStarted(tab, ModifyDeadlineActivity.class));
        click(modify, R.id.tv_modify);
        // Tapping modify before any date is picked is refused with a toast asking for the
        // deadline, and nothing is sent.
        awaitToast("请选择截止时间");

        // Moves the year wheel one step so that the time field holds a date; the text is then read
        // back as the expected deadline.
        turnWheel(modify, R.id.tv_select_time, R.id.npYear, 1);
        String chosen = ((TextView) modify.findViewById(R.id.tv_select_time)).getText().toString();
        click(modify, R.id.tv_modify);
        awaitToast("修改成功");
        assertTrue(modify.isFinishing());
        // The homework object from publish is compared after the change, so the server must have
        // written the new end, in the 10-digit stamp of the chosen text, into that same object.
        assertEquals(Long.parseLong(DateUtils.dateToStamp10(chosen)), h.end);
        // The newest tip in the homework data has to name the new date, which is how students
        // learn of it.
        assertTrue(homework().tips.get(homework().tips.size() - 1).name.contains(chosen));
        await("list reloaded", () -> groupText(tab, 0, R.id.tv_time).endsWith(chosen));
    }
}
