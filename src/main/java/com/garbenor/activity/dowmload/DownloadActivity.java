/*
 * Shows a paged grid of downloadable tests filtered by region labels, lets the user start, pause
 * and resume their downloads, and installs finished ones. Label clicks in the flow layout edit
 * mLabels, which requestNetworkQuestion turns into an address filter. Results and swipe-to-refresh
 * paging feed the adapter, while DownloadManager callbacks and EventBus events refresh the
 * download rows. Downloads on a non-Wi-Fi network wait for a confirmation dialog, and the pending
 * choice is held in two request fields. Unzipping runs on a worker thread that extracts files,
 * records the test with DbUtil, deletes the download entry and posts MyTestChangeEvent.
 */
package com.garbenor.activity.dowmload;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestionManager;
import com.garbenor.activity.test.NetworkQuestion;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;
import com.garbenor.view.FlowLayout;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the shared DownloadManager as download listener, info observer and
 * abnormal-network listener in onCreate, and detached in onDestroy. mIsWifiLast carries the last
 * seen Wi-Fi state between those callbacks and the user's download requests.
 */
public class DownloadActivity extends Activity implements DownloadManager.OnDownloadListener,
        DownloadManager.DownloadInfoObserver, DownloadManager.OnDownloadAbnormalListener {

    @Bind(R.id.flowLayout)
    public FlowLayout mFlowLayout;
    @Bind(R.id.srlTest)
    public SwipyRefreshLayout srlTest;
    @Bind(R.id.gvTest)
    public GridView gvTest;
    /**
     * Every label shown in the flow layout, in the same order as its child views, so index i here
     * matches mFlowLayout.getChildAt(i).
     */
    private List<String> allLabels;
    /**
     * Currently selected labels in click order. The list is kept non-empty, and "全部" is either its
     * only entry or absent, which lets the click handler check just index 0 for it.
     */
    private List<String> mLabels;
    private DownloadAdapter adapter;
    private DownloadManager mDownloadManager;
    private LocalQuestionManager mLocalQuestionManager;
    private String mFolderPathDownload;
    /**
     * Test ids whose unzip is running. unzipTest returns early for an id already present, so a
     * second tap does not start a second worker.
     */
    private final HashMap<String, String> mMapUnZipIng = new HashMap<>();
    /**
     * Test ids whose unzip or extraction failed. An entry is removed when continueDownload starts
     * that download again.
     */
    private final HashMap<String, String> mMapUnZipFail = new HashMap<>();
    /**
     * Request parked while the mobile-data confirmation dialog is open. On confirm, this field is
     * served before mDownloadInfoRequestResume, and only one of the two is acted on.
     */
    private NetworkQuestion mNetworkQuestionRequestDownload;
    private DownloadInfo mDownloadInfoRequestResume;
    private boolean mIsWifiLast;   //上一次检测时网络连接是否为wifi

    /**
     * Last page loaded successfully. A bottom pull asks for page + 1, and this field only changes
     * after that request succeeds.
     */
    public int page = 1; // 起始页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        // EventBus and the manager are set up before initView, which reads mDownloadManager for
        // the initial download list. Each registration here is paired with a removal in onDestroy.
        EventBus.getDefault().register(this);
        mFolderPathDownload = FileUtil.getDownloadFolderPath(this);
        mLocalQuestionManager = LocalQuestionManager.getInstance();
        mDownloadManager = DownloadManager.getInstance(getApplicationContext());
        mDownloadManager.addOnDownloadListener(this);
        mDownloadManager.addDownloadInfoObserver(this);
        mDownloadManager.setOnDownloadAbnormalListener(this);

        initView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDownloadManager.removeDownloadInfoObserver(this);
        mDownloadManager.removeOnDownloadListener(this);
        mDownloadManager.setOnDownloadAbnormalListener(null);
        // Besides detaching, leaving the screen pauses every running download.
        mDownloadManager.pauseAllDownload();//全部暂停
    }



    @Override
    public void onDownloadDeleted(DownloadInfo di) {
    }

    @Override
    public void onDownloadFinished(DownloadInfo df) {
    }

    @Override
    public void onDownloadPaused(DownloadInfo di) {
    }

    /**
     * Only storage problems get a message: unmounted external storage is checked first, then too
     * little space. Any other failure is silent.
     */
    @Override
    public void onDownloadFailed(DownloadInfo dfl) {
        if (!SystemUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_unmounted, Toast.LENGTH_SHORT).show();
        } else if (!SystemUtils.isExternalStorageAvailable()) {
            Toast.makeText(this, R.string.prompt_download_fail_sdcard_storagesmall, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pauses everything when the network has gone from Wi-Fi to something else since the last
     * check, then updates the mark. Example: if mIsWifiLast is true and the device is now on
     * mobile data, pauseAllDownload runs and the flag becomes false; back on Wi-Fi it is set true
     * again.
     */
    @Override
    public void onDownloadInfoChanged(final Collection<DownloadInfo> colDownloadInfo) {


        if (mIsWifiLast && !SystemUtils.isWifi(this)) { //wifi到gprs
            mIsWifiLast = false;
            mDownloadManager.pauseAllDownload();
        }

        if (SystemUtils.isWifi(this)) {
            mIsWifiLast = true;
        }

        // The collection is copied into a new list and handed to the adapter through
        // runOnUiThread, so the view update always runs on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.changeDownloadStatus(new ArrayList<>(colDownloadInfo));
            }
        });


    }

    /**
     * Returns false and shows the resume dialog only on the first check after Wi-Fi was lost. The
     * flag is cleared there, so later calls return true until another method sees Wi-Fi again.
     */
    @Override
    public boolean onDownloadContinueInGPRS() {
        if (mIsWifiLast) { //wifi到gprs
            mIsWifiLast = false;
            showDialogDownloadContinue();
            return false;
        }
        return true;
    }


    private void initView() {
        // Each label view gets a 5-pixel margin on every side inside the flow layout.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        allLabels = new ArrayList<>();
        mLabels = new ArrayList<>();
        allLabels.add("全部");
        allLabels.add("广东");
        allLabels.add("上海");

        for (int i = 0; i < allLabels.size(); i++) {

            View tvFlowLayoutLayout = View.inflate(this, R.layout.tv_flow_layout, null);

            final TextView tvFlowLayout = (TextView) tvFlowLayoutLayout.findViewById(R.id.tvFlowLayout);

            final String label = allLabels.get(i);
            // The first label, "全部", starts selected so that mLabels is never empty.
            if (i == 0) {
                mLabels.add(label);
                tvFlowLayout.setBackgroundResource(R.drawable.new_bg_label_sel);
                tvFlowLayout.setTextColor(Color.WHITE);
            }
            tvFlowLayout.setText(label);

            // A click toggles the label while keeping the mLabels rule: a selected label is
            // removed, an unselected one is added, and "全部" never sits beside regional labels. The
            // click only changes styles and the list; no request is sent until the next refresh.
            tvFlowLayout.setOnClickListener(new View.OnClickListener() {//标签点击事件

                @Override
                public void onClick(View v) {

                    boolean isContains = false;//是否包含当前标签

                    int positionContain = 0;

                    //循环遍历判断点击的标签是否存在已选集合中
                    for (int i = 0; i < mLabels.size(); i++) {
                        if (mLabels.get(i).equals(label)) {
                            isContains = true;
                            positionContain = i;
                            break;
                        }
                    }

                    // Deselecting the last label puts "全部" back and restyles child 0. Example:
                    // with only "全部" selected, tapping it removes and re-adds it, so nothing
                    // visibly changes.
                    if (isContains) {//已经存在

                        //恢复为默认样式
                        tvFlowLayout.setBackgroundResource(R.drawable.new_bg_label_nor);

                        tvFlowLayout.setTextColor(Color.BLACK);

                        //从已选集合中移除
                        mLabels.remove(positionContain);

                        if (mLabels.size() == 0) {//标签集合恢复为空时自动选中"全部"

                            mLabels.add("全部");

                            TextView tvFlowLayoutAll = (TextView) (mFlowLayout.getChildAt(0)
                                    .findViewById(R.id.tvFlowLayout));
                            tvFlowLayoutAll.setBackgroundResource(R.drawable.new_bg_label_sel);
                            tvFlowLayoutAll.setTextColor(Color.WHITE);
                        }

                    } else {//未存在

                        // Picking "全部" resets every child's style to unselected before marking
                        // this one, which drops all regional choices.
                        if (label.equals("全部")) {//如果是“全部”，则从已选集合中清空所有其他标签

                            mLabels.clear();

                            mLabels.add("全部");

                            for (int i = 0; i < allLabels.size(); i++) {

                                TextView tv = (TextView) (mFlowLayout.getChildAt(i).findViewById(R.id.tvFlowLayout));
                                tv.setBackgroundResource(R.drawable.new_bg_label_nor);
                                tv.setTextColor(Color.BLACK);
                            }

                            //设置本项选择状态
                            tvFlowLayout.setBackgroundResource(R.drawable.new_bg_label_sel);
                            tvFlowLayout.setTextColor(Color.WHITE);

                        } else {
                            // "全部" can only be at index 0, because it is only ever added to an
                            // empty list, so checking the first entry is enough.
                            if (mLabels.size() > 0) {
                                if (mLabels.get(0).equals("全部")) {//如果已选集合中已包含“全部”，则移除
                                    mLabels.remove(0);

                                    TextView tvFlowLayoutAll = (TextView) (mFlowLayout.getChildAt(0)
                                            .findViewById(R.id.tvFlowLayout));
                                    tvFlowLayoutAll.setBackgroundResource(R.drawable.new_bg_label_nor);
                                    tvFlowLayoutAll.setTextColor(Color.BLACK);
                                }
                            }

                            //将当前选择标签添加
                            mLabels.add(label);

                            //设置本项选择状态
                            tvFlowLayout.setBackgroundResource(R.drawable.new_bg_label_sel);
                            tvFlowLayout.setTextColor(Color.WHITE);
                        }

                    }
                }
            });

            mFlowLayout.addView(tvFlowLayoutLayout, lp);
        }


        // The adapter first gets every download the manager knows, then the first page of nine
        // tests.
        adapter = new DownloadAdapter(this);

        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>(mDownloadManager.getAllDownloadInfo());

        adapter.changeDownloadStatus(downloadInfos);


        requestNetworkQuestion(1, 9);
        srlTest.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {


                // A top pull reloads page 1, which replaces the grid. A bottom pull loads the next
                // page, which is appended.
                if (direction == SwipyRefreshLayoutDirection.TOP) {

                    requestNetworkQuestion(1, 9);
                } else {


                    requestNetworkQuestion(page + 1, 9);
                }
            }

        });

        gvTest.setAdapter(adapter);
    }

    /**
     * Builds the region filter from mLabels and asks DownloadModel for one page. On success, the
     * JSON data array becomes NetworkQuestion objects that replace the grid for page 1 or are
     * appended for later pages. Example: mLabels ["上海", "广东"] yields address "1002#1001", and
     * ["全部"] yields "all".
     */
    private void requestNetworkQuestion(int pageNo, int pageSize) {

        // 根据已选标签拼接地区编号
        String address = "";

        for (String label : mLabels) {
            switch (label) {
                case "全部":
                    address = "all";
                    break;
                case "广东":
                    address = address.isEmpty() ? "1001" : address + "#" + "1001";
                    break;
                case "上海":
                    address = address.isEmpty() ? "1002" : address + "#" + "1002";
                    break;
            }
        }
        // Every view change inside this callback goes through runOnUiThread, except the login
        // launch, which is called directly.
        DownloadModel.getInstance().getDownloadList(pageNo + "", pageSize + "", address, "", "", "", new ICallBack() {
            @Override
            public void onSuccess(String msg, Object object) {
                try {
                    JSONArray jsonArray = new JSONObject((String) object).getJSONArray("data");
                    final List<NetworkQuestion> networkQuestions = new ArrayList<NetworkQuestion>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject question = jsonArray.getJSONObject(i);
                        //大小以MB为单位，向上取整后转为byte
                        long byteSize = (long) (Math.ceil(Float.parseFloat(question.getString("size"))) * 1024 * 1024);
                        networkQuestions.add(new NetworkQuestion(question.getString("test_id"), question.getString("test_name"),
                                question.getString("url"), byteSize, question.getString("type"), question.getString("version")));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlTest.setRefreshing(false);
                            // page is only updated here, after a successful load, so a failed
                            // bottom pull asks for the same next page on the following try.
                            if (pageNo == 1) {
                                adapter.replaceNetworkQuestion(networkQuestions);
                            } else {
                                adapter.addNetworkQuestion(networkQuestions);
                            }
                            page = pageNo;
                        }
                    });
                } catch (JSONException e) {
                    // A malformed response only prints the trace; the grid keeps its current
                    // items.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlTest.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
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
                // The login screen is launched directly from the callback, while the toast is
                // posted to the main thread.
                LoginActivity.launch(DownloadActivity.this);
            }
        });
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise the question is parked in
     * mNetworkQuestionRequestDownload until the confirmation dialog is answered. Either way,
     * mIsWifiLast records the current network.
     */
    public void requestStartDownload(NetworkQuestion nq) {
        if (SystemUtils.isWifi(this)) {  //wifi
            mIsWifiLast = true;
            startDownload(nq);
        } else {
            mIsWifiLast = false;
            mNetworkQuestionRequestDownload = nq;
            showDialogDownloadSure();
        }
    }

    /**
     * Picks the type sent to the manager. In a comma-separated list, the last token equal to
     * "100000" or "101000" wins; if none match, the whole original string is kept. Example:
     * "100000,101000" gives "101000", and "300" stays "300". The file goes into the download
     * folder under the test's name.
     */
    private void startDownload(NetworkQuestion nq) {

        String type = nq.getType();
        String[] types = type.split(",");
        for (String typeStr : types) {
            switch (typeStr) {
                case "100000":
                    type = "100000";
                    break;
                case "101000":
                    type = "101000";
                    break;
            }
        }

        mDownloadManager.startDownload(nq.getTestId(), nq.getName(), nq.getUrl(), null,
                mFolderPathDownload + File.separator + nq.getName(), type, nq.getVersion());
    }

    /**
     * Guarded by mMapUnZipIng so that one worker at a time unpacks a test. The id is added on the
     * calling thread and removed by the worker after any outcome.
     */
    private void unzipTest(final DownloadInfo di) {
        if (mMapUnZipIng.containsKey(di.getTestId())) {
            return;
        }
        mMapUnZipIng.put(di.getTestId(), di.getTestId());

        // The worker unzips into the question folder under the test name, installs according to
        // the download's type, and finally refreshes the adapter from DbUtil on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String testName = di.getTestName();
                boolean isSuccess = ZipHelper.unZip(di.getPath(),
                        mLocalQuestionManager.getFolderPathQuestion() + File.separator + testName);

                if (!isSuccess) {
                    mMapUnZipFail.put(di.getTestId(), di.getTestId());
                } else {
                    String localTestPath = FileUtil.getLocalTestPath(DownloadActivity.this, testName);
                    switch (di.getType()) {
                        // For type "1001", the stored length comes from the duration field of the
                        // <name>.config file, rounded down: "12.7" is stored as 12. An exception
                        // here only prints the trace.
                        case "1001": {
                            String configPath = localTestPath + File.separator + testName + ".config";
                            String configString = FileUtil.getTextString(configPath);
                            try {
                                JSONObject jsonObject = new JSONObject(configString);
                                double duration = Double.parseDouble(jsonObject.getString("duration"));
                                DbUtil.insertLocalTest(di.getTestId(), testName, mLocalQuestionManager.getFolderPathQuestion() + File.separator + testName, di.getType(), di.getVersion(), (int) Math.floor(duration));
                                mDownloadManager.deleteDownload(di.getTestId());
                                EventBus.getDefault().post(new MyTestChangeEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        // For type "1002", the AES-decrypted <name>.idx file is a JSON array of
                        // sections. Each section adds its show time to the total, and its data and
                        // standard-answer files are cut out of the single <name>.dat file. Any
                        // exception marks the test in mMapUnZipFail and skips the database insert.
                        case "1002": {
                            String idxPath = localTestPath + File.separator + testName + ".idx";
                            String idxString = FileUtil.getTextString(idxPath);
                            try {
                                String decryptStr = Encrypter.decryptByAES(idxString);

                                JSONArray jsonArray = new JSONArray(decryptStr);
                                Gson gson = new Gson();
                                int showTime = 0;
                                SHLocalTestSection content = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    content = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), SHLocalTestSection.class);
                                    LogUtil.e(String.valueOf(jsonArray.getJSONObject(i)));
                                    showTime += content.getShowTime();

                                    List<SHLocalTestSection.DataListBean> dataList = content.getDataList();
                                    List<SHLocalTestSection.StandardAnswerListBean> standardAnswerList = content.getStandardAnswerList();

                                    for (SHLocalTestSection.DataListBean dl : dataList) {
                                        final String fileName = dl.getFileName();
                                        int fileLength = dl.getLength();
                                        // resolveInFolder throws when the name would land outside
                                        // the test folder. That ends the whole install through the
                                        // catch below.
                                        File file = resolveInFolder(localTestPath, fileName);

                                        // A file already present with the expected length is
                                        // skipped, so repeating the install does not rewrite
                                        // finished files.
                                        if (file.exists() && file.length() == fileLength) {
                                            continue;
                                        }

                                        String datPath = localTestPath + File.separator + testName + ".dat";
                                        FileInputStream fin = new FileInputStream(datPath);// 获取资源文件的输入流
                                        FileOutputStream fos = new FileOutputStream(file);// 获取文件的输出流
                                        byte[] buff = new byte[1024];// 缓冲区
                                        int readLength;
                                        // The copy starts at the entry's begin address. It stops
                                        // once fileLength bytes are written or the .dat file ends.
                                        fin.skip(dl.getBeginAddress());
                                        while (fileLength > 0) {
                                            readLength = fin.read(buff);
                                            if (readLength == -1) {
                                                break;
                                            }// 读到文件末尾退出循环
                                            fileLength = fileLength - readLength;
                                            // The last chunk is cut so that no bytes past the
                                            // entry are written. Example: length 2500 reads 1024,
                                            // 1024, then 1024 more, leaving fileLength at -572, so
                                            // only 452 bytes of that chunk are written.
                                            if (fileLength < 0) {
                                                fos.write(buff, 0, readLength + fileLength);
                                            } else {
                                                fos.write(buff, 0, readLength);// 将缓冲区数据写入文件
                                            }
                                            fos.flush();
                                        }
                                        fos.close();
                                        fin.close();
                                    }

                                    // Standard-answer files are optional; a null or empty list is
                                    // skipped.
                                    if (standardAnswerList != null && standardAnswerList.size() > 0) {

                                        for (SHLocalTestSection.StandardAnswerListBean standardAnswer : standardAnswerList) {
                                            final String fileName = standardAnswer.getFileName();
                                            int fileLength = standardAnswer.getLength();
                                            File file = resolveInFolder(localTestPath, fileName);
                                            if (file.exists() && file.length() == fileLength) {
                                                continue;
                                            }

                                            String datPath = localTestPath + File.separator + testName + ".dat";
                                            FileInputStream fin = new FileInputStream(datPath);// 获取资源文件的输入流
                                            FileOutputStream fos = new FileOutputStream(file);// 获取文件的输出流
                                            byte[] buff = new byte[1024];// 缓冲区
                                            int readLength;
                                            fin.skip(standardAnswer.getBeginAddress());
                                            while (fileLength > 0) {
                                                readLength = fin.read(buff);
                                                if (readLength == -1) {
                                                    break;
                                                }// 读到文件末尾退出循环
                                                fileLength = fileLength - readLength;
                                                if (fileLength < 0) {
                                                    fos.write(buff, 0, readLength + fileLength);
                                                } else {
                                                    fos.write(buff, 0, readLength);// 将缓冲区数据写入文件
                                                }
                                                fos.flush();
                                            }
                                            fos.close();
                                            fin.close();
                                        }

                                    }
                                }

                                // The test is stored with the summed show time only after every
                                // section is extracted. Its download entry is then removed and
                                // MyTestChangeEvent is posted, which makes onMyTestChangeEvent
                                // refresh the adapter.
                                DbUtil.insertLocalTest(di.getTestId(), testName, mLocalQuestionManager.getFolderPathQuestion() + File.separator + testName, di.getType(), di.getVersion(), showTime);
                                mDownloadManager.deleteDownload(di.getTestId());
                                EventBus.getDefault().post(new MyTestChangeEvent());
                            } catch (Exception e) {
                                mMapUnZipFail.put(di.getTestId(), di.getTestId());
                            }
                        }
                        break;
                    }
                }

                // Cleared whether the install succeeded or failed, so the test can be unpacked
                // again.
                mMapUnZipIng.remove(di.getTestId());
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
     * Compares canonical paths, so names with ".." that leave folderPath raise IOException.
     * Example: folder /a and name "../b" resolve to /b, which does not start with "/a/" and is
     * rejected.
     */
    private static File resolveInFolder(String folderPath, String fileName) throws IOException {
        String folder = new File(folderPath).getCanonicalPath();
        File file = new File(folderPath + File.separator + fileName);
        if (!file.getCanonicalPath().startsWith(folder + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * Acts on the row's state code. 1 pauses; 2 and 5 resume, asking first when not on Wi-Fi; 7
     * starts the download again at the same path and clears its failed mark; 8 starts unzipping.
     * Any other state does nothing.
     */
    public void continueDownload(DownloadInfo di) {
        switch (di.getState()) {
            case 1: { // 暂停下载
                mDownloadManager.pauseDownload(di.getTestId());
            }
            break;
            case 2:
            case 5: { // 继续下载
                if (SystemUtils.isWifi(this)) {  //wifi
                    mIsWifiLast = true;
                    mDownloadManager.resumeDownload(di.getTestId());
                } else {
                    mIsWifiLast = false;
                    mDownloadInfoRequestResume = di;
                    showDialogDownloadSure();
                }
            }
            break;
            case 7: { // 重新下载
                mDownloadManager.startDownload(di.getTestId(), di.getTestName(),
                        di.getUrl(), null, di.getPath(), di.getType(), di.getVersion());
                mMapUnZipFail.remove(di.getTestId());
            }
            break;
            case 8: { // 解压
                unzipTest(di);
            }
            break;
        }
    }

    /**
     * The confirm button serves whichever request is pending, preferring a new question over a
     * resume, and clears that field. Cancel clears both, so a later dialog does not run a stale
     * request.
     */
    private void showDialogDownloadSure() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setContent("您当前使用的是GPRS上网，下载可能会消耗较大的流量和扣费，是否下载");
        myAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetworkQuestionRequestDownload != null) {
                    startDownload(mNetworkQuestionRequestDownload);
                    mNetworkQuestionRequestDownload = null;
                } else if (mDownloadInfoRequestResume != null) {
                    mDownloadManager.resumeDownload(mDownloadInfoRequestResume.getTestId());
                    mDownloadInfoRequestResume = null;
                }
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkQuestionRequestDownload = null;
                mDownloadInfoRequestResume = null;
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shown by onDownloadContinueInGPRS. Confirming resumes every download; cancelling leaves them
     * as they are.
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
     * Runs on the main thread, so the adapter can be refreshed directly whenever a test is
     * installed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTestChangeEvent(MyTestChangeEvent event) {
        adapter.changeDownloadStatus(DbUtil.getDownloadInfo());
    }
}
