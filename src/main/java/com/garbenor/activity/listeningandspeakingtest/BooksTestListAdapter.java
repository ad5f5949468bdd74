/*
 * Renders one row per test in a book's test list and turns each tap into the action that fits that
 * test's state. getView checks, in order, whether the test is locked, whether a download record
 * matches its test id, and whether it is stored locally; the first match sets the row's icon,
 * texts and click handler, and a test that matches none offers to start a download. Download
 * records are a snapshot read from the database in the constructor and replaced only through
 * changeDownloadStatus, while local tests are queried again on every getView call. Click handlers
 * cast the context to BooksTestListActivity, so the adapter must be created with that activity.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.activity.dowmload.DownloadModel;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestion;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.BooksForOneMenuListRsp;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.DefaultPermissHelper;
import com.garbenor.utils.OnPermissionListener;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import dao.user.DownloadInfo;
import dao.user.LocalTest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksTestListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference rather than copied, so the replace methods below clear and refill the
     * caller's list as well.
     */
    private ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList;
    public String type;
    private final LayoutInflater mInflater;

    /**
     * Shared by every row's click handler; it asks for storage and audio permissions before a
     * download is resumed.
     */
    private DefaultPermissHelper mPermissHelper;
    /**
     * Download records are matched to rows by test id. They are read once at construction and
     * refreshed only when changeDownloadStatus is called, so a database change does not show until
     * then.
     */
    public List<DownloadInfo> downloadInfos;


    public BooksTestListAdapter(Context context, ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList, String type) {
        this.context = context;
        this.mArrayList = mArrayList;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.mPermissHelper = new DefaultPermissHelper();
        downloadInfos=DbUtil.getDownloadInfo();

    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public BooksForOneMenuListRsp.DataBean getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are replaced or the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        final BooksForOneMenuListRsp.DataBean booksData = mArrayList.get(position);
        // A recycled row keeps the listeners and texts of the test it last showed, so every branch
        // below resets the status texts and click listener before returning.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_books_test_list, null);
            holder.llPanrent = (LinearLayout) view.findViewById(R.id.ll_parent);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvSize = (TextView) view.findViewById(R.id.tvSize);
            holder.tvDownloadStatus = (TextView) view.findViewById(R.id.tvDownloadStatus);
            holder.tvSpeed = (TextView) view.findViewById(R.id.tvSpeed);
            holder.iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
            // The holder is stored as the tag so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //做数据对应
        holder.tvTitle.setText(booksData.getCat_title());
        // The size is shown as reported, so a size of "12.5" gives "试题大小 12.5MB".
        holder.tvSize.setText("试题大小 " + booksData.getSize() + "MB");

        // A can_use of "0" marks the test as locked. The row shows the lock and a toast, drops a
        // recycled row's download state and delete listener, and returns.
        if ("0".equals(booksData.getCan_use())) {
            holder.iv_lock.setVisibility(View.VISIBLE);
            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
            holder.tvDownloadStatus.setText("");
            holder.tvSpeed.setText("");
            view.setOnLongClickListener(null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShortToast("您没有试题权限,请先激活");
                }
            });
            return view;
        } else {//有权限,长按删除
            holder.iv_lock.setVisibility(View.GONE);

            //删除功能使用
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setContent("是否确定删除:" + booksData.getTest_name() + "？");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The local test record is removed by test id, then download records
                            // are re-read so the whole list redraws from the current database
                            // state.
                            DbUtil.deleteLocalTest(booksData.getTest_id());
                            changeDownloadStatus(DbUtil.getDownloadInfo());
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
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });
            //判断下载状态更改界面
            if (downloadInfos.size() > 0) {
                for (int i = 0; i < downloadInfos.size(); i++) {
                    final DownloadInfo downloadInfo = downloadInfos.get(i);
                    if (downloadInfo.getTestId().equals(booksData.getTest_id())) {
                        switch (downloadInfo.getState()) {
                            case 1://1 下载中   正在下载
                                holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                                holder.tvDownloadStatus.setText("" + downloadInfo.getPercentage()+"");
                                // The speed is shown with a unit suffix, so a speed of 300 gives
                                // "300KB/S".
                                holder.tvSpeed.setText(downloadInfo.getSpeed() + "KB/S");
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //当前下载状态为下载中
                                        mPermissHelper.checkPermission(((BooksTestListActivity) context),
                                                new OnPermissionListener() {
                                                    @Override
                                                    public void OnPermissonResult(boolean isGranted) {
                                                        if (isGranted) {
                                                            ((BooksTestListActivity) context).continueDownload(downloadInfo);
                                                            notifyDataSetChanged();
                                                            ToastUtils.showShortToast("试题暂停下载");
                                                        }else {
                                                            ToastUtils.showShortToast("请检查读写权限是否打开");
                                                        }
                                                    }
                                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                               Manifest.permission.RECORD_AUDIO);
                                    }
                                });
                                return view;
                            case 2://暂停
                            case 5://异常
                                // Paused and failed downloads share the idle icon, and a tap
                                // resumes through the same permission check as state 1, without a
                                // toast.
                                holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                                holder.tvDownloadStatus.setText("");
                                holder.tvSpeed.setText("");
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //继续该下载
                                        mPermissHelper.checkPermission(((BooksTestListActivity) context),
                                                new OnPermissionListener() {
                                                    @Override
                                                    public void OnPermissonResult(boolean isGranted) {
                                                        if (isGranted) {
                                                            ((BooksTestListActivity) context).continueDownload(downloadInfo);
                                                            notifyDataSetChanged();
                                                        }else {
                                                            ToastUtils.showShortToast("请检查读写权限是否打开");
                                                        }
                                                    }
                                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                               Manifest.permission.RECORD_AUDIO);
                                    }
                                });
                                return view;
                            case 8://解压中
                                // Unpacking shows the progress icon, with the label in the speed
                                // slot; taps only show a toast.
                                holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                                holder.tvDownloadStatus.setText(""+downloadInfo.getPercentage());
                                holder.tvSpeed.setText("解压中");
                                ((BooksTestListActivity) context).continueDownload(downloadInfo);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showShortToast("试题解压中");
                                    }
                                });
                                return view;
                            case 4://已下载
                                // The download record alone marks the test as downloaded here;
                                // taps only show a toast and do not open the test, unlike the
                                // local-test branch below.
                                holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
                                holder.tvDownloadStatus.setText("");
                                holder.tvSpeed.setText("");
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showShortToast("试题已下载");

                                    }
                                });
                                return view;
                            case 7://取消下载    重新继续下载
                                holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                                holder.tvDownloadStatus.setText("");
                                holder.tvSpeed.setText("");
                                // Cancelled downloads resume on tap without the permission check
                                // used for states 1, 2 and 5.
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BooksTestListActivity) context).continueDownload(downloadInfo);
                                        notifyDataSetChanged();
                                    }
                                });
                                return view;
                        }
                    }
                }
            }
            //判断本地已下载的试题
            List<LocalTest> localTests = DbUtil.getLocalTestsForLabel(booksData.getTest_label());
            for (final LocalTest localTest : localTests) {
                if (localTest.getTestId().equals(getItem(position).getTest_id())) {
                    holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
                    holder.tvDownloadStatus.setText("");
                    holder.tvSpeed.setText("");
                    // The question is built from the stored record, so the click opens the file
                    // path and version saved at download time.
                    final LocalQuestion question = new LocalQuestion(localTest.getTestId(), localTest.getFilePath(), localTest.getTestName(), localTest.getType(),
                            localTest.getVersion(), localTest.getTestDuration());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断版本，版本无更新，跳转，版本更新，删除
                                DownloadModel.getInstance().getTestAuthList(booksData.getTest_id(), new ICallBack() {
                                    @Override
                                    public void onSuccess(String message, Object result) {
                                        try {
                                            JSONObject jsonObject = new JSONObject((String) result).getJSONObject("data");
                                            //获取版本信息
                                            if (booksData.getVersion().equals(jsonObject.getString("version"))) {
                                                SHVideoActivity.launch(((BooksTestListActivity) context), question, jsonObject.getString("auth_flag"));
                                            } else {
                                                // On a mismatch the stored test is deleted, a
                                                // MyTestChangeEvent tells subscribers that the local
                                                // tests changed, and the toast is posted to the UI
                                                // thread.
                                                if (localTest.getTestId() != null) {
                                                    DbUtil.deleteLocalTest(localTest.getTestId());
                                                    EventBus.getDefault().post(new MyTestChangeEvent());
                                                    ((BooksTestListActivity) context).runOnUiThread(() -> ToastUtils.showLongToast("该试题文件版本更新，已自动删除，请保证内存足够再重新下载"));
                                                }
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        // When the auth request fails, the test still opens, with
                                        // auth_flag "0".
                                        SHVideoActivity.launch(((BooksTestListActivity) context), question,"0");
                                    }

                                    @Override
                                    public void onBackLogin() {
                                        // The server asked for a new login, so the login screen
                                        // opens instead of the test.
                                        LoginActivity.launch(((BooksTestListActivity) context));
                                    }
                                });
                        }
                    });
                    return view;
                }else {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           ToastUtils.showShortToast("请先下载试题");
                        }
                    });
                }
            }
            //试题未下载        点击，开始下载
            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
            holder.tvDownloadStatus.setText("");
            holder.tvSpeed.setText("");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BooksTestListActivity) context).requestStartDownload(getItem(position));
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Replaces the rows in place and redraws. Because clear runs before addAll, passing the
     * adapter's own list leaves it empty.
     */
    public void replaceAll(ArrayList<BooksForOneMenuListRsp.DataBean> list) {
        mArrayList.clear();
        mArrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views; it is kept as the row view's tag.
     */
    public class ViewHolder {
        LinearLayout llPanrent;
        TextView tvTitle;
        TextView tvSize;
        TextView tvDownloadStatus;
        TextView tvSpeed;
        ImageView iv_lock;
    }

    /**
     * 替换列表数据并更新界面
     */
    public void replaceBooksForOneMenuList(ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList) {
        this.mArrayList.clear();
        this.mArrayList.addAll(mArrayList);
        notifyDataSetChanged();
    }

    /**
     * 追加列表数据并更新界面
     */
    public void addBooksForOneMenuList(ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList) {
        this.mArrayList.addAll(mArrayList);
        notifyDataSetChanged();
    }

    /**
     * 更新界面状态
     */
    public void changeDownloadStatus(List<DownloadInfo> downloadStatus){
        this.downloadInfos=downloadStatus;
        notifyDataSetChanged();
    }

}
