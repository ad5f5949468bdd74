/*
 * Shows a pull-to-refresh list of matches and drives their download and unpacking. onCreate binds
 * the views, registers this activity with the shared MatchDownloadManager and loads the first page
 * through PassThroughEvaluationModel. Pulling at the top or bottom requests items around the first
 * or last loaded match id. On wifi a download request goes straight to the manager; on mobile data
 * it goes through a confirmation dialog. Progress reports arrive in onDownloadInfoChanged and are
 * passed to the adapter on the UI thread, and downloaded archives are unzipped on a worker thread
 * and tracked in the two static maps and in the database.
 */
package com.garbenor.activity.passthroughevaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
import com.garbenor.bean.Match;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;
import com.garbenor.view.MyAlertDialog;

import dao.user.MatchDownloadInfo;
import dao.user.MatchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassThroughEvaluationListActivity extends BaseActivity implements MatchDownloadManager.OnDownloadListener, MatchDownloadManager.DownloadInfoObserver, MatchDownloadManager.OnDownloadAbnormalListener {

    @Bind(R.id.srlPassThroughEvaluation)
    public SwipyRefreshLayout srlPassThroughEvaluation;
    @Bind(R.id.lvPassThroughEvaluation)
    public  ListView lvPassThroughEvaluation;

    public PassThroughEvaluationAdapter adapter;
    /**
     * Set true whenever a download is started or resumed on wifi. onDownloadInfoChanged and
     * onDownloadContinueInGPRS compare it with the current network to detect a switch from wifi to
     * mobile data.
     */
    private boolean mIsWifiLast;//上次请求测试的时候是否为wifi
    /**
     * Holds the match waiting for the user's answer in the mobile-data dialog. The dialog's
     * confirm or cancel button reads it and then clears it.
     */
    private Match mNetworkQuestionRequestDownload;
    /**
     * Filled in onCreate before any download can start; each new download is written to this
     * folder plus a separator plus the match name.
     */
    private String mFolderPathDownload;
    /**
     * Static, so every instance of this activity shares one manager; onCreate registers three
     * callbacks on it and onDestroy removes the same three.
     */
    public static MatchDownloadManager mDownloadManager;
    /**
     * Used as a set of test ids whose unzip is in progress: the key and value are the same id.
     * Being static, the set is shared by all instances of this activity.
     */
    public final static HashMap<String, String> mMapUnZipIng = new HashMap<>();
    /**
     * Test ids whose last unzip failed. unzipTest adds to it on failure, and the state-7 branch of
     * continueDownload removes the id when it restarts the download.
     */
    public final static HashMap<String, String> mMapUnZipFail = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_through_evaluation);
        ButterKnife.bind(this);
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);

        // The application context is passed, so the manager does not hold onto this activity; the
        // listeners registered next are the only link back to it.
        mDownloadManager = MatchDownloadManager.getInstance(getApplicationContext());
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);
        adapter = new PassThroughEvaluationAdapter(this);
        lvPassThroughEvaluation.setAdapter(adapter);
        // A pull from the top loads around the first item; any other direction is treated as a
        // pull from the bottom.
        srlPassThroughEvaluation.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if(direction == SwipyRefreshLayoutDirection.TOP) {
                    getMatchTop();
                }else {
                    getMatchBottom();
                }
            }
        });
        getMatch();
    }

    /**
     * Requests the list with no cursor. It converts each element of the response's "data" array
     * into a Match with Gson, then on the UI thread stops the spinner and passes the list to
     * notifyDataSetAdd. If the body cannot be parsed, the JSONException is printed and nothing is
     * handed to the adapter.
     */
    private void getMatch() {
        PassThroughEvaluationModel.getInstance().getMatchList(new ICallBack() {
            @Override
            public void onSuccess(String msg, Object ob) {
                List<Match> listContent = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(String.valueOf(ob));
                    JSONArray array = json.getJSONArray("data");
                    Gson gson = new Gson();
                    for(int i = 0; i < array.length(); i++) {
                        listContent.add(gson.fromJson(array.get(i).toString(), Match.class));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            adapter.notifyDataSetAdd(listContent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlPassThroughEvaluation.setRefreshing(false);
                        ToastUtils.showShortToast(msg);

                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlPassThroughEvaluation.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(PassThroughEvaluationListActivity.this);
            }
        });
    }

    /**
     * Removing all three registrations stops the shared manager from calling back into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDownloadManager.removeDownloadInfoObserver(this);
        mDownloadManager.removeOnDownloadListener(this);
        mDownloadManager.setOnDownloadAbnormalListener(null);
    }

    /**
     * With an empty list there is no cursor, so it falls back to a full load. Otherwise it sends
     * type "-1" with the first item's match id and passes the results to
     * notifyDataSetChanged(list) rather than notifyDataSetAdd.
     */
    private void getMatchTop() {
        if(adapter.getCount() == 0) {
            getMatch();
        }else {
            PassThroughEvaluationModel.getInstance().getMatchList("-1", adapter.getItem(0).getMatch_id(), new ICallBack() {
                @Override
                public void onSuccess(String msg, Object ob) {
                    List<Match> listContent = new ArrayList<>();
                    try {
                        JSONObject json = new JSONObject(String.valueOf(ob));
                        JSONArray array = json.getJSONArray("data");
                        Gson gson = new Gson();
                        for(int i = 0; i < array.length(); i++) {
                            listContent.add(gson.fromJson(array.get(i).toString(), Match.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            adapter.notifyDataSetChanged(listContent);
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            ToastUtils.showShortToast(msg);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(PassThroughEvaluationListActivity.this);
                }
            });
        }
    }


    /**
     * It sends type "1" with the last item's match id and appends the results through
     * notifyDataSetAdd. For example, with 10 items loaded the cursor is getItem(9).getMatch_id().
     */
    private void getMatchBottom() {
        if(adapter.getCount() == 0) {
            getMatch();
        }else {
            PassThroughEvaluationModel.getInstance().getMatchList("1", adapter.getItem(adapter.getCount() - 1).getMatch_id(), new ICallBack() {
                @Override
                public void onSuccess(String msg, Object ob) {
                    List<Match> listContent = new ArrayList<>();
                    try {
                        JSONObject json = new JSONObject(String.valueOf(ob));
                        JSONArray array = json.getJSONArray("data");
                        Gson gson = new Gson();
                        for(int i = 0; i < array.length(); i++) {
                            listContent.add(gson.fromJson(array.get(i).toString(), Match.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            adapter.notifyDataSetAdd(listContent);
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            ToastUtils.showShortToast(msg);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlPassThroughEvaluation.setRefreshing(false);
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(PassThroughEvaluationListActivity.this);
                }
            });
        }
    }


    /**
     * Entry point for starting a download, public so callers outside the activity can reach it. On
     * mobile data the match is parked in mNetworkQuestionRequestDownload so the dialog's confirm
     * button can pick it up later.
     */
    public void requestStartDownload(Match test) {
        if (SystemUtils.isWifi(this)) {// 判断是否wifi网络
            mIsWifiLast = true;
            // 开始下载操作
            startDownload(test);
        } else {
            mIsWifiLast = false;
            mNetworkQuestionRequestDownload = test;
            showDialogDownloadSure();
        }

    }


    /**
     * The name becomes the last part of the target path, so an unusable name aborts with a toast
     * before the manager is called. For example, folder "F" and name "unit1" give the path "F" +
     * separator + "unit1".
     */
    private void startDownload(Match match) {
        if (!isPlainFileName(match.getName())) {
            ToastUtils.showShortToast("试题下载失败");
            return;
        }
        mDownloadManager.startDownload(match.getMatch_id(),
                    match.getName(), match.getUrl(), null, mFolderPathDownload + File.separator + match.getName());

    }

    /**
     * Accepts only a single path component. It rejects null, the empty string, "." and "..", and
     * any name containing '/' or '\', so "a/b" and ".." fail while "unit1.zip" passes. This keeps
     * the joined path inside the download folder.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Confirmation dialog for one download on mobile data. The left button confirms and the right
     * button cancels, and both dismiss the dialog.
     */
    private void showDialogDownloadSure() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        dialog.setLeftButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 继续下载
                if (mNetworkQuestionRequestDownload != null) {
                    // If the database already has a download record for this id, the existing task
                    // is resumed instead of being started from scratch.
                    if (DbUtil.getMatchDownloadInfo(mNetworkQuestionRequestDownload.getMatch_id()) != null){
                        // 如果任务存在，则使用继续下载
                        mDownloadManager.resumeDownload(mNetworkQuestionRequestDownload.getMatch_id());
                    }else {
                        startDownload(mNetworkQuestionRequestDownload);
                        mNetworkQuestionRequestDownload = null;
                    }

                }
                dialog.dismiss();
            }
        });

        dialog.setRightButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling drops the parked match, so a later confirm cannot act on a stale
                // request.
                mNetworkQuestionRequestDownload = null;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown from onDownloadContinueInGPRS after a switch from wifi to mobile data. Confirming
     * resumes every download in the manager; cancelling only closes the dialog and leaves them
     * paused.
     */
    private void showDialogDownloadContinue() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        dialog.setLeftButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 继续下载
                mDownloadManager.resumeAllDownload();
                dialog.dismiss();
            }
        });

        dialog.setRightButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts this activity from any other activity with no extras.
     */
    public static void launch(Activity from) {
        Intent it = new Intent(from, PassThroughEvaluationListActivity.class);
        from.startActivity(it);
    }


    /**
     * Shows a toast only for an unmounted or full external storage; other failure causes produce
     * no message here.
     */
    @Override
    public void onDownloadFailed(MatchDownloadInfo info) {
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted,
                    Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadDeleted(MatchDownloadInfo info) {

    }

    @Override
    public void onDownloadFinished(MatchDownloadInfo info) {

    }

    @Override
    public void onDownloadPaused(MatchDownloadInfo info) {

    }

    /**
     * Pauses all downloads when the network changes from wifi to mobile data. Example: a download
     * started on wifi sets the flag to true; if the next report arrives on mobile data, the first
     * branch pauses everything and clears the flag, and the second branch does not run.
     */
    @Override
    public void onDownloadInfoChanged(final Collection<MatchDownloadInfo> colDownloadInfo) {
        if (mIsWifiLast && !SystemUtils.isWifi(this)) {
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
        }
        // The collection is copied into a new ArrayList and handed to the adapter on the UI
        // thread, since this callback may run on the manager's thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.changeDownloadStatus(new ArrayList<MatchDownloadInfo>(colDownloadInfo));
            }
        });


    }

    /**
     * Returns false and shows the continue dialog only for the first report after leaving wifi,
     * and clears the flag so the dialog is not shown again; it returns true otherwise, including
     * on every later call while on mobile data.
     */
    @Override
    public boolean onDownloadContinueInGPRS() {
        if (mIsWifiLast) {
            mIsWifiLast = false;
            showDialogDownloadContinue();
            return false;
        }
        return true;
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }


    /**
     * Handles a tap on a download item according to its stored state. 1 pauses, 2 and 5 resume, 7
     * (set by unzipTest when an unzip fails) downloads again and 8 unzips; any other state is
     * ignored.
     */
    public void continueDownload(MatchDownloadInfo downloadInfo) {
        switch (downloadInfo.getState()) {
            // 点击暂停
            case 1: {
                mDownloadManager.pauseDownload(downloadInfo.getTestId());
            }
            break;
            // 点击继续下载
            case 2:
            case 5: {
                if (SystemUtils.isWifi(this)) {
                    mIsWifiLast = true;
                    mDownloadManager.resumeDownload(downloadInfo.getTestId());
                } else {
                    mIsWifiLast = false;
                    // The record is rebuilt as a Match so the mobile-data dialog can be reused.
                    // Because a database record exists for this id, the dialog's confirm branch
                    // resumes the task instead of starting a new one.
                    mNetworkQuestionRequestDownload = new Match(downloadInfo.getTestId(), downloadInfo.getTestName(), downloadInfo.getUrl(), "-1");
                    showDialogDownloadSure();
                }
            }
            break;
            /*
             * 解压失败的话，点击会重新下载
             */
            case 7: {
                // The download restarts to the record's stored path, and the id is removed from
                // the unzip-failure map.
                mDownloadManager.startDownload(downloadInfo.getTestId(),
                        downloadInfo.getTestName(), downloadInfo.getUrl(), null, downloadInfo.getPath());
                mMapUnZipFail.remove(downloadInfo.getTestId());
            }
            break;
            // 点击解压
            case 8: {
                // Skips a tap while the same test is already unzipping; unzipTest repeats this
                // check before marking the id.
                if (!mMapUnZipIng.containsKey(downloadInfo.getTestId())) {
                    unzipTest(downloadInfo);
                    LogUtil.e("unzip");
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Marks the id as unzipping, then extracts on a new thread into the match folder for the test
     * name. On success it stores a MatchInfo and deletes the download record; on failure it shows
     * a toast, saves the record with state 7 and adds the id to the failure map. In both cases it
     * clears the in-progress mark and reloads the adapter from the database.
     */
    private void unzipTest(final MatchDownloadInfo di) {
        if (mMapUnZipIng.containsKey(di.getTestId())) {
            return;
        }
        mMapUnZipIng.put(di.getTestId(), di.getTestId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result;
                String name = di.getTestName();

                // Short-circuit: a name that fails isPlainFileName skips the unzip and is treated
                // as a failed extraction.
                result = isPlainFileName(name)
                        && ZipHelper.unZip(di.getPath(), FileUtil.getMatchPath(PassThroughEvaluationListActivity.this, name));

                if (result) {
                    // 插入比赛信息
                    MatchInfo info = new MatchInfo(null,
                            di.getTestId(), di.getTestName(), null, null);
                    // The download record is deleted only after the match row is inserted.
                    DbUtil.insertMatchInfo(info);
                    // 解压成功后删除该下载记录
                    mDownloadManager.deleteDownload(di.getTestId());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("试题解压失败");
                        }
                    });
                    // 不成功则将状态设置为解压失败
                    MatchDownloadInfo info = new MatchDownloadInfo(di.get_id(),
                            di.getTestId(), di.getTestName(), di.getUrl(),
                            di.getPath(), di.getPos(), di.getSize(), di.getExt(),
                            7);
                    // The saved record keeps every field of the original and changes only the
                    // state to 7, so a later tap goes to the restart branch of continueDownload.
                    DbUtil.updateMatchDownloadInfo(info);
                    mMapUnZipFail.put(di.getTestId(), di.getTestId());
                }
                // The mark is removed on both paths so that the test can be tried again later.
                mMapUnZipIng.remove(di.getTestId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads all download records from the database rather than relying on
                        // the in-memory copy held by the worker.
                        adapter.changeDownloadStatus(DbUtil.getMatchDownloadInfo());
                    }
                });

            }
        }).start();

    }

}
