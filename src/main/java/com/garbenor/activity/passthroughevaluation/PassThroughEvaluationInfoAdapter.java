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
import com.garbenor.activity.dailylearning.ConjunctionAdapter;
import com.garbenor.activity.dailylearning.SituationalDialogueAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
	public String matchName;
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
	
	public PassThroughEvaluationInfoAdapter(Context context, List<CourseInfoPractice> courseInfoPractices,String matchName,List<CourseInfoPractice> allCourseInfoPractices) {
		this.context = context;
		this.courseInfoPractices = courseInfoPractices;
		this.allCourseInfoPractices = allCourseInfoPractices;
		this.matchName = matchName;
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
        Integer childIndex = containerPosition.get(position);
        if (childIndex == null) {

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

                // The page JSON lies inside one data file. For example, with matchName "c1"
                // it is read from <match path>/c1.dat, starting at beginAddress, for length bytes.
                String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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

                        final ConjunctionAdapter conjunctionAdapter = new ConjunctionAdapter(context, conjunctionBeanList, matchName, allCourseInfoPractices, "PassThroughEvaluationInfoActivity");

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
                                    file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + bean.getAudio());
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

                                                String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                FileUtil.copyFile(bytes, bean.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + bean.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(bean.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, bean.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                            public void onRecording(int vadStatus, int soundIntensity) {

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

                                            String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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

                                            String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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

                                            String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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

                                            String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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

                                            String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + choosePic.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(choosePic.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, choosePic.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + chooseContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(chooseContent.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, chooseContent.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + fillContent.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(fillContent.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, fillContent.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + chooseRightOrWrong.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(chooseRightOrWrong.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, chooseRightOrWrong.getAudio(), FileUtil.getMatchPath(context, matchName));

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

                                String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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
                                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + readingAloud.getAudio());
                                        LogUtil.e(file.getAbsolutePath());
                                        if (!file.exists() || !file.isFile()) {
                                            for (CourseInfoPractice courseInfoPractice1 : allCourseInfoPractices) {

                                                if ((courseInfoPractice1.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                                    int beginAddress = courseInfoPractice1.getDataList().get(0).getBeginAddress();
                                                    int length = courseInfoPractice1.getDataList().get(0).getLength();

                                                    String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

                                                    byte[] bytes = FileUtil.getBytes(matchPath, beginAddress, length);

                                                    FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getMatchPath(context, matchName));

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
                                            public void onRecording(int vadStatus, int soundIntensity) {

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
                                            public void onRecording(int vadStatus, int soundIntensity) {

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

                                String matchPath = FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat";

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
                                            public void onRecording(int vadStatus, int soundIntensity) {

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
            itemView = container.getChildAt(childIndex);
        }

        // null when depict matched none of the cases.
        return itemView;
    }
    private static final String RECORD_PATH = "PassThroughEvaluationRecord";
    /**
     * Builds the auto-play chain for one picture-composition page and stores it in taskMap without
     * scheduling it. When run, it waits the page's showTime, starts recording, stops at each
     * "开始作答" child's showTime, then plays the recording one second later.
     */
    private void newTaskPictureComposition(ViewGroup container,int position,CourseInfoPractice courseInfoPractice, TextView tvScorePictureComposition, ImageView ivRecordPictureComposition, ImageView ivRecordPlayPictureComposition, ImageView ivPlayPictureComposition, PictureComposition pictureComposition) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TimerTask startTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 开始录音
                        SkEgnManager.getInstance(context).startRecord("word.eval", pictureComposition.getAnswer(), 0, new OnRecordListener() {
                            @Override
                            public void onRecordStart() {
                            }

                            @Override
                            public void onRecording(int vadStatus, int soundIntensity) {
                            }

                            @Override
                            public void onRecordEnd(String param) {
                                try {
                                    JSONObject jsonObj = new JSONObject(param);
                                    LogUtil.e("返回json===>" + jsonObj.toString());
                                    // The value is not kept, but getString throws when audioUrl is
                                    // absent, which skips the score update.
                                    jsonObj.getString("audioUrl");
                                    JSONObject jsonResult = jsonObj.getJSONObject("result");
                                    int score = jsonResult.getInt("overall");
                                    ((PassThroughEvaluationInfoActivity)context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(),score);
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
                        ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivRecordPictureComposition.setImageResource(R.drawable.new_ic_recording);
                            }
                        });
                        // Records this page's views and item as current so the record callback and
                        // stopRecord act on this page.
                        curIvRecord = ivRecordPictureComposition;
                        curTvScore = tvScorePictureComposition;
                        curCourseInfoPractice = courseInfoPractice;
                        // 找到对应的“开始作答”项，到时间后停止录音
                        for (final CourseInfoPractice updateCourseInfoPractice : allCourseInfoPractices) {
                            // parentId is checked for null before equals, but getDepict is
                            // expected to be non-null.
                            if (updateCourseInfoPractice.getParentId()!=null && updateCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                if (updateCourseInfoPractice.getDepict().equals("开始作答")) {
                                    // One stop-and-play task is scheduled for every matching
                                    // child, so two "开始作答" children would stop and play twice.
                                    final TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // 停止录音
                                            ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stopRecord();
                                                }
                                            });
                                            // 开始播放录音
                                            TimerTask playTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    File folder = new File((FileUtil.getExternalFilePath(context) + File.separator + RECORD_PATH + File.separator));
                                                    // The recording is named after the first data item's
                                                    // file name cut at the first dot; "a1.mp3" gives
                                                    // "a1", and a name without a dot is kept whole.
                                                    String fileName = courseInfoPractice.getDataList().get(0).getFileName().split("\\.")[0];
                                                    File fileRecord = new File(folder + File.separator + fileName);
                                                    // If the file is missing only a toast is shown. The
                                                    // pager then never advances, because only the
                                                    // completion listener moves to the next page.
                                                    if(fileRecord.exists() && fileRecord.isFile()){
                                                        try {
                                                            // The player may still hold an earlier page's
                                                            // source, and setDataSource needs the idle state
                                                            // that reset returns it to.
                                                            mRecordPlayer.reset();
                                                            mRecordPlayer.setDataSource(fileRecord.getAbsolutePath());
                                                            // prepare blocks until ready, which here happens on
                                                            // the timer thread rather than the UI thread.
                                                            mRecordPlayer.prepare();
                                                            mRecordPlayer.start();
                                                            isRecordPlay = true;
                                                            ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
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
                                                                    // 播放完毕把viewpager滚到下一页，最后一页则结束自动播放
                                                                    ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ivRecordPlayPictureComposition.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                            // Before the last page, auto play moves on. On the
                                                                            // last page it ends, pager scrolling is enabled
                                                                            // again and the timer is stopped.
                                                                            if (position < getCount() - 1) {
                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                            } else {
                                                                                isAutoPlay = false;
                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                // 把自动播放view的图标也变掉
                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                    if (view != null) {
                                                                                        ImageView ivAutoPlay = view.findViewById(R.id.ivAutoPlay);
                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                    }
                                                                                }
                                                                                // Cancelling drops any tasks still queued, and
                                                                                // setting it to null makes the pending chain skip
                                                                                // its schedule calls.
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
                                                    }else {
                                                        ((PassThroughEvaluationInfoActivity)context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                            }
                                                        });
                                                    }
                                                }
                                            };
                                            if (timer != null) {
                                                // Playback waits 1 s after the stop is posted, not
                                                // after stopRecord has finished.
                                                timer.schedule(playTask, 1 * 1000);
                                            }
                                        }
                                    };
                                    if (timer != null) {
                                        // The delay counts from the recording start. A child
                                        // showTime of 30 stops recording after 30 s, and playback
                                        // begins about 31 s after the start.
                                        timer.schedule(task, updateCourseInfoPractice.getShowTime() * 1000);
                                    }
                                }
                            }
                        }
                    }
                };
                // timer is set to null once auto play ends on the last page, so this check stops
                // the chain from scheduling further steps after that.
                if (timer != null) {
                    // showTime is in seconds; a showTime of 5 delays the recording start by 5000
                    // ms.
                    timer.schedule(startTask, courseInfoPractice.getShowTime() * 1000);
                }

            }
        };
        // Keyed by the position as a string, so building the same page again replaces its earlier
        // task in the map.
        taskMap.put(String.valueOf(position), task);
    }

    /**
     * Builds the auto-play task of a situational dialogue page and stores it in taskMap under its position.
     */
    private void newTaskSituationalDialogue(ViewGroup container, final int position, CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlaySituationalDialogue, final TextView tvScoreSituationalDialogue, final ImageView ivRecordSituationalDialogue, final ImageView ivRecordPlaySituationalDialogue, ImageView ivAutoPlaySituationalDialogue, SituationalDialogue situationalDialogue) {
        TimerTask taskSituationalDialogue = new TimerTask() {
            @Override
            public void run() {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Uses the first data item of this practice; an empty data list throws
                        // here.
                        String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                        String[] split = fileName.split("\\.");
                        // The recording is stored without an extension, so only the text before
                        // the first dot is kept. For example, "a1.mp3" becomes "a1".
                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                        if (file.exists() && file.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isRecordPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                    }
                                });
                                curIvRecordPlay = ivRecordPlaySituationalDialogue;
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isRecordPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivRecordPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                // After the recording plays, auto play moves to the
                                                // next page. On the last page auto play ends:
                                                // scrolling is turned back on, the auto-play icons
                                                // of pages from index 1 are reset and the timer is
                                                // stopped.
                                                if (position < getCount() - 1) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int j = 1; j < courseInfoPractices.size(); j++) {
                                                        // containerPosition gives the child index of a
                                                        // page's view. A null child means no view at that
                                                        // index, and it is skipped.
                                                        View childAt = container.getChildAt(containerPosition.get(j));
                                                        if (childAt != null) {
                                                            ImageView ivAutoPlaySituationalDialogue1 = (ImageView) childAt.findViewById(R.id.ivAutoPlay);
                                                            ivAutoPlaySituationalDialogue1.setImageResource(R.drawable.new_ic_toggle_nor);
                                                        }
                                                    }
                                                    // A cancelled Timer cannot schedule again, so it is
                                                    // dropped here and created anew when next needed.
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
                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                }
                            });
                        }
                    }
                };
                // The recording playback task is built first and passed along the chain, so it
                // runs only once the last entry is reached.
                playSituationalDialogue(0, task);
            }

            // Plays the dialogue entries one after another from index i, and each finished entry
            // starts the next. The last entry is never played itself. Reaching it schedules the
            // learner's recording 1000 ms later, and if timer is null nothing is scheduled.
            private void playSituationalDialogue(int i, final TimerTask taskRecordPlay) {
                if (i == situationalDialogue.getData().size() - 1) {
                    if (timer != null) {
                        timer.schedule(taskRecordPlay, 1000);
                    }
                    return;
                }
                final SituationalDialogue.DataBean dataBean = situationalDialogue.getData().get(i);
                // A "show" entry plays its audio and a "fill" entry opens a timed recording for
                // the learner's answer. Any other type does nothing, so the chain stops there.
                if (dataBean.getType().equals("show")) {
                    if (isRecordPlay) {
                        stopAudioPlay(position);
                    }
                    if (isRecord) {
                        stopRecord();
                    }
                    // While audio is already playing, this call only stops it and starts nothing,
                    // so the chain does not go past this entry.
                    if (isAudioPlay) {
                        stopAudioPlay(position);
                    } else {
                        File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + dataBean.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        if (file.exists() && file.isFile()) {
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                            }
                                        });
                                        if (i < situationalDialogue.getData().size() - 1) {
                                            playSituationalDialogue(i + 1, taskRecordPlay);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The audio file is not on disk yet. It is cut out of
                            // matchName.dat using the first data item's beginAddress and
                            // length, written under its own name in the match path, and then
                            // played. Only the first matching practice is used. With no match
                            // nothing plays and the chain stops.
                            for (CourseInfoPractice practice : allCourseInfoPractices) {
                                if (practice.getDataList() != null) {
                                    CourseInfoPractice.DataListBean dataListBean = practice.getDataList().get(0);
                                    if (dataListBean.getFileName().equals(dataBean.getAudio())) {
                                        int beginAddress = dataListBean.getBeginAddress();
                                        int length = dataListBean.getLength();
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(bytes, dataBean.getAudio(), FileUtil.getMatchPath(context, matchName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlaySituationalDialogue.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlaySituationalDialogue.setImageResource(R.drawable.sel_ic_essay_play);
                                                        }
                                                    });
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
                    // The first i children marked "开始作答" are skipped. For example, at i = 2 the
                    // third such child of this practice supplies the answer window.
                    int j = i;
                    for (CourseInfoPractice allCourseInfoPractice : allCourseInfoPractices) {
                        if (allCourseInfoPractice.getParentId() != null) {
                            if (allCourseInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                if (allCourseInfoPractice.getPromptText().equals("开始作答")) {
                                    if (j > 0) {
                                        j--;
                                        continue;
                                    }
                                    TimerTask taskFill = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The answers are joined with "|" to form the
                                            // reference text. For example, answers "yes" and "no"
                                            // give "yes|no".
                                            String contentData = "";
                                            for (SituationalDialogue.DataBean.ContentBean contentBean : dataBean.getContent()) {
                                                if (contentData.equals("")) {
                                                    contentData = contentBean.getAnswer();
                                                } else {
                                                    contentData = contentData + "|" + contentBean.getAnswer();
                                                }
                                            }
                                            OnRecordListener listener = new OnRecordListener() {
                                                @Override
                                                public void onRecordStart() {

                                                }

                                                @Override
                                                public void onRecording(int vadStatus, int soundIntensity) {

                                                }

                                                @Override
                                                public void onRecordEnd(String jsonObject) {
                                                    try {
                                                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                                                        LogUtil.e("返回json===>" + jsonObject1.toString());
                                                        // The value is unused, but getString throws when
                                                        // audioUrl is absent, so a result without it stores
                                                        // no score.
                                                        jsonObject1.getString("audioUrl");
                                                        JSONObject resultJson = jsonObject1.getJSONObject("result");
                                                        int overall = resultJson.getInt("overall");
                                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                        changeScore(container);
                                                        curTvScore.setVisibility(View.VISIBLE);
                                                        curTvScore.setText(String.valueOf(overall));
                                                        curCourseInfoPractice = null;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };
                                            SkEgnManager.getInstance(context).startRecord("choice.rec", contentData, 0, listener);
                                            isRecord = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivRecordSituationalDialogue.setImageResource(R.drawable.new_ic_recording);
                                                }
                                            });
                                            // These fields carry the active page's views and
                                            // practice to onRecordEnd, which runs after this task
                                            // returns.
                                            curIvRecord = ivRecordSituationalDialogue;
                                            curTvScore = tvScoreSituationalDialogue;
                                            curCourseInfoPractice = courseInfoPractice;
                                            TimerTask task = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            stopRecord();
                                                            if (i < situationalDialogue.getData().size() - 1) {
                                                                playSituationalDialogue(i + 1, taskRecordPlay);
                                                            }
                                                        }
                                                    });
                                                }
                                            };
                                            // timer may have been cancelled and cleared when the
                                            // last page finished, so it is created again before
                                            // scheduling.
                                            if (timer == null) {
                                                timer = new Timer();
                                            }
                                            // The answer window lasts getShowTime() seconds. For
                                            // example, showTime 5 stops the recording after 5000
                                            // ms and then moves on to entry i + 1.
                                            timer.schedule(task, allCourseInfoPractice.getShowTime() * 1000);
                                        }
                                    };
                                    if (timer == null) {
                                        timer = new Timer();
                                    }
                                    // Recording starts 1000 ms after a fill entry is reached.
                                    timer.schedule(taskFill, 1000);
                                }
                            }
                        }
                    }
                }
            }
        };
        // The task is stored here, not scheduled. Its key is the position as a string.
        taskMap.put(String.valueOf(position), taskSituationalDialogue);
    }

    /**
     * 跟读模块
     *
     * @param position                   当前模块position
     * @param courseInfoPractice         当前模块CourseInfoPractice
     * @param tvScoreReadingAloud        当前模块分数控件
     * @param ivRecordReadingAloud       当前模块录音按钮
     * @param ivRecordPlayReadingAloud   当前模块播放录音按钮
     * @param ivownAudioPlayReadingAloud 当前模块播放音频按钮
     * @param readingAloud               当前模块ReadingAloud
     */
    private void newTaskReadingAloud(ViewGroup container, int position, CourseInfoPractice courseInfoPractice, TextView tvScoreReadingAloud, ImageView ivRecordReadingAloud, ImageView ivRecordPlayReadingAloud, ImageView ivownAudioPlayReadingAloud, ReadingAloud readingAloud) {
        // Builds the auto-play chain for one reading-aloud page. It plays the module audio
        // (extracting it first if the file is absent), records the reader, stops after a
        // configured time, plays the recording back, then moves to the next page or ends auto-play
        // on the last one. Each stage is a separate task on the shared timer, and scheduling is
        // skipped once timer is null. context must be a PassThroughEvaluationInfoActivity, or
        // every cast below throws ClassCastException.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                    // Top-level practices have no parent and can never be children of this module.
                    if (childInfoPractice.getParentId() == null) {
                        continue;
                    }
                    if (childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        // The data list comes from the parent module, not the child, so every
                        // child is compared against the same first entry.
                        List<CourseInfoPractice.DataListBean> dataLists = courseInfoPractice.getDataList();
                        // get(0) requires the parent's data list to have at least one entry. The
                        // null check below only covers a null element.
                        CourseInfoPractice.DataListBean dataListBean = dataLists.get(0);
                        if (dataListBean != null) {
                            // Compares the child's depict with the first data file name up to its
                            // first dot. For example, "a1.mp3" gives "a1", and "a.b.mp3" gives
                            // only "a".
                            if (childInfoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                                File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + readingAloud.getAudio());
                                LogUtil.e(file.getAbsolutePath());
                                // ivAudioPlayMap must already hold an entry for this position.
                                // Otherwise the icon updates posted below get a null view.
                                ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                                // Both checks are needed so a directory at this path is not handed
                                // to the player. Any other case falls through to extraction.
                                if (file.exists() && file.isFile()) {
                                    try {
                                        // One player is shared by the module audio and the
                                        // recording playback. reset returns it to the idle state
                                        // that setDataSource requires, which also stops whatever
                                        // was playing.
                                        mRecordPlayer.reset();
                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                        // prepare blocks on the Timer thread. Timer runs its tasks
                                        // one at a time, so a slow prepare delays every other
                                        // stage queued on the same timer.
                                        mRecordPlayer.prepare();
                                        mRecordPlayer.start();
                                        isAudioPlay = true;
                                        final ImageView finalIvAudioPlay = ivAudioPlay;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Shows the pause icon while the module audio plays.
                                                finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                            }
                                        });
                                        // Each stage installs its own completion listener on the
                                        // shared player, and the latest one replaces the previous
                                        // one.
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                isAudioPlay = false;
                                                final ImageView finalIvAudioPlay = ivAudioPlay;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Restores the play icon before the recording stages
                                                        // are scheduled.
                                                        finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }
                                                });

                                                // After the module audio finishes, the child list is
                                                // searched again to find the stage that starts
                                                // recording.
                                                for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                    if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                        // When the audio file already existed, a single
                                                        // "开始作答" child controls both the start of recording
                                                        // and its length. The branch that extracts the audio
                                                        // uses "准备录音" and "开始录音" instead.
                                                        if (childInfoPractice.getDepict().equals("开始作答")) {
                                                            TimerTask taskStartRecord = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    // Starts a "word.eval" recording of the reading
                                                                    // text. The result comes back later through
                                                                    // onRecordEnd.
                                                                    SkEgnManager.getInstance(context).startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                        @Override
                                                                        public void onRecordStart() {
                                                                        }

                                                                        @Override
                                                                        public void onRecording(int vadStatus, int soundIntensity) {
                                                                        }

                                                                        @Override
                                                                        public void onRecordEnd(String content) {
                                                                            JSONObject json;
                                                                            try {
                                                                                json = new JSONObject(content);
                                                                                LogUtil.e("返回json===>" + json.toString());
                                                                                // The value is discarded, but getString throws
                                                                                // JSONException when "audioUrl" is absent. In that
                                                                                // case no score is stored and the score view is left
                                                                                // unchanged.
                                                                                json.getString("audioUrl");
                                                                                JSONObject jsonResult = json.getJSONObject("result");
                                                                                int overall = jsonResult.getInt("overall");
                                                                                ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), overall);
                                                                                // changeScore runs only after scoreMap holds the new
                                                                                // score.
                                                                                changeScore(container);
                                                                                curTvScore.setVisibility(View.VISIBLE);
                                                                                curTvScore.setText(String.valueOf(overall));
                                                                                // Cleared after a successful result, so the next
                                                                                // result has to follow a new recording that assigns
                                                                                // it again. On a JSONException it stays set.
                                                                                curCourseInfoPractice = null;
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });

                                                                    // Marks recording as running and switches the record
                                                                    // button to its recording icon.
                                                                    isRecord = true;
                                                                    final ImageView finalIvRecord = ivRecordReadingAloud;
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            finalIvRecord.setImageResource(R.drawable.new_ic_recording);
                                                                        }
                                                                    });
                                                                    // These fields are assigned after startRecord is
                                                                    // called, and onRecordEnd reads them. If another
                                                                    // module starts recording before this result
                                                                    // arrives, it overwrites them, and the score lands
                                                                    // on that module's view and key.
                                                                    curIvRecord = finalIvRecord;
                                                                    curTvScore = tvScoreReadingAloud;
                                                                    curCourseInfoPractice = courseInfoPractice;
                                                                    for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                                        if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                            if (childInfoPractice.getDepict().equals("开始作答")) {
                                                                                TimerTask taskStopRecord = new TimerTask() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                            public void run() {
                                                                                                // stopRecord is only posted to the UI thread, so
                                                                                                // playback is not attempted right away. The check
                                                                                                // for the recorded file runs in a task 1000 ms
                                                                                                // later.
                                                                                                stopRecord();
                                                                                            }
                                                                                        });

                                                                                        TimerTask taskPlayRecord = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                // The recording is looked for under
                                                                                                // PassThroughEvaluationRecord, named by the first
                                                                                                // data file name up to its first dot. For example,
                                                                                                // "q3.mp3" gives
                                                                                                // ".../PassThroughEvaluationRecord/q3", with no
                                                                                                // extension.
                                                                                                String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                                                                                                String[] split = fileName.split("\\.");
                                                                                                File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                                // If the recording is missing, only a toast is
                                                                                                // shown. No completion listener is installed, so
                                                                                                // auto-play never moves past this page.
                                                                                                if (file.exists() && file.isFile()) {
                                                                                                    try {
                                                                                                        mRecordPlayer.reset();
                                                                                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                        mRecordPlayer.prepare();
                                                                                                        mRecordPlayer.start();
                                                                                                        isRecordPlay = true;
                                                                                                        final ImageView finalIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                finalIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                            }
                                                                                                        });
                                                                                                        // Remembers the playback button of the page whose
                                                                                                        // recording is now playing.
                                                                                                        curIvRecordPlay = finalIvRecordPlay;
                                                                                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                            @Override
                                                                                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                                isRecordPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    @Override
                                                                                                                    public void run() {
                                                                                                                        ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                        // The pager advances until the last page. With
                                                                                                                        // getCount() of 5, positions 0 to 3 move on, and
                                                                                                                        // position 4 ends auto-play.
                                                                                                                        if ((position) < getCount() - 1) {
                                                                                                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                        } else {
                                                                                                                            /**
                                                                                                                             * 滚动完毕，设置全文滚动标志位
                                                                                                                             */
                                                                                                                            isAutoPlay = false;
                                                                                                                            /**
                                                                                                                             * 滚动完毕，允许viewPager滚动
                                                                                                                             */
                                                                                                                            ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);

                                                                                                                            // Starts at index 1, so the first practice's
                                                                                                                            // auto-play icon is not reset. Every index from 1 to
                                                                                                                            // size - 1 needs an entry in containerPosition,
                                                                                                                            // because a missing entry cannot be unboxed.
                                                                                                                            // Children the container no longer holds come back
                                                                                                                            // null and are skipped.
                                                                                                                            for (int index = 1; index < courseInfoPractices.size(); index++
                                                                                                                                    ) {
                                                                                                                                View child = container.getChildAt(containerPosition.get(index));
                                                                                                                                if (child == null) {
                                                                                                                                    continue;
                                                                                                                                }
                                                                                                                                // Each remaining child is expected to contain an
                                                                                                                                // ivAutoPlay view.
                                                                                                                                ImageView ivAutoPlay = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                                                                ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                            }

                                                                                                                            // Once cancelled, Timer.schedule throws
                                                                                                                            // IllegalStateException. Setting timer to null here
                                                                                                                            // makes every later "timer != null" check skip
                                                                                                                            // scheduling instead of throwing. Stages still
                                                                                                                            // pending on the cancelled timer are dropped.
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
                                                                                                        // A failed playback is only logged. No listener is
                                                                                                        // installed, so the pager does not advance.
                                                                                                        e.printStackTrace();
                                                                                                    }
                                                                                                } else {
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }
                                                                                        };

                                                                                        // The timer may have been cancelled and cleared by
                                                                                        // another page reaching the end; the null check then
                                                                                        // drops this stage.
                                                                                        if (timer != null) {
                                                                                            timer.schedule(taskPlayRecord, 1000);
                                                                                        }
                                                                                    }
                                                                                };

                                                                                if (timer != null) {
                                                                                    // The recording length is this child's showTime in
                                                                                    // seconds. A value of 8 gives 8000 ms between
                                                                                    // starting the recording and stopping it.
                                                                                    timer.schedule(taskStopRecord, childInfoPractice.getShowTime() * 1000);
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            };

                                                            if (timer != null) {
                                                                // Recording starts 1000 ms after the module audio
                                                                // ends. It is stopped after the "开始作答" child's
                                                                // showTime seconds, and the recording is played 1000
                                                                // ms after that. With a showTime of 10, playback
                                                                // starts 1 s + 10 s + 1 s = 12 s after the audio
                                                                // ends.
                                                                timer.schedule(taskStartRecord, 1000);
                                                            }
                                                            // Only the first "开始作答" child schedules a recording.
                                                            // Without the break, each further match would start
                                                            // another recording chain on the same player and
                                                            // views.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        // If the module audio cannot be played, only a log line
                                        // remains, and no recording stage is scheduled.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The audio file is not on disk yet. It is cut out of the
                                    // course .dat file, written next to the other module files
                                    // under the name from readingAloud, and then played.
                                    for (CourseInfoPractice tempCourseInfoPractice : allCourseInfoPractices) {
                                        // A practice matches when its depict plus ".mp3" equals
                                        // the audio name. For example, depict "w1" matches audio
                                        // "w1.mp3".
                                        if ((tempCourseInfoPractice.getDepict() + ".mp3").equals(readingAloud.getAudio())) {
                                            int beginAddress = tempCourseInfoPractice.getDataList().get(0).getBeginAddress();
                                            int length = tempCourseInfoPractice.getDataList().get(0).getLength();
                                            // Reads length bytes starting at beginAddress from
                                            // <matchName>.dat in the course folder. Both
                                            // numbers come from the first data entry, so that list
                                            // must not be empty.
                                            byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length);
                                            FileUtil.copyFile(bytes, readingAloud.getAudio(), FileUtil.getMatchPath(context, matchName));
                                            try {
                                                mRecordPlayer.reset();
                                                // file was built from the same folder and audio name
                                                // that copyFile writes to, so it now points at the
                                                // extracted copy.
                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                mRecordPlayer.prepare();
                                                mRecordPlayer.start();
                                                isAudioPlay = true;
                                                final ImageView finalIvAudioPlay = ivAudioPlay;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                    }
                                                });
                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                        isAudioPlay = false;
                                                        final ImageView finalIvAudioPlay = ivAudioPlay;
                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                            }
                                                        });

                                                        // Same as the branch above: after the extracted
                                                        // audio ends, look for the child that starts
                                                        // recording.
                                                        for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                            if (childInfoPractice.getParentId() != null && childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                // This branch waits for a "准备录音" child before
                                                                // recording, and the "开始录音" child sets how long the
                                                                // recording lasts.
                                                                if (childInfoPractice.getDepict().equals("准备录音")) {
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // This uses the parent module's showTime, not the
                                                                            // "准备录音" child's, so the toast matches the delay
                                                                            // given to taskStartRecord below.
                                                                            ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                                        }
                                                                    });
                                                                    TimerTask taskStartRecord = new TimerTask() {
                                                                        @Override
                                                                        public void run() {
                                                                            SkEgnManager.getInstance(context).startRecord("word.eval", readingAloud.getContent(), 0, new OnRecordListener() {
                                                                                @Override
                                                                                public void onRecordStart() {
                                                                                }

                                                                                @Override
                                                                                public void onRecording(int vadStatus, int soundIntensity) {
                                                                                }

                                                                                @Override
                                                                                public void onRecordEnd(String content) {
                                                                                    JSONObject json;
                                                                                    try {
                                                                                        json = new JSONObject(content);
                                                                                        LogUtil.e("返回json===>" + json.toString());
                                                                                        json.getString("audioUrl");
                                                                                        JSONObject jsonResult = json.getJSONObject("result");
                                                                                        int overall = jsonResult.getInt("overall");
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
                                                                            final ImageView finalIvRecord = ivRecordReadingAloud;
                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    finalIvRecord.setImageResource(R.drawable.new_ic_recording);
                                                                                }
                                                                            });
                                                                            // Set after startRecord, as in the other branch.
                                                                            // onRecordEnd reads them when the result arrives.
                                                                            curIvRecord = finalIvRecord;
                                                                            curTvScore = tvScoreReadingAloud;
                                                                            curCourseInfoPractice = courseInfoPractice;
                                                                            for (CourseInfoPractice childInfoPractice : allCourseInfoPractices) {
                                                                                if (childInfoPractice.getParentId() == null) {
                                                                                    continue;
                                                                                }
                                                                                if (childInfoPractice.getParentId().equals(courseInfoPractice.getId())) {
                                                                                    // The "开始录音" child sets the recording length. Every
                                                                                    // matching child schedules its own stop stage.
                                                                                    if (childInfoPractice.getDepict().equals("开始录音")) {
                                                                                        TimerTask taskStopRecord = new TimerTask() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                    public void run() {
                                                                                                        // stopRecord is posted to the UI thread. The
                                                                                                        // playback check runs 1000 ms later.
                                                                                                        stopRecord();
                                                                                                    }
                                                                                                });

                                                                                                TimerTask taskPlayRecord = new TimerTask() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        // The same recording path as in the other branch:
                                                                                                        // the first data file name up to its first dot,
                                                                                                        // under PassThroughEvaluationRecord.
                                                                                                        String fileName = courseInfoPractice.getDataList().get(0).getFileName();
                                                                                                        String[] split = fileName.split("\\.");
                                                                                                        File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                                        // A missing recording shows a toast and leaves
                                                                                                        // auto-play stuck on this page.
                                                                                                        if (file.exists() && file.isFile()) {
                                                                                                            try {
                                                                                                                mRecordPlayer.reset();
                                                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                                                mRecordPlayer.prepare();
                                                                                                                mRecordPlayer.start();
                                                                                                                isRecordPlay = true;
                                                                                                                final ImageView finalIvRecordPlay = ivRecordPlayReadingAloud;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                    @Override
                                                                                                                    public void run() {
                                                                                                                        finalIvRecordPlay.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                                    }
                                                                                                                });
                                                                                                                curIvRecordPlay = finalIvRecordPlay;
                                                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                    @Override
                                                                                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                                        isRecordPlay = false;
                                                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                ivRecordPlayReadingAloud.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                                                // The same end-of-page handling as the branch for an
                                                                                                                                // existing audio file: advance, or on the last page
                                                                                                                                // stop auto-play.
                                                                                                                                if ((position) < getCount() - 1) {
                                                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                                                } else {
                                                                                                                                    /**
                                                                                                                                     * 滚动完毕，设置全文滚动标志位
                                                                                                                                     */
                                                                                                                                    isAutoPlay = false;
                                                                                                                                    /**
                                                                                                                                     * 滚动完毕，允许viewPager滚动
                                                                                                                                     */
                                                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);

                                                                                                                                    // Index 0 is skipped. containerPosition must hold
                                                                                                                                    // every index from 1 to size - 1.
                                                                                                                                    for (int index = 1; index < courseInfoPractices.size(); index++
                                                                                                                                            ) {
                                                                                                                                        View child = container.getChildAt(containerPosition.get(index));
                                                                                                                                        if (child == null) {
                                                                                                                                            continue;
                                                                                                                                        }
                                                                                                                                        ImageView ivAutoPlay = (ImageView) child.findViewById(R.id.ivAutoPlay);
                                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                                    }

                                                                                                                                    // Cancel and clear together, so later null checks
                                                                                                                                    // skip scheduling instead of hitting a cancelled
                                                                                                                                    // timer.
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
                                                                                                                // Only logged; the pager stays on this page.
                                                                                                                e.printStackTrace();
                                                                                                            }
                                                                                                        } else {
                                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    }
                                                                                                };

                                                                                                // Skipped once the timer has been cleared at the end
                                                                                                // of auto-play.
                                                                                                if (timer != null) {
                                                                                                    timer.schedule(taskPlayRecord, 1000);
                                                                                                }
                                                                                            }
                                                                                        };

                                                                                        if (timer != null) {
                                                                                            // In this branch the recording length comes from the
                                                                                            // "开始录音" child's showTime. A value of 15 stops
                                                                                            // recording 15000 ms after it starts, and playback
                                                                                            // follows 1000 ms later.
                                                                                            timer.schedule(taskStopRecord, childInfoPractice.getShowTime() * 1000);
                                                                                        }
                                                                                    }

                                                                                }
                                                                            }

                                                                        }
                                                                    };

                                                                    if (timer != null) {
                                                                        // The delay is the parent module's showTime, the
                                                                        // same number the toast above announces. A showTime
                                                                        // of 3 starts recording 3000 ms after the extracted
                                                                        // audio ends.
                                                                        timer.schedule(taskStartRecord, courseInfoPractice.getShowTime() * 1000);
                                                                    }
                                                                    // Only the first "准备录音" child schedules a recording
                                                                    // chain.
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // A failed playback of the extracted audio schedules
                                                // no recording.
                                                e.printStackTrace();
                                            }
                                            // Only the first matching practice is extracted. If
                                            // none matches, nothing plays, the icon stays as it
                                            // was, and no recording stage is scheduled.
                                            break;
                                        }
                                    }
                                }
                                // Stops at the first child whose depict matches, so the audio is
                                // played at most once per run.
                                break;
                            }
                        }
                    }
                }
            }
        };

        // The task is only built and registered under the position string; nothing here schedules
        // it. A later call for the same position replaces the earlier entry.
        taskMap.put(String.valueOf(position), timerTask);
    }

    /**
     * Builds the page's TimerTask for a right-or-wrong question. It plays the question's audio,
     * extracting it from the course .dat file first if needed, and then drives auto-play forward.
     * The task runs on the Timer thread, so every view change is posted with runOnUiThread, and
     * context must be a PassThroughEvaluationInfoActivity or the casts fail.
     */
    private void newTaskRightOrWrong(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayChooseRightOrWrong, final ChooseRightOrWrong chooseRightOrWrong) {
        TimerTask taskChooseRightOrWrong = new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < allCourseInfoPractices.size(); i++) {
                    CourseInfoPractice infoPractice = allCourseInfoPractices.get(i);
                    // Looks for a child practice of this page's practice. The clip is played only
                    // when that child's depict equals the page's data file name without its
                    // extension.
                    if (infoPractice.getParentId() != null && infoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        // Only the first data entry is used, and an empty data list throws before
                        // the null check is reached.
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        // Only the part before the first dot is compared, so "q3.mp3" gives "q3"
                        // and "a.b.mp3" gives "a". The comparison is exact and case-sensitive.
                        if (null != dataListBean && infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            String audioFilePath = FileUtil.getMatchPath(context, matchName) + File.separator + chooseRightOrWrong.getAudio();
                            File fileRightOrWrongRecodeFile = new File(audioFilePath);
                            LogUtil.e(fileRightOrWrongRecodeFile.getAbsolutePath());
                            if (!fileRightOrWrongRecodeFile.exists() || !fileRightOrWrongRecodeFile.isFile()) {
                                // Audio not extracted yet: cut it out of the course .dat file first
                                for (int m = 0; m < allCourseInfoPractices.size(); m++) {
                                    CourseInfoPractice infoPractice2 = allCourseInfoPractices.get(m);
                                    // The clip's source is found by name: a practice whose depict
                                    // is "q3" matches the audio "q3.mp3". Its first data entry
                                    // gives the byte range inside the .dat file.
                                    if ((infoPractice2.getDepict() + ".mp3").equals(chooseRightOrWrong.getAudio())) {
                                        int beginAddress = infoPractice2.getDataList().get(0).getBeginAddress();
                                        int length = infoPractice2.getDataList().get(0).getLength();
                                        // Reads the range given by beginAddress and length from
                                        // <matchName>.dat in the match directory.
                                        byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(bytes, chooseRightOrWrong.getAudio(), FileUtil.getMatchPath(context, matchName));
                                        try {
                                            // reset() puts the shared player back into the idle
                                            // state that setDataSource requires after an earlier
                                            // clip. prepare() blocks, but this task runs on the
                                            // Timer thread, not the UI thread.
                                            mRecordPlayer.reset();
                                            // This File object was created before extraction, yet
                                            // it already names the extracted clip, because
                                            // copyFile writes the audio name into the same match
                                            // directory. For course "c1" and audio "q3.mp3", the
                                            // bytes come from <match dir>/c1.dat and land in
                                            // <match dir>/q3.mp3.
                                            mRecordPlayer.setDataSource(fileRightOrWrongRecodeFile.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                            // Auto-play advances one page when a clip finishes.
                                                            // Only the last page ends the run, for example with
                                                            // 5 pages the run ends on position 4.
                                                            if (position < (getCount() - 1)) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                // Ends auto-play. The flag is cleared and manual
                                                                // swiping is switched back on, so the user can move
                                                                // between pages again.
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                // Starts at 1, so page 0's toggle icon is left
                                                                // alone. Every position from 1 to size-1 needs an
                                                                // entry in containerPosition, because get(q) is
                                                                // unboxed to an int child index.
                                                                for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                                    View containerView = container.getChildAt(containerPosition.get(q));
                                                                    if (containerView != null) {
                                                                        ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                    }
                                                                }
                                                                // A cancelled Timer cannot take new tasks. Setting
                                                                // it to null tells later code to create a fresh one
                                                                // before scheduling again.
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
                                        // Returning ends the whole task, so at most one clip plays
                                        // per run, even if later practices would also match.
                                        return;
                                    }
                                }
                                // No practice matched the audio name, so nothing plays. The icon
                                // stays unchanged and auto-play does not advance from this page.
                                return;
                            }
                            // The clip is already on disk, so it is played directly. From here the
                            // steps are the same as after extraction.
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(fileRightOrWrongRecodeFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlayChooseRightOrWrong.setImageResource(R.drawable.sel_ic_essay_play);
                                                if (position < (getCount() - 1)) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                        View containerView = container.getChildAt(containerPosition.get(q));
                                                        if (containerView != null) {
                                                            ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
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
                            return;
                        }
                    }
                }
            }
        };
        // Tasks are keyed by the page position as a String. A later put for the same position
        // replaces the stored task, including one of the other question type.
        taskMap.put(String.valueOf(position), taskChooseRightOrWrong);
    }

    /**
     * Same flow as the right-or-wrong task, but the clip name comes from the fill-in question's
     * audio. The pause icon, completion handling and end-of-run reset are identical.
     */
    private void newTaskFillContent(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice, final ImageView ivAudioPlayFillContent, final FillContent fillContent) {
        TimerTask taskFillContent = new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < allCourseInfoPractices.size(); i++) {
                    CourseInfoPractice infoPractice = allCourseInfoPractices.get(i);
                    if (infoPractice.getParentId() != null && infoPractice.getParentId().equals(courseInfoPractice.getId())) {
                        CourseInfoPractice.DataListBean dataListBean = courseInfoPractice.getDataList().get(0);
                        if (null != dataListBean && infoPractice.getDepict().equals(dataListBean.getFileName().split("\\.")[0])) {
                            String audioFilePath = FileUtil.getMatchPath(context, matchName) + File.separator + fillContent.getAudio();
                            File fileFillContentRecodeFile = new File(audioFilePath);
                            LogUtil.e(fileFillContentRecodeFile.getAbsolutePath());
                            if (!fileFillContentRecodeFile.exists() || !fileFillContentRecodeFile.isFile()) {
                                // Audio not extracted yet: cut it out of the course .dat file first
                                for (int m = 0; m < allCourseInfoPractices.size(); m++) {
                                    CourseInfoPractice infoPractice2 = allCourseInfoPractices.get(m);
                                    if ((infoPractice2.getDepict() + ".mp3").equals(fillContent.getAudio())) {
                                        int beginAddress = infoPractice2.getDataList().get(0).getBeginAddress();
                                        int length = infoPractice2.getDataList().get(0).getLength();
                                        byte[] datAudioAll = FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length);
                                        FileUtil.copyFile(datAudioAll, fillContent.getAudio(), FileUtil.getMatchPath(context, matchName));
                                        try {
                                            mRecordPlayer.reset();
                                            mRecordPlayer.setDataSource(fileFillContentRecodeFile.getAbsolutePath());
                                            mRecordPlayer.prepare();
                                            mRecordPlayer.start();
                                            isAudioPlay = true;
                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                                }
                                            });
                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isAudioPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                            if (position < (getCount() - 1)) {
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                            } else {
                                                                isAutoPlay = false;
                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                                    View containerView = container.getChildAt(containerPosition.get(q));
                                                                    if (containerView != null) {
                                                                        ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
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
                                        return;
                                    }
                                }
                                return;
                            }
                            try {
                                mRecordPlayer.reset();
                                mRecordPlayer.setDataSource(fileFillContentRecodeFile.getAbsolutePath());
                                mRecordPlayer.prepare();
                                mRecordPlayer.start();
                                isAudioPlay = true;
                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAudioPlayFillContent.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                    }
                                });
                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isAudioPlay = false;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivAudioPlayFillContent.setImageResource(R.drawable.sel_ic_essay_play);
                                                if (position < (getCount() - 1)) {
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                } else {
                                                    isAutoPlay = false;
                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                    for (int q = 1; q < courseInfoPractices.size(); q++) {
                                                        View containerView = container.getChildAt(containerPosition.get(q));
                                                        if (containerView != null) {
                                                            ImageView ivAutoPlay = (ImageView) containerView.findViewById(R.id.ivAutoPlay);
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
                            return;
                        }
                    }
                }
            }
        };
        // Stored under the same key space as the right-or-wrong tasks, so only one task per
        // position survives.
        taskMap.put(String.valueOf(position), taskFillContent);
    }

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
                                    final File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + chooseContent.getAudio());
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
                                                // <matchName>.dat in the match directory and
                                                // writes them under the audio name, so the file
                                                // built above now exists. For example, beginAddress
                                                // 2048 and length 512 copy bytes 2048 through 2559.
                                                FileUtil.copyFile(FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length), chooseContent.getAudio(), FileUtil.getMatchPath(context, matchName));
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
                                    final File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + choosePic.getAudio());
                                    LogUtil.e(file.getAbsolutePath());
                                    // A missing clip is first cut out of the .dat archive, exactly
                                    // as in the ChooseContent task.
                                    if (!file.exists() || !file.isFile()) {
                                        // Extract the missing audio clip from the course's .dat archive
                                        for (CourseInfoPractice f : allCourseInfoPractices) {
                                            if ((f.getDepict() + ".mp3").equals(choosePic.getAudio())) {
                                                int beginAddress = f.getDataList().get(0).getBeginAddress();
                                                int length = f.getDataList().get(0).getLength();
                                                FileUtil.copyFile(FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length), choosePic.getAudio(), FileUtil.getMatchPath(context, matchName));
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

    // Plays the word audio, then records the evaluation and plays the recording back on the shared timer
    private void newTaskWord(final ViewGroup container, final int position, final CourseInfoPractice courseInfoPractice
            , final TextView tvScoreWord, final ImageView ivRecordWord, final ImageView ivRecordPlayWord, final ImageView ivAudioPlay, final Word word) {
        TimerTask wordTask = new TimerTask() {
            @Override
            public void run() {
                // Child steps are the practices whose parentId equals this practice's id. Items
                // with a null parentId are skipped.
                for (CourseInfoPractice item2 : allCourseInfoPractices) {
                    if (item2.getParentId() == null || !item2.getParentId().equals(courseInfoPractice.getId())) {
                        continue;
                    }
                    // getDataList must hold at least one element, or get(0) throws
                    // IndexOutOfBoundsException.
                    CourseInfoPractice.DataListBean matchFileName = courseInfoPractice.getDataList().get(0);
                    // A child step matches when its depict equals the first data file name cut at
                    // the first dot. For example, "lesson1.mp3" matches a depict of "lesson1".
                    // Depict must not be null, or equals throws.
                    if (matchFileName != null && item2.getDepict().equals(matchFileName.getFileName().split("\\.")[0])) {
                        final File file = new File(FileUtil.getMatchPath(context, matchName) + File.separator + word.getAudio());
                        LogUtil.e(file.getAbsolutePath());
                        // This shadows the ivAudioPlay parameter with the icon registered for this
                        // page. If ivAudioPlayMap has no entry for the position, the UI runnables
                        // below get null and throw.
                        ImageView ivAudioPlay = ivAudioPlayMap.get(String.valueOf(position));
                        // If the word audio is not yet on disk, it is cut out of the course .dat
                        // file and written to the same path that file points to. After the copy,
                        // the same File object can be played.
                        if (!file.exists() || !file.isFile()) {

                            //DAT文件中截取
                            for (CourseInfoPractice item3 : allCourseInfoPractices) {
                                // Audio names carry a ".mp3" suffix that depict lacks. Audio
                                // "a.mp3" matches the item whose depict is "a".
                                if ((item3.getDepict() + ".mp3").equals(word.getAudio())) {
                                    int beginAddress = item3.getDataList().get(0).getBeginAddress();
                                    int length = item3.getDataList().get(0).getLength();
                                    // This reads length bytes starting at beginAddress from
                                    // <matchName>.dat in the match folder. For example,
                                    // beginAddress 2048 and length 512 give bytes 2048 to 2559.
                                    byte[] bytes = FileUtil.getBytes(FileUtil.getMatchPath(context, matchName) + File.separator + matchName + ".dat", beginAddress, length);
                                    FileUtil.copyFile(bytes, word.getAudio(), FileUtil.getMatchPath(context, matchName));


                                    try {
                                        // One MediaPlayer serves both word audio and recording
                                        // playback. reset returns it to the idle state, so
                                        // setDataSource is legal even mid-playback, and it stops
                                        // whatever was playing. prepare is synchronous, so it
                                        // blocks this timer thread rather than the UI thread.
                                        mRecordPlayer.reset();
                                        mRecordPlayer.setDataSource(file.getAbsolutePath());
                                        mRecordPlayer.prepare();
                                        mRecordPlayer.start();
                                        isAudioPlay = true;
                                        final ImageView finalIvAudioPlay = ivAudioPlay;
                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                            }

                                        });

                                        // Each play replaces the shared player's completion
                                        // listener. The chain only moves to the recording step
                                        // from this listener, after the word audio ends.
                                        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                isAudioPlay = false;
                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                                    }

                                                });

                                                for (CourseInfoPractice item4 : allCourseInfoPractices) {
                                                    if (item4.getParentId() == null || !item4.getParentId().equals(courseInfoPractice.getId())) {
                                                        continue;
                                                    }
                                                    // Only the first child named 准备录音 is used; the break
                                                    // below stops the search.
                                                    if (item4.getDepict().equals("准备录音")) {
                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The toast shows the parent practice's showTime,
                                                                // which is the same value used for the delay below.
                                                                ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                            }
                                                        });
                                                        TimerTask taskStartRecord = new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0
                                                                        , new OnRecordListener() {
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
                                                                                    // The value is discarded, but getString throws
                                                                                    // JSONException when "audioUrl" is absent, so no
                                                                                    // score is stored for such a result.
                                                                                    jsonObject.getString("audioUrl");
                                                                                    // The score is read from result.overall. It is filed
                                                                                    // under the first data file name of the
                                                                                    // curCourseInfoPractice field, not of the captured
                                                                                    // courseInfoPractice.
                                                                                    final int score = jsonObject.getJSONObject("result").getInt("overall");
                                                                                    ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
                                                                                    //改变分数
                                                                                    changeScore(container);

                                                                                    curTvScore.setVisibility(View.VISIBLE);
                                                                                    curTvScore.setText(String.valueOf(score));
                                                                                    // Clearing must come after the scoreMap put above,
                                                                                    // which dereferences this field.
                                                                                    curCourseInfoPractice = null;
                                                                                } catch (JSONException e) {
                                                                                    // A parse failure is only logged. No score is shown,
                                                                                    // and curCourseInfoPractice keeps its value.
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });

                                                                isRecord = true;
                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                                    }
                                                                });

                                                                // These fields name the views and practice of the
                                                                // recording in progress. They are assigned after
                                                                // startRecord has returned.
                                                                curIvRecord = ivRecordWord;
                                                                curTvScore = tvScoreWord;
                                                                curCourseInfoPractice = courseInfoPractice;
                                                                for (CourseInfoPractice practice : allCourseInfoPractices) {
                                                                    if (practice.getParentId() == null || !practice.getParentId().equals(courseInfoPractice.getId())) {
                                                                        continue;
                                                                    }
                                                                    if ("开始录音".equals(practice.getDepict())) {
                                                                        TimerTask taskStopRecord = new TimerTask() {
                                                                            @Override
                                                                            public void run() {
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // stopRecord is posted to the UI thread; this timer
                                                                                        // thread does not wait for it to run.
                                                                                        stopRecord();
                                                                                    }
                                                                                });

                                                                                TimerTask taskPlayRecord = new TimerTask() {
                                                                                    @Override
                                                                                    public void run() {

                                                                                        String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                                        // The recording path is external
                                                                                        // files/PassThroughEvaluationRecord/<first data file
                                                                                        // name up to the first dot>. For example,
                                                                                        // "lesson1.mp3" gives
                                                                                        // .../PassThroughEvaluationRecord/lesson1.
                                                                                        final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                                        // In this branch a missing recording still resets
                                                                                        // the icon and advances or ends auto-play, so the
                                                                                        // sequence goes on.
                                                                                        if (!file.exists() || !file.isFile()) {
                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                                    isRecordPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);

                                                                                                            // Pages before the last move on to the next page.
                                                                                                            // Only the last page ends auto-play.
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {
                                                                                                                isAutoPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Pages start at 1. containerPosition must hold an
                                                                                                                // entry for every i from 1 to size - 1, or unboxing
                                                                                                                // the missing value throws NullPointerException.
                                                                                                                // getChildAt gives null for an index out of range,
                                                                                                                // which the check below skips.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (view != null) {
                                                                                                                        ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }

                                                                                                                if (timer != null) {
                                                                                                                    // A cancelled Timer throws IllegalStateException on
                                                                                                                    // schedule. Setting the field to null lets the timer
                                                                                                                    // != null guards stop any step still pending.
                                                                                                                    timer.cancel();
                                                                                                                    timer = null;
                                                                                                                }
                                                                                                            }
                                                                                                        }

                                                                                                    });


                                                                                                }
                                                                                            });


                                                                                            return;
                                                                                        }

                                                                                        try {
                                                                                            mRecordPlayer.reset();
                                                                                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                            mRecordPlayer.prepare();
                                                                                            mRecordPlayer.start();
                                                                                            isRecordPlay = true;
                                                                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                                }

                                                                                            });

                                                                                            // This records which page's playback icon belongs to
                                                                                            // the recording now playing.
                                                                                            curIvRecordPlay = ivRecordPlayWord;
                                                                                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                @Override
                                                                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                    isRecordPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                            //题目间的循环切换
                                                                                                            if (position < getCount() - 1) {
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                            } else {

                                                                                                                isAutoPlay = false;
                                                                                                                ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                                // Same reset of the auto-play toggles as in the
                                                                                                                // missing-file path. Each index from 1 upward needs
                                                                                                                // an entry in containerPosition.
                                                                                                                for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                                    View view = container.getChildAt(containerPosition.get(i));
                                                                                                                    if (view != null) {
                                                                                                                        ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                                        ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                                    }
                                                                                                                }

                                                                                                                // Cancel and null together, so later guards skip
                                                                                                                // scheduling on the dead timer.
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
                                                                                };
                                                                                if (timer != null) {
                                                                                    // Playback is tried 1000 ms after the stop is
                                                                                    // posted. If the recording file is not there by
                                                                                    // then, the missing-file path below runs.
                                                                                    timer.schedule(taskPlayRecord, 1000);
                                                                                }

                                                                            }
                                                                        };
                                                                        if (timer != null) {
                                                                            // The recording lasts for the showTime of the 开始录音
                                                                            // child, counted from when recording started. A
                                                                            // showTime of 5 stops it after 5000 ms.
                                                                            timer.schedule(taskStopRecord, practice.getShowTime() * 1000);
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                        };
                                                        if (timer != null) {
                                                            // The delay is the parent's showTime in seconds,
                                                            // turned into milliseconds: 3 gives 3000 ms. When
                                                            // timer is null, nothing is scheduled and the chain
                                                            // ends without notice.
                                                            timer.schedule(taskStartRecord, courseInfoPractice.getShowTime() * 1000);
                                                        }
                                                        break;

                                                    }

                                                }

                                            }
                                        });

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Only the first item whose name matches is extracted and
                                    // played.
                                    break;
                                }
                            }

                            // This leaves the outer loop once the extraction branch has run,
                            // whether or not an item matched. If none matched, nothing plays and
                            // no later step is scheduled.
                            break;
                        }

                        try {
                            // Same player handling as in the extraction branch: reset first, or
                            // setDataSource fails when the player is not idle.
                            mRecordPlayer.reset();
                            mRecordPlayer.setDataSource(file.getAbsolutePath());
                            mRecordPlayer.prepare();
                            mRecordPlayer.start();
                            isAudioPlay = true;
                            final ImageView finalIvAudioPlay = ivAudioPlay;
                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finalIvAudioPlay.setImageResource(R.drawable.new_ic_essay_pause_nor);
                                }

                            });
                            mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    isAudioPlay = false;

                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            finalIvAudioPlay.setImageResource(R.drawable.sel_ic_essay_play);
                                        }

                                    });
                                    for (CourseInfoPractice item4 : allCourseInfoPractices) {
                                        if (item4.getParentId() == null || !item4.getParentId().equals(courseInfoPractice.getId())) {
                                            continue;
                                        }
                                        // Same 准备录音 lookup as in the extraction branch. Only the
                                        // first match schedules a recording.
                                        if (item4.getDepict().equals("准备录音")) {

                                            ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showLongToast("将在" + courseInfoPractice.getShowTime() + "秒后开始录音");
                                                }
                                            });
                                            TimerTask taskStartRecord = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    SkEgnManager.getInstance(context).startRecord("word.eval", word.getContent(), 0
                                                            , new OnRecordListener() {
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
                                                                        // The score comes from result.overall and is stored
                                                                        // under curCourseInfoPractice's first file name, so
                                                                        // that field must be non-null when the result
                                                                        // arrives.
                                                                        final int score = jsonObject.getJSONObject("result").getInt("overall");
                                                                        ((PassThroughEvaluationInfoActivity) context).scoreMap.put(curCourseInfoPractice.getDataList().get(0).getFileName(), score);
                                                                        //改变分数
                                                                        changeScore(container);

                                                                        curTvScore.setVisibility(View.VISIBLE);
                                                                        curTvScore.setText(String.valueOf(score));
                                                                        // This is cleared only after the scoreMap put has
                                                                        // used the field.
                                                                        curCourseInfoPractice = null;

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });

                                                    isRecord = true;
                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivRecordWord.setImageResource(R.drawable.new_ic_recording);
                                                        }
                                                    });


                                                    // These are set after startRecord returns, and they
                                                    // mark the views of the recording in progress.
                                                    curIvRecord = ivRecordWord;
                                                    curTvScore = tvScoreWord;
                                                    curCourseInfoPractice = courseInfoPractice;
                                                    for (CourseInfoPractice practice : allCourseInfoPractices) {
                                                        if (practice.getParentId() == null || !practice.getParentId().equals(courseInfoPractice.getId())) {
                                                            continue;
                                                        }
                                                        if (practice.getDepict().equals("开始录音")) {


                                                            TimerTask taskStopRecord = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            stopRecord();
                                                                        }
                                                                    });
                                                                    TimerTask taskPlayRecord = new TimerTask() {
                                                                        @Override
                                                                        public void run() {

                                                                            String[] split = courseInfoPractice.getDataList().get(0).getFileName().split("\\.");
                                                                            // Same path rule as the other branch: the record
                                                                            // folder plus the data file name cut at the first
                                                                            // dot.
                                                                            final File file = new File(FileUtil.getExternalFilePath(context) + File.separator + "PassThroughEvaluationRecord" + File.separator + split[0]);
                                                                            // In this branch a missing recording only shows a
                                                                            // toast and returns. The page is not advanced, and
                                                                            // auto-play does not end.
                                                                            if (!file.exists() || !file.isFile()) {
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ToastUtils.showShortToast("未找到录音文件，请录音完毕进行播放");
                                                                                    }
                                                                                });


                                                                                return;
                                                                            }

                                                                            try {
                                                                                mRecordPlayer.reset();
                                                                                mRecordPlayer.setDataSource(file.getAbsolutePath());
                                                                                mRecordPlayer.prepare();
                                                                                mRecordPlayer.start();
                                                                                isRecordPlay = true;
                                                                                ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_pause_nor);
                                                                                    }

                                                                                });

                                                                                curIvRecordPlay = ivRecordPlayWord;
                                                                                mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                    @Override
                                                                                    public void onCompletion(MediaPlayer mediaPlayer) {

                                                                                        isRecordPlay = false;
                                                                                        ((PassThroughEvaluationInfoActivity) context).runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                ivRecordPlayWord.setImageResource(R.drawable.new_ic_essay_record_play_nor);
                                                                                                //题目间的循环切换
                                                                                                if (position < getCount() - 1) {
                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setCurrentItem(position + 1);
                                                                                                } else {

                                                                                                    isAutoPlay = false;
                                                                                                    ((PassThroughEvaluationInfoActivity) context).vpCourseInfoPractice.setScroll(true);
                                                                                                    // Indices run from 1. A missing containerPosition
                                                                                                    // entry throws on unboxing.
                                                                                                    for (int i = 1; i < courseInfoPractices.size(); i++) {
                                                                                                        View view = container.getChildAt(containerPosition.get(i));
                                                                                                        if (view != null) {
                                                                                                            ImageView ivAutoPlay = (ImageView) view.findViewById(R.id.ivAutoPlay);
                                                                                                            ivAutoPlay.setImageResource(R.drawable.new_ic_toggle_nor);
                                                                                                        }
                                                                                                    }

                                                                                                    // The timer is nulled with its cancel, so pending
                                                                                                    // guards stop the chain.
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
                                                                    };
                                                                    if (timer != null) {
                                                                        // The recording is played back 1000 ms after
                                                                        // stopRecord is posted.
                                                                        timer.schedule(taskPlayRecord, 1000);
                                                                    }

                                                                }
                                                            };
                                                            if (timer != null) {
                                                                // The recording length comes from the 开始录音 child's
                                                                // showTime, in seconds.
                                                                timer.schedule(taskStopRecord, practice.getShowTime() * 1000);
                                                            }

                                                        }
                                                    }

                                                }
                                            };
                                            if (timer != null) {
                                                // The delay is the parent's showTime in seconds
                                                // times 1000. Nothing is scheduled once timer is
                                                // null.
                                                timer.schedule(taskStartRecord, courseInfoPractice.getShowTime() * 1000);
                                            }
                                            break;

                                        }

                                    }
                                }
                            });


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only the first matching child step is played.
                        break;
                    }
                }
            }

        };
        // The task is only built here, not scheduled. It is stored under the page position as a
        // string and replaces any earlier task for that page, so whatever schedules it must fetch
        // it from taskMap by the same key.
        taskMap.put(String.valueOf(position), wordTask);
    }//点击的record_play ImageView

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
