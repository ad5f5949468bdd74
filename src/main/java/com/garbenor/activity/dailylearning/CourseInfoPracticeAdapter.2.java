package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.garbenor.bean.ChooseContent;
import com.garbenor.bean.ChoosePic;
import com.garbenor.bean.ChooseRightOrWrong;
import com.garbenor.bean.CourseInfoPractice;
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
import com.garbenor.view.ListViewDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件练习适配器
 */
public class CourseInfoPracticeAdapter extends PagerAdapter {

    /**
     * This is cast to CourseInfoPracticeActivity throughout, for scoreMap, changePage and the
     * pager.
     */
    public Context context;

    //是否自动播放
    private boolean isAutoPlay;
    /**
     * These flags describe the one shared player and recorder, not a page. Only one clip or
     * recording runs at a time across all pages.
     */
    private boolean isRecordPlay = false;
    private boolean isRecord = false;
    private boolean isAudioPlay = false;
    /**
     * The player is shared by all pages and used without a null check, so it must be set before
     * any audio button is tapped.
     */
    private MediaPlayer mRecordPlayer;

    //存储每个界面索引值和position的位置
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * These are the pages of this pager by position. allCourseInfoPractices is searched by depict
     * for audio and picture bytes.
     */
    public List<CourseInfoPractice> courseInfoPractices;


    /**
     * Each cur* field holds one page at a time for the whole adapter: the page being recorded, the
     * blank chosen for a picture, or the fill page with the keyboard open.
     */
    public CourseInfoPractice curCourseInfoPractice;
    public TextView curTvScore;
    public ImageView curIvRecord;
    public ImageView curIvRecordPlay;
    public ImageView curIvWordRecord;
    public TextView curTvChoosePic;
    public Integer curNumChoosePic;
    public Integer curTotalScore;
    public LinearLayout curLlFillContent;

    /**
     * One Timer serves all pages. It is null after auto play has been switched off.
     */
    public Timer timer;
    public String courseInfoName;

    //所有的练习
    public List<CourseInfoPractice> allCourseInfoPractices;
    public List<String> words;
    /**
     * This must be set before any "all words" link is tapped.
     */
    public ListViewDialog listViewDialog;
    public ScoreAdapter adapter;
    //我的成绩界面的listview
    public ListView lvScore;

    //每个界面的自动播放任务
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * This map is keyed by String.valueOf(position), like taskMap. Only pages that register an
     * original-audio icon appear in it.
     */
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();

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
                                            public void onRecording(int time, int volume) {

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
                                            public void onRecording(int time, int volume) {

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
                                            public void onRecording(int time, int volume) {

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
                                            public void onRecording(int time, int volume) {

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
}
