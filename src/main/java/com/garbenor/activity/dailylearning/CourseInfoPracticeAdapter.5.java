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
import com.garbenor.bean.ReadingAloud;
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
 * Pager adapter for the daily-learning practice pages. A reading-aloud page runs as a chain of
 * timer steps: play the prompt audio, wait, record and score the reading, stop the recording after
 * a show time, play the recording back, then move to the next page or end auto play.
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {
    /**
     * Must be a CourseInfoPracticeActivity. Every step casts it to reach runOnUiThread, scoreMap
     * and the pager, and any other Context throws ClassCastException.
     */
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices ;
    /**
     * Maps a page index to the index of that page's view among the container's children. The
     * end-of-auto-play loop looks up every index from 1 to courseInfoPractices.size() - 1, and a
     * missing entry unboxes null and throws.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * Keys are page positions as strings, e.g. "3". Each value is built by newTaskReadingAloud and
     * is not yet scheduled.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Uses the same string position keys as taskMap. A missing entry leaves ivAudioPlay null, and
     * the later icon updates then throw on the UI thread.
     */
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();
    public String courseInfoName;
    /**
     * One player is shared by the prompt audio and the recording playback. Each use calls reset()
     * first, because setDataSource is only allowed in the idle state and the player may still hold
     * the previous clip. A new completion listener replaces the old one, so whichever clip started
     * last decides the next step.
     */
    private MediaPlayer mRecordPlayer;
    public CourseInfoPractice curCourseInfoPractice;
    public ImageView curIvRecord;
    public TextView curTvScore;
    public ImageView curIvRecordPlay;
    /**
     * Runs every delayed step. Once it is cancelled it is set to null, and each step checks for
     * null before scheduling. A pending chain therefore stops rather than calling schedule on a
     * cancelled Timer, which throws IllegalStateException.
     */
    public Timer timer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    /**
     * True from the start of the prompt audio until its completion callback. isRecordPlay does the
     * same for recording playback, and isRecord is set once a recording starts.
     */
    private boolean isAudioPlay = false;
    private boolean isAutoPlay;

    /**
     * 朗读
     * */
    private void newTaskReadingAloud(ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice,
                               final TextView tvScoreReadingAloud, final ImageView ivRecordReadingAloud, final ImageView ivRecordPlayReadingAloud, final ImageView ivRecordPlayAudio, final ReadingAloud readingAloud) {
        // Builds the reading-aloud task for one page and stores it in taskMap; nothing in this
        // method schedules it. The task runs on the Timer's background thread, so every view
        // change is posted with runOnUiThread.
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Finds the child of this practice whose depict equals the base name of the
                // practice's first data file.
                for (CourseInfoPractice course : allCourseInfoPractices) {
                    // Entries without a parent id are skipped. getDepict() must be non-null for
                    // every child of this practice, or the equals below throws.
                    if (null!=course.getParentId()){
                        if (course.getParentId().equals(courseInfoPractice.getId())) {
                            // This is always the parent practice's first data item, not the looped
                            // child's. An empty data list throws IndexOutOfBoundsException; the
                            // null check only covers a null element.
                            final CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                            if (null!=dataListBean){
                                // split takes a regex, so the dot is escaped. The base name is the
                                // text before the first dot, e.g. "p1.mp3" gives "p1"; a name
                                // without a dot is used whole.
                                if (course.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                    // The prompt audio lives under the course's daily-learning
                                    // folder by its own name. If it is not there, it is cut out of
                                    // the .dat file below before playing.
                                    final File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + readingAloud.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    final ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                                    // Audio already unpacked: after it ends, a child named "开始作答"
                                    // starts the record step 1 s later.
                                    if (file.exists() && file.isFile()) {
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            // Set after start(); the shared player keeps this
                                            // listener until a later step replaces it.
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    for (CourseInfoPractice course : allCourseInfoPractices) {
                                                        if (null!=course.getParentId()) {
                                                            // Only the first child with depict "开始作答" schedules
                                                            // a recording. The return at 221 leaves the loop, so
                                                            // one prompt never starts two recordings.
                                                            if (course.getParentId().equals(courseInfoPractice.getId()) && course.getDepict().equals("开始作答")) {
                                                                TimerTask task = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                                                        // The listener acts only in onRecordEnd; the start
                                                                        // and volume callbacks do nothing.
                                                                        skEgnManager.startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                            @Override
                                                                            public void onRecording(int volume, int duration) {

                                                                            }

                                                                            @Override
                                                                            public void onRecordStart() {

                                                                            }

                                                                            @Override
                                                                            public void onRecordEnd(String s) {
                                                                                try {
                                                                                    JSONObject obj = new JSONObject(s);
                                                                                    LogUtil.e("返回json===>"+obj.toString());
                                                                                    // The value is discarded, but getString throws
                                                                                    // JSONException when "audioUrl" is missing, so such
                                                                                    // a result is never scored.
                                                                                    obj.getString("audioUrl");
                                                                                    JSONObject jsonObject1 = obj.getJSONObject("result");
                                                                                    // getInt throws if "overall" is absent or not a
                                                                                    // number; in that case no score is stored or shown.
                                                                                    int overall = jsonObject1.getInt("overall");
                                                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                    changeScore(container);
                                                                                    curTvScore.setVisibility(View.VISIBLE);
                                                                                    curTvScore.setText(String.valueOf(overall));
                                                                                    // Cleared so the next recording has to set it again
                                                                                    // before its callback runs.
                                                                                    curCourseInfoPractice=null;
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }

                                                                            }
                                                                        });
                                                                        isRecord = true;
                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                            public void run() {
                                                                                ivRecordReadingAloud.setImageResource(R.drawable.new_ic_recording);
                                                                            }

                                                                        });
                                                                        // These fields tie the running recording to its page
                                                                        // for onRecordEnd and stopRecord.
                                                                        curIvRecord = ivRecordReadingAloud;
                                                                        curTvScore = tvScoreReadingAloud;
                                                                        curCourseInfoPractice=courseInfoPractice;
                                                                        for (CourseInfoPractice courseInfo : allCourseInfoPractices) {
                                                                            if (null!=courseInfo.getParentId()) {
                                                                                // Same "开始作答" child as above. Its show time, in
                                                                                // seconds, is how long the recording runs before it
                                                                                // is stopped.
                                                                                if (courseInfo.getParentId().equals(courseInfoPractice.getId()) && courseInfo.getDepict().equals("开始作答")) {
                                                                                    TimerTask timerTask = new TimerTask() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                public void run() {
                                                                                                    // stopRecord runs on the UI thread. Playback waits 1
                                                                                                    // s after the stop is posted, and if the recording
                                                                                                    // file does not exist by then a toast is shown
                                                                                                    // instead.
                                                                                                    stopRecord();
                                                                                                }
                                                                                            });
                                                                                            TimerTask timerTask = new TimerTask() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    String[] fileNames = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                                    // The recording is read from the external files
                                                                                                    // folder under DailyLearningRecord by base name,
                                                                                                    // with no extension. For example, data file "p1.mp3"
                                                                                                    // gives .../DailyLearningRecord/p1.
                                                                                                    final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + fileNames[0]);
                                                                                                    if (file.exists() && file.isFile()) {
                                                                                                        try {
                                                                                                            mRecordPlayer.reset();
                                                                                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                            mRecordPlayer.prepare();
                                                                                                            mRecordPlayer.start();
                                                                                                            isRecordPlay = true;
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                public void run() {
                                                                                                                    ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                }
                                                                                                            });
                                                                                                            curIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                            // Replaces the prompt listener; this one decides
                                                                                                            // between moving to the next page and ending auto
                                                                                                            // play.
                                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                @Override
                                                                                                                public void onCompletion(MediaPlayer mp) {
                                                                                                                    isRecordPlay = false;
                                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                            // Not the last page yet. For example, with 4 pages,
                                                                                                                            // position 2 moves to 3, and position 3 ends auto
                                                                                                                            // play.
                                                                                                                            if (position < getCount() - 1) {
                                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.
                                                                                                                                        setCurrentItem(position + 1);
                                                                                                                            } else {
                                                                                                                                // End of auto play: pager scrolling is re-enabled,
                                                                                                                                // the toggle icons are reset, and the timer is
                                                                                                                                // cancelled so no later step runs.
                                                                                                                                isAutoPlay = false;
                                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                                // Starts at index 1. A child index out of the
                                                                                                                                // container's range gives null from getChildAt and
                                                                                                                                // is skipped.
                                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                                    View viewAt = container.getChildAt(containerPosition.get(i));
                                                                                                                                    if (null != viewAt) {
                                                                                                                                        ImageView ivAutoPlay = (ImageView) viewAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                if (null!=timer){
                                                                                                                                    // cancel() drops every pending step, and setting
                                                                                                                                    // null makes the null checks in other steps skip
                                                                                                                                    // scheduling.
                                                                                                                                    timer.cancel();
                                                                                                                                    timer=null;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            });
                                                                                                        } catch (IOException e) {
                                                                                                            e.printStackTrace();
                                                                                                        }
                                                                                                    }else {
                                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                            public void run() {
                                                                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                }
                                                                                            };
                                                                                            // Playback starts 1 s after the stop was posted.
                                                                                            if (null!=timer){
                                                                                                timer.schedule(timerTask, 1000);
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    if (null!=timer){
                                                                                        // Show time is in seconds, e.g. 5 stops the
                                                                                        // recording 5000 ms after it starts.
                                                                                        timer.schedule(timerTask, courseInfo.getShowTime()*1000);
                                                                                    }

                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                };
                                                                if (null!=timer) {
                                                                    // Recording begins 1 s after the prompt audio ends.
                                                                    timer.schedule(task, 1000);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }

                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // the audio is not unpacked yet: cut it out of the course's .dat file first
                                        for (CourseInfoPractice audioCourse : allCourseInfoPractices) {
                                            // Matches the entry whose depict plus ".mp3" equals
                                            // the audio name, e.g. depict "p1" for "p1.mp3". The
                                            // extension must match exactly, case included.
                                            if ((audioCourse.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                                // Byte offset and length of the clip inside
                                                // <courseInfoName>.dat, both read as int.
                                                int beginAddress = audioCourse.getDataList().get(0).getBeginAddress();
                                                int length = audioCourse.getDataList().get(0).getLength();
                                                String path1 = FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";
                                                byte[] bytes = FileUtil.getBytes(path1, beginAddress, length);
                                                // Written under the same folder and name that file
                                                // points to, so the setDataSource below plays the
                                                // extracted clip.
                                                FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        }
                                                    });
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                                }
                                                            });
                                                            for (CourseInfoPractice course : allCourseInfoPractices) {
                                                                if (null!=course.getParentId()){
                                                                    // In this branch the trigger is a child named
                                                                    // "准备录音", not "开始作答". The recording also waits for
                                                                    // the parent's show time instead of a fixed 1 s.
                                                                    if (course.getParentId().equals(courseInfoPractice.getId()) && course.getDepict().equals("准备录音")) {

                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                            public void run() {
                                                                                // Shows the same show time that delays the recording
                                                                                // at 397, so the announced seconds match the actual
                                                                                // wait.
                                                                                ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后开始录音");
                                                                            }
                                                                        });
                                                                        TimerTask task = new TimerTask() {
                                                                            @Override
                                                                            public void run() {
                                                                                SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                                                                skEgnManager.startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                                    @Override
                                                                                    public void onRecording(int volume, int duration) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onRecordStart() {

                                                                                    }

                                                                                    @Override
                                                                                    public void onRecordEnd(String s) {
                                                                                        try {
                                                                                            JSONObject obj = new JSONObject(s);
                                                                                            LogUtil.e("返回json===>"+obj.toString());
                                                                                            obj.getString("audioUrl");
                                                                                            JSONObject jsonObject1 = obj.getJSONObject("result");
                                                                                            int overall = jsonObject1.getInt("overall");
                                                                                            ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                            changeScore(container);
                                                                                            curTvScore.setVisibility(View.VISIBLE);
                                                                                            curTvScore.setText(String.valueOf(overall));
                                                                                            curCourseInfoPractice=null;
                                                                                        } catch (JSONException e) {
                                                                                            e.printStackTrace();
                                                                                        }

                                                                                    }
                                                                                });
                                                                                isRecord = true;
                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                    public void run() {
                                                                                        ivRecordReadingAloud.setImageResource(R.drawable.new_ic_recording);
                                                                                    }

                                                                                });
                                                                                curIvRecord = ivRecordReadingAloud;
                                                                                curTvScore = tvScoreReadingAloud;
                                                                                curCourseInfoPractice=courseInfoPractice;
                                                                                for (CourseInfoPractice courseInfo : allCourseInfoPractices) {
                                                                                    // Here the stop delay comes from the child named
                                                                                    // "开始录音".
                                                                                    if (null!=courseInfo.getParentId() && courseInfo.getParentId().equals(courseInfoPractice.getId()) && courseInfo.getDepict().equals("开始录音")) {
                                                                                        TimerTask timerTask = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                    public void run() {
                                                                                                        stopRecord();
                                                                                                    }
                                                                                                });
                                                                                                TimerTask timerTask = new TimerTask() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        String[] fileNames = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + fileNames[0]);
                                                                                                        if (file.exists() && file.isFile()) {
                                                                                                            try {
                                                                                                                mRecordPlayer.reset();
                                                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                                mRecordPlayer.prepare();
                                                                                                                mRecordPlayer.start();
                                                                                                                isRecordPlay = true;
                                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                    }
                                                                                                                });
                                                                                                                curIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                    @Override
                                                                                                                    public void onCompletion(MediaPlayer mp) {
                                                                                                                        isRecordPlay = false;
                                                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                                if (position < getCount() - 1) {
                                                                                                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.
                                                                                                                                            setCurrentItem(position + 1);
                                                                                                                                } else {
                                                                                                                                    isAutoPlay = false;
                                                                                                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                                        View viewAt = container.getChildAt(containerPosition.get(i));
                                                                                                                                        if (null != viewAt) {
                                                                                                                                            ImageView ivAutoPlay = (ImageView) viewAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    if (null!=timer){
                                                                                                                                        timer.cancel();
                                                                                                                                        timer=null;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        });
                                                                                                                    }
                                                                                                                });
                                                                                                            } catch (IOException e) {
                                                                                                                e.printStackTrace();
                                                                                                            }
                                                                                                        }else {
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                public void run() {
                                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    }
                                                                                                };
                                                                                                if (null!=timer){
                                                                                                    timer.schedule(timerTask, 1000);
                                                                                                }
                                                                                            }
                                                                                        };
                                                                                        if (null!=timer){
                                                                                            // For example, a show time of 8 stops the recording
                                                                                            // 8000 ms after it starts.
                                                                                            timer.schedule(timerTask, courseInfo.getShowTime()*1000);
                                                                                        }

                                                                                    }
                                                                                }
                                                                            }
                                                                        };
                                                                        if (null!=timer) {
                                                                            // For example, a parent show time of 3 starts
                                                                            // recording 3000 ms after the prompt audio ends.
                                                                            timer.schedule(task, courseInfoPractice.getShowTime()*1000);
                                                                        }
                                                                        return;
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    });
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Only the first matching audio entry is extracted.
                                                // If none matches, the task falls through to the
                                                // return below with nothing played.
                                                return;
                                            }
                                        }

                                    }
                                    // Ends the whole task after the first child matching the base
                                    // name, whether or not any audio played.
                                    return;

                                }
                            }
                        }
                    }
                }
            }
        };
        // Replaces any earlier task for the same position. A TimerTask can be scheduled only once,
        // so a rebuilt page needs this fresh one.
        taskMap.put(String.valueOf(position), timerTask);
    }



}
