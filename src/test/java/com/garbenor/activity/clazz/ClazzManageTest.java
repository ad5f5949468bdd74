/*
 * Covers the teacher's class-management screens. From the homework tab's class screen: adding a
 * student, transferring the class, removing a member and deleting the class. Also editing and
 * unbinding school student accounts, and a student binding a free account, after which the teacher
 * sees both kinds of scores. Each test seeds teachers and a class in the stub Store and walks the
 * screens through the intents they start. Results the app returns between screens are delivered by
 * hand with receiveResult. Checks cover both the drawn rows and the Store's fields.
 */
package com.garbenor.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.garbenor.kywy.R;
import com.google.gson.JsonObject;
import com.garbenor.view.ViewScoreDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

public class ClazzManageTest extends ClazzTestBase {

    /**
     * J56: from the homework tab's class screen, add a student by account and name (the two
     * empty checks and a name that does not match), then transfer the class to another teacher of
     * the school (the nothing-picked check).
     */
    @Test
    public void teacherAddsAStudentAndTransfersTheClass() {
        // A second teacher is made so the transfer screen has someone to offer.
        server.store.makeTeacher("13800000001");
        server.store.makeTeacher("13800000003");
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001");
        MyClazzActivity my = myClazzFromHomework("13800000001");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfo_HomeworkActivity hw = openRow(my, my.lvMyClazz, 0, ClazzInfo_HomeworkActivity.class);
        click(hw, R.id.tv_addstudent);
        AddStudentActivity add = open(AddStudentActivity.class, awaitStarted(hw, AddStudentActivity.class));
        // Three refusals in order: empty account, empty name, then a name that does not match the
        // account. Each fix reaches the next check.
        click(add, R.id.btn_add);
        awaitToast("帐号不能为空");
        type(add, R.id.tv_acount, "13800000002");
        click(add, R.id.btn_add);
        awaitToast("姓名不能为空");
        type(add, R.id.et_name, "李四");
        click(add, R.id.btn_add);
        awaitToast("帐号与姓名不符");
        type(add, R.id.et_name, "王芳");
        click(add, R.id.btn_add);
        awaitToast("添加学生成功");
        await("added", add::isFinishing);
        // The member list is reloaded by calling getClazzMember directly rather than through an
        // activity result.
        hw.getClazzMember();
        awaitRows(hw.lvClazzMember, 1);
        // The new member's row shows the account 13800000002 in tvUserName.
        assertEquals("13800000002", rowText(hw.lvClazzMember, 0, R.id.tvUserName));

        click(hw, R.id.tv_transferClass);
        TransferClassActivity transfer = open(TransferClassActivity.class, awaitStarted(hw, TransferClassActivity.class));
        // Teachers arrive asynchronously as radio buttons; the wait is for exactly one.
        await("teachers", () -> transfer.rg_teacher.getChildCount() == 1);
        RadioButton teacher = (RadioButton) transfer.rg_teacher.getChildAt(0);
        assertEquals("张华", teacher.getText().toString());
        // Pressing transfer with nothing checked is refused first.
        click(transfer, R.id.btn_transfer);
        awaitToast("请选择老师");
        teacher.setChecked(true);
        click(transfer, R.id.btn_transfer);
        awaitToast("班级已转给张华");
        // The Store's teacherId has moved to 13800000003.
        assertEquals(uid("13800000003"), c.teacherId);
    }

    /** J53 and J50 on the homework tab's class screen: the row's remove button, then tv_deleteClass. */
    @Test
    public void teacherRemovesAMemberAndDeletesTheClassFromTheHomeworkScreen() {
        server.store.makeTeacher("13800000001");
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001", "13800000002");
        MyClazzActivity my = myClazzFromHomework("13800000001");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfo_HomeworkActivity hw = openRow(my, my.lvMyClazz, 0, ClazzInfo_HomeworkActivity.class);
        awaitRows(hw.lvClazzMember, 1);
        // On this screen the row's tvCheck asks to remove the member.
        clickInRow(hw.lvClazzMember, 0, R.id.tvCheck);
        assertEquals("确定将用户:王芳 移出班级？", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        awaitRows(hw.lvClazzMember, 0);
        assertEquals(0, c.members.size());
        // The class is deleted through a confirm dialog; tvLeft confirms, and the screen closes
        // after the toast.
        click(hw, R.id.tv_deleteClass);
        clickDialog(R.id.tvLeft);
        awaitToast("删除班级成功");
        await("closed", hw::isFinishing);
        // The Store's class map is empty afterwards.
        assertEquals(0, server.store.classes.size());
    }

    /** J57: the school's student accounts; edit one (the three empty checks); unbind a bound one. */
    @Test
    public void teacherManagesSchoolAccounts() {
        server.store.makeTeacher("13800000001");
        addClass("13800000001", "七年级一班", "100001", "13800000002");
        MyClazzActivity my = myClazz("13800000001");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        click(info, R.id.tvClazzChange);
        ClazzInfoChangeActivity change = open(ClazzInfoChangeActivity.class, awaitStarted(info, ClazzInfoChangeActivity.class));
        click(change, R.id.tvSchoolStudentManage);
        Intent accountsIntent = awaitStarted(change, ClazzSchoolAccountActivity.class);
        ClazzSchoolAccountActivity accounts = open(ClazzSchoolAccountActivity.class, accountsIntent);
        // Three school accounts: row 0 is bound to 王芳, row 1 is free, and row 2 is the one edited
        // below.
        awaitRows(accounts.lvClazzAccount, 3);
        assertEquals("070101", rowText(accounts.lvClazzAccount, 0, R.id.tvProUserPassword));
        assertEquals("解绑", rowText(accounts.lvClazzAccount, 0, R.id.tvState));
        assertEquals("未绑定", rowText(accounts.lvClazzAccount, 1, R.id.tvState));

        // tvChange on the third row opens its edit screen. The intent is kept so its result can be
        // delivered later.
        clickInRow(accounts.lvClazzAccount, 2, R.id.tvChange);
        Intent editIntent = awaitStarted(accounts, ClazzAccountInfoActivity.class);
        ClazzAccountInfoActivity edit = open(ClazzAccountInfoActivity.class, editIntent);
        // Name, login and password are each emptied or set to a space in turn to hit their own
        // check. Each is filled before the next.
        type(edit, R.id.etProUserName, "");
        click(edit, R.id.tvModify);
        awaitToast("学生姓名不能为空");
        type(edit, R.id.etProUserName, "赵敏敏");
        type(edit, R.id.etProUserLogin, " ");
        click(edit, R.id.tvModify);
        awaitToast("学生帐号不能为空");
        type(edit, R.id.etProUserLogin, "gz1-070199");
        type(edit, R.id.etProUserPassword, "");
        click(edit, R.id.tvModify);
        awaitToast("学生帐号密码不能为空");
        type(edit, R.id.etProUserPassword, "pw0199");
        click(edit, R.id.tvModify);
        await("saved", edit::isFinishing);
        // The result is passed back with RESULT_OK and no data. The row is redrawn until the new
        // name appears, since the reload is asynchronous.
        shadowOf(accounts).receiveResult(editIntent, Activity.RESULT_OK, null);
        await("reloaded", () -> rowText(accounts.lvClazzAccount, 2, R.id.tvProUserName).equals("赵敏敏"));
        assertEquals("gz1-070199", rowText(accounts.lvClazzAccount, 2, R.id.tvProUserLogin));

        // tvState on the bound row reads 解绑 and unbinds after tvLeft confirms.
        clickInRow(accounts.lvClazzAccount, 0, R.id.tvState);
        assertEquals("是否将该学生：王芳 解绑？", dialogText(R.id.tvContent));
        clickDialog(R.id.tvLeft);
        await("unbound", () -> rowText(accounts.lvClazzAccount, 0, R.id.tvState).equals("未绑定"));
        // A second screen opened from the same intent reloads from the server, so the unbind must
        // have been stored, not only shown.
        ClazzSchoolAccountActivity again = open(ClazzSchoolAccountActivity.class, accountsIntent);
        await("unbound on the server", () -> again.lvClazzAccount.getAdapter().getCount() == 3
                && rowText(again.lvClazzAccount, 0, R.id.tvState).equals("未绑定"));
    }

    /**
     * J58: an unbound student binds a free school account from their own row; the teacher opens
     * a bound member's school scores (the school's records) and person scores (their uploads).
     */
    @Test
    public void studentBindsASchoolAccountAndTeacherSeesTheScores() {
        server.store.makeTeacher("13800000001");
        // A study log is seeded under 王芳's user id so her person-score list below has exactly one
        // row.
        JsonObject log = new JsonObject();
        log.addProperty("test_id", "20001");
        log.addProperty("test_token", "1700000000000");
        log.addProperty("qid", "1");
        log.addProperty("score", "8");
        log.addProperty("user_id", uid("13800000002"));
        server.store.studyLogs.add(log);
        addClass("13800000001", "七年级一班", "100001", "13800000002", "13800000003");
        // 13800000003 has no school account, so the dialog offers 绑定学校帐号 and hides tvUnBind.
        MyClazzActivity my = myClazz("13800000003");
        awaitRows(my.lvMyClazz, 1);
        ClazzInfoActivity info = openRow(my, my.lvMyClazz, 0, ClazzInfoActivity.class);
        awaitRows(info.lvClazzMember, 1);
        clickInRow(info.lvClazzMember, 0, R.id.tvCheck);
        ViewScoreDialog choice = (ViewScoreDialog) ShadowDialog.getLatestDialog();
        assertEquals("绑定学校帐号", choice.tvSchool.getText().toString());
        assertEquals(View.GONE, choice.tvUnBind.getVisibility());
        clickDialog(R.id.tvSchool);
        Intent accountsIntent = awaitStarted(info, ClazzSchoolAccountActivity.class);
        ClazzSchoolAccountActivity accounts = open(ClazzSchoolAccountActivity.class, accountsIntent);
        awaitRows(accounts.lvClazzAccount, 3);
        assertEquals("已绑定", rowText(accounts.lvClazzAccount, 0, R.id.tvState));
        // The bound row, drawn over a recycled free row, does not bind that row's account.
        ListAdapter rows = accounts.lvClazzAccount.getAdapter();
        View bound = rows.getView(0, rows.getView(1, null, accounts.lvClazzAccount), accounts.lvClazzAccount);
        // No listener on the bound row's tvState, so a recycled free row's bind action does not
        // carry over.
        assertFalse(bound.findViewById(R.id.tvState).hasOnClickListeners());
        // A free account's password is shown blank.
        assertEquals("", rowText(accounts.lvClazzAccount, 1, R.id.tvProUserPassword));
        // Tapping tvState on the free row binds it to the student and closes the account list.
        clickInRow(accounts.lvClazzAccount, 1, R.id.tvState);
        awaitToast("绑定成功");
        await("closed", accounts::isFinishing);
        // The result is delivered by hand. The member row is then awaited until it shows the newly
        // bound account gz1-070102.
        shadowOf(info).receiveResult(accountsIntent, Activity.RESULT_OK, null);
        await("bound", () -> info.lvClazzMember.getAdapter().getCount() == 1
                && rowText(info.lvClazzMember, 0, R.id.tvProUserLogin).equals("gz1-070102"));

        MyClazzActivity teacher = myClazz("13800000001");
        awaitRows(teacher.lvMyClazz, 1);
        ClazzInfoActivity member = openRow(teacher, teacher.lvMyClazz, 0, ClazzInfoActivity.class);
        awaitRows(member.lvClazzMember, 2);
        // The row's dialog again; tvSchool opens the school scores, two records.
        clickInRow(member.lvClazzMember, 0, R.id.tvCheck);
        clickDialog(R.id.tvSchool);
        ClazzScoreActivity scores = open(ClazzScoreActivity.class, awaitStarted(member, ClazzScoreActivity.class));
        awaitRows(scores.lvClazzScore, 2);
        assertEquals("七年级上学期期中听说考试", rowText(scores.lvClazzScore, 0, R.id.tvTestName));

        // The same dialog reopened, this time tvPerson for the uploads: the one seeded study log.
        clickInRow(member.lvClazzMember, 0, R.id.tvCheck);
        clickDialog(R.id.tvPerson);
        ClazzScoreActivity person = open(ClazzScoreActivity.class, awaitStarted(member, ClazzScoreActivity.class));
        awaitRows(person.lvClazzScore, 1);
        assertEquals("Unit1听说模拟A", rowText(person.lvClazzScore, 0, R.id.tvTestName));
    }
}
