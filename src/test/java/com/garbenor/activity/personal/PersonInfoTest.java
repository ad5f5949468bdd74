package com.garbenor.activity.personal;

import static org.junit.Assert.assertEquals;

import com.garbenor.activity.learninggarden.LearningGardenActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.mypickerview.PickerDialog;

import org.junit.Test;

import stubserver.Store;

public class PersonInfoTest extends PersonalTestBase {

    /** J11: an empty profile opens PersonInfoActivity from T1; area and grade picked, committed. */
    @Test
    public void emptyProfileIsCompletedFromTheFirstTab() {
        MainActivity main = open(MainActivity.class, login("13800000004", "123456"));
        LearningGardenActivity garden = (LearningGardenActivity) main.localActivityManager.getActivity("learningGardenActivity");
        PersonInfoActivity info = open(PersonInfoActivity.class, awaitStarted(garden, PersonInfoActivity.class));
        type(info, R.id.tvNickName, "小明");
        click(info, R.id.tvProvince);
        PickerDialog area = awaitDialog(PickerDialog.class);
        area.mViewCity.setValue(1);
        click(area, R.id.tvRight);
        click(info, R.id.tvGrade);
        PickerDialog grade = awaitDialog(PickerDialog.class);
        grade.mViewProvince.setValue(1);
        grade.mViewCity.setValue(1);
        click(grade, R.id.tvRight);
        click(info, R.id.tvCommit);
        awaitToast("个人信息已完善");
        await("finish", info::isFinishing);
        Store.User u = server.store.byLogin("13800000004");
        assertEquals("小明 100102 深圳 1110 七年级", u.name + " " + u.city_id + " " + u.city_name + " " + u.grade_id + " " + u.grade_name);
        assertEquals("广东深圳", SpUtil.getProvinceName());
        assertEquals("初中七年级", SpUtil.getGradeName());
    }
}
