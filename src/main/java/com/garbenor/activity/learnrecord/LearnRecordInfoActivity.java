/*
 * Opens a saved learn record and shows its test as an expandable list of sections with every group
 * expanded. onCreate reads the record from the launch intent, then chains two asynchronous loads
 * of test files. The "idx" file is split into top-level sections and into children grouped by
 * parent id. Only after that does the "gad" file load, and its items are combined with the
 * record's own answer list. The adapter is then built on the UI thread from all of these, so
 * listParent and mapChild are filled before the second load starts.
 */
package com.garbenor.activity.learnrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.GadBean;
import com.garbenor.bean.LearnRecordInfoBean;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.kywy.R;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;

import dao.user.LocalLearnRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnRecordInfoActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null before that call and after unbind.
     */
    @Bind(R.id.eLvLearnRecord)
    public ExpandableListView eLvLearnRecord;
    private String testId;
    private String testName;
    /**
     * Top-level sections, those with a null parent id, kept in file order and handed to the
     * adapter by reference.
     */
    public List<SHLocalTestSection> listParent;
    /**
     * Children keyed by their parent's id. A key can map to an empty list when none of that
     * parent's children carry user answers.
     */
    public Map<String, List<SHLocalTestSection>> mapChild;

    private String learnRecordPath;
    /**
     * Raw JSON array of this record's per-question results; it is parsed into beans inside the
     * second load's callback.
     */
    private String jsonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_record_info);
        ButterKnife.bind(this);
        // launch puts the record under this key; the lines below assume it is non-null.
        LocalLearnRecord localLearnRecord = (LocalLearnRecord) getIntent().getSerializableExtra("localLearnRecord");
        // Declared final so the nested callbacks can pass it to the adapter.
        final String testToken = localLearnRecord.getTestToken();
        testId = localLearnRecord.getTestId();
        testName = localLearnRecord.getTestName();
        jsonList = localLearnRecord.getList();
        localLearnRecord.getIdxUrl();


        listParent = new ArrayList<>();
        mapChild = new HashMap<>();

        // First load, the "idx" file. The "gad" load starts from inside this success callback, so
        // the two run in order and the grouping is complete before the adapter is built. On
        // failure neither callback does anything, and the list gets no adapter.
        LearnRecordModel.getInstance().getTestFile("idx", testId, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object obj) {
                try {
                    // obj is read through String.valueOf, so it is expected to be JSON text whose
                    // "data" key holds an array of section objects.
                    JSONObject json = new JSONObject(String.valueOf(obj));
                    JSONArray jsonArray = json.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.get(i);
                        SHLocalTestSection shLocalTestSection = gson.fromJson(String.valueOf(jsonArray.get(i)), SHLocalTestSection.class);
                        // Sections whose answer title equals the empty string are dropped; a null
                        // title still passes this check.
                        if (!"".equals(shLocalTestSection.getAnswerTitle())) {
                            // A null parent id marks a top-level group.
                            if (shLocalTestSection.getParentId() == null) {
                                listParent.add(shLocalTestSection);
                            } else {
                                // 初始化子对象的集合
                                if (mapChild.get(shLocalTestSection.getParentId()) == null) {
                                    List<SHLocalTestSection> listTemp = new ArrayList<SHLocalTestSection>();
                                    mapChild.put(shLocalTestSection.getParentId(), listTemp);
                                }
                                // 把子对象按照父对象的id进行分组存储在mapChild中
                                if (shLocalTestSection.getUserAnswerList() != null && shLocalTestSection.getUserAnswerList().size() != 0) {
                                    mapChild.get(shLocalTestSection.getParentId()).add(shLocalTestSection);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the grouping at the failing element, but control still
                    // falls through to the second load with whatever was collected.
                    e.printStackTrace();
                }
                // Second load, the "gad" file: one item per question, carrying its total score and
                // reference answers.
                LearnRecordModel.getInstance().getTestFile("gad", testId, new ICallBack() {
                    @Override
                    public void onSuccess(String tag, Object obj) {
                        try {
                            JSONObject json = new JSONObject(String.valueOf(obj));
                            LogUtil.e(String.valueOf(obj));
                            JSONArray jsonArray = json.getJSONArray("data");
                            final Gson gson = new Gson();
                            final List<GadBean> gadBeanList = new ArrayList<>();
                            final List<LearnRecordInfoBean> learnRecordInfoBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GadBean gadBean = gson.fromJson(String.valueOf(jsonArray.get(i)), GadBean.class);
                                gadBeanList.add(gadBean);
                            }

                            // The record's answer list is parsed here so that both bean lists are
                            // ready together before the UI step.
                            JSONArray jsonArray2 = new JSONArray(jsonList);
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                LearnRecordInfoBean learnRecordInfoBean = gson.fromJson(String.valueOf(jsonArray2.get(i)), LearnRecordInfoBean.class);
                                learnRecordInfoBeanList.add(learnRecordInfoBean);
                            }

                            // The callback may arrive off the main thread, so the adapter and the
                            // list changes are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter receives listParent and mapChild themselves, not
                                    // copies.
                                    LearnRecordInfoAdapter adapter = new LearnRecordInfoAdapter(LearnRecordInfoActivity.this, testName, testToken, listParent, mapChild, gadBeanList, learnRecordInfoBeanList);
                                    eLvLearnRecord.setAdapter(adapter);
                                    // 获得分组的总量
                                    int count = eLvLearnRecord.getCount();
                                    // 展开所有分组
                                    for (int i = 0; i < count; i++) {
                                        eLvLearnRecord.expandGroup(i);
                                    }
                                    // Returning true consumes group clicks, so the groups expanded
                                    // above cannot be collapsed by tapping.
                                    eLvLearnRecord.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                                            return true;
                                        }

                                    });
                                }
                            });


                        } catch (JSONException e) {
                            // A malformed gad array or record array ends here before the UI step,
                            // leaving the list without an adapter.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }

                    @Override
                    public void onBackLogin() {

                    }
                });

            }

            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onBackLogin() {

            }
        });


        try {
            JSONArray jsonArray = new JSONArray(jsonList);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                jsonObject.getString("qid");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e(jsonList);
        learnRecordPath = FileUtil.getLearnRecordPath(LearnRecordInfoActivity.this, testToken);
    }

    /**
     * Bound by the generated ViewBinder, which calls this through a debouncing listener.
     */
    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

    /**
     * The screen's entry point. The record travels as a Serializable extra, and onCreate casts it
     * back from the same key.
     */
    public static void launch(Activity activity, LocalLearnRecord localLearnRecord) {
        Intent intent = new Intent(activity, LearnRecordInfoActivity.class);
        intent.putExtra("localLearnRecord", localLearnRecord);
        activity.startActivity(intent);
    }
}
