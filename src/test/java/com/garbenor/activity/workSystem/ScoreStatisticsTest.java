/*
 * Tests the teacher's view of results: a homework's score statistics, and from there one student's
 * tests and learn record. statistics() seeds a class of two students and a homework of one paper.
 * It logs answers for STUDENT only, then opens the statistics from the teacher's homework group
 * list. Both tests start from it, and TeacherHomeworkTest.groups supplies that tab's expandable
 * list.
 */
package com.garbenor.activity.workSystem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.kywy.R;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import dao.user.LocalLearnRecord;
import stubserver.HomeworkApi;
import stubserver.Store;

/** A homework's score statistics (J45) and one student's homework (J46). */
public class ScoreStatisticsTest extends HomeworkTestBase {

    /** From the teacher's tab to the statistics of a homework whose one student of two scored 9 of 10. */
    ScoreStatisticsActivity statistics() {
        server.store.makeTeacher(TEACHER);
        // STUDENT2 logs nothing, so they count as not finished.
        Store.Clazz c = clazz(1, "七年级1班", STUDENT, STUDENT2);
        HomeworkApi.Homework h = publish(c, "第一周作业", -3600, 7 * 86400, paper(0));
        // STUDENT makes two attempts: token "1" scores 2, and token "2" scores 4 + 5 = 9.
        answered(STUDENT, h, c, paper(0), "1", "a", 2);
        answered(STUDENT, h, c, paper(0), "2", "a", 4);
        answered(STUDENT, h, c, paper(0), "2", "b", 5);
        WorkHomeActivity tab = homeworkTab(TEACHER, "workHomeActivity");
        await("one group", () -> TeacherHomeworkTest.groups(tab).getGroupCount() == 1);
        // Tapping the first child of group 0 opens the statistics of that homework.
        TeacherHomeworkTest.groups(tab).getChildView(0, 0, true, null, null).findViewById(R.id.ll_child).performClick();
        return open(ScoreStatisticsActivity.class, awaitStarted(tab, ScoreStatisticsActivity.class));
    }

    /** J45: completed count, average of the latest attempts, the bands of the pie and the ranked students. */
    @Test
    public void scoreStatistics() {
        ScoreStatisticsActivity stats = statistics();
        TextView finished = (TextView) stats.findViewById(R.id.finish_num);
        await("statistics", () -> finished.getText().toString().equals("完成人数:1/2"));
        // Only the latest attempt counts, and only the one finished student is averaged, so the
        // average is 9, not 11 and not 4.5.
        assertEquals("平均分:9/10", ((TextView) stats.findViewById(R.id.score_total)).getText().toString());
        // The chart's data sits in a private field, so it is read by reflection.
        PieData pie = ReflectionHelpers.getField(stats.findViewById(R.id.spread_pie_chart), "data");
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : pie.getDataSet().getEntries()) slices.add(e.getValue());
        // Of five bands, the first and the last hold one student each, and the middle three are
        // empty.
        assertEquals("[1.0, 0.0, 0.0, 0.0, 1.0]", slices.toString());
        assertEquals(2, rows(stats, R.id.lvClazzMember));
        // STUDENT ranks first, and the unfinished STUDENT2 comes last with 未完成 in place of a
        // score.
        assertEquals("1", text(stats, R.id.lvClazzMember, 0, R.id.tv_num));
        assertEquals("李明", text(stats, R.id.lvClazzMember, 0, R.id.tvName));
        assertEquals("9", text(stats, R.id.lvClazzMember, 0, R.id.tvScore));
        assertEquals("未完成", text(stats, R.id.lvClazzMember, 1, R.id.tvScore));
    }

    /** J46: one student's tests and the record of a test; a student with none gets 暂无学习记录. */
    @Test
    public void oneStudentsHomework() {
        ScoreStatisticsActivity stats = statistics();
        await("students", () -> rows(stats, R.id.lvClazzMember) == 2);
        // tvCheck opens the homework of that row's student.
        view(stats, R.id.lvClazzMember, 0, R.id.tvCheck).performClick();
        HomeworkSystemActivity student = open(HomeworkSystemActivity.class, awaitStarted(stats, HomeworkSystemActivity.class));
        await("tests", () -> rows(student, R.id.lv_homework_list) == 1);
        // A test's name is its type and its set name joined by ">".
        assertEquals("模拟考试>Unit1听说模拟A", text(student, R.id.lv_homework_list, 0, R.id.tv_name));
        assertEquals("得分：9分", text(student, R.id.lv_homework_list, 0, R.id.tv_score));
        ListView tests = (ListView) student.findViewById(R.id.lv_homework_list);
        // The listener works from the position, so no row view is needed.
        tests.performItemClick(null, 0, 0);
        Intent record = awaitStarted(student, LearnRecordInfoActivity.class);
        LocalLearnRecord r = (LocalLearnRecord) record.getSerializableExtra("localLearnRecord");
        assertEquals(paper(0), r.getTestId());
        // The record holds the two answers of the latest attempt, not all three logged.
        assertEquals(2, new JsonParser().parse(r.getList()).getAsJsonArray().size());

        // STUDENT2 has no logs, so their test opens no record.
        view(stats, R.id.lvClazzMember, 1, R.id.tvCheck).performClick();
        HomeworkSystemActivity other = open(HomeworkSystemActivity.class, awaitStarted(stats, HomeworkSystemActivity.class));
        await("tests", () -> rows(other, R.id.lv_homework_list) == 1);
        ((ListView) other.findViewById(R.id.lv_homework_list)).performItemClick(null, 0, 0);
        awaitToast("暂无学习记录");
    }
}
