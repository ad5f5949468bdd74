/*
 * Binds each DownloadInfo in a list to a row with the test name, a read-only progress bar, a speed
 * label and a status icon, and turns icon taps into calls on the hosting DownloadManageActivity.
 * Both the row's look and the tap's action branch on the item's numeric state. The tap reads that
 * state when clicked, not when the row was bound. The whole list is swapped through
 * changeDownloadStatus, after which the list view redraws from the new data.
 */
package com.garbenor.activity.downloadmanage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.ToastUtils;

import dao.user.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    public Context context;
    /**
     * Holds whichever list reference was last passed in: the two-argument constructor and
     * changeDownloadStatus keep the caller's list object itself, so later changes to it show on
     * the next redraw.
     */
    public List<DownloadInfo> downloadInfos;//更新后的list

    public DownloadAdapter(Context context) {
        this.context = context;
        this.downloadInfos = new ArrayList<>();
    }

    public DownloadAdapter(Context context, List<DownloadInfo> downloadInfos) {
        this.context = context;
        this.downloadInfos = downloadInfos;
    }

    @Override
    public int getCount() {
        return downloadInfos.size();
    }

    @Override
    public DownloadInfo getItem(int position) {
        return downloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a row is inflated, and its views looked up and cached in a ViewHolder
        // tag, only the first time; a recycled row reuses that tag, so each field set below must
        // be set for every item or another item's values remain.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download_manage, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DownloadInfo downloadInfo = getItem(position);
        viewHolder.tvTestName.setText(downloadInfo.getTestName());
        //进度条不能让用户拖动，所以要屏掉事件
        viewHolder.sbDownloadManage.setEnabled(false);
        viewHolder.sbDownloadManage.setProgress(downloadInfo.getPercentage());
        // States 1 and 8 show the pause icon and states 2 and 5 the start icon; state 1 shows the
        // speed, e.g. 120 becomes "120KB/S". For other states the speed text and icon are not set
        // here.
        switch (downloadInfo.getState()) {
            case 1:
                viewHolder.tvSpeed.setText(downloadInfo.getSpeed() + "KB/S");
                viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_pause);
                break;
            case 2:
                viewHolder.tvSpeed.setText("");
                viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_start);
                break;
            case 4:
                notifyDataSetChanged();
                break;
            case 5:
                viewHolder.tvSpeed.setText("");
                viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_start);
                break;
            case 8:
                viewHolder.tvSpeed.setText("解压中");
                viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_pause);
                break;
            default:
                break;
        }
        // The holder is copied to a final local so the anonymous listener can reach it.
        final ViewHolder viewHolder1 = viewHolder;
        viewHolder.ivDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is flipped before the activity acts, so the tap shows at once; the
                // activity then branches on the same state, e.g. state 1 leads to a pause. The
                // cast needs this adapter's context to be a DownloadManageActivity.
                switch (downloadInfo.getState()) {
                    case 1:
                        viewHolder1.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_start);
                        ((DownloadManageActivity) context).continueDownload(downloadInfo);
                        break;
                    case 8:
                        ToastUtils.showShortToast("试题解压中");
                        break;
                    case 2:
                    case 5:
                        viewHolder1.ivDownloadStatus.setImageResource(R.drawable.new_ic_download_manage_pause);
                        ((DownloadManageActivity) context).continueDownload(downloadInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        SeekBar sbDownloadManage;//进度条
        TextView tvSpeed;//下载速度
        TextView tvTestName;//试题名
        ImageView ivDownloadStatus;//下载状态暂停图标
        ViewHolder(View view) {
            sbDownloadManage = (SeekBar) view.findViewById(R.id.sbDownloadManage);
            tvSpeed = (TextView) view.findViewById(R.id.tvSpeed);
            tvTestName = (TextView) view.findViewById(R.id.tvTestName);
            ivDownloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
        }
    }

    /**
     * 改变下载状态
     *
     * @param downloadInfos
     */
    public void changeDownloadStatus(List<DownloadInfo> downloadInfos) {
        // Replaces the list reference rather than merging into the old one.
        this.downloadInfos = downloadInfos;
        notifyDataSetChanged();
    }
}
