/*
 * Drives the profile-completion screen for an account whose profile is empty, reached from the
 * first tab rather than from the personal tab. emptyProfileScreen logs in, takes the embedded
 * learning-garden activity from MainActivity's local activity manager, and opens the
 * PersonInfoActivity that this activity started by itself. One test fills in nickname, area and
 * grade, then checks the server's user record and the names saved in preferences. The other walks
 * through each refusal and shows that the screen cannot be left while the profile is incomplete.
 */
package com.garbenor.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garbenor.activity.learninggarden.LearningGardenActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.mypickerview.PickerDialog;

import org.junit.Test;

import stubserver.Store;

public class PersonInfoTest extends PersonalTestBase {

    /** The first tab opens the profile screen for an account whose profile is empty. */
    private PersonInfoActivity emptyProfileScreen() {
        MainActivity main = open(MainActivity.class, login("13800000004", "123456"));
        // The tab is looked up by its key in the local activity manager. awaitStarted then waits
        // until that tab has started PersonInfoActivity without any click, which is how the first
        // tab forces an empty profile to be completed.
        LearningGardenActivity garden = (LearningGardenActivity) main.localActivityManager.getActivity("learningGardenActivity");
        return open(PersonInfoActivity.class, awaitStarted(garden, PersonInfoActivity.class));
    }

    /** J11: the empty profile is completed with the server's area list and the local grades. */
    @Test
    public void emptyProfileIsCompletedFromTheFirstTab() {
        PersonInfoActivity info = emptyProfileScreen();
        type(info, R.id.tvNickName, "小明");
        click(info, R.id.tvProvince);
        PickerDialog area = awaitDialog(PickerDialog.class);
        // The province column holds exactly two entries, taken from the server's area list.
        assertEquals(2, area.mViewProvince.getDisplayedValues().length);
        // Index 1 in the city column picks the second city of the default province, and the stored
        // city id and name checked below follow from that choice.
        area.mViewCity.setValue(1);
        click(area, R.id.tvRight);
        click(info, R.id.tvGrade);
        PickerDialog grade = awaitDialog(PickerDialog.class);
        // Both columns of the grade picker move to index 1, and the grade id and names asserted at
        // the end follow from that pair.
        grade.mViewProvince.setValue(1);
        grade.mViewCity.setValue(1);
        click(grade, R.id.tvRight);
        click(info, R.id.tvCommit);
        awaitToast("个人信息已完善");
        // The screen finishes only after a commit the server accepted, so waiting for isFinishing
        // confirms the save before the store is read.
        await("finish", info::isFinishing);
        Store.User u = server.store.byLogin("13800000004");
        assertEquals("小明 100102 深圳 1110 七年级", u.name + " " + u.city_id + " " + u.city_name + " " + u.grade_id + " " + u.grade_name);
        // Preferences keep the province joined to the city and the stage joined to the grade,
        // whereas the server record holds only the bare city and grade names.
        assertEquals("广东深圳", SpUtil.getProvinceName());
        assertEquals("初中七年级", SpUtil.getGradeName());
    }

    /** J11 checks: nickname, the server's refusal without area and grade, back blocked, teacher toggle without area. */
    @Test
    public void incompleteProfileIsRefusedAndCannotBeLeft() {
        PersonInfoActivity info = emptyProfileScreen();
        click(info, R.id.tvCommit);
        // With no nickname the commit is refused locally, before the area and grade checks.
        awaitToast("请填写您的昵称");
        type(info, R.id.tvNickName, "小明");
        click(info, R.id.tvCommit);
        // This refusal comes from the server, because neither area nor grade was picked, and the
        // stored name stays empty.
        awaitToast("地区或年级不存在");
        assertEquals("", server.store.byLogin("13800000004").name);
        click(info, R.id.ivBack);
        awaitToast("请完善个人信息");
        // The back icon shows a toast, but the system back does nothing visible, so the only proof
        // it was blocked is that the screen is not finishing.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        click(info, R.id.ivTeacherCheck);
        awaitToast("请先选择当前地区");
    }
}
