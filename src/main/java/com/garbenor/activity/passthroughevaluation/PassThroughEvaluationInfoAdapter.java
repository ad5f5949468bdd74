package com.garbenor.activity.passthroughevaluation;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.garbenor.activity.dailylearning.ScoreAdapter;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.view.ListViewDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PassThroughEvaluationInfoAdapter extends PagerAdapter {

	public ScoreAdapter adapter;
	public ImageView curIvRecord;
	public ImageView curIvRecordPlay;
	public ImageView curIvWordRecord;
	public LinearLayout curLlFillContent;
	public Integer curNumChoosePic;
	public Integer curTotalScore;
	public TextView curTvChoosePic;
	public TextView curTvScore;
	public ListView lvScore;
	public Timer timer;

	public Context context;
	public List<CourseInfoPractice> courseInfoPractices;
	public List<CourseInfoPractice> allCourseInfoPractices;
	public String courseInfoName;
	public List<String> words;
	public ListViewDialog listViewDialog;
	private MediaPlayer mRecordPlayer;

	
	private boolean isRecordPlay = false;
	private boolean isRecord = false;
	private boolean isAudioPlay = false;

	// 存放容器的位置
	public HashMap<Integer, Integer> containerPosition = new HashMap<>();
	public HashMap<String, TimerTask> taskMap = new HashMap<>();
	public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();
	public CourseInfoPractice curCourseInfoPractice;

	private boolean isAutoPlay;
	
	public PassThroughEvaluationInfoAdapter(Context context, List<CourseInfoPractice> courseInfoPractices,String courseInfoName,List<CourseInfoPractice> allCourseInfoPractices) {
		this.context = context;
		this.courseInfoPractices = courseInfoPractices;
		this.allCourseInfoPractices = allCourseInfoPractices;
		this.courseInfoName = courseInfoName;
		words = new ArrayList<>();
		for (CourseInfoPractice coursePractice : courseInfoPractices) {
			List<CourseInfoPractice.DataListBean> dataList = coursePractice.getDataList();
			// dataList must hold at least one entry here, since only the first file's name is
			// read.
			if(dataList != null){
				// turn the first file's base name into a display title
				String title = dataList.get(0).getFileName().split("\\.")[0];
				// Example: "word_1.mp3" splits to "word_1" and becomes "单词_1". Only the text
				// before the first dot is kept.
				title = title.replace("start", "开始说明").replace("word", "单词")
						.replace("sentence", "句子").replace("choosePic", "听音选图")
						.replace("chooseContent", "听音选文").replace("fillContent", "听音填文")
						.replace("chooseRightOrWrong", "听音判断").replace("readingAloud", "短文朗读")
						.replace("situationalDialogue", "情景对话").replace("pictureComposition", "看图作文");
				// Practices with a null dataList add no title, so words can be shorter than the
				// page list and its indexes may not match page positions.
				words.add(title);
			}
		}
		listViewDialog = new ListViewDialog(context, "今日学习列表",words);
		mRecordPlayer=new MediaPlayer();
		// EventBus keeps this adapter referenced until it is unregistered.
		EventBus.getDefault().register(this);
	}


	@Override
	public int getCount() {
		// The page count follows courseInfoPractices, not allCourseInfoPractices or words.
		return courseInfoPractices.size();
	}

}
