/*
 * Exercises the unit test list and paper downloads against the test server. Most tests grant test
 * access to the student, open the unit list and tap rows by title; the last tapRow argument set to
 * true makes a long press. Download lines shape the server's replies: HeldDownloads reports how
 * much it has sent and can be finished or cut, and RefusedDownloads counts requests. The tests
 * cover the menu path to the papers, the stored test after unzip, the access, permission and
 * mobile-data checks, the pause and unzip-failure toasts, the retry after a refusal, and deletion.
 */
package com.garbenor.activity.listeningandspeakingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garbenor.activity.test.TestActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.view.MyAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import dao.user.LocalTest;
import stubserver.HeldDownloads;
import stubserver.RefusedDownloads;

public class BooksTestListActivityTest extends PaperTestBase {

    /** J24: a book's menu opens nested categories until a category of tests, whose rows are the papers. */
    @Test
    public void bookMenuLeadsToItsTests() {
        server.store.grantTestAccess(STUDENT);
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        await("books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() > 0);
        // openRow taps the titled row, waits for the started activity and opens it; the book's
        // menu holds two categories.
        BooksForOneActivity book = openRow(books, BooksForOneActivity.class, 0, "七年级听说训练");
        await("menu", () -> book.lvBook.getAdapter().getCount() == 2);
        assertTrue(row(book.lvBook, "期中模拟") >= 0);
        // A nested category opens another BooksForOneActivity, which shows the category's name as
        // its title.
        BooksForOneActivity unit = openRow(book, BooksForOneActivity.class, R.id.lv_book, "第一单元 问候");
        assertEquals("第一单元 问候", unit.tvBookName.getText().toString());
        BooksTestListActivity tests = openRow(unit, BooksTestListActivity.class, R.id.lv_book, "单元模拟");
        await("tests", () -> tests.lvBooksTest.getAdapter().getCount() == 2);
        View first = tests.lvBooksTest.getAdapter().getView(row(tests.lvBooksTest, "Unit1听说模拟A"), null, tests.lvBooksTest);
        // The row's size text is the seeded paper's size field followed by MB.
        assertTrue(texts(first).contains("试题大小 " + server.store.seedArray("tests", "papers").get(0).getAsJsonObject().get("size").getAsString() + "MB"));
        // The lock icon is hidden because the student was granted access.
        assertEquals(View.GONE, first.findViewById(R.id.iv_lock).getVisibility());
        // A category of tests one level down opens the test list at once.
        openRow(book, BooksTestListActivity.class, R.id.lv_book, "期中模拟");
    }

    /** J25: tapping a paper downloads its zip, unzips it, cuts the media out of .dat and keeps the test. */
    @Test
    public void downloadKeepsALocalTest() {
        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        LocalTest t = download(list, "Unit1听说模拟A", "20001");
        // The stored type, version and duration are those of the unpacked paper.
        assertEquals("1001,11000", t.getType());
        assertEquals("1", t.getVersion());
        assertEquals(9, t.getTestDuration().intValue());
        File folder = new File(t.getFilePath());
        // The index, the media cut out of the archive and the item files all sit in the stored
        // folder.
        for (String f : new String[]{"Unit1听说模拟A.idx", "Unit1听说模拟A.gad", "1000.png", "1000.wav", "1002.txt", "2002.txt"}) {
            assertTrue(f, new File(folder, f).exists());
        }
        // Reading as UTF-8 checks that the item text kept its line break.
        assertEquals("My name is Tom.\nI am Tom.", com.garbenor.utils.SystemUtils.readFileToString(new File(folder, "2002.txt").getPath(), "UTF-8"));
        await("download task removed", () -> DbUtil.getDownloadInfo().isEmpty());
    }

    /** J25 checks: no test access, a refused permission, mobile data (cancel, then confirm). */
    @Test
    public void downloadChecks() {
        // This login was never granted access, so its row shows the lock and a tap only toasts.
        BooksTestListActivity locked = unitTests("13800000002");
        await("rows", () -> row(locked.lvBooksTest, "Unit1听说模拟A") >= 0);
        View row = tapRow(locked.lvBooksTest, "Unit1听说模拟A", false);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());
        assertEquals("您没有试题权限,请先激活", ShadowToast.getTextOfLatestToast());

        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        await("rows", () -> row(list.lvBooksTest, "Unit1听说模拟A") >= 0);
        tapRow(list.lvBooksTest, "Unit1听说模拟A", false);
        // The tap requested permissions; answering each one as denied stops the download before
        // any download info is stored.
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        int[] denied = new int[ask.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        awaitToast("请检查读写权限是否打开");
        assertNull(DbUtil.getDownloadInfo("20001"));

        grantStorageAndMicrophone();
        // On mobile data the tap first asks for confirmation: 取消 stores nothing, and 确定 lets the
        // download run.
        network(ConnectivityManager.TYPE_MOBILE);
        tapRow(list.lvBooksTest, "Unit1听说模拟A", false);
        MyAlertDialog gprs = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gprs.tvContent.getText().toString().startsWith("您当前使用的是GPRS上网"));
        dialogButton("取消");
        assertNull(DbUtil.getDownloadInfo("20001"));
        tapRow(list.lvBooksTest, "Unit1听说模拟A", false);
        dialogButton("确定");
        await("download", () -> localTest("20001") != null);
    }

    /** J25 toasts: pausing a running download, and a download whose connection dropped (unzip fails). */
    @Test
    public void pausedAndUnzipFailedToasts() throws Exception {
        server.store.grantTestAccess(STUDENT);
        HeldDownloads line = new HeldDownloads(server);
        BooksTestListActivity list = unitTests(STUDENT);
        startDownload(list, "Unit1听说模拟A");
        // Waits until some bytes have gone out and the stored position has caught up with them, so
        // the task is mid-download.
        await("half downloaded", () -> DbUtil.getDownloadInfo("20001") != null && DbUtil.getDownloadInfo("20001").getPos() >= line.sent && line.sent > 0);
        // Once the adapter tracks one running download, the next tap pauses it.
        await("row downloading", () -> ((BooksTestListAdapter) list.lvBooksTest.getAdapter()).downloadInfos.size() == 1);
        tapRow(list.lvBooksTest, "Unit1听说模拟A", false);
        awaitToast("试题暂停下载");
        // Pausing stores state 2.
        assertEquals(2, DbUtil.getDownloadInfo("20001").getState());
        line.finish();

        HeldDownloads dropped = new HeldDownloads(server);
        tapRow(list.lvBooksTest, "Unit1听说模拟B", false);
        await("second download", () -> dropped.sent > 0);
        // Cutting the line ends the zip early, so the stored state reaches 8 and the id lands in
        // the unzip-failure map.
        dropped.cut();
        await("unzip", () -> DbUtil.getDownloadInfo("20002").getState() == 8 && TestActivity.mMapUnZipFail.containsKey("20002"));
        // The row reads 解压中; drawing it tries the unzip again.
        tapRow(list.lvBooksTest, "Unit1听说模拟B", false);
        assertEquals("试题解压中", ShadowToast.getTextOfLatestToast());
        awaitToast("试题解压失败");
        // No local test is stored for the paper that failed to unzip.
        assertNull(localTest("20002"));
    }

    /** J25: a download that the server refuses is tried again after 5 s on Wi-Fi, and completes. */
    @Test
    public void refusedDownloadIsTriedAgain() {
        server.store.grantTestAccess(STUDENT);
        RefusedDownloads line = new RefusedDownloads(server);
        BooksTestListActivity list = unitTests(STUDENT);
        startDownload(list, "Unit1听说模拟A");
        await("tried again", () -> {
            // Each poll moves the main looper clock on by a second, so the five-second retry delay
            // passes within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A second request shows the refused download was tried again.
            return line.asked.get() >= 2;
        });
        await("download", () -> localTest("20001") != null);
    }

    /** J28: long-pressing a downloaded test and confirming deletes the stored test, not its files. */
    @Test
    public void longPressDeletesADownloadedTest() {
        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        LocalTest t = download(list, "Unit1听说模拟A", "20001");
        tapRow(list.lvBooksTest, "Unit1听说模拟A", true);
        // The confirmation text quotes the test's name.
        assertEquals("是否确定删除:Unit1听说模拟A？", ((MyAlertDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        dialogButton("取消");
        assertNotNull(localTest("20001"));
        tapRow(list.lvBooksTest, "Unit1听说模拟A", true);
        dialogButton("确定");
        assertNull(localTest("20001"));
        // The unpacked files stay on disk after the stored test is removed.
        assertTrue(new File(t.getFilePath(), "Unit1听说模拟A.idx").exists());
    }
}
