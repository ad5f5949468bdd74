/*
 * Feeds the learn-record list. Groups are top-level test sections, and each group's rows are its
 * child sections, looked up in mapChild by the group's id. Each child row shows its title and a
 * score line. The score line is built by matching the child's id against the gad items and then
 * against the record's answers. A row offers three taps: one toggles its answer controls, one
 * opens the recorded-answer dialog and one opens the text-answer dialog. Reference answer texts
 * come from the gad item whose itemId equals a standard answer's belongId. A resubmit button
 * appears when preferences hold a value under the test token joined with the child id, and it
 * sends that value back through VideoModel.
 */
package com.garbenor.activity.learnrecord;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.activity.video.VideoModel;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.GadBean;
import com.garbenor.bean.LearnRecordInfoBean;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.StringUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.RecordDialog;
import com.garbenor.view.TextAnswerDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

//适配器继承自BaseExpandableListAdapter
public class LearnRecordInfoAdapter extends BaseExpandableListAdapter {

    public Context context;
    public String testName;
    /**
     * Prefix of the preference key that decides whether a child row offers resubmission.
     */
    public final String testToken;
    public String learnRecordPath;

    /**
     * These two are the activity's own collections, assigned by reference, so any change to them
     * must be followed by notifyDataSetChanged.
     */
    public List<SHLocalTestSection> listParent;
    public Map<String, List<SHLocalTestSection>> mapChild;
    public List<GadBean> gadBeanList;
    /**
     * Per-question results of the record, matched to children by qid.
     */
    public List<LearnRecordInfoBean> learnRecordInfoBeanList;

    public LearnRecordInfoAdapter(Context context, String testName, String testToken, List<SHLocalTestSection> listParent,
                                  Map<String, List<SHLocalTestSection>> mapChild, List<GadBean> gadBeanList, List<LearnRecordInfoBean> learnRecordInfoBeanList) {
        this.context = context;
        this.testName = testName;
        this.testToken = testToken;
        learnRecordPath = FileUtil.getLearnRecordPath(context, testToken);
        this.listParent = listParent;
        this.mapChild = mapChild;
        this.gadBeanList = gadBeanList;
        this.learnRecordInfoBeanList = learnRecordInfoBeanList;
    }

    @Override
    public int getGroupCount() {
        return listParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in mapChild has no rows, and a present but empty list also gives
        // zero.
        List<SHLocalTestSection> children = mapChild.get(listParent.get(groupPosition).getId());
        return children == null ? 0 : children.size();
    }

    @Override
    public SHLocalTestSection getGroup(int groupPosition) {
        return listParent.get(groupPosition);
    }

    @Override
    public SHLocalTestSection getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this assumes the group's list exists. It is reached from
        // getChildView, whose positions stay below that count.
        return mapChild.get(listParent.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id with the list view's helper, so children of different
        // groups get different ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent viewHolder;
        if (convertView == null) {
            // Rows are recycled: a view is inflated only when none is offered, and its holder
            // rides in the view's tag.
            convertView = View.inflate(context, R.layout.item_learn_record_parent, null);
            viewHolder = new ViewHolderParent(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderParent) convertView.getTag();
        }
        viewHolder.tvTitleParent.setText(getGroup(groupPosition).getAnswerTitle());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_learn_record_child, null);
            viewHolder = new ViewHolderChild(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderChild) convertView.getTag();
        }

        // Preference key made of the test token, an underscore and the child id; for example,
        // token "T1" and child "42" give "T1_42". When the stored value equals the empty string,
        // the button is hidden.
        final String resubmitid = testToken + "_" + getChild(groupPosition, childPosition).getId();
        if ("".equals(SpUtil.getValue(resubmitid))) {
            viewHolder.resubmit.setVisibility(View.GONE);
        } else {
            viewHolder.resubmit.setVisibility(View.VISIBLE);
            // The listener is set again on each bind, so a recycled row posts the key of the child
            // it now shows.
            viewHolder.resubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Sends the stored value under its key. The callbacks may arrive off the main
                    // thread, so each one moves to the UI thread through the context, which must
                    // be an Activity.
                    VideoModel.getInstance().reLoadLearnRecord(resubmitid, SpUtil.getValue(resubmitid), new ICallBack() {
                        @Override
                        public void onSuccess(String tag, Object obj) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only this button view is hidden. The callback does not touch
                                    // the stored value, which decides the button's state on the
                                    // next bind.
                                    v.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onFailed(final String errorMsg) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onBackLogin() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                }
                            });
                        }
                    });
                }
            });
        }

        // Expands or collapses the row's answer controls and swaps the arrow icon. The state lives
        // only in the recycled view's visibility, not in the data.
        viewHolder.llChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.tvMyRecordChild.getVisibility() == View.VISIBLE) {
                    viewHolder.tvMyRecordChild.setVisibility(View.GONE);
                    viewHolder.tvTextAnswerChild.setVisibility(View.GONE);
                    viewHolder.ivArrowChild.setImageResource(R.drawable.new_ic_right_arrow);
                } else {
                    viewHolder.tvMyRecordChild.setVisibility(View.VISIBLE);
                    viewHolder.tvTextAnswerChild.setVisibility(View.VISIBLE);
                    viewHolder.ivArrowChild.setImageResource(R.drawable.new_ic_down_arrow);
                }
            }
        });
        viewHolder.tvMyRecordChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag is present only when the child's record entry has record type "1", as set
                // near the end of getChildView; otherwise the tap reports the question as not
                // answered.
                if (viewHolder.tvMyRecordChild.getTag() != null) {
                    // Opens one dialog for each standard answer of data type 1, so several such
                    // answers open several dialogs.
                    for (SHLocalTestSection.StandardAnswerListBean standardAnswerListBean : getChild(groupPosition, childPosition).getStandardAnswerList()) {
                        if (standardAnswerListBean.getDataType() == 1) {
                            String url = viewHolder.tvMyRecordChild.getTag().toString();
                            String recordUrl = "http://" + url + ".mp3";
                            Log.e("recordUrl", recordUrl);
                            String sentences = "";
                            // Scans every result, so if several share the child's qid, the last
                            // one's sentences are used.
                            for (int i = 0; i < learnRecordInfoBeanList.size(); i++) {
                                if (learnRecordInfoBeanList.get(i).getQid().equals(getChild(groupPosition, childPosition).getId())) {
                                    sentences = learnRecordInfoBeanList.get(i).getSentences();
                                }
                            }
                            // The dialog title is the group title and the child title joined by a
                            // space.
                            showRecordDialogforGad(standardAnswerListBean.getBelongId(), getGroup(groupPosition).getAnswerTitle() + " " + getChild(groupPosition, childPosition).getAnswerTitle(), recordUrl, sentences);
                        }
                    }
                } else {
                    ToastUtils.showShortToast("未作答");
                }
            }
        });

        viewHolder.tvTextAnswerChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection as the recording tap, but it works whether or not the row has a
                // recording tag.
                for (SHLocalTestSection.StandardAnswerListBean standardAnswerListBean : getChild(groupPosition, childPosition).getStandardAnswerList()) {
                    if (standardAnswerListBean.getDataType() == 1) {
                        String sentences = "";
                        for (int i = 0; i < learnRecordInfoBeanList.size(); i++) {
                            if (learnRecordInfoBeanList.get(i).getQid().equals(getChild(groupPosition, childPosition).getId())) {
                                sentences = learnRecordInfoBeanList.get(i).getSentences();
                            }
                        }
                        showTextAnswerForGad(standardAnswerListBean.getBelongId(), getGroup(groupPosition).getAnswerTitle() + " " + getChild(groupPosition, childPosition).getAnswerTitle(), sentences);
                    }
                }
            }
        });

        // Tag and label are reset first because a recycled row may still carry the previous
        // child's recording or its "no recording" text.
        viewHolder.tvTitleChild.setText(getChild(groupPosition, childPosition).getAnswerTitle());
        viewHolder.tvMyRecordChild.setTag(null);
        viewHolder.tvMyRecordChild.setText(viewHolder.myRecordText);
        // Score line: find the gad item for this child, then the record entry with the same qid. A
        // match writes the total and scored points and returns at once. With a gad item but no
        // record entry, the row reads not answered, or not graded when the resubmit button is
        // visible, and the recording label reads that there is no recording.
        for (GadBean gadBean : gadBeanList) {
            if (getChild(groupPosition, childPosition).getId().equals(gadBean.getItemId())) {
                for (LearnRecordInfoBean learnRecordInfoBean : learnRecordInfoBeanList) {
                    if (learnRecordInfoBean.getQid().equals(getChild(groupPosition, childPosition).getId())) {
                        viewHolder.tvScore.setText("分值(" + gadBean.getTotalScore() + ")/得分(" + learnRecordInfoBean.getScore() + ")");
                        // Only record type "1" sets a tag, and the tag is what enables the
                        // recording dialog.
                        if (learnRecordInfoBean.getRecord_type().equals("1")) {
                            viewHolder.tvMyRecordChild.setTag(learnRecordInfoBean.getRecord());
                        }
                        // Returns on the first matching result, so later gad items are not
                        // checked.
                        return convertView;
                    }
                }
                viewHolder.tvScore.setText("分值(" + gadBean.getTotalScore() + ")/未作答");
                // Reads the resubmit visibility set earlier in this method, so this step must stay
                // after that one.
                if(viewHolder.resubmit.getVisibility()==View.VISIBLE){
                    viewHolder.tvScore.setText("分值(" + gadBean.getTotalScore() + ")/未评分");
                }
                viewHolder.tvMyRecordChild.setText("暂无录音");
            }
        }
        return convertView;
    }

    //录音显示的dialog
    private void showRecordDialog(String qID, String title) {
        File file = new File(learnRecordPath + File.separator + title);
        String str = FileUtil.getTextString(context, testName, qID, "UTF-8");
        if (file.exists()) {
            String answerString = StringUtil.getInstance().getAnswerString(str, 1);
            RecordDialog dialog = new RecordDialog(context, title, answerString, learnRecordPath + File.separator + title);
            dialog.show();
        } else {
            ToastUtils.showShortToast("没有我的录音记录");
        }
    }

    //录音显示的dialog
    private void showRecordDialogNew(String qID, String title, String recordUrl, String sentences) {
        String str = FileUtil.getTextString(context, testName, qID, "UTF-8");
        if (str != null) {
            String answerString = StringUtil.getInstance().getAnswerString(str, 2);
            String answerCNString = StringUtil.getInstance().getAnswerCNString(str, 2);
            RecordDialog dialog = new RecordDialog(context, title, answerString, answerCNString, recordUrl, sentences);
            dialog.show();
        } else {
            ToastUtils.showShortToast("请确认是否已经下载相关试题");
        }
    }

    //录音显示的dialog
    private void showRecordDialogforGad(String qID, String title, String recordUrl, String sentences) {
        // Linear search for the gad item; when ids repeat, the last matching item is kept.
        GadBean gadBean = null;
        for (int i = 0; i < gadBeanList.size(); i++) {
            if (gadBeanList.get(i).getItemId().equals(qID)) {
                gadBean = gadBeanList.get(i);
            }
        }
        String answerString = "";
        String answerCNString = "";
        if (gadBean != null) {
            for (int i = 0; i < gadBean.getReferenceAnswerList().size(); i++) {
                GadBean.ReferenceAnswerListBean listBean = gadBean.getReferenceAnswerList().get(i);
                // Numbers each reference answer and separates them with HTML line breaks; two
                // answers "A" and "B" give "1. A<br><br>2. B<br><br>". Chinese texts keep their
                // position in the full list as their number, so an empty one leaves a gap in the
                // numbering.
                answerString = answerString + (i + 1) + ". " + listBean.getText() + "<br><br>";
                if (listBean.getCN_Text().length() != 0) {
                    answerCNString = answerCNString + (i + 1) + ". " + listBean.getCN_Text() + "<br><br>";
                }
            }
        } else {
            // After this message the dialog still opens, with empty answer strings.
            ToastUtils.showShortToast("未能找到参考答案");
        }

        RecordDialog dialog = new RecordDialog(context, title, answerString, answerCNString, recordUrl, sentences);
        dialog.show();
    }

    //文字答案显示的dialog
    private void showTextAnswer(String qID, String title, String sentences) {
        String str = FileUtil.getTextString(context, testName, qID, "UTF-8");
        if (str != null) {
            String answerString = StringUtil.getInstance().getAnswerString(str, 2);
            String answerCNString = StringUtil.getInstance().getAnswerCNString(str, 2);
            TextAnswerDialog dialog = new TextAnswerDialog(context, title, answerString, answerCNString, sentences);
            dialog.show();
        } else {
            ToastUtils.showShortToast("没有文本答案,请确认是否已经下载相关试题");
        }
    }


    //文字答案显示的dialog
    private void showTextAnswerForGad(String qID, String title, String sentences) {
        // Same lookup and formatting as the recording dialog, but without a recording URL.
        GadBean gadBean = null;
        for (int i = 0; i < gadBeanList.size(); i++) {
            if (gadBeanList.get(i).getItemId().equals(qID)) {
                gadBean = gadBeanList.get(i);
            }
        }
        String answerString = "";
        String answerCNString = "";
        if (gadBean != null) {
            for (int i = 0; i < gadBean.getReferenceAnswerList().size(); i++) {
                GadBean.ReferenceAnswerListBean listBean = gadBean.getReferenceAnswerList().get(i);
                answerString = answerString + (i + 1) + ". " + listBean.getText() + "<br><br>";
                if (listBean.getCN_Text().length() != 0) {
                    answerCNString = answerCNString + (i + 1) + ". " + listBean.getCN_Text() + "<br><br>";
                }
            }
        } else {
            ToastUtils.showShortToast("未能找到参考答案");
        }
        // Shown even when no gad item was found, in which case the answers are empty.
        TextAnswerDialog dialog = new TextAnswerDialog(context, title, answerString, answerCNString, sentences);
        dialog.show();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reports every child as selectable, so the list delivers child clicks.
        return true;
    }

    /**
     * Holds a child row's views, looked up once for each inflated row.
     */
    class ViewHolderChild {
        LinearLayout llChild;
        TextView tvTitleChild;
        TextView tvScore;
        TextView tvMyRecordChild;
        /**
         * The layout's initial label for the recording control, kept so that a recycled row can
         * restore it after it showed the no-recording text.
         */
        CharSequence myRecordText;
        TextView tvTextAnswerChild;
        ImageView ivArrowChild;
        /**
         * Its visibility is read later in getChildView to choose between the not-answered and
         * not-graded score text.
         */
        Button resubmit;

        public ViewHolderChild(View v) {
            llChild = (LinearLayout) v.findViewById(R.id.llChild);
            tvTitleChild = (TextView) v.findViewById(R.id.tvTitleChild);
            tvScore = (TextView) v.findViewById(R.id.tvScore);
            tvMyRecordChild = (TextView) v.findViewById(R.id.tvMyRecordChild);
            myRecordText = tvMyRecordChild.getText();
            tvTextAnswerChild = (TextView) v.findViewById(R.id.tvTextAnswerChild);
            ivArrowChild = (ImageView) v.findViewById(R.id.ivArrowChild);
            resubmit = (Button) v.findViewById(R.id.resubmit);
        }
    }

    /**
     * Holds the group row's title view, looked up once for each inflated row.
     */
    class ViewHolderParent {
        TextView tvTitleParent;

        public ViewHolderParent(View v) {
            tvTitleParent = (TextView) v.findViewById(R.id.tvTitleParent);
        }
    }
}
