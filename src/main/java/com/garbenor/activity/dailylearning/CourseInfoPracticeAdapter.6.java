package com.garbenor.activity.dailylearning;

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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager adapter for the course practice pages. Each page's audio is prepared as a TimerTask stored
 * in taskMap, and the tasks chain through the pager while auto-play is on.
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {
    /**
     * Maps a page position to that page's child index in the pager container. The completion
     * handlers read every position from 1 upward, so each one needs an entry; a missing key fails
     * when it is unboxed for getChildAt.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * Keyed by the page position as a string. Building a task for a position that is already
     * present replaces the older task.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;
    /**
     * Cleared to null once the last page finishes. A cancelled Timer cannot accept new tasks, so a
     * fresh one has to be created afterwards.
     */
    public Timer timer;
    public String courseInfoName;

    //跟随录音播放控制
    private MediaPlayer mRecordPlayer;
    /**
     * Written from both the timer thread and the main thread. It is true from start() until the
     * completion callback runs.
     */
    private boolean isAudioPlay = false;
    //全文播放
    private boolean isAutoPlay;
    /**
     * The full practice list, which includes child entries that carry a parentId. The tasks search
     * this list, not courseInfoPractices.
     */
    public List<CourseInfoPractice> allCourseInfoPractices;

    /**
     * 完形填空
     */
    private void newTaskFillContent(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayFillContent, final FillContent content) {
        // This task is only built here, not scheduled. When a Timer runs it, run() executes on the
        // Timer's thread, so every view change is posted through runOnUiThread. The context must
        // be a CourseInfoPracticeActivity.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Looks for the child entry of this page whose depict equals the base name of this
                // page's first data file. For example, the file "unit1.mp3" matches the depict
                // "unit1". The outer break stops the search at the first match, even when nothing
                // could be played.
                for (CourseInfoPractice practice : allCourseInfoPractices) {
                    if (practice.getParentId() != null) {
                        if (practice.getParentId().equals(courseInfoPractice.getId())) {
                            // The data list must have at least one element; the null check only
                            // covers a null first element. The depict of each matching child must
                            // also be non-null.
                            CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                            if (dataListBean != null) {
                                String name = practice.getDepict();
                                // split("\\.")[0] keeps the text before the first dot, so
                                // "a.b.mp3" gives "a".
                                if (name.equals(dataListBean.getFileName().split("\\.")[0])) {
                                    // The audio file is looked up by the name the FillContent
                                    // gives, inside the course's daily-learning folder.
                                    File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + content.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    if (file.exists() && file.isFile()) {
                                        try {
                                            // reset() returns the player to its idle state from
                                            // any state, which is required before setDataSource.
                                            // prepare() blocks while it loads, and here that
                                            // happens on the timer thread rather than the UI
                                            // thread.
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            // The pause icon is shown only after start() has
                                            // returned. If an IOException is thrown earlier, the
                                            // icon and the current page stay as they were, and the
                                            // auto-play chain stops on this page.
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);//播放
                                                }
                                            });
                                            // Completion drives auto-play. It advances the pager
                                            // to the next page, whose task plays in turn. On the
                                            // last page it ends auto-play instead.
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                            // With getCount() of 5, positions 0 to 3 move on to
                                                            // the next page, and position 4 finishes the run.
                                                            if (position < getCount() - 1) {
                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                // Starts at 1, so page 0's auto-play toggle is left
                                                                // unchanged. Pages whose views are no longer in the
                                                                // container are skipped.
                                                                for (int a = 1; a < courseInfoPractices.size(); a++) {
                                                                    View mView = container.getChildAt(containerPosition.get(a));
                                                                    if (mView != null) {
                                                                        ImageView ivAutoPlay = mView.findViewById(R.id.ivAutoPlay);
                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                    }
                                                                }
                                                                if (timer != null) {
                                                                    // Ends auto-play. Any tasks still queued on this
                                                                    // Timer will not run.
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
                                        // The audio file is not on disk yet. It is cut out of the
                                        // course's .dat bundle and written into the same folder
                                        // under the audio name, then played from the path checked
                                        // above.
                                        for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                            String name2 = practice2.getDepict();
                                            // Matches the entry whose depict plus ".mp3" equals
                                            // the audio name. For example, the depict "q3" matches
                                            // "q3.mp3". Only the first match is used.
                                            if ((name2 + ".mp3").equals(content.getAudio())) {
                                                // The byte offset and length of the clip inside
                                                // courseInfoName.dat come from that entry's first
                                                // data element.
                                                int startPosition = practice2.getDataList().get(0).getBeginAddress();
                                                int lengthPosition = practice2.getDataList().get(0).getLength();
                                                byte[] bytes = FileUtil.getBytes(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", startPosition, lengthPosition);
                                                FileUtil.copyFile(bytes, content.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    // Plays from the same path that was missing before
                                                    // the copy. From here on, playback and completion
                                                    // behave exactly as in the branch above.
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);//播放
                                                        }
                                                    });
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                                    if (position < getCount() - 1) {
                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                    } else {
                                                                        isAutoPlay = false;
                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                        for (int a = 1; a < courseInfoPractices.size(); a++) {
                                                                            View mView = container.getChildAt(containerPosition.get(a));
                                                                            if (mView != null) {
                                                                                ImageView ivAutoPlay = mView.findViewById(R.id.ivAutoPlay);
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
                                                break;
                                            }
                                        }
                                    }
                                    // Stops at the first matching child, whether its audio played,
                                    // was extracted, or no bundle entry matched.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        };
        // A later call for the same position replaces this task in the map.
        taskMap.put(String.valueOf(position), timerTask);
    }

    /**
     * 选择对与错
     */
    private void newTaskRightOrWrong(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayChooseRightOrWrong, final ChooseRightOrWrong chooseRightOrWrong) {
        // Same flow as the fill-in-the-blank task; the only difference is that the audio name
        // comes from ChooseRightOrWrong. The two copies must change together so that auto-play
        // behaves the same on both page types.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                for (CourseInfoPractice practice : allCourseInfoPractices) {
                    if (practice.getParentId() != null) {
                        if (practice.getParentId().equals(courseInfoPractice.getId())) {
                            CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                            if (dataListBean != null) {
                                String name = practice.getDepict();
                                if (name.equals(dataListBean.getFileName().split("\\.")[0])) {
                                    File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + chooseRightOrWrong.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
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
                                                    ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);//播放
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                            if (position < getCount() - 1) {
                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                for (int a = 1; a < courseInfoPractices.size(); a++) {
                                                                    View mView = container.getChildAt(containerPosition.get(a));
                                                                    if (mView != null) {
                                                                        ImageView ivAutoPlay = mView.findViewById(R.id.ivAutoPlay);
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
                                    } else {
                                        // The file is missing, so it is extracted from
                                        // courseInfoName.dat by matching depict plus ".mp3"
                                        // against the ChooseRightOrWrong audio name.
                                        for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                            String name2 = practice2.getDepict();
                                            if ((name2 + ".mp3").equals(chooseRightOrWrong.getAudio())) {
                                                int startPosition = practice2.getDataList().get(0).getBeginAddress();
                                                int lengthPosition = practice2.getDataList().get(0).getLength();
                                                byte[] bytes = FileUtil.getBytes(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", startPosition, lengthPosition);
                                                FileUtil.copyFile(bytes, chooseRightOrWrong.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);//播放
                                                        }
                                                    });
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                                    if (position < getCount() - 1) {
                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                    } else {
                                                                        isAutoPlay = false;
                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                        for (int a = 1; a < courseInfoPractices.size(); a++) {
                                                                            View mView = container.getChildAt(containerPosition.get(a));
                                                                            if (mView != null) {
                                                                                ImageView ivAutoPlay = mView.findViewById(R.id.ivAutoPlay);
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
                                                break;
                                            }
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
        // Keyed by position, like the fill-in-the-blank task, so only one task is kept per page
        // whichever type built it.
        taskMap.put(String.valueOf(position), timerTask);
    }
}
