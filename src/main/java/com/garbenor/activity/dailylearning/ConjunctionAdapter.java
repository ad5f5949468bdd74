/*
 * Builds pager pages, one per conjunction entry, each showing the entry's text and translation and
 * a sound button that plays its audio clip through a single MediaPlayer owned by the adapter. The
 * activity string given at construction decides three things: which host activity the context is
 * cast to, whose own adapter is told to stop before this one plays, and which course directory the
 * clip is read from. When the clip file is not yet on disk, its byte range is found by matching
 * the clip name against the practice list and copied out of the course .dat file before playing.
 * Any PageChangeEvent posted on the default EventBus resets the player.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.activity.passthroughevaluation.PassThroughEvaluationInfoActivity;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.bean.Word;
import com.garbenor.eventbus.PageChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConjunctionAdapter extends PagerAdapter {

    public Context context;

    /**
     * One page is built per element and getCount returns its size, so the list must not be null.
     */
    public List<Word.ConjunctionBean> conjunction;

    public String courseInfoName;

    /**
     * Must equal one of the two activity names compared in onClick, and context must then be that
     * activity, because the click handler casts context to it; any other value makes the sound
     * button do nothing, and null makes the click throw.
     */
    public String activity;

    /**
     * Searched only when a clip is missing on disk: each entry's depict plus ".mp3" is compared
     * with the clip name, and the first data item of the matching entry gives the clip's start
     * offset and length inside the .dat file.
     */
    public List<CourseInfoPractice> allCourseInfoPractices;

    /**
     * One player is shared by every page, so starting any clip replaces whatever this adapter was
     * playing before.
     */
    private MediaPlayer mRecordPlayer;

    public ConjunctionAdapter(Context context, List<Word.ConjunctionBean> conjunction, String courseInfoName,
                              List<CourseInfoPractice> allCourseInfoPractices, String activity) {
        this.context = context;
        this.conjunction = conjunction;
        this.courseInfoName = courseInfoName;
        this.activity = activity;
        this.allCourseInfoPractices = allCourseInfoPractices;
        mRecordPlayer = new MediaPlayer();
        // Registering here is what lets onPageChange below receive PageChangeEvent.
        EventBus.getDefault().register(this);
    }


    @Override
    public int getCount() {
        return conjunction.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        // When the container already has a child at index position, that child is returned instead
        // of inflating a new page; destroyItem never removes views, so the children added here
        // stay in the container.
        if (container.getChildAt(position) == null) {
            View view = View.inflate(context, R.layout.item_conjunction, null);

            TextView tvConjunction = (TextView) view.findViewById(R.id.tvConjunction);

            final ImageView ivConjunctionRecord = (ImageView) view.findViewById(R.id.ivConjunctionRecord);

            final Word.ConjunctionBean conjunctionBean = conjunction.get(position);
            // Text and translation are separated by two newlines, so the translation appears after
            // one empty line.
            tvConjunction.setText(conjunctionBean.getContent() + "\n\n" + conjunctionBean.getTranslation());
            LogUtil.e(conjunctionBean.getContent() + "\n\n" + conjunctionBean.getTranslation());
            ivConjunctionRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each branch first stops the host activity's own adapter at this position, so
                    // its clip and this one do not play over each other.
                    if (activity.equals("PassThroughEvaluationInfoActivity")) {
                        ((PassThroughEvaluationInfoActivity) context).adapter.stopAudioPlay(position);
                        File audioFile = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + conjunctionBean.getAudio());
                        // A clip already on disk is played straight away; otherwise it is
                        // extracted from the .dat file first.
                        if (audioFile.exists() && audioFile.isFile()) {
                            try {
                                // reset returns the player to its idle state, which setDataSource
                                // requires whether the previous clip was playing, finished or
                                // never loaded.
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(audioFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                // The animated icon is set only after start returns, so a failed
                                // prepare leaves the static icon in place; the completion listener
                                // restores the static icon when the clip ends.
                                ivConjunctionRecord.setImageResource(R.drawable.anim_sound);
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        ivConjunctionRecord.setImageResource(R.drawable.new_ic_sound3);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // extract the clip from the course .dat file, then play it
                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                String depictMp3 = courseInfoPractice.getDepict() + ".mp3";
                                if (depictMp3.equals(conjunctionBean.getAudio())) {
                                    int beginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                    // Reads length bytes starting at beginAddress from the
                                    // course's .dat file in the same directory, then hands them to
                                    // copyFile with the clip's own name and that directory, which
                                    // are the name and directory audioFile was built from, so the
                                    // playback below opens audioFile's path.
                                    byte[] de= FileUtil.getBytes(FileUtil.getMatchPath(context,courseInfoName)+File.separator+courseInfoName+".dat",beginAddress,length);
                                    FileUtil.copyFile(de,conjunctionBean.getAudio(),FileUtil.getMatchPath(context,courseInfoName));
                                    try {
                                        mRecordPlayer.reset();
                                        mRecordPlayer.setDataSource(audioFile.getAbsolutePath());
                                        mRecordPlayer.prepare();
                                        mRecordPlayer.start();
                                        ivConjunctionRecord.setImageResource(R.drawable.anim_sound);
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                ivConjunctionRecord.setImageResource(R.drawable.new_ic_sound3);
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    break;

                                }

                            }
                        }
                    } else if (activity.equals("CourseInfoPracticeActivity")) {
                        ((CourseInfoPracticeActivity) context).adapter.stopAudioPlay(position);
                        // Same flow as the evaluation branch, but both the clip and the .dat file
                        // are taken from the course's daily-learning directory instead of its
                        // match directory.
                        File audioFile = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + conjunctionBean.getAudio());
                        if (audioFile.exists() && audioFile.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(audioFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                ivConjunctionRecord.setImageResource(R.drawable.anim_sound);
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        ivConjunctionRecord.setImageResource(R.drawable.new_ic_sound3);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // extract the clip from the course .dat file, then play it
                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                String depictMp3 = courseInfoPractice.getDepict() + ".mp3";
                                if (depictMp3.equals(conjunctionBean.getAudio())) {
                                    int beginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                    byte[] de= FileUtil.getBytes(FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+courseInfoName+".dat",beginAddress,length);
                                    FileUtil.copyFile(de,conjunctionBean.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                    try {
                                        mRecordPlayer.reset();
                                        mRecordPlayer.setDataSource(audioFile.getAbsolutePath());
                                        mRecordPlayer.prepare();
                                        mRecordPlayer.start();
                                        ivConjunctionRecord.setImageResource(R.drawable.anim_sound);
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                ivConjunctionRecord.setImageResource(R.drawable.new_ic_sound3);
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
            });

            container.addView(view);
            return view;
        }
        return container.getChildAt(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(PageChangeEvent event) {
        stopAudioPlay();
    }

    public void stopAudioPlay() {
        // reset stops any playback and drops the current data source, but the player stays usable,
        // so the next click loads its clip without a new player being created.
        mRecordPlayer.reset();
    }
}
