/*
 * Shows one course's lessons as a pull-to-refresh, paged list and drives their download and unzip
 * lifecycle. Pages are fetched through DailyLearningModel, and the "data" array of each JSON
 * response is parsed with Gson into CourseInfo items. Those items then replace or extend the
 * CourseInfoAdapter contents on the UI thread. Rows call back into requestStartDownload and
 * continueDownload, which go through the shared CourseDownloadManager singleton; the activity
 * registers with it in onCreate and removes itself in onDestroy. Off WiFi, downloads wait for a
 * confirmation dialog, and mIsWifiLast records the last seen network type so that leaving WiFi
 * pauses every download.
 */
package com.garbenor.activity.dailylearning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.CourseInfo;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;
import com.garbenor.view.MyAlertDialog;

import dao.user.CourseDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:课程
 */
public class CourseInfoActivity extends BaseActivity implements CourseDownloadManager.OnDownloadListener, CourseDownloadManager.DownloadInfoObserver, CourseDownloadManager.OnDownloadAbnormalListener{

    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.srlCourseInfo)
    public SwipyRefreshLayout srlCourseInfo;
    @Bind(R.id.lvCourseInfo)
    public ListView lvCourseInfo;

    private CourseInfoAdapter adapter;
    /**
     * Holds the last page number loaded. A top refresh sets it to 1 and each bottom load requests
     * page + 1, so after a refresh and two bottom loads it is 3.
     */
    public int page=0;
    /**
     * Page size sent with every request, passed as a string.
     */
    public String list="10";

    public String courseId;
    public String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        ButterKnife.bind(this);

        // Both extras are set by launch; courseId selects which lessons are requested and
        // courseName only sets the title.
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        // Resolved before any download can start, because startDownload builds each target file
        // path from this folder and the lesson name.
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);
        mDownloadManager=CourseDownloadManager.getInstance(getApplicationContext());
        // The manager is a process-wide singleton, so these three registrations are undone in
        // onDestroy to stop callbacks reaching a finished activity.
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);

        tvTitle.setText(courseName);
        adapter=new CourseInfoAdapter(this);
        lvCourseInfo.setAdapter(adapter);

        // The swipe direction selects the request: pulling from the top reloads page 1, and
        // pulling from the bottom appends the next page.
        srlCourseInfo.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getCourseInfoListTop();
                } else {
                    getCourseInfoListBottom();
                }
            }
        });

        // Initial load, the same request as a top refresh.
        getCourseInfoListTop();


    }

    /**
     * Static, so the unzip state outlives any single instance of this activity. Key and value are
     * both the lesson id, so only the key set matters. This map holds lessons being unzipped now
     * and is checked to avoid a second unzip of the same file.
     */
    public static final HashMap<String, String> mMapUnZipIng = new HashMap<>();
    /**
     * Lessons whose last unzip failed; restarting a state-7 download removes the entry again.
     */
    public static final HashMap<String, String> mMapUnZipFail = new HashMap<>();

    /**
     * 下载管理器
     */
    public static CourseDownloadManager mDownloadManager;
    /**
     *  上次检测时是否处于WiFi网络
     */
    private boolean mIsWifiLast;
    private String mFolderPathDownload;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDownloadManager.removeDownloadInfoObserver(this);
        mDownloadManager.removeOnDownloadListener(this);
        mDownloadManager.setOnDownloadAbnormalListener(null);
    }

    /**
     * 下拉刷新
     */
    private void getCourseInfoListTop() {
        // Always requests page 1. page is set only after a successful response, so a failed
        // refresh leaves the previous page count in place.
        DailyLearningModel.getInstance().getCourseInfo(courseId, String.valueOf(1 ), list, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object obj) {
                final List<CourseInfo> courseInfoList = new ArrayList<>();
                try {
                    // A response without a "data" array throws JSONException, which is only
                    // logged. The list then stays empty, and for a top refresh that empty list
                    // replaces the adapter contents.
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i <jsonArray.length(); i++) {
                        CourseInfo courseInfo = gson.fromJson(jsonArray.get(i).toString(), CourseInfo.class);
                        courseInfoList.add(courseInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                page = 1;
                // The adapter and refresh indicator are touched only inside runOnUiThread, so the
                // callback may arrive on any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        // The list-taking notifyDataSetChanged replaces the whole list, unlike the
                        // append done by the bottom load.
                        adapter.notifyDataSetChanged(courseInfoList);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // When the server reports the session invalid, the stored session id is cleared
                // and the login screen is opened.
                SpUtil.setSid("");
                LoginActivity.launch(CourseInfoActivity.this);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void getCourseInfoListBottom() {
        // Asks for the page after the last one loaded; for example, with page at 1 it requests
        // "2".
        DailyLearningModel.getInstance().getCourseInfo(courseId, String.valueOf(page + 1), list, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object obj) {
                final List<CourseInfo> courseInfoList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i <jsonArray.length(); i++) {
                        CourseInfo courseInfo = gson.fromJson(jsonArray.get(i).toString(), CourseInfo.class);
                        courseInfoList.add(courseInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Incremented even when parsing produced no items, so an empty response still
                // advances the counter.
                page++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        adapter.notifyDataSetAdd(courseInfoList);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourseInfo.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(CourseInfoActivity.this);
            }
        });
    }



    /**
     * Holds the lesson waiting on the mobile-data confirmation dialog. The confirm button starts
     * or resumes it, and cancel drops it.
     */
    private CourseInfo mNetworkQuestionRequestDownload;


    /**
     * Called by the adapter for a lesson with no download record. On WiFi the download starts at
     * once; otherwise the lesson is parked and the user is asked first. Both branches record the
     * current network type in mIsWifiLast.
     */
    public void requestStartDownload(CourseInfo requestDownload) {
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
            startDownload(requestDownload);
        } else {
            mIsWifiLast = false;
            mNetworkQuestionRequestDownload = requestDownload;
            showDialogDownloadSure();
        }
    }

    /**
     * The lesson id serves as the download key, and the file is saved in the download folder under
     * the lesson name.
     */
    private void startDownload(CourseInfo requestDownload) {
        mDownloadManager.startDownload(requestDownload.getLessoninfo_id(),
                requestDownload.getName(), requestDownload.getUrl(), null,
                mFolderPathDownload + File.separator + requestDownload.getName());
    }

    private void showDialogDownloadSure() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the database already holds a download record for this lesson, as in the
                // paused case from continueDownload, the download is resumed. Otherwise a new
                // download is started and the pending lesson is cleared.
                if (mNetworkQuestionRequestDownload != null){
                    if (DbUtil.getCourseDownloadInfo(mNetworkQuestionRequestDownload.getLessoninfo_id()) != null){
                        mDownloadManager.resumeDownload(mNetworkQuestionRequestDownload.getLessoninfo_id());
                    }else {
                        startDownload(mNetworkQuestionRequestDownload);
                        mNetworkQuestionRequestDownload = null;
                    }
                }
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setRightButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNetworkQuestionRequestDownload = null;
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shown when the manager asks about continuing on mobile data after WiFi was lost. Confirming
     * resumes every download, and cancelling only closes the dialog.
     */
    private void showDialogDownloadContinue() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadManager.resumeAllDownload();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setRightButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Entry point; the two extras it sets are read back in onCreate.
     */
    public static void launch(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @Override
    public void onDownloadPaused(CourseDownloadInfo info) {

    }

    @Override
    public void onDownloadFinished(CourseDownloadInfo info) {
    }

    /**
     * Only storage problems get a message here: unmounted external storage is checked first, then
     * lack of space. Any other failure shows nothing.
     */
    @Override
    public void onDownloadFailed(CourseDownloadInfo info) {
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted,
                    Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadDeleted(CourseDownloadInfo info) {

    }

    /**
     * Runs on each download state change. If the last check saw WiFi and the device is now off
     * WiFi, every download is paused and the flag is cleared, so the pause happens only once per
     * switch. Being on WiFi sets the flag again. The collection is copied into a new list before
     * the UI update is posted.
     */
    @Override
    public void onDownloadInfoChanged(final Collection<CourseDownloadInfo> colDownloadInfo) {
        if(mIsWifiLast && !SystemUtils.isWifi(this)) {
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }

        if(SystemUtils.isWifi(this)){
            mIsWifiLast = true;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.changeDownloadStatus(new ArrayList<CourseDownloadInfo>(colDownloadInfo));
            }
        });
    }

    @Override
    public boolean onDownloadContinueInGPRS() {
        if(mIsWifiLast) {
            mIsWifiLast = false;
            showDialogDownloadContinue();
            return false;
        }else {
            return true;
        }
    }

    /**
     * 根据下载状态暂停、继续、重新下载或解压
     */
    public void continueDownload(CourseDownloadInfo downloadInfo) {
        // State 1 pauses the download. States 2 and 5 resume it, behind the mobile-data dialog
        // when off WiFi. State 7 restarts the download into its stored path and clears any
        // unzip-failure mark. State 8 starts unzipping unless an unzip is already running for this
        // lesson. Any other state does nothing.
        switch (downloadInfo.getState()) {
            case 1:
                mDownloadManager.pauseDownload(downloadInfo.getTestId());
                break;
            case 2:
            case 5:
                if (SystemUtils.isWifi(this)) {
                    mIsWifiLast = true;
                    mDownloadManager.resumeDownload(downloadInfo.getTestId());
                } else {
                    mIsWifiLast = false;
                    // The record is rebuilt as a CourseInfo for the confirm dialog. Because the
                    // database already has a download record for this id, confirming resumes
                    // rather than restarts.
                    mNetworkQuestionRequestDownload = new CourseInfo(downloadInfo.getTestId(),
                            downloadInfo.getTestName(),downloadInfo.getUrl(),false);
                    showDialogDownloadSure();
                }
                break;

            case 7:
                mDownloadManager.startDownload(downloadInfo.getTestId(),
                        downloadInfo.getTestName(), downloadInfo.getUrl(), null,
                        downloadInfo.getPath());
                mMapUnZipFail.remove(downloadInfo.getTestId());
                break;
            case 8:
                if (!mMapUnZipIng.containsKey(downloadInfo.getTestId())){
                    unzipTest(downloadInfo );
                    LogUtil.e("unzip");
                }
                break;
        }
    }

    /**
     * Unzips on a new thread. The id is put into mMapUnZipIng first, so repeated calls, including
     * every redraw of a state-8 row, start only one thread. On success the lesson is stored as
     * unpacked and its download record is deleted. On failure the record is rewritten with state 7
     * and the id is added to mMapUnZipFail. In both cases the id then leaves mMapUnZipIng and the
     * list reloads from the database.
     */
    private void unzipTest(final CourseDownloadInfo di) {
        if (mMapUnZipIng.containsKey(di.getTestId())){
            return;
        }
        mMapUnZipIng.put(di.getTestId(), di.getTestId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = di.getTestName();
                // The archive is extracted into the daily-learning folder named after the lesson
                // name.
                if (ZipHelper.unZip(di.getPath(), FileUtil.getDailyLearningPath(CourseInfoActivity.this,path ))){
                    DbUtil.insertCourseInfo(new dao.user.CourseInfo(null,di.getTestId(),di.getTestName(),null,null));
                    mDownloadManager.deleteDownload(di.getTestId());
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("试题解压失败");
                        }
                    });
                    DbUtil.updateCourseDownloadInfo(new CourseDownloadInfo(di.get_id(),
                            di.getTestId(),di.getTestName(),di.getUrl(),di.getPath(),
                            di.getPos(),di.getSize(),di.getExt(), 7));
                    mMapUnZipFail.put(di.getTestId(), di.getTestId());
                }
                // Removed only after the database has been updated, so a redraw in between still
                // sees the unzip as running.
                mMapUnZipIng.remove(di.getTestId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads all download records from the database rather than waiting on
                        // the manager, so the row's new state shows at once.
                        adapter.changeDownloadStatus(DbUtil.getCourseDownloadInfo());
                    }
                });
            }
        }).start();

    }
}
