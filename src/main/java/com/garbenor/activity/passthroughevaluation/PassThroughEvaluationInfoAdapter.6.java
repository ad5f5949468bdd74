package com.garbenor.activity.passthroughevaluation;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.garbenor.bean.ChooseRightOrWrong;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.bean.FillContent;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager adapter for the pass-through evaluation pages. Besides page views, it keeps one audio
 * TimerTask per page in taskMap and a single MediaPlayer that all pages share. containerPosition
 * maps a page position to the index of its child view in the pager container. isAutoPlay and
 * isAudioPlay are written from the Timer thread and from UI-thread callbacks.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {
    private boolean isAutoPlay;
    public Timer timer;
    private boolean isAudioPlay = false;
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public String courseInfoName;
    private MediaPlayer mRecordPlayer;

    /**
     * Builds the page's TimerTask for a right-or-wrong question. It plays the question's audio,
     * extracting it from the course .dat file first if needed, and then drives auto-play forward.
     * The task runs on the Timer thread, so every view change is posted with runOnUiThread, and
     * context must be a PassThroughEvaluationInfoActivity or the casts fail.
     */
    private void newTaskRightOrWrong(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayChooseRightOrWrong, final ChooseRightOrWrong chooseRightOrWrong) {
        TimerTask taskChooseRightOrWrong = new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < allCourseInfoPractices.size(); i++) {
                    CourseInfoPractice infoPractice = allCourseInfoPractices.get(i);
                    // Looks for a child practice of this page's practice. The clip is played only
                    // when that child's depict equals the page's data file name without its
                    // extension.
                    if (infoPractice.getParentId() != null && infoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        // Only the first data entry is used, and an empty data list throws before
                        // the null check is reached.
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        // Only the part before the first dot is compared, so "q3.mp3" gives "q3"
                        // and "a.b.mp3" gives "a". The comparison is exact and case-sensitive.
                        if (null != dataListBean && infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            String audioFilePath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + chooseRightOrWrong.getAudio();
                            File fileRightOrWrongRecodeFile = new File(audioFilePath);
                            LogUtil.e(fileRightOrWrongRecodeFile.getAbsolutePath());
                            if (!fileRightOrWrongRecodeFile.exists() || !fileRightOrWrongRecodeFile.isFile()) {
                                // Audio not extracted yet: cut it out of the course .dat file first
                                for (int m = 0; m < allCourseInfoPractices.size(); m++) {
                                    CourseInfoPractice infoPractice2 = allCourseInfoPractices.get(m);
                                    // The clip's source is found by name: a practice whose depict
                                    // is "q3" matches the audio "q3.mp3". Its first data entry
                                    // gives the byte range inside the .dat file.
                                    if ((infoPractice2.getDepict() + ".mp3").equals(chooseRightOrWrong.getAudio())) {
                                        int beginAddress = infoPractice2.getDataList().get(0).getBeginAddress();
                                        int length = infoPractice2.getDataList().get(0).getLength();
                                        // Reads the range given by beginAddress and length from
                                        // <courseInfoName>.dat in the match directory.
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(bytes, chooseRightOrWrong.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                        try {
                                            // reset() puts the shared player back into the idle
                                            // state that setDataSource requires after an earlier
                                            // clip. prepare() blocks, but this task runs on the
                                            // Timer thread, not the UI thread.
                                            mRecordPlayer.reset();
                                            // This File object was created before extraction, yet
                                            // it already names the extracted clip, because
                                            // copyFile writes the audio name into the same match
                                            // directory. For course "c1" and audio "q3.mp3", the
                                            // bytes come from <match dir>/c1.dat and land in
                                            // <match dir>/q3.mp3.
                                            mRecordPlayer.setDataSource(fileRightOrWrongRecodeFile.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                            // Auto-play advances one page when a clip finishes.
                                                            // Only the last page ends the run, for example with
                                                            // 5 pages the run ends on position 4.
                                                            if (position < (getCount() - 1)) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                // Ends auto-play. The flag is cleared and manual
                                                                // swiping is switched back on, so the user can move
                                                                // between pages again.
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                // Starts at 1, so page 0's toggle icon is left
                                                                // alone. Every position from 1 to size-1 needs an
                                                                // entry in containerPosition, because get(q) is
                                                                // unboxed to an int child index.
                                                                for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                                    View containerView = container.getChildAt(containerPosition.get(q));
                                                                    if (containerView != null) {
                                                                        ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                    }
                                                                }
                                                                // A cancelled Timer cannot take new tasks. Setting
                                                                // it to null tells later code to create a fresh one
                                                                // before scheduling again.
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
                                        // Returning ends the whole task, so at most one clip plays
                                        // per run, even if later practices would also match.
                                        return;
                                    }
                                }
                                // No practice matched the audio name, so nothing plays. The icon
                                // stays unchanged and auto-play does not advance from this page.
                                return;
                            }
                            // The clip is already on disk, so it is played directly. From here the
                            // steps are the same as after extraction.
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(fileRightOrWrongRecodeFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                if (position < (getCount() - 1)) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                        View containerView = container.getChildAt(containerPosition.get(q));
                                                        if (containerView != null) {
                                                            ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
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
                            return;
                        }
                    }
                }
            }
        };
        // Tasks are keyed by the page position as a String. A later put for the same position
        // replaces the stored task, including one of the other question type.
        taskMap.put(String.valueOf(position), taskChooseRightOrWrong);
    }

    /**
     * Same flow as the right-or-wrong task, but the clip name comes from the fill-in question's
     * audio. The pause icon, completion handling and end-of-run reset are identical.
     */
    private void newTaskFillContent(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayFillContent, final FillContent fillContent) {
        TimerTask taskFillContent = new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < allCourseInfoPractices.size(); i++) {
                    CourseInfoPractice infoPractice = allCourseInfoPractices.get(i);
                    if (infoPractice.getParentId() != null && infoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        if (null != dataListBean && infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            String audioFilePath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + fillContent.getAudio();
                            File fileFillContentRecodeFile = new File(audioFilePath);
                            LogUtil.e(fileFillContentRecodeFile.getAbsolutePath());
                            if (!fileFillContentRecodeFile.exists() || !fileFillContentRecodeFile.isFile()) {
                                // Audio not extracted yet: cut it out of the course .dat file first
                                for (int m = 0; m < allCourseInfoPractices.size(); m++) {
                                    CourseInfoPractice infoPractice2 = allCourseInfoPractices.get(m);
                                    if ((infoPractice2.getDepict() + ".mp3").equals(fillContent.getAudio())) {
                                        int beginAddress = infoPractice2.getDataList().get(0).getBeginAddress();
                                        int length = infoPractice2.getDataList().get(0).getLength();
                                        byte[] datAudioAll = FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(datAudioAll, fillContent.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(fileFillContentRecodeFile.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                            if (position < (getCount() - 1)) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                                    View containerView = container.getChildAt(containerPosition.get(q));
                                                                    if (containerView != null) {
                                                                        ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                    }
                                                                }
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
                                        return;
                                    }
                                }
                                return;
                            }
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(fileFillContentRecodeFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                if (position < (getCount() - 1)) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                        View containerView = container.getChildAt(containerPosition.get(q));
                                                        if (containerView != null) {
                                                            ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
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
                            return;
                        }
                    }
                }
            }
        };
        // Stored under the same key space as the right-or-wrong tasks, so only one task per
        // position survives.
        taskMap.put(String.valueOf(position), taskFillContent);
    }
}
