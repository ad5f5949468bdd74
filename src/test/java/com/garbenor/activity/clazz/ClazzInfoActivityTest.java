/*
 * Tests the class detail screen for both roles against the stub Store: which member rows and
 * buttons a student or a teacher sees, removing a member, and editing the class name and intro. It
 * also covers the flow where a student's unbind and leave requests are answered by the teacher.
 * Each test seeds a class with addClass, opens "my classes" as one account and reaches
 * ClazzInfoActivity by tapping the first row. Assertions read both the screen and the Store.Clazz
 * object the class lives in.
 */
package com.garbenor.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garbenor.kywy.R;

import org.junit.Test;

import stubserver.ClazzApi;
import stubserver.Store;

public class ClazzInfoActivityTest extends ClazzTestBase {

    /** J52: a student sees only their own row (with the bound school account) and no teacher buttons. */
    @Test
    public void studentSeesOnlyTheirOwnRow() {
        // 13800000001 owns the class and 13800000002 is the second member, yet the student sees
        // one row only.
        addClass("13800000001", "七年级一班", "100001", "13800000003", "13800000002");
        MyClazzActivity my = myClazz("13800000002");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        assertEquals("七年级一班( 100001 )", info.tvClazzName.getText().toString());
        awaitRows(info.lvClazzMember, 1);
        assertEquals("王芳", rowText(info.lvClazzMember, 0, R.id.tvUserName));
        // The student's row shows the school account bound to them, gz1-070101.
        assertEquals("gz1-070101", rowText(info.lvClazzMember, 0, R.id.tvProUserLogin));
        // Both teacher-only views are GONE for a student.
        assertEquals(View.GONE, info.tvClazzMessage.getVisibility());
        assertEquals(View.GONE, info.tvClazzChange.getVisibility());
    }

    /** J52 (teacher) and J53: the teacher sees every member and removes one by long-press. */
    @Test
    public void teacherRemovesAMember() {
        // Made a teacher before the screen opens, so the class screen shows the teacher's view.
        server.store.makeTeacher("13800000001");
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001", "13800000002", "13800000003");
        MyClazzActivity my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        awaitRows(info.lvClazzMember, 2);
        // The second member has no school account, shown as 未绑定.
        assertEquals("未绑定", rowText(info.lvClazzMember, 1, R.id.tvProUserLogin));
        // Long-pressing the first row, 王芳, asks to remove her; tvLeft confirms.
        longClickRow(info.lvClazzMember, 0);
        assertEquals("确定将用户:王芳 移出班级？", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        awaitRows(info.lvClazzMember, 1);
        assertEquals("张华", rowText(info.lvClazzMember, 0, R.id.tvUserName));
        // Removal is checked in the Store too, not only on the screen.
        assertFalse(c.members.contains(uid("13800000002")));
    }

    /** J54: the two empty-field checks, then the new name and intro reach the server and the class screen. */
    @Test
    public void teacherEditsNameAndIntro() {
        server.store.makeTeacher("13800000001");
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001");
        MyClazzActivity my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        click(info, R.id.tvClazzChange);
        Intent started = awaitStarted(info, ClazzInfoChangeActivity.class);
        ClazzInfoChangeActivity change = open(ClazzInfoChangeActivity.class, started);
        assertEquals("七年级一班", change.etClazzName.getText().toString());
        // A single space counts as empty, so the name check trims before testing.
        type(change, R.id.etClazzName, " ");
        click(change, R.id.tvChangeClazzInfo);
        awaitToast("班级名称不能为空");
        type(change, R.id.etClazzName, "七年级(1)班");
        // With a valid name, an empty intro reaches the second check.
        type(change, R.id.etClazzInfo, "");
        click(change, R.id.tvChangeClazzInfo);
        awaitToast("班级简介不能为空");
        type(change, R.id.etClazzInfo, "每周三听说训练");
        click(change, R.id.tvChangeClazzInfo);
        await("saved", change::isFinishing);
        assertEquals("七年级(1)班", c.name);
        assertEquals("每周三听说训练", c.info);
        // The finished change screen's result intent is handed to info by hand. The header then
        // shows the new name followed by the class number.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals("七年级(1)班( 100001 )", info.tvClazzName.getText().toString());
        assertEquals("每周三听说训练", info.tvClazzInfo.getText().toString());
    }

    /**
     * J51, J55 (and J58's unbind request): the student asks to unbind the school account and to
     * leave; the teacher sees both requests, agrees to the leave and refuses the unbind; the
     * student's class list then no longer has the class.
     */
    @Test
    public void studentRequestsReachTheTeacherWhoAnswersThem() {
        server.store.makeTeacher("13800000001");
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001", "13800000002");
        MyClazzActivity my = myClazz("13800000002");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        awaitRows(info.lvClazzMember, 1);
        // tvCheck on the student's own row opens the dialog that holds tvUnBind.
        clickInRow(info.lvClazzMember, 0, R.id.tvCheck);
        clickDialog(R.id.tvUnBind);
        assertEquals("是否确定申请解绑？", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        // The unbind request shows no toast, so the test waits for the stub ClazzApi to report the
        // request from this student.
        await("unbind request", () -> ClazzApi.of(server).asked("13800000002", 2));
        // The leave request is a long-press on the class row; the student stays a member until the
        // teacher agrees.
        longClickRow(my.lvMyClazz, 0);
        assertEquals("是否申请退出 七年级一班 ?", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        awaitToast("申请已提交，请等待老师审核");
        assertTrue(c.members.contains(uid("13800000002")));

        // A fresh login as the teacher, with new screens.
        my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        click(info, R.id.tvClazzMessage);
        ClazzApplyActivity apply = open(ClazzApplyActivity.class, awaitStarted(info, ClazzApplyActivity.class));
        // Both requests are listed, unbind first, leave second.
        awaitRows(apply.lvClazzApply, 2);
        assertEquals("王芳 申请解除学生名单绑定", rowText(apply.lvClazzApply, 0, R.id.tvContent));
        assertEquals("王芳 申请退出班级", rowText(apply.lvClazzApply, 1, R.id.tvContent));
        // Agreeing to the leave removes its request row, leaving only the unbind request.
        clickRow(apply.lvClazzApply, 1);
        assertEquals("是否允许王芳退出班级？", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        awaitRows(apply.lvClazzApply, 1);
        clickRow(apply.lvClazzApply, 0);
        assertEquals("是否解除王芳的学生名单绑定？", dialogText(R.id.tvContent));
        // tvRight refuses the unbind. The list empties, and the student is already out of the
        // class because the leave was granted.
        clickDialog(R.id.tvRight);
        awaitRows(apply.lvClazzApply, 0);
        assertFalse(c.members.contains(uid("13800000002")));

        MyClazzActivity student = myClazz("13800000002");
        // With no rows to count, the wait is on clazzList being loaded.
        await("class list", () -> student.clazzList != null);
        assertEquals(0, student.lvMyClazz.getAdapter().getCount());
    }
}
