/*
 * Supplies the shared setup and the navigation steps for the listening-and-speaking tests. Before
 * each test the media player reports every clip as 300 ms long, the device is put on Wi-Fi, and
 * the microphone is fed generated PCM whose loudness follows speaking. After each test every
 * screen opened through startTest is destroyed, and the test waits until TestActivity.mMapUnZipIng
 * is empty. The helpers chain together: books logs in and opens the grid, unitTests walks from it
 * to one unit's test list with openRow, and download and startTest tap rows found by row, which
 * matches a row by the joined texts of its views.
 */
package com.garbenor.activity.listeningandspeakingtest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;


import dao.user.LocalTest;

/**
 * Helpers of the listening-and-speaking tests: the way from login to the test books and a book's
 * test list, downloads, a microphone, list rows and dialogs. Each test starts like a new process:
 * the app's singletons that keep folders and listeners of an earlier test are dropped, and the
 * device is on Wi-Fi.
 */
public abstract class PaperTestBase extends JobTestBase {
    /**
     * The login that subclasses pass to books and unitTests by default.
     */
    protected static final String STUDENT = "13800000001";
    /**
     * Keeps the controller of each screen that startTest opened, so leave can drive its lifecycle;
     * leave removes the entry, and leaveTests destroys whatever is left.
     */
    private final java.util.Map<SHVideoActivity, ActivityController<SHVideoActivity>> videos = new java.util.HashMap<>();
    /** While true the microphone hears a loud voice, otherwise silence. */
    protected volatile boolean speaking;

    /**
     * Runs before every test; it needs no earlier state and overwrites the player, network and
     * microphone settings the previous test left.
     */
    @Before
    public void freshProcess() throws Exception {
        // Every data source reports a 300 ms clip with no preparation delay, so audio sections end
        // quickly.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        network(ConnectivityManager.TYPE_WIFI);
        // Each read fills the buffer with 16-bit little-endian samples: the low byte of v first,
        // then its high byte.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Steps two bytes per sample and stops before a lone last byte, so an odd size
                // leaves that byte as it was.
                for (int i = 0; i + 1 < size; i += 2) {
                    // While speaking, this is a sine of amplitude 16000 (about half the short
                    // range) with phase i*0.17 per byte index; otherwise it is silence. For
                    // example, i = 10 gives 16000*sin(1.7), about 15867.
                    short v = speaking ? (short) (16000 * Math.sin(i * 0.17)) : 0;
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                // Sleeping size/32 ms paces the reads near real time: 32 bytes per ms is 16000
                // two-byte samples a second, so a 3200-byte read takes 100 ms. The interrupt flag
                // is restored so the reading thread still sees it.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                // Reports the whole request as read, whatever size was asked for.
                return size;
            }
        });
    }

    /** Test screens still open are left, and unzips still running finish in this test, not in the next one. */
    @After
    public void leaveTests() {
        // Loops over a copy because leave removes entries from videos while the loop runs.
        for (SHVideoActivity v : new java.util.ArrayList<>(videos.keySet())) leave(v);
        await("unzips", TestActivity.mMapUnZipIng::isEmpty);
    }

    /** The device's connection: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    protected void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected, available NetworkInfo of the given type
        // and subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected void grantStorageAndMicrophone() {
        // Grants the permissions on the application, so every activity's permission check passes;
        // startDownload calls this before tapping a row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in and opens the test books from the first tab's listening-and-speaking tile. */
    protected ListeningAndSpeakingTestNewActivity books(String login) {
        // The result of login is the intent that starts MainActivity.
        MainActivity main = open(MainActivity.class, login(login, "123456"));
        // The first tab is hosted in MainActivity's LocalActivityManager under
        // learningGardenActivity, so it must already exist when open returns.
        Activity garden = main.localActivityManager.getActivity("learningGardenActivity");
        click(garden, R.id.flListeningAndSpeakingTest);
        // awaitStarted yields what the tile tap started, and open builds the test-book screen from
        // it.
        return open(ListeningAndSpeakingTestNewActivity.class, awaitStarted(garden, ListeningAndSpeakingTestNewActivity.class));
    }

    /** Book 1, 第一单元 问候, 单元模拟: the test list with papers 20001 and 20002. */
    protected BooksTestListActivity unitTests(String login) {
        ListeningAndSpeakingTestNewActivity books = books(login);
        // The grid loads asynchronously, and openRow reads its adapter, so the grid must have rows
        // first.
        await("books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() > 0);
        // A listId of 0 selects openRow's grid branch.
        BooksForOneActivity book = openRow(books, BooksForOneActivity.class, 0, "七年级听说训练");
        BooksForOneActivity unit = openRow(book, BooksForOneActivity.class, R.id.lv_book, "第一单元 问候");
        return openRow(unit, BooksTestListActivity.class, R.id.lv_book, "单元模拟");
    }

    /** Taps the book of the grid (listId 0) or the row of the list whose text is title, and opens what it starts. */
    protected <T extends Activity> T openRow(Activity from, Class<T> target, int listId, String title) {
        // For the grid, a fresh holder of view type 0 is bound at the book's position and its
        // parent view is clicked. This needs no laid-out grid children.
        if (listId == 0) {
            RecyclerView grid = from.findViewById(R.id.recycleView_middle_content);
            int i = book(grid, title);
            RecyclerView.ViewHolder h = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(h, i);
            h.itemView.findViewById(R.id.rl_main_content_parent).performClick();
        } else {
            ListView lv = from.findViewById(listId);
            // Lists fill asynchronously, so this waits for the row before reading its position.
            await(title, () -> row(lv, title) >= 0);
            int i = row(lv, title);
            // A fresh row view from getView goes to performItemClick, which calls the list's
            // OnItemClickListener; the position also serves as the id.
            lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        }
        // Runs the click's posted work so the started intent is there for awaitStarted.
        shadowOf(Looper.getMainLooper()).idle();
        return open(target, awaitStarted(from, target));
    }

    /** The position of the book of the grid with this name, or -1. */
    protected static int book(RecyclerView grid, String name) {
        RecycleViewMiddleContentAdapter a = (RecycleViewMiddleContentAdapter) grid.getAdapter();
        // The first exact name match wins; a book with a null name throws NullPointerException.
        for (int i = 0; i < a.getItemCount(); i++) if (a.getItem(i).getBook_name().equals(name)) return i;
        return -1;
    }

    /** The position of the row that shows text, or -1. */
    protected static int row(ListView lv, String text) {
        // A list with no adapter yet counts as having no rows, so callers that poll through await
        // get -1 instead of an exception.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Each row is inflated fresh and searched with contains, so a title that is part of a
            // longer row text matches too; the first such row wins.
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) return i;
        }
        return -1;
    }

    /** All texts of a view tree, joined. */
    protected static String texts(View v) {
        // A TextView contributes its text plus '|', and the walk stops there; for example, a row
        // with views A and B gives "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The row view of position i as the list lays it out. */
    protected static View rowView(ListView lv, int i) {
        // Measures and lays out the list at 1080 x 1920 so it creates child views. Children are
        // indexed from the first visible position, so a row that does not fit on that screen gives
        // null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    /** Taps (or long-presses) the row of the list that shows text. */
    protected View tapRow(ListView lv, String text, boolean longPress) {
        int i = row(lv, text);
        View v = rowView(lv, i);
        if (longPress) {
            // A long press goes first to the row view; only when that reports no handler is the
            // list's OnItemLongClickListener called directly.
            if (!v.performLongClick() && lv.getOnItemLongClickListener() != null) lv.getOnItemLongClickListener().onItemLongClick(lv, v, i, i);
        } else if (!v.performClick()) {
            // A plain tap likewise falls back to the list's item click only when the row has no
            // click handler.
            lv.performItemClick(v, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Taps the button with this text in the latest dialog. */
    protected void dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches the whole decor view of the latest dialog; when no text matches, nothing is
        // clicked.
        clickText(d.getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View v, String text) {
        // Needs an exact match, unlike row's contains. If performClick returns false, the search
        // goes on with the next sibling.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The downloaded test of this id, or null. */
    protected static LocalTest localTest(String testId) {
        // Checks every stored local test in turn; the result is null while the paper is not
        // downloaded.
        for (LocalTest t : DbUtil.getLocalTests()) if (t.getTestId().equals(testId)) return t;
        return null;
    }

    /** The rows of a test list. */
    protected static ListView rows(BooksTestListActivity list) {
        return list.lvBooksTest;
    }

    /** The pull-to-refresh layout of a test list. */
    protected static SwipyRefreshLayout refresh(BooksTestListActivity list) {
        return list.swipyRefreshLayout;
    }

    /** Taps a downloaded paper of the list and opens the test it starts. */
    protected SHVideoActivity startTest(BooksTestListActivity list, String title) {
        tapRow(list.lvBooksTest, title, false);
        // Built through a controller with setup so that leave can pause, stop and destroy it
        // later.
        ActivityController<SHVideoActivity> c = Robolectric.buildActivity(SHVideoActivity.class, awaitStarted(list, SHVideoActivity.class)).setup();
        videos.put(c.get(), c);
        return c.get();
    }

    /** Leaves a test screen: the system destroys it (a finished one at once). */
    protected void leave(SHVideoActivity video) {
        // A screen that is already finishing is only destroyed; a running one is paused and
        // stopped first. A screen not opened by startTest has no controller, and this throws
        // NullPointerException.
        ActivityController<SHVideoActivity> c = videos.remove(video);
        (video.isFinishing() ? c : c.pause().stop()).destroy();
    }

    /**
     * Plays paper 20001 (two parts of one item: intro, 准备, 开始录音; then 结束) to its end and past
     * the 5 s wait for the record; the microphone hears a voice in the first recording only. each,
     * when given, runs at the start of every section.
     */
    protected void playToEnd(SHVideoActivity video, java.util.function.IntConsumer each) {
        // Section indices 0 to 6 must each be seen in order through curSectionPosition. speaking
        // is true only at section 2, so only the first recording hears a voice.
        for (int i = 0; i < 7; i++) {
            int section = i;
            await("section " + i, () -> video.curSectionPosition == section);
            speaking = i == 2;
            if (each != null) each.accept(i);
        }
        awaitToast("试题播放结束");
        // Moves the main looper clock on by 5 s so the delayed step after the end runs without any
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    /** Starts a paper's download by tapping its row, with permissions granted. */
    protected void startDownload(BooksTestListActivity list, String title) {
        grantStorageAndMicrophone();
        // The list loads asynchronously, so the row must be there before tapping it.
        await(title, () -> row(list.lvBooksTest, title) >= 0);
        tapRow(list.lvBooksTest, title, false);
    }

    /** Downloads a paper of the list by tapping its row (on Wi-Fi, permissions granted). */
    protected LocalTest download(BooksTestListActivity list, String title, String testId) {
        startDownload(list, title);
        // Done once the download task is gone and the unzip has let go of the test.
        await("download of " + testId, () -> localTest(testId) != null && DbUtil.getDownloadInfo(testId) == null
                && !TestActivity.mMapUnZipIng.containsKey(testId));
        // Read again after the wait, so the returned record is the one stored once the unzip
        // finished.
        return localTest(testId);
    }
}
