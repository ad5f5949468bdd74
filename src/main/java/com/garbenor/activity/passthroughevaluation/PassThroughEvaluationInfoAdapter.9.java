package com.garbenor.activity.passthroughevaluation;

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
import com.garbenor.activity.dailylearning.ScoreAdapter;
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

public class PassThroughEvaluationInfoAdapter extends PagerAdapter{
    private MediaPlayer mRecordPlayer;
    public List<CourseInfoPractice> courseInfoPractices;
    public Context context;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private boolean isAudioPlay = false;

    public ImageView curIvWordRecord;
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();
    public LinearLayout curLlFillContent;//输入框的父布局
    public Integer curTotalScore;
    public ScoreAdapter adapter;
    public TextView curTvChoosePic;//点击的选择图片textview
    public CourseInfoPractice curCourseInfoPractice;
    public ImageView curIvRecord;//点击的record ImageView
    public ImageView curIvRecordPlay;//点击的record_play ImageView

    //计算总分
    public void changeScore(ViewGroup container){
        LogUtil.e("getCount() :" + getCount());
        Integer index = containerPosition.get(getCount() - 1);
        LogUtil.e("index :" + index);
        if (index == null)return;
        View viewScore = container.getChildAt(index);
        LogUtil.e("viewScore :");
        if (viewScore == null)return;
        TextView tvScore = (TextView) viewScore.findViewById(R.id.tvScore);
        ListView lvScore = (ListView) viewScore.findViewById(R.id.lvScore);

        int totalScore = 0;
        // Starts at 1, so the first practice never counts toward the total. Only the first entry's
        // file name is looked up, and a missing score adds nothing.
        for (int i = 1; i < courseInfoPractices.size(); i++) {
            List<CourseInfoPractice.DataListBean> dataList = courseInfoPractices.get(i).getDataList();
            if (dataList != null){
                String fileName = dataList.get(0).getFileName();
                // The context must be a PassThroughEvaluationInfoActivity for these casts to
                // succeed.
                Integer score = ((PassThroughEvaluationInfoActivity) context).scoreMap.get(fileName);
                if (score != null){
                    totalScore += score;
                }
            }
        }
        tvScore.setText(String.valueOf(totalScore));
        adapter.notifyDataSetChanged(((PassThroughEvaluationInfoActivity) context).scoreMap);
        LogUtil.e("notifyDataSetChanged");
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Delivered on the main thread because the handlers change views and the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(PageChangeEvent pageChangeEvent){
        int curPosition = pageChangeEvent.getCurPosition();
        stopAudioPlay(curPosition);
        if (isRecord){
            stopRecord();
        }
    }

    public void stopAudioPlay(int curPosition) {
        // mRecordPlayer must already be created, or this throws before any icon is reset.
        mRecordPlayer.reset();
        if (curIvWordRecord != null) {
            curIvWordRecord.setImageResource(R.drawable.new_ic_sound3);
        }
        // ivAudioPlayMap is keyed by the position as a String, not as an Integer.
        ImageView ivAudioPlayer = ivAudioPlayMap.get(String.valueOf(curPosition));
        if (ivAudioPlayer != null){
            isAudioPlay = false;
            ivAudioPlayer.setImageResource(R.drawable.sel_ic_essay_play);
        }

        //录音播放停止
        if (curIvRecordPlay != null){
            isRecordPlay = false;
            curIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
        }

        //图片选择停止
        if (curTvChoosePic != null){
            curTvChoosePic.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            curTvChoosePic = null;
        }

        // The score resets only once it has been set, so a null total stays null.
        if (curTotalScore != null){
            //分数初始化
            curTotalScore = 0;
        }

        if (curLlFillContent != null){
            View view = curLlFillContent;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    public void stopRecord() {
        SkEgnManager.getInstance(context).stopRecord();
        ToastUtils.showShortToast("录音结束");
        isRecord = false;

        if (curIvRecord != null){
            curIvRecord.setImageResource(R.drawable.new_ic_record);
        }
        // Uses the app's external files directory and falls back to internal storage when it is
        // unavailable.
        File file = context.getExternalFilesDir(null);
        if (file == null || !file.exists()) {
           file = context.getFilesDir();
        }
        file = new File(file.getPath() + File.separator + "record");
        if (file.exists()){
            File[] fileList = file.listFiles();
            if (fileList.length > 0){
                // The last entry returned by listFiles is treated as the new recording.
                File resultFile = fileList[fileList.length - 1];
                if (resultFile.exists()){
                    String saveFilePath = FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord";
                    File saveFile = new File(saveFilePath);
                    saveFile.mkdirs();
                    String fileName = curCourseInfoPractice.getDataList().get(0).getFileName();
                    // The dot is escaped because split takes a regex. For example, "a1.mp3" yields
                    // "a1" as the saved name.
                    String[] split = fileName.split("\\.");
                    LogUtil.e("fileName:" + curCourseInfoPractice.getDataList().get(0).getFileName());
                    resultFile.renameTo(new File(saveFilePath + File.separator + split[0]));
                }
            }
        }

    }

}
