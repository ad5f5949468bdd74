/*
 * Covers the teacher sign-up rows of the profile screen. teacherRows opens the profile from the
 * personal tab, switches on the teacher toggle, and waits until the school list has arrived in
 * listViewDialog. pickSchool opens that dialog, checks that it holds the server's two schools, and
 * clicks one. One test shows the server refusing a complete teacher request while the identity
 * stays unchanged on both sides. The other walks through the local checks in the order the screen
 * applies them.
 */
package com.garbenor.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListAdapter;

import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.ListViewDialog;

import org.junit.Test;

public class TeacherSignUpTest extends PersonalTestBase {

    /** The profile screen from the tab, with the teacher rows shown and the school list loaded. */
    private PersonInfoActivity teacherRows() {
        PersonInfoActivity info = follow(personalTab("13800000001"), R.id.ivHead, PersonInfoActivity.class);
        click(info, R.id.ivTeacherCheck);
        // listViewDialog stays null until the school list has loaded, so this wait guards every
        // later click on the school row.
        await("school list", () -> info.listViewDialog != null);
        return info;
    }

    private void pickSchool(PersonInfoActivity info, int position) {
        click(info, R.id.tvSchool);
        ListViewDialog schools = awaitDialog(ListViewDialog.class);
        ListAdapter rows = schools.listView.getAdapter();
        // Count and first item are joined so that a single assertion covers both.
        assertEquals("2 广州第一中学", rows.getCount() + " " + rows.getItem(0));
        // The click passes no view and uses the position as the id, which is enough for the dialog
        // to pick that row.
        schools.listView.performItemClick(null, position, position);
    }

    /** J12: school from the server's list, phone and code; the server refuses every teacher code. */
    @Test
    public void teacherCodeIsRefused() {
        PersonInfoActivity info = teacherRows();
        pickSchool(info, 1);
        assertEquals("广州第二中学", info.tvSchool.getText().toString());
        type(info, R.id.etPhone, "13900000000");
        type(info, R.id.etTCode, "T20240001");
        click(info, R.id.tvCommit);
        awaitToast("教师激活码无效");
        assertFalse(info.isFinishing());
        // A refused code must change neither the identity in preferences nor the one on the
        // server.
        assertEquals("student", SpUtil.getIdentity());
        assertEquals("student", server.store.byLogin("13800000001").identity);
    }

    /** J12 checks, in screen order: school, phone, teacher code. */
    @Test
    public void teacherRowsAreChecked() {
        PersonInfoActivity info = teacherRows();
        click(info, R.id.tvCommit);
        awaitToast("请选择您所属学校");
        pickSchool(info, 0);
        // A phone made of a single space is refused as missing, so blank input counts as empty.
        type(info, R.id.etPhone, " ");
        click(info, R.id.tvCommit);
        awaitToast("请填写您的联系方式");
        type(info, R.id.etPhone, "13900000000");
        click(info, R.id.tvCommit);
        awaitToast("请填写您的教师激活码");
    }
}
