package com.garbenor.activity.passthroughevaluation;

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
import com.garbenor.activity.dailylearning.ConjunctionAdapter;
import com.garbenor.activity.dailylearning.ScoreAdapter;
import com.garbenor.activity.dailylearning.SituationalDialogueAdapter;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter for one pass through a course's practice pages. Each page is inflated on its first
 * request, added to the container and later reused through containerPosition. The context is cast
 * to PassThroughEvaluationInfoActivity throughout, and scores live in that activity's scoreMap,
 * keyed by the file name of a page's first data entry. All pages share one MediaPlayer, one Timer
 * and the playback, record and auto-play flags, so an action on one page changes what the buttons
 * of the other pages see.
 */
public class PassThroughEvaluationInfoAdapter extends PagerAdapter {

    /**
     * Score list adapter of the summary page. It is assigned when that page is built and is null
     * before then.
     */
    public ScoreAdapter adapter;
    /**
     * List view of the summary page, assigned together with adapter.
     */
    public ListView lvScore;

    /**
     * Shared by all pages. Set true when a recording starts playing and false in that playback's
     * completion listener.
     */
    private boolean isRecordPlay = false;//录音文件播放状态
    /**
     * Set true right after startRecord is called. While it is true, every record button stops the
     * recording instead of starting a second one.
     */
    private boolean isRecord = false;//录音状态
    /**
     * Set true once prompt audio starts and false in that playback's completion listener. One flag
     * covers the prompt audio of every page.
     */
    private boolean isAudioPlay = false;//音频播放状态

    /**
     * Maps a pager position to the index of that page's view among the container's children. A
     * position with an entry is served from the container instead of being inflated again.
     */
    public HashMap<Integer, Integer> containerPosition = new HashMap<>();
    /**
     * Auto-play tasks keyed by String.valueOf(position). Each schedule call reads the entry of a
     * page right after a newTask* call for it.
     */
    public HashMap<String, TimerTask> taskMap = new HashMap<>();
    /**
     * Prompt-audio button of each page, keyed by String.valueOf(position). It is filled only for
     * word, choosePic, chooseContent, fillContent, chooseRightOrWrong and readingAloud pages.
     */
    public HashMap<String, ImageView> ivAudioPlayMap = new HashMap<>();

    /**
     * Must be a PassThroughEvaluationInfoActivity. Every scoreMap access, page change and swipe
     * lock casts it.
     */
    public Context context;

    /**
     * One player for prompt audio, word audio and recordings. Every play path resets it first, so
     * starting one sound ends whatever it was playing.
     */
    private MediaPlayer mRecordPlayer;

    /**
     * Pages shown by the pager. Index 0 is the start page, and the loops over pages begin at 1 to
     * skip it. A page whose depict is null is built as the score summary. The page counter shows
     * size - 2 as its total.
     */
    public List<CourseInfoPractice> courseInfoPractices;

    /**
     * Every entry of the course, media included. Pictures and audio are found here by matching
     * depict + ".png" or depict + ".mp3" against a name from a page's JSON. Their bytes are then
     * read from the .dat file at that entry's first offset and length.
     */
    public List<CourseInfoPractice> allCourseInfoPractices;

    /**
     * Names both the folder returned by FileUtil.getMatchPath and the data file inside it: <match
     * path>/<courseInfoName>.dat.
     */
    public String courseInfoName;

    /**
     * Only handed to ScoreAdapter when the summary page is built.
     */
    public List<String> words;

    /**
     * Shared by all pages. While it is true, the page buttons only show a toast and the timer
     * drives the page. The start button turns it on.
     */
    private boolean isAutoPlay;//自动播放

    /**
     * Created lazily right before a task is scheduled. Turning auto-play off cancels it and sets
     * it to null.
     */
    public Timer timer;

    /**
     * Page whose recording is in progress. The onRecordEnd callbacks store the score under its
     * first data file name and then clear it.
     */
    public CourseInfoPractice curCourseInfoPractice;

    /**
     * Page list opened by the "all" buttons. Each opening replaces its item click listener.
     */
    public ListViewDialog listViewDialog;

    /**
     * Views of the page that last started a recording or a playback. curTvScore is where
     * onRecordEnd writes the score.
     */
    public TextView curTvScore;
    public ImageView curIvRecord;
    public ImageView curIvRecordPlay;
    public ImageView curIvWordRecord;

    /**
     * Blank of the picture page that receives the next letter. It is null until a blank is tapped,
     * and a picture tap while it is null only shows a toast.
     */
    public TextView curTvChoosePic;
    /**
     * 0-based index of the blank held in curTvChoosePic.
     */
    public Integer curNumChoosePic;
    /**
     * Running total of the picture page, 100 per correct blank. Set to 0 before each recount.
     */
    public Integer curTotalScore;


    /**
     * Fill-in layout whose soft keyboard is open. Set when the layout shrinks past the threshold
     * and cleared when it grows back.
     */
    public LinearLayout curLlFillContent;

    /**
     * Builds the page at position the first time the pager asks for it, appends it to the
     * container and records its child index. Later calls return that same view. The page type
     * comes from depict. A depict outside the listed cases adds nothing, returns null and leaves
     * the position uncached, so the next request tries again. Typed pages read their JSON from the
     * .dat file, show any saved score, and wire prompt audio, recording, the page list and the
     * auto-play toggle.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = null;
        LogUtil.e("position:" + position);
        // A page built once is never rebuilt. The entry is written only after the page's view has
        // been added to the container.
        Integer containerPotion = containerPosition.get(position);
        if (containerPotion == null) {

            // Precondition: position is below courseInfoPractices.size().
            CourseInfoPractice courseInfoPractice = courseInfoPractices.get(position);
            final String depict = courseInfoPractice.getDepict();

            LogUtil.e(depict);

            // Only the first data entry of a page is used. When the list is present it must not be
            // empty, or get(0) throws.
            final List<CourseInfoPractice.DataListBean> dataListBeans = courseInfoPractice.getDataList();
            String content = null;

            if (dataListBeans != null) {
                int beginAddress = dataListBeans.get(0).getBeginAddress();
                int length = dataListBeans.get(0).getLength();

                // The page JSON lies inside one data file. For example, with courseInfoName "c1"
                // it is read from <match path>/c1.dat, starting at beginAddress, for length bytes.
                String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                // content stays null when the page has no data list.
                content = FileUtil.getTextString(matchPath, beginAddress, length);
                LogUtil.e(content);
            }

            // One Gson instance, used for whichever page type is parsed below.
            Gson gson = new Gson();
            // Final copy that the anonymous listeners and newTask* calls capture.
            final CourseInfoPractice finalCourseInfoPractice = courseInfoPractice;

            final List<CourseInfoPractice.DataListBean> list = courseInfoPractice.getDataList();
            // Saved score of this page, or null when it has none yet or has no data list. A
            // non-null value is shown on the page's score view.
            final Integer score = dataListBeans != null ? ((PassThroughEvaluationInfoActivity) context).scoreMap.get(list.get(0).getFileName()) : null;

            // A null depict builds the score summary in the else branch.
            if (depict != null) {
                switch (depict) {
                    // Start page. Tapping start turns auto-play on before moving to page 1, so
                    // pages built from then on schedule their tasks.
                    case "开始说明": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_start, null);

                        TextView tvStart = (TextView) itemView.findViewById(R.id.tvStart);
                        TextView tvStartContent = (TextView) itemView.findViewById(R.id.tvStartContent);
                        tvStartContent.setText(content);

                        tvStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isAutoPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).changePage(1);
                            }
                        });

                        // Every case ends with the same two steps: add the view, then record its
                        // index as the last child.
                        container.addView(itemView);
                        // The index is read as the last child right after addView. It stays right
                        // only while no lower child is taken out of the container.
                        containerPosition.put(position, container.getChildCount() - 1);
                        break;
                    }
                    // Word page: word, phonetic symbol, translation and a pager of conjunction
                    // items. It also has prompt audio, word audio, recording and playback of the
                    // recording.
                    case "word": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_word, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        TextView tvScore = (TextView) itemView.findViewById(R.id.tvScore);
                        TextView tvWord = (TextView) itemView.findViewById(R.id.tvWord);
                        TextView tvPhoneticSymbol = (TextView) itemView.findViewById(R.id.tvPhoneticSymbol);
                        TextView tvTranslation = (TextView) itemView.findViewById(R.id.tvTranslation);

                        ImageView ivWordRecord = (ImageView) itemView.findViewById(R.id.ivWordRecord);
                        ViewPager vpConjunction = (ViewPager) itemView.findViewById(R.id.vpConjunction);

                        ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        ImageView ivRecord = (ImageView) itemView.findViewById(R.id.ivRecord);
                        ImageView ivRecordPlay = (ImageView) itemView.findViewById(R.id.ivRecordPlay);

                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        // The change-set row is hidden on every page of this adapter.
                        llChangeSet.setVisibility(View.GONE);

                        // Stored under this page's position, so its prompt-audio button can be
                        // reached by position.
                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScore.setText(String.valueOf(score));
                            tvScore.setVisibility(View.VISIBLE);
                        }

                        // Page counter, e.g. position 3 of 12 pages shows "3/10".
                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a Word.
                        final Word bean = gson.fromJson(content, Word.class);

                        tvWord.setText(bean.getContent());
                        tvPhoneticSymbol.setText(bean.getPhoneticSymbol());
                        tvTranslation.setText(bean.getTranslation());

                        List<Word.ConjunctionBean> conjunctionBeanList = bean.getConjunction();

                        final ConjunctionAdapter conjunctionAdapter = new ConjunctionAdapter(context, conjunctionBeanList, courseInfoName, allCourseInfoPractices, "PassThroughEvaluationInfoActivity");

                        vpConjunction.setAdapter(conjunctionAdapter);
                        // Starting to drag the conjunction pager stops its audio. Scrolling and
                        // page selection do nothing else.
                        vpConjunction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                switch (state) {
                                    case ViewPager.SCROLL_STATE_DRAGGING: {
                                        conjunctionAdapter.stopAudioPlay();
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }
                        });

                        // This page's task is put into taskMap before the auto-play check below,
                        // because the schedule call there reads it from the map.
                        newTaskWord(container, position, finalCourseInfoPractice, tvScore, ivRecord, ivRecordPlay, ivAutoPlay, bean);

                        // Pages are often built before they are shown, so the delay and the task
                        // come from the pager's current item, not from this position. Example: a
                        // current item with showTime 3 shows the toast and runs its task after
                        // 3000 ms. With showTime 0 the task runs at once and no toast is shown.
                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            // Recreated here if turning auto-play off had cancelled and cleared
                            // it.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            // The task is read from taskMap under the current item's position. If
                            // that page has not put a task there yet, schedule receives null and
                            // throws. A TimerTask that was already scheduled cannot be scheduled a
                            // second time.
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // Word audio button, blocked in auto-play mode. It first stops prompt
                        // audio, conjunction audio and any recording, so only the word is heard.
                        ivWordRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    }

                                    File file;

                                    // The audio is expected as a plain file in the match folder,
                                    // under the name given in the word's JSON.
                                    file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + bean.getAudio());
                                    // When the file is missing, its bytes are taken from the .dat
                                    // entry whose depict plus ".mp3" equals the audio name. They
                                    // are written into the match folder under that name and then
                                    // played from the same path. With no matching entry nothing
                                    // plays and no message is shown.
                                    if (!file.exists() || !file.isFile()) {
                                        for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                            if ((courseInfoPractice1.getDepict() + ".mp3").equals(bean.getAudio())) {
                                                int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                FileUtil.copyFile(bytes, bean.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                // The player opens the path that failed the check
                                                // above, which copyFile has just written.
                                                try {
                                                    // reset() puts the shared player back into the idle
                                                    // state that setDataSource requires, whatever it was
                                                    // playing or preparing before.
                                                    mRecordPlayer.reset();
                                                    mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                    // prepare() is synchronous and runs on the UI
                                                    // thread. An unreadable file ends in the IOException
                                                    // branch, which only logs.
                                                    mRecordPlayer.prepare();
                                                    mRecordPlayer.start();

                                                    // Animated icon while the word plays. It is kept in
                                                    // curIvWordRecord so it can be reached later.
                                                    ivWordRecord.setImageResource(R.drawable.anim_sound);
                                                    curIvWordRecord = ivWordRecord;
                                                    // The player is shared, so this listener replaces
                                                    // the one set by any earlier play. Only the sound
                                                    // started last restores its icon when it finishes.
                                                    mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            ivWordRecord.setImageResource(R.drawable.new_ic_sound3);
                                                        }
                                                    });
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Only the first matching entry is extracted and
                                                // played.
                                                break;
                                            }
                                        }
                                    } else {
                                        // The file was already extracted earlier and is played
                                        // directly.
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
                                    }
                                }
                            }
                        });

                        // Prompt-audio button of the word page. It stops every other sound first,
                        // then starts the prompt audio only while isAudioPlay is false.
                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    }

                                    if (!isAudioPlay) {
                                        // Same lookup as the word audio: play from the match
                                        // folder, or first extract the .dat entry named
                                        // <depict>.mp3.
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + bean.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(bean.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, bean.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        // Record button of the word page. A tap while any recording runs stops it;
                        // otherwise a "word.eval" evaluation of the word text starts.
                        final View.OnClickListener finalOnClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    // Any recording, from whichever page, is stopped rather than a
                                    // new one started.
                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        // The result callback writes through curCourseInfoPractice
                                        // and curTvScore, not through this page's own views. Those
                                        // fields are assigned right after startRecord returns.
                                        SkEgnManager.getInstance(context).startRecord("word.eval", bean.getContent(), 0, new OnRecordListener() {
                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecordEnd(String eval) {
                                                // The engine result is JSON text. A parse failure or
                                                // a missing key only logs, and the saved score stays
                                                // as it was.
                                                try {
                                                    JSONObject jsonObject = new JSONObject(eval);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());

                                                    // The value is thrown away. However, getString
                                                    // throws JSONException when audioUrl is missing, so
                                                    // a result without it skips the score update and the
                                                    // score view.
                                                    jsonObject.getString("audioUrl");

                                                    // overall is stored unchanged as the page score.
                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);

                                                    // Runs after scoreMap already holds the new score.
                                                    changeScore(container);

                                                    curTvScore.setVisibility(View.VISIBLE);
                                                    curTvScore.setText(String.valueOf(overall));
                                                    // Cleared once the score is stored. The next
                                                    // recording start sets it again.
                                                    curCourseInfoPractice = null;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onRecording(int volumeProportion, int millisecond) {

                                            }
                                        });

                                        // These assignments run only on the start path and tie the
                                        // pending result to this page.
                                        isRecord = true;
                                        ivRecord.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecord;
                                        curTvScore = tvScore;
                                        curCourseInfoPractice = finalCourseInfoPractice;
                                    }
                                }
                            }
                        };
                        ivRecord.setOnClickListener(finalOnClickListener);

                        // Plays this page's own recording, found through the first data file name.
                        ivRecordPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);
                                    conjunctionAdapter.stopAudioPlay();
                                    if (isRecord) {
                                        stopRecord();
                                    }

                                    if (!isRecordPlay) {
                                        String name = dataListBeans.get(0).getFileName();
                                        // The recording file is named after the data file name cut
                                        // at its first dot, e.g. "w01.json" gives <external
                                        // files>/PassThroughEvaluationRecord/w01. A name with no
                                        // dot is used whole.
                                        String[] split = name.split("\\.");
                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                        // Only an existing regular file is played. Otherwise the
                                        // user is asked to record first.
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                // Cleared in the completion listener below.
                                                isRecordPlay = true;

                                                ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlay;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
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

                        // Page list, blocked in auto-play mode. Picking an item moves the pager to
                        // pos and posts a PageChangeEvent carrying this page's position, not pos.
                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    // The listener is replaced each time the list opens, so the
                                    // captured position is always that of the page that opened it.
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        // Auto-play toggle. Turning it off unlocks swiping, clears the toggle icon
                        // on every built page and cancels pending tasks. Turning it on locks
                        // swiping, sets the icons, builds a fresh task for this page and schedules
                        // it after showTime seconds.
                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    // Starts at 1 to skip the start page.
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        // getChildAt returns null for an index outside the
                                        // container; the check below skips such a view.
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    // cancel() drops every pending task, and a cancelled Timer
                                    // refuses new ones. The field is nulled so the next start of
                                    // auto-play creates a new Timer.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    // Set before the icons and the task, so pages built from now
                                    // on start in auto-play mode.
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    // A toast only for a positive delay; showTime 0 runs the task
                                    // at once.
                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    // A TimerTask can be scheduled only once, so a fresh task for
                                    // this page is built and stored in taskMap before every
                                    // schedule call below.
                                    newTaskWord(container, position, finalCourseInfoPractice, tvScore, ivRecord, ivRecordPlay, ivAutoPlay, bean);

                                    // Delay in milliseconds, e.g. showTime 5 gives 5000.
                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Sentence page: text and score only. It has no audio, no recording and no
                    // auto-play task.
                    case "sentence": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_sentence, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        TextView tvSentence = (TextView) itemView.findViewById(R.id.tvSentence);
                        TextView tvScore = (TextView) itemView.findViewById(R.id.tvScore);

                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        if (score != null) {
                            tvScore.setText(String.valueOf(score));
                            tvScore.setVisibility(View.VISIBLE);
                        }

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // On this page the list opens even in auto-play mode.
                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listViewDialog.show();
                                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                        EventBus.getDefault().post(new PageChangeEvent(position));
                                        listViewDialog.hide();
                                    }
                                });
                            }
                        });

                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // This toggle only flips isAutoPlay and the icons. It neither locks
                        // swiping nor schedules or cancels a task.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                } else {
                                    isAutoPlay = true;
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }
                                }
                            }
                        };

                        llAutoPlay.setOnClickListener(onClickListener);

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Picture page: up to five pictures, each writing a letter A to E into the
                    // selected blank. Up to five blanks are scored against the answer list.
                    case "choosePic": {

                        itemView = View.inflate(context, R.layout.item_course_info_practice_choose_pic, null);

                        final TextView tvScoreChoosePic = (TextView) itemView.findViewById(R.id.tvScore);
                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);

                        final LinearLayout llChoosePic1 = (LinearLayout) itemView.findViewById(R.id.llChoosePic1);
                        final LinearLayout llChoosePic2 = (LinearLayout) itemView.findViewById(R.id.llChoosePic2);
                        final LinearLayout llChoosePic3 = (LinearLayout) itemView.findViewById(R.id.llChoosePic3);
                        final LinearLayout llChoosePic4 = (LinearLayout) itemView.findViewById(R.id.llChoosePic4);
                        final LinearLayout llChoosePic5 = (LinearLayout) itemView.findViewById(R.id.llChoosePic5);
                        final ImageView ivChoosePic1 = (ImageView) itemView.findViewById(R.id.ivChoosePic1);
                        final ImageView ivChoosePic2 = (ImageView) itemView.findViewById(R.id.ivChoosePic2);
                        final ImageView ivChoosePic3 = (ImageView) itemView.findViewById(R.id.ivChoosePic3);
                        final ImageView ivChoosePic4 = (ImageView) itemView.findViewById(R.id.ivChoosePic4);
                        final ImageView ivChoosePic5 = (ImageView) itemView.findViewById(R.id.ivChoosePic5);
                        final TextView tvChoosePic1 = (TextView) itemView.findViewById(R.id.tvChoosePic1);
                        final TextView tvChoosePic2 = (TextView) itemView.findViewById(R.id.tvChoosePic2);
                        final TextView tvChoosePic3 = (TextView) itemView.findViewById(R.id.tvChoosePic3);
                        final TextView tvChoosePic4 = (TextView) itemView.findViewById(R.id.tvChoosePic4);
                        final TextView tvChoosePic5 = (TextView) itemView.findViewById(R.id.tvChoosePic5);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScoreChoosePic.setText(String.valueOf(score));
                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                        }

                        // Counter, computed as on the word page.
                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a ChoosePic.
                        final ChoosePic choosePic = gson.fromJson(content, ChoosePic.class);

                        List<ChoosePic.DataBean> data = choosePic.getData();
                        final List<ChoosePic.AnswerBean> choosePicAnswerList = choosePic.getAnswer();

                        // Only the first five data items get a slot; further items fall through
                        // the switch.
                        for (int i = 0; i < data.size(); i++) {
                            switch (i) {
                                case 0: {
                                    llChoosePic1.setVisibility(View.VISIBLE);
                                    // Picture bytes come from the entry named <depict>.png in the
                                    // same .dat file.
                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                        if ((courseInfoPractice1.getDepict() + ".png").equals(data.get(i).getPic())) {
                                            int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                            int length = courseInfoPractice1.getDataList().get(0).getLength();

                                            String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                            byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                            // Glide is given the application context, so the load
                                            // is tied to the application rather than to this
                                            // activity.
                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic1);
                                        }
                                    }

                                    // Resets the shared running total when the first picture slot
                                    // is built.
                                    curTotalScore = 0;

                                    // Tapping picture A writes "A" into the selected blank and
                                    // recounts the whole page.
                                    ivChoosePic1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic == null) {
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }

                                            // The blank stays selected after the letter is
                                            // written, so tapping another picture overwrites the
                                            // same blank.
                                            curTvChoosePic.setText("A");

                                            curTotalScore = 0;
                                            // The recount covers as many blanks as there are
                                            // answers, checking at most five. Any empty blank
                                            // among them returns before a score is saved. Score =
                                            // 100 per match divided by the answer count with
                                            // integer division, e.g. 3 answers with 2 matches
                                            // gives 200 / 3 = 66.
                                            for (int i = 0; i < choosePicAnswerList.size(); i++) {
                                                switch (i) {
                                                    case 0: {
                                                        if (tvChoosePic1.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        // A blank counts when its text equals the answer's
                                                        // num string exactly.
                                                        if (choosePicAnswerList.get(0).getNum().equals(tvChoosePic1.getText().toString())) {
                                                            curTotalScore += 100;
                                                        }
                                                        break;
                                                    }
                                                    case 1: {
                                                        if (tvChoosePic2.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic2.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 2: {
                                                        if (tvChoosePic3.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic3.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 3: {
                                                        if (tvChoosePic4.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic4.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 4: {
                                                        if (tvChoosePic5.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic5.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                }
                                            }

                                            ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), curTotalScore / choosePicAnswerList.size());

                                            changeScore(container);
                                            tvScoreChoosePic.setText(String.valueOf(curTotalScore / choosePicAnswerList.size()));
                                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    break;
                                }
                                case 1: {
                                    llChoosePic2.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                        if ((courseInfoPractice1.getDepict() + ".png").equals(data.get(i).getPic())) {
                                            int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                            int length = courseInfoPractice1.getDataList().get(0).getLength();

                                            String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                            byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic2);
                                            break;
                                        }
                                    }

                                    // Same as picture A, writing "B".
                                    ivChoosePic2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic == null) {
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }

                                            curTvChoosePic.setText("B");

                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswerList.size(); i++) {
                                                switch (i) {
                                                    case 0: {
                                                        if (tvChoosePic1.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(0).getNum().equals(tvChoosePic1.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 1: {
                                                        if (tvChoosePic2.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic2.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 2: {
                                                        if (tvChoosePic3.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic3.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 3: {
                                                        if (tvChoosePic4.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic4.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 4: {
                                                        if (tvChoosePic5.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic5.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                }
                                            }

                                            ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), curTotalScore / choosePicAnswerList.size());

                                            changeScore(container);
                                            tvScoreChoosePic.setText(String.valueOf(curTotalScore / choosePicAnswerList.size()));
                                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    break;
                                }
                                case 2: {
                                    llChoosePic3.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                        if ((courseInfoPractice1.getDepict() + ".png").equals(data.get(i).getPic())) {
                                            int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                            int length = courseInfoPractice1.getDataList().get(0).getLength();

                                            String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                            byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic3);
                                        }
                                    }

                                    // Same as picture A, writing "C".
                                    ivChoosePic3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic == null) {
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }

                                            curTvChoosePic.setText("C");

                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswerList.size(); i++) {
                                                switch (i) {
                                                    case 0: {
                                                        if (tvChoosePic1.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(0).getNum().equals(tvChoosePic1.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 1: {
                                                        if (tvChoosePic2.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic2.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 2: {
                                                        if (tvChoosePic3.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic3.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 3: {
                                                        if (tvChoosePic4.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic4.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 4: {
                                                        if (tvChoosePic5.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic5.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                }
                                            }

                                            ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), curTotalScore / choosePicAnswerList.size());

                                            changeScore(container);
                                            tvScoreChoosePic.setText(String.valueOf(curTotalScore / choosePicAnswerList.size()));
                                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    break;
                                }
                                case 3: {
                                    llChoosePic4.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                        if ((courseInfoPractice1.getDepict() + ".png").equals(data.get(i).getPic())) {
                                            int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                            int length = courseInfoPractice1.getDataList().get(0).getLength();

                                            String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                            byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic4);
                                        }
                                    }

                                    // Same as picture A, writing "D".
                                    ivChoosePic4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic == null) {
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }

                                            curTvChoosePic.setText("D");

                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswerList.size(); i++) {
                                                switch (i) {
                                                    case 0: {
                                                        if (tvChoosePic1.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(0).getNum().equals(tvChoosePic1.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 1: {
                                                        if (tvChoosePic2.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic2.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 2: {
                                                        if (tvChoosePic3.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic3.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 3: {
                                                        if (tvChoosePic4.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic4.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 4: {
                                                        if (tvChoosePic5.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic5.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                }
                                            }

                                            ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), curTotalScore / choosePicAnswerList.size());

                                            changeScore(container);
                                            tvScoreChoosePic.setText(String.valueOf(curTotalScore / choosePicAnswerList.size()));
                                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    break;
                                }
                                case 4: {
                                    llChoosePic5.setVisibility(View.VISIBLE);
                                    for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                                        if ((courseInfoPractice1.getDepict() + ".png").equals(data.get(i).getPic())) {
                                            int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                            int length = courseInfoPractice1.getDataList().get(0).getLength();

                                            String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                            byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                            Glide.with(context.getApplicationContext()).load(bytes).into(ivChoosePic5);
                                        }
                                    }

                                    // Same as picture A, writing "E".
                                    ivChoosePic5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (curTvChoosePic == null) {
                                                ToastUtils.showShortToast("请选择要填入的选项");
                                                return;
                                            }

                                            curTvChoosePic.setText("E");

                                            curTotalScore = 0;
                                            for (int i = 0; i < choosePicAnswerList.size(); i++) {
                                                switch (i) {
                                                    case 0: {
                                                        if (tvChoosePic1.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(0).getNum().equals(tvChoosePic1.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 1: {
                                                        if (tvChoosePic2.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic2.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 2: {
                                                        if (tvChoosePic3.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic3.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 3: {
                                                        if (tvChoosePic4.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic4.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                    case 4: {
                                                        if (tvChoosePic5.getText().toString().isEmpty()) {
                                                            return;
                                                        }

                                                        if (choosePicAnswerList.get(i).getNum().equals(tvChoosePic5.getText().toString()))
                                                            curTotalScore += 100;
                                                        break;
                                                    }
                                                }
                                            }

                                            ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), curTotalScore / choosePicAnswerList.size());

                                            changeScore(container);
                                            tvScoreChoosePic.setText(String.valueOf(curTotalScore / choosePicAnswerList.size()));
                                            tvScoreChoosePic.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    break;
                                }
                            }
                        }

                        // Built before the auto-play check so the schedule call finds this page's
                        // task in taskMap.
                        newTaskChoosePic(container, position, finalCourseInfoPractice, ivAudioPlay, ivAutoPlay, choosePic);

                        // Same scheduling as the word page: the current item's showTime and task.
                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // Prompt-audio toggle. It stops playback while isAudioPlay is true, and
                        // otherwise plays this page's audio with the .dat fallback. A running
                        // recording is not stopped first.
                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + choosePic.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(choosePic.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, choosePic.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        // Selecting blank 1 makes it the target of the next picture tap and
                        // highlights it; the other four blanks turn white.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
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
                        };
                        tvChoosePic1.setOnClickListener(onClickListener);

                        // Selects blank 2 in the same way.
                        View.OnClickListener onClickListener1 = new View.OnClickListener() {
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
                        };
                        tvChoosePic2.setOnClickListener(onClickListener1);

                        // Selects blank 3 in the same way.
                        View.OnClickListener onClickListener2 = new View.OnClickListener() {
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
                        };
                        tvChoosePic3.setOnClickListener(onClickListener2);

                        // Selects blank 4 in the same way.
                        View.OnClickListener onClickListener3 = new View.OnClickListener() {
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
                        };
                        tvChoosePic4.setOnClickListener(onClickListener3);

                        // Selects blank 5 in the same way.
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

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        // Same auto-play toggle as the word page, rebuilding this page's picture
                        // task.
                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskChoosePic(container, position, finalCourseInfoPractice, ivAudioPlay, ivAutoPlay, choosePic);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Content page: two questions with three options each. The JSON must hold at
                    // least two questions with at least three options each, or the get calls below
                    // throw.
                    case "chooseContent": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_choose_content, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScoreChooseContent = (TextView) itemView.findViewById(R.id.tvScore);
                        TextView tvChooseContentAsk1 = (TextView) itemView.findViewById(R.id.tvChooseContentAsk1);
                        final RadioButton rBtnChooseContentAsk1a = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk1a);
                        final RadioButton rBtnChooseContentAsk1b = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk1b);
                        final RadioButton rBtnChooseContentAsk1c = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk1c);
                        TextView tvChooseContentAsk2 = (TextView) itemView.findViewById(R.id.tvChooseContentAsk2);
                        final RadioButton rBtnChooseContentAsk2a = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk2a);
                        final RadioButton rBtnChooseContentAsk2b = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk2b);
                        final RadioButton rBtnChooseContentAsk2c = (RadioButton) itemView.findViewById(R.id.rBtnChooseContentAsk2c);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScoreChooseContent.setText(String.valueOf(score));
                            tvScoreChooseContent.setVisibility(View.VISIBLE);
                        }

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a ChooseContent.
                        final ChooseContent chooseContent = gson.fromJson(content, ChooseContent.class);

                        List<ChooseContent.DataBean> dataBeanList = chooseContent.getData();

                        ChooseContent.DataBean dataBean1 = dataBeanList.get(0);
                        String question1 = dataBean1.getQuestion();

                        tvChooseContentAsk1.setText("1." + question1);

                        List<ChooseContent.DataBean.OptionBean> optionList = dataBean1.getOption();
                        String option1a = optionList.get(0).getContent();
                        String option1b = optionList.get(1).getContent();
                        String option1c = optionList.get(2).getContent();

                        rBtnChooseContentAsk1a.setText(option1a);
                        rBtnChooseContentAsk1b.setText(option1b);
                        rBtnChooseContentAsk1c.setText(option1c);

                        ChooseContent.DataBean dataBean2 = dataBeanList.get(1);
                        String question2 = dataBean2.getQuestion();

                        tvChooseContentAsk2.setText("2." + question2);

                        List<ChooseContent.DataBean.OptionBean> optionList2 = dataBean2.getOption();
                        String option2a = optionList2.get(0).getContent();
                        String option2b = optionList2.get(1).getContent();
                        String option2c = optionList2.get(2).getContent();

                        rBtnChooseContentAsk2a.setText(option2a);
                        rBtnChooseContentAsk2b.setText(option2b);
                        rBtnChooseContentAsk2c.setText(option2c);

                        final List<ChooseContent.DataBean> data = chooseContent.getData();

                        // A one-element array lets the anonymous listeners change the running
                        // total, since a captured local variable must be effectively final.
                        final int[] totalScore = {0};

                        // Only a correct option changes the total: +100 when it becomes checked,
                        // -100 when it becomes unchecked. The score is shown and saved only once
                        // the other question has a checked option, as total / 2. For example, one
                        // right answer gives 100 / 2 = 50 and both right give 100.
                        rBtnChooseContentAsk1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(0).getOption().get(0).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    // Question 1's listeners look at question 2's buttons, and
                                    // question 2's listeners look at question 1's.
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    // A wrong option leaves the total as it is. It still refreshes
                                    // the shown and saved score, so unchecking a right option
                                    // elsewhere is reflected.
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        rBtnChooseContentAsk1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(0).getOption().get(1).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        rBtnChooseContentAsk1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(0).getOption().get(2).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk2a.isChecked() || rBtnChooseContentAsk2b.isChecked() || rBtnChooseContentAsk2c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        // Question 2, first option. Same rule as question 1, checked against
                        // question 1's buttons.
                        rBtnChooseContentAsk2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(1).getOption().get(0).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        rBtnChooseContentAsk2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(1).getOption().get(1).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        rBtnChooseContentAsk2c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (data.get(1).getOption().get(2).isIsRight()) {
                                    if (isChecked) {
                                        totalScore[0] += 100;
                                    } else {
                                        totalScore[0] -= 100;
                                    }

                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                } else {
                                    totalScore[0] += 0;
                                    if (rBtnChooseContentAsk1a.isChecked() || rBtnChooseContentAsk1b.isChecked() || rBtnChooseContentAsk1c.isChecked()) {
                                        tvScoreChooseContent.setVisibility(View.VISIBLE);
                                        tvScoreChooseContent.setText(String.valueOf(totalScore[0] / 2));

                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScore[0] / 2);

                                        changeScore(container);
                                    }
                                }
                            }
                        });

                        // Built before the auto-play check, as on the other pages.
                        newTaskChooseContent(container, position, finalCourseInfoPractice, ivAudioPlay, ivAutoPlay, chooseContent);

                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // Prompt-audio toggle with the same .dat fallback. It does not stop a
                        // recording first.
                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + chooseContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(chooseContent.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, chooseContent.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        // Same auto-play toggle as the word page, rebuilding this page's content
                        // task.
                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskChooseContent(container, position, finalCourseInfoPractice, ivAudioPlay, ivAutoPlay, chooseContent);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Fill-in page: text with five blanks, scored when the soft keyboard closes.
                    case "fillContent": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_fill_content, null);

                        final LinearLayout llFillContent = (LinearLayout) itemView.findViewById(R.id.llFillContent);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScoreFillContent = (TextView) itemView.findViewById(R.id.tvScore);
                        TextView tvFillContent = (TextView) itemView.findViewById(R.id.tvFillContent);
                        final EditText etFillContent1 = (EditText) itemView.findViewById(R.id.etFillContent1);
                        final EditText etFillContent2 = (EditText) itemView.findViewById(R.id.etFillContent2);
                        final EditText etFillContent3 = (EditText) itemView.findViewById(R.id.etFillContent3);
                        final EditText etFillContent4 = (EditText) itemView.findViewById(R.id.etFillContent4);
                        final EditText etFillContent5 = (EditText) itemView.findViewById(R.id.etFillContent5);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScoreFillContent.setText(String.valueOf(score));
                            tvScoreFillContent.setVisibility(View.VISIBLE);
                        }

                        // Threshold for treating a change in layout height as the keyboard. It is
                        // read once, when the page is built.
                        final int keyHeight = llFillContent.getHeight() / 3;

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a FillContent.
                        final FillContent fillContent = gson.fromJson(content, FillContent.class);

                        tvFillContent.setText(fillContent.getContent());

                        // Tapping the text hides the keyboard, which leads to scoring through the
                        // layout listener.
                        tvFillContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                            }
                        });

                        llFillContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                            }
                        });

                        // 布局高度变化超过 keyHeight 视为软键盘弹起或收起，收起时计算填空得分
                        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Layout passes with a zero bottom are ignored, such as the first
                                // pass after the page is attached. A shrink past the threshold
                                // stores this layout as the one with the keyboard open.
                                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                                    curLlFillContent = llFillContent;
                                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                                    // The growing branch is the only place the page is scored.
                                    // Tapping the text or the empty layout hides the keyboard and
                                    // so leads here.
                                    curLlFillContent = null;
                                    // No score until all five blanks hold text other than
                                    // whitespace.
                                    if (etFillContent1.getText().toString().trim().isEmpty() || etFillContent2.getText().toString().trim().isEmpty() ||
                                            etFillContent3.getText().toString().trim().isEmpty() || etFillContent4.getText().toString().trim().isEmpty() ||
                                            etFillContent5.getText().toString().trim().isEmpty()) {
                                        return;
                                    }

                                    int totalScore = 0;
                                    // Trimmed input must equal the answer text exactly, case
                                    // included. The answer list needs at least five entries.
                                    if (etFillContent1.getText().toString().trim().equals(fillContent.getAnswer().get(0).getContent())) {
                                        totalScore += 100;
                                    }

                                    if (etFillContent2.getText().toString().trim().equals(fillContent.getAnswer().get(1).getContent())) {
                                        totalScore += 100;
                                    }

                                    if (etFillContent3.getText().toString().trim().equals(fillContent.getAnswer().get(2).getContent())) {
                                        totalScore += 100;
                                    }

                                    if (etFillContent4.getText().toString().trim().equals(fillContent.getAnswer().get(3).getContent())) {
                                        totalScore += 100;
                                    }

                                    if (etFillContent5.getText().toString().trim().equals(fillContent.getAnswer().get(4).getContent())) {
                                        totalScore += 100;
                                    }

                                    // Integer result, 100 per correct blank over five blanks. For
                                    // example, 3 correct gives 300 / 5 = 60. This local hides the
                                    // saved score captured when the page was built.
                                    int score = totalScore / 5;

                                    tvScoreFillContent.setText(String.valueOf(score));
                                    tvScoreFillContent.setVisibility(View.VISIBLE);

                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), score);

                                    // Runs after scoreMap already holds the new score.
                                    changeScore(container);
                                }
                            }
                        };
                        llFillContent.addOnLayoutChangeListener(onLayoutChangeListener);

                        // Built before the auto-play check, as on the other pages.
                        newTaskFillContent(container, position, finalCourseInfoPractice, ivAudioPlay, fillContent);

                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // Prompt-audio toggle with the same .dat fallback as the other pages.
                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + fillContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(fillContent.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, fillContent.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskFillContent(container, position, finalCourseInfoPractice, ivAudioPlay, fillContent);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // True/false page: up to five statements, each with a true and a false button.
                    case "chooseRightOrWrong": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_choose_right_or_wrong, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScoreChooseRightOrWrong = (TextView) itemView.findViewById(R.id.tvScore);

                        final TextView tvChooseRightOrWrong1 = (TextView) itemView.findViewById(R.id.tvChooseRightOrWrong1);
                        final TextView tvChooseRightOrWrong2 = (TextView) itemView.findViewById(R.id.tvChooseRightOrWrong2);
                        final TextView tvChooseRightOrWrong3 = (TextView) itemView.findViewById(R.id.tvChooseRightOrWrong3);
                        final TextView tvChooseRightOrWrong4 = (TextView) itemView.findViewById(R.id.tvChooseRightOrWrong4);
                        final TextView tvChooseRightOrWrong5 = (TextView) itemView.findViewById(R.id.tvChooseRightOrWrong5);

                        final RadioButton rBTnChooseRightOrWrong1t = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong1t);
                        final RadioButton rBTnChooseRightOrWrong1f = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong1f);
                        final RadioButton rBTnChooseRightOrWrong2t = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong2t);
                        final RadioButton rBTnChooseRightOrWrong2f = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong2f);
                        final RadioButton rBTnChooseRightOrWrong3t = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong3t);
                        final RadioButton rBTnChooseRightOrWrong3f = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong3f);
                        final RadioButton rBTnChooseRightOrWrong4t = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong4t);
                        final RadioButton rBTnChooseRightOrWrong4f = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong4f);
                        final RadioButton rBTnChooseRightOrWrong5t = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong5t);
                        final RadioButton rBTnChooseRightOrWrong5f = (RadioButton) itemView.findViewById(R.id.rBTnChooseRightOrWrong5f);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScoreChooseRightOrWrong.setText(String.valueOf(score));
                            tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);
                        }

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a ChooseRightOrWrong.
                        final ChooseRightOrWrong chooseRightOrWrong = gson.fromJson(content, ChooseRightOrWrong.class);

                        List<ChooseRightOrWrong.DataBean> data = chooseRightOrWrong.getData();

                        // Only the first five statements are shown; further ones fall through the
                        // switch.
                        for (int i = 0; i < data.size(); i++) {
                            switch (i) {
                                case 0: {
                                    tvChooseRightOrWrong1.setText("1." + data.get(i).getQuestion());
                                    break;
                                }
                                case 1: {
                                    tvChooseRightOrWrong2.setText("2." + data.get(i).getQuestion());

                                    break;
                                }
                                case 2: {
                                    tvChooseRightOrWrong3.setText("3." + data.get(i).getQuestion());

                                    break;
                                }
                                case 3: {
                                    tvChooseRightOrWrong4.setText("4." + data.get(i).getQuestion());

                                    break;
                                }
                                case 4: {
                                    tvChooseRightOrWrong5.setText("5." + data.get(i).getQuestion());

                                    break;
                                }
                            }
                        }

                        // One-element array so the listeners can change the total.
                        final int[] totalScoreChooseRightOrWrong = {0};

                        // For each statement only the button that matches its answer carries
                        // points: checking it adds 100 and unchecking it removes 100. The other
                        // button only refreshes the result. The score is shown and saved once the
                        // other four statements all have a button checked, as total / 5, e.g. 4
                        // right gives 80.
                        for (int i = 0; i < data.size(); i++) {
                            switch (i) {
                                case 0: {
                                    // A true answer makes the true button the scoring one.
                                    if (data.get(i).isIsRight()) {
                                        rBTnChooseRightOrWrong1t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                // Only the other four statements are checked for an
                                                // answer.
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong1f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        // A false answer makes the false button the scoring one.
                                        rBTnChooseRightOrWrong1f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong1t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }

                                    break;
                                }
                                case 1: {
                                    if (data.get(i).isIsRight()) {
                                        rBTnChooseRightOrWrong2t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong2f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong2f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong2t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }

                                    break;
                                }
                                case 2: {
                                    if (data.get(i).isIsRight()) {
                                        rBTnChooseRightOrWrong3t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong3f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong3f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong3t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }

                                    break;
                                }
                                case 3: {
                                    if (data.get(i).isIsRight()) {
                                        rBTnChooseRightOrWrong4t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong4f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong4f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong4t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong5t.isChecked() || rBTnChooseRightOrWrong5f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }

                                    break;
                                }
                                case 4: {
                                    if (data.get(i).isIsRight()) {
                                        rBTnChooseRightOrWrong5t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong5f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    } else {
                                        rBTnChooseRightOrWrong5f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    totalScoreChooseRightOrWrong[0] += 100;
                                                } else {
                                                    totalScoreChooseRightOrWrong[0] -= 100;
                                                }

                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });

                                        rBTnChooseRightOrWrong5t.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if ((rBTnChooseRightOrWrong1t.isChecked() || rBTnChooseRightOrWrong1f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong4t.isChecked() || rBTnChooseRightOrWrong4f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong2t.isChecked() || rBTnChooseRightOrWrong2f.isChecked()) &&
                                                        (rBTnChooseRightOrWrong3t.isChecked() || rBTnChooseRightOrWrong3f.isChecked())) {
                                                    tvScoreChooseRightOrWrong.setText(String.valueOf(totalScoreChooseRightOrWrong[0] / 5));
                                                    tvScoreChooseRightOrWrong.setVisibility(View.VISIBLE);

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(list.get(0).getFileName(), totalScoreChooseRightOrWrong[0] / 5);

                                                    changeScore(container);
                                                }
                                            }
                                        });
                                    }

                                    break;
                                }
                            }
                        }

                        // Built before the auto-play check, as on the other pages.
                        newTaskRightOrWrong(container, position, finalCourseInfoPractice, ivAudioPlay, chooseRightOrWrong);

                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }

                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        // Prompt-audio toggle with the same .dat fallback. It does not stop a
                        // recording first.
                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + chooseRightOrWrong.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(chooseRightOrWrong.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, chooseRightOrWrong.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskRightOrWrong(container, position, finalCourseInfoPractice, ivAudioPlay, chooseRightOrWrong);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Reading page: passage, picture, prompt audio, recording scored with
                    // "open.eval" against the passage, and playback of the recording.
                    case "readingAloud": {

                        itemView = View.inflate(context, R.layout.item_course_info_practice_reading_aloud, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScoreReadingAloud = (TextView) itemView.findViewById(R.id.tvScore);
                        TextView tvReadingAloud = (TextView) itemView.findViewById(R.id.tvReadingAloud);
                        ImageView ivReadingAloud = (ImageView) itemView.findViewById(R.id.ivReadingAloud);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        ImageView ivRecord = (ImageView) itemView.findViewById(R.id.ivRecord);
                        final ImageView ivRecordPlay = (ImageView) itemView.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        ivAudioPlayMap.put(String.valueOf(position), ivAudioPlay);

                        if (score != null) {
                            tvScoreReadingAloud.setText(String.valueOf(score));
                            tvScoreReadingAloud.setVisibility(View.VISIBLE);
                        }

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a ReadingAloud.
                        final ReadingAloud readingAloud = gson.fromJson(content, ReadingAloud.class);

                        tvReadingAloud.setText(readingAloud.getContent());

                        // The picture comes from the entry named <depict>.png; every matching
                        // entry is loaded into the same view.
                        for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {
                            if ((courseInfoPractice1.getDepict() + ".png").equals(readingAloud.getPic())) {
                                int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                int length = courseInfoPractice1.getDataList().get(0).getLength();

                                String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                Glide.with(context.getApplicationContext()).load(bytes).into(ivReadingAloud);
                            }
                        }

                        // Built before the auto-play check, as on the other pages.
                        newTaskReadingAloud(container, position, finalCourseInfoPractice, tvScoreReadingAloud, ivRecord, ivRecordPlay, ivAutoPlay, readingAloud);

                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后播放音频");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Prompt audio here first stops playback of the recording and any
                                // recording, then toggles.
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    // Playback of a recording is also stopped through
                                    // stopAudioPlay, since both sounds use mRecordPlayer.
                                    if (isRecordPlay)
                                        stopAudioPlay(position);

                                    if (isRecord)
                                        stopRecord();

                                    if (isAudioPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        File file = new File(FileUtil.getMatchPath(context, courseInfoName) + File.separator + readingAloud.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getMatchPath(context, courseInfoName));

                                                    try {
                                                        mRecordPlayer.reset();
                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                        mRecordPlayer.prepare();
                                                        mRecordPlayer.start();
                                                        isAudioPlay = true;

                                                        ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                isAudioPlay = false;
                                                                ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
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

                                                ivAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlay = false;
                                                        ivAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        ivRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    // Audio is stopped first, whether a recording is being started
                                    // or stopped.
                                    stopAudioPlay(position);

                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        // The passage text is the reference for the "open.eval"
                                        // evaluation.
                                        SkEgnManager.getInstance(context).startRecord("open.eval", readingAloud.getContent(), 0, new OnRecordListener() {

                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int volumeProportion, int millisecond) {

                                            }

                                            @Override
                                            public void onRecordEnd(String eval) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(eval);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());

                                                    // As on the word page, a missing audioUrl throws and
                                                    // skips the score.
                                                    jsonObject.getString("audioUrl");

                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);

                                                    changeScore(container);

                                                    curTvScore.setVisibility(View.VISIBLE);
                                                    curTvScore.setText(String.valueOf(overall));
                                                    curCourseInfoPractice = null;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // Ties the pending result to this page, as on the word
                                        // page.
                                        isRecord = true;
                                        ivRecord.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecord;
                                        curTvScore = tvScoreReadingAloud;
                                        curCourseInfoPractice = finalCourseInfoPractice;
                                    }
                                }
                            }
                        });

                        ivRecordPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay)
                                        stopAudioPlay(position);

                                    if (isRecord)
                                        stopRecord();

                                    // A second tap while the recording plays stops it.
                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        // Same file naming as the word page: the data file name
                                        // cut at its first dot.
                                        String name = dataListBeans.get(0).getFileName();
                                        String[] split = name.split("\\.");
                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;

                                                ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlay;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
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

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskReadingAloud(container, position, finalCourseInfoPractice, tvScoreReadingAloud, ivRecord, ivRecordPlay, ivAutoPlay, readingAloud);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Dialogue page: a list of dialogue items. Recording evaluates the answers of
                    // the selected item. This page gets no ivAudioPlayMap entry and its
                    // prompt-audio button no listener.
                    case "situationalDialogue": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_situational_dialogue, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScoreSituationalDialogue = (TextView) itemView.findViewById(R.id.tvScore);
                        ListView lvSituationalDialogue = (ListView) itemView.findViewById(R.id.lvSituationalDialogue);

                        final ImageView ivAudioPlay = (ImageView) itemView.findViewById(R.id.ivAudioPlay);
                        final ImageView ivRecord = (ImageView) itemView.findViewById(R.id.ivRecord);
                        final ImageView ivRecordPlay = (ImageView) itemView.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlay = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        if (score != null) {
                            tvScoreSituationalDialogue.setText(String.valueOf(score));
                            tvScoreSituationalDialogue.setVisibility(View.VISIBLE);
                        }

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a SituationalDialogue.
                        SituationalDialogue situationalDialogue = gson.fromJson(content, SituationalDialogue.class);

                        final List<SituationalDialogue.DataBean> data = situationalDialogue.getData();

                        // This local adapter hides the summary adapter field. Its curItem is the
                        // selected dialogue item, null until one is chosen.
                        final SituationalDialogueAdapter adapter = new SituationalDialogueAdapter(context, data);
                        lvSituationalDialogue.setAdapter(adapter);

                        // Built before the auto-play check, as on the other pages.
                        newTaskSituationalDialogue(container, position, finalCourseInfoPractice, ivAudioPlay, tvScoreSituationalDialogue, ivRecord, ivRecordPlay, ivAutoPlay, situationalDialogue);
                        if (isAutoPlay) {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后开始对话");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);

                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        // A recording needs a selected dialogue item; without one
                                        // only a toast is shown.
                                        if (adapter.curItem == null) {
                                            ToastUtils.showShortToast("请选择对话要录音的选项");
                                            return;
                                        }

                                        List<SituationalDialogue.DataBean.ContentBean> contentBeanList = data.get(adapter.curItem).getContent();

                                        // The reference text starts empty and each answer of the
                                        // selected item is appended after a "|". For example,
                                        // answers "A" and "B" give "|A|B".
                                        String contentSituationalDialogue = "";
                                        for (SituationalDialogue.DataBean.ContentBean contentBean : contentBeanList) {
                                            if (contentSituationalDialogue != null) {
                                                contentSituationalDialogue += "|" + contentBean.getAnswer();
                                            } else {
                                                contentSituationalDialogue = contentBean.getAnswer();
                                            }
                                        }

                                        SkEgnManager.getInstance(context).startRecord("open.eval", contentSituationalDialogue, 6, new OnRecordListener() {

                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int volumeProportion, int millisecond) {

                                            }

                                            @Override
                                            public void onRecordEnd(String eval) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(eval);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());

                                                    jsonObject.getString("audioUrl");

                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);

                                                    changeScore(container);

                                                    curTvScore.setVisibility(View.VISIBLE);
                                                    curTvScore.setText(String.valueOf(overall));
                                                    curCourseInfoPractice = null;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // Ties the pending result to this page, as on the word
                                        // page.
                                        isRecord = true;
                                        ivRecord.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecord;
                                        curTvScore = tvScoreSituationalDialogue;
                                        curCourseInfoPractice = finalCourseInfoPractice;
                                    }
                                }
                            }
                        };

                        ivRecord.setOnClickListener(onClickListener);

                        ivRecordPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay)
                                        stopAudioPlay(position);

                                    if (isRecord)
                                        stopRecord();

                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        // Same file naming as the word page: the data file name
                                        // cut at its first dot.
                                        String name = dataListBeans.get(0).getFileName();
                                        String[] split = name.split("\\.");
                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;

                                                ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlay;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlay.setImageResource(R.drawable.new_ic_essay_record_play_nor);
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

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        // Same auto-play toggle as the word page, rebuilding this page's dialogue
                        // task.
                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后播放音频");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskSituationalDialogue(container, position, finalCourseInfoPractice, ivAudioPlay, tvScoreSituationalDialogue, ivRecord, ivRecordPlay, ivAutoPlay, situationalDialogue);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);

                        break;
                    }
                    // Picture composition page: picture, recording scored with "open.eval" against
                    // the model answer, and playback of the recording. No saved score is shown
                    // when it is built, and there is no prompt-audio listener.
                    case "pictureComposition": {
                        itemView = View.inflate(context, R.layout.item_course_info_practice_picture_composition, null);

                        TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
                        final TextView tvScorePictureComposition = (TextView) itemView.findViewById(R.id.tvScore);
                        ImageView ivPictureComposition = (ImageView) itemView.findViewById(R.id.ivPictureComposition);

                        final ImageView ivRecordPictureComposition = (ImageView) itemView.findViewById(R.id.ivRecord);
                        final ImageView ivRecordPlayPictureComposition = (ImageView) itemView.findViewById(R.id.ivRecordPlay);
                        TextView tvAllWord = (TextView) itemView.findViewById(R.id.tvAllWord);
                        final ImageView ivAutoPlayPictureComposition = (ImageView) itemView.findViewById(R.id.ivAutoPlay);
                        LinearLayout llAutoPlay = (LinearLayout) itemView.findViewById(R.id.llAutoPlay);

                        LinearLayout llChangeSet = (LinearLayout) itemView.findViewById(R.id.llChangeSet);
                        llChangeSet.setVisibility(View.GONE);

                        tvIndex.setText(position + "/" + (courseInfoPractices.size() - 2));

                        // content must be JSON for a PictureComposition.
                        PictureComposition pictureComposition = gson.fromJson(content, PictureComposition.class);

                        for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                            // Only the first data item's picture is looked up.
                            if ((courseInfoPractice1.getDepict() + ".png").equals(pictureComposition.getData().get(0).getPic())) {
                                int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                int length = courseInfoPractice1.getDataList().get(0).getLength();

                                String matchPath = FileUtil.getMatchPath(context, courseInfoName) + File.separator + courseInfoName + ".dat";

                                byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                Glide.with(context.getApplicationContext()).load(bytes).into(ivPictureComposition);
                            }
                        }

                        // Built before the auto-play check, as on the other pages.
                        newTaskPictureComposition(container, position, finalCourseInfoPractice, tvScorePictureComposition, ivRecordPictureComposition, ivRecordPlayPictureComposition, ivAutoPlayPictureComposition, pictureComposition);
                        if (isAutoPlay) {
                            ivAutoPlayPictureComposition.setImageResource(R.drawable.new_ic_toggle_sel);
                            int showTime = courseInfoPractices.get(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem()).getShowTime();

                            if (showTime > 0) {
                                ToastUtils.showLongToast("将在" + showTime + "秒后开始录音");
                            }

                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(taskMap.get(String.valueOf(((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.getCurrentItem())), showTime * 1000);
                        } else {
                            ivAutoPlayPictureComposition.setImageResource(R.drawable.new_ic_toggle_nor);
                        }

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    stopAudioPlay(position);

                                    if (isRecord) {
                                        stopRecord();
                                    } else {
                                        // The model answer is the reference text for the
                                        // evaluation.
                                        String pictureCompositionAnswer = pictureComposition.getAnswer();

                                        SkEgnManager.getInstance(context).startRecord("open.eval", pictureCompositionAnswer, 0, new OnRecordListener() {

                                            @Override
                                            public void onRecordStart() {

                                            }

                                            @Override
                                            public void onRecording(int volumeProportion, int millisecond) {

                                            }

                                            @Override
                                            public void onRecordEnd(String eval) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(eval);
                                                    LogUtil.e("返回json===>" + jsonObject.toString());

                                                    jsonObject.getString("audioUrl");

                                                    int overall = jsonObject.getJSONObject("result").getInt("overall");

                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);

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
                                        ivRecordPictureComposition.setImageResource(R.drawable.new_ic_recording);
                                        curIvRecord = ivRecordPictureComposition;
                                        curTvScore = tvScorePictureComposition;
                                        curCourseInfoPractice = finalCourseInfoPractice;
                                    }
                                }
                            }
                        };

                        ivRecordPictureComposition.setOnClickListener(onClickListener);

                        // Plays this page's recording, with the same file naming and stop rules as
                        // the reading page.
                        ivRecordPlayPictureComposition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    if (isAudioPlay)
                                        stopAudioPlay(position);

                                    if (isRecord)
                                        stopRecord();

                                    if (isRecordPlay) {
                                        stopAudioPlay(position);
                                    } else {
                                        String name = dataListBeans.get(0).getFileName();
                                        String[] split = name.split("\\.");
                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                        if (file.exists() && file.isFile()) {
                                            try {
                                                mRecordPlayer.reset();
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isRecordPlay = true;

                                                ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                curIvRecordPlay = ivRecordPlayPictureComposition;
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isRecordPlay = false;
                                                        ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_play_nor);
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

                        tvAllWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    ToastUtils.showShortToast("正在闯关模式下，请按照指示完成练习");
                                } else {
                                    listViewDialog.show();
                                    listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(pos);
                                            EventBus.getDefault().post(new PageChangeEvent(position));
                                            listViewDialog.hide();
                                        }
                                    });
                                }
                            }
                        });

                        // Same auto-play toggle as the word page, rebuilding this page's
                        // composition task.
                        llAutoPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAutoPlay) {
                                    isAutoPlay = false;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                        }
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isAutoPlay = true;
                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(false);
                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                        View view = container.getChildAt(containerPosition.get(i));
                                        if (view != null) {
                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);

                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_sel);
                                        }
                                    }

                                    if (finalCourseInfoPractice.getShowTime() > 0) {
                                        ToastUtils.showLongToast("将在" + finalCourseInfoPractice.getShowTime() + "秒后开始录音");
                                    }

                                    if (timer == null) {
                                        timer = new Timer();
                                    }

                                    newTaskPictureComposition(container, position, finalCourseInfoPractice, tvScorePictureComposition, ivRecordPictureComposition, ivRecordPlayPictureComposition, ivAutoPlayPictureComposition, pictureComposition);

                                    timer.schedule(taskMap.get(String.valueOf(position)), finalCourseInfoPractice.getShowTime() * 1000);
                                }
                            }
                        });

                        container.addView(itemView);
                        containerPosition.put(position, container.getChildCount() - 1);
                        break;
                    }
                }
            } else {
                // 没有类型的页面为成绩汇总页
                itemView = View.inflate(context, R.layout.item_course_info_practice_score, null);

                // Kept in a field so the list can be reached after the summary page is built.
                lvScore = (ListView) itemView.findViewById(R.id.lvScore);
                TextView tvScore = (TextView) itemView.findViewById(R.id.tvScore);

                // The total is the sum of the saved scores of pages 1 onward, not an average.
                // Pages without a data list or without a saved score add 0, e.g. 80, 60 and one
                // unscored page give 140.
                int totalScore = 0;
                // Starts at 1 to skip the start page.
                for (int i = 1; i < courseInfoPractices.size(); i++) {
                    List<CourseInfoPractice.DataListBean> practiceDataList = courseInfoPractices.get(i).getDataList();
                    if (practiceDataList != null) {
                        // Scores are looked up by the first data file name, the same key every
                        // page saves under.
                        Integer practiceScore = ((PassThroughEvaluationInfoActivity) context).scoreMap.get(practiceDataList.get(0).getFileName());
                        if (practiceScore != null) {
                            totalScore += practiceScore;
                        }
                    }
                }

                tvScore.setText(String.valueOf(totalScore));

                // The adapter is given the activity's live scoreMap, together with words and the
                // page list.
                this.adapter = new ScoreAdapter(context, ((PassThroughEvaluationInfoActivity) context).scoreMap, words, courseInfoPractices);
                lvScore.setAdapter(this.adapter);

                container.addView(itemView);
                containerPosition.put(position, container.getChildCount() - 1);
            }
        } else {
            // A cached page is returned exactly as first built. Its listeners, saved score,
            // counter and auto-play icon are not refreshed, and no auto-play task is scheduled for
            // it. On the summary page the total shown is the one computed when it was first built.
            itemView = container.getChildAt(containerPotion);
        }

        // null when depict matched none of the cases.
        return itemView;
    }

}
