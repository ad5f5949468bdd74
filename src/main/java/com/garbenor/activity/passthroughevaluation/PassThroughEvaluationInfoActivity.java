/*
 * Runs the practice pages of one downloaded match. onCreate decrypts the match's index file,
 * parses it into practice entries and hands the top-level ones to a pager adapter. Page drags and
 * onPause each post a PageChangeEvent for the current page, and changePage lets other code move
 * the pager. onDestroy averages the scores in scoreMap and uploads them, then deletes recordings
 * and cached record files. SkEgnManager's cloud engine is initialised only once the audio and
 * storage permissions are granted.
 */
package com.garbenor.activity.passthroughevaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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

public class PassThroughEvaluationInfoActivity extends BaseActivity {
    @Bind(R.id.vpCourseInfoPractice)
    public MyViewPager vpCourseInfoPractice;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;

    public String matchName;
    public String matchId;

    public List<CourseInfoPractice> courseInfoPractices;
    public PassThroughEvaluationInfoAdapter adapter;
    public List<String> words;
    public List<CourseInfoPractice> allCourseInfoPractices;
    private String mServerType = "native";
    /**
     * Score per practice entry, keyed by the file name of the entry's first data item. Nothing in
     * this class writes to it, and onDestroy treats its size as the count of scored entries.
     */
    public HashMap<String,Integer> scoreMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_info);
        ButterKnife.bind(this);
        matchName = getIntent().getStringExtra("matchName");
        matchId = getIntent().getStringExtra("matchId");
        LogUtil.e(matchName);
        tvTitle.setText(matchName);

        // For example, a match named Day1 is read from Day1.idx inside the folder returned by
        // FileUtil.getMatchPath.
        String filePath = FileUtil.getMatchPath(this, matchName)
                + File.separator + matchName + ".idx";
        String text = FileUtil.getTextString(filePath);

        courseInfoPractices = new ArrayList<>();
        allCourseInfoPractices = new ArrayList<>();
        // A failure in decrypting or parsing only shows a toast asking to delete and re-download.
        // Entries parsed before the failure stay in the lists, and the trailing empty entry is not
        // added.
        try {
            String s = Encrypter.decryptByAES(text);
            LogUtil.e(s);
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LogUtil.e("ParentId:"+jsonObject.getString("ParentId"));
                CourseInfoPractice courseInfoPractice = new Gson().fromJson(jsonObject.toString(), CourseInfoPractice.class);
                allCourseInfoPractices.add(courseInfoPractice);
                // getString returns a JSON null ParentId as the text "null", so this keeps
                // top-level entries that have a data list. Child entries stay only in
                // allCourseInfoPractices.
                if (jsonObject.getString("ParentId").equals("null") && courseInfoPractice.getDataList() != null){
                    courseInfoPractices.add(courseInfoPractice);
                }
            }
            // An extra empty entry follows the top-level ones, which is why onDestroy compares
            // scoreMap against size()-1.
            courseInfoPractices.add(new CourseInfoPractice());
        }catch (Exception e){
            ToastUtils.showShortToast("试题异常，请删除重新下载");
        }
        words = new ArrayList<>();
        adapter = new PassThroughEvaluationInfoAdapter(this, courseInfoPractices, matchName, allCourseInfoPractices);
        vpCourseInfoPractice.setScroll(false);
        vpCourseInfoPractice.setAdapter(adapter);
        vpCourseInfoPractice.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a drag starts, audio on the page being left is stopped, and subscribers are
                // told which page that was.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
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
        // Posts the current page as a drag does, so subscribers handle a pause like leaving the
        // page.
        EventBus.getDefault().post(new PageChangeEvent(vpCourseInfoPractice.getCurrentItem()));
    }

    @Override
    protected void onDestroy() {
        FileUtil.clearAllRecord(this);
        SkEgnManager.getInstance(this).recycle();
        adapter.stopAudioPlay(vpCourseInfoPractice.getCurrentItem());
        //统计最终成绩
        if (scoreMap.size() > 0 && scoreMap.size() == courseInfoPractices.size()-1){
            int scoreTotal = 0;
            for (CourseInfoPractice courseInfoPractice : courseInfoPractices){
                List<CourseInfoPractice.DataListBean> dataList = courseInfoPractice.getDataList();
                if (dataList != null){
                    scoreTotal += scoreMap.get(dataList.get(0).getFileName());
                }
            }
            LogUtil.e("scoreTotal:"+scoreTotal);
            // The callbacks are empty, so the upload result is ignored.
            PassThroughEvaluationModel.getInstance().uploadMatchRecord(matchId, String.valueOf(scoreTotal / scoreMap.size()), new ICallBack() {
                @Override
                public void onSuccess(String tag, Object result) {
                }

                @Override
                public void onFailed(String tag) {
                }

                @Override
                public void onBackLogin() {
                }
            });
        }else if (scoreMap.size() > 0 && scoreMap.size() < courseInfoPractices.size()-1){
            int scoreTotal = 0;
            for (int i = 1; i < courseInfoPractices.size(); i++){
                CourseInfoPractice courseInfoPractice = courseInfoPractices.get(i);
                List<CourseInfoPractice.DataListBean> dataList = courseInfoPractice.getDataList();
                if (dataList != null){
                    Integer integer = scoreMap.get(dataList.get(0).getFileName());
                    if (integer != null){
                        scoreTotal += integer;
                    }
                }
            }
            LogUtil.e("scoreTotal:"+scoreTotal);
            PassThroughEvaluationModel.getInstance().uploadMatchRecord(matchId, String.valueOf(scoreTotal / scoreMap.size()), new ICallBack() {
                @Override
                public void onSuccess(String tag, Object result) {
                }

                @Override
                public void onFailed(String tag) {
                }

                @Override
                public void onBackLogin() {
                }
            });
        }

        clearCache();
        super.onDestroy();

    }

    public void clearCache(){
        // Deletes the PassThroughEvaluationRecord folder under the app's external file path.
        FileUtil.deleteSDFile(FileUtil.getExternalFilePath(this) + File.separator + "PassThroughEvaluationRecord");
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view){
        finish();
    }

    public void changePage(int page){
        vpCourseInfoPractice.setCurrentItem(page);
    }

    /**
     * The "matchName" and "matchId" extras are the keys onCreate reads back.
     */
    public static void launch(Activity activity, String matchName, String matchId){
        Intent intent = new Intent(activity, PassThroughEvaluationInfoActivity.class);
        intent.putExtra("matchName", matchName);
        intent.putExtra("matchId", matchId);
        activity.startActivity(intent);
    }

    /**
     * Requests audio recording and storage write permissions when needed. The engine is set up
     * only in onGranted, and a denial does nothing here.
     */
    private void requestAllPermissions() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                SkEgnManager.getInstance(PassThroughEvaluationInfoActivity.this).
                        initCloudEngine("YOUR_APP_KEY","YOUR_SECRET_KEY","userId0");
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }
}
