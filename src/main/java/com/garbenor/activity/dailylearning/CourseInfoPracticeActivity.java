/*
 * Shows the practice pages of one downloaded lesson in a pager and uploads a result when the
 * screen closes. onCreate reads the lesson's .idx file, AES-decrypts it and parses each JSON
 * object into a CourseInfoPractice. It hands the filtered list and the full list to
 * CourseInfoPracticeAdapter. onDestroy averages the entries of the public scoreMap and uploads
 * them through DailyLearningModel, then deletes local recordings. launch supplies the two extras
 * that onCreate reads.
 */
package com.garbenor.activity.dailylearning;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tt.SkEgnManager;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.eventbus.PageChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.grant.PermissionsManager;
import com.garbenor.utils.grant.PermissionsResultAction;
import com.garbenor.view.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseInfoPracticeActivity extends BaseActivity {
    @Bind(R.id.vpCourseInfoPractice)
    public MyViewPager vpCourseInfoPractice;
    private String mServerType = "native";
    public CourseInfoPracticeAdapter adapter;
    /**
     * Holds the top-level practices that have a data list, plus one trailing empty entry when
     * parsing succeeds, so size()-1 is the number of real practice pages.
     */
    public List<CourseInfoPractice> courseInfoPractices;
    public List<CourseInfoPractice> allCourseInfoPractices;
    public List<String> words;
    public long start, end;
    public String courseInfoName;
    public String courseInfoId;
    /**
     * Nothing in this class writes to this map; onDestroy looks scores up by the file name of each
     * practice's first DataListBean.
     */
    public HashMap<String, Integer> scoreMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info_practice);
        ButterKnife.bind(this);
        courseInfoName = getIntent().getStringExtra("courseInfoName");
        courseInfoId = getIntent().getStringExtra("courseInfoId");
        LogUtil.e(courseInfoName);

        // The index file is <lessonPath>/<courseInfoName>.idx; for example, the name "L1" reads
        // L1.idx in that lesson's directory.
        String lessonPath = FileUtil.getDailyLearningPath(this, courseInfoName);
        String idxText = FileUtil.getTextString(lessonPath + File.separator + courseInfoName + ".idx");
        courseInfoPractices = new ArrayList<>();
        allCourseInfoPractices = new ArrayList<>();
        try {
            String idxJson = Encrypter.decryptByAES(idxText);
            LogUtil.e(idxJson);
            JSONArray jsonArray = new JSONArray(idxJson);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                LogUtil.e("ParentId:" + jsonObject.getString("ParentId"));
                CourseInfoPractice courseInfoPractice = new Gson().fromJson(jsonObject.toString(), CourseInfoPractice.class);
                allCourseInfoPractices.add(courseInfoPractice);
                // getString gives the text "null" both for a JSON null and for the literal string,
                // so both count as top-level. A missing ParentId throws and ends parsing in the
                // catch below.
                if (jsonObject.getString("ParentId").equals("null")) {
                    if (courseInfoPractice.getDataList() != null) {
                        courseInfoPractices.add(courseInfoPractice);
                    }
                }
            }
            // This extra entry gives the pager one page after the last practice; onPageSelected
            // and onDestroy both expect it at index size()-1.
            courseInfoPractices.add(new CourseInfoPractice());

        } catch (Exception e) {
            ToastUtils.showShortToast("试题异常，请删除重新下载");
        }
        words = new ArrayList<>();

        adapter = new CourseInfoPracticeAdapter(this, courseInfoPractices, false, courseInfoName, allCourseInfoPractices);
        vpCourseInfoPractice.setScroll(true);
        vpCourseInfoPractice.setAdapter(adapter);
        vpCourseInfoPractice.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == courseInfoPractices.size() - 1) {
                    LogUtil.e("adapter.adapter.notifyDataSetChanged(scoreMap);");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the current item is still the
                // page being left: its audio is stopped and its index posted before the pager
                // moves.
                if (state == 1) {
                    adapter.stopAudioPlay(vpCourseInfoPractice.getCurrentItem());
                    EventBus.getDefault().post(new PageChangeEvent(vpCourseInfoPractice.getCurrentItem()));
                }
            }
        });
        requestAllPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new PageChangeEvent(vpCourseInfoPractice.getCurrentItem()));
    }

    @Override
    protected void onDestroy() {
        FileUtil.clearAllRecord(CourseInfoPracticeActivity.this);
        SkEgnManager.getInstance(this).recycle();
        adapter.stopAudioPlay(vpCourseInfoPractice.getCurrentItem());
        //一次性答完
        if (scoreMap.size() == courseInfoPractices.size() - 1 && scoreMap.size() != 0) {
            // Runs when scoreMap has as many entries as there are practice pages, and uploads
            // state "1". The loop skips index 0, and the total is divided by scoreMap.size() with
            // integer division: 80, 90 and 75 give 245/3 = 81.
            int scoreTotal = 0;
            for (int i = 1; i < courseInfoPractices.size(); i++) {
                List<CourseInfoPractice.DataListBean> dataLists = courseInfoPractices.get(i).getDataList();
                if (dataLists != null) {
                    Integer score = scoreMap.get(dataLists.get(0).getFileName());
                    if (score != null) {
                        scoreTotal += score;
                    }
                }
            }
            LogUtil.e("scoreTotal:" + scoreTotal);
            // All three callbacks are empty, so the outcome of the upload is ignored.
            DailyLearningModel.getInstance().uploadCourseInfoRecord(courseInfoId, String.valueOf(scoreTotal / scoreMap.size()), String.valueOf(1), new ICallBack() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFailed(String message) {

                }

                @Override
                public void onBackLogin() {

                }
            });
        } else if (scoreMap.size() > 0 && scoreMap.size() < courseInfoPractices.size() - 1) {
            // Runs when some pages but not all are scored, and uploads state "0" with the same
            // average: 85 and 90 give 175/2 = 87. When scoreMap is empty or larger than the page
            // count, no upload happens.
            int scoreTotal = 0;
            for (int i = 1; i < courseInfoPractices.size(); i++) {
                List<CourseInfoPractice.DataListBean> dataLists = courseInfoPractices.get(i).getDataList();
                if (dataLists != null) {
                    Integer score = scoreMap.get(dataLists.get(0).getFileName());
                    if (score != null) {
                        scoreTotal += score;
                    }
                }
            }
            LogUtil.e("scoreTotal:" + scoreTotal);
            DailyLearningModel.getInstance().uploadCourseInfoRecord(courseInfoId, String.valueOf(scoreTotal / scoreMap.size()), String.valueOf(0), new ICallBack() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFailed(String message) {

                }

                @Override
                public void onBackLogin() {

                }
            });
        }
        clearCache();
        super.onDestroy();
    }

    public void clearCache() {
        String path = FileUtil.getExternalFilePath(this) + File.separator + "DailyLearningRecord";
        FileUtil.deleteSDFile(path);
    }

    /**
     * Moves to page s; valid values run from 0 to courseInfoPractices.size()-1, and the last one
     * is the trailing page.
     */
    public void changePage(int s) {
        vpCourseInfoPractice.setCurrentItem(s);
    }

    public static void launch(Activity context, String courseInfoName, String courseInfoId) {
        Intent intent = new Intent(context, CourseInfoPracticeActivity.class);
        intent.putExtra("courseInfoName", courseInfoName);
        intent.putExtra("courseInfoId", courseInfoId);
        context.startActivity(intent);
    }

    private void requestAllPermissions() {
        // Asks for audio recording and external storage. The SkEgnManager cloud engine is
        // initialized only in onGranted, so a denial leaves it uninitialized.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                SkEgnManager.getInstance(CourseInfoPracticeActivity.this).initCloudEngine("YOUR_APP_KEY", "YOUR_SECRET_KEY", "userId0");
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
