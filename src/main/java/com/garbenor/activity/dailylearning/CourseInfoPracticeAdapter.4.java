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
 * Pager adapter for the practice pages of one course. All pages share one MediaPlayer and one
 * Timer, so starting a sound on any page reuses the same player.
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {

    public Context context;
    public List<CourseInfoPractice> courseInfoPractices; // 当前页面的数据，即当前类型的数据
    private boolean isRecordPlay = false;// 是否在播放录音
    private boolean isRecord = false;// 是否在录音
    private boolean isAudioPlay = false;// 是否在播放音频
    public String courseInfoName; // 课程名称
    public List<CourseInfoPractice> allCourseInfoPractices; // 课程的所有数据
    public CourseInfoPractice curCourseInfoPractice; // 当前录音的练习
    /**
     * Maps a pager position to the child index of that page inside the container.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();// 页面的索引位置,viewpager的page与view在适配器中的索引位置
    public ImageView curIvRecordPlay;// 当前的选中的跟读录音播放按钮
    public ImageView curIvRecord;// 当前的选中的录音按钮
    public TextView curTvScore;// 当前的选中的分数
    public Timer timer;// 计时器
    /**
     * Keyed by the page position as a string. Building a page's task again replaces the earlier
     * one.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();// 情景对话的任务，用于自动播放
    private boolean isAutoPlay;// 是否自动播放
    private MediaPlayer mRecordPlayer;

    /**
     * Builds the auto-play task for one page and stores it in taskMap under the page position;
     * nothing is scheduled here. When run, the task plays the dialogue entries, then the learner's
     * own recording, then moves the pager on.
     */
    private void newTaskSituationalDialogue(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlaySituationalDialogue, final TextView tvScoreSituationalDialogue, final ImageView ivRecordSituationalDialogue, final ImageView ivRecordPlaySituationalDialogue, final ImageView ivSituationalDialogue, final SituationalDialogue situationalDialogue) {
        //	    播放对话，然后播放录音
        TimerTask taskPlay = new TimerTask() {
            // This runs on the Timer's thread, so every view change below is posted through
            // runOnUiThread.
            @Override
            public void run() {
                // 先播放对话内容
                playSituationalDialogue(0, new TimerTask() {
                    @Override
                    public void run() {
//                        完成之后再播放录音
                        // 去掉后缀名
                        String substring = courseInfoPractice.getDataList().get(0).getFileName().split("\\.")[0];
                        File recordFile = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + substring);
                        if (recordFile.exists() && recordFile.isFile()) {
                            try {
                                // reset() returns the shared player to the idle state that
                                // setDataSource needs, whatever it was doing before.
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(recordFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isRecordPlay = true;
                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                    }
                                });
                                curIvRecordPlay = ivRecordPlaySituationalDialogue;
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        isRecordPlay = false;
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                // Only a page before the last moves the pager on.
                                                // The last page ends auto-play instead.
                                                if (position < getCount() - 1) {
                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    // 关闭自动播放，取消计时器
                                                    isAutoPlay = false;
                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    // The loop starts at page 1, so the toggle icon of
                                                    // page 0 is left as it is. containerPosition must
                                                    // map every index up to size - 1, because a missing
                                                    // key unboxes null and throws.
                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                        View view = container.getChildAt(containerPosition.get(i));
                                                        if (view != null) {
                                                            ImageView ivAutoPlay = view.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
                                                    // Cancelling drops every queued task. Because a
                                                    // cancelled Timer cannot schedule again, the field
                                                    // is nulled so the next run creates a new one.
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
                });

            }

            // Plays entry i and chains to i + 1 from a completion listener or the stop-record
            // task, so entries run one after another. getData() must hold at least one entry: with
            // an empty list, index 0 is still read.
            private void playSituationalDialogue(int i, TimerTask taskRecordPlay) {
                // Reaching the last index ends the chain without playing that entry, and the
                // recording playback follows one second later. If the timer is null here, that
                // playback is never scheduled and the sequence stops.
                if (i == situationalDialogue.getData().size() - 1) {
                    // 当前位置为最后一个
                    if (timer != null) {
                        timer.schedule(taskRecordPlay, 1000);
                    }
                    return;
                }
                SituationalDialogue.DataBean dataBean = situationalDialogue.getData().get(i);
                if (dataBean.getType().equals("show")) {
                    // 播放问题
                    if (isRecordPlay) {
                        stopAudioPlay(position);
                    }
                    if (isRecord) {
                        stopRecord();
                    }
                    // If audio is already playing, this step only stops it. The entry is not
                    // played and the chain does not advance.
                    if (isAudioPlay) {
                        stopAudioPlay(position);
                    } else {
                        // 首先判断音频文件是否存在，如果不存在，就先复制到手机
                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + dataBean.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        // The extracted file is used if it exists. Otherwise the audio is cut out
                        // of the course .dat file below.
                        if (file.exists() && file.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                // The player is shared, so each step replaces the completion
                                // listener set by the one before.
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        isAudioPlay = false;
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                            }
                                        });
                                        // 播放完成，继续下一条
                                        if (i < situationalDialogue.getData().size() - 1) {
                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The first practice whose first file name equals this audio name
                            // gives the byte range inside "<courseInfoName>.dat". If nothing
                            // matches, nothing plays and the chain stops here.
                            List<CourseInfoPractice> courseInfoPracticeList = allCourseInfoPractices; // 当前课程所有的数据
                            for (CourseInfoPractice contentAudio : courseInfoPracticeList) {
                                if (contentAudio.getDataList() != null) {
                                    CourseInfoPractice.DataListBean bean = contentAudio.getDataList().get(0); //文件数据
                                    if (bean.getFileName().equals(dataBean.getAudio())) {
                                        int m = bean.getBeginAddress();
                                        int n = bean.getLength();
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", m, n);
                                        // The bytes are written under the audio name into the same
                                        // folder, so the file object built above now points at
                                        // them.
                                        FileUtil.copyFile(bytes, dataBean.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    // 播放完成，继续下一条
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
                    List<CourseInfoPractice> courseInfoPracticeList = allCourseInfoPractices;
                    // 开始录音
                    int index = i; // 跳过填空的已回答的问题
                    for (CourseInfoPractice contentAudio : courseInfoPracticeList) {
                        if (contentAudio.getParentId() != null && contentAudio.getParentId().equals(courseInfoPractice.getId()) && contentAudio.getPromptText().equals("开始作答")) {
                            // Of the child practices of this one whose prompt is "开始作答", the first
                            // i are skipped. For example, i = 2 skips two and schedules the third.
                            if (index > 0) { // 过滤已经回答过的
                                index--;
                            } else {
                                TimerTask taskFill = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // 对每个空进行处理
                                        String content = "";
                                        // Answers are joined with "|", so "cat" and "dog" give
                                        // "cat|dog". With no answers the string stays empty.
                                        for (SituationalDialogue.DataBean.ContentBean content1 : dataBean.getContent()) {
                                            if (content.equals("")) {
                                                content = content1.getAnswer();
                                            } else {
                                                content += "|" + content1.getAnswer();
                                            }
                                        }
                                        SkEgnManager recorder = SkEgnManager.getInstance(context);
                                        recorder.startRecord("choice.rec",
                                                content, 0, new OnRecordListener() {
                                                    @Override
                                                    public void onRecordStart() {

                                                    }

                                                    @Override
                                                    public void onRecording(int first, int second) {

                                                    }

                                                    @Override
                                                    public void onRecordEnd(String data) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(data);
                                                            LogUtil.e("返回json===>" + jsonObject.toString());
                                                            String audioUrl = jsonObject.getString("audioUrl");
                                                            JSONObject object = jsonObject.getJSONObject("result");
                                                            // The "overall" field of "result" becomes the score.
                                                            // It is stored in scoreMap under the first file name
                                                            // of curCourseInfoPractice.
                                                            int score = object.getInt("overall");
                                                            ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
                                                            changeScore(container);
                                                            curTvScore.setVisibility(View.VISIBLE);
                                                            curTvScore.setText(String.valueOf(score));
                                                            curCourseInfoPractice = null;
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                });
                                        isRecord = true;
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordSituationalDialogue.setImageResource(R.drawable.new_ic_recording);
                                            }
                                        });
                                        // onRecordEnd reads these fields, but they are set only
                                        // after startRecord returns. The result callback must
                                        // therefore not arrive before this point.
                                        curIvRecord = ivRecordSituationalDialogue;
                                        curTvScore = tvScoreSituationalDialogue;
                                        curCourseInfoPractice = courseInfoPractice;
//                                        录制之后，继续进行播放
                                        TimerTask taskStopRecord = new TimerTask() {
                                            @Override
                                            public void run() {
                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        stopRecord();
                                                        // Stopping the recorder and starting the next entry
                                                        // run on the UI thread, not on the Timer thread.
                                                        if (i < situationalDialogue.getData().size() - 1) {
                                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        // The Timer is created lazily. It is nulled after a
                                        // cancel, and a cancelled Timer rejects new tasks.
                                        if (timer == null) {
                                            timer = new Timer();
                                        }
                                        // showTime is in seconds, so 5 gives a 5000 ms recording
                                        // window before the recording stops and the next entry
                                        // starts.
                                        timer.schedule(taskStopRecord, contentAudio.getShowTime() * 1000);
                                    }
                                };
                                if (timer == null) {
                                    timer = new Timer();
                                }
                                // Recording starts one second after this entry is reached.
                                timer.schedule(taskFill, 1000);
                            }
                        }
                    }
                }
            }
        };
//        当前位置的任务记录
        taskMap.put(String.valueOf(position), taskPlay);
    }
}
