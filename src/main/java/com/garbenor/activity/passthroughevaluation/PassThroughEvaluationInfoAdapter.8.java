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
 * Pager adapter for the evaluation pages. Each page's auto-play step chain runs on the shared
 * timer and posts all view changes back to the activity's UI thread.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {

    /**
     * This holds the practice being recorded and is cleared to null once its score has been
     * stored.
     */
    public CourseInfoPractice curCourseInfoPractice;
    public ImageView curIvRecordPlay;
    /**
     * A single player serves both the word audio and the recorded answer. Each use resets it, so
     * starting one stops the other. It must be created before any task runs.
     */
    private MediaPlayer mRecordPlayer;
    //是否正在录音
    private boolean isRecord = false;
    //是否正在播放音频
    private boolean isAudioPlay = false;
    /**
     * This is set to false when the last page finishes playing back its recording.
     */
    private boolean isAutoPlay;
    private boolean isRecordPlay = false;
    /**
     * This timer is shared by every scheduled step. Steps are only scheduled while it is non-null,
     * and it is cancelled and nulled when the last page finishes.
     */
    public Timer timer;
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public String courseInfoName;


    /**
     * This maps a page position to the index of its view among the container's children.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();

    /**
     * Built tasks, keyed by page position as a string.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Word-audio play icons, keyed by page position as a string. A task reads the icon for its own
     * page from here.
     */
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();

    // Plays the word audio, then records the evaluation and plays the recording back on the shared timer
    private void newTaskWord(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice
            , final TextView tvScoreWord, final ImageView ivRecordWord, final ImageView ivRecordPlayWord, final ImageView ivAudioPlay, final Word word) {
        TimerTask wordTask = new TimerTask() {
            @Override
            public void run() {
                // Child steps are the practices whose parentId equals this practice's id. Items
                // with a null parentId are skipped.
                for (CourseInfoPractice item2 : allCourseInfoPractices) {
                    if (item2.getParentId() == null || !item2.getParentId().equals(courseInfoPractice.getId())) {
                        continue;
                    }
                    // getDataList must hold at least one element, or get(0) throws
                    // IndexOutOfBoundsException.
                    CourseInfoPractice.DataListBean matchFileName = courseInfoPractice.getDataList().get(0);
                    // A child step matches when its depict equals the first data file name cut at
                    // the first dot. For example, "lesson1.mp3" matches a depict of "lesson1".
                    // Depict must not be null, or equals throws.
                    if (matchFileName != null && item2.getDepict().equals(matchFileName.getFileName().split("\\.")[0])) {
                        final File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + word.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        // This shadows the ivAudioPlay parameter with the icon registered for this
                        // page. If ivAudioPlayMap has no entry for the position, the UI runnables
                        // below get null and throw.
                        ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                        // If the word audio is not yet on disk, it is cut out of the course .dat
                        // file and written to the same path that file points to. After the copy,
                        // the same File object can be played.
                        if (!file.exists() || !file.isFile()) {

                            //DAT文件中截取
                            for (CourseInfoPractice item3 : allCourseInfoPractices) {
                                // Audio names carry a ".mp3" suffix that depict lacks. Audio
                                // "a.mp3" matches the item whose depict is "a".
                                if ((item3.getDepict() + ".mp3").equals(word.getAudio())) {
                                    int beginAddress = item3.getDataList().get(0).getBeginAddress();
                                    int length = item3.getDataList().get(0).getLength();
                                    // This reads length bytes starting at beginAddress from
                                    // <courseInfoName>.dat in the match folder. For example,
                                    // beginAddress 2048 and length 512 give bytes 2048 to 2559.
                                    byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length);
                                    FileUtil.copyFile(bytes, word.getAudio(), FileUtil.getMatchPath(context, courseInfoName));


                                    try {
                                        // One MediaPlayer serves both word audio and recording
                                        // playback. reset returns it to the idle state, so
                                        // setDataSource is legal even mid-playback, and it stops
                                        // whatever was playing. prepare is synchronous, so it
                                        // blocks this timer thread rather than the UI thread.
                                        mRecordPlayer.reset();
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

                                        // Each play replaces the shared player's completion
                                        // listener. The chain only moves to the recording step
                                        // from this listener, after the word audio ends.
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                isAudioPlay = false;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }

                                                });

                                                for (CourseInfoPractice item4 : allCourseInfoPractices) {
                                                    if (item4.getParentId() == null || !item4.getParentId().equals(courseInfoPractice.getId())) {
                                                        continue;
                                                    }
                                                    // Only the first child named 准备录音 is used; the break
                                                    // below stops the search.
                                                    if (item4.getDepict().equals("准备录音")) {
                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The toast shows the parent practice's showTime,
                                                                // which is the same value used for the delay below.
                                                                ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                            }
                                                        });
                                                        TimerTask timerTaskRequire = new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0
                                                                        , new OnRecordListener() {
                                                                            @Override
                                                                            public void onRecordStart() {

                                                                            }

                                                                            @Override
                                                                            public void onRecording(int volume, int recordTime) {
                                                                            }


                                                                            @Override
                                                                            public void onRecordEnd(String result) {

                                                                                try {
                                                                                    JSONObject jsonObject = new JSONObject(result);
                                                                                    LogUtil.e("返回json===>" + jsonObject.toString());
                                                                                    // The value is discarded, but getString throws
                                                                                    // JSONException when "audioUrl" is absent, so no
                                                                                    // score is stored for such a result.
                                                                                    jsonObject.getString("audioUrl");
                                                                                    // The score is read from result.overall. It is filed
                                                                                    // under the first data file name of the
                                                                                    // curCourseInfoPractice field, not of the captured
                                                                                    // courseInfoPractice.
                                                                                    final int score = jsonObject.getJSONObject("result").getInt("overall");
                                                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
                                                                                    //改变分数
                                                                                    changeScore(container);

                                                                                    curTvScore.setVisibility(View.VISIBLE);
                                                                                    curTvScore.setText(String.valueOf(score));
                                                                                    // Clearing must come after the scoreMap put above,
                                                                                    // which dereferences this field.
                                                                                    curCourseInfoPractice = null;
                                                                                } catch (JSONException e) {
                                                                                    // A parse failure is only logged. No score is shown,
                                                                                    // and curCourseInfoPractice keeps its value.
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });

                                                                isRecord = true;
                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                    }
                                                                });

                                                                // These fields name the views and practice of the
                                                                // recording in progress. They are assigned after
                                                                // startRecord has returned.
                                                                curIvRecord = ivRecordWord;
                                                                curTvScore = tvScoreWord;
                                                                curCourseInfoPractice = courseInfoPractice;
                                                                for (CourseInfoPractice practice : allCourseInfoPractices) {
                                                                    if (practice.getParentId() == null || !practice.getParentId().equals(courseInfoPractice.getId())) {
                                                                        continue;
                                                                    }
                                                                    if ("开始录音".equals(practice.getDepict())) {
                                                                        TimerTask timerTaskStart = new TimerTask() {
                                                                            @Override
                                                                            public void run() {
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // stopRecord is posted to the UI thread; this timer
                                                                                        // thread does not wait for it to run.
                                                                                        stopRecord();
                                                                                    }
                                                                                });

                                                                                TimerTask timerTaskRequireStart = new TimerTask() {
                                                                                    @Override
                                                                                    public void run() {

                                                                                        String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                        // The recording path is external
                                                                                        // files/PassThroughEvaluationRecord/<first data file
                                                                                        // name up to the first dot>. For example,
                                                                                        // "lesson1.mp3" gives
                                                                                        // .../PassThroughEvaluationRecord/lesson1.
                                                                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                        // In this branch a missing recording still resets
                                                                                        // the icon and advances or ends auto-play, so the
                                                                                        // sequence goes on.
                                                                                        if (!file.exists() || !file.isFile()) {
                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                    isRecordPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);

                                                                                                            // Pages before the last move on to the next page.
                                                                                                            // Only the last page ends auto-play.
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {
                                                                                                                isAutoPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Pages start at 1. containerPosition must hold an
                                                                                                                // entry for every i from 1 to size - 1, or unboxing
                                                                                                                // the missing value throws NullPointerException.
                                                                                                                // getChildAt gives null for an index out of range,
                                                                                                                // which the check below skips.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (view != null) {
                                                                                                                        ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }

                                                                                                                if (timer != null) {
                                                                                                                    // A cancelled Timer throws IllegalStateException on
                                                                                                                    // schedule. Setting the field to null lets the timer
                                                                                                                    // != null guards stop any step still pending.
                                                                                                                    timer.cancel();
                                                                                                                    timer = null;
                                                                                                                }
                                                                                                            }
                                                                                                        }

                                                                                                    });


                                                                                                }
                                                                                            });


                                                                                            return;
                                                                                        }

                                                                                        try {
                                                                                            mRecordPlayer.reset();
                                                                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                            mRecordPlayer.prepare();
                                                                                            mRecordPlayer.start();
                                                                                            isRecordPlay = true;
                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                }

                                                                                            });

                                                                                            // This records which page's playback icon belongs to
                                                                                            // the recording now playing.
                                                                                            curIvRecordPlay = ivRecordPlayWord;
                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                @Override
                                                                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                    isRecordPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                            //题目间的循环切换
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {

                                                                                                                isAutoPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Same reset of the auto-play toggles as in the
                                                                                                                // missing-file path. Each index from 1 upward needs
                                                                                                                // an entry in containerPosition.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (view != null) {
                                                                                                                        ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }

                                                                                                                // Cancel and null together, so later guards skip
                                                                                                                // scheduling on the dead timer.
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


                                                                                    }
                                                                                };
                                                                                if (timer != null) {
                                                                                    // Playback is tried 1000 ms after the stop is
                                                                                    // posted. If the recording file is not there by
                                                                                    // then, the missing-file path below runs.
                                                                                    timer.schedule(timerTaskRequireStart, 1000);
                                                                                }

                                                                            }
                                                                        };
                                                                        if (timer != null) {
                                                                            // The recording lasts for the showTime of the 开始录音
                                                                            // child, counted from when recording started. A
                                                                            // showTime of 5 stops it after 5000 ms.
                                                                            timer.schedule(timerTaskStart, practice.getShowTime() * 1000);
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                        };
                                                        if (timer != null) {
                                                            // The delay is the parent's showTime in seconds,
                                                            // turned into milliseconds: 3 gives 3000 ms. When
                                                            // timer is null, nothing is scheduled and the chain
                                                            // ends without notice.
                                                            timer.schedule(timerTaskRequire, courseInfoPractice.getShowTime() * 1000);
                                                        }
                                                        break;

                                                    }

                                                }

                                            }
                                        });

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Only the first item whose name matches is extracted and
                                    // played.
                                    break;
                                }
                            }

                            // This leaves the outer loop once the extraction branch has run,
                            // whether or not an item matched. If none matched, nothing plays and
                            // no later step is scheduled.
                            break;
                        }

                        try {
                            // Same player handling as in the extraction branch: reset first, or
                            // setDataSource fails when the player is not idle.
                            mRecordPlayer.reset();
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

                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                        }

                                    });
                                    for (CourseInfoPractice item4 : allCourseInfoPractices) {
                                        if (item4.getParentId() == null || !item4.getParentId().equals(courseInfoPractice.getId())) {
                                            continue;
                                        }
                                        // Same 准备录音 lookup as in the extraction branch. Only the
                                        // first match schedules a recording.
                                        if (item4.getDepict().equals("准备录音")) {

                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                }
                                            });
                                            TimerTask timerTaskRequire = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0
                                                            , new OnRecordListener() {
                                                                @Override
                                                                public void onRecordStart() {

                                                                }

                                                                @Override
                                                                public void onRecording(int volume, int recordTime) {

                                                                }

                                                                @Override
                                                                public void onRecordEnd(String result) {

                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(result);
                                                                        LogUtil.e("返回json===>" + jsonObject.toString());
                                                                        jsonObject.getString("audioUrl");
                                                                        // The score comes from result.overall and is stored
                                                                        // under curCourseInfoPractice's first file name, so
                                                                        // that field must be non-null when the result
                                                                        // arrives.
                                                                        final int score = jsonObject.getJSONObject("result").getInt("overall");
                                                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
                                                                        //改变分数
                                                                        changeScore(container);

                                                                        curTvScore.setVisibility(View.VISIBLE);
                                                                        curTvScore.setText(String.valueOf(score));
                                                                        // This is cleared only after the scoreMap put has
                                                                        // used the field.
                                                                        curCourseInfoPractice = null;

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });

                                                    isRecord = true;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                        }
                                                    });


                                                    // These are set after startRecord returns, and they
                                                    // mark the views of the recording in progress.
                                                    curIvRecord = ivRecordWord;
                                                    curTvScore = tvScoreWord;
                                                    curCourseInfoPractice = courseInfoPractice;
                                                    for (CourseInfoPractice practice : allCourseInfoPractices) {
                                                        if (practice.getParentId() == null || !practice.getParentId().equals(courseInfoPractice.getId())) {
                                                            continue;
                                                        }
                                                        if (practice.getDepict().equals("开始录音")) {


                                                            TimerTask timerTaskStart = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            stopRecord();
                                                                        }
                                                                    });
                                                                    TimerTask timerTaskRequireStart = new TimerTask() {
                                                                        @Override
                                                                        public void run() {

                                                                            String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                            // Same path rule as the other branch: the record
                                                                            // folder plus the data file name cut at the first
                                                                            // dot.
                                                                            final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                            // In this branch a missing recording only shows a
                                                                            // toast and returns. The page is not advanced, and
                                                                            // auto-play does not end.
                                                                            if (!file.exists() || !file.isFile()) {
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                    }
                                                                                });


                                                                                return;
                                                                            }

                                                                            try {
                                                                                mRecordPlayer.reset();
                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                mRecordPlayer.prepare();
                                                                                mRecordPlayer.start();
                                                                                isRecordPlay = true;
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                    }

                                                                                });

                                                                                curIvRecordPlay = ivRecordPlayWord;
                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                    @Override
                                                                                    public void onCompletion(MediaPlayer mediaPlayer) {

                                                                                        isRecordPlay = false;
                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                //题目间的循环切换
                                                                                                if (position < getCount() - 1) {
                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                } else {

                                                                                                    isAutoPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                    // Indices run from 1. A missing containerPosition
                                                                                                    // entry throws on unboxing.
                                                                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                        View view = container.getChildAt(containerPosition.get(i));
                                                                                                        if (view != null) {
                                                                                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                        }
                                                                                                    }

                                                                                                    // The timer is nulled with its cancel, so pending
                                                                                                    // guards stop the chain.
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


                                                                        }
                                                                    };
                                                                    if (timer != null) {
                                                                        // The recording is played back 1000 ms after
                                                                        // stopRecord is posted.
                                                                        timer.schedule(timerTaskRequireStart, 1000);
                                                                    }

                                                                }
                                                            };
                                                            if (timer != null) {
                                                                // The recording length comes from the 开始录音 child's
                                                                // showTime, in seconds.
                                                                timer.schedule(timerTaskStart, practice.getShowTime() * 1000);
                                                            }

                                                        }
                                                    }

                                                }
                                            };
                                            if (timer != null) {
                                                // The delay is the parent's showTime in seconds
                                                // times 1000. Nothing is scheduled once timer is
                                                // null.
                                                timer.schedule(timerTaskRequire, courseInfoPractice.getShowTime() * 1000);
                                            }
                                            break;

                                        }

                                    }
                                }
                            });


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only the first matching child step is played.
                        break;
                    }
                }
            }

        };
        // The task is only built here, not scheduled. It is stored under the page position as a
        // string and replaces any earlier task for that page, so whatever schedules it must fetch
        // it from taskMap by the same key.
        taskMap.put(String.valueOf(position), wordTask);
    }

    /**
     * These hold the record icon and the score view of the recording in progress. The score view
     * is written when the result arrives.
     */
    public ImageView curIvRecord;
    public TextView curTvScore;
}
