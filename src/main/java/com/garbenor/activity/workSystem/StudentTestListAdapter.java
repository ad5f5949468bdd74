/*
 * Binds each homework test row to the item_look_homework_list layout, showing its name, time
 * window, score, status, and a download icon built from two sources: local tests stored by label
 * in DbUtil, and the downloadInfos records that the hosting activity pushes in through
 * changeDownloadStatus. Tapping the status opens a downloaded test once its version has been
 * checked with the server through DownloadModel, or else asks the activity to start a download.
 * Tapping the download icon resumes or pauses through the activity's continueDownload. The context
 * must be a StudentTestListActivity, because the click handlers cast it to that type.
 */
package com.garbenor.activity.workSystem;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.activity.dowmload.DownloadModel;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.test.LocalQuestion;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.StudentHomeworkTestListRsp;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.DefaultPermissHelper;
import com.garbenor.utils.OnPermissionListener;
import com.garbenor.utils.ToastUtils;

import dao.user.DownloadInfo;
import dao.user.LocalTest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建立适配器
 */
public class StudentTestListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Same list object the caller passed in; replaceHomeworkList and addHomeworkList modify it in
     * place, so the caller sees those changes too.
     */
    private List<StudentHomeworkTestListRsp.DataBean> mArrayList;
    private final LayoutInflater mInflater;
    /**
     * Download records matched to rows by test id in getView; loaded from DbUtil at construction
     * and afterwards only swapped as a whole by changeDownloadStatus, never edited by this
     * adapter.
     */
    public List<DownloadInfo> downloadInfos;
    private DefaultPermissHelper mPermissHelper;
    private String homework_id;
    private String class_id;

    /**
     * Download records are read from the database here, so download state is already shown on the
     * first layout pass.
     */
    public StudentTestListAdapter(Context context, List<StudentHomeworkTestListRsp.DataBean> arrayList, String homework_id, String class_id){
        super();
        this.context=context;
        this.homework_id=homework_id;
        this.class_id=class_id;
        this.mArrayList = arrayList;
        mInflater = LayoutInflater.from(context);
        mPermissHelper = new DefaultPermissHelper();
        downloadInfos= DbUtil.getDownloadInfo();
    }

    @Override
    public int getCount() {
        // Row count follows the backing list directly, so that list must not be null.
        return mArrayList.size();
    }

    @Override
    public StudentHomeworkTestListRsp.DataBean getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one row in a fixed order: texts and score, status colour, local-file icon, status tap
     * handler, then the download-record overlay. The overlay runs last, so a matching record
     * overrides the local-file icon.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up only for a new row; recycled rows reuse the holder kept in the
        // tag, so every value set below must be reset on each binding.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_look_homework_list, null);

            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holder.itemTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.itemScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.itemScoreDetail = (TextView) convertView.findViewById(R.id.tv_score_detail);
            holder.itemArrowText = (TextView) convertView
                    .findViewById(R.id.tv_arrow);

            holder.ll_download= (LinearLayout) convertView.findViewById(R.id.ll_download);
            holder.tvSpeed = (TextView) convertView.findViewById(R.id.tvSpeed);
            holder.tvDownloadStatus = (TextView) convertView.findViewById(R.id.tvDownloadStatus);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final StudentHomeworkTestListRsp.DataBean itemData = mArrayList.get(position);
        // Type name and test name are joined with '>', e.g. "Reading" and "Unit 1" give
        // "Reading>Unit 1".
        holder.itemTitle.setText(itemData.getTest_type_name()+">"+itemData.getTest_name());
        holder.itemTime.setText(itemData.getStarttime()+"~"+itemData.getEndtime());
        holder.itemScore.setText("得分："+itemData.getScore()+"分");
        // The score label and the score-detail link are shown together only when the score string
        // is non-empty; an empty or null score hides both.
        holder.itemScore.setVisibility(TextUtils.isEmpty(itemData.getScore())?View.GONE:View.VISIBLE);
        holder.itemScoreDetail.setVisibility(!TextUtils.isEmpty(itemData.getScore())?View.VISIBLE:View.GONE);
        holder.itemArrowText.setText(itemData.getStatus());
        // Only these three status strings set a colour; any other status leaves the colour the
        // view already had.
        if("已结束".equals(itemData.getStatus())){
            holder.itemArrowText.setTextColor(context.getResources().getColor(R.color.gary_ff222222));
        }else if("重做".equals(itemData.getStatus())){
            holder.itemArrowText.setTextColor(context.getResources().getColor(R.color.red));
        }else if("做作业".equals(itemData.getStatus())){
            holder.itemArrowText.setTextColor(context.getResources().getColor(R.color.green_ff22ac38));
        }
        holder.ll_download.setVisibility(View.VISIBLE);
        // Tapping score detail asks the hosting activity for the study log of this row's test id.
        holder.itemScoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StudentTestListActivity)context).getCheckstudylog(itemData.getTest_id());
            }
        });
        // A local test under this row's label with the same test id means the test files are
        // already on the device.
        List<LocalTest> localTestsForLabel = DbUtil.getLocalTestsForLabel(itemData.getTest_label());
        // Reset to the not-downloaded icon and empty texts first, since a recycled row may still
        // show another test's state.
        holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
        holder.tvDownloadStatus.setText("");
        holder.tvSpeed.setText("");
        if(localTestsForLabel!=null&&localTestsForLabel.size()!=0){
            for (LocalTest test :localTestsForLabel) {
                if(test.getTestId().equals(getItem(position).getTest_id())){
                    holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
                    holder.tvDownloadStatus.setText("");
                    holder.tvSpeed.setText("");

                }
            }
        }else {
            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
            holder.tvDownloadStatus.setText("");
            holder.tvSpeed.setText("");

        }
        holder.itemArrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows whose is_in is 0 ignore the tap.
                if(itemData.getIs_in()==0){
                    return;
                }
                // Set before any server reply arrives, so it only records that a matching local
                // test exists, not that the test opened.
                boolean isshow=false;
                // Queried again at tap time rather than reusing the binding result, so a test
                // deleted or downloaded since the row was drawn is seen.
                List<LocalTest> localTestsForLabel = DbUtil.getLocalTestsForLabel(itemData.getTest_label());
                if(localTestsForLabel!=null&&localTestsForLabel.size()!=0){
                    for (final LocalTest test :localTestsForLabel) {
                        if(test.getTestId().equals(getItem(position).getTest_id())){
                            isshow=true;
                            final LocalQuestion question = new LocalQuestion(test.getTestId(), test.getFilePath(), test.getTestName(), test.getType(), test.getVersion(), test.getTestDuration());
                            // Asks the server for the test's current version and auth flag before
                            // opening it; each matching local test sends its own request.
                            DownloadModel.getInstance().getTestAuthList(itemData.getTest_id(), new ICallBack() {
                                @Override
                                public void onSuccess(String msg, Object data) {
                                    try {
                                        JSONObject object = new JSONObject((String)data);
                                        JSONObject dataNew = object.getJSONObject("data");
                                        // Equal versions open the player with the server's
                                        // auth_flag; a mismatch deletes the local copy instead,
                                        // posts MyTestChangeEvent so listeners reload, and shows
                                        // the toast through runOnUiThread.
                                        if(itemData.getVersion().equals(dataNew.getString("version"))){
                                            SHVideoActivity.launch((StudentTestListActivity)context,
                                                    question, dataNew.getString("auth_flag"),homework_id,class_id);
                                        }else {
                                            if(test.getTestId()!=null){
                                                DbUtil.deleteLocalTest(test.getTestId());
                                                EventBus.getDefault().post(new MyTestChangeEvent());
                                                ((StudentTestListActivity) context).runOnUiThread(() -> ToastUtils.showLongToast("该试题文件版本更新，已自动删除，请保证内存足够再重新下载"));
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // If the request fails, the downloaded test still opens, with
                                    // auth flag "0".
                                    SHVideoActivity.launch((StudentTestListActivity)context,
                                            question, "0",homework_id,class_id);
                                }

                                @Override
                                public void onBackLogin() {
                                    // The server asked for a new login, so the login screen is
                                    // opened instead of the test.
                                    LoginActivity.launch((StudentTestListActivity)context);
                                }
                            });


                        }
                    }

                }

                // No local copy matched: prompt the user and let the activity start downloading
                // this row's item.
                if(!isshow){
                    ToastUtils.showShortToast("请先下载试题");
                    ((StudentTestListActivity)context).requestStartDownload(getItem(position));
                }
            }
        });

        // Clear any handler left from a recycled row; it stays null unless a matching record below
        // sets one.
        holder.tvDownloadStatus.setOnClickListener(null);
        // Scan records for this row's test id. The first match in a handled state sets the icon,
        // texts and tap action, then returns; a match in any other state falls through and the
        // scan goes on. With no handled match, the local-file result above stands.
        if(downloadInfos.size()>0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                final DownloadInfo downloadInfo = downloadInfos.get(i);
                if (downloadInfo.getTestId().equals(itemData.getTest_id())) {
                    switch (downloadInfo.getState()) {
                        case 4://压缩包下载完成
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download);
                            holder.tvDownloadStatus.setText("");
                            holder.tvSpeed.setText("");
                            holder.tvDownloadStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShortToast("试题已下载");
                                }
                            });
                            return convertView;
                        // States 5 and 2 share this branch: a tap first checks storage and audio
                        // permissions, then resumes through continueDownload and redraws; a denied
                        // permission only shows a toast.
                        case 5:
                        case 2:
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                            holder.tvDownloadStatus.setText("");
                            holder.tvSpeed.setText("");
                            holder.tvDownloadStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPermissHelper.checkPermission(((StudentTestListActivity) context), new
                                                    OnPermissionListener() {
                                                        @Override
                                                        public void OnPermissonResult(boolean isSuccess) {
                                                            if (isSuccess) {
                                                                ((StudentTestListActivity) context).continueDownload(downloadInfo);
                                                                notifyDataSetChanged();
                                                            } else {
                                                                ToastUtils.showShortToast("请检查读写权限是否打开");
                                                            }

                                                        }
                                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                                }
                            });
                            return convertView;
                        // State 7 resumes on tap like 5 and 2, but without the permission check.
                        case 7:
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                            holder.tvDownloadStatus.setText("");
                            holder.tvSpeed.setText("");
                            holder.tvDownloadStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((StudentTestListActivity) context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                }
                            });
                            return convertView;
                        case 1://下载中
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                            // Percentage and speed come straight from the record, e.g. 45 and 120
                            // show "45" and "120KB/S".
                            holder.tvDownloadStatus.setText("" + downloadInfo.getPercentage());
                            holder.tvSpeed.setText(downloadInfo.getSpeed() + "KB/S");
                            // While downloading, a tap goes through the same continueDownload call
                            // used to resume, followed by a pause toast.
                            holder.tvDownloadStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((StudentTestListActivity) context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                    ToastUtils.showShortToast("试题暂停下载");
                                }
                            });
                            return convertView;
                        case 8://解压中
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                            holder.tvDownloadStatus.setText("" + downloadInfo.getPercentage());
                            // Besides the unzip label, continueDownload is called during binding
                            // itself, so it runs again each time this row is bound while the
                            // record is in state 8.
                            holder.tvSpeed.setText("解压中");
                            ((StudentTestListActivity) context).continueDownload(downloadInfo);
                            holder.tvDownloadStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShortToast("试题解压中");
                                }
                            });
                            return convertView;

                    }
                }
            }
        }

        // Reached when no record matched this test id in a handled state.
        return convertView;
    }

    /**
     * Stores the given list itself, not a copy, and redraws every row; call it whenever download
     * progress changes so percentages and icons update.
     */
    public void changeDownloadStatus(List<DownloadInfo> list){
        downloadInfos=list;
       notifyDataSetChanged();
    }
    /**
     * Clears and refills in place, so the constructor's list object stays the backing list;
     * passing that same list here would clear it before copying and leave it empty.
     */
    public void replaceHomeworkList(List<StudentHomeworkTestListRsp.DataBean> arrayList)
    {
        mArrayList.clear();
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing rows; duplicate entries are not filtered.
     */
    public void addHomeworkList(List<StudentHomeworkTestListRsp.DataBean> arrayList)
    {
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }
    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder
    {
        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemScore;
        public TextView itemScoreDetail;
        public TextView itemArrowText;
        public LinearLayout ll_download;
        public TextView tvSpeed;
        public TextView tvDownloadStatus;
    }
}
