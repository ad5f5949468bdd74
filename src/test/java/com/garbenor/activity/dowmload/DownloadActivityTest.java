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
import com.garbenor.activity.test.NetworkQuestion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import dao.user.LocalTest;

public class DownloadActivityTest extends PaperTestBase {

    /** The area label at i (全部, 广东, 上海); white text when picked. */
    private static TextView label(DownloadActivity d, int i) {
        return (TextView) d.mFlowLayout.getChildAt(i);
    }

    private static String picked(DownloadActivity d) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.mFlowLayout.getChildCount(); i++) {
            if (label(d, i).getCurrentTextColor() == Color.WHITE) sb.append(label(d, i).getText());
        }
        return sb.toString();
    }

    /** The grid's cell i as the grid lays it out. */
    private static View cell(GridView g, int i) {
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 1080, 1920);
        return g.getChildAt(i - g.getFirstVisiblePosition());
    }

    /** J69 (a dead screen, opened by an intent): the area labels pick together, 全部 alone; a paper of the grid is saved. */
    @Test
    public void labelsAndSavingAPaper() {
        open(MainActivity.class, login(STUDENT, "123456"));
        grantStorageAndMicrophone();
        DownloadActivity d = open(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
        assertEquals("全部", picked(d));
        label(d, 1).performClick();
        label(d, 2).performClick();
        assertEquals("广东上海", picked(d));
        label(d, 1).performClick();
        label(d, 2).performClick();
        assertEquals("全部", picked(d));
        label(d, 2).performClick();
        label(d, 0).performClick();
        assertEquals("全部", picked(d));

        // Its request only builds the area filter and asks the server nothing, so the grid stays
        // empty; a Shanghai-format (type 1002) paper of the server is put in as a list answer would.
        DownloadAdapter grid = (DownloadAdapter) d.gvTest.getAdapter();
        assertEquals(0, grid.getCount());
        grid.replaceNetworkQuestion(Collections.singletonList(new NetworkQuestion("20002", "Unit1听说模拟B",
                server.url() + "/files/test/20002.zip", 1048576, "1002", "1")));
        cell(d.gvTest, 0).performClick();
        await("saved", () -> localTest("20002") != null);
        LocalTest t = localTest("20002");
        assertEquals("1002", t.getType());
        assertTrue(new File(t.getFilePath(), "3002.txt").exists());
        await("download task removed", () -> grid.downloadInfos.isEmpty());
        assertTrue(grid.getView(0, null, d.gvTest).performClick());
        awaitToast("试题已下载");
    }
}
