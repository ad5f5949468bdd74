/*
 * Drives the download screen through Robolectric. A student logs in on the main screen, storage
 * and microphone are granted, and the download screen is opened by intent. The helpers find which
 * area labels are picked by their white text, lay the grid out at a fixed size so a cell's view
 * can be reached, and wait until the adapter's test ids match an expected string with the refresh
 * finished. The tests check the label selection rules, a pull that reloads the papers, saving a
 * paper by tapping its cell, and that a picked province narrows the next pull.
 */
package com.garbenor.activity.dowmload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garbenor.activity.listeningandspeakingtest.PaperTestBase;
import com.garbenor.activity.main.MainActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import dao.user.LocalTest;

public class DownloadActivityTest extends PaperTestBase {

    /** The area label at i (全部, 广东, 上海); white text when picked. */
    private static TextView label(DownloadActivity d, int i) {
        return (TextView) d.mFlowLayout.getChildAt(i);
    }

    private static String picked(DownloadActivity d) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.mFlowLayout.getChildCount(); i++) {
            // Labels are judged only by text colour, and picked texts are joined with no
            // separator: with 广东 and 上海 picked the result is 广东上海.
            if (label(d, i).getCurrentTextColor() == Color.WHITE) sb.append(label(d, i).getText());
        }
        return sb.toString();
    }

    /** The grid's cell i as the grid lays it out. */
    private static View cell(GridView g, int i) {
        // A GridView has no child views until it is measured and laid out; an exact 1080 by 1920
        // gives it a full-screen size, so the first cells get views.
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 1080, 1920);
        // getChildAt counts only laid-out children, so subtracting the first visible position
        // turns adapter position i into a child index.
        return g.getChildAt(i - g.getFirstVisiblePosition());
    }

    private DownloadActivity downloadScreen() {
        // The main screen is opened first to carry the login, and permissions are granted before
        // the download screen opens.
        open(MainActivity.class, login(STUDENT, "123456"));
        grantStorageAndMicrophone();
        return open(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
    }

    /** Waits until the grid shows these test ids and its refresh has ended. */
    private void shownPapers(DownloadActivity d, String expected) {
        DownloadAdapter grid = (DownloadAdapter) d.gvTest.getAdapter();
        StringBuilder ids = new StringBuilder();
        await("the grid " + expected, () -> {
            // The same builder is reused on every poll, so it is cleared first; ids are joined by
            // single spaces, as in 20001 20002.
            ids.setLength(0);
            for (int i = 0; i < grid.getCount(); i++) ids.append(ids.length() == 0 ? "" : " ").append(grid.getItem(i).getTestId());
            // Matching ids are not enough: the refresh indicator must also be off, so the next
            // step starts only after the load has ended.
            return ids.toString().equals(expected) && !d.srlTest.isRefreshing();
        });
    }

    /** J69 (a dead screen, opened by an intent): the area labels pick together, 全部 alone; a paper of the server's list is saved. */
    @Test
    public void labelsAndSavingAPaper() {
        DownloadActivity d = downloadScreen();
        assertEquals("全部", picked(d));
        shownPapers(d, "20001 20002 20003 20004");
        // Picking both provinces drops 全部, unpicking both brings 全部 back alone, and picking 全部
        // clears a picked province.
        label(d, 1).performClick();
        label(d, 2).performClick();
        assertEquals("广东上海", picked(d));
        label(d, 1).performClick();
        label(d, 2).performClick();
        assertEquals("全部", picked(d));
        label(d, 2).performClick();
        label(d, 0).performClick();
        assertEquals("全部", picked(d));

        // With 全部 picked, a top pull reloads all four papers.
        pull(d.srlTest, SwipyRefreshLayoutDirection.TOP);
        shownPapers(d, "20001 20002 20003 20004");
        DownloadAdapter grid = (DownloadAdapter) d.gvTest.getAdapter();
        // Cell 1 holds the second paper, 20002, so tapping it saves that test.
        cell(d.gvTest, 1).performClick();
        await("saved", () -> localTest("20002") != null);
        LocalTest t = localTest("20002");
        assertEquals("1002", t.getType());
        // The file inside the stored folder shows the paper was unpacked to the saved path.
        assertTrue(new File(t.getFilePath(), "3002.txt").exists());
        // Tapping the row reports the test as already downloaded only once its download task has
        // left the adapter.
        await("download task removed", () -> grid.downloadInfos.isEmpty());
        // A fresh view of row 1 is built and clicked; performClick returns true only when the view
        // has a click listener.
        assertTrue(grid.getView(1, null, d.gvTest).performClick());
        awaitToast("试题已下载");
    }

    /** J69: with one province picked, a pull lists only that province's papers. */
    @Test
    public void oneProvinceListsItsPapers() {
        DownloadActivity d = downloadScreen();
        shownPapers(d, "20001 20002 20003 20004");
        label(d, 2).performClick();
        assertEquals("上海", picked(d));
        // With only 上海 picked, the pull lists just 20004.
        pull(d.srlTest, SwipyRefreshLayoutDirection.TOP);
        shownPapers(d, "20004");
    }
}
