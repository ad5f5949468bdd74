package com.garbenor.activity.passthroughevaluation;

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
 * A pager adapter for the pass-through evaluation pages. Each page drives a timed cycle of playing
 * the audio, recording, scoring and playing back, using one shared MediaPlayer and one shared
 * Timer.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {

    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public String courseInfoName;
    /**
     * The single player for both the module audio and recorded playback. Starting one source
     * always ends the other.
     */
    private MediaPlayer mRecordPlayer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private boolean isAudioPlay = false;
    private boolean isAutoPlay;
    /**
     * Maps a practice index to its child index in the container, as used when resetting the
     * auto-play icons.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * Shared by every page's stages. It is cancelled and set to null when the last page finishes
     * auto-play.
     */
    public Timer timer;
    /**
     * Holds one built task per page, keyed by the position as a string.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Audio play buttons keyed by the position as a string. An entry must exist before that page's
     * task runs.
     */
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();
    /**
     * The record button of the module whose recording started last.
     */
    public ImageView curIvRecord;
    public ImageView curIvRecordPlay;
    /**
     * The score view that onRecordEnd fills in. It must be set before the result arrives.
     */
    public TextView curTvScore;
    /**
     * The module the next recording result belongs to. It is set when recording starts and cleared
     * after a successful result.
     */
    public CourseInfoPractice curCourseInfoPractice;

    /**
     * 跟读模块
     *
     * @param position                   当前模块position
     * @param courseInfoPractice         当前模块CourseInfoPractice
     * @param tvScoreReadingAloud        当前模块分数控件
     * @param ivRecordReadingAloud       当前模块录音按钮
     * @param ivRecordPlayReadingAloud   当前模块播放录音按钮
     * @param ivownAudioPlayReadingAloud 当前模块播放音频按钮
     * @param readingAloud               当前模块ReadingAloud
     */
    private void newTaskReadingAloud(ViewGroup container, int position, CourseInfoPractice courseInfoPractice, TextView tvScoreReadingAloud, ImageView ivRecordReadingAloud, ImageView ivRecordPlayReadingAloud, ImageView ivownAudioPlayReadingAloud, ReadingAloud readingAloud) {
        // Builds the auto-play chain for one reading-aloud page. It plays the module audio
        // (extracting it first if the file is absent), records the reader, stops after a
        // configured time, plays the recording back, then moves to the next page or ends auto-play
        // on the last one. Each stage is a separate task on the shared timer, and scheduling is
        // skipped once timer is null. context must be a PassThroughEvaluationInfoActivity, or
        // every cast below throws ClassCastException.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                    // Top-level practices have no parent and can never be children of this module.
                    if (childInfoPractice.getParentId() == null) {
                        continue;
                    }
                    if (childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        // The data list comes from the parent module, not the child, so every
                        // child is compared against the same first entry.
                        List<CourseInfoPractice.DataListBean> dataLists = courseInfoPractice.getDataList();
                        // get(0) requires the parent's data list to have at least one entry. The
                        // null check below only covers a null element.
                        CourseInfoPractice.DataListBean dataListBean = dataLists.get(0);
                        if (dataListBean != null) {
                            // Compares the child's depict with the first data file name up to its
                            // first dot. For example, "a1.mp3" gives "a1", and "a.b.mp3" gives
                            // only "a".
                            if (childInfoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + readingAloud.getAudio());
                                LogUtil.e(file.getAbsolutePath());
                                // ivAudioPlayMap must already hold an entry for this position.
                                // Otherwise the icon updates posted below get a null view.
                                ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                                // Both checks are needed so a directory at this path is not handed
                                // to the player. Any other case falls through to extraction.
                                if (file.exists() && file.isFile()) {
                                    try {
                                        // One player is shared by the module audio and the
                                        // recording playback. reset returns it to the idle state
                                        // that setDataSource requires, which also stops whatever
                                        // was playing.
                                        mRecordPlayer.reset();
                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                        // prepare blocks on the Timer thread. Timer runs its tasks
                                        // one at a time, so a slow prepare delays every other
                                        // stage queued on the same timer.
                                        mRecordPlayer.prepare();
                                        mRecordPlayer.start();
                                        isAudioPlay = true;
                                        final ImageView finalIvAudioPlay = ivAudioPlay;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Shows the pause icon while the module audio plays.
                                                finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                            }
                                        });
                                        // Each stage installs its own completion listener on the
                                        // shared player, and the latest one replaces the previous
                                        // one.
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                isAudioPlay = false;
                                                final ImageView finalIvAudioPlay = ivAudioPlay;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Restores the play icon before the recording stages
                                                        // are scheduled.
                                                        finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });

                                                // After the module audio finishes, the child list is
                                                // searched again to find the stage that starts
                                                // recording.
                                                for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                    if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                        // When the audio file already existed, a single
                                                        // "开始作答" child controls both the start of recording
                                                        // and its length. The branch that extracts the audio
                                                        // uses "准备录音" and "开始录音" instead.
                                                        if (childInfoPractice.getDepict().equals("开始作答")) {
                                                            TimerTask ppTimerTask = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    // Starts a "word.eval" recording of the reading
                                                                    // text. The result comes back later through
                                                                    // onRecordEnd.
                                                                    SkEgnManager.getInstance(context).startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                        @Override
                                                                        public void onRecordStart() {
                                                                        }

                                                                        @Override
                                                                        public void onRecording(int first, int second) {
                                                                        }

                                                                        @Override
                                                                        public void onRecordEnd(String content) {
                                                                            JSONObject json;
                                                                            try {
                                                                                json = new JSONObject(content);
                                                                                LogUtil.e("返回json===>" + json.toString());
                                                                                // The value is discarded, but getString throws
                                                                                // JSONException when "audioUrl" is absent. In that
                                                                                // case no score is stored and the score view is left
                                                                                // unchanged.
                                                                                json.getString("audioUrl");
                                                                                JSONObject jsonResult = json.getJSONObject("result");
                                                                                int overall = jsonResult.getInt("overall");
                                                                                ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                // changeScore runs only after scoreMap holds the new
                                                                                // score.
                                                                                changeScore(container);
                                                                                curTvScore.setVisibility(View.VISIBLE);
                                                                                curTvScore.setText(String.valueOf(overall));
                                                                                // Cleared after a successful result, so the next
                                                                                // result has to follow a new recording that assigns
                                                                                // it again. On a JSONException it stays set.
                                                                                curCourseInfoPractice = null;
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });

                                                                    // Marks recording as running and switches the record
                                                                    // button to its recording icon.
                                                                    isRecord = true;
                                                                    final ImageView finalIvRecord = ivRecordReadingAloud;
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            finalIvRecord.setImageResource(R.drawable.new_ic_recording);
                                                                        }
                                                                    });
                                                                    // These fields are assigned after startRecord is
                                                                    // called, and onRecordEnd reads them. If another
                                                                    // module starts recording before this result
                                                                    // arrives, it overwrites them, and the score lands
                                                                    // on that module's view and key.
                                                                    curIvRecord = finalIvRecord;
                                                                    curTvScore = tvScoreReadingAloud;
                                                                    curCourseInfoPractice = courseInfoPractice;
                                                                    for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                                        if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                            if (childInfoPractice.getDepict().equals("开始作答")) {
                                                                                TimerTask pppTimerTask = new TimerTask() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                            public void run() {
                                                                                                // stopRecord is only posted to the UI thread, so
                                                                                                // playback is not attempted right away. The check
                                                                                                // for the recorded file runs in a task 1000 ms
                                                                                                // later.
                                                                                                stopRecord();
                                                                                            }
                                                                                        });

                                                                                        TimerTask ppppTimerTask = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                // The recording is looked for under
                                                                                                // PassThroughEvaluationRecord, named by the first
                                                                                                // data file name up to its first dot. For example,
                                                                                                // "q3.mp3" gives
                                                                                                // ".../PassThroughEvaluationRecord/q3", with no
                                                                                                // extension.
                                                                                                String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                                                                                                String[] split = fileName.split("\\.");
                                                                                                File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                                // If the recording is missing, only a toast is
                                                                                                // shown. No completion listener is installed, so
                                                                                                // auto-play never moves past this page.
                                                                                                if (file.exists() && file.isFile()) {
                                                                                                    try {
                                                                                                        mRecordPlayer.reset();
                                                                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                        mRecordPlayer.prepare();
                                                                                                        mRecordPlayer.start();
                                                                                                        isRecordPlay = true;
                                                                                                        final ImageView finalIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                finalIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                            }
                                                                                                        });
                                                                                                        // Remembers the playback button of the page whose
                                                                                                        // recording is now playing.
                                                                                                        curIvRecordPlay = finalIvRecordPlay;
                                                                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                            @Override
                                                                                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                                isRecordPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    @Override
                                                                                                                    public void run() {
                                                                                                                        ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                        // The pager advances until the last page. With
                                                                                                                        // getCount() of 5, positions 0 to 3 move on, and
                                                                                                                        // position 4 ends auto-play.
                                                                                                                        if ((position) < getCount() - 1) {
                                                                                                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                        } else {
                                                                                                                            /**
                                                                                                                             * 滚动完毕，设置全文滚动标志位
                                                                                                                             */
                                                                                                                            isAutoPlay = false;
                                                                                                                            /**
                                                                                                                             * 滚动完毕，允许viewPager滚动
                                                                                                                             */
                                                                                                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);

                                                                                                                            // Starts at index 1, so the first practice's
                                                                                                                            // auto-play icon is not reset. Every index from 1 to
                                                                                                                            // size - 1 needs an entry in containerPosition,
                                                                                                                            // because a missing entry cannot be unboxed.
                                                                                                                            // Children the container no longer holds come back
                                                                                                                            // null and are skipped.
                                                                                                                            for (int index = 1; index < courseInfoPractices.size(); index++
                                                                                                                                    ) {
                                                                                                                                View child = container.getChildAt(containerPosition.get(index));
                                                                                                                                if (child == null) {
                                                                                                                                    continue;
                                                                                                                                }
                                                                                                                                // Each remaining child is expected to contain an
                                                                                                                                // ivAutoPlay view.
                                                                                                                                ImageView ivAutoPlay = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                                                                ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                            }

                                                                                                                            // Once cancelled, Timer.schedule throws
                                                                                                                            // IllegalStateException. Setting timer to null here
                                                                                                                            // makes every later "timer != null" check skip
                                                                                                                            // scheduling instead of throwing. Stages still
                                                                                                                            // pending on the cancelled timer are dropped.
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
                                                                                                        // A failed playback is only logged. No listener is
                                                                                                        // installed, so the pager does not advance.
                                                                                                        e.printStackTrace();
                                                                                                    }
                                                                                                } else {
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }
                                                                                        };

                                                                                        // The timer may have been cancelled and cleared by
                                                                                        // another page reaching the end; the null check then
                                                                                        // drops this stage.
                                                                                        if (timer != null) {
                                                                                            timer.schedule(ppppTimerTask, 1000);
                                                                                        }
                                                                                    }
                                                                                };

                                                                                if (timer != null) {
                                                                                    // The recording length is this child's showTime in
                                                                                    // seconds. A value of 8 gives 8000 ms between
                                                                                    // starting the recording and stopping it.
                                                                                    timer.schedule(pppTimerTask, childInfoPractice.getShowTime() * 1000);
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            };

                                                            if (timer != null) {
                                                                // Recording starts 1000 ms after the module audio
                                                                // ends. It is stopped after the "开始作答" child's
                                                                // showTime seconds, and the recording is played 1000
                                                                // ms after that. With a showTime of 10, playback
                                                                // starts 1 s + 10 s + 1 s = 12 s after the audio
                                                                // ends.
                                                                timer.schedule(ppTimerTask, 1000);
                                                            }
                                                            // Only the first "开始作答" child schedules a recording.
                                                            // Without the break, each further match would start
                                                            // another recording chain on the same player and
                                                            // views.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        // If the module audio cannot be played, only a log line
                                        // remains, and no recording stage is scheduled.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The audio file is not on disk yet. It is cut out of the
                                    // course .dat file, written next to the other module files
                                    // under the name from readingAloud, and then played.
                                    for (CourseInfoPractice tempCourseInfoPractice : allCourseInfoPractices) {
                                        // A practice matches when its depict plus ".mp3" equals
                                        // the audio name. For example, depict "w1" matches audio
                                        // "w1.mp3".
                                        if ((tempCourseInfoPractice.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                            int beginAddress = tempCourseInfoPractice.getDataList().get(0).getBeginAddress();
                                            int length = tempCourseInfoPractice.getDataList().get(0).getLength();
                                            // Reads length bytes starting at beginAddress from
                                            // <courseInfoName>.dat in the course folder. Both
                                            // numbers come from the first data entry, so that list
                                            // must not be empty.
                                            byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length);
                                            FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                            try {
                                                mRecordPlayer.reset();
                                                // file was built from the same folder and audio name
                                                // that copyFile writes to, so it now points at the
                                                // extracted copy.
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                final ImageView finalIvAudioPlay = ivAudioPlay;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                    }
                                                });
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                        isAudioPlay = false;
                                                        final ImageView finalIvAudioPlay = ivAudioPlay;
                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                            }
                                                        });

                                                        // Same as the branch above: after the extracted
                                                        // audio ends, look for the child that starts
                                                        // recording.
                                                        for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                            if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                // This branch waits for a "准备录音" child before
                                                                // recording, and the "开始录音" child sets how long the
                                                                // recording lasts.
                                                                if (childInfoPractice.getDepict().equals("准备录音")) {
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // This uses the parent module's showTime, not the
                                                                            // "准备录音" child's, so the toast matches the delay
                                                                            // given to ppTimerTask below.
                                                                            ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                                        }
                                                                    });
                                                                    TimerTask ppTimerTask = new TimerTask() {
                                                                        @Override
                                                                        public void run() {
                                                                            SkEgnManager.getInstance(context).startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                                @Override
                                                                                public void onRecordStart() {
                                                                                }

                                                                                @Override
                                                                                public void onRecording(int first, int second) {
                                                                                }

                                                                                @Override
                                                                                public void onRecordEnd(String content) {
                                                                                    JSONObject json;
                                                                                    try {
                                                                                        json = new JSONObject(content);
                                                                                        LogUtil.e("返回json===>" + json.toString());
                                                                                        json.getString("audioUrl");
                                                                                        JSONObject jsonResult = json.getJSONObject("result");
                                                                                        int overall = jsonResult.getInt("overall");
                                                                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                        changeScore(container);
                                                                                        curTvScore.setVisibility(View.VISIBLE);
                                                                                        curTvScore.setText(String.valueOf(overall));
                                                                                        curCourseInfoPractice = null;
                                                                                    } catch (JSONException e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }
                                                                            });

                                                                            isRecord = true;
                                                                            final ImageView finalIvRecord = ivRecordReadingAloud;
                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    finalIvRecord.setImageResource(R.drawable.new_ic_recording);
                                                                                }
                                                                            });
                                                                            // Set after startRecord, as in the other branch.
                                                                            // onRecordEnd reads them when the result arrives.
                                                                            curIvRecord = finalIvRecord;
                                                                            curTvScore = tvScoreReadingAloud;
                                                                            curCourseInfoPractice = courseInfoPractice;
                                                                            for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                                                if (childInfoPractice.getParentId() == null) {
                                                                                    continue;
                                                                                }
                                                                                if (childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                                    // The "开始录音" child sets the recording length. Every
                                                                                    // matching child schedules its own stop stage.
                                                                                    if (childInfoPractice.getDepict().equals("开始录音")) {
                                                                                        TimerTask pppTimerTask = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                    public void run() {
                                                                                                        // stopRecord is posted to the UI thread. The
                                                                                                        // playback check runs 1000 ms later.
                                                                                                        stopRecord();
                                                                                                    }
                                                                                                });

                                                                                                TimerTask ppppTimerTask = new TimerTask() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        // The same recording path as in the other branch:
                                                                                                        // the first data file name up to its first dot,
                                                                                                        // under PassThroughEvaluationRecord.
                                                                                                        String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                                                                                                        String[] split = fileName.split("\\.");
                                                                                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                                        // A missing recording shows a toast and leaves
                                                                                                        // auto-play stuck on this page.
                                                                                                        if (file.exists() && file.isFile()) {
                                                                                                            try {
                                                                                                                mRecordPlayer.reset();
                                                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                                mRecordPlayer.prepare();
                                                                                                                mRecordPlayer.start();
                                                                                                                isRecordPlay = true;
                                                                                                                final ImageView finalIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    @Override
                                                                                                                    public void run() {
                                                                                                                        finalIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                    }
                                                                                                                });
                                                                                                                curIvRecordPlay = finalIvRecordPlay;
                                                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                    @Override
                                                                                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                                        isRecordPlay = false;
                                                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                                // The same end-of-page handling as the branch for an
                                                                                                                                // existing audio file: advance, or on the last page
                                                                                                                                // stop auto-play.
                                                                                                                                if ((position) < getCount() - 1) {
                                                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                                } else {
                                                                                                                                    /**
                                                                                                                                     * 滚动完毕，设置全文滚动标志位
                                                                                                                                     */
                                                                                                                                    isAutoPlay = false;
                                                                                                                                    /**
                                                                                                                                     * 滚动完毕，允许viewPager滚动
                                                                                                                                     */
                                                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);

                                                                                                                                    // Index 0 is skipped. containerPosition must hold
                                                                                                                                    // every index from 1 to size - 1.
                                                                                                                                    for (int index = 1; index < courseInfoPractices.size(); index++
                                                                                                                                            ) {
                                                                                                                                        View child = container.getChildAt(containerPosition.get(index));
                                                                                                                                        if (child == null) {
                                                                                                                                            continue;
                                                                                                                                        }
                                                                                                                                        ImageView ivAutoPlay = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                    }

                                                                                                                                    // Cancel and clear together, so later null checks
                                                                                                                                    // skip scheduling instead of hitting a cancelled
                                                                                                                                    // timer.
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
                                                                                                                // Only logged; the pager stays on this page.
                                                                                                                e.printStackTrace();
                                                                                                            }
                                                                                                        } else {
                                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    }
                                                                                                };

                                                                                                // Skipped once the timer has been cleared at the end
                                                                                                // of auto-play.
                                                                                                if (timer != null) {
                                                                                                    timer.schedule(ppppTimerTask, 1000);
                                                                                                }
                                                                                            }
                                                                                        };

                                                                                        if (timer != null) {
                                                                                            // In this branch the recording length comes from the
                                                                                            // "开始录音" child's showTime. A value of 15 stops
                                                                                            // recording 15000 ms after it starts, and playback
                                                                                            // follows 1000 ms later.
                                                                                            timer.schedule(pppTimerTask, childInfoPractice.getShowTime() * 1000);
                                                                                        }
                                                                                    }

                                                                                }
                                                                            }

                                                                        }
                                                                    };

                                                                    if (timer != null) {
                                                                        // The delay is the parent module's showTime, the
                                                                        // same number the toast above announces. A showTime
                                                                        // of 3 starts recording 3000 ms after the extracted
                                                                        // audio ends.
                                                                        timer.schedule(ppTimerTask, courseInfoPractice.getShowTime() * 1000);
                                                                    }
                                                                    // Only the first "准备录音" child schedules a recording
                                                                    // chain.
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // A failed playback of the extracted audio schedules
                                                // no recording.
                                                e.printStackTrace();
                                            }
                                            // Only the first matching practice is extracted. If
                                            // none matches, nothing plays, the icon stays as it
                                            // was, and no recording stage is scheduled.
                                            break;
                                        }
                                    }
                                }
                                // Stops at the first child whose depict matches, so the audio is
                                // played at most once per run.
                                break;
                            }
                        }
                    }
                }
            }
        };

        // The task is only built and registered under the position string; nothing here schedules
        // it. A later call for the same position replaces the earlier entry.
        taskMap.put(String.valueOf(position), timerTask);
    }

}
