/*
 * Plays a downloaded test as a timed sequence of sections. A section may show an image, play audio
 * or video, count down a preparation period, or record and score the learner's spoken answer.
 * playNextTest and playPreTest work out each section's start and end second on one shared
 * timeline, and playTest starts that section's media and countdown tasks on a single Timer. Image
 * sections move on through a scheduled task and video sections through the completion handler.
 * pausePlay and startPlay cancel and reschedule those tasks from the seconds remaining, all
 * through the shared fields curSectionPosition, curStartTime, curProcess, curEndTime, isPlay,
 * isRecord and dataType. Recorded answers are scored, saved locally and uploaded; after the last
 * section the attempt's learn record is fetched and shown, and onDestroy files the recordings
 * under testToken.
 */
package com.garbenor.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestion;
import com.garbenor.activity.workSystem.HomeworkSystemModel;
import com.garbenor.adapter.AnswerTextAdapter;
import com.garbenor.adapter.PartAdapter;
import com.garbenor.adapter.RecordAdapter;
import com.garbenor.adapter.SectionAdapter;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.HomeworkCheckstudylogBean;
import com.garbenor.bean.RecordEndBean;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.bean.ScoreGad;
import com.garbenor.bean.SentencesBean;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.FormatUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.grant.PermissionsManager;
import com.garbenor.utils.grant.PermissionsResultAction;

import dao.user.LocalLearnRecord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle callbacks, Timer tasks and button handlers all read and write the same playback
 * fields. Any method that changes curSectionPosition must keep curStartTime, curProcess and
 * curEndTime consistent with it.
 */
public class SHVideoActivity extends Activity {

    @Bind(R.id.viewPlayController)
    public LinearLayout viewPlayController;
    @Bind(R.id.llTitle)
    public LinearLayout llTitle;
    @Bind(R.id.loadingbg)
    public RelativeLayout loadingbg;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.tvTipTime)
    public TextView tvTipTime;
    @Bind(R.id.videoView)
    public PLVideoTextureView videoView;
    @Bind(R.id.ivTest)
    public ImageView ivTest;

    @Bind(R.id.viewList)
    public LinearLayout viewList;
    @Bind(R.id.lvSide)
    public ListView lvSide;
    @Bind(R.id.tvSideTitle)
    public TextView tvSideTitle;
    @Bind(R.id.tvPlayTimeEnd)
    public TextView tvPlayTimeEnd;
    @Bind(R.id.tvPlayTimeCur)
    public TextView tvPlayTimeCur;
    @Bind(R.id.lvPart)
    public ListView lvPart;
    @Bind(R.id.tvPart)
    public TextView tvPart;
    @Bind(R.id.ivMyRecord)
    public ImageView ivMyRecord;
    @Bind(R.id.ivAnswer)
    public ImageView ivAnswer;
    @Bind(R.id.sbPlay)
    public SeekBar sbPlay;
    @Bind(R.id.iBtnPlay)
    public ImageButton iBtnPlay;

    @Bind(R.id.rlOperationVolumeBrightness)
    public RelativeLayout rlOperationVolumeBrightness;
    @Bind(R.id.ivOperationBg)
    public ImageView ivOperationBg;
    @Bind(R.id.ivOperationPercent)
    public ImageView ivOperationPercent;

    /**
     * Intent key under which launch stores the LocalQuestion and onCreate reads it back; both
     * sides must use this same constant.
     */
    private static final String EXTRA_LOCALQUESTION = "localquestion";

    /**
     * 隐藏控制栏
     */
    private static final int FADE_OUT = 1;
    /**
     * 显示控制栏
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * Sent to the player as its "mediacodec" option in initVideoView. It shares the value 2 with
     * SHOW_PROGRESS but is never used as a handler message.
     */
    private static final int MEDIA_CODEC = 2;


    private SectionAdapter mSectionAdapter;//listView用的Adapter
    private List<SHLocalTestSection> allSection;//所有试题
    private List<SHLocalTestSection> allRecordSection;//所有可答题
    public LocalQuestion mLocalQuestion;//试题
    /**
     * Position in the my-record list of the recording now playing. Together with playRecordView it
     * lets the item click handler reset that row's icon when a different row is tapped.
     */
    private int playRecordPosition;
    private View playRecordView;


    /**
     * A non-null homework_id puts the screen in homework mode: the answer button stays hidden,
     * results go to upLoadHomeworkLearnRecord, and the final record is fetched using homework_id
     * and class_id.
     */
    public String homework_id;
    public String class_id;

    /**
     * Created on the main thread, so its messages and posted runnables run there. FADE_OUT calls
     * hide, SHOW_PROGRESS calls show, and mRunnableMove reposts itself here repeatedly while the
     * side list slides.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    show();
                    break;
            }
        }
    };
    private String mServerType = "cloud";
    /**
     * Milliseconds the controls stay visible after show before FADE_OUT hides them.
     */
    private int sDefaultTimeout = 5000;
    /**
     * Index into allSection of the section being played. The value -1 means none has started;
     * playNextTest turns it into 0, and the end-of-test path sets it back to -1.
     */
    public int curSectionPosition;
    public boolean isShowing = true;
    private List<ScoreGad> scoreGads;
    /**
     * Start time in milliseconds of this attempt, set once in onCreate. It keys the local score
     * rows, the uploads, the learn record folder and the final record lookup.
     */
    public long testToken;
    public String testId;
    public int testDuration;
    public String testName;
    public String type;
    public String gadJson;
    /**
     * These three fields place the current section on one timeline measured in seconds, the same
     * unit as testDuration and the seek bar. For sections lasting 10, 20 and 15 seconds, the third
     * runs from curStartTime 30 to curEndTime 45 while curProcess counts up between them.
     */
    public int curStartTime;
    public int curProcess;
    public int curEndTime;
    /**
     * True while the test is meant to be running. playTest only starts media, countdowns and the
     * advance task when it is set, so a section entered while paused waits for startPlay.
     */
    public boolean isPlay;
    public Timer timer;
    public TimerTask taskPlay;
    public TimerTask taskSetProcess;
    public TimerTask taskPrepare;
    public TimerTask taskRecord;
    /**
     * True between startRecord and stopRecord. It decides whether a new record section restarts
     * the engine's recording, whether pausePlay pauses it, and whether playTest or the record
     * countdown must stop it.
     */
    public boolean isRecord;
    private Scroller mScroller;//滑动控制器
    /**
     * Width of the side list in pixels, 0 until showList first measures it. It sets how far
     * off-screen the list starts and how far the video slides.
     */
    private int mViewListWidth;
    private boolean isListShow = false;
    private boolean isPlayRecord = false;
    public String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session, since playback and timed recording run
        // without any touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sh_video);
        ButterKnife.bind(this);
        FileUtil.clearAllRecord(this);
        curSectionPosition = -1;
        curStartTime = 0;
        curProcess = 0;
        curEndTime = 0;
        isPlay = true;
        isRecord = false;

        // A missing homework_id extra selects practice mode; any non-null value, even an empty
        // one, selects homework mode.
        homework_id = getIntent().getStringExtra("homework_id");
        class_id = getIntent().getStringExtra("class_id");
        if (homework_id != null) {
            ivAnswer.setVisibility(View.GONE);
        } else {
            ivAnswer.setVisibility(View.VISIBLE);
        }
        testToken = System.currentTimeMillis();
        Intent intent = this.getIntent();
        // Any exception while reading the question or its score file lands in the catch below,
        // which removes the local test and closes the screen. This covers a missing extra, a
        // failed decrypt and a missing file, and it happens before any player or timer exists.
        try {
            if (intent != null) {
                flag = intent.getStringExtra("flag");
                mLocalQuestion = (LocalQuestion) intent.getSerializableExtra(EXTRA_LOCALQUESTION);
                testId = mLocalQuestion.getTestId();
                testName = mLocalQuestion.getName();
                testDuration = mLocalQuestion.getTestDuration();
                type = mLocalQuestion.getType();
                mLocalQuestion.loadSection();
                allSection = mLocalQuestion.getAllSection();
            }
            // The score file sits beside the question's data as <path>/<name>.gad and holds
            // AES-encrypted JSON, which decryptByAES turns into the array parsed below.
            gadJson = Encrypter.decryptByAES(FileUtil.getTextString(mLocalQuestion.getPath() + File.separator + mLocalQuestion.getName() + ".gad"));
        } catch (Exception e) {
            // testId is still null when the failure came before it was read; then nothing is
            // deleted and the screen just finishes.
            if (testId != null) {
                DbUtil.deleteLocalTest(testId);
                //通知试题列表已变更
                EventBus.getDefault().post(new MyTestChangeEvent());
                ToastUtils.showLongToast("该试题文件缺失，已自动删除，请保证内存足够再重新下载");
            }
            finish();
            return;
        }
        // Each element of the decrypted array becomes one ScoreGad. beginRecordTimeTask later
        // matches its itemId to a section id to get the scoring type and reference answers. A
        // malformed array goes through the same delete-and-finish path as a missing file.
        scoreGads = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(gadJson);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                ScoreGad scoreGad = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), ScoreGad.class);
                scoreGads.add(scoreGad);
            }
        } catch (Exception e) {
            if (testId != null) {
                DbUtil.deleteLocalTest(testId);
                //通知试题列表已变更
                EventBus.getDefault().post(new MyTestChangeEvent());
                ToastUtils.showLongToast("该试题文件缺失，已自动删除，请保证内存足够再重新下载");
            }
            finish();
            return;
        }
        // mSectionAdapter is assigned only after both loading steps succeeded, so onDestroy's null
        // check skips clearCache for a screen that finished early.
        mScroller = new Scroller(this);
        mSectionAdapter = new SectionAdapter();
        mRecordPlayer = new MediaPlayer();

        audioPlayer = new MediaPlayer();
        // Resetting on completion returns the player to its idle state, so the next section can
        // give it a new data source.
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
            }
        });
        tvTitle.setText(testName);
        tvPlayTimeEnd.setText(FormatUtil.timeToShowString(testDuration));
        // The seek bar spans the whole test in seconds and only displays progress: it is disabled,
        // and only setProcess moves it.
        sbPlay.setMax(testDuration);
        sbPlay.setEnabled(false);

        // Order matters here. The part list needs allSection, the Timer must exist before
        // playNextTest schedules section tasks on it, and the video view must be configured before
        // the first video section starts it.
        initlvPart();
        timer = new Timer();
        show();

        initVideoView();
        playNextTest();
        // Permissions are requested after playback starts; the scoring engine is initialised only
        // once they are granted.
        requestAllPermissions();
        // When run, this task shows a toast from the UI thread and closes the screen; onDestroy
        // cancels it if it is still pending.
        taskBack = new TimerTask() {
            @Override
            public void run() {
                SHVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("试题试用时间结束");
                    }
                });
                finish();
            }
        };


    }

    private List<Integer> sectionForPartInt;

    /**
     * Builds the jump-to-part list from top-level sections and wires each row to the timeline
     * position where its section begins.
     */
    private void initlvPart() {
        lvPart.setDivider(null);

        PartAdapter partAdapter = new PartAdapter(this);

        sectionForPartInt = new ArrayList<>();
        for (int i = 0; i < allSection.size(); i++) {
            SHLocalTestSection shLocalTestSection = allSection.get(i);
            // A section is listed when its id is at least 1000, it has no parent, and its depict
            // text is not 结束; the id must parse as an integer. sectionForPartInt keeps each row's
            // index into allSection so a click can map back to it.
            if (Integer.valueOf(shLocalTestSection.getId()) >= 1000 && shLocalTestSection.getParentId() == null && !shLocalTestSection.getDepict().equals("结束")) {
                partAdapter.addItem(shLocalTestSection.getDepict());
                sectionForPartInt.add(i);
            }
        }
        lvPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show();
                lvPart.setVisibility(View.GONE);
                // The pending advance of the section being left is cancelled first; otherwise it
                // would fire and skip past the chosen part.
                if (taskPlay != null) {
                    taskPlay.cancel();
                }
                // The start second is the sum of all earlier sections' showTime. With showTimes
                // 10, 20 and 15, choosing index 2 gives preTime 30, so curStartTime and curProcess
                // become 30 and curEndTime becomes 45.
                curSectionPosition = sectionForPartInt.get(position);
                SHLocalTestSection shLocalTestSection = allSection.get(curSectionPosition);
                int showTime = shLocalTestSection.getShowTime();
                int preTime = 0;
                for (int i = 0; i < curSectionPosition; i++) {
                    preTime += allSection.get(i).getShowTime();
                }
                curStartTime = preTime;
                curProcess = preTime;
                curEndTime = curProcess + showTime;
                setProcess();
                playTest(shLocalTestSection, showTime);
            }
        });
        lvPart.setAdapter(partAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen goes through the same pausePlay as the play button, so media,
        // countdowns and recording stop together.
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        // Releases the scoring engine and both players, stops the sections' timer, then moves this
        // attempt's recordings into its learn record folder through clearCache.
        super.onDestroy();
        SkEgnManager.getInstance(this).recycle();
        if (taskBack != null) {
            taskBack.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        videoView.stopPlayback();
        if (mRecordPlayer != null)
            mRecordPlayer.release();
        if (audioPlayer != null)
            audioPlayer.release();
        //录音文件复制到learnrecord目录下
        if (mSectionAdapter != null) {
            clearCache();
        }
    }


    /**
     * 播放下一个
     */
    private void playNextTest() {
        // Advances the section index, or runs the end-of-test path instead once past the last
        // section. With sections of 10, 20 and 15 seconds, moving from index 0 (ending at 10) to
        // index 1 sets curStartTime and curProcess to 10 and curEndTime to 30.
        if (curSectionPosition < allSection.size() - 1) {
            curSectionPosition++;
        } else {
            // The end path runs on the UI thread. It pins the progress at curEndTime, cancels the
            // ticker and the advance task, and pauses. It then resets the timeline to its initial
            // values with index -1 and shows the loading cover until getCheckstudylog runs 5000 ms
            // later.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curProcess = curEndTime;
                    setProcess();
                    ToastUtils.showShortToast("试题播放结束");
                    if (taskSetProcess != null) {
                        taskSetProcess.cancel();
                    }
                    if (taskPlay != null) {
                        taskPlay.cancel();
                    }
                    pausePlay();
                    curSectionPosition = -1;
                    curProcess = 0;
                    curStartTime = 0;
                    curEndTime = 0;
                    loadingbg.setVisibility(View.VISIBLE);
                    //延时5秒，等待数据上传完成后获取学习记录
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCheckstudylog(testId);
                        }
                    }, 5000);
                }
            });
            return;
        }
        SHLocalTestSection shLocalTestSection = allSection.get(curSectionPosition);
        int showTime = shLocalTestSection.getShowTime();
        curStartTime = curEndTime;
        curProcess = curStartTime;
        // setProcess reads only curProcess, so calling it before curEndTime is updated does not
        // change what is shown.
        setProcess();
        curEndTime = curStartTime + showTime;
        playTest(shLocalTestSection, showTime);


    }

    /**
     * 播放上一个
     */
    private void playPreTest() {
        // Steps back one section by rebuilding its bounds from the current start. At index 2 with
        // curStartTime 30, going back to index 1 with showTime 20 sets curEndTime to 30 and
        // curStartTime and curProcess to 10.
        if (curSectionPosition > 0) {
            curSectionPosition--;
        } else {
            // At the first section it replays section 0 from second 0 and leaves curStartTime and
            // curEndTime unchanged.
            curProcess = 0;
            setProcess();
            SHLocalTestSection shLocalTestSection = allSection.get(0);
            playTest(shLocalTestSection, shLocalTestSection.getShowTime());
            return;
        }
        SHLocalTestSection shLocalTestSection = allSection.get(curSectionPosition);
        int showTime = shLocalTestSection.getShowTime();
        curEndTime = curStartTime;
        curStartTime = curStartTime - showTime;
        curProcess = curStartTime;
        setProcess();
        playTest(shLocalTestSection, showTime);
    }

    /**
     * Starts one section. It first stops whatever the previous section left running, then starts
     * the countdown for a prompt section and the media for each data item. Any exception is caught
     * at the end, so a failing item stops the rest of this section's setup without closing the
     * screen.
     */
    private void playTest(SHLocalTestSection shLocalTestSection, int showTime) {
        try {
            List<SHLocalTestSection.DataListBean> dataList = shLocalTestSection.getDataList();
            // A cancelled countdown would otherwise leave its last number on screen, so the tip
            // text is hidden as well.
            if (taskPrepare != null) {
                taskPrepare.cancel();
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTipTime.setVisibility(View.GONE);
                    }
                });
            }
            if (taskRecord != null) {
                taskRecord.cancel();
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTipTime.setVisibility(View.GONE);
                    }
                });
                // An unfinished recording from the previous section is stopped after the calling
                // thread pauses for 500 ms. Every caller of playTest in this class runs it on the
                // UI thread.
                if (isRecord) {
                    try {
                        Thread.currentThread().sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    SkEgnManager.getInstance(this).stopRecord();

                    isRecord = false;

                }

            }
            // Video and audio from the previous section are stopped before the new items start, so
            // the previous section's media does not overlap the new one.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.reset();
            }
            // Prompt sections get a countdown only while playing; when paused, startPlay starts it
            // later with the remaining seconds.
            if (shLocalTestSection.getPromptText().equals("准备") && isPlay) {//准备
                beginPrepareTimeTask(showTime);
            }
            if (shLocalTestSection.getPromptText().equals("开始录音") && isPlay)//开始录音
                beginRecordTimeTask(showTime);
            for (SHLocalTestSection.DataListBean i : dataList) {
                LogUtil.e("dataType:" + i.getDataType());
                // dataType records only image (2) and video (4) items. An audio item (3) leaves it
                // unchanged, so pause, resume, prev and next follow the last image or video item
                // seen.
                switch (i.getDataType()) {
                    case 2://显示图片
                        dataType = i.getDataType();
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoView.setVisibility(View.GONE);
                                ivTest.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext())
                                        .load(mLocalQuestion.getPath() + File.separator + i.getFileName())
                                        .into(ivTest);
                            }
                        });
                        LogUtil.e(mLocalQuestion.getPath() + File.separator + i.getFileName());
                        // An image section ends by timer: beginPlayTask moves on after showTime
                        // seconds and ticks the progress each second.
                        if (isPlay)
                            beginPlayTask(showTime);//播放

                        break;
                    case 3://播放音频
                        try {
                            // Each audio item resets the shared player first. prepare runs
                            // synchronously, so a large file delays the rest of playTest.
                            audioPlayer.reset();
                            audioPlayer.setDataSource(mLocalQuestion.getPath() + File.separator + i.getFileName());
                            audioPlayer.prepare();
                            if (isPlay)
                                audioPlayer.start();
                            LogUtil.e(mLocalQuestion.getPath() + File.separator + i.getFileName());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4://播放视频
                        // Video sections re-apply the player options and listeners each time. They
                        // end through the completion listener rather than a timer, and the ticker
                        // only approximates the video position until startPlay recomputes it.
                        initVideoView();
                        dataType = i.getDataType();
                        ivTest.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(mLocalQuestion.getPath() + File.separator + i.getFileName());
                        LogUtil.e(mLocalQuestion.getPath() + File.separator + i.getFileName());
                        if (isPlay) {
                            videoView.start();
                            beginSetProcessTask();//进度
                        }

                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the move to the next section showTime seconds from now (7 seconds left gives a
     * 7000 ms delay) and restarts the progress ticker. A TimerTask cannot be scheduled twice, so a
     * new one replaces the cancelled task each time.
     */
    private void beginPlayTask(int showTime) {
        if (taskPlay != null) {
            taskPlay.cancel();
        }
        taskPlay = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's thread, so playNextTest is posted to the UI thread,
                // where the views and players are used.
                SHVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playNextTest();
                    }
                });

            }
        };
        timer.schedule(taskPlay, showTime * 1000);
        beginSetProcessTask();//进度
    }

    /**
     * Adds one second to curProcess every second, starting one second from now. Cancelling the old
     * task first keeps a single ticker; two would count twice as fast.
     */
    private void beginSetProcessTask() {
        if (taskSetProcess != null) {
            taskSetProcess.cancel();
        }
        taskSetProcess = new TimerTask() {
            @Override
            public void run() {
                curProcess++;
                setProcess();

            }
        };
        timer.schedule(taskSetProcess, 1000, 1000);//进度
    }

    /**
     * Shows a green countdown of showTime seconds that hides itself after reaching zero. It only
     * keeps time and does not move to the next section.
     */
    private void beginPrepareTimeTask(int showTime) {
        if (taskPrepare != null) {
            taskPrepare.cancel();
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTipTime.setText(showTime + "s");
                tvTipTime.setTextColor(getResources().getColor(R.color.green_ff22ac38));
                tvTipTime.setVisibility(View.VISIBLE);
            }
        });
        // A one-element array lets the anonymous task change a counter it shares with its UI
        // runnables. With showTime 3 the text reads 3s, then 2s, 1s and 0s at 1, 2 and 3 seconds;
        // at 4 seconds the tip is hidden and the task cancels itself.
        final int[] time = {showTime};
        taskPrepare = new TimerTask() {
            @Override
            public void run() {

                if (time[0] == 0) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTipTime.setVisibility(View.GONE);
                        }
                    });

                    this.cancel();
                } else {
                    time[0]--;
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTipTime.setText(time[0] + "s");

                        }
                    });
                }


            }
        };
        timer.schedule(taskPrepare, 1000, 1000);
    }


    public String curRecordName;

    /**
     * Starts scoring for a record section, then runs a red countdown of showTime seconds that
     * stops the recording when it reaches zero. The engine is started or restarted only for
     * ScoreGad entries whose itemId equals the current section's id and whose parent section is
     * found.
     */
    private void beginRecordTimeTask(int showTime) {
        if (taskRecord != null) {
            taskRecord.cancel();
        }
        for (int i = 0; i < scoreGads.size(); i++) {
            ScoreGad scoreGad = scoreGads.get(i);
            String itemId = scoreGad.getItemId();

            if (allSection.get(curSectionPosition).getId().equals(itemId)) {
                String test_answer = "";
                // Reference answers are joined with |, so texts a and b give "a|b". A single
                // answer gives its text alone, and an empty list gives an empty string.
                for (ScoreGad.ReferenceAnswerListBean referenceAnswer : scoreGad.getReferenceAnswerList()) {
                    if (test_answer.isEmpty()) {
                        test_answer = referenceAnswer.getText();
                    } else {
                        test_answer = test_answer + "|" + referenceAnswer.getText();
                    }
                }
                // This local list shadows the field and is read again from mLocalQuestion; the
                // lookups below use it.
                List<SHLocalTestSection> allSection = mLocalQuestion.getAllSection();
                SHLocalTestSection parentSection = null;
                for (int j = 0; j < allSection.size(); j++) {
                    SHLocalTestSection section = allSection.get(j);
                    if (section.getId().equals(allSection.get(curSectionPosition).getParentId())) {
                        parentSection = section;
                        break;
                    }
                }
                //没有找到父级试题则跳过该题
                if (parentSection == null) {
                    continue;
                }
                // The recording file is named from the parent's and the section's answer titles
                // with one space between, so titles A and B give "A B". The name is read only when
                // onRecordEnd runs, so a later section can change it first.
                curRecordName = parentSection.getAnswerTitle() + " " + allSection.get(curSectionPosition).getAnswerTitle();
                // If a recording is already open, the engine restarts it instead of starting a
                // second one.
                if (isRecord) {
                    SkEgnManager.getInstance(SHVideoActivity.this)
                            .restartRecord();
                } else {
                    try {
                        final String finalTestAnswer = test_answer;
                        SkEgnManager.getInstance(SHVideoActivity.this)
                                .startRecord(scoreGad.getCoreType(),
                                        test_answer,
                                        scoreGad.getQType(), new OnRecordListener() {


                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int vadStatus, int soundIntensity) {
                                                // When the engine reports vadStatus 2, the recording
                                                // is stopped early, before the countdown runs out.
                                                if (vadStatus == 2) {
                                                    SkEgnManager.getInstance(SHVideoActivity.this)
                                                            .stopRecord();
                                                }

                                            }

                                            @Override
                                            public void onRecordEnd(String score) {
                                                try {
                                                    File externalFilesDir = getExternalFilesDir(null);
                                                    // Uses the app's internal files directory when the
                                                    // external one is missing.
                                                    if (externalFilesDir == null || !externalFilesDir.exists()) {
                                                        externalFilesDir = getFilesDir();
                                                    }
                                                    File file = new File(externalFilesDir.getPath() + File.separator + "record");

                                                    // Only the last entry returned by listFiles is moved
                                                    // into the question's my-record folder under
                                                    // curRecordName; the mkdirs call below creates that
                                                    // folder on first use.
                                                    if (file.exists()) {
                                                        File[] files = file.listFiles();
                                                        if (files.length > 0) {
                                                            File file1 = files[files.length - 1];
                                                            Log.e("录音排查______file", file1.getAbsolutePath());
                                                            if (file1.exists()) {
                                                                String myRecordFolderPath = mLocalQuestion.getMyRecordFolderPath();
                                                                new File(myRecordFolderPath).mkdirs();
                                                                File dest = new File(myRecordFolderPath + File.separator + curRecordName);
                                                                Log.e("录音排查dest", dest.getAbsolutePath());
                                                                file1.renameTo(dest);
                                                            }
                                                        }
                                                    }

                                                    JSONObject jsonObject = new JSONObject(score);
                                                    Log.e("录音排查data", score);
                                                    String audioUrl = jsonObject.getString("audioUrl");
                                                    Log.e("录音排查audioUrl", audioUrl);
                                                    JSONObject result = jsonObject.getJSONObject("result");
                                                    JSONArray sentences = result.optJSONArray("sentences");
                                                    int overall;
                                                    // choice.rec results carry their percentage in
                                                    // confidence, and every other core type is read from
                                                    // overall. Either key, if missing, throws.
                                                    if (scoreGad.getCoreType().equals("choice.rec")) {
                                                        overall = result.getInt("confidence");
                                                    } else {
                                                        overall = result.getInt("overall");
                                                    }
                                                    String details;
                                                    if (sentences != null) {
                                                        details = sentences.toString();
                                                    } else {
                                                        details = "";
                                                    }
                                                    // For sent.eval results without a sentences array,
                                                    // the per-word scores are rebuilt into one
                                                    // SentencesBean. It holds each word's text,
                                                    // character type, score and time span, so the
                                                    // uploaded details have the same JSON shape as a
                                                    // sentences array.
                                                    if (details.equals("") && scoreGad.getCoreType().equals("sent.eval")) {
                                                        Gson gson = new Gson();
                                                        RecordEndBean recordEndBean = gson.fromJson(result.toString(), new TypeToken<RecordEndBean>() {
                                                        }.getType());
                                                        SentencesBean sentencesBean = new SentencesBean();
                                                        sentencesBean.setOverall(recordEndBean.getOverall());
                                                        List<SentencesBean.DetailsBean> details1 = new ArrayList<>();
                                                        List<RecordEndBean.WordsBean> words = recordEndBean.getWords();
                                                        for (int j = 0; j < words.size(); j++) {
                                                            RecordEndBean.WordsBean wordsBean = words.get(j);
                                                            SentencesBean.DetailsBean detailsBean = new SentencesBean.DetailsBean();
                                                            detailsBean.setWord(wordsBean.getWord());
                                                            detailsBean.setCharType(wordsBean.getCharType());
                                                            detailsBean.setOverall(wordsBean.getScores().getOverall());
                                                            detailsBean.setStart(wordsBean.getSpan().getStart());
                                                            detailsBean.setEnd(wordsBean.getSpan().getEnd());
                                                            details1.add(detailsBean);
                                                        }
                                                        sentencesBean.setDetails(details1);
                                                        List<SentencesBean> sentencesBeans = new ArrayList<SentencesBean>();
                                                        sentencesBeans.add(sentencesBean);
                                                        details = gson.toJson(sentencesBeans);
                                                    }
                                                    // overall is a percentage of the item's total score:
                                                    // a total of 5 and an overall of 80 give 5 * 80 /
                                                    // 100.0 = 4.0 before FormatUtil.getScore formats it.
                                                    String resultScore = "" + FormatUtil.getScore(scoreGad.getTotalScore() * overall / 100.0);
                                                    // The score row is stored under testToken before the
                                                    // upload, so the local result exists even if the
                                                    // upload fails.
                                                    DbUtil.setList(testToken + "", scoreGad.getItemId(), resultScore, "1", audioUrl, scoreGad.getTotalScore() + "", finalTestAnswer);
                                                    // The upload target depends on the mode. Both
                                                    // callbacks show failures as toasts on the UI
                                                    // thread, and a lost login opens the login screen.
                                                    if (homework_id == null)
                                                        VideoModel.getInstance().upLoadLearnRecord(testId, testToken + "", scoreGad.getItemId(), resultScore, "1", audioUrl, type, scoreGad.getTotalScore() + "", finalTestAnswer, details, new ICallBack() {
                                                            @Override
                                                            public void onSuccess(String code, Object data) {

                                                            }

                                                            @Override
                                                            public void onFailed(final String error) {
                                                                SHVideoActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtils.showShortToast(error);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onBackLogin() {
                                                                SHVideoActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                                    }
                                                                });
                                                                LoginActivity.launch(SHVideoActivity.this);
                                                            }
                                                        });
                                                    else
                                                        VideoModel.getInstance().upLoadHomeworkLearnRecord(homework_id, class_id, testId, testToken + "", scoreGad.getItemId(), resultScore, "1", audioUrl, type, scoreGad.getTotalScore() + "", finalTestAnswer, details, new ICallBack() {
                                                            @Override
                                                            public void onSuccess(String code, Object data) {
                                                            }

                                                            @Override
                                                            public void onFailed(final String error) {
                                                                SHVideoActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtils.showShortToast(error);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onBackLogin() {
                                                                SHVideoActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                                    }
                                                                });
                                                                LoginActivity.launch(SHVideoActivity.this);
                                                            }
                                                        });
                                                } catch (
                                                        JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isRecord = true;

                }

            }
        }
        // The countdown shows even when no ScoreGad matched, so a record section without scoring
        // still runs its timer.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTipTime.setText(showTime + "s");
                tvTipTime.setTextColor(getResources().getColor(R.color.red_ffea505c));
                tvTipTime.setVisibility(View.VISIBLE);
            }
        });
        final int[] time = {showTime};
        taskRecord = new TimerTask() {
            @Override
            public void run() {
                // Counts the same way as the prepare countdown; at zero the recording is stopped
                // on the UI thread before the task cancels itself.
                if (time[0] == 0) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTipTime.setVisibility(View.GONE);
                            if (isRecord) {
                                SkEgnManager.getInstance(SHVideoActivity.this).stopRecord();
                                isRecord = false;
                            }
                        }
                    });


                    this.cancel();
                } else {
                    time[0]--;
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTipTime.setText(time[0] + "s");
                        }
                    });
                }


            }
        };
        timer.schedule(taskRecord, 1000, 1000);
    }

    public MediaPlayer mRecordPlayer;//我的录音播放用
    /**
     * Drives the side list slide. While the Scroller is still moving, it sets the video's left
     * margin to the current x and keeps the list's right edge attached. It reposts itself on
     * mHandler until computeScrollOffset returns false.
     */
    private Runnable mRunnableMove = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {//返回true，表示滑动未完成
                int currX = mScroller.getCurrX();
                RelativeLayout.LayoutParams viewListLp = (RelativeLayout.LayoutParams) viewList.getLayoutParams();
                // With a list 300 px wide, currX going from 0 to -300 moves the video's left
                // margin from 0 to -300. Meanwhile the list's right margin goes from -300 to 0,
                // bringing the list fully on-screen.
                viewListLp.rightMargin = -mViewListWidth - currX;
                viewList.setLayoutParams(viewListLp);
                RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                videoViewLp.leftMargin = currX;
                videoView.setLayoutParams(videoViewLp);
                mHandler.post(mRunnableMove);
            }
        }
    };

    private int dataType;
    /**
     * Receives message 0 from the video completion thread and runs playNextTest on the main
     * thread.
     */
    private Handler next_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    playNextTest();
                    break;
                default:
                    break;
            }
        }
    };
    public MediaPlayer audioPlayer;
    private TimerTask taskBack;

    /**
     * Copies curProcess to the seek bar and the elapsed-time text on the UI thread, so the Timer
     * tasks can call it directly.
     */
    private void setProcess() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sbPlay.setProgress(curProcess);
                tvPlayTimeCur.setText(FormatUtil.timeToShowString(curProcess));//当前播放时间
            }
        });
    }

    // 初始化VideoView
    private void initVideoView() {
        // Configures the player and its listeners. playTest calls it again for every video item,
        // replacing the previous listeners.
        AVOptions options = new AVOptions();//播放控件参数设置
        options.setInteger("mediacodec", MEDIA_CODEC);
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(1);
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion is forwarded through a short-lived thread and next_handler, so the
                // next section starts on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        next_handler.sendEmptyMessage(0);
                    }
                }.start();
            }
        });

        // A touch anywhere on the video toggles the controls; returning false leaves the event for
        // the view's own handling.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing) {
                    hide();
                } else {
                    show();
                }
                return false;
            }
        });
    }


    /**
     * Opens the player in practice mode: with no homework_id extra, results go to
     * upLoadLearnRecord.
     */
    public static void launch(Activity activity, LocalQuestion localQuestion, String flag) {
        Intent intent = new Intent(activity, SHVideoActivity.class);
        intent.putExtra(EXTRA_LOCALQUESTION, localQuestion);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * Opens the player in homework mode; onCreate reads the homework and class ids back.
     */
    public static void launch(Activity activity, LocalQuestion localQuestion, String flag, String homework_id, String class_id) {
        Intent intent = new Intent(activity, SHVideoActivity.class);
        intent.putExtra(EXTRA_LOCALQUESTION, localQuestion);
        intent.putExtra("flag", flag);
        intent.putExtra("homework_id", homework_id);
        intent.putExtra("class_id", class_id);
        activity.startActivity(intent);
    }

    /**
     * 显示控制栏，超时后自动隐藏
     */
    public void show() {
        // Each call to show first closes the side list if it is open, which also resumes playback
        // through hideList. Removing the pending FADE_OUT before posting a new one restarts the
        // 5000 ms timeout, so an older message cannot hide the controls early.
        hideList();
        mHandler.removeMessages(FADE_OUT);
        isShowing = true;
        llTitle.setVisibility(View.VISIBLE);
        if (homework_id == null) {
            ivAnswer.setVisibility(View.VISIBLE);
        }
        ivMyRecord.setVisibility(View.VISIBLE);
        viewPlayController.setVisibility(View.VISIBLE);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), sDefaultTimeout);
    }

    /**
     * 隐藏控制栏
     */
    public void hide() {
        // Hides all controls, including the part list and the answer button in either mode; show
        // brings the answer button back only in practice mode.
        mHandler.removeMessages(SHOW_PROGRESS);
        isShowing = false;
        lvPart.setVisibility(View.GONE);
        llTitle.setVisibility(View.GONE);
        ivAnswer.setVisibility(View.GONE);
        ivMyRecord.setVisibility(View.GONE);
        viewPlayController.setVisibility(View.GONE);
    }

    /**
     * 滑出侧边列表并暂停播放
     */
    private void showList() {
        // Hides the controls and pauses before sliding, so the list appears over a stopped test.
        hide();
        pausePlay();
        // The width is measured on first use, after the view has been laid out, and reused
        // afterwards.
        if (mViewListWidth == 0) {
            mViewListWidth = viewList.getWidth();
        }
        RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Scrolls from the video's current left margin to -mViewListWidth over 1000 ms. Starting
        // from the current margin lets a slide reverse midway without jumping.
        mScroller.startScroll(videoViewLp.leftMargin, 0, -mViewListWidth - videoViewLp.leftMargin, 0, 1000);
        mHandler.post(mRunnableMove);
        isListShow = true;
    }

    /**
     * 收起侧边列表并继续播放
     */
    private void hideList() {
        // Does nothing unless the list is open. Otherwise it stops any recording being played
        // back, slides the margins back to 0 over 1000 ms and restarts playback.
        if (isListShow) {
            if (isPlayRecord) {
                mRecordPlayer.reset();
                isPlayRecord = false;
            }
            RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            mScroller.startScroll(videoViewLp.leftMargin, 0, -videoViewLp.leftMargin, 0, 1000);
            mHandler.post(mRunnableMove);
            isListShow = false;
            startPlay();
        }
    }

    /**
     * 显示答案标题列表，点击后显示答案文本
     */
    private void changeOnItemClick() {
        // Lists one title per record section that has a parent section: the parent's answer title
        // directly followed by the section's, so A and B give "AB". The click listener set here
        // reads the answer of allRecordSection at the clicked position.
        mSectionAdapter.clear();
        allRecordSection = mLocalQuestion.getAllRecordSection();
        allSection = mLocalQuestion.getAllSection();
        for (int i = 0; i < allRecordSection.size(); i++) {
            AnswerTextAdapter answerTextAdapter = new AnswerTextAdapter(this);
            for (SHLocalTestSection shLocalTestSection : allSection) {
                if (shLocalTestSection.getId().equals(allRecordSection.get(i).getParentId())) {
                    answerTextAdapter.setString(shLocalTestSection.getAnswerTitle() + allRecordSection.get(i).getAnswerTitle());
                    mSectionAdapter.addSection(answerTextAdapter);
                    break;
                }
            }
        }
        if (mSectionAdapter.getCount() > 0) {
            lvSide.setAdapter(mSectionAdapter);
        }
        lvSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the titles with two rows: a 返回 row at position 0 and the section's
                // answer text, read from its file as UTF-8. Clicking row 0 rebuilds the titles
                // through changeOnItemClick.
                mSectionAdapter.clear();
                AnswerTextAdapter backAdapter = new AnswerTextAdapter(SHVideoActivity.this);
                backAdapter.setString("返回");
                mSectionAdapter.addSection(backAdapter);
                AnswerTextAdapter answerAdapter = new AnswerTextAdapter(SHVideoActivity.this);
                answerAdapter.setString(SystemUtils.readFileToString(mLocalQuestion.getTextAnswerPath(allRecordSection.get(position)), "UTF-8"));
                mSectionAdapter.addSection(answerAdapter);
                SHVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lvSide.setAdapter(mSectionAdapter);
                    }
                });
                lvSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {//返回
                            changeOnItemClick();
                        }
                    }
                });
            }
        });
    }

    /**
     * Resumes from the saved timeline. When the test has ended and curSectionPosition is -1, it
     * starts again from the first section.
     */
    private void startPlay() {
        if (curSectionPosition < 0) {
            playNextTest();
        }
        iBtnPlay.setBackgroundResource(R.drawable.sel_btn_pause);
        isPlay = true;
        if (allSection.get(curSectionPosition).getPromptText().equals("准备")) {
            // Countdowns resume with the remaining seconds: with curEndTime 45 and curProcess 38
            // they restart at 7.
            beginPrepareTimeTask(curEndTime - curProcess);
        }
        if (allSection.get(curSectionPosition).getPromptText().equals("开始录音")) {
            beginRecordTimeTask(curEndTime - curProcess);
        }
        int dataType = this.dataType;
        if (dataType == 2) {
            // For image sections, audio resumes only if the player still holds a prepared clip,
            // and the advance is rescheduled for the remaining seconds.
            if (audioPlayer.getDuration() > 0) {
                audioPlayer.start();
            }
            beginPlayTask(curEndTime - curProcess);
        } else if (dataType == 4) {
            videoView.start();
            // For video, progress is recomputed from the player's position. The cast applies
            // before the division, so curStartTime 30 and a position of 12500 ms give 30 + 12 =
            // 42.
            curProcess = curStartTime + (int) videoView.getCurrentPosition() / 1000;
            setProcess();
            beginSetProcessTask();
        }
    }

    /**
     * Stops the ticker and both countdowns and pauses the engine's recording. A cancelled
     * countdown is not resumed; startPlay creates a new one.
     */
    private void pausePlay() {
        if (taskSetProcess != null) {
            taskSetProcess.cancel();
        }
        iBtnPlay.setBackgroundResource(R.drawable.sel_btn_play);
        if (isRecord) {
            SkEgnManager.getInstance(this).pauseRecord();
        }
        isPlay = false;
        if (taskPrepare != null) {
            taskPrepare.cancel();
        }
        if (taskRecord != null) {
            taskRecord.cancel();
        }
        int dataType = this.dataType;
        // Image sections cancel their scheduled advance, which startPlay reschedules. Video
        // sections just pause the view, since their advance comes from completion.
        if (dataType == 2) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            if (taskPlay != null) {
                taskPlay.cancel();
            }
        } else if (dataType == 4) {
            videoView.pause();
        }
    }

    private void requestAllPermissions() {
        // Asks for microphone and storage access. The cloud scoring engine is initialised with the
        // stored session id only in onGranted, and nothing happens on denial.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        SkEgnManager.getInstance(SHVideoActivity.this)
                                .initCloudEngine("YOUR_APP_KEY", "YOUR_SECRET_KEY", SpUtil.getSid());
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
    }

    /**
     * Copies this attempt's recordings into the learn record folder keyed by testToken and adds a
     * matching local learn record row with its time. It then deletes both the my-record folder and
     * the raw record folder, so the next session starts empty.
     */
    private void clearCache() {
        String myRecordFolderPath = mLocalQuestion.getMyRecordFolderPath();
        FileUtil.copyFolderFile(myRecordFolderPath, FileUtil.getLearnRecordPath(this, testToken + ""));
        DbUtil.insertLocalLearnRecord(mLocalQuestion.getTestId(), mLocalQuestion.getName(), testToken + "", type, "",
                "app", SystemUtils.longToTime(String.valueOf(testToken)));
        FileUtil.deleteSDFile(myRecordFolderPath);
        FileUtil.deleteSDFile(FileUtil.getExternalFilePath(this) + File.separator + "record");
    }

    /**
     * Prev and next share the same teardown. Each restarts the controls' timeout, stops the
     * ticker, resets a loaded audio clip, and either cancels the image advance or pauses the video
     * before moving one section.
     */
    @OnClick(R.id.iBtnPrev)
    public void iBtnPrev(View view) {
        show();
        if (taskSetProcess != null) {
            taskSetProcess.cancel();
        }
        int dataType = this.dataType;
        if (dataType == 2) {
            if (audioPlayer.getDuration() > 0) {
                audioPlayer.reset();
            }
            if (taskPlay != null) {
                taskPlay.cancel();
            }
        } else if (dataType == 4) {
            if (audioPlayer.getDuration() > 0) {
                audioPlayer.reset();
            }
            videoView.pause();
        }
        playPreTest();
    }

    @OnClick(R.id.iBtnPlay)
    public void iBtnPlay(View view) {
        show();
        // Toggles between pausePlay and startPlay based on isPlay. show runs first so the controls
        // stay visible for the full timeout.
        if (isPlay) {
            pausePlay();
        } else {
            startPlay();
        }
    }

    @OnClick(R.id.iBtnNext)
    public void iBtnNext(View view) {
        show();
        if (taskSetProcess != null) {
            taskSetProcess.cancel();
        }
        int dataType = this.dataType;
        if (dataType == 2) {
            if (audioPlayer.getDuration() > 0) {
                audioPlayer.reset();
            }
            if (taskPlay != null) {
                taskPlay.cancel();
            }
        } else if (dataType == 4) {
            if (audioPlayer.getDuration() > 0) {
                audioPlayer.reset();
            }
            videoView.pause();
        }
        playNextTest();
    }

    /**
     * Opens the side list with one row per file in the question's my-record folder. file.list
     * returns null when the folder does not exist, which leaves the list empty.
     */
    @OnClick(R.id.ivMyRecord)
    public void ivMyRecord(View view) {
        showList();
        tvSideTitle.setText(R.string.myrecord);
        File file = new File(mLocalQuestion.getMyRecordFolderPath());
        LogUtil.e(mLocalQuestion.getMyRecordFolderPath());
        String[] fileNames = file.list();
        lvSide.setAdapter(null);
        mSectionAdapter.clear();
        final RecordAdapter recordAdapter = new RecordAdapter(this);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                recordAdapter.addItem(file.getPath() + File.separator + fileName);
            }
            if (recordAdapter.getCount() > 0) {
                recordAdapter.setAnswer(false);
                mSectionAdapter.addSection(recordAdapter);
            }
            if (mSectionAdapter.getCount() > 0) {
                lvSide.setAdapter(mSectionAdapter);
            }
        }
        lvSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's icon view is taken through the adapter's getView, with the clicked
                // view passed in.
                final ImageView ivRecord = (ImageView) recordAdapter.getView(position, view, parent).findViewById(R.id.ivRecord);
                // Tapping the row that is playing stops it. Tapping another row resets the old
                // row's icon before the new recording starts.
                if (isPlayRecord) {
                    if (position == playRecordPosition) {
                        //再次点击正在播放的录音则停止
                        mRecordPlayer.reset();
                        isPlayRecord = false;
                        Glide.with(getApplicationContext()).load(R.drawable.new_ic_sound).centerCrop().dontAnimate().into(ivRecord);
                        return;
                    }
                    //恢复上一条录音的图标
                    Glide.with(getApplicationContext()).load(R.drawable.new_ic_sound).centerCrop().dontAnimate()
                            .into((ImageView) recordAdapter.getView(playRecordPosition, playRecordView, null).findViewById(R.id.ivRecord));
                }
                // Only String items, the full file paths added above, are played.
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition != null && itemAtPosition instanceof String) {
                    String path = (String) itemAtPosition;
                    mRecordPlayer.reset();
                    try {
                        mRecordPlayer.setDataSource(path);
                        mRecordPlayer.prepare();
                        mRecordPlayer.start();
                        isPlayRecord = true;
                        playRecordPosition = position;
                        playRecordView = view;
                        Glide.with(getApplicationContext()).load(R.drawable.gif_sound).centerCrop().dontAnimate().into(ivRecord);
                        // Completion or error clears isPlayRecord and restores the row's static
                        // icon. onError returns false, so MediaPlayer also calls the completion
                        // listener.
                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                isPlayRecord = false;
                                Glide.with(getApplicationContext()).load(R.drawable.new_ic_sound).centerCrop().dontAnimate().into(ivRecord);
                            }
                        });
                        mRecordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                isPlayRecord = false;
                                Glide.with(getApplicationContext()).load(R.drawable.new_ic_sound).centerCrop().dontAnimate().into(ivRecord);
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens the side list and fills it with answer titles through changeOnItemClick.
     */
    @OnClick(R.id.ivAnswer)
    public void ivAnswer(View view) {
        showList();
        tvSideTitle.setText(R.string.answer);
        lvSide.setAdapter(null);
        mSectionAdapter.clear();
        changeOnItemClick();
    }

    @OnClick(R.id.tvPart)
    public void tvPart(View view) {
        show();
        if (lvPart.getVisibility() == View.VISIBLE) {
            lvPart.setVisibility(View.GONE);
        } else {
            lvPart.setVisibility(View.VISIBLE);
            // The part list grows from 30% to full size over 200 ms, pivoting at its bottom
            // centre.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(200);
            lvPart.startAnimation(scaleAnimation);
        }
    }

    /**
     * Tapping the image toggles the controls the same way touching the video does.
     */
    @OnClick(R.id.ivTest)
    public void ivTest(View view) {
        if (isShowing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Taps on the control bar or the title bar only restart the hide timeout and keep the controls
     * up.
     */
    @OnClick(R.id.viewPlayController)
    public void viewPlayController(View view) {
        show();
    }

    @OnClick(R.id.llTitle)
    public void llTitle(View view) {
        show();
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /**
     * 获取本次测试的学习记录
     */
    public void getCheckstudylog(String test_id) {
        // Hides the loading cover shown at test end, then asks for this attempt's learn record.
        // Practice mode looks it up by testToken and test id, homework mode by homework, class and
        // test id. A lost login clears the stored session id before opening the login screen.
        loadingbg.setVisibility(View.GONE);
        if (homework_id == null) {
            HomeworkSystemModel.getInstance().getCheckstudylog_ls(testToken, test_id, new ICallBack() {
                @Override
                public void onSuccess(String code, final Object json) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toLearnRecordInfoActivity(json);
                        }
                    });
                }

                @Override
                public void onFailed(final String error) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(SHVideoActivity.this);
                }
            });
        } else {
            HomeworkSystemModel.getInstance().getCheckstudylog(homework_id + "", class_id + "", test_id, "", new ICallBack() {
                @Override
                public void onSuccess(String code, final Object json) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toLearnRecordInfoActivity(json);
                        }
                    });
                }

                @Override
                public void onFailed(final String error) {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    SHVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(SHVideoActivity.this);
                }
            });
        }
    }

    private void toLearnRecordInfoActivity(Object json) {
        Gson gson = new Gson();
        // Parses the response string into HomeworkCheckstudylogBean. With a non-empty list, the
        // record is shown in LearnRecordInfoActivity with its list re-serialised as JSON, and this
        // screen closes. Otherwise a toast reports no record and the screen stays open.
        HomeworkCheckstudylogBean.DataBean data = gson.fromJson((String) json, HomeworkCheckstudylogBean.class).getData();
        if (data.getList().size() != 0) {
            LearnRecordInfoActivity.launch(this, new LocalLearnRecord(null, data.getTest_id(), data.getTest_name(), testToken + "", "",
                    gson.toJson(data.getList()), "", "android", SystemUtils.longToTime(String.valueOf(testToken)), ""));
            finish();
        } else {
            ToastUtils.showShortToast("暂无学习记录");
        }
    }

}
