/*
 * Plays one article's media and lets the user record and replay a reading of each paragraph. A
 * type "1" article gets a video player and a type "2" article gets an audio Player. The paragraph
 * list is loaded through ArticleModel into ArticleAdapter, whose curItem picks the paragraph to
 * record and names its saved file. The boolean play/pause/recording flags are shared by the click
 * handlers and onPause. The play and record handlers first end any recording in progress, filing
 * the newest take under ArticleRecord, and stop recording playback, so the microphone and players
 * are never active together.
 */
package com.garbenor.activity.article;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Article;
import com.garbenor.bean.ArticleInfo;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.FormatUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.grant.PermissionsManager;
import com.garbenor.utils.grant.PermissionsResultAction;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends Activity {
    /**
     * Each view field below is injected by ButterKnife.bind in onCreate and stays null until that
     * call.
     */
    @Bind(R.id.tvCnTitle)
    public TextView tvCnTitle;
    @Bind(R.id.tvEnTitle)
    public TextView tvEnTitle;
    @Bind(R.id.llVideo)
    public LinearLayout llVideo;
    @Bind(R.id.llAudio)
    public LinearLayout llAudio;
    @Bind(R.id.sbVideo)
    public SeekBar sbVideo;
    @Bind(R.id.tvVideoCurTime)
    public TextView tvVideoCurTime;
    @Bind(R.id.tvVideoTotalTime)
    public TextView tvVideoTotalTime;
    @Bind(R.id.ivVideoPlay)
    public ImageView ivVideoPlay;
    @Bind(R.id.flVideo)
    public FrameLayout flVideo;
    @Bind(R.id.ivVideoCover)
    public ImageView ivVideoCover;
    @Bind(R.id.videoView)
    public PLVideoTextureView videoView;
    @Bind(R.id.sbAudio)
    public SeekBar sbAudio;
    @Bind(R.id.ivAudioPlay)
    public ImageView ivAudioPlay;
    @Bind(R.id.ivRecordPlay)
    public ImageView ivRecordPlay;
    @Bind(R.id.pbLoading)
    public ProgressBar pbLoading;
    @Bind(R.id.ivRecord)
    public ImageView ivRecord;
    @Bind(R.id.srlArticle)
    public SwipyRefreshLayout srlArticle;
    @Bind(R.id.lvArticle)
    public ListView lvArticle;
    /**
     * Read from the "article" intent extra in onCreate; its type chooses video or audio mode and
     * its resource URL feeds the chosen player.
     */
    public Article article;
    private String mServerType = "cloud";
    /**
     * Media URL used both for the video source and for loading the audio Player on first play.
     */
    private String resourceUrl;
    /**
     * Holds the paragraph list; its curItem index selects the paragraph text sent to the recording
     * engine and is also the saved recording's file name.
     */
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        // Needs the extra put under the same key by launch; every later step reads from this
        // object.
        article = (Article) getIntent().getSerializableExtra("article");
        resourceUrl = article.getResourceurl();
        // Only "1" (video) and "2" (audio) are handled; any other type leaves both layouts as
        // inflated and creates no player.
        switch (article.getType()) {
            case "1":
                llAudio.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                flVideo.setVisibility(View.VISIBLE);
                initVideoView();
                // A failure while setting the URI or cover is only logged, leaving the video view
                // without a source.
                try {
                    videoView.setVideoURI(Uri.parse(resourceUrl));
                    videoView.setCoverView(ivVideoCover);
                } catch (Exception e) {
                    LogUtil.e("网络异常");
                }
                // The info listener sets this bar's max to the duration in ms, so its progress is
                // already a millisecond position and goes straight to seekTo when the thumb is
                // released.
                sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        videoView.seekTo(seekBar.getProgress());
                    }
                });
                break;
            case "2":
                llVideo.setVisibility(View.GONE);
                flVideo.setVisibility(View.GONE);
                llAudio.setVisibility(View.VISIBLE);
                // Created up front so the seek listener and onPause have a Player before the first
                // play tap.
                player = new Player(sbAudio);
                sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress1, boolean fromUser) {
                        // Converts the bar position to milliseconds, e.g. progress 50 of max 100
                        // on a 200000 ms track gives 100000; the value is only kept here and
                        // applied on release.
                        progress = progress1 * player.mediaPlayer.getDuration()
                                / seekBar.getMax();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Seeking happens once on release rather than on every progress step
                        // during a drag.
                        player.mediaPlayer.seekTo(progress);
                    }
                });
                break;
        }
        tvCnTitle.setText(article.getCntitle());
        tvEnTitle.setText(article.getEntitle());
        adapter = new ArticleAdapter(this);
        lvArticle.setAdapter(adapter);
        // Only a pull from the top reloads the paragraphs; other directions do nothing.
        srlArticle.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getArticleInfo();
                }
            }
        });
        // A separate MediaPlayer for playing back recordings, independent of the article's audio
        // Player; its completion listener clears the flag and icon so the next tap starts playback
        // again.
        recordPlayer = new MediaPlayer();
        recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isRecordPlay = false;
                ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
            }
        });
        // Loads the paragraphs, then asks for permissions; the recording engine is only
        // initialized after they are granted.
        getArticleInfo();
        requestAllPermissions();
    }

    /**
     * Fetches paragraphs by article id. Callbacks may arrive off the main thread, so UI work is
     * posted with runOnUiThread, and each outcome stops the refresh spinner.
     */
    private void getArticleInfo() {
        ArticleModel.getInstance().getArtInfo(article.getArtid(), new ICallBack() {
            @Override
            public void onSuccess(String tag, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlArticle.setRefreshing(false);
                        Gson gson = new Gson();
                        // The success payload is a raw JSON string, parsed into ArticleInfo whose
                        // data list replaces the adapter's contents.
                        final ArticleInfo info = gson.fromJson((String) obj, ArticleInfo.class);
                        adapter.notifyDataSetChanged(info.getData());
                    }
                });
            }

            @Override
            public void onFailed(String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlArticle.setRefreshing(false);
                        ToastUtils.showShortToast(err);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlArticle.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // An invalid session clears the stored sid and opens the login screen; these two
                // calls run on the callback's thread, outside the posted runnable.
                SpUtil.setSid("");
                LoginActivity.launch(ArticleActivity.this);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Leaving the screen pauses audio and video, ends and files any recording, and resets
     * recording playback. Audio is marked paused so a later tap resumes instead of reloading the
     * URL.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isAudioPlay) {
            player.pause();
            isAudioPause = true;
            isAudioPlay = false;
            ivAudioPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
        if (isRecording) {
            ToastUtils.showShortToast("录音结束");
            SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.new_ic_record);
            // Takes the app's external files directory, or internal storage when that is missing,
            // as the root of the engine's "record" folder.
            File file = getExternalFilesDir(null);
            if (file == null || !file.exists()) {
                file = getFilesDir();
            }
            File filePath = new File(file.getPath() + File.separator + "record");
            if (filePath.exists()) {
                File[] files = filePath.listFiles();
                if (files.length > 0) {
                    // The last entry of the folder listing is taken as the just-finished take.
                    File curFile = files[files.length - 1];
                    if (curFile.exists()) {
                        File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                        processFile.mkdirs();
                        // Moves the take into ArticleRecord under the paragraph index, e.g.
                        // paragraph 3 becomes ArticleRecord/3, the same path ivRecordPlay opens.
                        curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                    }
                }
            }
        }
        if (isRecordPlay) {
            recordPlayer.reset();
            isRecordPlay = false;
            ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }
        // Only isVideoPlay is cleared here; the next tap falls into the idle branch of
        // ivVideoPlay, which also calls start.
        if (isVideoPlay) {
            videoView.pause();
            isVideoPlay = false;
            ivVideoPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tears down the recording engine and both players, then after super.onDestroy deletes the
     * ArticleRecord folder, so saved takes last only as long as this activity.
     */
    @Override
    protected void onDestroy() {
        FileUtil.clearAllRecord(this);
        SkEgnManager.getInstance(this).recycle();
        if (player != null) {
            player.stop();
        }
        recordPlayer.release();
        super.onDestroy();
        clearCache();
    }

    /**
     * Puts the article under the "article" key that onCreate reads back, so Article must be
     * Serializable.
     */
    public static void launch(Activity activity, Article article) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("article", article);
        activity.startActivity(intent);
    }


    /**
     * Replaced by a fresh Player each time article audio finishes playing.
     */
    public Player player;
    /**
     * The play/pause pairs encode three states: Play true means playing; Pause true means stopped
     * mid-stream so the next tap resumes; both false means idle, so the next tap loads from the
     * start.
     */
    private boolean isRecordPlay = false;
    public MediaPlayer recordPlayer;
    private boolean isRecording = false;
    private boolean isVideoPlay = false;
    private boolean isVideoPause = false;
    private boolean isAudioPlay = false;
    private boolean isAudioPause = false;

    /**
     * Requests microphone and storage access; the cloud engine is only initialized in onGranted
     * with the stored session id, and a denial does nothing, leaving recording uninitialized.
     */
    private void requestAllPermissions() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                SkEgnManager.getInstance(ArticleActivity.this).initCloudEngine("YOUR_APP_KEY", "YOUR_SECRET_KEY", SpUtil.getSid());
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /**
     * Ends any recording and recording playback, then toggles the video: playing becomes paused,
     * and either paused or idle calls start.
     */
    @OnClick(R.id.ivVideoPlay)
    public void ivVideoPlay(View view) {
        if (isRecording) {
            ToastUtils.showShortToast("录音结束");
            SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.new_ic_record);
            File file = getExternalFilesDir(null);
            if (file == null || !file.exists()) {
                file = getFilesDir();
            }
            File filePath = new File(file.getPath() + File.separator + "record");
            if (filePath.exists()) {
                File[] files = filePath.listFiles();
                if (files.length > 0) {
                    File curFile = files[files.length - 1];
                    if (curFile.exists()) {
                        File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                        processFile.mkdirs();
                        curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                    }
                }
            }
        }
        if (isRecordPlay) {
            recordPlayer.reset();
            isRecordPlay = false;
            ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }
        if (isVideoPlay) {
            videoView.pause();
            isVideoPlay = false;
            isVideoPause = true;
            ivVideoPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        } else {
            if (isVideoPause) {
                videoView.start();
                isVideoPlay = true;
                isVideoPause = false;
                ivVideoPlay.setImageResource(R.drawable.new_ic_pause_article_nor);
            } else {
                videoView.start();
                isVideoPlay = true;
                ivVideoPlay.setImageResource(R.drawable.new_ic_pause_article_nor);
            }
        }
    }

    /**
     * Ends any recording and recording playback, then toggles article audio: playing pauses,
     * paused resumes with play, and idle loads the URL with playUrl.
     */
    @OnClick(R.id.ivAudioPlay)
    public void ivAudioPlay(View view) {
        if (isRecording) {
            ToastUtils.showShortToast("录音结束");
            SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.new_ic_record);
            File file = getExternalFilesDir(null);
            if (file == null || !file.exists()) {
                file = getFilesDir();
            }
            File filePath = new File(file.getPath() + File.separator + "record");
            if (filePath.exists()) {
                File[] files = filePath.listFiles();
                if (files.length > 0) {
                    File curFile = files[files.length - 1];
                    if (curFile.exists()) {
                        File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                        processFile.mkdirs();
                        curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                    }
                }
            }
        }
        if (isRecordPlay) {
            recordPlayer.reset();
            isRecordPlay = false;
            ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }
        if (isAudioPlay) {
            player.pause();

            isAudioPlay = false;
            isAudioPause = true;
            ivAudioPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        } else {
            if (isAudioPause) {
                player.play();
                isAudioPlay = true;
                isAudioPause = false;
                ivAudioPlay.setImageResource(R.drawable.new_ic_pause_article_nor);
            } else {
                player.playUrl(resourceUrl);
                isAudioPlay = true;
                ivAudioPlay.setImageResource(R.drawable.new_ic_pause_article_nor);
                // Attached only when audio is freshly loaded. On completion the Player is stopped
                // and swapped for a new one and both flags are cleared, so the next tap reloads
                // the URL from the start.
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.stop();
                        player = new Player(sbAudio);
                        isAudioPlay = false;
                        isAudioPause = false;
                        ivAudioPlay.setImageResource(R.drawable.new_ic_play_article_nor);
                    }
                });
            }
        }
    }

    /**
     * Jumps article audio to seekTime milliseconds, e.g. 15000 starts playback at 15 s. It resumes
     * the Player if already loaded, loads the URL otherwise, and always leaves audio marked
     * playing. For video articles it does nothing.
     */
    public void play(int seekTime) {
        switch (article.getType()) {
            case "1":
                break;
            case "2":
                if (isRecording) {
                    ToastUtils.showShortToast("录音结束");
                    SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
                    isRecording = false;
                    ivRecord.setImageResource(R.drawable.new_ic_record);
                    File file = getExternalFilesDir(null);
                    if (file == null || !file.exists()) {
                        file = getFilesDir();
                    }
                    File filePath = new File(file.getPath() + File.separator + "record");
                    if (filePath.exists()) {
                        File[] files = filePath.listFiles();
                        if (files.length > 0) {
                            File curFile = files[files.length - 1];
                            if (curFile.exists()) {
                                File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                                processFile.mkdirs();
                                curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                            }
                        }
                    }
                }
                if (isRecordPlay) {
                    recordPlayer.reset();
                    isRecordPlay = false;
                    ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                }

                // Either flag means the Player already holds the stream, so play is enough;
                // otherwise the URL must be loaded before seeking.
                if (isAudioPlay || isAudioPause) {
                    player.play();
                } else {
                    player.playUrl(resourceUrl);
                }
                player.mediaPlayer.seekTo(seekTime);

                isAudioPlay = true;
                isAudioPause = false;
                ivAudioPlay.setImageResource(R.drawable.new_ic_pause_article_nor);
                break;
        }
    }

    public long start;
    public long end;

    /**
     * Pauses audio and video and ends any recording, then toggles playback of the current
     * paragraph's saved take at ArticleRecord/<curItem>.
     */
    @OnClick(R.id.ivRecordPlay)
    public void ivRecordPlay(View view) {
        if (isAudioPlay) {
            player.pause();
            isAudioPlay = false;
            isAudioPause = true;
            ivAudioPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
        if (isVideoPlay) {
            videoView.pause();
            isVideoPlay = false;
            ivVideoPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
        if (isRecording) {
            ToastUtils.showShortToast("录音结束");
            SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.new_ic_record);
            File file = getExternalFilesDir(null);
            if (file == null || !file.exists()) {
                file = getFilesDir();
            }
            File filePath = new File(file.getPath() + File.separator + "record");
            if (filePath.exists()) {
                File[] files = filePath.listFiles();
                if (files.length > 0) {
                    File curFile = files[files.length - 1];
                    if (curFile.exists()) {
                        File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                        processFile.mkdirs();
                        curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                    }
                }
            }
        }
        if (isRecordPlay) {
            recordPlayer.reset();
            isRecordPlay = false;
            ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        } else {
            // The file exists only after a recording for this paragraph was ended through one of
            // the stop paths that rename the take.
            File recordFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord" + File.separator + adapter.curItem);
            if (recordFile.exists() && recordFile.isFile()) {
                try {
                    // Reset returns the MediaPlayer to its idle state, which setDataSource
                    // requires even after an earlier playback; prepare runs synchronously on the
                    // local file before start.
                    recordPlayer.reset();
                    recordPlayer.setDataSource(recordFile.getAbsolutePath());
                    recordPlayer.prepare();
                    recordPlayer.start();
                    isRecordPlay = true;
                    ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With no saved take for this paragraph, a toast is shown and no player state
                // changes.
                ToastUtils.showShortToast("无本段落录音文件，请录音完毕进行播放");
            }
        }
    }

    /**
     * Toggles recording for the current paragraph. All playback is stopped first. Until the
     * paragraphs are loaded, starting a recording does nothing.
     */
    @OnClick(R.id.ivRecord)
    public void ivRecord(View view) {
        if (isAudioPlay) {
            player.pause();
            isAudioPlay = false;
            isAudioPause = true;
            ivAudioPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
        if (isVideoPlay) {
            videoView.pause();
            isVideoPlay = false;
            ivVideoPlay.setImageResource(R.drawable.new_ic_play_article_nor);
        }
        if (isRecordPlay) {
            recordPlayer.reset();
            isRecordPlay = false;
            ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }
        if (isRecording) {
            ToastUtils.showShortToast("录音结束");
            SkEgnManager.getInstance(ArticleActivity.this).stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.new_ic_record);
            File file = getExternalFilesDir(null);
            if (file == null || !file.exists()) {
                file = getFilesDir();
            }
            File filePath = new File(file.getPath() + File.separator + "record");
            if (filePath.exists()) {
                File[] files = filePath.listFiles();
                if (files.length > 0) {
                    File curFile = files[files.length - 1];
                    if (curFile.exists()) {
                        File processFile = new File(FileUtil.getExternalFilePath(ArticleActivity.this) + File.separator + "ArticleRecord");
                        processFile.mkdirs();
                        curFile.renameTo(new File(processFile.getPath() + File.separator + adapter.curItem));
                    }
                }
            }
        } else {
            // Needed because get(curItem) below would fail on an empty list.
            if (adapter.dataBeanList.isEmpty()) {
                return;
            }
            ToastUtils.showShortToast("录音开始");
            // The current paragraph's English text is passed to the engine as the reference for
            // the "open.eval" evaluation.
            String s = adapter.dataBeanList.get(adapter.curItem).getEncontent();
            SkEgnManager.getInstance(ArticleActivity.this).startRecord("open.eval", s, 0, new OnRecordListener() {

                @Override
                public void onRecording(int vadStatus, final int soundIntensity) {
                }

                @Override
                public void onRecordStart() {

                }

                // Parses the engine's result JSON and logs it with the overall score; getString
                // throws if "audioUrl" is absent, which skips the score log through the catch.
                @Override
                public void onRecordEnd(String resultJson) {
                    try {
                        JSONObject result = new JSONObject(resultJson);
                        LogUtil.e("返回json===>" + result.toString());
                        result.getString("audioUrl");
                        int overall = result.getJSONObject("result").getInt("overall");
                        LogUtil.e(overall + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The recording flag is set as soon as startRecord returns, not in onRecordStart.
            isRecording = true;
            ivRecord.setImageResource(R.drawable.new_ic_recording);
        }
    }


    /**
     * Removes every saved paragraph recording under the app's ArticleRecord folder.
     */
    private void clearCache() {
        FileUtil.deleteSDFile(FileUtil.getExternalFilePath(this) + File.separator + "ArticleRecord");
    }

    /**
     * Applies player options and installs the info, completion and error listeners; onCreate calls
     * it before setting the video URI.
     */
    private void initVideoView() {
        AVOptions options = new AVOptions();
        int codec = 2;
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        options.setInteger("mediacodec", codec);
        videoView.setAVOptions(options);

        // Most info codes are only logged or ignored; 10004 is the one that drives the progress
        // UI.
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case 3:
                    case 200:
                    case 701:
                    case 702:
                    case 10005:
                        break;
                    case 340:
                        LogUtil.e(videoView.getMetadata().toString());
                        break;
                    case 802:
                        LogUtil.e("Hardware decoding failure, switching software decoding!");
                        break;
                    case 10002:
                        LogUtil.e("First audio render time: " + extra + "ms");
                        break;
                    case 10003:
                        LogUtil.e("Gop Time: " + extra);
                        break;
                    case 10004:
                        // refresh the video progress and time labels
                        long t = videoView.getDuration();
                        // The duration and position are longs in ms, narrowed to int for the
                        // SeekBar, so bar values equal milliseconds for the seek listener in
                        // onCreate.
                        sbVideo.setMax((int) t);
                        long mCurPos = videoView.getCurrentPosition();
                        sbVideo.setProgress((int) mCurPos);
                        tvVideoCurTime.setText("" + FormatUtil.generateTime(mCurPos));
                        tvVideoTotalTime.setText("" + FormatUtil.generateTime(t));
                        break;
                    case 20001:
                    case 20002:
                        LogUtil.e(" updateStatInfo();");
                        break;
                    default:
                        break;
                }
            }
        });
        // On completion the video rewinds to 0 and pauses, resets the bar and label, and clears
        // isVideoPlay, so the next tap starts from the beginning.
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                tvVideoCurTime.setText("" + FormatUtil.generateTime(videoView.getDuration()));
                videoView.pause();
                videoView.seekTo(0L);
                sbVideo.setProgress(0);
                tvVideoCurTime.setText("00:00");
                isVideoPlay = false;
                ivVideoPlay.setImageResource(R.drawable.new_ic_play_article_nor);
                LogUtil.e("onCompletion");
            }
        });

        // Every code shows a toast and returns false.
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                LogUtil.e("Error happened, errorCode = " + errorCode);
                switch (errorCode) {
                    case -3:
                        ToastUtils.showShortToast("IO Error !");
                        return false;
                    case -2:
                        ToastUtils.showShortToast("failed to open player !");
                        break;
                    case -4:
                        ToastUtils.showShortToast("failed to seek !");
                        break;
                    default:
                        ToastUtils.showShortToast("unknown error !");
                        break;
                }
                return false;
            }
        });

    }
}
