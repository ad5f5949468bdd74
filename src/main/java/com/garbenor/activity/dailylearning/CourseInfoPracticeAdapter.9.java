package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.tt.SkEgnManager;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.eventbus.PageChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseInfoPracticeAdapter extends PagerAdapter {

    public Context                        context;
    public List<CourseInfoPractice>       courseInfoPractices;
    public ScoreAdapter                   adapter;
    public Integer                        curTotalScore;
    public ImageView                      curIvWordRecord;
    public TextView                       curTvChoosePic;
    public CourseInfoPractice             curCourseInfoPractice;
    public LinearLayout                   curLlFillContent;
    private MediaPlayer mRecordPlayer;

    //手机录音
    private boolean                       isRecordPlay      = false;
    private boolean                       isRecord          = false;
    public  ImageView                     curIvRecord;
    private boolean                       isAudioPlay       = false;
    public  ImageView                     curIvRecordPlay;
    public  HashMap<Integer,Integer>      containerPosition = new HashMap<>();
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();

    /**
     * Totals the scores into the last page, which shows the score. containerPosition maps a page
     * position to that page's child index in the container; if the last page has no entry or no
     * view yet, nothing is updated.
     */
    public void changeScore(ViewGroup container) {
        LogUtil.e("getCount() :" + getCount());
        Integer index = containerPosition.get(getCount() - 1);
        LogUtil.e("index :" + index);
        if (index == null) return;
        View viewScore = container.getChildAt(index);
        LogUtil.e("viewScore :");
        if (viewScore == null) return;
        TextView         tvScore = (TextView) viewScore.findViewById(R.id.tvScore);
        ListView         lvScore = (ListView) viewScore.findViewById(R.id.lvScore);
        int              score   = 0;
        // Starts at 1, so the first page never counts towards the total. Each page is scored under
        // the file name of its first data item, and a page with no score adds 0.
        for (int i = 1; i < courseInfoPractices.size(); i++) {
            List<CourseInfoPractice.DataListBean> dataList = courseInfoPractices.get(i).getDataList();
            if (dataList != null) {
                Integer integer = ((CourseInfoPracticeActivity) context).scoreMap.get(dataList.get(0).getFileName());
                if (integer != null) {
                    score += integer.intValue();
                }

            }
        }
        tvScore.setText(String.valueOf(score));
        adapter.notifyDataSetChanged(((CourseInfoPracticeActivity) context).scoreMap);
        LogUtil.e("notifyDataSetChanged");
    }

    /**
     * Runs on the main thread because it changes views and the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onPageChange(PageChangeEvent event) {

        // Playback is stopped on every page change, but recording only when one is running.
        stopAudioPlay(event.getCurPosition());
        if (isRecord) {
            stopRecord();
        }
    }


    public void stopAudioPlay(int position) {
        mRecordPlayer.reset();
        if (curIvWordRecord != null) {
            curIvWordRecord.setImageResource(R.drawable.new_ic_sound3);
        }

        ImageView audioPlay = ivAudioPlayMap.get(String.valueOf(position));
        if (audioPlay != null) {
            isAudioPlay = false;
            audioPlay.setImageResource(R.drawable.sel_ic_essay_play);
        }
        if (curIvRecordPlay != null) {
            isRecordPlay = false;
            curIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }

        if (curTvChoosePic != null) {
            curTvChoosePic.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            curTvChoosePic = null;
        }
        // Resets the total only if it was already set; a null total stays null.
        if (curTotalScore != null) {
            curTotalScore = 0;
        }
        if (null != curLlFillContent) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(curLlFillContent.getWindowToken(), 0);
        }
    }

    public void  stopRecord() {
        SkEgnManager.getInstance(context).stopRecord();
        ToastUtils.showShortToast("录音结束");
        isRecord = false;
        if (curIvRecord != null) {
            curIvRecord.setImageResource(R.drawable.new_ic_record);
        }

        // Falls back to internal storage when external storage is missing.
        File fileDir = context.getExternalFilesDir(null);
        if (null == fileDir || !fileDir.exists()) {
            fileDir = context.getFilesDir();
        }
        File recordPath = new File(fileDir.getPath() + File.separator + "record");
        if (recordPath.exists()) {
            File[] files = recordPath.listFiles();
            if (files.length > 0) {
                // Takes the last entry that listFiles returns as the new recording.
                File file = files[files.length - 1];
                if (file.exists()) {
                    String filerecord = FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord";

                    File file1 = new File(filerecord);
                    file1.mkdirs();
                    // The dot is escaped because split takes a regex. A bare "." would match every
                    // character and leave an empty array. The saved name is the text before the
                    // first dot, so "a.mp3" becomes "a".
                    String[] split = curCourseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                    LogUtil.e("fileName:" + curCourseInfoPractice.getDataList().get(0).getFileName());
                    File file2 = new File(filerecord + File.separator + split[0]);
                    file.renameTo(file2);
                }
            }
        }


    }

    /**
     * Removes no view, so pages stay in the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }

}
