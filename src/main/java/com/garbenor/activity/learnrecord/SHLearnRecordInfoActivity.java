/*
 * Shows one test's learning record. It parses per-question scores from a JSON string passed in the
 * launching intent, and offers collapsible rows that open the user's saved recording or the text
 * answer for each question. launch packs testToken, testName and list into the intent. onCreate
 * reads them back, derives the recording folder from the token, and calls initView to fill the
 * twelve score labels. Each row header toggles its two links. Each link passes a file name and a
 * question title to showRecordDialog or showTextAnswer, which look files up by testName and
 * learnRecordPath.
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
 * 类描述：学习记录 的详细信息,这里就是字符串解析
 */

public class SHLearnRecordInfoActivity extends Activity {

    //第一部分B的一个答案
    @Bind(R.id.tvTextAnswerISectionBFirst)
    TextView tvTextAnswerISectionBFirst;
    //第一部分C的两个答案
    @Bind(R.id.tvTextAnswerISectionCFirst)
    TextView tvTextAnswerISectionCFirst;
    /**
     * Text-answer link for section C questions 3-4. Clicking it opens "0105.txt" through
     * showTextAnswer.
     */
    @Bind(R.id.tvTextAnswerISectionCSecond)
    TextView tvTextAnswerISectionCSecond;
    //第一部分D的一个答案
    @Bind(R.id.tvTextAnswerISectionDFirst)
    TextView tvTextAnswerISectionDFirst;
    //第二部分A的四个答案
    @Bind(R.id.tvTextAnswerIISectionAFirst)
    TextView tvTextAnswerIISectionAFirst;
    /**
     * The four part II section A answer links map to files "0201.txt" through "0204.txt" in order.
     */
    @Bind(R.id.tvTextAnswerIISectionASecond)
    TextView tvTextAnswerIISectionASecond;
    @Bind(R.id.tvTextAnswerIISectionAThird)
    TextView tvTextAnswerIISectionAThird;
    @Bind(R.id.tvTextAnswerIISectionAFourth)
    TextView tvTextAnswerIISectionAFourth;
    //第二部分B的两个答案
    @Bind(R.id.tvTextAnswerIISectionBFirst)
    TextView tvTextAnswerIISectionBFirst;
    /**
     * The focus handling in the section B toggles moves focus onto this view.
     */
    @Bind(R.id.tvTextAnswerIISectionBSecond)
    TextView tvTextAnswerIISectionBSecond;

    /**
     * Written only by initView, as the fixed point value plus the JSON score, or as the unscored
     * text.
     */
    @Bind(R.id.tvScoreISectionAFirst)
    TextView tvScoreISectionAFirst;
    /**
     * Shows the right arrow when the row is collapsed and the down arrow when expanded, as set by
     * llISectionAFirst.
     */
    @Bind(R.id.ivISectionAFirst)
    ImageView ivISectionAFirst;
    /**
     * Header row whose click toggles this question's two links.
     */
    @Bind(R.id.llISectionAFirst)
    LinearLayout llISectionAFirst;
    /**
     * Its visibility is the state the toggle checks. VISIBLE means expanded, so the toggle hides
     * both links and shows the right arrow.
     */
    @Bind(R.id.tvMyRecordISectionAFirst)
    TextView tvMyRecordISectionAFirst;
    @Bind(R.id.tvTextAnswerISectionAFirst)
    TextView tvTextAnswerISectionAFirst;

    @Bind(R.id.tvScoreISectionASecond)
    TextView tvScoreISectionASecond;
    @Bind(R.id.ivISectionASecond)
    ImageView ivISectionASecond;
    @Bind(R.id.llISectionASecond)
    LinearLayout llISectionASecond;
    @Bind(R.id.tvMyRecordISectionASecond)
    TextView tvMyRecordISectionASecond;
    @Bind(R.id.tvTextAnswerISectionASecond)
    TextView tvTextAnswerISectionASecond;

    @Bind(R.id.tvScoreISectionBFirst)
    TextView tvScoreISectionBFirst;
    @Bind(R.id.ivISectionBFirst)
    ImageView ivISectionBFirst;
    @Bind(R.id.llISectionBFirst)
    LinearLayout llISectionBFirst;

    @Bind(R.id.tvMyRecordISectionBFirst)
    TextView tvMyRecordISectionBFirst;

    @Bind(R.id.tvScoreISectionCFirst)
    TextView tvScoreISectionCFirst;
    @Bind(R.id.ivISectionCFirst)
    ImageView ivISectionCFirst;
    @Bind(R.id.llISectionCFirst)
    LinearLayout llISectionCFirst;
    @Bind(R.id.tvMyRecordISectionCFirst)
    TextView tvMyRecordISectionCFirst;


    @Bind(R.id.tvScoreISectionCSecond)
    TextView tvScoreISectionCSecond;
    @Bind(R.id.ivISectionCSecond)
    ImageView ivISectionCSecond;
    @Bind(R.id.llISectionCSecond)
    LinearLayout llISectionCSecond;
    @Bind(R.id.tvMyRecordISectionCSecond)
    TextView tvMyRecordISectionCSecond;


    @Bind(R.id.tvScoreISectionDFirst)
    TextView tvScoreISectionDFirst;
    @Bind(R.id.ivISectionDFirst)
    ImageView ivISectionDFirst;
    @Bind(R.id.llISectionDFirst)
    LinearLayout llISectionDFirst;

    @Bind(R.id.tvMyRecordISectionDFirst)
    TextView tvMyRecordISectionDFirst;

    @Bind(R.id.tvScoreIISectionAFirst)
    TextView tvScoreIISectionAFirst;
    @Bind(R.id.ivIISectionAFirst)
    ImageView ivIISectionAFirst;
    @Bind(R.id.llIISectionAFirst)
    LinearLayout llIISectionAFirst;
    @Bind(R.id.tvMyRecordIISectionAFirst)
    TextView tvMyRecordIISectionAFirst;

    @Bind(R.id.tvScoreIISectionASecond)
    TextView tvScoreIISectionASecond;
    @Bind(R.id.ivIISectionASecond)
    ImageView ivIISectionASecond;
    @Bind(R.id.llIISectionASecond)
    LinearLayout llIISectionASecond;
    @Bind(R.id.tvMyRecordIISectionASecond)
    TextView tvMyRecordIISectionASecond;

    @Bind(R.id.tvScoreIISectionAThird)
    TextView tvScoreIISectionAThird;
    @Bind(R.id.ivIISectionAThird)
    ImageView ivIISectionAThird;
    @Bind(R.id.llIISectionAThird)
    LinearLayout llIISectionAThird;
    @Bind(R.id.tvMyRecordIISectionAThird)
    TextView tvMyRecordIISectionAThird;

    @Bind(R.id.tvScoreIISectionAFourth)
    TextView tvScoreIISectionAFourth;
    @Bind(R.id.ivIISectionAFourth)
    ImageView ivIISectionAFourth;
    @Bind(R.id.llIISectionAFourth)
    LinearLayout llIISectionAFourth;
    @Bind(R.id.tvMyRecordIISectionAFourth)
    TextView tvMyRecordIISectionAFourth;

    @Bind(R.id.tvScoreIISectionBFirst)
    TextView tvScoreIISectionBFirst;
    @Bind(R.id.ivIISectionBFirst)
    ImageView ivIISectionBFirst;
    @Bind(R.id.llIISectionBFirst)
    LinearLayout llIISectionBFirst;
    @Bind(R.id.tvMyRecordIISectionBFirst)
    TextView tvMyRecordIISectionBFirst;

    @Bind(R.id.tvScoreIISectionBSecond)
    TextView tvScoreIISectionBSecond;
    @Bind(R.id.ivIISectionBSecond)
    ImageView ivIISectionBSecond;
    @Bind(R.id.llIISectionBSecond)
    LinearLayout llIISectionBSecond;
    @Bind(R.id.tvMyRecordIISectionBSecond)
    TextView tvMyRecordIISectionBSecond;
    @Bind(R.id.llLearnRecord)
    LinearLayout llLearnRecord;
    /**
     * Scrolled to the bottom whenever either part II section B row is expanded, so the newly shown
     * links come into view.
     */
    @Bind(R.id.svLearnRecord)
    ScrollView svLearnRecord;

   
    /**
     * Test name passed to FileUtil.getTextString when looking up a question's text file.
     */
    private String testName;
    /**
     * Folder of this test's recordings, derived from testToken. showRecordDialog appends the
     * question title to build a recording's path.
     */
    private String learnRecordPath;
    /**
     * Raw JSON text from the intent. initView parses it and reads one object per question code.
     */
    private String list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_learn_record_info);
        // Must come after setContentView, because the generated binder requires every view id to
        // be present in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The token is only needed to compute learnRecordPath, so it stays local.
        String testToken = intent.getStringExtra("testToken");
        testName = intent.getStringExtra("testName");
        list = intent.getStringExtra("list");
        // Logs the raw JSON before parsing, which shows what initView will receive.
        LogUtil.e(list);

        // Computed before initView and before any click, so showRecordDialog always has a folder
        // to check.
        learnRecordPath = FileUtil.getLearnRecordPath(this, testToken);

        initView();
    }

    private void initView() {

        JSONObject jsonObject;
        try {
            // Parses the whole record once. Each question's entry is then read from this object.
            jsonObject = new JSONObject(list);
        } catch (JSONException e) {
            // If the string does not parse, the method returns before touching any label, so every
            // score label keeps whatever text the layout gave it.
            return;
        }

        //资源文件中第一部分-A-第1题分数
        try {
            // getJSONObject throws JSONException when "0101" is missing or is not an object, and
            // getString throws when "score" is absent. Both cases go to the catch and show "未评分".
            // Example: {"0101":{"score":"0.8"}} gives "分值(1)/0.8".
            JSONObject mJSONObject = jsonObject.getJSONObject("0101");
            if (mJSONObject != null) {
                tvScoreISectionAFirst.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionAFirst.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionAFirst.setText("分值(1)/未评分");
        }
        //资源文件中第一部分-A-第2题分数
        try {
            // Each key has its own try block, so one missing or malformed entry changes only its
            // own label and the remaining keys are still read.
            JSONObject mJSONObject = jsonObject.getJSONObject("0102");
            if (mJSONObject != null) {
                tvScoreISectionASecond.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionASecond.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionASecond.setText("分值(1)/未评分");
        }
        //资源文件中第一部分-B-第1题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0103");
            if (mJSONObject != null) {
                // Only the label's point value differs from section A. Here it is 2, written as
                // fixed text, while the part after the slash comes from JSON.
                tvScoreISectionBFirst.setText("分值(2)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionBFirst.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionBFirst.setText("分值(2)/未评分");
        }
        //资源文件中第一部分-C-第1_2题分数
        try {
            // Keys "0104" and "0105" split section C into questions 1-2 and 3-4, each with a
            // 2-point label.
            JSONObject mJSONObject = jsonObject.getJSONObject("0104");
            if (mJSONObject != null) {
                tvScoreISectionCFirst.setText("分值(2)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionCFirst.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionCFirst.setText("分值(2)/未评分");
        }
        //资源文件中第一部分-C-第3-4题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0105");
            if (mJSONObject != null) {
                tvScoreISectionCSecond.setText("分值(2)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionCSecond.setText("分值(2)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionCSecond.setText("分值(2)/未评分");
        }
        //资源文件中第一部分-D-第1题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0106");
            if (mJSONObject != null) {
                // Section D uses a 3-point label. A score of "2" would display as "分值(3)/2".
                tvScoreISectionDFirst.setText("分值(3)/"+mJSONObject.getString("score"));
            } else {
                tvScoreISectionDFirst.setText("分值(3)/未评分");
            }
        } catch (JSONException e) {
            tvScoreISectionDFirst.setText("分值(3)/未评分");
        }
        //资源文件中第二部分-A-第1题分数
        try {
            // Part II keys begin with "02". The four section A rows each use a 1-point label.
            JSONObject mJSONObject = jsonObject.getJSONObject("0201");
            if (mJSONObject != null) {
                tvScoreIISectionAFirst.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionAFirst.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionAFirst.setText("分值(1)/未评分");
        }
        //资源文件中第二部分-A-第2题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0202");
            if (mJSONObject != null) {
                tvScoreIISectionASecond.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionASecond.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionASecond.setText("分值(1)/未评分");
        }
        //资源文件中第二部分-A-第3题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0203");
            if (mJSONObject != null) {
                tvScoreIISectionAThird.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionAThird.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionAThird.setText("分值(1)/未评分");
        }
        //资源文件中第二部分-A-第4题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0204");
            if (mJSONObject != null) {
                tvScoreIISectionAFourth.setText("分值(1)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionAFourth.setText("分值(1)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionAFourth.setText("分值(1)/未评分");
        }
        //资源文件中第二部分-B-第1题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0205");
            if (mJSONObject != null) {
                // Section B labels show 2.5 points. The score string is shown exactly as getString
                // returns it, with no rounding or formatting.
                tvScoreIISectionBFirst.setText("分值(2.5)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionBFirst.setText("分值(2.5)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionBFirst.setText("分值(2.5)/未评分");
        }
        //资源文件中第二部分-B-第2题分数
        try {
            JSONObject mJSONObject = jsonObject.getJSONObject("0206");
            if (mJSONObject != null) {
                tvScoreIISectionBSecond.setText("分值(2.5)/"+mJSONObject.getString("score"));
            } else {
                tvScoreIISectionBSecond.setText("分值(2.5)/未评分");
            }
        } catch (JSONException e) {
            tvScoreIISectionBSecond.setText("分值(2.5)/未评分");
        }

    }

    /**
     * 显示文本答案
     *
     * @param fileName
     * @param questionName
     */
    private void showTextAnswer(String fileName, String questionName) {
        // Reads the question's text file for this test by name. A null result is treated as having
        // no text answer.
        String string = FileUtil.getTextString(this, testName, fileName, null);

        if (string != null) {

            // The question title and the loaded text are handed to TextAnswerDialog, which is
            // shown at once.
            new TextAnswerDialog(this, questionName, string).show();

        } else {
            // Short toast saying there is no text answer, shown instead of an empty dialog.
            ToastUtils.showShortToast("没有文本答案");
        }
    }

    /**
     * 显示我的录音记录
     *
     * @param fileName
     * @param questionName
     */
    private void showRecordDialog(String fileName, String questionName) {
        // Recordings are stored under learnRecordPath with the question title as the file name.
        // For example, "II SectionB 第1题" is checked at learnRecordPath + "/II SectionB 第1题".
        boolean exists = new File(learnRecordPath + File.separator + questionName).exists();
        // The text is loaded whether or not the recording exists, and may be null when passed to
        // RecordDialog.
        String string = FileUtil.getTextString(this, testName, fileName, null);

        // Only the recording's existence decides whether the dialog opens. A missing text file
        // does not block it.
        if (exists) {
            // Receives the title, the question text and the full recording path, which is the same
            // path just checked.
            new RecordDialog(this, questionName, string, learnRecordPath + File.separator + questionName).show();

        } else {
            // Short toast saying there is no recording for this question.
            ToastUtils.showShortToast("没有我的录音记录");
        }
    }

    /**
     * Entry point for other activities. The three extra keys must match the names that onCreate
     * reads back.
     */
    public static void launch(Activity act, String testToken, String testName, String list) {
        Intent intent = new Intent(act, SHLearnRecordInfoActivity.class);
        intent.putExtra("testToken", testToken);
        intent.putExtra("testName", testName);
        intent.putExtra("list", list);
        act.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack() {
        // Closes this screen and returns to the caller.
        this.finish();
    }

    @OnClick(R.id.llISectionAFirst)
    public void llISectionAFirst() {
        // The recording link's visibility stands for the row's state. Both links are always set
        // together, so they stay in step.
        if (tvMyRecordISectionAFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionAFirst.setVisibility(View.GONE);
            tvTextAnswerISectionAFirst.setVisibility(View.GONE);
            // The right arrow marks the row as collapsed.
            ivISectionAFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionAFirst.setVisibility(View.VISIBLE);
            tvTextAnswerISectionAFirst.setVisibility(View.VISIBLE);
            // The down arrow marks the row as expanded.
            ivISectionAFirst.setImageResource(R.drawable.new_ic_down_arrow);

        }
    }

    @OnClick(R.id.llISectionASecond)
    public void llISectionASecond() {
        if (tvMyRecordISectionASecond.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionASecond.setVisibility(View.GONE);
            tvTextAnswerISectionASecond.setVisibility(View.GONE);
            ivISectionASecond.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionASecond.setVisibility(View.VISIBLE);
            tvTextAnswerISectionASecond.setVisibility(View.VISIBLE);
            ivISectionASecond.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llISectionBFirst)
    public void llISectionBFirst() {
        if (tvMyRecordISectionBFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionBFirst.setVisibility(View.GONE);
            tvTextAnswerISectionBFirst.setVisibility(View.GONE);
            ivISectionBFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionBFirst.setVisibility(View.VISIBLE);
            tvTextAnswerISectionBFirst.setVisibility(View.VISIBLE);
            ivISectionBFirst.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llISectionCFirst)
    public void llISectionCFirst() {
        if (tvMyRecordISectionCFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionCFirst.setVisibility(View.GONE);
            tvTextAnswerISectionCFirst.setVisibility(View.GONE);
            ivISectionCFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionCFirst.setVisibility(View.VISIBLE);
            tvTextAnswerISectionCFirst.setVisibility(View.VISIBLE);
            ivISectionCFirst.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llISectionCSecond)
    public void llISectionCSecond() {
        if (tvMyRecordISectionCSecond.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionCSecond.setVisibility(View.GONE);
            tvTextAnswerISectionCSecond.setVisibility(View.GONE);
            ivISectionCSecond.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionCSecond.setVisibility(View.VISIBLE);
            tvTextAnswerISectionCSecond.setVisibility(View.VISIBLE);
            ivISectionCSecond.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llISectionDFirst)
    public void llISectionDFirst() {
        if (tvMyRecordISectionDFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordISectionDFirst.setVisibility(View.GONE);
            tvTextAnswerISectionDFirst.setVisibility(View.GONE);
            ivISectionDFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordISectionDFirst.setVisibility(View.VISIBLE);
            tvTextAnswerISectionDFirst.setVisibility(View.VISIBLE);
            ivISectionDFirst.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llIISectionAFirst)
    public void llIISectionAFirst() {
        if (tvMyRecordIISectionAFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionAFirst.setVisibility(View.GONE);
            tvTextAnswerIISectionAFirst.setVisibility(View.GONE);
            ivIISectionAFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordIISectionAFirst.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionAFirst.setVisibility(View.VISIBLE);
            ivIISectionAFirst.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llIISectionASecond)
    public void llIISectionASecond() {
        if (tvMyRecordIISectionASecond.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionASecond.setVisibility(View.GONE);
            tvTextAnswerIISectionASecond.setVisibility(View.GONE);
            ivIISectionASecond.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordIISectionASecond.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionASecond.setVisibility(View.VISIBLE);
            ivIISectionASecond.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llIISectionAThird)
    public void llIISectionAThird() {
        if (tvMyRecordIISectionAThird.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionAThird.setVisibility(View.GONE);
            tvTextAnswerIISectionAThird.setVisibility(View.GONE);
            ivIISectionAThird.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordIISectionAThird.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionAThird.setVisibility(View.VISIBLE);
            ivIISectionAThird.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llIISectionAFourth)
    public void llIISectionAFourth() {
        if (tvMyRecordIISectionAFourth.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionAFourth.setVisibility(View.GONE);
            tvTextAnswerIISectionAFourth.setVisibility(View.GONE);
            ivIISectionAFourth.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordIISectionAFourth.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionAFourth.setVisibility(View.VISIBLE);
            ivIISectionAFourth.setImageResource(R.drawable.new_ic_down_arrow);
        }
    }

    @OnClick(R.id.llIISectionBFirst)
    public void llIISectionBFirst() {
        if (tvMyRecordIISectionBFirst.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionBFirst.setVisibility(View.GONE);
            tvTextAnswerIISectionBFirst.setVisibility(View.GONE);
            ivIISectionBFirst.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            tvMyRecordIISectionBFirst.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionBFirst.setVisibility(View.VISIBLE);
            // Makes the answer link focusable, including in touch mode, so that requestFocus can
            // take effect on it.
            tvTextAnswerIISectionBFirst.setFocusable(true);
            //设置使之成为在轻触模式
            tvTextAnswerIISectionBFirst.setFocusableInTouchMode(true);
            tvTextAnswerIISectionBFirst.requestFocus();

            ivIISectionBFirst.setImageResource(R.drawable.new_ic_down_arrow);

            // Scrolls to the end so this near-last row's links are visible after expanding.
            svLearnRecord.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @OnClick(R.id.llIISectionBSecond)
    public void llIISectionBSecond() {
        if (tvMyRecordIISectionBSecond.getVisibility() == View.VISIBLE) {
            tvMyRecordIISectionBSecond.setVisibility(View.GONE);
            tvTextAnswerIISectionBSecond.setVisibility(View.GONE);
            ivIISectionBSecond.setImageResource(R.drawable.new_ic_right_arrow);

        } else {
            // The arrow is swapped first here, unlike the other toggles. The order has no effect
            // because every step runs before the next draw.
            ivIISectionBSecond.setImageResource(R.drawable.new_ic_down_arrow);
            tvMyRecordIISectionBSecond.setVisibility(View.VISIBLE);
            tvTextAnswerIISectionBSecond.setVisibility(View.VISIBLE);
            //clearFocus()的用法
            tvTextAnswerIISectionBFirst.setFocusable(false);
            //设置使之成为在轻触模式
            tvTextAnswerIISectionBFirst.setFocusableInTouchMode(false);
            // Removes the focus that llIISectionBFirst may have given the question 1 answer link,
            // so focus can move to this row's link.
            tvTextAnswerIISectionBFirst.clearFocus();


            tvTextAnswerIISectionBSecond.setFocusable(true);
            //设置使之成为在轻触模式
            tvTextAnswerIISectionBSecond.setFocusableInTouchMode(true);
            // Gives focus to the question 2 answer link, mirroring what llIISectionBFirst does for
            // question 1.
            tvTextAnswerIISectionBSecond.requestFocus();

            // Scrolls to the bottom, where this last row sits.
            svLearnRecord.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @OnClick(R.id.tvMyRecordISectionAFirst)
    public void tvMyRecordISectionAFirst() {
        // "0101.txt" uses the same code as JSON key "0101", which fills this row's score label.
        String fileName = "0101.txt";
        // The title is also the recording's file name under learnRecordPath, so it must match the
        // name the recording was saved under.
        String questionName = "I SectionA 第1题";
        showRecordDialog(fileName, questionName);
    }

    @OnClick(R.id.tvMyRecordISectionASecond)
    public void tvMyRecordISectionASecond() {
        String fileName = "0102.txt";
        String questionName = "I SectionA 第2题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordISectionBFirst)
    public void tvMyRecordISectionBFirst() {
        String fileName = "0103.txt";
        String questionName = "I SectionB 第1题";
        showRecordDialog(fileName, questionName);
    }

    @OnClick(R.id.tvMyRecordISectionCFirst)
    public void tvMyRecordISectionCFirst() {
        // Section C questions 1-2 share one file, "0104.txt", and one recording.
        String fileName = "0104.txt";
        String questionName = "I SectionC 第1-2题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordISectionCSecond)
    public void tvMyRecordISectionCSecond() {
        // Section C questions 3-4 share "0105.txt".
        String fileName = "0105.txt";
        String questionName = "I SectionC 第3-4题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordISectionDFirst)
    public void tvMyRecordISectionDFirst() {
        String fileName = "0106.txt";
        String questionName = "I SectionD 第1题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordIISectionAFirst)
    public void tvMyRecordIISectionAFirst() {
        // Part II recordings use the "02" codes, from "0201.txt" to "0206.txt".
        String fileName = "0201.txt";
        String questionName = "II SectionA 第1题";
        showRecordDialog(fileName, questionName);
    }

    @OnClick(R.id.tvMyRecordIISectionASecond)
    public void tvMyRecordIISectionASecond() {
        String fileName = "0202.txt";
        String questionName = "II SectionA 第2题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordIISectionAThird)
    public void tvMyRecordIISectionAThird() {
        String fileName = "0203.txt";
        String questionName = "II SectionA 第3题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordIISectionAFourth)
    public void tvMyRecordIISectionAFourth() {
        String fileName = "0204.txt";
        String questionName = "II SectionA 第4题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvMyRecordIISectionBFirst)
    public void tvMyRecordIISectionBFirst() {
        String fileName = "0205.txt";
        String questionName = "II SectionB 第1题";
        showRecordDialog(fileName, questionName);
    }

    @OnClick(R.id.tvMyRecordIISectionBSecond)
    public void tvMyRecordIISectionBSecond() {
        // Last recording link. It uses "0206.txt", which matches score key "0206".
        String fileName = "0206.txt";
        String questionName = "II SectionB 第2题";
        showRecordDialog(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionAFirst)
    public void tvTextAnswerISectionAFirst() {
        // The same file and title as tvMyRecordISectionAFirst, but routed to the text dialog,
        // which needs no recording.
        String fileName = "0101.txt";
        String questionName = "I SectionA 第1题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionASecond)
    public void tvTextAnswerISectionASecond() {
        String fileName = "0102.txt";
        String questionName = "I SectionA 第2题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionBFirst)
    public void tvTextAnswerISectionBFirst() {
        String fileName = "0103.txt";
        String questionName = "I SectionB 第1题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionCFirst)
    public void tvTextAnswerISectionCFirst() {
        // Shares "0104.txt" with the section C questions 1-2 recording link.
        String fileName = "0104.txt";
        String questionName = "I SectionC 第1-2题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionCSecond)
    public void tvTextAnswerISectionCSecond() {
        String fileName = "0105.txt";
        String questionName = "I SectionC 第3-4题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerISectionDFirst)
    public void tvTextAnswerISectionDFirst() {
        String fileName = "0106.txt";
        String questionName = "I SectionD 第1题";
        showTextAnswer(fileName, questionName);

    }

    /**
     * Opens the text for part II section A question 1 from "0201.txt".
     */
    @OnClick(R.id.tvTextAnswerIISectionAFirst)
    public void tvTextAnswerIISectionAFirst() {
        String fileName = "0201.txt";
        String questionName = "II SectionA 第1题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerIISectionASecond)
    public void tvTextAnswerIISectionASecond() {
        String fileName = "0202.txt";
        String questionName = "II SectionA 第2题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerIISectionAThird)
    public void tvTextAnswerIISectionAThird() {
        String fileName = "0203.txt";
        String questionName = "II SectionA 第3题";
        showTextAnswer(fileName, questionName);

    }

    @OnClick(R.id.tvTextAnswerIISectionAFourth)
    public void tvTextAnswerIISectionAFourth() {
        String fileName = "0204.txt";
        String questionName = "II SectionA 第4题";
        showTextAnswer(fileName, questionName);

    }

    /**
     * The text-answer link for part II section B question 1, which is also the view that
     * llIISectionBFirst focuses.
     */
    @OnClick(R.id.tvTextAnswerIISectionBFirst)
    public void tvTextAnswerIISectionBFirst() {
        String fileName = "0205.txt";
        String questionName = "II SectionB 第1题";
        showTextAnswer(fileName, questionName);
    }

    @OnClick(R.id.tvTextAnswerIISectionBSecond)
    public void tvTextAnswerIISectionBSecond() {
        // The last text-answer handler. It pairs "0206.txt" with the title used for the matching
        // recording.
        String fileName = "0206.txt";
        String questionName = "II SectionB 第2题";
        showTextAnswer(fileName, questionName);

    }
}
