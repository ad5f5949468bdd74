package com.garbenor.activity.passthroughevaluation;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.garbenor.bean.ChooseContent;
import com.garbenor.bean.ChoosePic;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager adapter for the evaluation pages. Playback and auto-advance run in TimerTasks held per
 * page, and all of them share one MediaPlayer.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {
    public Context context;
    private MediaPlayer mRecordPlayer;
    public List<CourseInfoPractice> courseInfoPractices;
    private boolean isAudioPlay = false;
    /**
     * Maps a page position to the index of its view inside the pager container. It is read when
     * the toggle icons are reset.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * Per-page playback tasks, keyed by String.valueOf(position).
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    private boolean isAutoPlay;
    /**
     * Set to null once auto-play ends on the last page.
     */
    public Timer timer;
    public String courseInfoName;
    /**
     * Searched in full for child practices, by parent id, and for archive entries, by depict.
     * courseInfoPractices only bounds the toggle reset loop.
     */
    public List<CourseInfoPractice> allCourseInfoPractices;

    /**
     * Builds, without running it, the task that plays the audio clip of a ChooseContent page and,
     * when the clip ends, carries auto-play on.
     */
    private void newTaskChooseContent(ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayChooseContent, final ImageView view, final ChooseContent chooseContent) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Looks for a child practice of this page: its parent id equals this page's id and
                // its depict matches the page's first file name. Practices with no parent id are
                // skipped.
                for (CourseInfoPractice infoPractice : allCourseInfoPractices) {
                    if (infoPractice.getParentId() != null) {
                        if (infoPractice.getParentId().equals(courseInfoPractice.getId())) {

                           // The first data entry names the clip this page waits for.
                           // getDataList() must hold at least one entry, because get(0) throws on
                           // an empty list rather than returning null.
                           CourseInfoPractice.DataListBean dataListBean =courseInfoPractice.getDataList().get(0);

                            if (dataListBean != null) {
                                // Only the text before the first dot is compared. "q1.mp3" matches
                                // a depict of "q1", and "q1.part.mp3" also reduces to "q1".
                                if (infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                    // The clip lives in the match directory under its audio name,
                                    // e.g. <matchPath>/q1.mp3.
                                    final File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + chooseContent.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    if (!file.exists() || !file.isFile()) {
                                        // Extract the missing audio clip from the course's .dat archive
                                        for (CourseInfoPractice f : allCourseInfoPractices) {
                                            // Archive entries are found by appending ".mp3" to
                                            // their depict, so a depict of "q1" serves an audio
                                            // name of "q1.mp3". The break below makes the first
                                            // match win.
                                            if ((f.getDepict() + ".mp3").equals(chooseContent.getAudio())) {
                                                int beginAddress = f.getDataList().get(0).getBeginAddress();
                                                int length = f.getDataList().get(0).getLength();
                                                // Reads length bytes starting at beginAddress from
                                                // <courseInfoName>.dat in the match directory and
                                                // writes them under the audio name, so the file
                                                // built above now exists. For example, beginAddress
                                                // 2048 and length 512 copy bytes 2048 through 2559.
                                                FileUtil.copyFile(FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length), chooseContent.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                                try {
                                                    // reset() returns the player to the idle state that
                                                    // setDataSource requires, from whatever state the
                                                    // last clip left it in. prepare() blocks, but run()
                                                    // is on the Timer thread, not the UI thread.
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        }
                                                    });
                                                    // This listener drives auto-play. Each finished clip
                                                    // either turns the pager to the next page or, on the
                                                    // last page, ends the sequence.
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                                    // With getCount() of 5, pages 0 to 3 advance to the
                                                                    // next page and page 4 ends auto-play.
                                                                    if (position < getCount() - 1) {
                                                                        ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                    } else {
                                                                        // Ending auto-play unlocks manual swiping, resets
                                                                        // the toggle icon on each page from 1 on, and stops
                                                                        // the timer.
                                                                        isAutoPlay = false;
                                                                        ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                        // Page 0 is left untouched. Every index from 1 to
                                                                        // size-1 must be mapped in containerPosition,
                                                                        // because unboxing a missing entry throws.
                                                                        for (int k = 1; k < courseInfoPractices.size(); k++) {
                                                                            View child = container.getChildAt(containerPosition.get(k));
                                                                            // getChildAt returns null for an index outside the
                                                                            // container, so such pages are skipped.
                                                                            if (child != null) {
                                                                                ImageView ivAuto = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                ivAuto.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                            }
                                                                        }
                                                                        if (timer != null) {
                                                                            timer.cancel();
                                                                            // A cancelled Timer cannot schedule new tasks, so
                                                                            // the field is cleared and a fresh Timer is needed
                                                                            // for the next auto-play.
                                                                            timer = null;
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (IOException e) {
                                                    // On failure the clip does not play and the icon
                                                    // stays unchanged. No new completion listener is
                                                    // attached, so auto-play does not move on from this
                                                    // page.
                                                    e.printStackTrace();
                                                }
                                                // Stops after the first archive entry that matches,
                                                // so one clip is extracted per run.
                                                break;
                                            }
                                        }
                                    } else {
                                        // The clip is already on disk, so it plays from the match
                                        // directory without reading the archive.
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                            if (position < getCount() - 1) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                for (int k = 1; k < courseInfoPractices.size(); k++) {
                                                                    View child = container.getChildAt(containerPosition.get(k));
                                                                    if (child != null) {
                                                                        ImageView ivAuto = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                        ivAuto.setImageResource(R.drawable.new_ic_toggle_nor);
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

                                    }
                                    // Only the first matching child practice is handled, so at
                                    // most one clip plays per run.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        };

        // Keyed by the page position as a string, e.g. "3", so building the same page again
        // replaces its earlier task. This method only stores the task; nothing here schedules it.
        taskMap.put(String.valueOf(position), task);
    }

    /**
     * Same flow as newTaskChooseContent, with the clip name taken from the ChoosePic instead of
     * the ChooseContent.
     */
    private void newTaskChoosePic(ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayChoosePic, final ImageView view, final ChoosePic choosePic) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                for (CourseInfoPractice infoPractice : allCourseInfoPractices) {
                    if (infoPractice.getParentId() != null) {
                        if (infoPractice.getParentId().equals(courseInfoPractice.getId())) {

                            // Same rule as in the ChooseContent task: an empty data list throws
                            // here.
                            CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);

                            if (dataListBean != null) {
                                if (infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                    final File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + choosePic.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    // A missing clip is first cut out of the .dat archive, exactly
                                    // as in the ChooseContent task.
                                    if (!file.exists() || !file.isFile()) {
                                        // Extract the missing audio clip from the course's .dat archive
                                        for (CourseInfoPractice f : allCourseInfoPractices) {
                                            if ((f.getDepict() + ".mp3").equals(choosePic.getAudio())) {
                                                int beginAddress = f.getDataList().get(0).getBeginAddress();
                                                int length = f.getDataList().get(0).getLength();
                                                FileUtil.copyFile(FileUtil.getBytes(FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", beginAddress, length), choosePic.getAudio(), FileUtil.getMatchPath(context, courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        }
                                                    });
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
                                                                    // Same page advance and end-of-sequence handling as
                                                                    // the ChooseContent task.
                                                                    if (position < getCount() - 1) {
                                                                        ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                    } else {
                                                                        isAutoPlay = false;
                                                                        ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                        for (int k = 1; k < courseInfoPractices.size(); k++) {
                                                                            View child = container.getChildAt(containerPosition.get(k));
                                                                            if (child != null) {
                                                                                ImageView ivAuto = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                ivAuto.setImageResource(R.drawable.new_ic_toggle_nor);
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
                                                break;
                                            }
                                        }
                                    } else {
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
                                                            if (position < getCount() - 1) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                for (int k = 1; k < courseInfoPractices.size(); k++) {
                                                                    View child = container.getChildAt(containerPosition.get(k));
                                                                    if (child != null) {
                                                                        ImageView ivAuto = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                        ivAuto.setImageResource(R.drawable.new_ic_toggle_nor);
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

                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        };
        taskMap.put(String.valueOf(position), task);
    }
}
