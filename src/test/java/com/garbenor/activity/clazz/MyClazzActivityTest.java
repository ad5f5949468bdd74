/*
 * Tests the "my classes" screen for students and teachers: listing joined or owned classes,
 * binding a school and waiting for review, creating and deleting classes, and joining by number
 * from two places. Each test seeds accounts and classes in the stub Store and opens the screen
 * through a main tab. It then checks the toast, the latest dialog and the Store. ClazzApi reads
 * and changes the stub's binding state, which the UI can't reach.
 */
package com.garbenor.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.view.EditTextDialog;
import com.garbenor.view.ListViewDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ClazzApi;
import stubserver.Store;

public class MyClazzActivityTest extends ClazzTestBase {

    /** J47 (student): the classes the student joined, as "name(count人)"; J15: ivHelp opens the help page. */
    @Test
    public void studentListsJoinedClassesAndReadsTheHelp() {
        addClass("13800000001", "七年级一班", "100001", "13800000002", "13800000003");
        addClass("13800000001", "七年级二班", "100002", "13800000003");
        MyClazzActivity my = myClazz("13800000002");
        // One row only: the second class holds just 13800000003.
        awaitRows(my.lvMyClazz, 1);
        // 2人 counts both members of the first class.
        assertEquals("七年级一班(2人)", rowText(my.lvMyClazz, 0, R.id.tvClazzName));
        click(my, R.id.ivHelp);
        open(MyClazzHelpActivity.class, awaitStarted(my, MyClazzHelpActivity.class));
    }

    /** J47 (teacher): with an approved school, the teacher's own classes of that school. */
    @Test
    public void teacherListsOwnClassesOfTheBoundSchool() {
        server.store.makeTeacher("13800000001");
        addClass("13800000001", "七年级一班", "100001", "13800000002");
        // A class held by another teacher is left out of this teacher's list.
        addClass("13800000003", "七年级三班", "100003");
        MyClazzActivity my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        assertEquals("七年级一班", my.clazzList.get(0).getClassX());
        assertEquals("1", my.clazzList.get(0).getSchool_id());
    }

    /**
     * J48: no school yet → pick one → pending review. The pending record already gives ivJoin the
     * school, but the server refuses a class until a review (here the test's own call) approves it.
     */
    @Test
    public void teacherBindsASchoolThatWaitsForReview() {
        // A teacher with no school yet, so the screen offers the school list on open.
        server.store.makeTeacher("13800000002");
        MyClazzActivity my = myClazz("13800000002");
        await("school dialog", () -> ShadowDialog.getLatestDialog() instanceof ListViewDialog);
        ListViewDialog schools = (ListViewDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, schools.listView.getAdapter().getCount());
        // Row 1 is the second school, 广州第二中学; the class created below carries its school id, 2.
        clickRow(schools.listView, 1);
        assertEquals("您是否确定要绑定学校:广州第二中学", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        // The stub's binding state "0" is the pending one this test waits for.
        await("binding", () -> "0".equals(ClazzApi.of(server).bindingState("13800000002")));
        click(my, R.id.ivJoin);
        awaitToast("您申请绑定的学校正在审核中，请耐心等待或联系客服了解审核情况");

        click(my, R.id.ivJoin);
        CreateClazzActivity create = open(CreateClazzActivity.class, awaitStarted(my, CreateClazzActivity.class));
        type(create, R.id.etClazzName, "七年级五班");
        type(create, R.id.etClazzInfo, "英语听说");
        click(create, R.id.tvCreateClazz);
        // While unapproved, the server refuses the class and the Store stays empty.
        awaitToast("学校绑定尚未通过审核");
        assertTrue(server.store.classes.isEmpty());
        // Approval is made on the stub directly; the same create screen then succeeds.
        ClazzApi.of(server).approve("13800000002");
        click(create, R.id.tvCreateClazz);
        await("created", create::isFinishing);
        assertEquals("2", server.store.classes.values().iterator().next().schoolId);
    }

    /** J49: the two empty-field checks, then the class is created in the teacher's school. */
    @Test
    public void teacherCreatesAClass() {
        server.store.makeTeacher("13800000001");
        MyClazzActivity my = myClazz("13800000001");
        // No rows to count, so the wait is for clazzList to load before ivJoin is used.
        await("class list", () -> my.clazzList != null);
        click(my, R.id.ivJoin);
        CreateClazzActivity create = open(CreateClazzActivity.class, awaitStarted(my, CreateClazzActivity.class));
        click(create, R.id.tvCreateClazz);
        awaitToast("班级名称不能为空");
        // Spaces around the name are trimmed, as the stored name shows.
        type(create, R.id.etClazzName, " 七年级五班 ");
        click(create, R.id.tvCreateClazz);
        awaitToast("班级简介不能为空");
        type(create, R.id.etClazzInfo, "英语听说");
        click(create, R.id.tvCreateClazz);
        await("created", create::isFinishing);
        Store.Clazz c = server.store.classes.values().iterator().next();
        assertEquals("七年级五班", c.name);
        assertEquals("英语听说", c.info);
        assertEquals("1", c.schoolId);
        assertEquals("1110", c.grade);
        assertEquals(uid("13800000001"), c.teacherId);
        // The success toast carries the generated class number, so it is checked after reading the
        // class from the Store.
        awaitToast("创建班级成功，班级号：" + c.num);
    }

    /** J50: long-press → confirm → the class is gone from the server and the list. */
    @Test
    public void teacherDeletesAClass() {
        server.store.makeTeacher("13800000001");
        addClass("13800000001", "七年级一班", "100001", "13800000002");
        MyClazzActivity my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        // Long-pressing a teacher's row asks to delete that class.
        longClickRow(my.lvMyClazz, 0);
        assertEquals("是否确定删除 七年级一班 ?", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        awaitToast("删除班级成功");
        awaitRows(my.lvMyClazz, 0);
        assertTrue(server.store.classes.isEmpty());
    }

    /** J34: the empty-number check, an unknown number, joining by the class number, joining twice. */
    @Test
    public void studentJoinsAClassByNumber() {
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001");
        MyClazzActivity my = myClazz("13800000002");
        await("class list", () -> my.clazzList != null);
        click(my, R.id.ivJoin);
        // Confirming an empty number keeps the dialog open for another try.
        clickDialog(R.id.tvLeft);
        awaitToast("班级号不能为空");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditTextDialog) ShadowDialog.getLatestDialog()).etContent.setText("999999");
        clickDialog(R.id.tvLeft);
        // 999999 matches no class in the Store.
        awaitToast("班级不存在");
        click(my, R.id.ivJoin);
        ((EditTextDialog) ShadowDialog.getLatestDialog()).etContent.setText("100001");
        clickDialog(R.id.tvLeft);
        awaitToast("加入班级成功");
        awaitRows(my.lvMyClazz, 1);
        assertTrue(c.members.contains(uid("13800000002")));
        // A successful join closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(my, R.id.ivJoin);
        ((EditTextDialog) ShadowDialog.getLatestDialog()).etContent.setText("100001");
        clickDialog(R.id.tvLeft);
        // The same number a second time is refused with its own toast.
        awaitToast("您已在该班级中");
    }

    /** J34 from the second tab: the student's T2 ivJoin joins by number too. */
    @Test
    public void studentJoinsFromTheHomeworkTab() {
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001");
        MainActivity main = open(MainActivity.class, login("13800000002", "123456"));
        // The update prompt (seeded version 2 > 1) arrives asynchronously; let it come first.
        await("update prompt", () -> main.dialog.isShowing());
        click(main, R.id.rBtnDownload);
        // The student's second tab is workHomeForStudentActivity, whose ivJoin shows the same
        // number dialog.
        click(main.localActivityManager.getActivity("workHomeForStudentActivity"), R.id.ivJoin);
        ((EditTextDialog) ShadowDialog.getLatestDialog()).etContent.setText("100001");
        clickDialog(R.id.tvLeft);
        awaitToast("加入班级成功");
        assertTrue(c.members.contains(uid("13800000002")));
    }
}
