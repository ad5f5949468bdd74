/*
 * Walks the daily-learning list screen under Robolectric against the test server. It adds a public
 * course with a tap, opens it from both lists and unbinds it with a long press and a confirmed
 * dialog. It also checks how an empty list and a stale session are answered. Row state is read
 * from freshly built rows, and every step waits for the server's answer to reach the adapter.
 */
package com.garbenor.activity.dailylearning;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garbenor.kywy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DailyLearningActivityTest extends CourseTestBase {

    /** J65: the public courses, adding one by a tap, my courses, unbinding by a long press. */
    @Test
    public void addOpenAndUnbindACourse() {
        login("13800000001", "123456");
        DailyLearningActivity a = open(DailyLearningActivity.class);
        await("public courses", () -> a.lvCourse.getAdapter().getCount() == 2);
        View first = row(a.lvCourse, 0);
        assertEquals("日常问候", text(first, R.id.tvCourseNameRight));
        // The learner count rises to 1 once the course is added and falls back to 0 after
        // unbinding.
        assertEquals("0人在学", text(first, R.id.tvCourseLearningNum));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivCover).getVisibility());

        tapItem(a.lvCourse, 0);
        // A hidden cover marks the course as added.
        await("course added", () -> row(a.lvCourse, 0).findViewById(R.id.ivCover).getVisibility() == View.GONE);
        tapItem(a.lvCourse, 0);
        assertEquals("1", awaitStarted(a, CourseInfoActivity.class).getStringExtra("courseId"));

        click(a, R.id.tvMyCourse);
        await("my courses", () -> a.lvMyCourse.getAdapter().getCount() == 1);
        assertEquals("1人在学", text(row(a.lvMyCourse, 0), R.id.tvCourseLearningNum));
        tapItem(a.lvMyCourse, 0);
        assertEquals("日常问候", awaitStarted(a, CourseInfoActivity.class).getStringExtra("courseName"));

        // The long-click listener is called directly with a freshly built row.
        a.lvMyCourse.getOnItemLongClickListener().onItemLongClick(a.lvMyCourse, row(a.lvMyCourse, 0), 0, 0);
        assertEquals("解绑该课程将清除该课程的资源缓存，您是否确定解绑", alert().tvContent.getText().toString());
        // The right button confirms unbinding; the course then leaves my courses.
        alert().tvRight.performClick();
        await("unbound", () -> a.lvMyCourse.getAdapter().getCount() == 0);

        // The server forgot the course: my courses come back empty, the public one is not added.
        click(a, R.id.tvMyCourse);
        // With no courses left, the server's empty page comes back as the no-more-data toast.
        awaitToast("没有更多数据");
        click(a, R.id.tvCourse);
        await("public courses", () -> a.lvCourse.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(a.lvCourse, 0).findViewById(R.id.ivCover).getVisibility());
        assertEquals("0人在学", text(row(a.lvCourse, 0), R.id.tvCourseLearningNum));
    }

    /** A user with no records sees the server's empty-page message; a stale token goes to login. */
    @Test
    public void emptyRecordsAndExpiredLogin() {
        login("13800000002", "123456");
        DailyLearningActivity a = open(DailyLearningActivity.class);
        await("public courses", () -> a.lvCourse.getAdapter().getCount() == 2);
        click(a, R.id.tvLearningRecord);
        awaitToast("没有更多数据");
        assertEquals(0, a.lvLearningRecord.getAdapter().getCount());

        // Clears the toasts shown so far, so the wait below can only match a toast from the stale
        // session.
        ShadowToast.reset();
        // A session id the server no longer accepts; the next request is answered with the
        // expired-login message.
        com.garbenor.utils.SpUtil.setSid("stale|1000");
        click(a, R.id.tvCourse);
        awaitToast("帐号信息失效，请重新登录");
        awaitStarted(a, com.garbenor.activity.login.LoginActivity.class);
    }
}
