package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.view.ListViewDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Pager adapter showing one page per practice, with a single shared MediaPlayer.
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {

    public Context context;

    public List<CourseInfoPractice> courseInfoPractices;
    public CourseInfoPractice curCourseInfoPractice;

    public List<CourseInfoPractice> allCourseInfoPractices;

    private boolean isAutoPlay;

    private MediaPlayer mRecordPlayer;
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private boolean isAudioPlay = false;
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();

    public ListViewDialog listViewDialog;
    public List<String> words;

    public Integer curTotalScore;
    public Integer curNumChoosePic;
    public TextView curTvScore;
    public TextView curTvChoosePic;
    public LinearLayout curLlFillContent;
    public ImageView curIvRecord;
    public ImageView curIvRecordPlay;
    public ImageView curIvWordRecord;

    public String courseInfoName;

    public Timer timer;
    public ScoreAdapter adapter;
    public ListView lvScore;

    public CourseInfoPracticeAdapter(Context context, List<CourseInfoPractice> courseInfoPractices,
                                     boolean isAutoPlay, String courseInfoName, List<CourseInfoPractice> allCourseInfoPractices) {
        this.context = context;
        this.courseInfoPractices = courseInfoPractices;
        this.allCourseInfoPractices = allCourseInfoPractices;
        this.isAutoPlay = isAutoPlay;
        this.courseInfoName = courseInfoName;
        words = new ArrayList<>();
        // Build a readable title for each practice from the name of its first file
        for (CourseInfoPractice courseInfoPractice: courseInfoPractices){
            List<CourseInfoPractice.DataListBean> dataListBeanList = courseInfoPractice.getDataList();
            if (dataListBeanList != null) {
                // The list must be non-empty here, because only null is checked. The name is cut
                // at its first dot and then keywords are swapped, so "word.mp3" becomes "单词".
                String stringName = dataListBeanList.get(0).getFileName().split("\\.")[0]
                        .replace("start", "开始说明")
                        .replace("word", "单词")
                        .replace("sentence", "句子")
                        .replace("choosePic", "听音选图")
                        .replace("chooseContent", "听音选文")
                        .replace("fillContent", "听音填文")
                        .replace("chooseRightOrWrong", "听音判断")
                        .replace("readingAloud", "短文朗读")
                        .replace("situationalDialogue", "情景对话")
                        .replace("pictureComposition", "看图作文");
                // A practice without a data list adds no title, so positions in words can fall
                // behind positions in courseInfoPractices.
                words.add(stringName);

            }
        }
        listViewDialog = new ListViewDialog(context, "今日学习列表", words);
        mRecordPlayer = new MediaPlayer();
        // From here on, the adapter receives events on the default bus and stays referenced by it
        // until it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getCount() {
        // There is one page per entry in courseInfoPractices. allCourseInfoPractices does not
        // change the count.
        return courseInfoPractices.size();
    }
}
