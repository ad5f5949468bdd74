/*
 * Exercises the article reader against the stub server: the list screen with its covers, an
 * article's paragraphs, its audio or video source, and a paragraph's recording and playback. It
 * also covers the list's paging and an expired session. Each test logs in, opens the list and
 * reaches the article through the intent the row click starts. Lists load asynchronously, so every
 * read of a row waits on await first. Rows are drawn fresh from the adapter rather than taken from
 * the laid-out list.
 */
package com.garbenor.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.activity.dayword.PracticeTestBase;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tt.STRecorder;

import org.junit.Test;

import java.io.File;

public class ArticleActivityTest extends PracticeTestBase {

    /**
     * J64: the article list with its pictures; an article's paragraphs and its sound from a
     * paragraph's start; a paragraph read aloud, then played back.
     */
    @Test
    public void readsAnArticleAndRecordsAParagraph() {
        microphone(600);
        login("13800000001", "123456");
        ArticleListActivity list = open(ArticleListActivity.class);
        ListView lv = list.lvEssayAppreciation;
        // Rows arrive asynchronously, so the test waits for the adapter count instead of reading
        // it once.
        await("articles", () -> lv.getAdapter().getCount() == 2);
        assertEquals("The Old Clock", ((TextView) row(lv, 1).findViewById(R.id.tvTitle)).getText().toString());
        // Covers load after the rows, so the wait also needs both children laid out and the second
        // row's cover holding a drawable.
        await("pictures", () -> lv.getChildCount() == 2
                && ((ImageView) lv.getChildAt(1).findViewById(R.id.ivEssayCover)).getDrawable() != null);

        lv.getChildAt(1).performClick();
        ArticleActivity article = open(ArticleActivity.class, awaitStarted(list, ArticleActivity.class));
        assertEquals("老钟", article.tvCnTitle.getText().toString());
        assertEquals(View.VISIBLE, article.llAudio.getVisibility());
        ListView paragraphs = article.lvArticle;
        await("paragraphs", () -> paragraphs.getAdapter().getCount() == 3);
        // A fresh view for the second paragraph; its buttons are clicked below, and later state is
        // read by drawing the row again.
        View second = row(paragraphs, 1);
        assertEquals("It rings every morning at six.", ((TextView) second.findViewById(R.id.tvEnContent)).getText().toString());
        second.findViewById(R.id.tvShowCnContent).performClick();
        // Redrawn rather than read from second, so the check sees what the adapter now holds for
        // that paragraph.
        assertEquals(View.VISIBLE, row(paragraphs, 1).findViewById(R.id.tvCnContent).getVisibility());

        // Tapping the paragraph number starts the article sound from that paragraph's offset,
        // expected at 4500 ms.
        second.findViewById(R.id.tvParagraphNum).performClick();
        String sound = article.article.getResourceurl();
        // The resource URL must point at the stub server's /media/ path so playback is served
        // locally.
        assertTrue(sound.startsWith(server.url() + "/media/"));
        assertTrue(plays(article.player.mediaPlayer, sound));
        await("from the paragraph's start", () -> article.player.mediaPlayer.getCurrentPosition() == 4500);

        click(article, R.id.ivRecord);
        awaitToast("录音开始");
        // Starting a recording must stop the article sound.
        assertFalse(article.player.mediaPlayer.isPlaying());
        // Waits until STRecorder is running and heard has reached at least 32 * 800 = 25600.
        await("reading", () -> STRecorder.getInstance("wav").isRecording && heard.get() >= 32 * 800);
        click(article, R.id.ivRecord);
        awaitToast("录音结束");
        // The recording of the second paragraph is expected as a file named 1 under ArticleRecord
        // in the app's external file path.
        File recording = new File(FileUtil.getExternalFilePath(article) + "/ArticleRecord/1");
        assertTrue(recording.isFile());
        click(article, R.id.ivRecordPlay);
        assertTrue(plays(article.recordPlayer, recording.getPath()));
    }

    /**
     * A video article plays in the video view; playing back before recording says there is
     * nothing yet, and recording before any paragraph is there starts nothing; the list's end and
     * an expired session.
     */
    @Test
    public void videoArticleNoRecordingYetEndOfListAndExpiredSession() {
        // Before login, the second seeded article's paragraphs are replaced by an empty array in
        // the stub store.
        microphone(0);
        ((JsonObject) server.store.seedArray("dayword", "articles").get(1)).add("paragraphs", new JsonArray());
        login("13800000001", "123456");
        ArticleListActivity list = open(ArticleListActivity.class);
        ListView lv = list.lvEssayAppreciation;
        await("articles", () -> lv.getAdapter().getCount() == 2);
        row(lv, 0).performClick();
        ArticleActivity article = open(ArticleActivity.class, awaitStarted(list, ArticleActivity.class));
        assertEquals("A Walk in the Park", article.tvEnTitle.getText().toString());
        assertEquals(View.VISIBLE, article.flVideo.getVisibility());
        assertEquals(View.GONE, article.llAudio.getVisibility());
        click(article, R.id.ivVideoPlay);
        // The video view's player is read through field by its name. The wait covers its
        // asynchronous preparation before it plays the article's URL.
        await("the video", () -> plays(field(article.videoView, "player"), article.article.getResourceurl()));
        click(article, R.id.ivRecordPlay);
        awaitToast("无本段落录音文件，请录音完毕进行播放");
        click(article, R.id.ivRecord);
        // With no paragraph chosen, tapping record must leave STRecorder idle.
        assertFalse(STRecorder.getInstance("wav").isRecording);

        // Pulling at the bottom asks for the next page. The stub has only the two seeded articles,
        // so the toast appears and the count stays at 2.
        pull(list.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据");
        assertEquals(2, lv.getAdapter().getCount());
        // A session id the stub does not accept makes the next top refresh fail with the
        // expired-session toast and a jump to LoginActivity.
        SpUtil.setSid("expired");
        pull(list.swipyRefreshLayout, SwipyRefreshLayoutDirection.TOP);
        awaitToast("帐号信息失效，请重新登录");
        awaitStarted(list, LoginActivity.class);
    }

    /**
     * Draws row i with no recycled view, so each call builds its view from the adapter's current
     * data.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }
}
