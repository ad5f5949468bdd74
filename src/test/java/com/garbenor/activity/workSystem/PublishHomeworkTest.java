/*
 * Tests the teacher's path to new homework: choosing test sets on PublishHomeWorkListActivity,
 * filtering them, and publishing them on PublishWorkActivity. pickTestSets and filterTestSets come
 * in from the homework tab. publishToAClass and publishNeedsAClass open the publish screen
 * directly with the selectTestType extra, a comma-joined list of paper ids. Every test calls
 * makeTeacher first, and seeds its classes and homework before any screen opens, because the
 * screens load them when they start.
 */
package com.garbenor.activity.workSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.activity.main.MainActivity;
import com.garbenor.bean.HomeworkListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.HomeworkApi;

/** Picking test sets (J43) and publishing them to classes (J44). */
public class PublishHomeworkTest extends HomeworkTestBase {

    static String tvNum(Activity a) {
        // tv_num shows how many sets are ticked, for example "已选：2套题".
        return ((TextView) a.findViewById(R.id.tv_num)).getText().toString();
    }

    /** Taps row i of list listId in the showing dialog. */
    static void pickIn(int listId, int i) {
        // The latest dialog is the one the previous click opened, and its list must already have
        // an adapter.
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        // Row i's view, position and id are all handed to the item listener, as a real tap would.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    static void tapType(Activity a, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycleView_test_type);
        // Under Robolectric a RecyclerView has no holders until it is measured and laid out; 1000
        // by 100 pixels gives position i a holder instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 100);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_type_name).performClick();
    }

    /** J43: the first type's sets, ticking counts them, nothing ticked is refused, the ticked ids go on. */
    @Test
    public void pickTestSets() {
        server.store.makeTeacher(TEACHER);
        // An older homework already carries paper(1), which the list marks in row 1 with
        // is_publish "1".
        publish(clazz(1, "七年级1班", STUDENT), "旧作业", -3600, 86400, paper(1));
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        click(tab, R.id.ll_assign_work);
        PublishHomeWorkListActivity pick = open(PublishHomeWorkListActivity.class, awaitStarted(tab, PublishHomeWorkListActivity.class));
        // The first type is shown by default, with three sets.
        await("type 模拟考试", () -> rows(pick, R.id.lv_homework_list) == 3);
        assertEquals(2, ((RecyclerView) pick.findViewById(R.id.recycleView_test_type)).getAdapter().getItemCount());
        assertEquals("Unit1听说模拟A", text(pick, R.id.lv_homework_list, 0, R.id.tv_name));
        ListView list = (ListView) pick.findViewById(R.id.lv_homework_list);
        assertEquals("1", ((HomeworkListRsp.DataBean) list.getAdapter().getItem(1)).getIs_publish());

        // With nothing ticked, publishing is refused with a toast.
        click(pick, R.id.tv_publish);
        awaitToast("请选择试题");
        view(pick, R.id.lv_homework_list, 0, R.id.tv_check).performClick();
        view(pick, R.id.lv_homework_list, 1, R.id.tv_check).performClick();
        assertEquals("已选：2套题", tvNum(pick));
        // A ticked row's button reads 移除, and tapping it again unticks the row, so the count drops
        // from 2 to 1.
        assertEquals("移除", text(pick, R.id.lv_homework_list, 1, R.id.tv_check));
        view(pick, R.id.lv_homework_list, 1, R.id.tv_check).performClick();
        assertEquals("已选：1套题", tvNum(pick));
        click(pick, R.id.tv_publish);
        // Only row 0, the set still ticked, is passed on in selectTestType.
        assertEquals(paper(0), awaitStarted(pick, PublishWorkActivity.class).getStringExtra("selectTestType"));
    }

    /** J43's filters: type, area (cached for the next visit, and whole when picked again) and year. */
    @Test
    public void filterTestSets() {
        server.store.makeTeacher(TEACHER);
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        click(tab, R.id.ll_assign_work);
        PublishHomeWorkListActivity pick = open(PublishHomeWorkListActivity.class, awaitStarted(tab, PublishHomeWorkListActivity.class));
        await("type 模拟考试", () -> rows(pick, R.id.lv_homework_list) == 3);
        view(pick, R.id.lv_homework_list, 0, R.id.tv_check).performClick();
        // Switching type clears the selection, so the count goes back to 0 even though row 0 was
        // ticked.
        tapType(pick, 1);
        assertEquals("已选：0套题", tvNum(pick));
        await("type 专项训练", () -> rows(pick, R.id.lv_homework_list) == 1 && text(pick, R.id.lv_homework_list, 0, R.id.tv_name).equals("期中听说专项"));

        click(pick, R.id.tv_select_city);
        // Picks the first province, then its first city.
        pickIn(R.id.ll_city_list, 0);
        pickIn(R.id.ll_community_list, 0);
        assertEquals("广东,广州", ((TextView) pick.findViewById(R.id.tv_select_city)).getText().toString());
        awaitToast("没有更多数据");
        // No sets of this type are in that city, so the list is hidden and a toast says so.
        assertEquals(View.GONE, pick.findViewById(R.id.swipyRefreshLayout).getVisibility());
        // The choice is cached under selectCity_homeWork, keyed by the two ids joined with a
        // comma, so the next visit can offer it.
        assertTrue(SpUtil.getMap("selectCity_homeWork").containsKey("1001,100101"));

        tapType(pick, 0);
        // The area filter stays when the type changes, and this city has two sets of the first
        // type.
        await("广州 模拟考试", () -> rows(pick, R.id.lv_homework_list) == 2 && pick.findViewById(R.id.swipyRefreshLayout).getVisibility() == View.VISIBLE);
        click(pick, R.id.tv_select_year);
        ListView years = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.options_choose);
        // The year dialog offers three choices, and row 2 shows as 2023年.
        assertEquals(3, years.getAdapter().getCount());
        pickIn(R.id.options_choose, 2);
        assertEquals("2023年", ((TextView) pick.findViewById(R.id.tv_select_year)).getText().toString());
        // No set matches 2023, so the list is hidden again.
        await("none of 2023", () -> pick.findViewById(R.id.swipyRefreshLayout).getVisibility() == View.GONE);

        // Opened again, the dialog starts on the first province: a city picked at once goes with it.
        click(pick, R.id.tv_select_city);
        // Choosing the second province's first city caches its own key.
        pickIn(R.id.ll_city_list, 1);
        pickIn(R.id.ll_community_list, 0);
        assertTrue(SpUtil.getMap("selectCity_homeWork").containsKey("1002,100201"));
        click(pick, R.id.tv_select_city);
        // Only a city is tapped, so it comes from the first province that the dialog starts on.
        pickIn(R.id.ll_community_list, 1);
        assertEquals("广东,深圳", ((TextView) pick.findViewById(R.id.tv_select_city)).getText().toString());
        assertTrue(SpUtil.getMap("selectCity_homeWork").containsKey("1001,100102"));
    }

    /** J44: the screen's checks, then the publish, after which the class's students see it. */
    @Test
    public void publishToAClass() {
        server.store.makeTeacher(TEACHER);
        // The access lets STUDENT's tab list the homework at the end.
        server.store.grantTestAccess(STUDENT);
        clazz(1, "七年级1班", STUDENT);
        // A second class gives two tags to choose from.
        clazz(2, "七年级2班", STUDENT2);
        open(MainActivity.class, login(TEACHER, "123456"));
        // PublishWorkActivity loads the classes of the saved school, so the school id has to be in
        // place before it opens.
        await("school", () -> SpUtil.getSchoolId().equals("1"));
        Intent intent = new Intent().putExtra("selectTestType", paper(0) + "," + paper(1));
        PublishWorkActivity publish = open(PublishWorkActivity.class, intent);
        TagFlowLayout tags = (TagFlowLayout) publish.findViewById(R.id.id_flowlayout);
        await("class tags", () -> tags.getChildCount() == 2);

        // The checks run in order, first the name, then the class, then the times, and each
        // refusal is a toast.
        click(publish, R.id.tv_publish);
        awaitToast("请输入作业名称");
        type(publish, R.id.et_work_name, "第二周作业");
        click(publish, R.id.tv_publish);
        awaitToast("请选中班级");
        // Ticks class 1 only, so STUDENT2's class gets nothing.
        tags.getChildAt(0).performClick();
        // Turning the start year one step forward puts the start after the end.
        turnWheel(publish, R.id.tv_select_start_time, R.id.npYear, 1);
        click(publish, R.id.tv_publish);
        awaitToast("截止时间应大于起始时间");
        // Turning it back restores the default window.
        turnWheel(publish, R.id.tv_select_start_time, R.id.npYear, -1);
        click(publish, R.id.tv_publish);
        awaitToast("作业布置成功");
        awaitStarted(publish, WorkHomeActivity.class);
        HomeworkApi.Homework h = homework().homeworks.get(0);
        assertEquals(Arrays.asList(1), h.classIds);
        assertEquals(Arrays.asList(paper(0), paper(1)), h.testIds);
        // The default window is seven days, so end minus start is 604800 seconds.
        assertEquals(7 * 86400, h.end - h.start);

        // The homework now reaches the tab of a student in class 1.
        WorkHomeForStudentActivity student = homeworkTab(STUDENT, "workHomeForStudentActivity");
        await("student's list", () -> rows(student, R.id.lv_work_list) == 1);
        assertEquals("第二周作业", text(student, R.id.lv_work_list, 0, R.id.tv_name));
    }

    /** J44 without a class: 请先创建班级, and the screen closes. */
    @Test
    public void publishNeedsAClass() {
        server.store.makeTeacher(TEACHER);
        open(MainActivity.class, login(TEACHER, "123456"));
        PublishWorkActivity publish = open(PublishWorkActivity.class, new Intent().putExtra("selectTestType", paper(0)));
        awaitToast("请先创建班级");
        // With no class to publish to, the screen finishes itself.
        assertTrue(publish.isFinishing());
    }
}
