/*
 * Shows the per-section scores of one finished oral test and lets the user open their own
 * recording or the text answer for each section. launch packs a test token, a test name and a JSON
 * score list into the intent; onCreate reads them back, binds the views, derives the recording
 * directory from the token and fills the ten score labels from the list. Each section header
 * toggles its detail links. The links pass a section file name and title to showRecordDialog or
 * showTextAnswer, which read files through the test name and recording path kept in fields.
 */
package com.garbenor.activity.learnrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.RecordDialog;
import com.garbenor.view.TextAnswerDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section keys run 0101 for Part A, 0201 to 0208 for Part B and 0301 for Part C; the same
 * four-digit key picks the score entry in the list and, with '.txt' appended, the text file for
 * that section.
 */
public class GDLearnRecordInfoActivity extends Activity {

    /**
     * Bound fields are package-private because the binder in this package assigns them directly;
     * each section has a header row, my-record link, text-answer link, record-answer label, arrow
     * icon and score label, plus a score-info label for reading aloud.
     */
    @Bind(R.id.svLearnRecord)
    ScrollView svLearnRecord;
    @Bind(R.id.llLearnRecord)
    LinearLayout llLearnRecord;
    @Bind(R.id.llReadingAloud)
    LinearLayout llReadingAloud;
    @Bind(R.id.tvScoreInfoReadingAloud)
    TextView tvScoreInfoReadingAloud;
    @Bind(R.id.tvMyRecordReadingAloud)
    TextView tvMyRecordReadingAloud;
    @Bind(R.id.tvTextAnswerReadingAloud)
    TextView tvTextAnswerReadingAloud;
    @Bind(R.id.tvRecordAnswerReadingAloud)
    TextView tvRecordAnswerReadingAloud;
    @Bind(R.id.llFirstAsk)
    LinearLayout llFirstAsk;
    @Bind(R.id.tvMyRecordFirstAsk)
    TextView tvMyRecordFirstAsk;
    @Bind(R.id.tvTextAnswerFirstAsk)
    TextView tvTextAnswerFirstAsk;
    @Bind(R.id.tvRecordAnswerFirstAsk)
    TextView tvRecordAnswerFirstAsk;
    @Bind(R.id.llSecondAsk)
    LinearLayout llSecondAsk;
    @Bind(R.id.tvMyRecordSecondAsk)
    TextView tvMyRecordSecondAsk;
    @Bind(R.id.tvTextAnswerSecondAsk)
    TextView tvTextAnswerSecondAsk;
    @Bind(R.id.tvRecordAnswerSecondAsk)
    TextView tvRecordAnswerSecondAsk;
    @Bind(R.id.llThirdAsk)
    LinearLayout llThirdAsk;
    @Bind(R.id.tvMyRecordThirdAsk)
    TextView tvMyRecordThirdAsk;
    @Bind(R.id.tvTextAnswerThirdAsk)
    TextView tvTextAnswerThirdAsk;
    @Bind(R.id.tvRecordAnswerThirdAsk)
    TextView tvRecordAnswerThirdAsk;
    @Bind(R.id.llFirstAnswer)
    LinearLayout llFirstAnswer;
    @Bind(R.id.tvMyRecordFirstAnswer)
    TextView tvMyRecordFirstAnswer;
    @Bind(R.id.tvTextAnswerFirstAnswer)
    TextView tvTextAnswerFirstAnswer;
    @Bind(R.id.tvRecordAnswerFirstAnswer)
    TextView tvRecordAnswerFirstAnswer;
    @Bind(R.id.llSecondAnswer)
    LinearLayout llSecondAnswer;
    @Bind(R.id.tvMyRecordSecondAnswer)
    TextView tvMyRecordSecondAnswer;
    @Bind(R.id.tvTextAnswerSecondAnswer)
    TextView tvTextAnswerSecondAnswer;
    @Bind(R.id.tvRecordAnswerSecondAnswer)
    TextView tvRecordAnswerSecondAnswer;
    @Bind(R.id.llThirdAnswer)
    LinearLayout llThirdAnswer;
    @Bind(R.id.tvMyRecordThirdAnswer)
    TextView tvMyRecordThirdAnswer;
    @Bind(R.id.tvTextAnswerThirdAnswer)
    TextView tvTextAnswerThirdAnswer;
    @Bind(R.id.tvRecordAnswerThirdAnswer)
    TextView tvRecordAnswerThirdAnswer;
    @Bind(R.id.llFourthAnswer)
    LinearLayout llFourthAnswer;
    @Bind(R.id.tvMyRecordFourthAnswer)
    TextView tvMyRecordFourthAnswer;
    @Bind(R.id.tvTextAnswerFourthAnswer)
    TextView tvTextAnswerFourthAnswer;
    @Bind(R.id.tvRecordAnswerFourthAnswer)
    TextView tvRecordAnswerFourthAnswer;
    @Bind(R.id.llFifthAnswer)
    LinearLayout llFifthAnswer;
    @Bind(R.id.tvMyRecordFifthAnswer)
    TextView tvMyRecordFifthAnswer;
    @Bind(R.id.tvTextAnswerFifthAnswer)
    TextView tvTextAnswerFifthAnswer;
    @Bind(R.id.tvRecordAnswerFifthAnswer)
    TextView tvRecordAnswerFifthAnswer;
    @Bind(R.id.llRetelling)
    LinearLayout llRetelling;
    @Bind(R.id.tvMyRecordRetelling)
    TextView tvMyRecordRetelling;
    @Bind(R.id.tvTextAnswerRetelling)
    TextView tvTextAnswerRetelling;
    @Bind(R.id.tvRecordAnswerRetelling)
    TextView tvRecordAnswerRetelling;
    @Bind(R.id.ivReadingAloud)
    ImageView ivReadingAloud;
    @Bind(R.id.ivFirstAsk)
    ImageView ivFirstAsk;
    @Bind(R.id.ivSecondAsk)
    ImageView ivSecondAsk;
    @Bind(R.id.ivThirdAsk)
    ImageView ivThirdAsk;
    @Bind(R.id.ivFirstAnswer)
    ImageView ivFirstAnswer;
    @Bind(R.id.ivSecondAnswer)
    ImageView ivSecondAnswer;
    @Bind(R.id.ivThirdAnswer)
    ImageView ivThirdAnswer;
    @Bind(R.id.ivFourthAnswer)
    ImageView ivFourthAnswer;
    @Bind(R.id.ivFifthAnswer)
    ImageView ivFifthAnswer;
    @Bind(R.id.ivRetelling)
    ImageView ivRetelling;
    @Bind(R.id.tvScoreReadingAloud)
    TextView tvScoreReadingAloud;
    @Bind(R.id.tvScoreFirstAsk)
    TextView tvScoreFirstAsk;
    @Bind(R.id.tvScoreSecondAsk)
    TextView tvScoreSecondAsk;
    @Bind(R.id.tvScoreThirdAsk)
    TextView tvScoreThirdAsk;
    @Bind(R.id.tvScoreFirstAnswer)
    TextView tvScoreFirstAnswer;
    @Bind(R.id.tvScoreSecondAnswer)
    TextView tvScoreSecondAnswer;
    @Bind(R.id.tvScoreThirdAnswer)
    TextView tvScoreThirdAnswer;
    @Bind(R.id.tvScoreFourthAnswer)
    TextView tvScoreFourthAnswer;
    @Bind(R.id.tvScoreFifthAnswer)
    TextView tvScoreFifthAnswer;
    @Bind(R.id.tvScoreRetelling)
    TextView tvScoreRetelling;


    /**
     * Raw JSON text of the score list as passed by launch; it is parsed only once, in initView.
     */
    private String list;
    /**
     * Test name that FileUtil.getTextString uses to find the section text files.
     */
    private String testName;
    /**
     * Directory of this test's recordings, derived from the test token in onCreate;
     * showRecordDialog appends the section title to it.
     */
    private String learnRecordPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since binding looks up ids in the
        // content view and throws on the first one it cannot find.
        setContentView(R.layout.activity_gd_learn_record_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Extras are read under the same keys that launch writes; a missing extra comes back as
        // null.
        String testToken = intent.getStringExtra("testToken");
        testName = intent.getStringExtra("testName");
        list = intent.getStringExtra("list");
        // Logged before parsing, so a list that initView rejects still shows up in the log.
        LogUtil.e(list);
        // The token is used only here; the path is kept, not the token.
        learnRecordPath = FileUtil.getLearnRecordPath(this, testToken);
        // Runs after binding because it writes to the bound score label fields.
        initView();
    }

    /**
     * Parses the list once and fills each score label in its own try block, so one missing or
     * malformed entry only affects its own label.
     */
    private void initView() {
        JSONObject jsonList = null;
        try {
            jsonList = new JSONObject(list);
        } catch (JSONException e) {
            // If the whole list is not valid JSON, the method returns at once and every score
            // label keeps the text from the layout.
            return;
        }

        try {
            // getJSONObject throws JSONException when '0101' is absent or not an object, and
            // getString throws when that entry has no 'score'; both land in the catch, which shows
            // 'score (20)/not scored'. For example, {"0101":{"score":"18"}} gives '分值(20)/18'.
            JSONObject partAReadInfo = jsonList.getJSONObject("0101");
            LogUtil.e(list);
            if (partAReadInfo != null) {
                // getString also turns a numeric value into text, so {"score":18} shows the same
                // label as the string "18".
                tvScoreReadingAloud.setText("分值(20)/" + partAReadInfo.getString("score"));
            } else {
                tvScoreReadingAloud.setText("分值(20)/未评分");
            }
        } catch (JSONException e) {
            tvScoreReadingAloud.setText("分值(20)/未评分");
        }


        try {
            // Entries 0201 to 0203 are the three asks, each labelled with a fixed 2; the same
            // try-and-fallback pattern as Part A applies.
            JSONObject partBQuestionInfo1 = jsonList.getJSONObject("0201");
            if (partBQuestionInfo1 != null) {
                tvScoreFirstAsk.setText("分值(2)/" + partBQuestionInfo1.getString("score"));
            } else {
                tvScoreFirstAsk.setText("分值(2)/未评分");
            }

        } catch (JSONException e) {
            tvScoreFirstAsk.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionInfo2 = jsonList.getJSONObject("0202");
            if (partBQuestionInfo2 != null) {
                tvScoreSecondAsk.setText("分值(2)/" + partBQuestionInfo2.getString("score"));
            } else {
                tvScoreSecondAsk.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreSecondAsk.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionInfo3 = jsonList.getJSONObject("0203");
            if (partBQuestionInfo3 != null) {
                tvScoreThirdAsk.setText("分值(2)/" + partBQuestionInfo3.getString("score"));
            } else {
                tvScoreThirdAsk.setText("分值(2)/未评分");
            }

        } catch (JSONException e) {
            tvScoreThirdAsk.setText("分值(2)/未评分");
        }


        // Entries 0204 to 0208 are the five answers, shown on the first through fifth answer
        // labels; keys and labels must stay paired or a score lands on the wrong row.
        try {
            JSONObject partBQuestionAnswer1 = jsonList.getJSONObject("0204");
            if (partBQuestionAnswer1 != null) {
                tvScoreFirstAnswer.setText("分值(2)/" + partBQuestionAnswer1.getString("score"));
            } else {
                tvScoreFirstAnswer.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreFirstAnswer.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionAnswer2 = jsonList.getJSONObject("0205");
            if (partBQuestionAnswer2 != null) {
                tvScoreSecondAnswer.setText("分值(2)/" + partBQuestionAnswer2.getString("score"));
            } else {
                tvScoreSecondAnswer.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreSecondAnswer.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionAnswer3 = jsonList.getJSONObject("0206");
            if (partBQuestionAnswer3 != null) {
                tvScoreThirdAnswer.setText("分值(2)/" + partBQuestionAnswer3.getString("score"));
            } else {
                tvScoreThirdAnswer.setText("分值(2)/未评分");
            }

        } catch (JSONException e) {
            tvScoreThirdAnswer.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionAnswer4 = jsonList.getJSONObject("0207");
            if (partBQuestionAnswer4 != null) {
                tvScoreFourthAnswer.setText("分值(2)/" + partBQuestionAnswer4.getString("score"));
            } else {
                tvScoreFourthAnswer.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreFourthAnswer.setText("分值(2)/未评分");
        }

        try {
            JSONObject partBQuestionAnswer5 = jsonList.getJSONObject("0208");
            if (partBQuestionAnswer5 != null) {
                tvScoreFifthAnswer.setText("分值(2)/" + partBQuestionAnswer5.getString("score"));
            } else {
                tvScoreFifthAnswer.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreFifthAnswer.setText("分值(2)/未评分");
        }


        // Part C, key 0301, is labelled with a fixed 24; for example, a score of "20" shows
        // '分值(24)/20'.
        try {
            JSONObject partCTellStory = jsonList.getJSONObject("0301");
            if (partCTellStory != null) {
                tvScoreRetelling.setText("分值(24)/" + partCTellStory.getString("score"));
            } else {
                tvScoreRetelling.setText("分值(24)/未评分");
            }
        } catch (JSONException e) {
            tvScoreRetelling.setText("分值(24)/未评分");
        }

    }


    @OnClick(R.id.ivBack)
    public void ivBack() {
        // Closes this screen and returns to the one that launched it.
        finish();
    }


    @OnClick(R.id.tvScoreInfoReadingAloud)
    public void tvScoreInfoReadingAloud() {
        // Only shows the 'this question is not scored' toast; it reads no score data.
        ToastUtils.showShortToast("该试题未评分");
    }

    @OnClick(R.id.tvMyRecordReadingAloud)
    public void tvMyRecordReadingAloud() {
        // Each my-record handler passes the section's text file and its title; the title also
        // names the recording file.
        showRecordDialog("0101.txt", "Part A 模仿朗读");
    }

    @OnClick(R.id.tvMyRecordFirstAsk)
    public void tvMyRecordFirstAsk() {
        showRecordDialog("0201.txt", "Part B 1问");
    }

    @OnClick(R.id.tvMyRecordSecondAsk)
    public void tvMyRecordSecondAsk() {
        showRecordDialog("0202.txt", "Part B 2问");
    }

    @OnClick(R.id.tvMyRecordThirdAsk)
    public void tvMyRecordThirdAsk() {
        showRecordDialog("0203.txt", "Part B 3问");
    }

    @OnClick(R.id.tvMyRecordFirstAnswer)
    public void tvMyRecordFirstAnswer() {
        showRecordDialog("0204.txt", "Part B 1答");
    }

    @OnClick(R.id.tvMyRecordSecondAnswer)
    public void tvMyRecordSecondAnswer() {
        showRecordDialog("0205.txt", "Part B 2答");
    }

    @OnClick(R.id.tvMyRecordThirdAnswer)
    public void tvMyRecordThirdAnswer() {
        showRecordDialog("0206.txt", "Part B 3答");
    }

    @OnClick(R.id.tvMyRecordFourthAnswer)
    public void tvMyRecordFourthAnswer() {
        showRecordDialog("0207.txt", "Part B 4答");
    }

    @OnClick(R.id.tvMyRecordFifthAnswer)
    public void tvMyRecordFifthAnswer() {
        showRecordDialog("0208.txt", "Part B 5答");
    }

    @OnClick(R.id.tvMyRecordRetelling)
    public void tvMyRecordRetelling() {
        showRecordDialog("0301.txt", "Part C 故事复述");
    }

    @OnClick(R.id.tvTextAnswerReadingAloud)
    public void tvTextAnswerReadingAloud() {
        // Each text-answer handler passes the same file and title pair as the matching my-record
        // handler.
        showTextAnswer("0101.txt", "Part A 模仿朗读");
    }

    @OnClick(R.id.tvTextAnswerFirstAsk)
    public void tvTextAnswerFirstAsk() {
        showTextAnswer("0201.txt", "Part B 1问");
    }

    @OnClick(R.id.tvTextAnswerSecondAsk)
    public void tvTextAnswerSecondAsk() {
        showTextAnswer("0202.txt", "Part B 2问");
    }

    @OnClick(R.id.tvTextAnswerThirdAsk)
    public void tvTextAnswerThirdAsk() {
        showTextAnswer("0203.txt", "Part B 3问");
    }

    @OnClick(R.id.tvTextAnswerFirstAnswer)
    public void tvTextAnswerFirstAnswer() {
        showTextAnswer("0204.txt", "Part B 1答");
    }

    @OnClick(R.id.tvTextAnswerSecondAnswer)
    public void tvTextAnswerSecondAnswer() {
        showTextAnswer("0205.txt", "Part B 2答");
    }

    @OnClick(R.id.tvTextAnswerThirdAnswer)
    public void tvTextAnswerThirdAnswer() {
        showTextAnswer("0206.txt", "Part B 3答");
    }

    @OnClick(R.id.tvTextAnswerFourthAnswer)
    public void tvTextAnswerFourthAnswer() {
        showTextAnswer("0207.txt", "Part B 4答");
    }

    @OnClick(R.id.tvTextAnswerFifthAnswer)
    public void tvTextAnswerFifthAnswer() {
        showTextAnswer("0208.txt", "Part B 5答");
    }

    @OnClick(R.id.tvTextAnswerRetelling)
    public void tvTextAnswerRetelling() {
        showTextAnswer("0301.txt", "Part C 故事复述");
    }

    private void showTextAnswer(String fileName, String fileTitle) {
        // Reads the section's text for this test through FileUtil; a null result shows the 'no
        // text answer' toast instead of an empty dialog. The title appears in the dialog, while
        // the file name only selects the text.
        String questionContent = FileUtil.getTextString(GDLearnRecordInfoActivity.this, testName, fileName, null);
        if (questionContent != null) {
            new TextAnswerDialog(this, fileTitle, questionContent).show();
        } else {
            ToastUtils.showShortToast("没有文本答案");
        }
    }

    // The recording is stored under the learn record directory, named after the part title
    private void showRecordDialog(String fileName, String fileTitle) {
        // For example, the reading-aloud title gives learnRecordPath + separator + 'Part A 模仿朗读',
        // so the title string doubles as the file name and changing it makes recordings saved
        // under the old title no longer found.
        File file = new File(learnRecordPath + File.separator + fileTitle);
        // The section text is loaded even when no recording exists and may be null; it is passed
        // to RecordDialog as it is.
        String questionContent = FileUtil.getTextString(GDLearnRecordInfoActivity.this, testName, fileName, null);

        // Only whether the recording exists decides between the dialog and the 'no recording of
        // mine' toast.
        if (file.exists()) {
            new RecordDialog(this, fileTitle, questionContent, learnRecordPath + File.separator + fileTitle).show();
        } else {
            ToastUtils.showShortToast("没有我的录音记录");
        }
    }

    @OnClick(R.id.llReadingAloud)
    public void llReadingAloud() {
        // Uses the my-record link's visibility as the section's open or closed state. Closing
        // hides the score-info, my-record, text-answer and record-answer views and shows the right
        // arrow; opening shows only the my-record and text-answer links and the down arrow.
        if (tvMyRecordReadingAloud.getVisibility() == View.VISIBLE) {
            tvScoreInfoReadingAloud.setVisibility(View.GONE);
            tvMyRecordReadingAloud.setVisibility(View.GONE);
            tvTextAnswerReadingAloud.setVisibility(View.GONE);
            tvRecordAnswerReadingAloud.setVisibility(View.GONE);
            ivReadingAloud.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordReadingAloud.setVisibility(View.VISIBLE);
            tvTextAnswerReadingAloud.setVisibility(View.VISIBLE);
            ivReadingAloud.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llFirstAsk)
    public void llFirstAsk() {
        // Same toggle for the first ask, without a score-info view; any state other than VISIBLE
        // counts as closed, so the next tap opens the section.
        if (tvMyRecordFirstAsk.getVisibility() == View.VISIBLE) {
            tvMyRecordFirstAsk.setVisibility(View.GONE);
            tvTextAnswerFirstAsk.setVisibility(View.GONE);
            tvRecordAnswerFirstAsk.setVisibility(View.GONE);
            ivFirstAsk.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordFirstAsk.setVisibility(View.VISIBLE);
            tvTextAnswerFirstAsk.setVisibility(View.VISIBLE);
            ivFirstAsk.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llSecondAsk)
    public void llSecondAsk() {
        // Second-ask toggle, keyed on its own my-record link.
        if (tvMyRecordSecondAsk.getVisibility() == View.VISIBLE) {
            tvMyRecordSecondAsk.setVisibility(View.GONE);
            tvTextAnswerSecondAsk.setVisibility(View.GONE);
            tvRecordAnswerSecondAsk.setVisibility(View.GONE);
            ivSecondAsk.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordSecondAsk.setVisibility(View.VISIBLE);
            tvTextAnswerSecondAsk.setVisibility(View.VISIBLE);
            ivSecondAsk.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llThirdAsk)
    public void llThirdAsk() {
        // Third-ask toggle, keyed on its own my-record link.
        if (tvMyRecordThirdAsk.getVisibility() == View.VISIBLE) {
            tvMyRecordThirdAsk.setVisibility(View.GONE);
            tvTextAnswerThirdAsk.setVisibility(View.GONE);
            tvRecordAnswerThirdAsk.setVisibility(View.GONE);
            ivThirdAsk.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordThirdAsk.setVisibility(View.VISIBLE);
            tvTextAnswerThirdAsk.setVisibility(View.VISIBLE);
            ivThirdAsk.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llFirstAnswer)
    public void llFirstAnswer() {
        // First-answer toggle, keyed on its own my-record link.
        if (tvMyRecordFirstAnswer.getVisibility() == View.VISIBLE) {
            tvMyRecordFirstAnswer.setVisibility(View.GONE);
            tvTextAnswerFirstAnswer.setVisibility(View.GONE);
            tvRecordAnswerFirstAnswer.setVisibility(View.GONE);
            ivFirstAnswer.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordFirstAnswer.setVisibility(View.VISIBLE);
            tvTextAnswerFirstAnswer.setVisibility(View.VISIBLE);
            ivFirstAnswer.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llSecondAnswer)
    public void llSecondAnswer() {
        // Second-answer toggle, keyed on its own my-record link.
        if (tvMyRecordSecondAnswer.getVisibility() == View.VISIBLE) {
            tvMyRecordSecondAnswer.setVisibility(View.GONE);
            tvTextAnswerSecondAnswer.setVisibility(View.GONE);
            tvRecordAnswerSecondAnswer.setVisibility(View.GONE);
            ivSecondAnswer.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordSecondAnswer.setVisibility(View.VISIBLE);
            tvTextAnswerSecondAnswer.setVisibility(View.VISIBLE);
            ivSecondAnswer.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llThirdAnswer)
    public void llThirdAnswer() {
        // Third-answer toggle, keyed on its own my-record link.
        if (tvMyRecordThirdAnswer.getVisibility() == View.VISIBLE) {
            tvMyRecordThirdAnswer.setVisibility(View.GONE);
            tvTextAnswerThirdAnswer.setVisibility(View.GONE);
            tvRecordAnswerThirdAnswer.setVisibility(View.GONE);
            ivThirdAnswer.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordThirdAnswer.setVisibility(View.VISIBLE);
            tvTextAnswerThirdAnswer.setVisibility(View.VISIBLE);
            ivThirdAnswer.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llFourthAnswer)
    public void llFourthAnswer() {

        // Fourth-answer toggle, keyed on its own my-record link.
        if (tvMyRecordFourthAnswer.getVisibility() == View.VISIBLE) {
            tvMyRecordFourthAnswer.setVisibility(View.GONE);
            tvTextAnswerFourthAnswer.setVisibility(View.GONE);
            tvRecordAnswerFourthAnswer.setVisibility(View.GONE);
            ivFourthAnswer.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordFourthAnswer.setVisibility(View.VISIBLE);
            tvTextAnswerFourthAnswer.setVisibility(View.VISIBLE);
            ivFourthAnswer.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llFifthAnswer)
    public void llFifthAnswer() {

        // Fifth-answer toggle, keyed on its own my-record link.
        if (tvMyRecordFifthAnswer.getVisibility() == View.VISIBLE) {
            tvMyRecordFifthAnswer.setVisibility(View.GONE);
            tvTextAnswerFifthAnswer.setVisibility(View.GONE);
            tvRecordAnswerFifthAnswer.setVisibility(View.GONE);
            ivFifthAnswer.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            tvMyRecordFifthAnswer.setVisibility(View.VISIBLE);
            tvTextAnswerFifthAnswer.setVisibility(View.VISIBLE);
            ivFifthAnswer.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llRetelling)
    public void llRetelling() {

        // Opening the retelling section, the last one, also makes its text-answer link focusable,
        // focuses it and scrolls the scroll view to the bottom, so the newly shown links are not
        // left below the screen edge.
        if (tvMyRecordRetelling.getVisibility() == View.VISIBLE) {
            tvMyRecordRetelling.setVisibility(View.GONE);
            tvTextAnswerRetelling.setVisibility(View.GONE);
            tvRecordAnswerRetelling.setVisibility(View.GONE);
            ivRetelling.setImageResource(R.drawable.new_ic_right_arrow);
        } else {
            ivRetelling.setImageResource(R.drawable.new_ic_down_arrow);
            tvMyRecordRetelling.setVisibility(View.VISIBLE);
            tvTextAnswerRetelling.setVisibility(View.VISIBLE);
            tvTextAnswerRetelling.setFocusable(true);
            tvTextAnswerRetelling.setFocusableInTouchMode(true);
            tvTextAnswerRetelling.requestFocus();
            // fullScroll with FOCUS_DOWN jumps to the end of the scroll content rather than only
            // to the focused view.
            svLearnRecord.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }


    /**
     * Builds the intent for this screen with the three extras that onCreate reads; list must be
     * the text of a JSON object keyed by section, or no scores are filled in.
     */
    public static void launch(Activity activity, String testToken, String testName, String list) {
        Intent intent = new Intent(activity, GDLearnRecordInfoActivity.class);
        intent.putExtra("testToken", testToken);
        intent.putExtra("testName", testName);
        intent.putExtra("list", list);
        // Started from the caller's activity context, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
