/*
 * Shows two tabs of exam papers of the kind passed in the launch intent: papers already unpacked
 * on the device, read from the local database, and papers listed by the server, which can be paged
 * and filtered by year. Online papers are fetched through DownloadModel callbacks whose results
 * are moved to the UI thread before the adapters change. Downloads run through the shared
 * DownloadManager singleton, and this activity listens to its progress and pauses or confirms
 * transfers when Wi-Fi is lost. A finished archive is unpacked on a worker thread and split into
 * files, then recorded in the database. A MyTestChangeEvent posted on EventBus then refreshes both
 * lists.
 */
package com.garbenor.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.dowmload.DownloadModel;
import com.garbenor.activity.downloadmanage.DownloadManageActivity;
import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;
import com.garbenor.view.MyAlertDialog;

import dao.user.DownloadInfo;
import dao.user.LocalTest;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试Activity
 */

public class TestActivity extends Activity implements DownloadManager.OnDownloadListener, DownloadManager.DownloadInfoObserver,DownloadManager.OnDownloadAbnormalListener {

    /**
     * Launch-intent values for the "type" extra; each one selects the tab title in onCreate and
     * the server category id in requestNetworkQuestion.
     */
    public static final String TYPE_SIMULATION = "simulation";
    public static final String TYPE_SPECIAL_TRAINING = "special_training";
    @Bind(R.id.rBtnMyTest)
    public RadioButton rBtnMyTest;
    @Bind(R.id.rBtnOnlineTest)
    public RadioButton rBtnOnlineTest;
    @Bind(R.id.rGroupTest)
    public RadioGroup rGroupTest;
    @Bind(R.id.linear_year)
    public LinearLayout linear_year;
    @Bind(R.id.lvOnlineTest)
    public ListView lvOnlineTest;
    @Bind(R.id.srlOnlineTest)
    public SwipyRefreshLayout srlOnlineTest;
    @Bind(R.id.lvMyTest)
    public ListView lvMyTest;
    @Bind(R.id.emptyViewMyTest)
    public View emptyViewMyTest;
    public MyTestsAdapter myTestsAdapter;
    public OnLineTestAdapter onlineTestAdapter;
    @Bind(R.id.tvTab)
    public TextView tvTab;
    @Bind(R.id.spinner_year)
    public Spinner spinner_year;
    /**
     * Static, so the same singleton reference is reachable from every instance; listeners are
     * added in onCreate and removed in onDestroy.
     */
    public static DownloadManager mDownloadManager;
    /**
     * Keyed and valued by test id; an entry marks an unpack in progress, so a second request for
     * the same test returns early. It is static, so the guard also holds across activity
     * instances.
     */
    public static final HashMap<String, String> mMapUnZipIng = new HashMap<String, String>();
    /**
     * Test ids whose unpack failed; an entry is added in unzipTest and cleared when
     * continueDownload restarts that download.
     */
    public static final HashMap<String, String> mMapUnZipFail = new HashMap<String, String>();
    private String mFolderPathDownload;
    private LocalQuestionManager mLocalQuestionManager;
    /**
     * Whether the network was Wi-Fi at the last check; a change from true to false is what pauses
     * all downloads and what makes the mobile-data confirmation appear once.
     */
    private boolean mIsWifiLast;
    /**
     * Paper waiting for the user's answer in the mobile-data dialog; it is cleared when the user
     * cancels or a fresh download is started.
     */
    private NetworkQuestion mNetworkQuestionRequestDownload;
    //是否是第一次进入
    private boolean isFirst = true;
    /**
     * Last online page loaded successfully; a bottom pull asks for page + 1, and num is the page
     * size sent with every request.
     */
    public int page = 1;
    public int num = 150;
    /**
     * Year filter sent to the server; the "所有年份" spinner entry sets it to the empty string.
     */
    public String year_label = "";
    //接收类型
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extra comes from launch(); a value other than the two constants leaves the tab title
        // unchanged and the category id empty.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case TYPE_SIMULATION:
                tvTab.setText("模拟考试");
                break;
            case TYPE_SPECIAL_TRAINING:
                tvTab.setText("专项训练");
                break;
        }
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);
        myTestsAdapter = new MyTestsAdapter(this);
        onlineTestAdapter = new OnLineTestAdapter(this, type);
        mLocalQuestionManager = LocalQuestionManager.getInstance();
        // The listeners registered here are removed in onDestroy; without that the singleton would
        // keep calling into a destroyed activity.
        mDownloadManager = DownloadManager.getInstance(getApplicationContext());
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);
        // Must run after both adapters and the download manager exist, because initView checks the
        // first tab and that loads local tests at once.
        initView();
    }

    /**
     * Wires both lists and the tab switch. The final setChecked call fires the tab listener, so
     * the My Tests list is filled as soon as the view is built.
     */
    private void initView() {
        lvMyTest.setEmptyView(emptyViewMyTest);
        lvMyTest.setAdapter(myTestsAdapter);
        lvMyTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final LocalQuestion q = myTestsAdapter.getItem(position);
                // Asks the server for the paper's current version and permission flag before
                // playing it. A matching version opens the player. A different version drops the
                // local record and posts a change event so the list reloads.
                DownloadModel.getInstance().getTestAuthList(q.getTestId(), new ICallBack() {
                    @Override
                    public void onSuccess(String path, Object object) {
                        try {

                            JSONObject jsonObject = new JSONObject((String) object).getJSONObject("data");
                            if (q.getVersion().equals(jsonObject.getString("version"))) {
                                SHVideoActivity.launch(TestActivity.this, q, jsonObject.getString("auth_flag"));
                            } else if (q.getTestId() != null) {
                                DbUtil.deleteLocalTest(q.getTestId());
                                EventBus.getDefault().post(new MyTestChangeEvent());
                                runOnUiThread(() -> ToastUtils.showLongToast("该试题文件版本更新，已自动删除，请保证内存足够再重新下载"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // When the check request fails, the paper still opens, with "0" as the
                        // flag.
                        SHVideoActivity.launch(TestActivity.this, q, "0");
                    }

                    @Override
                    public void onBackLogin() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast("帐号信息失效，请重新登录");
                            }
                        });
                        LoginActivity.launch(TestActivity.this);
                    }
                });
            }
        });
        // Long press asks for confirmation, then deletes the database row and the paper folder and
        // posts a change event. Returning true stops the normal click from also firing.
        lvMyTest.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                final MyAlertDialog dialog = new MyAlertDialog(TestActivity.this);
                dialog.setContent("是否删除该试题");
                dialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read again through the parent at click time, and only a
                        // LocalQuestion is deleted.
                        Object object = parent.getItemAtPosition(position);
                        if (object != null && object instanceof LocalQuestion) {
                            LocalQuestion localQuestion = (LocalQuestion) object;
                            DbUtil.deleteLocalTest(localQuestion.getTestId());
                            FileUtil.deleteSDFile(localQuestion.getPath());
                            EventBus.getDefault().post(new MyTestChangeEvent());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });
        lvOnlineTest.setAdapter(onlineTestAdapter);
        // Switching tabs toggles which list, refresh layout and year bar are visible, and swaps
        // the text colours of the two buttons.
        rGroupTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtnMyTest:
                        srlOnlineTest.setRefreshing(false);
                        srlOnlineTest.setVisibility(View.GONE);
                        linear_year.setVisibility(View.GONE);
                        lvMyTest.setVisibility(View.VISIBLE);
                        rBtnMyTest.setTextColor(getResources().getColor(R.color.white_ff));
                        rBtnOnlineTest.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                        // Rebuilds the local list from the database each time this tab is chosen,
                        // filtered by the activity's type.
                        List<LocalTest> localTests = DbUtil.getLocalTests(type);
                        List<LocalQuestion> localQuestions = new ArrayList<LocalQuestion>();
                        for (LocalTest localTest : localTests) {
                            localQuestions.add(new LocalQuestion(localTest.getTestId(), localTest.getFilePath(),
                                    localTest.getTestName(), localTest.getType(), localTest.getVersion(),localTest.getTestDuration().intValue()));
                        }
                        myTestsAdapter.notifyDataSetChanged(localQuestions);
                        break;
                    case R.id.rBtnOnlineTest:
                        // The year list is fetched on every switch to this tab; its selection
                        // callback also reloads page 1.
                        getTestSearchList();
                        lvMyTest.setVisibility(View.GONE);
                        emptyViewMyTest.setVisibility(View.GONE);
                        srlOnlineTest.setVisibility(View.VISIBLE);
                        linear_year.setVisibility(View.VISIBLE);
                        srlOnlineTest.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                                // A pull from the top reloads page 1 and replaces the list. A pull
                                // from the bottom asks for the next page and appends it, so with
                                // page = 3 it requests page 4.
                                if (direction == SwipyRefreshLayoutDirection.TOP) {
                                    requestNetworkQuestion(1, num);
                                } else {
                                    requestNetworkQuestion(page + 1, num);
                                }
                            }
                        });
                        rBtnMyTest.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                        rBtnOnlineTest.setTextColor(getResources().getColor(R.color.white_ff));
                        // Only the first switch to this tab requests page 1 here; later switches
                        // keep the loaded rows and rely on the year list reload.
                        if (isFirst) {
                            requestNetworkQuestion(1, num);
                            isFirst = !isFirst;
                        }
                        break;
                }
            }
        });
        // Checking the first tab after the listener is set is what fills the My Tests list on
        // start.
        rBtnMyTest.setChecked(true);
    }

    /**
     * Undoes the registrations from onCreate; the abnormal listener is a single slot, so it is set
     * to null rather than removed.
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
     * Only storage problems produce a message: unmounted storage first, then too little space. Any
     * other failure is silent here.
     */
    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted,
                    Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadDeleted(DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {

    }

    /**
     * Called by the download manager with the full set of download records. When the network goes
     * from Wi-Fi to something else, all downloads are paused once, because the flag is cleared at
     * the same time. The adapter update is posted to the UI thread since this callback may arrive
     * on another thread.
     */
    @Override
    public void onDownloadInfoChanged(final Collection<DownloadInfo> colDownloadInfo) {
        if (mIsWifiLast && !SystemUtils.isWifi(this)) {
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }
        // Recording Wi-Fi here rearms the pause check for the next time Wi-Fi is lost.
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onlineTestAdapter.changeDownloadStatus(new ArrayList<DownloadInfo>(colDownloadInfo));
            }
        });
    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo) {

    }

    /**
     * Asked by the download manager whether to go on over mobile data. After a switch away from
     * Wi-Fi it returns false and shows the confirmation dialog, clearing the flag so the dialog
     * appears only once. Otherwise it returns true.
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
     * Builds the intent with the "type" extra that onCreate reads; pass TYPE_SIMULATION or
     * TYPE_SPECIAL_TRAINING.
     */
    public static void launch(Activity from, String type) {
        Intent i = new Intent(from, TestActivity.class);
        i.putExtra("type", type);
        from.startActivity(i);
    }


    /**
     * Loads one page of server papers for the current city, grade, category and year. Page 1
     * replaces the adapter's rows and any other page appends. The page field is updated only on
     * success, so a failed bottom pull asks for the same page again.
     */
    private void requestNetworkQuestion(final int page, final int n) {
        String tid = "";
        // The category id is chosen by type; it is also combined with the province id into the
        // type string stored with each paper.
        switch (type) {
            case TYPE_SIMULATION:
                tid = "11000";
                break;
            case TYPE_SPECIAL_TRAINING:
                tid = "12000";
                break;
        }
        final String finalTid = tid;
        DownloadModel.getInstance().getDownloadList(page + "", n + "", SpUtil.getCityId(), SpUtil.getGradeId(), tid, year_label, new ICallBack() {
            @Override
            public void onSuccess(String msg, Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    JSONArray jsonArray = json.getJSONArray("data");
                    final List<NetworkQuestion> networkQuestions = new ArrayList<NetworkQuestion>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        //大小以MB为单位，向上取整后转为byte
                        String size = object1.getString("size");
                        // The server gives size in megabytes as text; for "2.3" the ceiling is 3,
                        // and 3 × 1024 × 1024 = 3145728 bytes.
                        float fSize = Float.parseFloat(size);
                        long byteSize = (long) (Math.ceil(fSize) * 1024 * 1024);
                        // The fifth argument is the province id and category id joined by a comma;
                        // startDownload later passes it on as the download's type.
                        networkQuestions.add(new NetworkQuestion(object1.getString("test_id"),
                                object1.getString("test_name"), object1.getString("url"),byteSize,
                                SpUtil.getProvinceId() + "," + finalTid,object1.getString("version")));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlOnlineTest.setRefreshing(false);
                            // The page captured by this call is compared, not the field, so
                            // replies that arrive late still go to the right place.
                            if (page == 1) {
                                onlineTestAdapter.replaceNetworkQuestion(networkQuestions);
                            } else {
                                onlineTestAdapter.addNetworkQuestion(networkQuestions);
                            }
                        }
                    });
                    TestActivity.this.page = page;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlOnlineTest.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
                        // A failed first page empties the list rather than leaving old rows; a
                        // failed later page keeps what is shown.
                        if (page == 1) {
                            onlineTestAdapter.replaceNetworkQuestion(new ArrayList<NetworkQuestion>());
                        }
                    }
                });
            }

            @Override
            public void onBackLogin() {
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                LoginActivity.launch(TestActivity.this);
            }
        });
    }

    //获取年份
    private void getTestSearchList() {

        // Fetches the years available for the current city and grade and builds the year spinner
        // from them. The list always starts with the "所有年份" entry, followed by the server's years
        // in the order received.
        DownloadModel.getInstance().getYserList(SpUtil.getCityId(), SpUtil.getGradeId(), new ICallBack() {
            @Override
            public void onSuccess(String msg, Object object) {
                try {
                    JSONObject json = new JSONObject((String) object).getJSONObject("data");
                    JSONArray jsonArray = json.getJSONArray("date");
                    final ArrayList<String> lst = new ArrayList<String>();
                    lst.add("所有年份");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lst.add(jsonArray.getJSONObject(i).getString("DateYear"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //给适配器关联数据
                            ArrayAdapter adp = new ArrayAdapter(TestActivity.this, android.R.layout.simple_spinner_item, lst);
                            adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_year.setAdapter(adp);
                            // Each selection resets paging to page 1 with the new year filter;
                            // choosing the first entry clears the filter.
                            spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (lst.get(position).equals("所有年份")) {
                                        year_label = "";
                                    } else {
                                        year_label = lst.get(position);
                                    }
                                    requestNetworkQuestion(1, num);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Always true, since the first entry is added before the loop. The
                            // last entry is preselected, which is the "所有年份" entry when the server
                            // sends no years. The resulting selection callback loads page 1 for
                            // that year.
                            if (lst.size() > 0) {
                                spinner_year.setSelection(lst.size() - 1);
                            }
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

                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                LoginActivity.launch(TestActivity.this);
            }
        });
    }

    /**
     * Starts the download task if network is WIFI, otherwise displays a confirm dialog to prevent the user from downloading with data rate.
     */
    public void requestStartDownload(NetworkQuestion networkQuestion) {
        // Marking Wi-Fi here lets onDownloadInfoChanged notice a later switch to mobile data. Off
        // Wi-Fi the paper is held in mNetworkQuestionRequestDownload until the dialog is answered.
        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
            startDownload(networkQuestion);
        } else {
            mIsWifiLast = false;
            mNetworkQuestionRequestDownload = networkQuestion;
            showDialogDownloadSure();
        }
    }

    /**
     * Saves the archive under the download folder with the paper name as file name, passing the
     * category string and version along with it.
     */
    private void startDownload(NetworkQuestion networkQuestion) {
        String type = networkQuestion.getType();
        mDownloadManager.startDownload(networkQuestion.getTestId(), networkQuestion.getName(), networkQuestion.getUrl(),
                null, mFolderPathDownload + File.separator + networkQuestion.getName(), type,networkQuestion.getVersion());
    }


    /**
     * Builds folder/name and checks that its canonical path stays under the folder's canonical
     * path plus a separator. A name such as "../x", which resolves outside the folder, throws
     * IOException. Appending the separator keeps a sibling such as "folder2" from matching
     * "folder".
     */
    private static File resolveInFolder(String folder, String name) throws IOException {
        String basePath = new File(folder).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File file = new File(folder + File.separator + name);
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Unpacks a finished download on a new thread and records it as a local paper. The zip is
     * extracted into the question folder under the paper name. The encrypted .idx file lists
     * sections, and each section gives data files and standard-answer files as offsets and lengths
     * inside the .dat file. Those are cut out into separate files, then the test is inserted into
     * the database with the summed show time, its download record is removed and a change event is
     * posted. The in-progress mark is cleared however it ends.
     */
    private void unzipTest(final DownloadInfo info) {
        // The check and the put happen on the calling thread before the worker starts, so repeated
        // taps for the same test start only one unpack.
        if (mMapUnZipIng.containsKey(info.getTestId())) {
            return;
        }
        mMapUnZipIng.put(info.getTestId(), info.getTestId());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String zipName = info.getTestName();
                if (ZipHelper.unZip(info.getPath(),
                        mLocalQuestionManager.getFolderPathQuestion() + File.separator + zipName)) {
                    String dstFolder = FileUtil.getLocalTestPath(TestActivity.this, zipName);

                    // The index and data files are named after the paper: <name>.idx and
                    // <name>.dat inside the paper folder.
                    String str = FileUtil.getTextString(dstFolder + File.separator + zipName + ".idx");
                    LogUtil.e(dstFolder + File.separator + zipName + ".idx");
                    try {
                        // The decrypted text must be a JSON array of sections; a parse or decrypt
                        // error lands in the catch below and marks the unpack as failed.
                        String decryptStr = Encrypter.decryptByAES(str);
                        LogUtil.e(decryptStr);
                        JSONArray jsonArray = new JSONArray(decryptStr);
                        Gson gson = new Gson();
                        // Sum of every section's show time; it is stored as the test duration and
                        // read back as testDuration when the local list is built.
                        int showTime = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SHLocalTestSection localTestSection = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), SHLocalTestSection.class);
                            LogUtil.e(String.valueOf(jsonArray.getJSONObject(i)));
                            showTime += localTestSection.getShowTime();
                            List<SHLocalTestSection.DataListBean> dataLists = localTestSection.getDataList();
                            List<SHLocalTestSection.StandardAnswerListBean> standardAnswerListBeanList = localTestSection.getStandardAnswerList();
                            for (SHLocalTestSection.DataListBean dataBean : dataLists) {
                                String filename = dataBean.getFileName();
                                int filesize = dataBean.getLength();
                                // Each file name is checked against the paper folder before
                                // anything is written, so a name that leads outside it ends the
                                // unpack as failed.
                                File file = resolveInFolder(dstFolder, filename);
                                // A file that already exists with the expected length is skipped,
                                // so unpacking again only rewrites missing or short files.
                                if (!file.exists() || file.length() != filesize) {
                                    FileInputStream fis = new FileInputStream(dstFolder + File.separator + zipName + ".dat");
                                    FileOutputStream fos = new FileOutputStream(file);
                                    byte[] bytes = new byte[1024];
                                    // Jumps to the file's start offset inside the .dat file, then
                                    // copies exactly its length in 1024-byte reads.
                                    fis.skip(dataBean.getBeginAddress());
                                    while (filesize > 0) {
                                        int len = fis.read(bytes);
                                        if (len == -1) {
                                            break;
                                        }
                                        filesize -= len;
                                        // The last read can go past the file's end; the overshoot
                                        // is cut off. For a length of 2500, the reads leave 1476,
                                        // then 452, then -572, so the third write keeps 1024 - 572
                                        // = 452 bytes.
                                        if (filesize < 0) {
                                            int l2 = len + filesize;
                                            fos.write(bytes, 0, l2);
                                        } else {
                                            fos.write(bytes, 0, len);
                                        }
                                        fos.flush();
                                    }
                                    fos.close();
                                    fis.close();
                                }
                            }
                            // Standard answers are optional per section and are cut out of the
                            // same .dat file in the same way as the data files.
                            if (null != standardAnswerListBeanList && standardAnswerListBeanList.size() > 0) {
                                for (SHLocalTestSection.StandardAnswerListBean bean : standardAnswerListBeanList) {
                                    String filename = bean.getFileName();
                                    int filesize = bean.getLength();
                                    File file = resolveInFolder(dstFolder, filename);
                                    if (!file.exists() || file.length() != filesize) {
                                        FileInputStream fis = new FileInputStream(dstFolder + File.separator + zipName + ".dat");
                                        FileOutputStream fos = new FileOutputStream(file);
                                        byte[] bytes = new byte[1024];
                                        fis.skip(bean.getBeginAddress());
                                        while (filesize > 0) {
                                            int len = fis.read(bytes);
                                            if (len == -1) {
                                                break;
                                            }
                                            filesize -= len;
                                            if (filesize < 0) {
                                                int l2 = len + filesize;
                                                fos.write(bytes, 0, l2);
                                            } else {
                                                fos.write(bytes, 0, len);
                                            }
                                            fos.flush();
                                        }
                                        fos.close();
                                        fis.close();
                                    }
                                }
                            }
                        }
                        // The stored path is the unpack folder; the long-press delete later
                        // removes this path.
                        DbUtil.insertLocalTest(info.getTestId(), zipName,
                                mLocalQuestionManager.getFolderPathQuestion() + File.separator + zipName, info.getType(),info.getVersion(),showTime);
                        // The download record is dropped only after the database insert, so a
                        // failure partway keeps the record for another unpack attempt.
                        mDownloadManager.deleteDownload(info.getTestId());
                        EventBus.getDefault().post(new MyTestChangeEvent());
                    } catch (Exception e) {
                        // Any exception in reading the index or copying leaves no database row,
                        // only a failure mark for this test.
                        mMapUnZipFail.put(info.getTestId(), info.getTestId());
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("试题解压失败");
                        }
                    });
                    mMapUnZipFail.put(info.getTestId(), info.getTestId());
                }
                // Runs on success and on failure, so the same test can be unpacked again later;
                // the adapter then gets the fresh download states from the database.
                mMapUnZipIng.remove(info.getTestId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onlineTestAdapter.changeDownloadStatus(DbUtil.getDownloadInfo());
                    }
                });
            }
        }).start();
    }

    /**
     * 根据下载状态暂停、继续、重新下载或重新解压
     */
    public void continueDownload(DownloadInfo info) {
        // The action is chosen by the stored download state. State 1 pauses. States 2 and 5
        // resume, asking first when not on Wi-Fi. State 7 starts again. State 8 unpacks again. Any
        // other state does nothing.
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
                    // The record is turned back into a NetworkQuestion for the dialog, with a
                    // missing size taken as 0.
                    mNetworkQuestionRequestDownload = new NetworkQuestion(info.getTestId(), info.getTestName(), info.getUrl(), info.getSize() == null ? 0 : info.getSize(), info.getType(),info.getVersion());
                    showDialogDownloadSure();
                }
                break;
            // Restarts into the same stored path and clears the failure mark, so the test is no
            // longer listed as failed.
            case 7:
                mDownloadManager.startDownload(info.getTestId(), info.getTestName(), info.getUrl(),
                        null, info.getPath(), info.getType(),info.getVersion());
                mMapUnZipFail.remove(info.getTestId());
                break;
            // Skips the call if an unpack of this test is already running; unzipTest checks this
            // again itself.
            case 8:
                if (!mMapUnZipIng.containsKey(info.getTestId())) {
                    unzipTest(info);
                    LogUtil.e("unzip");
                }
                break;
        }
    }

    /**
     * Confirmation before using mobile data for one paper. When the paper already has a download
     * record it is resumed, otherwise a new download starts.
     */
    private void showDialogDownloadSure() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNetworkQuestionRequestDownload != null) {
                    // On the resume branch the pending paper is not cleared; only a new download
                    // or a cancel clears it.
                    if (DbUtil.getDownloadInfo(mNetworkQuestionRequestDownload.getTestId()) != null) {
                        mDownloadManager.resumeDownload(mNetworkQuestionRequestDownload.getTestId());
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
            public void onClick(View view) {
                mNetworkQuestionRequestDownload = null;
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shown after onDownloadContinueInGPRS returned false; confirming resumes every download, and
     * cancel leaves them paused.
     */
    private void showDialogDownloadContinue() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDownloadManager.resumeAllDownload();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

    @OnClick(R.id.tvDownloadedManage)
    public void tvDownloadedManage(View view) {
        DownloadManageActivity.launch(TestActivity.this);
    }

    /**
     * Delivered on the main thread, so the adapters can be changed here directly even when the
     * event was posted from the unpack thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTestChangeEvent(MyTestChangeEvent event) {
        // The local list is rebuilt only while its tab is showing, since switching to that tab
        // rebuilds it anyway. The download states are refreshed in both cases.
        if (rBtnMyTest.isChecked()) {
            List<LocalTest> localTests = DbUtil.getLocalTests(type);
            List<LocalQuestion> localQuestions = new ArrayList<LocalQuestion>();
            for (LocalTest localTest : localTests) {
                localQuestions.add(new LocalQuestion(localTest.getTestId(), localTest.getFilePath(),
                        localTest.getTestName(), localTest.getType(),localTest.getVersion(),localTest.getTestDuration().intValue()));
            }
            myTestsAdapter.notifyDataSetChanged(localQuestions);
            onlineTestAdapter.changeDownloadStatus(DbUtil.getDownloadInfo());
        } else {
            onlineTestAdapter.changeDownloadStatus(DbUtil.getDownloadInfo());
        }
    }

}
