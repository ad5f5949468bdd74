package com.garbenor.activity.downloadmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbenor.activity.listeningandspeakingtest.BooksTestListActivity;
import com.garbenor.activity.listeningandspeakingtest.PaperTestBase;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.view.MyAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.HeldDownloads;

public class DownloadManageActivityTest extends PaperTestBase {

    /** Taps the state icon of the manager's row that shows title. */
    private void tapIcon(DownloadManageActivity manage, String title) {
        rowView(manage.lvDownloadManage, row(manage.lvDownloadManage, title)).findViewById(R.id.ivDownloadStatus).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * J29: the manager lists running downloads; its icon pauses and resumes one, a long press deletes one; going on
     * over mobile data after a resume on Wi-Fi is asked first.
     */
    @Test
    public void pauseResumeAndDelete() throws Exception {
        server.store.grantTestAccess(STUDENT);
        HeldDownloads line = new HeldDownloads(server);
        BooksTestListActivity list = unitTests(STUDENT);
        startDownload(list, "Unit1听说模拟A");
        await("half of A", () -> line.sent > 0 && DbUtil.getDownloadInfo("20001").getPos() >= line.sent);

        click(list, R.id.tvDownloadedManage);
        DownloadManageActivity manage = open(DownloadManageActivity.class, awaitStarted(list, DownloadManageActivity.class));
        assertEquals(1, manage.lvDownloadManage.getAdapter().getCount());
        tapIcon(manage, "Unit1听说模拟A");
        assertEquals(2, DbUtil.getDownloadInfo("20001").getState());
        tapIcon(manage, "Unit1听说模拟A");
        // The resumed download asks for the rest only, then unzips and leaves the list.
        await("A downloaded", () -> localTest("20001") != null && manage.lvDownloadManage.getAdapter().getCount() == 0);
        line.finish();

        HeldDownloads line2 = new HeldDownloads(server);
        tapRow(rows(list), "Unit1听说模拟B", false);
        await("half of B", () -> line2.sent > 0 && manage.lvDownloadManage.getAdapter().getCount() == 1);
        tapIcon(manage, "Unit1听说模拟B");
        // After A's resume on Wi-Fi, the manager asks before going on over mobile data; cancel keeps B paused.
        assertFalse(manage.mDownloadManager.isDownloadContinueInGPRS());
        MyAlertDialog ask = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && ask.tvContent.getText().toString().startsWith("您当前使用的是GPRS上网"));
        dialogButton("取消");
        assertEquals(2, DbUtil.getDownloadInfo("20002").getState());
        String path = DbUtil.getDownloadInfo("20002").getPath();
        tapRow(manage.lvDownloadManage, "Unit1听说模拟B", true);
        assertEquals("是否删除该试题下载任务", ((MyAlertDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        dialogButton("确定");
        assertEquals(0, manage.lvDownloadManage.getAdapter().getCount());
        assertNull(DbUtil.getDownloadInfo("20002"));
        assertFalse(new File(path).exists());
        line2.finish();
    }
}
