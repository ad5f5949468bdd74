/*
 * Robolectric tests of TestActivity, which lists online papers and the papers stored on the device
 * for the type given as the intent's type extra. tests opens MainActivity with the intent login
 * returns and then TestActivity. PaperTestBase supplies the stub server, the local-test lookup and
 * the row helpers. A tap on an online row stores its paper as a local test. A tap on a stored
 * paper starts SHVideoActivity, or deletes the paper if its version is outdated.
 */
package com.garbenor.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import com.garbenor.activity.listeningandspeakingtest.PaperTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.view.MyAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dao.user.DownloadInfo;

public class TestActivityTest extends PaperTestBase {

    /** TestActivity is a dead screen: after login it is opened by an intent of the given type. */
    private TestActivity tests(String login, String type) {
        open(MainActivity.class, login(login, "123456"));
        return open(TestActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("type", type));
    }

    /** J63: the simulation papers of my city and grade, downloaded into "my tests", opened after the version check. */
    @Test
    public void simulationListDownloadAndOpen() {
        // The video flag depends on test access: this test grants it, and the checks test runs
        // without it.
        server.store.grantTestAccess(STUDENT);
        TestActivity tests = tests(STUDENT, TestActivity.TYPE_SIMULATION);
        assertEquals("模拟考试", tests.tvTab.getText().toString());
        // No paper is stored yet, so the empty view for my tests shows.
        assertEquals(View.VISIBLE, tests.emptyViewMyTest.getVisibility());

        click(tests, R.id.rBtnOnlineTest);
        // The year spinner gets its adapter only after the server answers.
        await("years", () -> tests.spinner_year.getAdapter() != null);
        Spinner years = tests.spinner_year;
        assertEquals("所有年份", years.getAdapter().getItem(0));
        assertEquals("2024", years.getSelectedItem());
        await("papers", () -> tests.lvOnlineTest.getAdapter().getCount() == 2);
        assertEquals("Unit1听说模拟A|试题大小 1MB|||", texts(rowView(tests.lvOnlineTest, 0)));

        // Without the mobile network set, the tap downloads at once; on mobile data a dialog comes
        // first, as in the next test.
        rowView(tests.lvOnlineTest, 0).performClick();
        await("download", () -> localTest("20001") != null);
        // The stored paper keeps the type string of the online paper.
        assertEquals("1001,11000", localTest("20001").getType());
        click(tests, R.id.rBtnMyTest);
        await("my tests", () -> tests.lvMyTest.getAdapter().getCount() == 1);
        // The stored row shows a duration where the online row showed a size.
        assertEquals("Unit1听说模拟A|时长 00:09|", texts(rowView(tests.lvMyTest, 0)));
        tests.lvMyTest.performItemClick(rowView(tests.lvMyTest, 0), 0, 0);
        Intent video = awaitStarted(tests, SHVideoActivity.class);
        // With test access the video screen gets flag 1, while the checks below, run without
        // access, get 0.
        assertEquals("1", video.getStringExtra("flag"));
        assertEquals("20001", ((LocalQuestion) video.getSerializableExtra("localquestion")).getTestId());
    }

    /** A paper download that an earlier run left before its size was known goes on over mobile data when confirmed. */
    @Test
    public void aDownloadLeftWithoutASizeGoesOn() {
        server.store.grantTestAccess(STUDENT);
        // The row has size 0L and state 1 and is stored before the list opens.
        DbUtil.insertDownloadInfo(new DownloadInfo(null, "20001", "Unit1听说模拟A", server.url() + "/files/test/20001.zip", "1001,11000", 0L, null,
                FileUtil.getDownloadFolderPath(RuntimeEnvironment.getApplication()) + "/Unit1听说模拟A", "1", null, 1));
        // On mobile data, tapping the paper shows a dialog, and the confirm button lets the
        // download go on.
        network(ConnectivityManager.TYPE_MOBILE);
        TestActivity tests = tests(STUDENT, TestActivity.TYPE_SIMULATION);
        click(tests, R.id.rBtnOnlineTest);
        await("papers", () -> tests.lvOnlineTest.getAdapter().getCount() == 2);
        rowView(tests.lvOnlineTest, 0).performClick();
        dialogButton("确定");
        await("download", () -> localTest("20001") != null);
    }

    /** J63 checks: no access, an outdated or unknown paper, deleting, and the special-training lists. */
    @Test
    public void myTestsChecks() {
        TestActivity tests = tests(STUDENT, TestActivity.TYPE_SIMULATION);
        // The last argument is the duration in seconds, shown as mm:ss: 9 reads 00:09 and 6 reads
        // 00:06.
        DbUtil.insertLocalTest("20001", "Unit1听说模拟A", "/a", "1001,11000", "1", 9);
        DbUtil.insertLocalTest("20002", "Unit1听说模拟B", "/b", "1001,11000", "0", 12);
        DbUtil.insertLocalTest("29999", "旧试题", "/c", "1001,11000", "1", 5);
        // This paper appears only in the special-training list, so the simulation tab counts
        // three.
        DbUtil.insertLocalTest("20003", "期中听说专项", "/d", "1001,12000", "2", 6);
        // Switching tabs away and back reloads my tests, so the rows inserted after the screen
        // opened appear.
        click(tests, R.id.rBtnOnlineTest);
        click(tests, R.id.rBtnMyTest);
        assertEquals(3, tests.lvMyTest.getAdapter().getCount());

        // Rows 0 and 2 are opened before row 1, because opening row 1 deletes it and shifts the
        // rows after it up.
        tests.lvMyTest.performItemClick(rowView(tests.lvMyTest, 0), 0, 0);
        assertEquals("0", awaitStarted(tests, SHVideoActivity.class).getStringExtra("flag"));
        tests.lvMyTest.performItemClick(rowView(tests.lvMyTest, 2), 2, 2);
        assertEquals("0", awaitStarted(tests, SHVideoActivity.class).getStringExtra("flag"));
        // This paper is outdated, so the tap deletes it and shows a toast instead of opening it.
        tests.lvMyTest.performItemClick(rowView(tests.lvMyTest, 1), 1, 1);
        awaitToast("该试题文件版本更新，已自动删除，请保证内存足够再重新下载");
        assertEquals(null, localTest("20002"));
        assertEquals(2, tests.lvMyTest.getAdapter().getCount());

        // A long press on the row asks before deleting the paper.
        tapRow(tests.lvMyTest, "旧试题", true);
        assertEquals("是否删除该试题", ((MyAlertDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        dialogButton("确定");
        assertEquals(null, localTest("29999"));
        assertEquals("Unit1听说模拟A|时长 00:09|", texts(rowView(tests.lvMyTest, 0)));

        // The same activity opened with the special-training type shows only the paper that
        // belongs to that list.
        TestActivity special = open(TestActivity.class, new Intent(tests, TestActivity.class).putExtra("type", TestActivity.TYPE_SPECIAL_TRAINING));
        assertEquals("专项训练", special.tvTab.getText().toString());
        assertEquals("期中听说专项|时长 00:06|", texts(rowView(special.lvMyTest, 0)));
        click(special, R.id.rBtnOnlineTest);
        // The server offers no special-training papers online.
        awaitToast("没有更多数据");
        assertEquals(0, special.lvOnlineTest.getAdapter().getCount());
    }
}
