/*
 * Robolectric tests of the student's homework tab and its message screen against the stub server's
 * Store. clazz puts a class and its student into the store, and publish adds homework to a class
 * with start and end given as offsets in seconds from now (86400 is a day). homeworkTab opens the
 * tab for the given login. Several tests change the store after the tab is open and then click a
 * filter, which makes the tab ask the server again.
 */
package com.garbenor.activity.workSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubserver.Store;

/** The student's homework tab: the list by status (J33) and the homework messages (J35, J36). */
public class StudentHomeworkTest extends HomeworkTestBase {

    /** J33: the homework of my class, by status, with the red dot for the new-homework message. */
    @Test
    public void myHomeworkByStatus() {
        server.store.grantTestAccess(STUDENT);
        Store.Clazz c = clazz(1, "七年级1班", STUDENT);
        // This homework started an hour ago and ends in seven days, so it is running.
        publish(c, "第一周作业", -3600, 7 * 86400, "t1");
        // This homework ran from fourteen to seven days ago, so it has ended.
        publish(c, "上周作业", -14 * 86400, -7 * 86400, "t1");
        // Homework of another class with another student must not appear in this student's list.
        publish(clazz(2, "七年级2班", STUDENT2), "别班作业", -3600, 86400, "t1");
        WorkHomeForStudentActivity tab = homeworkTab(STUDENT, "workHomeForStudentActivity");
        // The all view lists both homeworks of the student's own class, the running one and the
        // ended one.
        await("two rows", () -> rows(tab, R.id.lv_work_list) == 2);
        assertEquals("第一周作业", text(tab, R.id.lv_work_list, 0, R.id.tv_name));
        assertEquals("进行中", text(tab, R.id.lv_work_list, 0, R.id.tv_arrow));
        // The new homework also lights the red dot on the message entry.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_red_point).getVisibility());

        // Each state filter reloads the list with only the homework in that state.
        click(tab, R.id.tvStateEnd);
        await("ended only", () -> rows(tab, R.id.lv_work_list) == 1 && text(tab, R.id.lv_work_list, 0, R.id.tv_name).equals("上周作业"));
        assertEquals("已结束", text(tab, R.id.lv_work_list, 0, R.id.tv_arrow));
        click(tab, R.id.tvStating);
        await("running only", () -> rows(tab, R.id.lv_work_list) == 1 && text(tab, R.id.lv_work_list, 0, R.id.tv_name).equals("第一周作业"));
        // The list requests' log lines leave the session token out.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("TAG")) assertFalse(l.msg, l.msg.contains(SpUtil.getSid()));
    }

    /** J33's other answers: no class, a class without homework, no licence. */
    @Test
    public void noClassNoHomeworkNoPermission() {
        server.store.grantTestAccess(STUDENT);
        // The student is in no class yet, so the join icon shows and the class area is hidden.
        WorkHomeForStudentActivity tab = homeworkTab(STUDENT, "workHomeForStudentActivity");
        TextView noClass = (TextView) tab.findViewById(R.id.tv_no_class);
        await("no class", () -> noClass.getVisibility() == View.VISIBLE);
        assertTrue(noClass.getText().toString().startsWith("当前没有加入班级"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivJoin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_has_class).getVisibility());

        // The class is added only in the store; clicking the all filter makes the tab ask again
        // and pick it up.
        clazz(1, "七年级1班", STUDENT);
        click(tab, R.id.tvAll);
        await("no more data", () -> noClass.getText().toString().equals("没有更多数据"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_has_class).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ivJoin).getVisibility());

        // Taking test access away makes the next answer the no-permission text, which hides the
        // class area again.
        server.store.byLogin(STUDENT).testAccess = false;
        click(tab, R.id.tvAll);
        await("no permission", () -> noClass.getText().toString().equals("没有使用权限,请先激活"));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_has_class).getVisibility());
    }

    /** J35, J36: a new homework reaches me as a message; 全部已读 marks it read. */
    @Test
    public void readAndMarkMessages() {
        server.store.grantTestAccess(STUDENT);
        publish(clazz(1, "七年级1班", STUDENT), "第一周作业", -3600, 7 * 86400, "t1");
        WorkHomeForStudentActivity tab = homeworkTab(STUDENT, "workHomeForStudentActivity");
        await("list", () -> rows(tab, R.id.lv_work_list) == 1);
        click(tab, R.id.fl_msg);
        MessageForStudentActivity msg = open(MessageForStudentActivity.class, awaitStarted(tab, MessageForStudentActivity.class));
        // Publishing the homework produced exactly one message for the student.
        await("message", () -> rows(msg, R.id.lv_message_list) == 1);
        assertTrue(text(msg, R.id.lv_message_list, 0, R.id.item_msg_title).contains("第一周作业"));
        assertEquals(View.VISIBLE, view(msg, R.id.lv_message_list, 0, R.id.item_msg_redPoint).getVisibility());

        click(msg, R.id.tvReadAll);
        await("all read", () -> homework().tips.stream().allMatch(t -> t.read));
        // The red dot turns INVISIBLE rather than GONE once the store's tips are all read.
        await("red dot hidden", () -> view(msg, R.id.lv_message_list, 0, R.id.item_msg_redPoint).getVisibility() == View.INVISIBLE);
    }
}
