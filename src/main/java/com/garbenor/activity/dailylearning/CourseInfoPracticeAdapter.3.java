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
 * 每日一学组练
 *
 */
public class CourseInfoPracticeAdapter extends PagerAdapter{

    public Context context;
    public List<CourseInfoPractice> allCourseInfoPractices;//页面存在的
    public List<CourseInfoPractice> courseInfoPractices;//需要展示的
    /**
     * Maps a page index to the index of its view among the container's children.
     */
    public HashMap<Integer,Integer> containerPosition = new HashMap<>();//界面位置

    private MediaPlayer mRecordPlayer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;

    public ImageView curIvRecordPlay;//当前录音播放的按钮
    public CourseInfoPractice curCourseInfoPractice;//当前打分的item
    public ImageView curIvRecord;
    public TextView curTvScore;

    /**
     * The timer is cancelled and set to null once auto play finishes on the last page.
     */
    public Timer timer;
    /**
     * Per-page show tasks, keyed by the page position as a string.
     */
    public HashMap<String,TimerTask> taskMap = new HashMap<>();
    private boolean isAutoPlay;

    /**
     * 创建看图题的计时任务
     */
    private void newTaskPictureComposition(final ViewGroup container, final int position,
                                          final CourseInfoPractice courseInfoPractice, final TextView tvScorePictureComposition,
                                          final ImageView ivRecordPictureComposition, final ImageView ivRecordPlayPictureComposition, final ImageView ivExtra,
                                          final PictureComposition pictureComposition){
        // The chain for one page runs in this order. After this page's showTime, recording starts.
        // After the showTime of each child marked 开始作答, recording stops. One second later the
        // recording plays, and when playback completes the pager moves to the next page.
        final TimerTask taskShowPictureComposition = new TimerTask() {
            @Override
            public void run() {
                //等待跟读做答时间开始录音
                final TimerTask taskAnswerPictureComposition = new TimerTask() {
                    @Override
                    public void run() {
                        SkEgnManager.getInstance(context).startRecord("word.eval", pictureComposition.getAnswer(), 0, new OnRecordListener() {
                            @Override
                            public void onRecordStart() {

                            }

                            @Override
                            public void onRecording(int currentSec, int vol) {

                            }

                            @Override
                            public void onRecordEnd(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    LogUtil.e("返回json===>"+jsonObject.toString());
                                    // getString throws JSONException when audioUrl is missing, so
                                    // a result without it records no score.
                                    jsonObject.getString("audioUrl");
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    int overall = result.getInt("overall");
                                    //为扫尾打分做准备
                                    ((CourseInfoPracticeActivity)context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(),overall);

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
                        //显示录音按钮
                        ((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivRecordPictureComposition.setImageResource(R.drawable.new_ic_recording);
                            }
                        });
                        // These current references let onRecordEnd write the score into this
                        // page's views. The result is read through curCourseInfoPractice, which
                        // onRecordEnd sets back to null after use.
                        curIvRecord = ivRecordPictureComposition;
                        curTvScore = tvScorePictureComposition;
                        curCourseInfoPractice = courseInfoPractice;
                        // Each child whose parentId equals this item's id and whose depict is 开始作答
                        // schedules its own stop task, timed from the start of recording. Several
                        // such children would each schedule one.
                        for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                            // Items with no parent are skipped before the id comparison.
                            if(courseInfoPractice1.getParentId() != null){
                                if (courseInfoPractice1.getParentId().equals(courseInfoPractice.getId())){
                                    if (courseInfoPractice1.getDepict().equals("开始作答")){
                                        final TimerTask taskStopPictureComposition = new TimerTask() {
                                            @Override
                                            public void run() {
                                                //停止录音
                                                ((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        stopRecord();
                                                    }
                                                });
                                                //自动播放
                                                final TimerTask taskPlayRecord = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        //自动播放直接找到录音文件开始播放
                                                        String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                        File file = new File(FileUtil.getExternalFilePath(context)
                                                                + File.separator + "DailyLearningRecord" + File.separator + split[0]);
                                                        // When no recording file exists, a toast is shown
                                                        // and no playback or page change follows.
                                                        if (file.exists() && file.isFile()){
                                                            try {
                                                                // reset returns the player to its idle state;
                                                                // setDataSource is only allowed in that state, and
                                                                // the player may still hold the previous page's
                                                                // source.
                                                                mRecordPlayer.reset();
                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                mRecordPlayer.prepare();
                                                                mRecordPlayer.start();
                                                                isRecordPlay = true;
                                                                //显示暂停按钮
                                                                ((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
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
                                                                        //播放完之后自动跳到下一页
                                                                        ((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                // Every page except the last moves on to the next
                                                                                // page. On the last page auto play ends: swiping is
                                                                                // re-enabled, the toggle icons are reset and the
                                                                                // timer is cancelled.
                                                                                if(position < getCount() - 1){
                                                                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
                                                                                }else {
                                                                                    isAutoPlay = false;
                                                                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                                                                    // Page indexes from 1 upward are looked up in
                                                                                    // containerPosition; only pages whose view is still
                                                                                    // attached get their icon reset.
                                                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                        View view = container.getChildAt(containerPosition.get(i));
                                                                                        if(view != null){
                                                                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                        }
                                                                                    }
                                                                                    if(timer != null){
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
                                                        }else{
                                                            ((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                }
                                                            });
                                                        }
                                                    }
                                                };
                                                if(timer != null){
                                                    // Playback is scheduled one second after the stop
                                                    // task runs.
                                                    timer.schedule(taskPlayRecord,1*1000);
                                                }
                                            }
                                        };
                                        if (timer != null){
                                            // The stop delay is this child's showTime in seconds
                                            // converted to milliseconds.
                                            timer.schedule(taskStopPictureComposition,courseInfoPractice1.getShowTime()*1000);
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                // The timer is set to null when auto play ends, so once auto play has ended
                // nothing more is scheduled. Scheduling on a cancelled Timer would throw
                // IllegalStateException.
                if (timer != null){
                    // The delay is in milliseconds; for example, a showTime of 5 gives 5000 ms
                    // before recording starts.
                    timer.schedule(taskAnswerPictureComposition,courseInfoPractice.getShowTime()*1000);
                }
            }
        };
        // This task is only stored here, keyed by the page position as a string; it is not
        // scheduled here. Storing it again for the same position replaces the earlier task.
        taskMap.put(String.valueOf(position),taskShowPictureComposition);
    }

}
