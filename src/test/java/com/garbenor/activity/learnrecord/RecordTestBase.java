/*
 * Provides the record tests' setup steps. An upload of a scored answer goes through VideoModel and
 * blocks until a callback fires. A local record is written straight to the database. Recordings
 * are posted and fetched over one shared OkHttp client. serverDown points the app at a closed port
 * to cut its connection, working through the kywy.server system property, so it must be switched
 * back before a later step needs the server.
 */
package com.garbenor.activity.learnrecord;

import com.garbenor.activity.listeningandspeakingtest.ListeningAndSpeakingTestNewActivity;
import com.garbenor.activity.listeningandspeakingtest.PaperTestBase;
import com.garbenor.activity.video.VideoModel;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.SystemUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Helpers of the learning-record tests: answers uploaded as SHVideoActivity uploads them, a local
 * record as it stores one at the end of a test, and the way to the record screen.
 */
public abstract class RecordTestBase extends PaperTestBase {
    /**
     * One client is shared by every test for posting and fetching recordings.
     */
    protected static final OkHttpClient HTTP = new OkHttpClient();

    /** Uploads one scored answer with VideoModel; returns "" on success, else the failure message. */
    protected String upload(String testId, String token, String qid, String score, String record, String total) {
        // compareAndSet keeps only the first callback's outcome; a null result means no callback
        // has arrived yet.
        AtomicReference<String> result = new AtomicReference<>();
        VideoModel.getInstance().upLoadLearnRecord(testId, token, qid, score, "1", record, "", total, "answer", "", new ICallBack() {
            @Override
            public void onSuccess(String message, Object data) { result.compareAndSet(null, ""); }

            @Override
            public void onFailed(String error) { result.compareAndSet(null, error); }

            @Override
            public void onBackLogin() { result.compareAndSet(null, "relogin"); }
        });
        // Polls until a callback has set the result, since the upload completes asynchronously.
        await("upload of " + qid, () -> result.get() != null);
        return result.get();
    }

    /** Stores the local record of an attempt with one scored answer, as SHVideoActivity does. */
    protected static void localRecord(String testId, String testName, String token, String qid, String score, String record) {
        // The total is always 5.0 and the stored answer is always the text answer.
        DbUtil.setList(token, qid, score, "1", record, "5.0", "answer");
        // The record's time is the token formatted by longToTime, the same text the list rows
        // show.
        DbUtil.insertLocalLearnRecord(testId, testName, token, "", "", "app", SystemUtils.longToTime(token));
    }

    /** Posts a recording to the server as the speech engine does; returns the address it reports. */
    protected String recordOnServer(byte[] sound) throws IOException {
        Request post = new Request.Builder().url(server.url() + "/engine/audio")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), sound)).build();
        // The response body is the address the server reports for the recording, which tests pass
        // as the record argument.
        return HTTP.newCall(post).execute().body().string();
    }

    protected static byte[] get(String url) throws IOException {
        // Reads the whole response body, such as the bytes of a posted recording.
        return HTTP.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The device loses (true) or regains its connection to the server. */
    protected void serverDown(boolean down) throws IOException {
        if (!down) {
            // Points the app back at the test server's address.
            System.setProperty("kywy.server", server.url());
            return;
        }
        // Port 0 binds a free port; the socket closes when the block ends, leaving nothing
        // listening there, so connections are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("kywy.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    protected static String network_exception() {
        // The app's own network-failure string, so tests can compare it with what the app toasts.
        return RuntimeEnvironment.getApplication().getString(R.string.network_exception);
    }

    /** From the test books' 学习记录 link to the record screen. */
    protected LearnRecordActivity records(ListeningAndSpeakingTestNewActivity books) {
        click(books, R.id.tvLearningRecord);
        return open(LearnRecordActivity.class, awaitStarted(books, LearnRecordActivity.class));
    }
}
