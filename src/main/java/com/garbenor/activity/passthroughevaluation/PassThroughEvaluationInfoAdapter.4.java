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
import com.garbenor.bean.SituationalDialogue;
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
 * Pager adapter for pass-through evaluation pages. The one MediaPlayer, mRecordPlayer, plays both
 * lesson audio and the learner's recordings. Each start resets it first, so starting one sound
 * ends the other.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {
    public Context context;
    private MediaPlayer mRecordPlayer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private boolean isAudioPlay = false;
    public String courseInfoName;
    private boolean isAutoPlay;
    /**
     * Maps a page index to the child index of its view in the pager container.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * 自动播放Map
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Shared timer for auto play. It is null again after auto play ends on the last page.
     */
    public Timer timer;
    public ImageView curIvRecord;
    public TextView curTvScore;
    public CourseInfoPractice curCourseInfoPractice;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public ImageView curIvRecordPlay;

    /**
     * Builds the auto-play task of a situational dialogue page and stores it in taskMap under its position.
     */
    private void newTaskSituationalDialogue(ViewGroup container, final int position, CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlaySituationalDialogue, final TextView tvScoreSituationalDialogue, final ImageView ivRecordSituationalDialogue, final ImageView ivRecordPlaySituationalDialogue, ImageView ivAutoPlaySituationalDialogue, SituationalDialogue situationalDialogue) {
        TimerTask taskSituationalDialogue = new TimerTask() {
            @Override
            public void run() {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Uses the first data item of this practice; an empty data list throws
                        // here.
                        String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                        String[] split = fileName.split("\\.");
                        // The recording is stored without an extension, so only the text before
                        // the first dot is kept. For example, "a1.mp3" becomes "a1".
                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                        if (file.exists() && file.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isRecordPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                    }
                                });
                                curIvRecordPlay = ivRecordPlaySituationalDialogue;
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isRecordPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                // After the recording plays, auto play moves to the
                                                // next page. On the last page auto play ends:
                                                // scrolling is turned back on, the auto-play icons
                                                // of pages from index 1 are reset and the timer is
                                                // stopped.
                                                if (position < getCount() - 1) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int j = 1; j < courseInfoPractices.size(); j++) {
                                                        // containerPosition gives the child index of a
                                                        // page's view. A null child means no view at that
                                                        // index, and it is skipped.
                                                        View childAt = container.getChildAt(containerPosition.get(j));
                                                        if (childAt != null) {
                                                            ImageView ivAutoPlaySituationalDialogue1 = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlaySituationalDialogue1.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
                                                    // A cancelled Timer cannot schedule again, so it is
                                                    // dropped here and created anew when next needed.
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
                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                }
                            });
                        }
                    }
                };
                // The recording playback task is built first and passed along the chain, so it
                // runs only once the last entry is reached.
                playSituationalDialogue(0, task);
            }

            // Plays the dialogue entries one after another from index i, and each finished entry
            // starts the next. The last entry is never played itself. Reaching it schedules the
            // learner's recording 1000 ms later, and if timer is null nothing is scheduled.
            private void playSituationalDialogue(int i, final TimerTask taskRecordPlay) {
                if (i == situationalDialogue.getData().size() - 1) {
                    if (timer != null) {
                        timer.schedule(taskRecordPlay, 1000);
                    }
                    return;
                }
                final SituationalDialogue.DataBean dataBean = situationalDialogue.getData().get(i);
                // A "show" entry plays its audio and a "fill" entry opens a timed recording for
                // the learner's answer. Any other type does nothing, so the chain stops there.
                if (dataBean.getType().equals("show")) {
                    if (isRecordPlay) {
                        stopAudioPlay(position);
                    }
                    if (isRecord) {
                        stopRecord();
                    }
                    // While audio is already playing, this call only stops it and starts nothing,
                    // so the chain does not go past this entry.
                    if (isAudioPlay) {
                        stopAudioPlay(position);
                    } else {
                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + dataBean.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        if (file.exists() && file.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                            }
                                        });
                                        if (i < situationalDialogue.getData().size() - 1) {
                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The audio file is not on disk yet. It is cut out of
                            // courseInfoName.dat using the first data item's beginAddress and
                            // length, written under its own name in the match path, and then
                            // played. Only the first matching practice is used. With no match
                            // nothing plays and the chain stops.
                            for (CourseInfoPractice practice : allCourseInfoPractices) {
                                if (practice.getDataList() != null) {
                                    CourseInfoPractice.DataListBean dataListBean = practice.getDataList().get(0);
                                    if (dataListBean.getFileName().equals(dataBean.getAudio())) {
                                        int beginAddress = dataListBean.getBeginAddress();
                                        int length = dataListBean.getLength();
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(bytes, dataBean.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    if (i < situationalDialogue.getData().size() - 1) {
                                                        playSituationalDialogue(i + 1, taskRecordPlay);
                                                    }
                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (dataBean.getType().equals("fill")) {
                    // The first i children marked "开始作答" are skipped. For example, at i = 2 the
                    // third such child of this practice supplies the answer window.
                    int j = i;
                    for (CourseInfoPractice allCourseInfoPractice : allCourseInfoPractices) {
                        if (allCourseInfoPractice.getParentId() != null) {
                            if (allCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                if (allCourseInfoPractice.getPromptText().equals("开始作答")) {
                                    if (j > 0) {
                                        j--;
                                        continue;
                                    }
                                    TimerTask taskFill = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The answers are joined with "|" to form the
                                            // reference text. For example, answers "yes" and "no"
                                            // give "yes|no".
                                            String contentData = "";
                                            for (SituationalDialogue.DataBean.ContentBean contentBean : dataBean.getContent()) {
                                                if (contentData.equals("")) {
                                                    contentData = contentBean.getAnswer();
                                                } else {
                                                    contentData = contentData + "|" + contentBean.getAnswer();
                                                }
                                            }
                                            OnRecordListener listener = new OnRecordListener() {
                                                @Override
                                                public void onRecordStart() {

                                                }

                                                @Override
                                                public void onRecording(int code, int result) {

                                                }

                                                @Override
                                                public void onRecordEnd(String jsonObject) {
                                                    try {
                                                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                                                        LogUtil.e("返回json===>" + jsonObject1.toString());
                                                        // The value is unused, but getString throws when
                                                        // audioUrl is absent, so a result without it stores
                                                        // no score.
                                                        jsonObject1.getString("audioUrl");
                                                        JSONObject resultJson = jsonObject1.getJSONObject("result");
                                                        int overall = resultJson.getInt("overall");
                                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                        changeScore(container);
                                                        curTvScore.setVisibility(View.VISIBLE);
                                                        curTvScore.setText(String.valueOf(overall));
                                                        curCourseInfoPractice = null;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };
                                            SkEgnManager.getInstance(context).startRecord("choice.rec", contentData, 0, listener);
                                            isRecord = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivRecordSituationalDialogue.setImageResource(R.drawable.new_ic_recording);
                                                }
                                            });
                                            // These fields carry the active page's views and
                                            // practice to onRecordEnd, which runs after this task
                                            // returns.
                                            curIvRecord = ivRecordSituationalDialogue;
                                            curTvScore = tvScoreSituationalDialogue;
                                            curCourseInfoPractice = courseInfoPractice;
                                            TimerTask task = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            stopRecord();
                                                            if (i < situationalDialogue.getData().size() - 1) {
                                                                playSituationalDialogue(i + 1, taskRecordPlay);
                                                            }
                                                        }
                                                    });
                                                }
                                            };
                                            // timer may have been cancelled and cleared when the
                                            // last page finished, so it is created again before
                                            // scheduling.
                                            if (timer == null) {
                                                timer = new Timer();
                                            }
                                            // The answer window lasts getShowTime() seconds. For
                                            // example, showTime 5 stops the recording after 5000
                                            // ms and then moves on to entry i + 1.
                                            timer.schedule(task, allCourseInfoPractice.getShowTime() * 1000);
                                        }
                                    };
                                    if (timer == null) {
                                        timer = new Timer();
                                    }
                                    // Recording starts 1000 ms after a fill entry is reached.
                                    timer.schedule(taskFill, 1000);
                                }
                            }
                        }
                    }
                }
            }
        };
        // The task is stored here, not scheduled. Its key is the position as a string.
        taskMap.put(String.valueOf(position), taskSituationalDialogue);
    }
}
