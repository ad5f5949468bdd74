/*
 * Lists the tests under one book and category, loaded page by page into a swipe-refresh list, and
 * handles downloading and installing each test. Downloads run through the app-wide
 * DownloadManager, which calls back into this activity from onCreate until onDestroy removes it.
 * Off Wi‑Fi, starts and resumes wait for a confirmation dialog, and the pending item is held in
 * mNetworkQuestionRequestDownload. A finished download is unzipped on a worker thread, where its
 * index is decrypted and parsed, media slices are cut from one data file, and the test is recorded
 * in the database; the static unzip maps and the adapter show progress.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tt.util.httputil.TextUtils;
import com.garbenor.activity.downloadmanage.DownloadManageActivity;
import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestionManager;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.BooksForOneMenuListRsp;
import com.garbenor.bean.BooksTestListRsp;
import com.garbenor.bean.SHLocalTestSection;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class BooksTestListActivity extends BaseActivity implements DownloadManager.OnDownloadListener, DownloadManager.DownloadInfoObserver,
        DownloadManager.OnDownloadAbnormalListener {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTab)
    TextView tvTab;
    @Bind(R.id.tvDownloadedManage)
    TextView tvDownloadedManage;
    @Bind(R.id.lv_books_test)
    ListView lvBooksTest;
    @Bind(R.id.srlOnlineTest)
    SwipyRefreshLayout swipyRefreshLayout;

    private BooksTestListAdapter adapter;
    private String mFolderPathDownload;
    /**
     * True when the latest network check saw Wi‑Fi. A change from true to no Wi‑Fi makes
     * onDownloadInfoChanged pause all downloads and makes onDownloadContinueInGPRS show the
     * continue dialog.
     */
    private boolean mIsWifiLast;
    // 用于存储需要下载，但需要等待用户选择才可以发起的下载请求
    private BooksForOneMenuListRsp.DataBean mNetworkQuestionRequestDownload;
    // app级下载管理类
    public static DownloadManager mDownloadManager;
    /** 正在解压的试题集合; the same map as DownloadManagerImpl marks its own unzipping in */
    public static final HashMap<String, String> mMapUnZipIng = TestActivity.mMapUnZipIng;
    /** 解压失败的试题的集合 */
    public static final HashMap<String, String> mMapUnZipFail = TestActivity.mMapUnZipFail;
    /**
     * Supplies the folder that tests are unzipped into and that is stored with each local test
     * record.
     */
    private LocalQuestionManager mLocalQuestionManager;

    /**
     * Last page loaded successfully; it is set only on success, so after a failed bottom pull the
     * next pull asks for the same page+1 again.
     */
    public int page = 1;
    public int pageSize = 100;
    public static final String TYPE_SIMULATION = "simulation";
    public static final String TYPE_SPECIAL_TRAINING = "special_training";
    private String type;
    private DefaultPermissHelper mPermissHelper;
    /**
     * List handed to the adapter; every successful load reassigns it to just that response's page.
     */
    private ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList = new ArrayList<>();
    private String bookId;
    private String catId;
    private String title;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_test_list);
        ButterKnife.bind(this);
        // Extras are the ones put by launch; a missing title is shown as empty text.
        bookId = getIntent().getStringExtra("bookId");
        catId = getIntent().getStringExtra("catId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        tvTab.setText(TextUtils.isEmpty(title) ? "" : title);
        mPermissHelper = new DefaultPermissHelper();
        mLocalQuestionManager = LocalQuestionManager.getInstance();
        // Registers before any download can start so that status changes reach this screen;
        // onDestroy removes each of these registrations.
        mDownloadManager = DownloadManager.getInstance(getApplicationContext());
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);
        initObject();
    }

    private void initObject() {
        // Requests page 1 (the initial field value), then builds the adapter over mArrayList and
        // the type extra.
        getTestGroupBookMenu(page, pageSize);
        setAdapter();
    }

    private void setAdapter() {
        adapter = new BooksTestListAdapter(this, mArrayList, type);
        lvBooksTest.setAdapter(adapter);
        // A pull from the top reloads page 1, which replaces the list; a pull from the bottom asks
        // for page+1, which appends. For example, after page 2 has loaded, a bottom pull requests
        // page 3.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getTestGroupBookMenu(1, pageSize);
                } else {
                    getTestGroupBookMenu(page + 1, pageSize);
                }
            }
        });
    }


    /**
     * 一级菜单下试卷列表
     *
     * @param page
     * @param pageSize
     */
    private void getTestGroupBookMenu(final int page, int pageSize) {
        // Page and size are sent as strings, together with the book and category ids from the
        // intent.
        BooksForOneModel.getInstance().getTestGroupBookMenuList("" + page, "" + pageSize, bookId, catId, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object datas) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        BooksForOneMenuListRsp booksForOneMenuListRsp = gson.fromJson((String) datas, BooksForOneMenuListRsp.class);
                        mArrayList = booksForOneMenuListRsp.getData();
                        // Chooses between replace and append by the requested page parameter, not
                        // by the field.
                        if (page == 1) {
                            adapter.replaceBooksForOneMenuList(mArrayList);
                        } else {
                            adapter.addBooksForOneMenuList(mArrayList);
                        }
                    }
                });
                // Set outside the posted Runnable, on the callback's own thread.
                BooksTestListActivity.this.page = page;
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                //清除sid信息
                SpUtil.setSid("");
                LoginActivity.launch(BooksTestListActivity.this);
            }
        });
    }

    /**
     * 获取试卷ID集和
     */
    private void getTestGroupBookList() {
        BooksTestListModel.getInstance().getTestGroupBookList(bookId, catId, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object datas) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        BooksTestListRsp booksTestListRsp = gson.fromJson((String) datas, BooksTestListRsp.class);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                //清除sid信息
                SpUtil.setSid("");
                LoginActivity.launch(BooksTestListActivity.this);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvDownloadedManage)
    public void tvDownloadedManage(View view) {
        DownloadManageActivity.launch(this);
    }

    /**
     * Puts the four extras that onCreate reads back; type is passed on to the adapter.
     */
    public static void launch(Activity activity, String title, String bookId, String catId, String type) {
        Intent intent = new Intent(activity, BooksTestListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bookId", bookId);
        intent.putExtra("catId", catId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** 请求开始下载 */
    public void requestStartDownload(BooksForOneMenuListRsp.DataBean mNetworkQuestionRequestDownload) {
        // On Wi‑Fi the download starts at once; otherwise the item is parked in the field, and
        // only the dialog's confirm button starts it.
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
            startDownload(mNetworkQuestionRequestDownload);
        } else {
            mIsWifiLast = false;
            this.mNetworkQuestionRequestDownload = mNetworkQuestionRequestDownload;
            showDialogDownloadSure();
        }
    }

    /** 开始下载 */
    private void startDownload(final BooksForOneMenuListRsp.DataBean data) {
        // The test label becomes the download's type, and the target path is the download folder
        // plus the test name.
        final String type = data.getTest_label();//分类
        // Storage read, storage write and audio recording must all be granted before the download
        // starts; a refusal only shows a toast.
        mPermissHelper.checkPermission(BooksTestListActivity.this, new OnPermissionListener() {

            @Override
            public void OnPermissonResult(boolean result) {
                if (result) {
                    mDownloadManager.startDownload(data.getTest_id(), data.getTest_name(), data.getUrl(), null,
                            mFolderPathDownload + File.separator + data.getTest_name(), type, data.getVersion());
                } else {
                    ToastUtils.showShortToast("请检查读写权限是否打开");
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** 继续下载试题集 */
    public void continueDownload(DownloadInfo info) {
        // Dispatches on the stored DownloadInfo state. State 1 pauses, states 2 and 5 resume
        // subject to the Wi‑Fi check, state 8 unzips, and state 7 restarts the download to the
        // stored path and clears the failure mark. Any other state does nothing.
        switch (info.getState()) {
            case 1:
                mDownloadManager.pauseDownload(info.getTestId());
                break;
            case 2:
            case 5:
                if (SystemUtils.isWifi(this)) {
                    mIsWifiLast = true;
                    mDownloadManager.resumeDownload(info.getTestId());
                } else {
                    mIsWifiLast = false;
                    // Rebuilt from the stored info so the dialog has a pending item; because a
                    // download record exists, confirming resumes the download instead of
                    // restarting it.
                    mNetworkQuestionRequestDownload = new BooksForOneMenuListRsp.DataBean(
                            info.getTestId(),//id
                            info.getTestName(),//name
                            info.getUrl(),//url
                            String.valueOf(info.getSize()),//size
                            info.getType(),
                            info.getVersion()
                    );
                    showDialogDownloadSure();
                }
                break;
            case 8:
                // 下载完成，准备解压
                if (!mMapUnZipIng.containsKey(info.getTestId())) {
                    unzipTest(info);
                    LogUtil.e("unzip");
                }
                break;
            case 7:
                //解压失败，重新下载
                mDownloadManager.startDownload(info.getTestId(), info.getTestName(), info.getUrl(), null,
                        info.getPath(), info.getType(), info.getVersion());
                mMapUnZipFail.remove(info.getTestId());
                break;
        }
    }

    /** 解压试题 */
    private void unzipTest(final DownloadInfo di) {
        // A test id in mMapUnZipIng means a worker is already extracting it. The mark is added
        // here, before the thread starts, and the worker removes it at its end whatever the
        // outcome.
        if (mMapUnZipIng.containsKey(di.getTestId())) {
            return;
        }
        mMapUnZipIng.put(di.getTestId(), di.getTestId());
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String testName = di.getTestName();
                // Extracts the archive into the question folder under the test name; a false
                // result shows a toast and marks the test as failed.
                boolean isUnZip = ZipHelper.unZip(di.getPath(), mLocalQuestionManager.getFolderPathQuestion()
                        + File.separator + testName);
                if (isUnZip) {
                    String localTestPath = FileUtil.getLocalTestPath(BooksTestListActivity.this, testName);
                    // The .idx file holds AES-encrypted JSON, an array of sections. Any
                    // decryption, parse or file error falls into the catch and marks the unzip as
                    // failed.
                    String textString = FileUtil.getTextString(localTestPath + File.separator + testName + ".idx");
                    LogUtil.e(localTestPath + File.separator + testName + ".idx");
                    try {
                        textString = Encrypter.decryptByAES(textString);
                        LogUtil.e(textString);
                        JSONArray array = new JSONArray(textString);
                        Gson gson = new Gson();
                        // Sum of every section's showTime, stored with the local test record.
                        int totalTime = 0;
                        for (int i = 0; i < array.length(); i++) {
                            SHLocalTestSection shLocalTestSection = gson.fromJson(String.valueOf(array.getJSONObject(i)), SHLocalTestSection.class);
                            LogUtil.e(String.valueOf(array.getJSONObject(i)));
                            totalTime += shLocalTestSection.getShowTime();
                            List<SHLocalTestSection.DataListBean> dataList = shLocalTestSection.getDataList();
                            List<SHLocalTestSection.StandardAnswerListBean> standardAnswerList = shLocalTestSection.getStandardAnswerList();
                            for (SHLocalTestSection.DataListBean listBean : dataList) {
                                String fileName = listBean.getFileName();
                                int length = listBean.getLength();
                                // Each entry names a slice of the .dat file: length bytes starting
                                // at beginAddress. A slice already on disk with exactly that size
                                // is skipped, so a rerun after a partial failure only cuts the
                                // missing slices.
                                File splitFile = resolveInFolder(localTestPath, fileName);
                                if (splitFile.exists() && splitFile.length() == length) {
                                    continue;
                                }
                                // The .dat file is reopened for every slice, and skip moves the
                                // stream to that slice's start offset.
                                FileInputStream inputStream = new FileInputStream(localTestPath + File.separator + testName + ".dat");
                                FileOutputStream outputStream = new FileOutputStream(splitFile);
                                byte[] bys = new byte[1024];
                                int len = 0;
                                inputStream.skip(listBean.getBeginAddress());
                                // Copies until length bytes are written, and when the last read
                                // overshoots, only the remainder is written. For example, with
                                // length 2500, reads of 1024 leave 1476 and then 452; the next
                                // read leaves −572, so 1024−572 = 452 bytes are written, 2500 in
                                // total. End of file stops the loop early.
                                while (length > 0) {
                                    len = inputStream.read(bys);
                                    if (len == -1) {
                                        break;
                                    }
                                    length = length - len;
                                    if (length < 0) {
                                        outputStream.write(bys, 0, length + len);
                                    } else {
                                        outputStream.write(bys, 0, len);
                                    }
                                    outputStream.flush();
                                }
                                outputStream.close();
                                inputStream.close();
                            }
                            // Standard-answer slices are optional and are cut from the same .dat
                            // file in the same way.
                            if (standardAnswerList != null && standardAnswerList.size() > 0) {
                                for (SHLocalTestSection.StandardAnswerListBean listBean : standardAnswerList) {
                                    String fileName = listBean.getFileName();
                                    int length = listBean.getLength();
                                    File splitFile = resolveInFolder(localTestPath, fileName);
                                    if (splitFile.exists() && splitFile.length() == length) {
                                        continue;
                                    }
                                    FileInputStream inputStream = new FileInputStream(localTestPath + File.separator + testName + ".dat");
                                    FileOutputStream outputStream = new FileOutputStream(splitFile);
                                    byte[] bys = new byte[1024];
                                    int len = 0;
                                    inputStream.skip(listBean.getBeginAddress());
                                    while (length > 0) {
                                        len = inputStream.read(bys);
                                        if (len == -1) {
                                            break;
                                        }
                                        length = length - len;
                                        if (length < 0) {
                                            outputStream.write(bys, 0, length + len);
                                        } else {
                                            outputStream.write(bys, 0, len);
                                        }
                                        outputStream.flush();
                                    }
                                    outputStream.close();
                                    inputStream.close();
                                }
                            }
                        }
                        // Reached only after every slice is written. It records the unzip folder,
                        // type, version and totalTime, deletes the download entry, and posts
                        // MyTestChangeEvent on EventBus.
                        DbUtil.insertLocalTest(di.getTestId(), testName,
                                mLocalQuestionManager.getFolderPathQuestion() + File.separator + testName,
                                di.getType(), di.getVersion(), totalTime);
                        // 解压完成后删除下载文件
                        mDownloadManager.deleteDownload(di.getTestId());
                        EventBus.getDefault().post(new MyTestChangeEvent());
                    } catch (Exception e) {
                        // 解压异常，标记解压失败，点击重新下载
                        mMapUnZipFail.put(di.getTestId(), di.getTestId());
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("试题解压失败");
                        }
                    });
                    mMapUnZipFail.put(di.getTestId(), di.getTestId());
                }
                // The unzip mark is cleared on every path, then the adapter is reloaded on the UI
                // thread from all stored download info.
                mMapUnZipIng.remove(di.getTestId());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Canonicalizes both paths and rejects any name that resolves outside the folder, such as
     * "../x". The IOException lands in unzipTest's catch, which marks the test as failed.
     */
    private static File resolveInFolder(String folderPath, String fileName) throws IOException {
        File folder = new File(folderPath).getCanonicalFile();
        File file = new File(folder, fileName).getCanonicalFile();
        // Appending the separator makes a sibling folder whose name merely starts with the same
        // text fail the prefix test, and it also rejects the folder itself.
        if (!file.getPath().startsWith(folder.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper invoke the OnPermissionListener given in
        // startDownload.
        mPermissHelper.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the registrations made in onCreate, since the app-wide manager would otherwise
        // keep calling back into this activity.
        mDownloadManager.removeDownloadInfoObserver(this);
        mDownloadManager.removeOnDownloadListener(this);
        mDownloadManager.setOnDownloadAbnormalListener(null);
    }

    @Override
    public void onDownloadFailed(DownloadInfo di) {
        // Only storage problems get a message, checked in order: unmounted storage first, then too
        // little space. Other failures show nothing.
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted, Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadFinished(DownloadInfo di) {

    }

    @Override
    public void onDownloadPaused(DownloadInfo di) {

    }

    @Override
    public void onDownloadDeleted(DownloadInfo di) {

    }

    @Override
    public void onDownloadInfoChanged(final Collection<DownloadInfo> clis) {
        // Pauses all downloads once when Wi‑Fi is lost, then marks Wi‑Fi again if it is present.
        // The adapter then gets a new list copied from the collection, on the UI thread.
        if (mIsWifiLast && !SystemUtils.isWifi(this)) {
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.changeDownloadStatus(new ArrayList<DownloadInfo>(clis));
            }
        });
    }

    /**
     * Confirm resumes if a download record already exists for the pending test; otherwise it
     * starts a new download and clears the pending item. Cancel just clears the pending item.
     */
    private void showDialogDownloadSure() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNetworkQuestionRequestDownload != null) {
                    // 已有下载记录则继续下载，否则重新开始下载
                    if (DbUtil.getDownloadInfo(mNetworkQuestionRequestDownload.getTest_id()) != null) {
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
                mNetworkQuestionRequestDownload = null;
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shown from onDownloadContinueInGPRS. Confirm resumes every download, and cancel leaves them
     * paused.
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

    @Override
    public boolean onDownloadContinueInGPRS() {
        if (mIsWifiLast) {
            mIsWifiLast = false;
            showDialogDownloadContinue();
            return false;
        }
        return true;
    }
}
