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
import com.garbenor.bean.PictureComposition;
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
 * Pager adapter for the pass-through evaluation pages. Builds the per-page timer tasks that
 * start recording, play back the recording and advance the pager.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {
    private static final String RECORD_PATH = "PassThroughEvaluationRecord";
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public Timer timer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Maps a page index to the child index used with container.getChildAt.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();

    private boolean isAutoPlay;
    private MediaPlayer mRecordPlayer;
    public CourseInfoPractice curCourseInfoPractice;
    public ImageView curIvRecordPlay;
    public ImageView curIvRecord;
    public TextView curTvScore;
    /**
     * Builds the auto-play chain for one picture-composition page and stores it in taskMap without
     * scheduling it. When run, it waits the page's showTime, starts recording, stops at each
     * "开始作答" child's showTime, then plays the recording one second later.
     */
    private void newTaskPictureComposition(ViewGroup container,int position,CourseInfoPractice courseInfoPractice, TextView tvScorePictureComposition, ImageView ivRecordPictureComposition, ImageView ivRecordPlayPictureComposition, ImageView ivPlayPictureComposition, PictureComposition pictureComposition) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TimerTask startTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 开始录音
                        SkEgnManager.getInstance(context).startRecord("word.eval", pictureComposition.getAnswer(), 0, new OnRecordListener() {
                            @Override
                            public void onRecordStart() {
                            }

                            @Override
                            public void onRecording(int maxAmplitude, int recordDuration) {
                            }

                            @Override
                            public void onRecordEnd(String param) {
                                try {
                                    JSONObject jsonObj = new JSONObject(param);
                                    LogUtil.e("返回json===>" + jsonObj.toString());
                                    // The value is not kept, but getString throws when audioUrl is
                                    // absent, which skips the score update.
                                    jsonObj.getString("audioUrl");
                                    JSONObject jsonResult = jsonObj.getJSONObject("result");
                                    int score = jsonResult.getInt("overall");
                                    ((PassThroughEvaluationInfoActivity)context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(),score);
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
                        ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivRecordPictureComposition.setImageResource(R.drawable.new_ic_recording);
                            }
                        });
                        // Records this page's views and item as current so the record callback and
                        // stopRecord act on this page.
                        curIvRecord = ivRecordPictureComposition;
                        curTvScore = tvScorePictureComposition;
                        curCourseInfoPractice = courseInfoPractice;
                        // 找到对应的“开始作答”项，到时间后停止录音
                        for (final CourseInfoPractice updateCourseInfoPractice : allCourseInfoPractices) {
                            // parentId is checked for null before equals, but getDepict is
                            // expected to be non-null.
                            if (updateCourseInfoPractice.getParentId()!=null && updateCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                if (updateCourseInfoPractice.getDepict().equals("开始作答")) {
                                    // One stop-and-play task is scheduled for every matching
                                    // child, so two "开始作答" children would stop and play twice.
                                    final TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // 停止录音
                                            ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stopRecord();
                                                }
                                            });
                                            // 开始播放录音
                                            TimerTask playTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    File folder = new File((FileUtil.getExternalFilePath(context) + File.separator + RECORD_PATH + File.separator));
                                                    // The recording is named after the first data item's
                                                    // file name cut at the first dot; "a1.mp3" gives
                                                    // "a1", and a name without a dot is kept whole.
                                                    String fileName = courseInfoPractice.getDataList().get(0).getFileName().split("\\.")[0];
                                                    File fileRecord = new File(folder + File.separator + fileName);
                                                    // If the file is missing only a toast is shown. The
                                                    // pager then never advances, because only the
                                                    // completion listener moves to the next page.
                                                    if(fileRecord.exists() && fileRecord.isFile()){
                                                        try {
                                                            // The player may still hold an earlier page's
                                                            // source, and setDataSource needs the idle state
                                                            // that reset returns it to.
                                                            mRecordPlayer.reset();
                                                            mRecordPlayer.setDataSource(fileRecord.getAbsolutePath());
                                                            // prepare blocks until ready, which here happens on
                                                            // the timer thread rather than the UI thread.
                                                            mRecordPlayer.prepare();
                                                            mRecordPlayer.start();
                                                            isRecordPlay = true;
                                                            ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                }
                                                            });
                                                            curIvRecordPlay = ivRecordPlayPictureComposition;
                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                @Override
                                                                public void onCompletion(MediaPlayer mp) {
                                                                    isRecordPlay = false;
                                                                    // 播放完毕把viewpager滚到下一页，最后一页则结束自动播放
                                                                    ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                            // Before the last page, auto play moves on. On the
                                                                            // last page it ends, pager scrolling is enabled
                                                                            // again and the timer is stopped.
                                                                            if (position < getCount() - 1) {
                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                            } else {
                                                                                isAutoPlay = false;
                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                // 把自动播放view的图标也变掉
                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                    if (view != null) {
                                                                                        ImageView ivAutoPlay = view.findViewById(R.id.ivAutoPlay);
                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                    }
                                                                                }
                                                                                // Cancelling drops any tasks still queued, and
                                                                                // setting it to null makes the pending chain skip
                                                                                // its schedule calls.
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
                                                    }else {
                                                        ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                            }
                                                        });
                                                    }
                                                }
                                            };
                                            if (timer != null) {
                                                // Playback waits 1 s after the stop is posted, not
                                                // after stopRecord has finished.
                                                timer.schedule(playTask, 1 * 1000);
                                            }
                                        }
                                    };
                                    if (timer != null) {
                                        // The delay counts from the recording start. A child
                                        // showTime of 30 stops recording after 30 s, and playback
                                        // begins about 31 s after the start.
                                        timer.schedule(task, updateCourseInfoPractice.getShowTime() * 1000);
                                    }
                                }
                            }
                        }
                    }
                };
                // timer is set to null once auto play ends on the last page, so this check stops
                // the chain from scheduling further steps after that.
                if (timer != null) {
                    // showTime is in seconds; a showTime of 5 delays the recording start by 5000
                    // ms.
                    timer.schedule(startTask, courseInfoPractice.getShowTime() * 1000);
                }

            }
        };
        // Keyed by the position as a string, so building the same page again replaces its earlier
        // task in the map.
        taskMap.put(String.valueOf(position), task);
    }
}
