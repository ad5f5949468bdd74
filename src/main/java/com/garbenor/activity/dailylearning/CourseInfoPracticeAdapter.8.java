package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.bean.Word;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter for after-class practice pages. courseInfoPractices holds the pages shown, and
 * allCourseInfoPractices also holds their timed child steps, linked to a page by parentId.
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {

    public  Context                              context;//上下文
    public  List<CourseInfoPractice>             courseInfoPractices;//课后练习的集合(展示)
    public  List<CourseInfoPractice>             allCourseInfoPractices;//课后练习的集合(总共)
    /**
     * Every step of an auto-play chain is scheduled on this timer; once it is null, no further
     * step is scheduled.
     */
    public  Timer                                timer;
    /**
     * Maps a page index to that page's child index inside the pager container. It is read for each
     * page from 1 upward when auto play ends.
     */
    public  HashMap<Integer, Integer>            containerPosition          = new HashMap<>();//container角标与ItemPosition对应键值对
    /**
     * Keyed by String.valueOf(position), so each page holds at most one task.
     */
    public  HashMap<String, TimerTask>           taskMap                    = new HashMap<>();//计时器任务集合，按位置存放
    public  String                               courseInfoName;
    /**
     * One player serves both the word audio and the recording playback. Each use calls reset
     * first, so starting one stops the other, and each setOnCompletionListener replaces the
     * previous listener.
     */
    private MediaPlayer                          mRecordPlayer;//录音播放
    /**
     * True from the start of a recording playback until its completion callback.
     */
    private boolean                              isRecordPlay               = false;//是否正在播放录音
    private boolean                              isRecord                   = false;//是否正在录音
    /**
     * True from the start of the word audio until its completion callback.
     */
    private boolean                              isAudioPlay                = false;
    /**
     * Set when a recording starts and cleared once its score has been stored.
     */
    public  CourseInfoPractice                   curCourseInfoPractice;//当前打分的对象的item
    public  TextView                             curTvScore;//当前打分的文本
    public  ImageView                            curIvRecord;//当前点击的录音
    public  ImageView                            curIvRecordPlay;//当前播放录音的ImageView
    public  HashMap<String, ImageView>           ivAudioPlayMap             = new HashMap<>();//各位置的音频播放ImageView的集合
    /**
     * Cleared when the last page finishes its playback.
     */
    private boolean                              isAutoPlay;

    /**
     * Builds the auto-play task for one word page and stores it in taskMap under
     * String.valueOf(position), replacing any earlier task for that position; nothing is scheduled
     * here. The chain it runs is: play the word audio, then wait the parent's showTime seconds if
     * a "准备录音" step exists, record with "word.eval" against the word text, stop after each "开始录音"
     * step's showTime seconds, play the learner's recording one second later, then go to the next
     * page or end auto play.
     */
    private void newTaskWord(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final TextView tvScoreWord, final ImageView ivRecordWord, final ImageView ivRecordPlayWord, final ImageView ivAudio, final Word word) {
        TimerTask timerTaskWord = new TimerTask() {
            @Override
            public void run() {
                // Looks for a child step of this practice whose depict equals the base name of the
                // practice's data file. Only the first match acts, because of the break at the end
                // of this block.
                for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                    if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId())) {
                        // getDataList must not be empty here; get(0) throws on an empty list.
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        // split("\\.")[0] keeps the text before the first dot: "a1.mp3" gives
                        // "a1". A name without a dot is kept whole.
                        if (dataListBean != null && courseInfoPractice1.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            // Word audio is expected in the course folder under the name given by
                            // word.getAudio(); the fallback below writes to this same path.
                            final File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + word.getAudio());
                            LogUtil.e(file.getAbsolutePath());
                            // The play icon for this page must already be registered in
                            // ivAudioPlayMap under the position as a string.
                            final ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                            if (file.exists() && file.isFile()) {//单词音频存在,直接播放单词音频
                                try {
                                    // reset returns the player to the idle state whatever the last
                                    // playback left, because setDataSource is only accepted in
                                    // that state. prepare is synchronous, which is acceptable here
                                    // since this runs on the Timer thread and not the UI thread.
                                    mRecordPlayer.reset();
                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                    mRecordPlayer.prepare();
                                    mRecordPlayer.start();
                                    // Every view change in this chain is posted with
                                    // runOnUiThread, because TimerTask bodies and these callbacks
                                    // do not run on the main thread.
                                    isAudioPlay = true;
                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                        }
                                    });
                                    // The listener is set after start, and its completion starts
                                    // the recording steps.
                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            isAudioPlay = false;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                }
                                            });
                                            // Only the first "准备录音" child is used, because of the
                                            // break below. Without one, the chain ends once the
                                            // word audio finishes.
                                            for (final CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("准备录音")) {
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                        }
                                                    });
                                                    TimerTask timerTask = new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            // The word's text is passed as the reference the
                                                            // recording is scored against.
                                                            SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0, new OnRecordListener() {
                                                                @Override
                                                                public void onRecordStart() {

                                                                }

                                                                @Override
                                                                public void onRecordEnd(String s) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(s);
                                                                        LogUtil.e("返回json===>" + jsonObject.toString());
                                                                        // The returned value is not used, but getString
                                                                        // throws JSONException when "audioUrl" is absent.
                                                                        // Such a reply is only logged, and no score is
                                                                        // stored or shown.
                                                                        jsonObject.getString("audioUrl");
                                                                        JSONObject result = jsonObject.getJSONObject("result");
                                                                        final int overall = result.getInt("overall");
                                                                        ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                        // Runs after scoreMap holds the new value.
                                                                        changeScore(container);
                                                                        curTvScore.setVisibility(View.VISIBLE);
                                                                        curTvScore.setText(String.valueOf(overall));
                                                                        curCourseInfoPractice = null;
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onRecording(int volumeLevel, int effectLevel) {

                                                                }
                                                            });
                                                            // Set right after the recording is requested, before
                                                            // the icon changes.
                                                            isRecord = true;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                }
                                                            });
                                                            // These fields tie the asynchronous onRecordEnd and
                                                            // stopRecord to this page. They are assigned just
                                                            // after startRecord is called.
                                                            curIvRecord = ivRecordWord;
                                                            curTvScore = tvScoreWord;
                                                            curCourseInfoPractice = courseInfoPractice;
                                                            // Every "开始录音" child schedules its own
                                                            // stop-and-playback. Its own showTime is the
                                                            // recording length, so showTime 5 gives a 5000 ms
                                                            // recording.
                                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                                if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("开始录音")) {
                                                                    TimerTask timerTaskWord = new TimerTask() {
                                                                        @Override
                                                                        public void run() {//停止录音，播放练习录音
                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The stop is only posted to the UI thread. The
                                                                                    // playback one second later is timed from here, not
                                                                                    // from when stopRecord finishes.
                                                                                    stopRecord();
                                                                                }
                                                                            });
                                                                            TimerTask timerTask = new TimerTask() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The recording is looked up under the data file
                                                                                    // name without its extension: "a1.mp3" gives
                                                                                    // ".../DailyLearningRecord/a1".
                                                                                    String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                    File file1 = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + split[0]);
                                                                                    // With no recording file, only a toast is shown. The
                                                                                    // page does not advance and auto play stays on.
                                                                                    if (file1.exists() && file1.isFile()) {
                                                                                        try {
                                                                                            mRecordPlayer.reset();
                                                                                            mRecordPlayer.setDataSource(file1.getAbsolutePath());
                                                                                            mRecordPlayer.prepare();
                                                                                            mRecordPlayer.start();
                                                                                            isRecordPlay = true;
                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);

                                                                                                }
                                                                                            });
                                                                                            curIvRecordPlay = ivRecordPlayWord;
                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                @Override
                                                                                                public void onCompletion(MediaPlayer mp) {//播放练习回放完毕
                                                                                                    isRecordPlay = false;
                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                            // With 5 pages, position 3 moves to page 4, and
                                                                                                            // position 4, the last page, ends auto play.
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {//已经播放到最后一页，若有计时器，取消定时器并将界面恢复原状
                                                                                                                isAutoPlay = false;
                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Resets the auto-play toggle icon on pages from
                                                                                                                // index 1 upward. getChildAt returns null for an
                                                                                                                // index outside the container, so detached pages are
                                                                                                                // skipped.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View childAt = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (childAt != null) {
                                                                                                                        ImageView ivAutoPlay_convert = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay_convert.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }
                                                                                                                // Timer.cancel discards every step still queued, and
                                                                                                                // scheduling on a cancelled Timer throws
                                                                                                                // IllegalStateException. Setting the field to null
                                                                                                                // makes every later "timer != null" guard skip its
                                                                                                                // schedule, so chains already running end quietly
                                                                                                                // instead of throwing.
                                                                                                                if (timer != null) {
                                                                                                                    timer.cancel();
                                                                                                                    timer = null;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            });
                                                                                        } catch (IOException e) {
                                                                                            e.printStackTrace();
                                                                                        }

                                                                                    } else {
                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }
                                                                            };
                                                                            // A one-second gap between the stop and the
                                                                            // playback.
                                                                            if (timer != null) {
                                                                                timer.schedule(timerTask, 1000);
                                                                            }
                                                                        }
                                                                    };
                                                                    if (timer != null) {
                                                                        // showTime is in seconds; the int product gives
                                                                        // milliseconds.
                                                                        timer.schedule(timerTaskWord, courseInfoPractice1.getShowTime() * 1000);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    };
                                                    if (timer != null) {
                                                        // The delay uses the parent's showTime, the same
                                                        // value the toast above announces.
                                                        timer.schedule(timerTask, courseInfoPractice.getShowTime() * 1000);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {//若单词音频不存在，找出描述与单词音频同名的练习，从.dat文件中截取出音频后播放
                                // Fallback when the word audio is not on disk. Find the practice
                                // whose depict plus ".mp3" equals the audio name, for example
                                // depict "apple" for "apple.mp3". Copy that clip out of the course
                                // .dat file and play it. The rest of this branch repeats the chain
                                // of the branch above.
                                for (final CourseInfoPractice audioPractice : allCourseInfoPractices) {
                                    if ((audioPractice.getDepict() + ".mp3").equals(word.getAudio())) {
                                        // The clip is the byte range [beginAddress, beginAddress +
                                        // length) of the .dat file; beginAddress 2048 with length
                                        // 512 reads bytes 2048 to 2559.
                                        int beginAddress = audioPractice.getDataList().get(0).getBeginAddress();
                                        int length = audioPractice.getDataList().get(0).getLength();
                                        // The archive is named after the course and sits inside
                                        // the course folder: "<folder>/<courseInfoName>.dat".
                                        String filePath = FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";
                                        byte[] bytes = FileUtil.getBytes(filePath, beginAddress, length);
                                        // Playback below opens file, the same path that was
                                        // checked above, so it relies on copyFile writing
                                        // word.getAudio() into this folder. After that, later runs
                                        // take the direct branch.
                                        FileUtil.copyFile(bytes, word.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    // Same steps as the direct-playback branch above.
                                                    for (final CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                        if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("准备录音")) {
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                                }
                                                            });
                                                            TimerTask timerTask = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0, new OnRecordListener() {
                                                                        @Override
                                                                        public void onRecordStart() {

                                                                        }

                                                                        @Override
                                                                        public void onRecordEnd(String s) {
                                                                            try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                LogUtil.e("返回json===>" + jsonObject.toString());
                                                                                jsonObject.getString("audioUrl");
                                                                                JSONObject result = jsonObject.getJSONObject("result");
                                                                                final int overall = result.getInt("overall");
                                                                                ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                changeScore(container);
                                                                                curTvScore.setVisibility(View.VISIBLE);
                                                                                curTvScore.setText(String.valueOf(overall));
                                                                                curCourseInfoPractice = null;
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onRecording(int volumeLevel, int effectLevel) {

                                                                        }
                                                                    });
                                                                    isRecord = true;
                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                        }
                                                                    });
                                                                    curIvRecord = ivRecordWord;
                                                                    curTvScore = tvScoreWord;
                                                                    curCourseInfoPractice = courseInfoPractice;
                                                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                                        if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && "开始录音".equals(courseInfoPractice1.getDepict())) {
                                                                            TimerTask timerTaskWord = new TimerTask() {
                                                                                @Override
                                                                                public void run() {//停止录音，播放练习录音
                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            stopRecord();
                                                                                        }
                                                                                    });
                                                                                    TimerTask timerTask = new TimerTask() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                            File file1 = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + split[0]);
                                                                                            if (file1.exists() && file1.isFile()) {
                                                                                                try {
                                                                                                    mRecordPlayer.reset();
                                                                                                    mRecordPlayer.setDataSource(file1.getAbsolutePath());
                                                                                                    mRecordPlayer.prepare();
                                                                                                    mRecordPlayer.start();
                                                                                                    isRecordPlay = true;
                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);

                                                                                                        }
                                                                                                    });
                                                                                                    curIvRecordPlay = ivRecordPlayWord;
                                                                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                        @Override
                                                                                                        public void onCompletion(MediaPlayer mp) {//播放练习回放完毕
                                                                                                            isRecordPlay = false;
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                    // With 5 pages, position 4 is the last page, and it
                                                                                                                    // ends auto play instead of advancing.
                                                                                                                    if (position < getCount() - 1) {
                                                                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                    } else {//已经播放到最后一页，若有计时器，取消定时器并将界面恢复原状
                                                                                                                        isAutoPlay = false;
                                                                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                        for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                            View childAt = container.getChildAt(containerPosition.get(i));
                                                                                                                            if (childAt != null) {
                                                                                                                                ImageView ivAutoPlay_convert = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                ivAutoPlay_convert.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Cancelling and then clearing the field stops every
                                                                                                                        // queued step and makes the later guards skip
                                                                                                                        // scheduling.
                                                                                                                        if (timer != null) {
                                                                                                                            timer.cancel();
                                                                                                                            timer = null;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    });
                                                                                                } catch (IOException e) {
                                                                                                    e.printStackTrace();
                                                                                                }

                                                                                            } else {
                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    if (timer != null) {
                                                                                        timer.schedule(timerTask, 1000);
                                                                                    }
                                                                                }
                                                                            };
                                                                            if (timer != null) {
                                                                                // Each "开始录音" child's own showTime sets how long the
                                                                                // recording runs.
                                                                                timer.schedule(timerTaskWord, courseInfoPractice1.getShowTime() * 1000);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            };
                                                            if (timer != null) {
                                                                // Waits the parent's showTime seconds, as the toast
                                                                // announces.
                                                                timer.schedule(timerTask, courseInfoPractice.getShowTime() * 1000);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Only the first matching audio practice is used. If none
                                        // matches, nothing plays and the recording chain never
                                        // starts.
                                        break;
                                    }
                                }
                            }
                            // Stops after the first matching child, whether or not any audio was
                            // played.
                            break;
                        }
                    }
                }
            }
        };
        // The task is only stored. It runs when something else schedules it with
        // taskMap.get(String.valueOf(position)).
        taskMap.put(String.valueOf(position), timerTaskWord);
    }

}
