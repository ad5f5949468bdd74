/*
 * Shows the tests of one class homework, lets the student download, unpack and delete each test
 * package, and opens a student's study log. The list comes from StudentTestListModel and goes to
 * StudentTestListAdapter, which calls back into requestStartDownload, continueDownload and
 * getCheckstudylog. Downloads run in the shared DownloadManager, and this activity listens to it
 * for progress batches, failures and mobile-data prompts. A finished package is unpacked on a
 * worker thread into the local question folder and recorded with DbUtil. MyTestChangeEvent then
 * makes the list reload its download state from the database.
 */
package com.garbenor.activity.workSystem;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.downloadmanage.DownloadManageActivity;
import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestionManager;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.HomeworkCheckstudylogBean;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.bean.StudentHomeworkTestListRsp;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.DefaultPermissHelper;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.OnPermissionListener;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;
import com.garbenor.view.MyAlertDialog;

import dao.user.DownloadInfo;
import dao.user.LocalLearnRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:  (学生端作业中试卷列表)
 */
public class StudentTestListActivity extends BaseActivity implements DownloadManager.OnDownloadListener,
        DownloadManager.DownloadInfoObserver,
        DownloadManager.OnDownloadAbnormalListener {

    /**
     * Static and set in onCreate from the application context, so the unzip worker and the dialogs
     * reach the same manager. onDestroy detaches the listeners but keeps the reference.
     */
    public static DownloadManager mDownloadManager;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private StudentTestListAdapter adapter;
    /**
     * Each successful list response assigns a new list here and hands it to replaceHomeworkList.
     */
    private List<StudentHomeworkTestListRsp.DataBean> rspData = new ArrayList<>();
    /**
     * Parsed from the launch intent strings. They feed the list request and are turned back into
     * strings for the adapter and the study-log request.
     */
    private int class_id, homework_id;
    /**
     * 本地题库管理
     */
    private LocalQuestionManager mLocalQuestionManager;
    /**
     * Parent folder for downloaded packages. startDownload saves each package at this folder
     * joined with the test name.
     */
    private String mFolderPathDownload;
    // The same maps as DownloadManagerImpl marks its own unzipping in, so one package is unzipped once.
    public  static final HashMap<String, String> mMapUnZipIng = com.garbenor.activity.test.TestActivity.mMapUnZipIng;
    public  static final HashMap<String, String> mMapUnZipFail = com.garbenor.activity.test.TestActivity.mMapUnZipFail;
    /**
     * The test waiting on the mobile-data confirm dialog. It is set only when not on Wi-Fi and
     * cleared on cancel or when the dialog starts a new download.
     */
    private StudentHomeworkTestListRsp.DataBean mNetworkQuestionRequestDownload;
    /**
     * Whether the last check saw Wi-Fi. onDownloadInfoChanged and onDownloadContinueInGPRS compare
     * against it so they react only when the connection moves from Wi-Fi to mobile data.
     */
    private boolean mIsWifiLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so a MyTestChangeEvent from the unzip
        // thread reaches onMyTestChangeEvent only while this screen exists.
        EventBus.getDefault().register(this);
        // launch passes both ids as strings. Integer.parseInt throws NumberFormatException if
        // either extra is missing or not a number.
        class_id = Integer.parseInt(getIntent().getStringExtra("class_id"));
        homework_id = Integer.parseInt(getIntent().getStringExtra("homework_id"));
        mLocalQuestionManager = LocalQuestionManager.getInstance();
        mDownloadManager = DownloadManager.getInstance(getApplicationContext());
        // Three hooks are added: per-download events, progress batches, and the abnormal listener
        // that asks before going on over mobile data. All three are removed again in onDestroy.
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);
        initObject();
        // A pull in either direction reloads the whole list from the server.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                getStudentHomeworkTestList();
            }
        });
    }


    /**
     * The request starts before the adapter exists. Its success handler runs on the UI thread and
     * calls adapter.replaceHomeworkList, which needs setAdapter to have run first.
     */
    private void initObject() {
        getStudentHomeworkTestList();
        setAdapter();
    }

    private void setAdapter() {
        adapter = new StudentTestListAdapter(StudentTestListActivity.this, rspData, homework_id + "", class_id + "");
        lvList.setAdapter(adapter);
        // A long press asks whether to delete that test. On confirm it calls
        // DbUtil.deleteLocalTest by test id and redraws every row's state from
        // DbUtil.getDownloadInfo.
        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MyAlertDialog myAlertDialog = new MyAlertDialog(StudentTestListActivity.this);
                myAlertDialog.setContent("是否确定删除:" + adapter.getItem(position).getTest_name() + "？");
                myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DbUtil.deleteLocalTest(adapter.getItem(position).getTest_id());
                        adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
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
                return false;
            }
        });
    }

    /**
     * Loads the tests of this class and homework. Both success and failure stop the refresh
     * spinner.
     */
    private void getStudentHomeworkTestList() {
        StudentTestListModel.getInstance().getStudentHomeworkTestList(class_id, homework_id, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object json) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        // The response arrives as a JSON string and is mapped onto
                        // StudentHomeworkTestListRsp. Its data list fully replaces the tests
                        // shown.
                        StudentHomeworkTestListRsp studentHomeworkTestRsp = gson.fromJson((String) json, StudentHomeworkTestListRsp.class);
                        rspData = studentHomeworkTestRsp.getData();
                        adapter.replaceHomeworkList(rspData);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // The session is no longer valid, so the stored sid is cleared and the login
                // screen is opened. Only the toast is posted to the UI thread.
                SpUtil.setSid("");
                LoginActivity.launch(StudentTestListActivity.this);
            }
        });
    }

    /**
     * Both ids travel as strings because onCreate reads them with getStringExtra and parses them
     * itself.
     */
    public static void launch(Activity activity, String class_id, String homework_id) {
        Intent intent = new Intent(activity, StudentTestListActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("homework_id", homework_id);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /**
     * Asks for storage and audio permissions first. On Wi-Fi the download starts at once;
     * otherwise the test is parked in mNetworkQuestionRequestDownload until the user accepts
     * mobile data in showDialogDownloadSure.
     */
    public void requestStartDownload(final StudentHomeworkTestListRsp.DataBean network) {
        new DefaultPermissHelper().checkPermission(this,
                new OnPermissionListener() {
                    @Override
                    public void OnPermissonResult(boolean allGranted) {
                        if (allGranted) {
                            if (SystemUtils.isWifi(StudentTestListActivity.this)) {
                                // Recording Wi-Fi here lets onDownloadContinueInGPRS prompt if the
                                // connection later drops to mobile data.
                                mIsWifiLast = true;
                                startDownload(network);
                            } else {
                                mIsWifiLast = false;
                                mNetworkQuestionRequestDownload = network;
                                showDialogDownloadSure();
                            }
                        } else {
                            ToastUtils.showShortToast("请检查读写权限是否打开");
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
                );
    }

    /**
     * 开始下载
     *
     * @param network
     */
    private void startDownload(StudentHomeworkTestListRsp.DataBean network) {
        // The test label is passed as the download type. unzipTest later saves
        // DownloadInfo.getType together with the local test.
        String testType = network.getTest_label();
        mDownloadManager.startDownload(network.getTest_id(),
                network.getTest_name(), network.getUrl(), null, mFolderPathDownload + File.separator +
                        network.getTest_name(), testType, network.getVersion());
    }

    /**
     * 继续下载
     */
    public void continueDownload(final DownloadInfo downloadInfo) {
        // Acts on the stored download state. State 1 pauses, 2 and 5 resume (after a mobile-data
        // prompt when not on Wi-Fi), 7 downloads again from the stored URL and path, and 8
        // unpacks. Any other state does nothing.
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
                    // When not on Wi-Fi, a DataBean is rebuilt from the stored download for the
                    // dialog. Because a record exists for this test id, the dialog resumes it
                    // instead of starting a new download.
                    mNetworkQuestionRequestDownload = new StudentHomeworkTestListRsp.DataBean(downloadInfo.getTestId(),
                            downloadInfo.getTestName(), downloadInfo.getUrl(), String.valueOf(downloadInfo.getSize()), downloadInfo.getType(), downloadInfo.getVersion());
                    showDialogDownloadSure();
                }
                break;
            case 7:
                mDownloadManager.startDownload(downloadInfo.getTestId(), downloadInfo.getTestName(), downloadInfo.getUrl(), null, downloadInfo.getPath(), downloadInfo.getType(), downloadInfo.getVersion());
                // Clearing the failed-unzip mark lets the package from the new download be
                // unpacked again.
                mMapUnZipFail.remove(downloadInfo.getTestId());
                break;
            case 8:
                // Skips a test that a worker, from this screen or from TestActivity, is already
                // unpacking.
                if (!mMapUnZipIng.containsKey(downloadInfo.getTestId())) {
                    unzipTest(downloadInfo);
                    LogUtil.e("unzip");
                }
                break;
        }
    }

    /**
     * 测试包解压处理
     *
     * @param downloadInfo
     */
    private void unzipTest(final DownloadInfo downloadInfo) {
        // The check and the mark both happen on the calling thread before the worker starts, so a
        // second request for the same test returns here.
        if (mMapUnZipIng.containsKey(downloadInfo.getTestId())) {
            return;
        }
        mMapUnZipIng.put(downloadInfo.getTestId(), downloadInfo.getTestId());
        new Thread(new Runnable() {

            @Override
            public void run() {
                String testName = downloadInfo.getTestName();
                String zipPath = downloadInfo.getPath();
                // The zip is extracted into the question folder under the test name. The result
                // holds an index file and a data file, each named after the test.
                String folderPath = mLocalQuestionManager.getFolderPathQuestion() + File.separator + testName;
                if (ZipHelper.unZip(zipPath, folderPath)) {
                    // The folder is taken again from FileUtil.getLocalTestPath. The index is read
                    // from it and extracted files are written into it.
                    folderPath = FileUtil.getLocalTestPath(StudentTestListActivity.this, testName);
                    String idx_file = folderPath + File.separator + testName + ".idx";
                    String fileString = FileUtil.getTextString(idx_file);
                    LogUtil.e(folderPath + File.separator + testName + ".idx");
                    try {
                        // The index is AES-encrypted. Decrypting gives a JSON array with one
                        // object per section, and any decrypt or parse error lands in the catch
                        // below.
                        String json = Encrypter.decryptByAES(fileString);
                        LogUtil.e(json);
                        JSONArray array = new JSONArray(json);
                        Gson gson = new Gson();
                        // The show times of all sections are added up and saved with the local
                        // test after every file is extracted.
                        int totalShowTime = 0;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject sectionJson = array.getJSONObject(i);
                            SHLocalTestSection testSection = gson.fromJson(String.valueOf(sectionJson), SHLocalTestSection.class);
                            LogUtil.e(String.valueOf(array.getJSONObject(i)));
                            totalShowTime += testSection.getShowTime();
                            List<SHLocalTestSection.DataListBean> dataList = testSection.getDataList();
                            List<SHLocalTestSection.StandardAnswerListBean> standardAnswerList = testSection.getStandardAnswerList();
                            // Each entry gives a file name, a start offset and a byte count inside
                            // the test's .dat file. The loop copies each range out into its own
                            // file.
                            for (SHLocalTestSection.DataListBean dataListBean : dataList) {
                                String fileName = dataListBean.getFileName();
                                int length = dataListBean.getLength();
                                File file = resolveInFolder(folderPath, fileName);
                                // A file already present with the expected size is skipped, so
                                // running the unzip again copies only missing or differently sized
                                // files.
                                if (file.exists() && file.length() == (long) length) {
                                    continue;
                                }
                                // A fresh stream is opened for each entry because skip only moves
                                // forward from the start of the file.
                                FileInputStream inputStream = new FileInputStream(folderPath + File.separator + testName + ".dat");
                                FileOutputStream outputStream = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                inputStream.skip(dataListBean.getBeginAddress());
                                // Copies in 1024-byte reads until length bytes are written. For a
                                // length of 1500, the first read leaves 476 and writes 1024 bytes.
                                // The second read leaves -548, so it writes only 1024 - 548 = 476
                                // bytes.
                                while (length > 0) {
                                    int size = inputStream.read(buffer);
                                    // End of file stops the copy with whatever has been written so
                                    // far.
                                    if (size == -1) {
                                        break;
                                    } else {
                                        length = length - size;
                                    }
                                    if (length < 0) {
                                        outputStream.write(buffer, 0, length + size);
                                    } else {
                                        outputStream.write(buffer, 0, size);
                                    }
                                    outputStream.flush();
                                }
                                outputStream.close();
                                inputStream.close();
                            }
                            // Standard answers may be missing or empty for a section. When
                            // present, they are cut from the same .dat file in the same way.
                            if (standardAnswerList != null && standardAnswerList.size() > 0) {
                                for (SHLocalTestSection.StandardAnswerListBean dataListBean : standardAnswerList) {
                                    String fileName = dataListBean.getFileName();
                                    int length = dataListBean.getLength();
                                    File file = resolveInFolder(folderPath, fileName);
                                    if (file.exists() && file.length() == (long) length) {
                                        continue;
                                    }
                                    FileInputStream inputStream = new FileInputStream(folderPath + File.separator + testName + ".dat");
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    byte[] buffer = new byte[1024];
                                    inputStream.skip(dataListBean.getBeginAddress());
                                    while (length > 0) {
                                        int size = inputStream.read(buffer);
                                        if (size == -1) {
                                            break;
                                        } else {
                                            length = length - size;
                                        }
                                        if (length < 0) {
                                            outputStream.write(buffer, 0, length + size);
                                        } else {
                                            outputStream.write(buffer, 0, size);
                                        }
                                        outputStream.flush();
                                    }
                                    outputStream.close();
                                    inputStream.close();
                                }
                            }

                        }
                        // Reached only after every section's files are written. The test is
                        // recorded with its unpacked folder, type, version and total show time,
                        // and then its download record is deleted.
                        DbUtil.insertLocalTest(downloadInfo.getTestId(), testName,
                                mLocalQuestionManager.getFolderPathQuestion()
                                        + File.separator + testName, downloadInfo.getType(), downloadInfo.getVersion(), totalShowTime);
                        mDownloadManager.deleteDownload(downloadInfo.getTestId());
                        // The event is delivered on the main thread to onMyTestChangeEvent and to
                        // any other registered subscriber.
                        EventBus.getDefault().post(new MyTestChangeEvent());
                    } catch (Exception e) {
                        // Any error in reading, decrypting, parsing or extracting marks the test
                        // as failed to unzip, including a name that resolveInFolder rejects.
                        // continueDownload state 7 clears that mark when it downloads again.
                        mMapUnZipFail.put(downloadInfo.getTestId(), downloadInfo.getTestId());
                    }
                } else {
                    // A zip that cannot be extracted shows a toast and is also marked as failed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("试题解压失败");
                        }
                    });
                    mMapUnZipFail.put(downloadInfo.getTestId(), downloadInfo.getTestId());
                }
                // The mark is removed on both paths, so a later request can unpack this test
                // again.
                mMapUnZipIng.remove(downloadInfo.getTestId());
                // Redraws from the whole download-info table on the UI thread, so the row shows
                // the finished or failed result.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
                    }
                });
            }
        }).start();
    }

    /**
     * Resolves an index file name against the test folder using canonical paths. It throws
     * IOException when the result is not below that folder, for example for a name like ../x, and
     * unzipTest's catch turns that into a failed unzip.
     */
    private static File resolveInFolder(String folderPath, String fileName) throws IOException {
        File base = new File(folderPath).getCanonicalFile();
        File file = new File(folderPath + File.separator + fileName).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from EventBus and from the static DownloadManager, so the manager stops calling
        // back into this finished activity.
        EventBus.getDefault().unregister(this);
        mDownloadManager.removeDownloadInfoObserver(this);
        mDownloadManager.removeOnDownloadListener(this);
        mDownloadManager.setOnDownloadAbnormalListener(null);

    }

    /**
     * Deletion, finish and pause need no handling here. Row states are redrawn from
     * onDownloadInfoChanged.
     */
    @Override
    public void onDownloadDeleted(DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo) {

    }

    /**
     * Only storage problems get a message, checked in this order: an unmounted card, then too
     * little space. Other failures show nothing.
     */
    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted, Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadInfoChanged(final Collection<DownloadInfo> colDownloadInfo) {
        // The first batch after Wi-Fi is lost pauses every download and clears the flag, so later
        // batches on mobile data do not pause again.
        if (mIsWifiLast && !SystemUtils.isWifi(this)) {
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }
        // Seeing Wi-Fi again re-arms the pause above.
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
        }
        // The collection is copied before posting, so the UI thread works on a snapshot of this
        // batch.
        runOnUiThread(new Runnable() {
            public void run() {
                adapter.changeDownloadStatus(new ArrayList<>(colDownloadInfo));
            }
        });
    }

    /**
     * The first call after leaving Wi-Fi clears the flag, shows the continue dialog and returns
     * false. Later calls return true until Wi-Fi is seen again.
     */
    @Override
    public boolean onDownloadContinueInGPRS() {
        if (mIsWifiLast) {
            mIsWifiLast = false;
            showDialogDownloadContinue();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 移动网络下载确认
     */
    private void showDialogDownloadSure() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(StudentTestListActivity.this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing download record for the parked test is resumed by id. Without a
                // record, a new download starts and the parked test is cleared.
                if (mNetworkQuestionRequestDownload != null) {
                    DownloadInfo downloadInfo = DbUtil.getDownloadInfo(mNetworkQuestionRequestDownload.getTest_id());
                    if (downloadInfo != null) {
                        mDownloadManager.resumeDownload(mNetworkQuestionRequestDownload.getTest_id());
                    } else {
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
                // Cancelling drops the parked test so a later confirm cannot start it.
                mNetworkQuestionRequestDownload = null;
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * 继续下载
     */
    private void showDialogDownloadContinue() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(StudentTestListActivity.this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resumes every download, not only the one that asked.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTestChangeEvent(MyTestChangeEvent event) {
        // Redraws row states from the database whenever a MyTestChangeEvent is posted, for example
        // after unzipTest finishes.
        adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
    }

    @OnClick(R.id.tv_DownloadManagement)
    public void toDownloadManagement(View view) {
        // 下载管理
        DownloadManageActivity.launch(this);
    }

    /**
     * Fetches one student's study log for this homework and class. If the list has entries, it
     * wraps the test and the list in a LocalLearnRecord and opens LearnRecordInfoActivity;
     * otherwise it shows that there is no record.
     */
    public void getCheckstudylog(String student_id) {
        HomeworkSystemModel.getInstance().getCheckstudylog(homework_id + "", class_id + "",
                student_id, "", new ICallBack() {
            @Override
            public void onSuccess(String tag, Object json) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Gson gson = new Gson();
                        HomeworkCheckstudylogBean homeworkCheckstudylogRsp = gson.fromJson((String) json, HomeworkCheckstudylogBean.class);
                        HomeworkCheckstudylogBean.DataBean logBean =homeworkCheckstudylogRsp.getData();
                        if (logBean.getList().size()!=0){
                            // The log list is serialized back to JSON and passed to
                            // LocalLearnRecord as a string.
                            LocalLearnRecord localLearnRecord = new LocalLearnRecord(null, logBean.getTest_id(), logBean.getTest_name(), "test_token", "", gson.toJson(logBean.getList()), "", "android", "2020", "");
                            LearnRecordInfoActivity.launch(StudentTestListActivity.this, localLearnRecord);
                        }else {
                            ToastUtils.showShortToast("暂无学习记录");
                        }

                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(StudentTestListActivity.this);
            }
        });
    }
}
