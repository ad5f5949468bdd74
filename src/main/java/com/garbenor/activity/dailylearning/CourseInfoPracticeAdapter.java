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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.bean.ChooseContent;
import com.garbenor.bean.ChoosePic;
import com.garbenor.bean.ChooseRightOrWrong;
import com.garbenor.bean.FillContent;
import com.garbenor.bean.PictureComposition;
import com.garbenor.bean.ReadingAloud;
import com.garbenor.bean.SituationalDialogue;
import com.garbenor.bean.Word;
import com.garbenor.eventbus.PageChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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


    /**
     * Builds the page for a position on its first request and returns the same view afterwards.
     * context must be a CourseInfoPracticeActivity, since it is cast to one throughout.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.e("position:"+ position);
        //如果界面已经加载过，直接返回该View
        Integer childIndex = containerPosition.get(position);
        // A page is built only once. Its child index in container is kept in containerPosition and
        // reused here, so the index stays right only while container keeps its children in the
        // same order.
        if (childIndex==null){
            View view=null;
            boolean isOptionRight_2_1;
            boolean isOptionRight_2_2;
            // depict chooses the layout; a null depict builds the score page.
            final CourseInfoPractice courseInfoPractice = courseInfoPractices.get(position);
            String depict = courseInfoPractice.getDepict();
            LogUtil.e(depict);
            String questionContent = null;
            int questionBeginAddress;
            int questionLength;
            //获取该CourseInfoPractice的第一个dataList(文件名，起始地址，文件长度)
            final List<CourseInfoPractice.DataListBean> firstDataList = courseInfoPractice.getDataList();
            if (firstDataList!=null){
                questionBeginAddress = firstDataList.get(0).getBeginAddress();
                questionLength = firstDataList.get(0).getLength();
                String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                questionContent = FileUtil.getTextString(path,questionBeginAddress,questionLength);
                LogUtil.e(questionContent);
            }
            Gson gson = new Gson();
            Integer score = null;
            // This is the score saved earlier for this page. While it is null the score label
            // stays hidden.
            if (firstDataList!=null){
                //获得该录音文件存储的分数
                score = ((CourseInfoPracticeActivity)context).scoreMap.get(firstDataList.get(0).getFileName());
            }
            // Each case below inflates its layout, wires its listeners, adds the view to
            // container, records its child index and returns the view.
            if (depict!=null){
                switch (depict) {
                    case "开始说明":
                        view = View.inflate(context, R.layout.item_course_info_practice_start, null);
                        TextView tvStart = (TextView) view.findViewById(R.id.tvStart);
                        TextView tvStartContent = (TextView) view.findViewById(R.id.tvStartContent);
                        tvStartContent.setText(questionContent);
                        // The start button always moves to page 1.
                        tvStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((CourseInfoPracticeActivity) context).changePage(1);
                            }
                        });
                        container.addView(view);
                        // The recorded index is that of the child just added. For example, the
                        // third page added gets index 2. Every branch records it right after
                        // addView; a page without an entry is skipped by the cache above and by
                        // the auto-play icon loops.
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "sentence":
                        view = View.inflate(context, R.layout.item_course_info_practice_sentence, null);
                        TextView tvIndexS = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvSentence = (TextView) view.findViewById(R.id.tvSentence);
                        TextView tvScoreS = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvAllWordS = (TextView) view.findViewById(R.id.tvAllWord);
                        if (score!=null){
                            tvScoreS.setText(String.valueOf(score));
                            tvScoreS.setVisibility(View.VISIBLE);
                        }
                        // The counter leaves two entries of courseInfoPractices out of the total,
                        // so with 12 entries page 3 reads "3/10".
                        tvIndexS.setText(position+"/"+(courseInfoPractices.size()-2));
                        tvAllWordS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listViewDialog.show();
                                // The tapped ListPosition is used directly as the pager position.
                                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                        // PageChangeEvent carries the position of the page the
                                        // dialog was opened from, not the chosen ListPosition.
                                        EventBus.getDefault().post(new PageChangeEvent(position));
                                        listViewDialog.hide();
                                    }
                                });
                            }
                        });
                        //自动播放开关
                        ImageView ivAutoPlayS = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayS = (LinearLayout) view.findViewById(R.id.llAutoPlay);
                        if (isAutoPlay) {
                            ivAutoPlayS.setImageResource(R.drawable.new_ic_toggle_sel);
                        } else {
                            ivAutoPlayS.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        llAutoPlayS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On this page the toggle only flips the flag and the icons. It
                                // does not touch the timer or setScroll.
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    isAutoPlay = true;
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "word":
                        view = View.inflate(context, R.layout.item_course_info_practice_word, null);
                        TextView tvIndexW = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScoreW = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvWord = (TextView) view.findViewById(R.id.tvWord);
                        TextView tvPhoneticSymbol = (TextView) view.findViewById(R.id.tvPhoneticSymbol);
                        TextView tvTranslation = (TextView) view.findViewById(R.id.tvTranslation);
                        ImageView ivWordRecord = (ImageView) view.findViewById(R.id.ivWordRecord);
                        ViewPager vpConjunction = (ViewPager) view.findViewById(R.id.vpConjunction);
                        ImageView ivAudioPlayW = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        ImageView ivRecordW = (ImageView) view.findViewById(R.id.ivRecord);
                        ImageView ivRecordPlayW = (ImageView) view.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWordW = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayW = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayW = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        // The play icon is registered under the position string, the same key
                        // taskMap uses.
                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayW);
                        if (score!=null){
                            tvScoreW.setText(String.valueOf(score));
                            tvScoreW.setVisibility(View.VISIBLE);
                        }
                        tvIndexW.setText(position+"/"+(courseInfoPractices.size()-2));
                        final Word word = gson.fromJson(questionContent, Word.class);
                        tvWord.setText(word.getContent());
                        tvPhoneticSymbol.setText(word.getPhoneticSymbol());
                        tvTranslation.setText(word.getTranslation());
                        final List<Word.ConjunctionBean> conjunction = word.getConjunction();
                        final ConjunctionAdapter conjunctionAdapter = new ConjunctionAdapter(context, conjunction,courseInfoName,allCourseInfoPractices,"CourseInfoPracticeActivity");
                        vpConjunction.setAdapter(conjunctionAdapter);
                        vpConjunction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // Dragging the inner conjunction pager stops its audio.
                                if (state==ViewPager.SCROLL_STATE_DRAGGING){
                                    //开始拖动时停止音频播放
                                    conjunctionAdapter.stopAudioPlay();
                                }
                            }
                        });

                        // The auto-play task for this page must be in taskMap before the schedule
                        // below looks it up.
                        newTaskWord(container,position,courseInfoPractice,tvScoreW,ivRecordW, ivRecordPlayW,ivAutoPlayW, word);
                        //闹钟
                        if (isAutoPlay) {
                            ivAutoPlayW.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            // One Timer serves every page. It is created lazily because switching
                            // auto play off cancels it, and a cancelled Timer accepts no new
                            // tasks.
                            if (timer==null){
                                timer = new Timer();
                            }
                            // This schedules the task of the page now shown, which can differ from
                            // the page being built when the pager builds neighbours. showTime is
                            // in seconds, so 3 gives a 3000 ms delay and 0 runs at once.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayW.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        llAutoPlayW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    // Timer.cancel() drops every pending task. A cancelled Timer
                                    // can never schedule again, so the field is cleared and the
                                    // next enable builds a new one.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    // The delay and notice here use this page's showTime, while a
                                    // page being built uses the shown page's.
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    // A TimerTask can be scheduled only once, so a fresh task for
                                    // this page goes into taskMap before each schedule.
                                    newTaskWord(container,position,courseInfoPractice,tvScoreW,ivRecordW, ivRecordPlayW,ivAutoPlayW, word);
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });

                        //播放单词原音
                        ivWordRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In auto-play mode the manual controls only show a notice.
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止其他音频播放、录制、录音播放
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+word.getAudio());
                                    if (file.exists() && file.isFile()){
                                        try {
                                            // MediaPlayer takes setDataSource only in the idle
                                            // state, so reset() comes first. The one player serves
                                            // every page, so starting here cuts off any clip
                                            // another page was playing.
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            ivWordRecord.setImageResource(R.drawable.anim_sound);
                                            curIvWordRecord = ivWordRecord;
                                            // The completion listener is replaced on every start,
                                            // so only the icon of the clip started last is
                                            // restored when playback ends.
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    ivWordRecord.setImageResource(R.drawable.new_ic_sound3);
                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        // When the audio file is not on disk yet, the entry whose
                                        // depict plus ".mp3" equals the audio name supplies an
                                        // offset and length in the course .dat. Those bytes are
                                        // written out under that name and then played from the
                                        // same path. The first match ends the loop; with no match
                                        // nothing plays.
                                        for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                            if ((courseInfoPractice.getDepict()+".mp3").equals(word.getAudio())){
                                                int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                int length = courseInfoPractice.getDataList().get(0).getLength();
                                                String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                FileUtil.copyFile(bytes,word.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    ivWordRecord.setImageResource(R.drawable.anim_sound);
                                                    curIvWordRecord = ivWordRecord;
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            ivWordRecord.setImageResource(R.drawable.new_ic_sound3);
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
                        ivAudioPlayW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止其他音频播放、录制、录音播放
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    // Original audio starts only if no clip is flagged as playing
                                    // after the stops above.
                                    if (!isAudioPlay) {
                                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+word.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (file.exists() && file.isFile()){
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                ivAudioPlayW.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                // Playback ending clears isAudioPlay, so the next
                                                // tap plays again.
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlayW.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                                if ((courseInfoPractice.getDepict()+".mp3").equals(word.getAudio())){
                                                    int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                                    String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                    byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                    FileUtil.copyFile(bytes,word.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;
                                                        ivAudioPlayW.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlayW.setImageResource(R.drawable.sel_ic_essay_play);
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
                            }
                        });
                        //单词录音
                        View.OnClickListener onClickListenerWord = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                        skEgnManager.startRecord("word.eval", word.getContent(), 0, new OnRecordListener() {
                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int vadStatus, int soundIntensity) {

                                            }

                                            @Override
                                            public void onRecordEnd(String result) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());
                                                    // getString throws when audioUrl is missing, and
                                                    // that skips scoring for this result.
                                                    jsonObject.getString("audioUrl");
                                                    // result.overall becomes this page's score. It is
                                                    // stored under the practice's first file name,
                                                    // replacing any earlier score.
                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                    // Every scoreMap update is followed by changeScore
                                                    // on the same container.
                                                    changeScore(container);
                                                    curTvScore.setVisibility(View.VISIBLE);
                                                    curTvScore.setText(String.valueOf(overall));
                                                    // The page is released once its result has been
                                                    // applied.
                                                    curCourseInfoPractice = null;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // These fields are set after startRecord returns. The
                                        // result callback reads curCourseInfoPractice and
                                        // curTvScore to know which page to score, so they must
                                        // keep naming this page until the result arrives.
                                        isRecord = true;
                                        ivRecordW.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecordW;
                                        curTvScore = tvScoreW;
                                        curCourseInfoPractice = courseInfoPractice;
                                    }
                                }
                            }
                        };
                        ivRecordW.setOnClickListener(onClickListenerWord);
                        //播放原录音
                        ivRecordPlayW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音、原录音
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    //停止录音
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    //播放该界面录音
                                    if (!isRecordPlay) {
                                        String[] split = firstDataList.get(0).getFileName().split("\\.");
                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord"+File.separator+split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;
                                                ivRecordPlayW.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlayW;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlayW.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                        }
                                    }
                                }
                            }
                        });
                        tvAllWordW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "chooseContent":
                        view = View.inflate(context, R.layout.item_course_info_practice_choose_content, null);
                        TextView tvIndexCC = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScoreCC = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvChooseContentAsk1 = (TextView) view.findViewById(R.id.tvChooseContentAsk1);
                        final RadioButton rBtnChooseContentAsk1a = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk1a);
                        final RadioButton rBtnChooseContentAsk1b = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk1b);
                        final RadioButton rBtnChooseContentAsk1c = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk1c);
                        TextView tvChooseContentAsk2 = (TextView) view.findViewById(R.id.tvChooseContentAsk2);
                        final RadioButton rBtnChooseContentAsk2a = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk2a);
                        final RadioButton rBtnChooseContentAsk2b = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk2b);
                        final RadioButton rBtnChooseContentAsk2c = (RadioButton) view.findViewById(R.id.rBtnChooseContentAsk2c);
                        ImageView ivAudioPlayCC = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWordCC = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayCC = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayCC = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayCC);
                        if (score!=null) {
                            tvScoreCC.setText(String.valueOf(score));
                            tvScoreCC.setVisibility(View.VISIBLE);
                        }
                        tvIndexCC.setText(position+"/"+(courseInfoPractices.size()-2));
                        final ChooseContent chooseContent = gson.fromJson(questionContent, ChooseContent.class);
                        final List<ChooseContent.DataBean> chooseContentData = chooseContent.getData();
                        final ChooseContent.DataBean dataBean1 = chooseContentData.get(0);
                        tvChooseContentAsk1.setText("1."+dataBean1.getQuestion());
                        rBtnChooseContentAsk1a.setText(dataBean1.getOption().get(0).getContent());
                        rBtnChooseContentAsk1b.setText(dataBean1.getOption().get(1).getContent());
                        rBtnChooseContentAsk1c.setText(dataBean1.getOption().get(2).getContent());
                        final ChooseContent.DataBean dataBean2 = chooseContentData.get(1);
                        tvChooseContentAsk2.setText("2."+dataBean2.getQuestion());
                        rBtnChooseContentAsk2a.setText(dataBean2.getOption().get(0).getContent());
                        rBtnChooseContentAsk2b.setText(dataBean2.getOption().get(1).getContent());
                        rBtnChooseContentAsk2c.setText(dataBean2.getOption().get(2).getContent());

                        // A one-element array lets the anonymous listeners change the running
                        // total, because captured locals must be effectively final.
                        final int[] totalScores = {0};
                        rBtnChooseContentAsk1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking the right option adds 100 and unchecking it takes 100
                                // off; wrong options leave the total alone. The score is total / 2
                                // and is written only once the other question has an answer. One
                                // right answer gives 50; two give 100.
                                boolean optionRight = dataBean1.getOption().get(0).isIsRight();
                                if (optionRight) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });
                        rBtnChooseContentAsk1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean optionRight = dataBean1.getOption().get(1).isIsRight();
                                if (optionRight) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });
                        rBtnChooseContentAsk1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean optionRight = dataBean1.getOption().get(2).isIsRight();
                                if (optionRight) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });
                        rBtnChooseContentAsk2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean optionRight2 = dataBean2.getOption().get(0).isIsRight();
                                if (optionRight2) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });
                        rBtnChooseContentAsk2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean optionRight2 = dataBean2.getOption().get(1).isIsRight();
                                if (optionRight2) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });
                        rBtnChooseContentAsk2c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean optionRight2 = dataBean2.getOption().get(2).isIsRight();
                                if (optionRight2) {
                                    if (isChecked) {
                                        totalScores[0] += 100;
                                    } else {
                                        totalScores[0] -= 100;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                } else {
                                    if (isChecked) {
                                        totalScores[0] += 0;
                                    } else {
                                        totalScores[0] += 0;
                                    }
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreCC.setVisibility(View.VISIBLE);
                                        tvScoreCC.setText(String.valueOf(totalScores[0] / 2));
                                        ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores[0] / 2);
                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        // The page's auto-play task is built before any schedule below looks it
                        // up.
                        newTaskChooseContent(container,position,courseInfoPractice,ivAudioPlayCC, ivAutoPlayCC, chooseContent);

                        if (isAutoPlay) {
                            ivAutoPlayCC.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayCC.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //播放原音
                        ivAudioPlayCC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    // A second tap while audio plays stops it instead of
                                    // restarting.
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+chooseContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (file.exists() && file.isFile()){
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                ivAudioPlayCC.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlayCC.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                                if ((courseInfoPractice.getDepict()+".mp3").equals(chooseContent.getAudio())){
                                                    int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                                    String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                    byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                    FileUtil.copyFile(bytes,chooseContent.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;
                                                        ivAudioPlayCC.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlayCC.setImageResource(R.drawable.sel_ic_essay_play);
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
                            }
                        });
                        tvAllWordCC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayCC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskChooseContent(container,position,courseInfoPractice,ivAudioPlayCC, ivAutoPlayCC, chooseContent);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });

                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "chooseRightOrWrong":
                        view = View.inflate(context, R.layout.item_course_info_practice_choose_right_or_wrong, null);
                        TextView tvIndexCRW = (TextView) view.findViewById(R.id.tvIndex);
                        TextView  tvScoreCRW = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvChooseRightOrWrong1 = (TextView) view.findViewById(R.id.tvChooseRightOrWrong1);
                        TextView tvChooseRightOrWrong2 = (TextView) view.findViewById(R.id.tvChooseRightOrWrong2);
                        TextView tvChooseRightOrWrong3 = (TextView) view.findViewById(R.id.tvChooseRightOrWrong3);
                        TextView tvChooseRightOrWrong4 = (TextView) view.findViewById(R.id.tvChooseRightOrWrong4);
                        TextView tvChooseRightOrWrong5 = (TextView) view.findViewById(R.id.tvChooseRightOrWrong5);
                        final RadioButton rBTnChooseRightOrWrong1t = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong1t);
                        final RadioButton rBTnChooseRightOrWrong1f = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong1f);
                        final RadioButton rBTnChooseRightOrWrong2t = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong2t);
                        final RadioButton rBTnChooseRightOrWrong2f = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong2f);
                        final RadioButton rBTnChooseRightOrWrong3t = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong3t);
                        final RadioButton rBTnChooseRightOrWrong3f = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong3f);
                        final RadioButton rBTnChooseRightOrWrong4t = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong4t);
                        final RadioButton rBTnChooseRightOrWrong4f = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong4f);
                        final RadioButton rBTnChooseRightOrWrong5t = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong5t);
                        final RadioButton rBTnChooseRightOrWrong5f = (RadioButton) view.findViewById(R.id.rBTnChooseRightOrWrong5f);
                        ImageView ivAudioPlayCRW = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWordCRW = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayCRW = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayCRW = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayCRW);
                        if (score!=null){
                            tvScoreCRW.setText(String.valueOf(score));
                            tvScoreCRW.setVisibility(View.VISIBLE);
                        }
                        tvIndexCRW.setText(position+"/"+(courseInfoPractices.size()-2));
                        final ChooseRightOrWrong chooseRightOrWrong = gson.fromJson(questionContent, ChooseRightOrWrong.class);
                        final List<ChooseRightOrWrong.DataBean> chooseRightOrWrongDataList = chooseRightOrWrong.getData();
                        // Only the first five statements are shown. With fewer, the remaining text
                        // views keep their layout text.
                        for (int i = 0; i < chooseRightOrWrongDataList.size(); i++) {
                            switch (i){
                                case 0:
                                    tvChooseRightOrWrong1.setText("1."+chooseRightOrWrongDataList.get(i).getQuestion());
                                    break;
                                case 1:
                                    tvChooseRightOrWrong2.setText("2."+chooseRightOrWrongDataList.get(i).getQuestion());
                                    break;
                                case 2:
                                    tvChooseRightOrWrong3.setText("3."+chooseRightOrWrongDataList.get(i).getQuestion());
                                    break;
                                case 3:
                                    tvChooseRightOrWrong4.setText("4."+chooseRightOrWrongDataList.get(i).getQuestion());
                                    break;
                                case 4:
                                    tvChooseRightOrWrong5.setText("5."+chooseRightOrWrongDataList.get(i).getQuestion());
                                    break;
                            }
                        }

                        //正确选项计分，另一选项只检查是否全部作答
                        final int[] totalScores2 = {0};
                        // Only the listener on the correct button of each statement changes the
                        // total: +100 on check, -100 on uncheck. The other button only tests
                        // whether all five statements are answered. The score is always total / 5,
                        // so 3 right gives 60.
                        for (int i = 0; i < chooseRightOrWrongDataList.size(); i++) {
                            switch (i){
                                case 0:
                                    isOptionRight_2_1 = chooseRightOrWrongDataList.get(i).isIsRight();
                                    if (isOptionRight_2_1) {
                                        rBTnChooseRightOrWrong1t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                // This statement's own pair is left out of the test,
                                                // because a change on it means it is being answered.
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong1f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong1f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong1t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case 1:
                                    isOptionRight_2_2 = chooseRightOrWrongDataList.get(i).isIsRight();
                                    if (isOptionRight_2_2) {
                                        rBTnChooseRightOrWrong2t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong2f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong2f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong2t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case 2:
                                    boolean isOptionRight_2_3 = chooseRightOrWrongDataList.get(i).isIsRight();
                                    if (isOptionRight_2_3) {
                                        rBTnChooseRightOrWrong3t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong3f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong3f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong3t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case 3:
                                    boolean isOptionRight_2_4 = chooseRightOrWrongDataList.get(i).isIsRight();
                                    if (isOptionRight_2_4) {
                                        rBTnChooseRightOrWrong4t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong4f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong4f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong4t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case 4:
                                    boolean isOptionRight_2_5 = chooseRightOrWrongDataList.get(i).isIsRight();
                                    if (isOptionRight_2_5) {
                                        rBTnChooseRightOrWrong5t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong5f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong5f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScores2[0] += 100;
                                                } else {
                                                    totalScores2[0] -= 100;
                                                }
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                        rBTnChooseRightOrWrong5t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) && (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) && (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) && (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked())) {
                                                    tvScoreCRW.setText(String.valueOf(totalScores2[0] / 5));
                                                    tvScoreCRW.setVisibility(View.VISIBLE);
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), totalScores2[0] / 5);
                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }
                                    break;
                            }
                        }

                        newTaskRightOrWrong(container,position,courseInfoPractice,ivAudioPlayCRW, chooseRightOrWrong);

                        if (isAutoPlay) {
                            ivAutoPlayCRW.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // Like the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayCRW.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //播放原音
                        ivAudioPlayCRW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+chooseRightOrWrong.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (file.exists() && file.isFile()){
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                ivAudioPlayCRW.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlayCRW.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                                if ((courseInfoPractice.getDepict()+".mp3").equals(chooseRightOrWrong.getAudio())){
                                                    int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                                    String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                    byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                    FileUtil.copyFile(bytes,chooseRightOrWrong.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;
                                                        ivAudioPlayCRW.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlayCRW.setImageResource(R.drawable.sel_ic_essay_play);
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
                            }
                        });
                        tvAllWordCRW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayCRW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskRightOrWrong(container,position,courseInfoPractice,ivAudioPlayCRW, chooseRightOrWrong);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "fillContent":
                        view = View.inflate(context, R.layout.item_course_info_practice_fill_content, null);
                        final LinearLayout llFillContent = (LinearLayout) view.findViewById(R.id.llFillContent);
                        TextView tvIndexFC = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScoreFC = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvFillContent = (TextView) view.findViewById(R.id.tvFillContent);
                        final EditText etFillContent1 = (EditText) view.findViewById(R.id.etFillContent1);
                        final EditText etFillContent2 = (EditText) view.findViewById(R.id.etFillContent2);
                        final EditText etFillContent3 = (EditText) view.findViewById(R.id.etFillContent3);
                        final EditText etFillContent4 = (EditText) view.findViewById(R.id.etFillContent4);
                        final EditText etFillContent5 = (EditText) view.findViewById(R.id.etFillContent5);
                        ImageView ivAudioPlayFC = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWordFC = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayFC = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayFC = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayFC);
                        if (score!=null){
                            tvScoreFC.setText(String.valueOf(score));
                            tvScoreFC.setVisibility(View.VISIBLE);
                        }
                        // This is read right after inflation, before any layout pass, while
                        // getHeight() returns 0.
                        final int keyHeight = llFillContent.getHeight()/3;
                        tvIndexFC.setText(position+"/"+(courseInfoPractices.size()-2));
                        final FillContent fillContent = gson.fromJson(questionContent, FillContent.class);
                        tvFillContent.setText(fillContent.getContent());
                        tvFillContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping outside the inputs hides the soft keyboard, and the
                                // layout change that follows scores the page.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        });
                        llFillContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        });
                        //软键盘弹出时记录当前布局，收起时计算得分
                        llFillContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // A shrinking bottom edge counts as the soft keyboard opening, and
                                // a growing one as it closing. A bottom of 0 on either side is
                                // ignored.
                                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                                    curLlFillContent = llFillContent;
                                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                                    curLlFillContent = null;
                                    // The page is scored only when all five blanks hold non-blank
                                    // text; otherwise nothing is stored.
                                    if (etFillContent1.getText().toString().trim().isEmpty()||etFillContent2.getText().toString().trim().isEmpty()||etFillContent3.getText().toString().trim().isEmpty()||etFillContent4.getText().toString().trim().isEmpty()||etFillContent5.getText().toString().trim().isEmpty()){
                                        return;
                                    }
                                    int curTotalScore = 0;
                                    // Trimmed input must equal the answer text exactly, case
                                    // included. Each match adds 100 and the total is divided by 5,
                                    // so 4 matches give 80. The answer list must hold at least
                                    // five entries.
                                    if (etFillContent1.getText().toString().trim().equals(fillContent.getAnswer().get(0).getContent())) {
                                        curTotalScore += 100;
                                    }
                                    if (etFillContent2.getText().toString().trim().equals(fillContent.getAnswer().get(1).getContent())) {
                                        curTotalScore += 100;
                                    }
                                    if (etFillContent3.getText().toString().trim().equals(fillContent.getAnswer().get(2).getContent())) {
                                        curTotalScore += 100;
                                    }
                                    if (etFillContent4.getText().toString().trim().equals(fillContent.getAnswer().get(3).getContent())) {
                                        curTotalScore += 100;
                                    }
                                    if (etFillContent5.getText().toString().trim().equals(fillContent.getAnswer().get(4).getContent())) {
                                        curTotalScore += 100;
                                    }
                                    tvScoreFC.setText(String.valueOf(curTotalScore / 5));
                                    tvScoreFC.setVisibility(View.VISIBLE);
                                    ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / 5);
                                    changeScore(container);
                                }
                            }
                        });

                        newTaskFillContent(container,position,courseInfoPractice,ivAudioPlayFC, fillContent);

                        if (isAutoPlay) {
                            ivAutoPlayFC.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayFC.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //播放原音
                        ivAudioPlayFC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+fillContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (file.exists() && file.isFile()){
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                ivAudioPlayFC.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlayFC.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                                if ((courseInfoPractice.getDepict()+".mp3").equals(fillContent.getAudio())){
                                                    int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                                    String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                    byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                    FileUtil.copyFile(bytes,fillContent.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;
                                                        ivAudioPlayFC.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlayFC.setImageResource(R.drawable.sel_ic_essay_play);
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
                            }
                        });
                        tvAllWordFC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayFC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskFillContent(container,position,courseInfoPractice,ivAudioPlayFC, fillContent);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "choosePic":
                        view = View.inflate(context, R.layout.item_course_info_practice_choose_pic, null);
                        TextView tvScoreCP = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvIndexCP = (TextView) view.findViewById(R.id.tvIndex);
                        LinearLayout llChoosePic1 = (LinearLayout) view.findViewById(R.id.llChoosePic1);
                        LinearLayout llChoosePic2 = (LinearLayout) view.findViewById(R.id.llChoosePic2);
                        LinearLayout llChoosePic3 = (LinearLayout) view.findViewById(R.id.llChoosePic3);
                        LinearLayout llChoosePic4 = (LinearLayout) view.findViewById(R.id.llChoosePic4);
                        LinearLayout llChoosePic5 = (LinearLayout) view.findViewById(R.id.llChoosePic5);
                        ImageView ivChoosePic1 = (ImageView) view.findViewById(R.id.ivChoosePic1);
                        ImageView ivChoosePic2 = (ImageView) view.findViewById(R.id.ivChoosePic2);
                        ImageView ivChoosePic3 = (ImageView) view.findViewById(R.id.ivChoosePic3);
                        ImageView ivChoosePic4 = (ImageView) view.findViewById(R.id.ivChoosePic4);
                        ImageView ivChoosePic5 = (ImageView) view.findViewById(R.id.ivChoosePic5);
                        final TextView tvChoosePic1 = (TextView) view.findViewById(R.id.tvChoosePic1);
                        final TextView tvChoosePic2 = (TextView) view.findViewById(R.id.tvChoosePic2);
                        final TextView tvChoosePic3 = (TextView) view.findViewById(R.id.tvChoosePic3);
                        final TextView tvChoosePic4 = (TextView) view.findViewById(R.id.tvChoosePic4);
                        final TextView tvChoosePic5 = (TextView) view.findViewById(R.id.tvChoosePic5);
                        ImageView ivAudioPlayCP = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWordCP = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayCP = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayCP = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayCP);
                        if (score!=null){
                            tvScoreCP.setText(String.valueOf(score));
                            tvScoreCP.setVisibility(View.VISIBLE);
                        }
                        tvIndexCP.setText(position+"/"+(courseInfoPractices.size()-2));
                        final ChoosePic choosePic = gson.fromJson(questionContent, ChoosePic.class);
                        final List<ChoosePic.DataBean> picDataList = choosePic.getData();
                        final List<ChoosePic.AnswerBean> choosePicAnswer = choosePic.getAnswer();
                        for (int i = 0; i < picDataList.size(); i++) {
                            switch (i){
                                case 0:
                                    // Only as many picture slots become visible as there are data
                                    // entries, at most five.
                                    llChoosePic1.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                        // A picture is matched by depict plus ".png", and its
                                        // bytes from the .dat go to Glide. The application context
                                        // ties the load to the application, not to this page.
                                        if ((practice2.getDepict()+".png").equals(picDataList.get(i).getPic())){
                                            int picBeginAddress = practice2.getDataList().get(0).getBeginAddress();
                                            int length = practice2.getDataList().get(0).getLength();
                                            String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                            byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic1);
                                        }
                                    }
                                    // curTotalScore is one field shared by all pages, and every
                                    // picture tap resets it before counting.
                                    curTotalScore = 0;
                                    ivChoosePic1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A blank must be picked first by tapping one of
                                            // tvChoosePic1-5. That choice is held adapter-wide and
                                            // stays set after filling, so another picture tap
                                            // overwrites the same blank.
                                            if (curTvChoosePic==null){
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }
                                            // Picture 1 writes "A" into the chosen blank; pictures
                                            // 2 to 5 write "B" to "E".
                                            curTvChoosePic.setText("A");
                                            curTotalScore = 0;
                                            // Scoring happens only once every blank covered by the
                                            // answer list is filled; the first empty one ends the
                                            // click with no score stored. Each blank whose letter
                                            // equals that answer's num adds 100, and the total is
                                            // divided by the answer count, so 3 of 5 gives 60.
                                            for (int i = 0; i < choosePicAnswer.size(); i++) {
                                                switch (i) {
                                                    case 0:
                                                        if (tvChoosePic1.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (tvChoosePic2.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic2.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (tvChoosePic3.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic3.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (tvChoosePic4.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic4.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (tvChoosePic5.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic5.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;

                                                }
                                            }
                                            ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / choosePicAnswer.size());
                                            changeScore(container);
                                            tvScoreCP.setText(String.valueOf(curTotalScore / choosePicAnswer.size()));
                                            tvScoreCP.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    break;
                                case 1:
                                    llChoosePic2.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                        if ((practice2.getDepict()+".png").equals(picDataList.get(i).getPic())){
                                            int picBeginAddress = practice2.getDataList().get(0).getBeginAddress();
                                            int length = practice2.getDataList().get(0).getLength();
                                            String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                            byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic2);
                                            break;
                                        }
                                    }
                                    ivChoosePic2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic==null){
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }
                                            curTvChoosePic.setText("B");
                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswer.size(); i++) {
                                                switch (i) {
                                                    case 0:
                                                        if (tvChoosePic1.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (tvChoosePic2.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic2.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (tvChoosePic3.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic3.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (tvChoosePic4.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic4.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (tvChoosePic5.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic5.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;

                                                }
                                            }
                                            ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / choosePicAnswer.size());
                                            changeScore(container);
                                            tvScoreCP.setText(String.valueOf(curTotalScore / choosePicAnswer.size()));
                                            tvScoreCP.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    break;
                                case 2:
                                    llChoosePic3.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                        if ((practice2.getDepict()+".png").equals(picDataList.get(i).getPic())){
                                            int picBeginAddress = practice2.getDataList().get(0).getBeginAddress();
                                            int length = practice2.getDataList().get(0).getLength();
                                            String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                            byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic3);
                                        }
                                    }
                                    ivChoosePic3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic==null){
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }
                                            curTvChoosePic.setText("C");
                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswer.size(); i++) {
                                                switch (i) {
                                                    case 0:
                                                        if (tvChoosePic1.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (tvChoosePic2.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic2.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (tvChoosePic3.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic3.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (tvChoosePic4.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic4.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (tvChoosePic5.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic5.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;

                                                }
                                            }
                                            ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / choosePicAnswer.size());
                                            changeScore(container);
                                            tvScoreCP.setText(String.valueOf(curTotalScore / choosePicAnswer.size()));
                                            tvScoreCP.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    break;
                                case 3:
                                    llChoosePic4.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                        if ((practice2.getDepict()+".png").equals(picDataList.get(i).getPic())){
                                            int picBeginAddress = practice2.getDataList().get(0).getBeginAddress();
                                            int length = practice2.getDataList().get(0).getLength();
                                            String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                            byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic4);
                                        }
                                    }
                                    ivChoosePic4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic==null){
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }
                                            curTvChoosePic.setText("D");
                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswer.size(); i++) {
                                                switch (i) {
                                                    case 0:
                                                        if (tvChoosePic1.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (tvChoosePic2.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic2.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (tvChoosePic3.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic3.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (tvChoosePic4.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic4.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (tvChoosePic5.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic5.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;

                                                }
                                            }
                                            ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / choosePicAnswer.size());
                                            changeScore(container);
                                            tvScoreCP.setText(String.valueOf(curTotalScore / choosePicAnswer.size()));
                                            tvScoreCP.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    break;
                                case 4:
                                    llChoosePic5.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice practice2 : allCourseInfoPractices) {
                                        if ((practice2.getDepict()+".png").equals(picDataList.get(i).getPic())){
                                            int picBeginAddress = practice2.getDataList().get(0).getBeginAddress();
                                            int length = practice2.getDataList().get(0).getLength();
                                            String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                            byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic5);
                                        }
                                    }
                                    ivChoosePic5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic==null){
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }
                                            curTvChoosePic.setText("E");
                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswer.size(); i++) {
                                                switch (i) {
                                                    case 0:
                                                        if (tvChoosePic1.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (tvChoosePic2.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic2.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (tvChoosePic3.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic3.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (tvChoosePic4.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic4.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (tvChoosePic5.getText().toString().isEmpty()){
                                                            return;
                                                        }
                                                        if (choosePicAnswer.get(i).getNum().equals(tvChoosePic5.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;

                                                }
                                            }
                                            ((CourseInfoPracticeActivity) context).scoreMap.put(courseInfoPractice.getDataList().get(0).getFileName(), curTotalScore / choosePicAnswer.size());
                                            changeScore(container);
                                            tvScoreCP.setText(String.valueOf(curTotalScore / choosePicAnswer.size()));
                                            tvScoreCP.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    break;

                            }
                        }

                        newTaskChoosePic(container,position,courseInfoPractice,ivAudioPlayCP, ivAutoPlayCP, choosePic);

                        if (isAutoPlay) {
                            ivAutoPlayCP.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayCP.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        ivAudioPlayCP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else if (isAudioPlay) {
                                    stopAudioPlay(position);
                                } else {
                                    File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+choosePic.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    if (file.exists() && file.isFile()){
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ivAudioPlayCP.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ivAudioPlayCP.setImageResource(R.drawable.sel_ic_essay_play);
                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                            if ((courseInfoPractice.getDepict()+".mp3").equals(choosePic.getAudio())){
                                                int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                int length = courseInfoPractice.getDataList().get(0).getLength();
                                                String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                FileUtil.copyFile(bytes,choosePic.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ivAudioPlayCP.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ivAudioPlayCP.setImageResource(R.drawable.sel_ic_essay_play);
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
                        // Tapping a blank makes it the target of the next picture tap and
                        // highlights only it. curNumChoosePic holds its zero-based index.
                        tvChoosePic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curTvChoosePic = tvChoosePic1;
                                curNumChoosePic = 0;
                                tvChoosePic1.setBackgroundColor(context.getResources().getColor(R.color.blue_771983ec));
                                tvChoosePic2.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic3.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic4.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic5.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                            }
                        });
                        tvChoosePic2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curTvChoosePic = tvChoosePic2;
                                curNumChoosePic = 1;
                                tvChoosePic2.setBackgroundColor(context.getResources().getColor(R.color.blue_771983ec));
                                tvChoosePic1.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic3.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic4.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic5.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                            }
                        });
                        tvChoosePic3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curTvChoosePic = tvChoosePic3;
                                curNumChoosePic = 2;
                                tvChoosePic3.setBackgroundColor(context.getResources().getColor(R.color.blue_771983ec));
                                tvChoosePic1.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic2.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic4.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic5.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                            }
                        });
                        tvChoosePic4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curTvChoosePic = tvChoosePic4;
                                curNumChoosePic = 3;
                                tvChoosePic4.setBackgroundColor(context.getResources().getColor(R.color.blue_771983ec));
                                tvChoosePic1.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic2.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic3.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic5.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                            }
                        });
                        tvChoosePic5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                curTvChoosePic = tvChoosePic5;
                                curNumChoosePic = 4;
                                tvChoosePic5.setBackgroundColor(context.getResources().getColor(R.color.blue_771983ec));
                                tvChoosePic1.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic2.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic3.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                                tvChoosePic4.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                            }
                        });
                        tvAllWordCP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayCP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskChoosePic(container,position,courseInfoPractice,ivAudioPlayCP, ivAutoPlayCP, choosePic);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "situationalDialogue":
                        view = View.inflate(context, R.layout.item_course_info_practice_situational_dialogue, null);
                        TextView tvIndexSD = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScoreSD = (TextView) view.findViewById(R.id.tvScore);
                        ListView lvSituationalDialogue = (ListView) view.findViewById(R.id.lvSituationalDialogue);
                        ImageView ivAudioPlaySD = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        ImageView ivRecordSD = (ImageView) view.findViewById(R.id.ivRecord);
                        ImageView ivRecordPlaySD = (ImageView) view.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWordSD = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlaySD = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlaySD = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        if (score!=null){
                            tvScoreSD.setText(String.valueOf(score));
                            tvScoreSD.setVisibility(View.VISIBLE);
                        }
                        tvIndexSD.setText(position+"/"+(courseInfoPractices.size()-2));
                        SituationalDialogue situationalDialogue = gson.fromJson(questionContent, SituationalDialogue.class);
                        final List<SituationalDialogue.DataBean> situationalDialogueData = situationalDialogue.getData();
                        final SituationalDialogueAdapter situationalDialogueAdapter = new SituationalDialogueAdapter(context,situationalDialogueData);
                        lvSituationalDialogue.setAdapter(situationalDialogueAdapter);
                        newTaskSituationalDialogue(container, position, courseInfoPractice,ivAudioPlaySD,tvScoreSD, ivRecordSD, ivRecordPlaySD,ivAutoPlaySD, situationalDialogue);
                        //闹钟
                        if (isAutoPlay) {
                            ivAutoPlaySD.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后开始对话");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlaySD.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //录音
                        View.OnClickListener onClickListenerSD = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音、原录音
                                    stopAudioPlay(position);
                                    //录音
                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        // curItem is the dialogue line picked in the list. Without
                                        // one, no recording starts.
                                        if (situationalDialogueAdapter.curItem==null){
                                            ToastUtils.showShortToast("请选择对话要录音的选项");
                                            return;
                                        }
                                        List<SituationalDialogue.DataBean.ContentBean> contentBeans = situationalDialogueData.get(situationalDialogueAdapter.curItem).getContent();
                                        String word = "";
                                        // Every answer is joined with "|", starting from an empty
                                        // string, so "Hi" and "Hello" give "|Hi|Hello".
                                        for (SituationalDialogue.DataBean.ContentBean bean : contentBeans) {
                                            if (word!=null){
                                                word = word + "|" + bean.getAnswer();
                                            }else {
                                                word = bean.getAnswer();
                                            }
                                        }
                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                        skEgnManager.startRecord("open.eval", word, 6, new OnRecordListener() {
                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int vadStatus, int soundIntensity) {

                                            }

                                            @Override
                                            public void onRecordEnd(String result) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());
                                                    jsonObject.getString("audioUrl");
                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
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
                                        ivRecordSD.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecordSD;
                                        curTvScore = tvScoreSD;
                                        curCourseInfoPractice = courseInfoPractice;
                                    }
                                }
                            }
                        };
                        ivRecordSD.setOnClickListener(onClickListenerSD);
                        //播放录音
                        ivRecordPlaySD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    }
                                    //停止录音
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    //正在播放则停止，否则播放该界面录音
                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        String[] split = firstDataList.get(0).getFileName().split("\\.");
                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord"+File.separator+split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;
                                                ivRecordPlaySD.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlaySD;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlaySD.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                        }
                                    }
                                }
                            }
                        });
                        tvAllWordSD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlaySD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }

                                    }
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskSituationalDialogue(container,position,courseInfoPractice,ivAudioPlaySD,tvScoreSD, ivRecordSD, ivRecordPlaySD,ivAutoPlaySD, situationalDialogue);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "pictureComposition":
                        view = View.inflate(context, R.layout.item_course_info_practice_picture_composition, null);
                        TextView tvIndexPC = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScorePC = (TextView) view.findViewById(R.id.tvScore);
                        ImageView ivPictureComposition = (ImageView) view.findViewById(R.id.ivPictureComposition);
                        ImageView ivRecordPC = (ImageView) view.findViewById(R.id.ivRecord);
                        ImageView ivRecordPlayPC = (ImageView) view.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWordPC = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayPC = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayPC = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        tvIndexPC.setText(position+"/"+(courseInfoPractices.size()-2));
                        final PictureComposition pictureComposition = gson.fromJson(questionContent, PictureComposition.class);
                        final List<PictureComposition.DataBean> data = pictureComposition.getData();
                        for (CourseInfoPractice practice1 : allCourseInfoPractices) {
                            // Only the picture of the first data entry is shown.
                            if ((practice1.getDepict()+".png").equals(data.get(0).getPic())){
                                int picBeginAddress = practice1.getDataList().get(0).getBeginAddress();
                                int length = practice1.getDataList().get(0).getLength();
                                String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                Glide.with(context.getApplicationContext()).load(bytes).into(ivPictureComposition);
                            }
                        }

                        newTaskPictureComposition(container, position, courseInfoPractice,tvScorePC, ivRecordPC, ivRecordPlayPC, ivAutoPlayPC, pictureComposition);
                        //闹钟
                        if (isAutoPlay) {
                            ivAutoPlayPC.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后开始录音");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayPC.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //录音
                        View.OnClickListener onClickListenerPC = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音、原录音
                                    stopAudioPlay(position);
                                    //录音
                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                        skEgnManager.startRecord("open.eval", pictureComposition.getAnswer(), 0, new OnRecordListener() {
                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int vadStatus, int soundIntensity) {

                                            }

                                            @Override
                                            public void onRecordEnd(String result) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());
                                                    jsonObject.getString("audioUrl");
                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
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
                                        ivRecordPC.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecordPC;
                                        curTvScore = tvScorePC;
                                        curCourseInfoPractice = courseInfoPractice;
                                    }
                                }
                            }
                        };
                        ivRecordPC.setOnClickListener(onClickListenerPC);
                        //播放录音
                        ivRecordPlayPC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    }
                                    //停止录音
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    //正在播放则停止，否则播放该界面录音
                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        String[] split = firstDataList.get(0).getFileName().split("\\.");
                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord"+File.separator+split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;
                                                ivRecordPlayPC.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlayPC;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlayPC.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                        }
                                    }
                                }
                            }
                        });
                        tvAllWordPC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayPC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后开始录音");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskPictureComposition(container,position,courseInfoPractice,tvScorePC, ivRecordPC, ivRecordPlayPC,ivAutoPlayPC, pictureComposition);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    case "readingAloud":
                        view = View.inflate(context, R.layout.item_course_info_practice_reading_aloud, null);
                        TextView tvIndexRA = (TextView) view.findViewById(R.id.tvIndex);
                        TextView tvScoreRA = (TextView) view.findViewById(R.id.tvScore);
                        TextView tvReadingAloud = (TextView) view.findViewById(R.id.tvReadingAloud);
                        ImageView ivReadingAloud = (ImageView) view.findViewById(R.id.ivReadingAloud);
                        ImageView ivAudioPlayRA = (ImageView) view.findViewById(R.id.ivAudioPlay);
                        ImageView ivRecordRA = (ImageView) view.findViewById(R.id.ivRecord);
                        ImageView ivRecordPlayRA = (ImageView) view.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWordRA = (TextView) view.findViewById(R.id.tvAllWord);
                        ImageView ivAutoPlayRA = (ImageView) view.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlayRA = (LinearLayout) view.findViewById(R.id.llAutoPlay);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlayRA);
                        if (score!=null){
                            tvScoreRA.setText(String.valueOf(score));
                            tvScoreRA.setVisibility(View.VISIBLE);
                        }
                        tvIndexRA.setText(position+"/"+(courseInfoPractices.size()-2));
                        final ReadingAloud readingAloud = gson.fromJson(questionContent, ReadingAloud.class);
                        tvReadingAloud.setText(readingAloud.getContent());
                        for (CourseInfoPractice practice1 : allCourseInfoPractices) {
                            if ((practice1.getDepict()+".png").equals(readingAloud.getPic())){
                                int picBeginAddress = practice1.getDataList().get(0).getBeginAddress();
                                int length = practice1.getDataList().get(0).getLength();
                                String pathPic = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                byte[] bytes = FileUtil.getBytes(pathPic, picBeginAddress, length);
                                Glide.with(context.getApplicationContext()).load(bytes).into(ivReadingAloud);
                            }
                        }

                        newTaskReadingAloud(container,position,courseInfoPractice,tvScoreRA, ivRecordRA, ivRecordPlayRA,ivAutoPlayRA, readingAloud);

                        if (isAutoPlay) {
                            ivAutoPlayRA.setImageResource(R.drawable.new_ic_toggle_sel);
                            //延迟几秒执行按钮事件
                            CourseInfoPractice curPractice = courseInfoPractices.get(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem());
                            int showTime = curPractice.getShowTime();
                            if (showTime>0){
                                ToastUtils.showLongToast("将在"+showTime+"秒后播放音频");
                            }
                            if (timer==null){
                                timer = new Timer();
                            }
                            // As on the word page, this schedules the shown page's task after its
                            // showTime in seconds.
                            timer.schedule(taskMap.get(String.valueOf(((CourseInfoPracticeActivity)context).vpCourseInfoPractice.getCurrentItem())), showTime*1000);
                        }else {
                            ivAutoPlayRA.setImageResource(R.drawable.new_ic_toggle_nor);
                        }
                        //播放原音
                        ivAudioPlayRA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    // Recording playback and recording end before the original
                                    // audio starts. A tap while the audio plays stops it.
                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    }
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+readingAloud.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (file.exists() && file.isFile()){
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                ivAudioPlayRA.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlayRA.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            for (CourseInfoPractice courseInfoPractice : allCourseInfoPractices) {
                                                if ((courseInfoPractice.getDepict()+".mp3").equals(readingAloud.getAudio())){
                                                    int practiceBeginAddress = courseInfoPractice.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice.getDataList().get(0).getLength();
                                                    String path = FileUtil.getDailyLearningPath(context, courseInfoName)+File.separator+courseInfoName+".dat";
                                                    byte[] bytes = FileUtil.getBytes(path, practiceBeginAddress, length);
                                                    FileUtil.copyFile(bytes,readingAloud.getAudio(),FileUtil.getDailyLearningPath(context,courseInfoName));
                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;
                                                        ivAudioPlayRA.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlayRA.setImageResource(R.drawable.sel_ic_essay_play);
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
                            }
                        });
                        View.OnClickListener onClickListenerRA = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    //停止播放原音
                                    stopAudioPlay(position);
                                    //录音
                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                        skEgnManager.startRecord("open.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int vadStatus, int soundIntensity) {

                                            }

                                            @Override
                                            public void onRecordEnd(String result) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());
                                                    jsonObject.getString("audioUrl");
                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");
                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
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
                                        ivRecordRA.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecordRA;
                                        curTvScore = tvScoreRA;
                                        curCourseInfoPractice = courseInfoPractice;
                                    }
                                }
                            }
                        };
                        ivRecordRA.setOnClickListener(onClickListenerRA);
                        //播放原录音
                        ivRecordPlayRA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    }
                                    if (isRecord) {
                                        stopRecord();
                                    }
                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        String[] split = firstDataList.get(0).getFileName().split("\\.");
                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord"+File.separator+split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;
                                                ivRecordPlayRA.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlayRA;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlayRA.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                        }
                                    }
                                }
                            }
                        });
                        tvAllWordRA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int ListPosition, long id) {
                                            ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(ListPosition);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });
                        llAutoPlayRA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
                                    //关闭界面中所有闹钟，根据索引遍历界面,从1开始
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                }
                                            }
                                        }
                                    }
                                    if (timer!=null){
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(false);
                                    //打开界面中所有闹钟
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        Integer integer = containerPosition.get(i);
                                        if (integer != null) {
                                            View view1 = container.getChildAt(integer);
                                            if (view1 != null) {
                                                ImageView ivAutoPlay = (ImageView) view1.findViewById(R.id.ivAutoPlay);
                                                if (ivAutoPlay != null) {
                                                    ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                                }
                                            }
                                        }
                                    }
                                    if (courseInfoPractice.getShowTime()>0){
                                        ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后播放音频");
                                    }
                                    if (timer==null){
                                        timer = new Timer();
                                    }
                                    newTaskReadingAloud(container,position,courseInfoPractice,tvScoreRA, ivRecordRA, ivRecordPlayRA,ivAutoPlayRA, readingAloud);
                                    // A fresh task is needed, since a TimerTask runs from one
                                    // schedule only.
                                    timer.schedule(taskMap.get(String.valueOf(position)),courseInfoPractice.getShowTime()*1000);
                                }
                            }
                        });
                        container.addView(view);
                        containerPosition.put(position, container.getChildCount() - 1);
                        return view;
                    // For an unknown depict nothing is added or cached and null is returned, so
                    // the next request for this position tries again.
                    default:
                        return null;
                }
            }else {
                // A practice without a depict is built as the score page.
                view = View.inflate(context, R.layout.item_course_info_practice_score, null);
                // The score list and its adapter are kept on the adapter's fields.
                lvScore = (ListView) view.findViewById(R.id.lvScore);
                TextView tvScore = (TextView) view.findViewById(R.id.tvScore);
                int scoreResult = 0;
                // The loop starts at 1 to skip the start page. Pages without a dataList or without
                // a stored score add nothing, so scores 80 and 60 plus one unanswered page give
                // 140.
                for (int j = 1; j < courseInfoPractices.size(); j++) {
                    List<CourseInfoPractice.DataListBean> dataList = courseInfoPractices.get(j).getDataList();
                    if (dataList!=null){
                        Integer integer = ((CourseInfoPracticeActivity) context).scoreMap.get(dataList.get(0).getFileName());
                        if (integer!=null){
                            scoreResult += integer;
                        }
                    }
                }
                tvScore.setText(String.valueOf(scoreResult));
                adapter = new ScoreAdapter(context, ((CourseInfoPracticeActivity) context).scoreMap, words, courseInfoPractices);
                lvScore.setAdapter(adapter);
                container.addView(view);
                containerPosition.put(position, container.getChildCount() - 1);
                return view;
            }
        }else {
            // This returns the view built earlier for this position. Its listeners still hold the
            // container and position from the call that built it.
            return container.getChildAt(childIndex);
        }
    }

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
                            public void onRecording(int vadStatus, int soundIntensity) {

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

    /**
     * Builds the auto-play task for one page and stores it in taskMap under the page position;
     * nothing is scheduled here. When run, the task plays the dialogue entries, then the learner's
     * own recording, then moves the pager on.
     */
    private void newTaskSituationalDialogue(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlaySituationalDialogue, final TextView tvScoreSituationalDialogue, final ImageView ivRecordSituationalDialogue, final ImageView ivRecordPlaySituationalDialogue, final ImageView ivSituationalDialogue, final SituationalDialogue situationalDialogue) {
        //	    播放对话，然后播放录音
        TimerTask taskPlay = new TimerTask() {
            // This runs on the Timer's thread, so every view change below is posted through
            // runOnUiThread.
            @Override
            public void run() {
                // 先播放对话内容
                playSituationalDialogue(0, new TimerTask() {
                    @Override
                    public void run() {
//                        完成之后再播放录音
                        // 去掉后缀名
                        String substring = courseInfoPractice.getDataList().get(0).getFileName().split("\\.")[0];
                        File recordFile = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + substring);
                        if (recordFile.exists() && recordFile.isFile()) {
                            try {
                                // reset() returns the shared player to the idle state that
                                // setDataSource needs, whatever it was doing before.
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(recordFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isRecordPlay = true;
                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                    }
                                });
                                curIvRecordPlay = ivRecordPlaySituationalDialogue;
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        isRecordPlay = false;
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                // Only a page before the last moves the pager on.
                                                // The last page ends auto-play instead.
                                                if (position < getCount() - 1) {
                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    // 关闭自动播放，取消计时器
                                                    isAutoPlay = false;
                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    // The loop starts at page 1, so the toggle icon of
                                                    // page 0 is left as it is. containerPosition must
                                                    // map every index up to size - 1, because a missing
                                                    // key unboxes null and throws.
                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                        View view = container.getChildAt(containerPosition.get(i));
                                                        if (view != null) {
                                                            ImageView ivAutoPlay = view.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
                                                    // Cancelling drops every queued task. Because a
                                                    // cancelled Timer cannot schedule again, the field
                                                    // is nulled so the next run creates a new one.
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
                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                }
                            });
                        }
                    }
                });

            }

            // Plays entry i and chains to i + 1 from a completion listener or the stop-record
            // task, so entries run one after another. getData() must hold at least one entry: with
            // an empty list, index 0 is still read.
            private void playSituationalDialogue(int i, TimerTask taskRecordPlay) {
                // Reaching the last index ends the chain without playing that entry, and the
                // recording playback follows one second later. If the timer is null here, that
                // playback is never scheduled and the sequence stops.
                if (i == situationalDialogue.getData().size() - 1) {
                    // 当前位置为最后一个
                    if (timer != null) {
                        timer.schedule(taskRecordPlay, 1000);
                    }
                    return;
                }
                SituationalDialogue.DataBean dataBean = situationalDialogue.getData().get(i);
                if (dataBean.getType().equals("show")) {
                    // 播放问题
                    if (isRecordPlay) {
                        stopAudioPlay(position);
                    }
                    if (isRecord) {
                        stopRecord();
                    }
                    // If audio is already playing, this step only stops it. The entry is not
                    // played and the chain does not advance.
                    if (isAudioPlay) {
                        stopAudioPlay(position);
                    } else {
                        // 首先判断音频文件是否存在，如果不存在，就先复制到手机
                        File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + dataBean.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        // The extracted file is used if it exists. Otherwise the audio is cut out
                        // of the course .dat file below.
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
                                        ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                // The player is shared, so each step replaces the completion
                                // listener set by the one before.
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        isAudioPlay = false;
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                            }
                                        });
                                        // 播放完成，继续下一条
                                        if (i < situationalDialogue.getData().size() - 1) {
                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The first practice whose first file name equals this audio name
                            // gives the byte range inside "<courseInfoName>.dat". If nothing
                            // matches, nothing plays and the chain stops here.
                            List<CourseInfoPractice> courseInfoPracticeList = allCourseInfoPractices; // 当前课程所有的数据
                            for (CourseInfoPractice contentAudio : courseInfoPracticeList) {
                                if (contentAudio.getDataList() != null) {
                                    CourseInfoPractice.DataListBean bean = contentAudio.getDataList().get(0); //文件数据
                                    if (bean.getFileName().equals(dataBean.getAudio())) {
                                        int m = bean.getBeginAddress();
                                        int n = bean.getLength();
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat", m, n);
                                        // The bytes are written under the audio name into the same
                                        // folder, so the file object built above now points at
                                        // them.
                                        FileUtil.copyFile(bytes, dataBean.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    // 播放完成，继续下一条
                                                    if (i < situationalDialogue.getData().size() - 1) {
                                                        playSituationalDialogue(i + 1, taskRecordPlay);
                                                    }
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
                } else if (dataBean.getType().equals("fill")) {
                    List<CourseInfoPractice> courseInfoPracticeList = allCourseInfoPractices;
                    // 开始录音
                    int index = i; // 跳过填空的已回答的问题
                    for (CourseInfoPractice contentAudio : courseInfoPracticeList) {
                        if (contentAudio.getParentId() != null && contentAudio.getParentId().equals(courseInfoPractice.getId()) && contentAudio.getPromptText().equals("开始作答")) {
                            // Of the child practices of this one whose prompt is "开始作答", the first
                            // i are skipped. For example, i = 2 skips two and schedules the third.
                            if (index > 0) { // 过滤已经回答过的
                                index--;
                            } else {
                                TimerTask taskFill = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // 对每个空进行处理
                                        String content = "";
                                        // Answers are joined with "|", so "cat" and "dog" give
                                        // "cat|dog". With no answers the string stays empty.
                                        for (SituationalDialogue.DataBean.ContentBean content1 : dataBean.getContent()) {
                                            if (content.equals("")) {
                                                content = content1.getAnswer();
                                            } else {
                                                content += "|" + content1.getAnswer();
                                            }
                                        }
                                        SkEgnManager recorder = SkEgnManager.getInstance(context);
                                        recorder.startRecord("choice.rec",
                                                content, 0, new OnRecordListener() {
                                                    @Override
                                                    public void onRecordStart() {

                                                    }

                                                    @Override
                                                    public void onRecording(int vadStatus, int soundIntensity) {

                                                    }

                                                    @Override
                                                    public void onRecordEnd(String data) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(data);
                                                            LogUtil.e("返回json===>" + jsonObject.toString());
                                                            String audioUrl = jsonObject.getString("audioUrl");
                                                            JSONObject object = jsonObject.getJSONObject("result");
                                                            // The "overall" field of "result" becomes the score.
                                                            // It is stored in scoreMap under the first file name
                                                            // of curCourseInfoPractice.
                                                            int score = object.getInt("overall");
                                                            ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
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
                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordSituationalDialogue.setImageResource(R.drawable.new_ic_recording);
                                            }
                                        });
                                        // onRecordEnd reads these fields, but they are set only
                                        // after startRecord returns. The result callback must
                                        // therefore not arrive before this point.
                                        curIvRecord = ivRecordSituationalDialogue;
                                        curTvScore = tvScoreSituationalDialogue;
                                        curCourseInfoPractice = courseInfoPractice;
//                                        录制之后，继续进行播放
                                        TimerTask taskStopRecord = new TimerTask() {
                                            @Override
                                            public void run() {
                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        stopRecord();
                                                        // Stopping the recorder and starting the next entry
                                                        // run on the UI thread, not on the Timer thread.
                                                        if (i < situationalDialogue.getData().size() - 1) {
                                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        // The Timer is created lazily. It is nulled after a
                                        // cancel, and a cancelled Timer rejects new tasks.
                                        if (timer == null) {
                                            timer = new Timer();
                                        }
                                        // showTime is in seconds, so 5 gives a 5000 ms recording
                                        // window before the recording stops and the next entry
                                        // starts.
                                        timer.schedule(taskStopRecord, contentAudio.getShowTime() * 1000);
                                    }
                                };
                                if (timer == null) {
                                    timer = new Timer();
                                }
                                // Recording starts one second after this entry is reached.
                                timer.schedule(taskFill, 1000);
                            }
                        }
                    }
                }
            }
        };
//        当前位置的任务记录
        taskMap.put(String.valueOf(position), taskPlay);
    }

    /**
     * 朗读
     * */
    private void newTaskReadingAloud(ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice,
                               final TextView tvScoreReadingAloud, final ImageView ivRecordReadingAloud, final ImageView ivRecordPlayReadingAloud, final ImageView ivRecordPlayAudio, final ReadingAloud readingAloud) {
        // Builds the reading-aloud task for one page and stores it in taskMap; nothing in this
        // method schedules it. The task runs on the Timer's background thread, so every view
        // change is posted with runOnUiThread.
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Finds the child of this practice whose depict equals the base name of the
                // practice's first data file.
                for (CourseInfoPractice course : allCourseInfoPractices) {
                    // Entries without a parent id are skipped. getDepict() must be non-null for
                    // every child of this practice, or the equals below throws.
                    if (null!=course.getParentId()){
                        if (course.getParentId().equals(courseInfoPractice.getId())) {
                            // This is always the parent practice's first data item, not the looped
                            // child's. An empty data list throws IndexOutOfBoundsException; the
                            // null check only covers a null element.
                            final CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                            if (null!=dataListBean){
                                // split takes a regex, so the dot is escaped. The base name is the
                                // text before the first dot, e.g. "p1.mp3" gives "p1"; a name
                                // without a dot is used whole.
                                if (course.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                    // The prompt audio lives under the course's daily-learning
                                    // folder by its own name. If it is not there, it is cut out of
                                    // the .dat file below before playing.
                                    final File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + readingAloud.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    final ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                                    // Audio already unpacked: after it ends, a child named "开始作答"
                                    // starts the record step 1 s later.
                                    if (file.exists() && file.isFile()) {
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            // Set after start(); the shared player keeps this
                                            // listener until a later step replaces it.
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    for (CourseInfoPractice course : allCourseInfoPractices) {
                                                        if (null!=course.getParentId()) {
                                                            // Only the first child with depict "开始作答" schedules
                                                            // a recording. The return at 221 leaves the loop, so
                                                            // one prompt never starts two recordings.
                                                            if (course.getParentId().equals(courseInfoPractice.getId()) && course.getDepict().equals("开始作答")) {
                                                                TimerTask task = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                                                        // The listener acts only in onRecordEnd; the start
                                                                        // and volume callbacks do nothing.
                                                                        skEgnManager.startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                            @Override
                                                                            public void onRecording(int vadStatus, int soundIntensity) {

                                                                            }

                                                                            @Override
                                                                            public void onRecordStart() {

                                                                            }

                                                                            @Override
                                                                            public void onRecordEnd(String s) {
                                                                                try {
                                                                                    JSONObject obj = new JSONObject(s);
                                                                                    LogUtil.e("返回json===>"+obj.toString());
                                                                                    // The value is discarded, but getString throws
                                                                                    // JSONException when "audioUrl" is missing, so such
                                                                                    // a result is never scored.
                                                                                    obj.getString("audioUrl");
                                                                                    JSONObject jsonObject1 = obj.getJSONObject("result");
                                                                                    // getInt throws if "overall" is absent or not a
                                                                                    // number; in that case no score is stored or shown.
                                                                                    int overall = jsonObject1.getInt("overall");
                                                                                    ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                    changeScore(container);
                                                                                    curTvScore.setVisibility(View.VISIBLE);
                                                                                    curTvScore.setText(String.valueOf(overall));
                                                                                    // Cleared so the next recording has to set it again
                                                                                    // before its callback runs.
                                                                                    curCourseInfoPractice=null;
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }

                                                                            }
                                                                        });
                                                                        isRecord = true;
                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                            public void run() {
                                                                                ivRecordReadingAloud.setImageResource(R.drawable.new_ic_recording);
                                                                            }

                                                                        });
                                                                        // These fields tie the running recording to its page
                                                                        // for onRecordEnd and stopRecord.
                                                                        curIvRecord = ivRecordReadingAloud;
                                                                        curTvScore = tvScoreReadingAloud;
                                                                        curCourseInfoPractice=courseInfoPractice;
                                                                        for (CourseInfoPractice courseInfo : allCourseInfoPractices) {
                                                                            if (null!=courseInfo.getParentId()) {
                                                                                // Same "开始作答" child as above. Its show time, in
                                                                                // seconds, is how long the recording runs before it
                                                                                // is stopped.
                                                                                if (courseInfo.getParentId().equals(courseInfoPractice.getId()) && courseInfo.getDepict().equals("开始作答")) {
                                                                                    TimerTask timerTask = new TimerTask() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                public void run() {
                                                                                                    // stopRecord runs on the UI thread. Playback waits 1
                                                                                                    // s after the stop is posted, and if the recording
                                                                                                    // file does not exist by then a toast is shown
                                                                                                    // instead.
                                                                                                    stopRecord();
                                                                                                }
                                                                                            });
                                                                                            TimerTask timerTask = new TimerTask() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    String[] fileNames = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                                    // The recording is read from the external files
                                                                                                    // folder under DailyLearningRecord by base name,
                                                                                                    // with no extension. For example, data file "p1.mp3"
                                                                                                    // gives .../DailyLearningRecord/p1.
                                                                                                    final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + fileNames[0]);
                                                                                                    if (file.exists() && file.isFile()) {
                                                                                                        try {
                                                                                                            mRecordPlayer.reset();
                                                                                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                            mRecordPlayer.prepare();
                                                                                                            mRecordPlayer.start();
                                                                                                            isRecordPlay = true;
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                public void run() {
                                                                                                                    ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                }
                                                                                                            });
                                                                                                            curIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                            // Replaces the prompt listener; this one decides
                                                                                                            // between moving to the next page and ending auto
                                                                                                            // play.
                                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                @Override
                                                                                                                public void onCompletion(MediaPlayer mp) {
                                                                                                                    isRecordPlay = false;
                                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                            // Not the last page yet. For example, with 4 pages,
                                                                                                                            // position 2 moves to 3, and position 3 ends auto
                                                                                                                            // play.
                                                                                                                            if (position < getCount() - 1) {
                                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.
                                                                                                                                        setCurrentItem(position + 1);
                                                                                                                            } else {
                                                                                                                                // End of auto play: pager scrolling is re-enabled,
                                                                                                                                // the toggle icons are reset, and the timer is
                                                                                                                                // cancelled so no later step runs.
                                                                                                                                isAutoPlay = false;
                                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                                // Starts at index 1. A child index out of the
                                                                                                                                // container's range gives null from getChildAt and
                                                                                                                                // is skipped.
                                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                                    View viewAt = container.getChildAt(containerPosition.get(i));
                                                                                                                                    if (null != viewAt) {
                                                                                                                                        ImageView ivAutoPlay = (ImageView) viewAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                if (null!=timer){
                                                                                                                                    // cancel() drops every pending step, and setting
                                                                                                                                    // null makes the null checks in other steps skip
                                                                                                                                    // scheduling.
                                                                                                                                    timer.cancel();
                                                                                                                                    timer=null;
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
                                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                            public void run() {
                                                                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                }
                                                                                            };
                                                                                            // Playback starts 1 s after the stop was posted.
                                                                                            if (null!=timer){
                                                                                                timer.schedule(timerTask, 1000);
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    if (null!=timer){
                                                                                        // Show time is in seconds, e.g. 5 stops the
                                                                                        // recording 5000 ms after it starts.
                                                                                        timer.schedule(timerTask, courseInfo.getShowTime()*1000);
                                                                                    }

                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                };
                                                                if (null!=timer) {
                                                                    // Recording begins 1 s after the prompt audio ends.
                                                                    timer.schedule(task, 1000);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }

                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // the audio is not unpacked yet: cut it out of the course's .dat file first
                                        for (CourseInfoPractice audioCourse : allCourseInfoPractices) {
                                            // Matches the entry whose depict plus ".mp3" equals
                                            // the audio name, e.g. depict "p1" for "p1.mp3". The
                                            // extension must match exactly, case included.
                                            if ((audioCourse.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                                // Byte offset and length of the clip inside
                                                // <courseInfoName>.dat, both read as int.
                                                int beginAddress = audioCourse.getDataList().get(0).getBeginAddress();
                                                int length = audioCourse.getDataList().get(0).getLength();
                                                String path1 = FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";
                                                byte[] bytes = FileUtil.getBytes(path1, beginAddress, length);
                                                // Written under the same folder and name that file
                                                // points to, so the setDataSource below plays the
                                                // extracted clip.
                                                FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                                try {
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();
                                                    isAudioPlay = true;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        }
                                                    });
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isAudioPlay = false;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                                }
                                                            });
                                                            for (CourseInfoPractice course : allCourseInfoPractices) {
                                                                if (null!=course.getParentId()){
                                                                    // In this branch the trigger is a child named
                                                                    // "准备录音", not "开始作答". The recording also waits for
                                                                    // the parent's show time instead of a fixed 1 s.
                                                                    if (course.getParentId().equals(courseInfoPractice.getId()) && course.getDepict().equals("准备录音")) {

                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                            public void run() {
                                                                                // Shows the same show time that delays the recording
                                                                                // at 397, so the announced seconds match the actual
                                                                                // wait.
                                                                                ToastUtils.showLongToast("将在"+courseInfoPractice.getShowTime()+"秒后开始录音");
                                                                            }
                                                                        });
                                                                        TimerTask task = new TimerTask() {
                                                                            @Override
                                                                            public void run() {
                                                                                SkEgnManager skEgnManager = SkEgnManager.getInstance(context);
                                                                                skEgnManager.startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                                    @Override
                                                                                    public void onRecording(int vadStatus, int soundIntensity) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onRecordStart() {

                                                                                    }

                                                                                    @Override
                                                                                    public void onRecordEnd(String s) {
                                                                                        try {
                                                                                            JSONObject obj = new JSONObject(s);
                                                                                            LogUtil.e("返回json===>"+obj.toString());
                                                                                            obj.getString("audioUrl");
                                                                                            JSONObject jsonObject1 = obj.getJSONObject("result");
                                                                                            int overall = jsonObject1.getInt("overall");
                                                                                            ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                            changeScore(container);
                                                                                            curTvScore.setVisibility(View.VISIBLE);
                                                                                            curTvScore.setText(String.valueOf(overall));
                                                                                            curCourseInfoPractice=null;
                                                                                        } catch (JSONException e) {
                                                                                            e.printStackTrace();
                                                                                        }

                                                                                    }
                                                                                });
                                                                                isRecord = true;
                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                    public void run() {
                                                                                        ivRecordReadingAloud.setImageResource(R.drawable.new_ic_recording);
                                                                                    }

                                                                                });
                                                                                curIvRecord = ivRecordReadingAloud;
                                                                                curTvScore = tvScoreReadingAloud;
                                                                                curCourseInfoPractice=courseInfoPractice;
                                                                                for (CourseInfoPractice courseInfo : allCourseInfoPractices) {
                                                                                    // Here the stop delay comes from the child named
                                                                                    // "开始录音".
                                                                                    if (null!=courseInfo.getParentId() && courseInfo.getParentId().equals(courseInfoPractice.getId()) && courseInfo.getDepict().equals("开始录音")) {
                                                                                        TimerTask timerTask = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                    public void run() {
                                                                                                        stopRecord();
                                                                                                    }
                                                                                                });
                                                                                                TimerTask timerTask = new TimerTask() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        String[] fileNames = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + fileNames[0]);
                                                                                                        if (file.exists() && file.isFile()) {
                                                                                                            try {
                                                                                                                mRecordPlayer.reset();
                                                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                                mRecordPlayer.prepare();
                                                                                                                mRecordPlayer.start();
                                                                                                                isRecordPlay = true;
                                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                    }
                                                                                                                });
                                                                                                                curIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                    @Override
                                                                                                                    public void onCompletion(MediaPlayer mp) {
                                                                                                                        isRecordPlay = false;
                                                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                                if (position < getCount() - 1) {
                                                                                                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.
                                                                                                                                            setCurrentItem(position + 1);
                                                                                                                                } else {
                                                                                                                                    isAutoPlay = false;
                                                                                                                                    ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                                        View viewAt = container.getChildAt(containerPosition.get(i));
                                                                                                                                        if (null != viewAt) {
                                                                                                                                            ImageView ivAutoPlay = (ImageView) viewAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    if (null!=timer){
                                                                                                                                        timer.cancel();
                                                                                                                                        timer=null;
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
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                public void run() {
                                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    }
                                                                                                };
                                                                                                if (null!=timer){
                                                                                                    timer.schedule(timerTask, 1000);
                                                                                                }
                                                                                            }
                                                                                        };
                                                                                        if (null!=timer){
                                                                                            // For example, a show time of 8 stops the recording
                                                                                            // 8000 ms after it starts.
                                                                                            timer.schedule(timerTask, courseInfo.getShowTime()*1000);
                                                                                        }

                                                                                    }
                                                                                }
                                                                            }
                                                                        };
                                                                        if (null!=timer) {
                                                                            // For example, a parent show time of 3 starts
                                                                            // recording 3000 ms after the prompt audio ends.
                                                                            timer.schedule(task, courseInfoPractice.getShowTime()*1000);
                                                                        }
                                                                        return;
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    });
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Only the first matching audio entry is extracted.
                                                // If none matches, the task falls through to the
                                                // return below with nothing played.
                                                return;
                                            }
                                        }

                                    }
                                    // Ends the whole task after the first child matching the base
                                    // name, whether or not any audio played.
                                    return;

                                }
                            }
                        }
                    }
                }
            }
        };
        // Replaces any earlier task for the same position. A TimerTask can be scheduled only once,
        // so a rebuilt page needs this fresh one.
        taskMap.put(String.valueOf(position), timerTask);
    }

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
	
	/**
	 * Builds, but does not schedule, the task that plays the audio for a choose-content page. When
	 * run, it looks for the child entry whose parent id is this page's id and whose depict matches
	 * the page's first data file. It then plays that clip and, when the clip ends, either advances
	 * the pager or ends auto play.
	 */
	private void newTaskChooseContent(final ViewGroup container,final int position, final CourseInfoPractice courseInfoPractice,
			final ImageView ivAudioPlayChooseContent, ImageView view,
			final ChooseContent chooseContent) {
		//mp3操作
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				for (final CourseInfoPractice audioCourseInfoPractice : allCourseInfoPractices) {
					if(audioCourseInfoPractice.getParentId()!=null){
						if(audioCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())){
							CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
							//说明audioCourseInfoPractice就是当前container要播放的
							if(dataListBean!=null&&audioCourseInfoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])){
								File file = new File(FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+chooseContent.getAudio());
								LogUtil.e(file.getAbsolutePath());
								// Audio clips are extracted lazily: if the clip named by
								// getAudio() is not yet beside the .dat file, the entry whose
								// depict plus ".mp3" equals that name supplies the byte range. Its
								// length bytes are read from beginAddress in courseInfoName +
								// ".dat" and written under the same name and directory, so file
								// then points at the new copy. If no entry matches, nothing is
								// played.
								if(!file.exists()||!file.isFile()){
									for (CourseInfoPractice audioCourseInfoPractice1 : allCourseInfoPractices) {
										//本地没有就去拷贝
										if((audioCourseInfoPractice1.getDepict()+".mp3").equals(chooseContent.getAudio())){
											int beginAddress =  audioCourseInfoPractice1.getDataList().get(0).getBeginAddress();
											int length = audioCourseInfoPractice1.getDataList().get(0).getLength();
											String srcPath = FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+courseInfoName+".dat";
											String destFileName = chooseContent.getAudio();
											String destDir = FileUtil.getDailyLearningPath(context,courseInfoName);
											FileUtil.copyFile(FileUtil.getBytes(srcPath, beginAddress, length), destFileName, destDir);
											try {  
												// reset() must come before setDataSource() so the
												// one shared player can take a new clip whatever
												// state the last one left it in. prepare() blocks,
												// which is acceptable here because this runs on the
												// Timer's thread, not the UI thread.
												mRecordPlayer.reset();
												mRecordPlayer.setDataSource(file.getAbsolutePath());
									        		mRecordPlayer.prepare();
												mRecordPlayer.start();
												isAudioPlay = true;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
													}
												});
												// The listener is set after start(), and each new
												// clip replaces it, so only the most recent clip's
												// page reacts when playback ends.
												mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													
													@Override
													public void onCompletion(MediaPlayer mp) {
														isAudioPlay = false;
														((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
																// getCount() is read when playback ends. With 5
																// pages, completing page 3 moves to page 4, and
																// completing page 4 ends auto play.
																if(position<getCount()-1){
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
																}else {
																	//当前课文已播放完，所以重置页面
																	isAutoPlay = false;
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
																	// Starts at index 1, so the first page's toggle is
																	// not reset. containerPosition must hold an entry
																	// for every index from 1 to size - 1, since get(i)
																	// is unboxed to int.
																	for(int i = 1;i<courseInfoPractices.size();i++){
																		View view = container.getChildAt(containerPosition.get(i));
																		if(view!=null){
																			ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																			ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																		}
																	}
																	// Clearing the reference lets a later auto play
																	// create a fresh Timer, because a cancelled Timer
																	// cannot schedule again.
																	if(timer!=null){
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
								}else{
									       
									try {  
										mRecordPlayer.reset();
										mRecordPlayer.setDataSource(file.getAbsolutePath());
							        		mRecordPlayer.prepare();
										mRecordPlayer.start();
										isAudioPlay = true;
										((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												ivAudioPlayChooseContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
											}
										});
										mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											
											@Override
											public void onCompletion(MediaPlayer mp) {
												isAudioPlay = false;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChooseContent.setImageResource(R.drawable.sel_ic_essay_play);
														if(position<getCount()-1){
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
														}else {
															//当前课文已播放完，所以重置页面
															isAutoPlay = false;
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
															for(int i = 1;i<courseInfoPractices.size();i++){
																View view = container.getChildAt(containerPosition.get(i));
																if(view!=null){
																	ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																	ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																}
															}
															if(timer!=null){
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
								// Stops after the first matching child, so one run plays at most
								// one clip.
								break;
							}
						}
					}
				}
			}
		};
		// Keyed by the page index as text, e.g. page 3 gives "3". A later call for the same page
		// replaces the earlier task.
		taskMap.put(String.valueOf(position), task);
		
	}
	/**
	 * Same flow as newTaskChooseContent, but the audio file name comes from a ChoosePic page.
	 */
	private void newTaskChoosePic(final ViewGroup container,final int position, final CourseInfoPractice courseInfoPractice,
			final ImageView ivAudioPlayChoosePic, ImageView view,
			final ChoosePic choosePic) {
		//mp3操作
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				for (final CourseInfoPractice audioCourseInfoPractice : allCourseInfoPractices) {
					if(audioCourseInfoPractice.getParentId()!=null){
						if(audioCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())){
							CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
							//说明audioCourseInfoPractice就是当前container要播放的
							if(dataListBean!=null&&audioCourseInfoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])){
								File file = new File(FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+choosePic.getAudio());
								LogUtil.e(file.getAbsolutePath());
								if(!file.exists()||!file.isFile()){
									for (CourseInfoPractice audioCourseInfoPractice1 : allCourseInfoPractices) {
										//本地没有就去拷贝
										if((audioCourseInfoPractice1.getDepict()+".mp3").equals(choosePic.getAudio())){
											int beginAddress =  audioCourseInfoPractice1.getDataList().get(0).getBeginAddress();
											int length = audioCourseInfoPractice1.getDataList().get(0).getLength();
											String srcPath = FileUtil.getDailyLearningPath(context,courseInfoName)+File.separator+courseInfoName+".dat";
											String destFileName = choosePic.getAudio();
											String destDir = FileUtil.getDailyLearningPath(context,courseInfoName);
											FileUtil.copyFile(FileUtil.getBytes(srcPath, beginAddress, length), destFileName, destDir);
											try {  
												mRecordPlayer.reset();
												mRecordPlayer.setDataSource(file.getAbsolutePath());
									        		mRecordPlayer.prepare();
												mRecordPlayer.start();
												isAudioPlay = true;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
													}
												});
												mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													
													@Override
													public void onCompletion(MediaPlayer mp) {
														isAudioPlay = false;
														((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
																if(position<getCount()-1){
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
																}else {
																	//当前课文已播放完，所以重置页面
																	isAutoPlay = false;
																	((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
																	for(int i = 1;i<courseInfoPractices.size();i++){
																		View view = container.getChildAt(containerPosition.get(i));
																		if(view!=null){
																			ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																			ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																		}
																	}
																	if(timer!=null){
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
								}else{
									       
									try {  
										mRecordPlayer.reset();
										mRecordPlayer.setDataSource(file.getAbsolutePath());
							        		mRecordPlayer.prepare();
										mRecordPlayer.start();
										isAudioPlay = true;
										((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												ivAudioPlayChoosePic.setImageResource(R.drawable.new_ic_essay_pause_nor);
											}
										});
										mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											
											@Override
											public void onCompletion(MediaPlayer mp) {
												isAudioPlay = false;
												((CourseInfoPracticeActivity)context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ivAudioPlayChoosePic.setImageResource(R.drawable.sel_ic_essay_play);
														if(position<getCount()-1){
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setCurrentItem(position+1);
														}else {
															//当前课文已播放完，所以重置页面
															isAutoPlay = false;
															((CourseInfoPracticeActivity)context).vpCourseInfoPractice.setScroll(true);
															for(int i = 1;i<courseInfoPractices.size();i++){
																View view = container.getChildAt(containerPosition.get(i));
																if(view!=null){
																	ImageView ivAutoPlay = (ImageView)view.findViewById(R.id.ivAutoPlay);
																	ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
																}
															}
															if(timer!=null){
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
		};
		// Shares taskMap keys with newTaskChooseContent, so building either kind of task for a
		// page replaces whichever was stored for it before.
		taskMap.put(String.valueOf(position), task);
		
	}

    /**
     * Builds the auto-play task for one word page and stores it in taskMap under
     * String.valueOf(position), replacing any earlier task for that position; nothing is scheduled
     * here. The chain it runs is: play the word audio, then wait the parent's showTime seconds if
     * a "准备录音" step exists, record with "word.eval" against the word text, stop after each "开始录音"
     * step's showTime seconds, play the learner's recording one second later, then go to the next
     * page or end auto play.
     */
    private void newTaskWord(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final TextView tvScoreWord, final ImageView ivRecordWord, final ImageView ivRecordPlayWord, final ImageView ivAudio, final Word word) {
        TimerTask timerTaskWord = new TimerTask() {
            @Override
            public void run() {
                // Looks for a child step of this practice whose depict equals the base name of the
                // practice's data file. Only the first match acts, because of the break at the end
                // of this block.
                for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                    if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId())) {
                        // getDataList must not be empty here; get(0) throws on an empty list.
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        // split("\\.")[0] keeps the text before the first dot: "a1.mp3" gives
                        // "a1". A name without a dot is kept whole.
                        if (dataListBean != null && courseInfoPractice1.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            // Word audio is expected in the course folder under the name given by
                            // word.getAudio(); the fallback below writes to this same path.
                            final File file = new File(FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + word.getAudio());
                            LogUtil.e(file.getAbsolutePath());
                            // The play icon for this page must already be registered in
                            // ivAudioPlayMap under the position as a string.
                            final ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                            if (file.exists() && file.isFile()) {//单词音频存在,直接播放单词音频
                                try {
                                    // reset returns the player to the idle state whatever the last
                                    // playback left, because setDataSource is only accepted in
                                    // that state. prepare is synchronous, which is acceptable here
                                    // since this runs on the Timer thread and not the UI thread.
                                    mRecordPlayer.reset();
                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                    mRecordPlayer.prepare();
                                    mRecordPlayer.start();
                                    // Every view change in this chain is posted with
                                    // runOnUiThread, because TimerTask bodies and these callbacks
                                    // do not run on the main thread.
                                    isAudioPlay = true;
                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                        }
                                    });
                                    // The listener is set after start, and its completion starts
                                    // the recording steps.
                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            isAudioPlay = false;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                }
                                            });
                                            // Only the first "准备录音" child is used, because of the
                                            // break below. Without one, the chain ends once the
                                            // word audio finishes.
                                            for (final CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("准备录音")) {
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                        }
                                                    });
                                                    TimerTask timerTask = new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            // The word's text is passed as the reference the
                                                            // recording is scored against.
                                                            SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0, new OnRecordListener() {
                                                                @Override
                                                                public void onRecordStart() {

                                                                }

                                                                @Override
                                                                public void onRecordEnd(String s) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(s);
                                                                        LogUtil.e("返回json===>" + jsonObject.toString());
                                                                        // The returned value is not used, but getString
                                                                        // throws JSONException when "audioUrl" is absent.
                                                                        // Such a reply is only logged, and no score is
                                                                        // stored or shown.
                                                                        jsonObject.getString("audioUrl");
                                                                        JSONObject result = jsonObject.getJSONObject("result");
                                                                        final int overall = result.getInt("overall");
                                                                        ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                        // Runs after scoreMap holds the new value.
                                                                        changeScore(container);
                                                                        curTvScore.setVisibility(View.VISIBLE);
                                                                        curTvScore.setText(String.valueOf(overall));
                                                                        curCourseInfoPractice = null;
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onRecording(int vadStatus, int soundIntensity) {

                                                                }
                                                            });
                                                            // Set right after the recording is requested, before
                                                            // the icon changes.
                                                            isRecord = true;
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                }
                                                            });
                                                            // These fields tie the asynchronous onRecordEnd and
                                                            // stopRecord to this page. They are assigned just
                                                            // after startRecord is called.
                                                            curIvRecord = ivRecordWord;
                                                            curTvScore = tvScoreWord;
                                                            curCourseInfoPractice = courseInfoPractice;
                                                            // Every "开始录音" child schedules its own
                                                            // stop-and-playback. Its own showTime is the
                                                            // recording length, so showTime 5 gives a 5000 ms
                                                            // recording.
                                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                                if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("开始录音")) {
                                                                    TimerTask timerTaskWord = new TimerTask() {
                                                                        @Override
                                                                        public void run() {//停止录音，播放练习录音
                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The stop is only posted to the UI thread. The
                                                                                    // playback one second later is timed from here, not
                                                                                    // from when stopRecord finishes.
                                                                                    stopRecord();
                                                                                }
                                                                            });
                                                                            TimerTask timerTask = new TimerTask() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The recording is looked up under the data file
                                                                                    // name without its extension: "a1.mp3" gives
                                                                                    // ".../DailyLearningRecord/a1".
                                                                                    String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                    File file1 = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + split[0]);
                                                                                    // With no recording file, only a toast is shown. The
                                                                                    // page does not advance and auto play stays on.
                                                                                    if (file1.exists() && file1.isFile()) {
                                                                                        try {
                                                                                            mRecordPlayer.reset();
                                                                                            mRecordPlayer.setDataSource(file1.getAbsolutePath());
                                                                                            mRecordPlayer.prepare();
                                                                                            mRecordPlayer.start();
                                                                                            isRecordPlay = true;
                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);

                                                                                                }
                                                                                            });
                                                                                            curIvRecordPlay = ivRecordPlayWord;
                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                @Override
                                                                                                public void onCompletion(MediaPlayer mp) {//播放练习回放完毕
                                                                                                    isRecordPlay = false;
                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                            // With 5 pages, position 3 moves to page 4, and
                                                                                                            // position 4, the last page, ends auto play.
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {//已经播放到最后一页，若有计时器，取消定时器并将界面恢复原状
                                                                                                                isAutoPlay = false;
                                                                                                                ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Resets the auto-play toggle icon on pages from
                                                                                                                // index 1 upward. getChildAt returns null for an
                                                                                                                // index outside the container, so detached pages are
                                                                                                                // skipped.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View childAt = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (childAt != null) {
                                                                                                                        ImageView ivAutoPlay_convert = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay_convert.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }
                                                                                                                // Timer.cancel discards every step still queued, and
                                                                                                                // scheduling on a cancelled Timer throws
                                                                                                                // IllegalStateException. Setting the field to null
                                                                                                                // makes every later "timer != null" guard skip its
                                                                                                                // schedule, so chains already running end quietly
                                                                                                                // instead of throwing.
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
                                                                                        ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }
                                                                            };
                                                                            // A one-second gap between the stop and the
                                                                            // playback.
                                                                            if (timer != null) {
                                                                                timer.schedule(timerTask, 1000);
                                                                            }
                                                                        }
                                                                    };
                                                                    if (timer != null) {
                                                                        // showTime is in seconds; the int product gives
                                                                        // milliseconds.
                                                                        timer.schedule(timerTaskWord, courseInfoPractice1.getShowTime() * 1000);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    };
                                                    if (timer != null) {
                                                        // The delay uses the parent's showTime, the same
                                                        // value the toast above announces.
                                                        timer.schedule(timerTask, courseInfoPractice.getShowTime() * 1000);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {//若单词音频不存在，找出描述与单词音频同名的练习，从.dat文件中截取出音频后播放
                                // Fallback when the word audio is not on disk. Find the practice
                                // whose depict plus ".mp3" equals the audio name, for example
                                // depict "apple" for "apple.mp3". Copy that clip out of the course
                                // .dat file and play it. The rest of this branch repeats the chain
                                // of the branch above.
                                for (final CourseInfoPractice audioPractice : allCourseInfoPractices) {
                                    if ((audioPractice.getDepict() + ".mp3").equals(word.getAudio())) {
                                        // The clip is the byte range [beginAddress, beginAddress +
                                        // length) of the .dat file; beginAddress 2048 with length
                                        // 512 reads bytes 2048 to 2559.
                                        int beginAddress = audioPractice.getDataList().get(0).getBeginAddress();
                                        int length = audioPractice.getDataList().get(0).getLength();
                                        // The archive is named after the course and sits inside
                                        // the course folder: "<folder>/<courseInfoName>.dat".
                                        String filePath = FileUtil.getDailyLearningPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";
                                        byte[] bytes = FileUtil.getBytes(filePath, beginAddress, length);
                                        // Playback below opens file, the same path that was
                                        // checked above, so it relies on copyFile writing
                                        // word.getAudio() into this folder. After that, later runs
                                        // take the direct branch.
                                        FileUtil.copyFile(bytes, word.getAudio(), FileUtil.getDailyLearningPath(context, courseInfoName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
                                                    // Same steps as the direct-playback branch above.
                                                    for (final CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                        if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && courseInfoPractice1.getDepict().equals("准备录音")) {
                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                                }
                                                            });
                                                            TimerTask timerTask = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0, new OnRecordListener() {
                                                                        @Override
                                                                        public void onRecordStart() {

                                                                        }

                                                                        @Override
                                                                        public void onRecordEnd(String s) {
                                                                            try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                LogUtil.e("返回json===>" + jsonObject.toString());
                                                                                jsonObject.getString("audioUrl");
                                                                                JSONObject result = jsonObject.getJSONObject("result");
                                                                                final int overall = result.getInt("overall");
                                                                                ((CourseInfoPracticeActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                changeScore(container);
                                                                                curTvScore.setVisibility(View.VISIBLE);
                                                                                curTvScore.setText(String.valueOf(overall));
                                                                                curCourseInfoPractice = null;
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onRecording(int vadStatus, int soundIntensity) {

                                                                        }
                                                                    });
                                                                    isRecord = true;
                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                        }
                                                                    });
                                                                    curIvRecord = ivRecordWord;
                                                                    curTvScore = tvScoreWord;
                                                                    curCourseInfoPractice = courseInfoPractice;
                                                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                                                        if (courseInfoPractice1.getParentId() != null && courseInfoPractice1.getParentId().equals(courseInfoPractice.getId()) && "开始录音".equals(courseInfoPractice1.getDepict())) {
                                                                            TimerTask timerTaskWord = new TimerTask() {
                                                                                @Override
                                                                                public void run() {//停止录音，播放练习录音
                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            stopRecord();
                                                                                        }
                                                                                    });
                                                                                    TimerTask timerTask = new TimerTask() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                            File file1 = new File(FileUtil.getExternalFilePath(context) + File.separator + "DailyLearningRecord" + File.separator + split[0]);
                                                                                            if (file1.exists() && file1.isFile()) {
                                                                                                try {
                                                                                                    mRecordPlayer.reset();
                                                                                                    mRecordPlayer.setDataSource(file1.getAbsolutePath());
                                                                                                    mRecordPlayer.prepare();
                                                                                                    mRecordPlayer.start();
                                                                                                    isRecordPlay = true;
                                                                                                    ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);

                                                                                                        }
                                                                                                    });
                                                                                                    curIvRecordPlay = ivRecordPlayWord;
                                                                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                        @Override
                                                                                                        public void onCompletion(MediaPlayer mp) {//播放练习回放完毕
                                                                                                            isRecordPlay = false;
                                                                                                            ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                    // With 5 pages, position 4 is the last page, and it
                                                                                                                    // ends auto play instead of advancing.
                                                                                                                    if (position < getCount() - 1) {
                                                                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                    } else {//已经播放到最后一页，若有计时器，取消定时器并将界面恢复原状
                                                                                                                        isAutoPlay = false;
                                                                                                                        ((CourseInfoPracticeActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                        for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                            View childAt = container.getChildAt(containerPosition.get(i));
                                                                                                                            if (childAt != null) {
                                                                                                                                ImageView ivAutoPlay_convert = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                                                                                                ivAutoPlay_convert.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Cancelling and then clearing the field stops every
                                                                                                                        // queued step and makes the later guards skip
                                                                                                                        // scheduling.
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
                                                                                                ((CourseInfoPracticeActivity) context).runOnUiThread(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    if (timer != null) {
                                                                                        timer.schedule(timerTask, 1000);
                                                                                    }
                                                                                }
                                                                            };
                                                                            if (timer != null) {
                                                                                // Each "开始录音" child's own showTime sets how long the
                                                                                // recording runs.
                                                                                timer.schedule(timerTaskWord, courseInfoPractice1.getShowTime() * 1000);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            };
                                                            if (timer != null) {
                                                                // Waits the parent's showTime seconds, as the toast
                                                                // announces.
                                                                timer.schedule(timerTask, courseInfoPractice.getShowTime() * 1000);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Only the first matching audio practice is used. If none
                                        // matches, nothing plays and the recording chain never
                                        // starts.
                                        break;
                                    }
                                }
                            }
                            // Stops after the first matching child, whether or not any audio was
                            // played.
                            break;
                        }
                    }
                }
            }
        };
        // The task is only stored. It runs when something else schedules it with
        // taskMap.get(String.valueOf(position)).
        taskMap.put(String.valueOf(position), timerTaskWord);
    }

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
