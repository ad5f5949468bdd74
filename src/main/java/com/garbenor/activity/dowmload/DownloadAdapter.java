/*
 * Binds a list of downloadable question sets to rows showing the title, the size in MB and a
 * download status icon, with a speed or progress text. Each row's status is decided in a fixed
 * order: the first entry in downloadInfos whose test id matches and whose state is one of the
 * handled codes wins; otherwise a matching test from DbUtil.getLocalTests shows as downloaded;
 * otherwise the row offers a fresh download. Row clicks call back into the hosting activity, so
 * the Context given to the constructor must be a DownloadActivity or the cast in the click
 * handlers fails. The question list is filled through replaceNetworkQuestion or
 * addNetworkQuestion, and download states arrive through changeDownloadStatus; each of these
 * redraws the list.
 */
package com.garbenor.activity.dowmload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.activity.test.NetworkQuestion;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.ToastUtils;

import dao.user.DownloadInfo;
import dao.user.LocalTest;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    public Context context;
    /**
     * Backing list for getCount and getItem; it is created once and only cleared or appended to,
     * never reassigned.
     */
    public List<NetworkQuestion> networkQuestions;
    /**
     * Replaced wholesale by changeDownloadStatus and scanned on every getView call to find the
     * row's current download state.
     */
    public List<DownloadInfo>downloadInfos;

    public DownloadAdapter(Context context) {
        this.context = context;
        this.networkQuestions = new ArrayList<>();
        this.downloadInfos=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return networkQuestions.size();
    }

    @Override
    public NetworkQuestion getItem(int position) {
        return networkQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Rows are recycled, so every branch below must reset the icon, both texts and the click
        // listener; otherwise a reused view would keep another row's state.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_download_question, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        NetworkQuestion networkQuestion=getItem(position);
        holder.tvTitle.setText(networkQuestion.getName());
        // Dividing by 1048576 (2^20) turns the size into MB, so 2097152 shows as 2MB.
        holder.tvSize.setText("("+networkQuestion.getSize()/1048576L+"MB)");
        // Each DownloadInfo must have a non-null test id, since equals is called on it. A matching
        // entry whose state is not handled by the switch does not return, so the loop keeps
        // scanning and may fall through to the local-test check.
        if (downloadInfos.size()>0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                final DownloadInfo downloadInfo=downloadInfos.get(i);
                if (downloadInfo.getTestId().equals(networkQuestion.getTestId())) {
                    // State codes handled: 1 (downloading, comment-marked), 2, 5 and 7 (shown as
                    // not downloaded with a resume click), 4 (downloaded) and 8 (decompressing,
                    // comment-marked).
                    switch (downloadInfo.getState()) {
                        case 1://下载中
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                            holder.tvDownloadStatus.setText(downloadInfo.getPercentage()+"");
                            holder.tvSpeed.setText(downloadInfo.getSpeed() + "KB/S");
                            // In state 1 the click calls the same continueDownload used by the
                            // resume states, then shows a pause toast. The list is redrawn right
                            // away without waiting for a new state list.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((DownloadActivity) context).continueDownload(downloadInfo);
                                    DownloadAdapter.this.notifyDataSetChanged();
                                    ToastUtils.showShortToast("试题暂停下载");
                                }
                            });
                            // Each case returns early so the local-test and default branches below
                            // cannot overwrite the status just drawn.
                            return view;
                        case 2:
                        case 5:
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                            holder.tvDownloadStatus.setText("");
                            holder.tvSpeed.setText("");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((DownloadActivity) context).continueDownload(downloadInfo);
                                    DownloadAdapter.this.notifyDataSetChanged();
                                }
                            });
                            return view;
                        case 4://已下载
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
                        case 7:
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
                            holder.tvDownloadStatus.setText("");
                            holder.tvSpeed.setText("");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((DownloadActivity) context).continueDownload(downloadInfo);
                                    DownloadAdapter.this.notifyDataSetChanged();
                                }
                            });
                            return view;
                        case 8://解压中
                            holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_ing);
                            holder.tvDownloadStatus.setText(downloadInfo.getPercentage() + "");
                            holder.tvSpeed.setText("解压中");
                            ((DownloadActivity) context).continueDownload(downloadInfo);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showShortToast("试题解压中");
                                }
                            });
                            return view;
                    }
                }
            }
        }
        // Reached only when no handled download state matched. The stored tests are fetched from
        // DbUtil on every such bind, and a matching test id marks the row as downloaded.
        for (LocalTest localTest:DbUtil.getLocalTests()) {
            if (localTest.getTestId().equals(getItem(position).getTestId())) {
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
            }
        }
        // Default case: the test is neither in progress nor stored locally, so the row shows the
        // not-downloaded icon.
        holder.tvDownloadStatus.setBackgroundResource(R.drawable.new_ic_download_no);
        holder.tvDownloadStatus.setText("");
        holder.tvSpeed.setText("");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DownloadActivity)context).requestStartDownload(getItem(position));
                DownloadAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Copies the given items into the existing list after clearing it, so the caller's list is not
     * kept.
     */
    public void replaceNetworkQuestion(List<NetworkQuestion> networkQuestions) {
        this.networkQuestions.clear();
        this.networkQuestions.addAll(networkQuestions);
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates, so the same batch added twice appears twice.
     */
    public void addNetworkQuestion(List<NetworkQuestion> networkQuestions) {
        this.networkQuestions.addAll(networkQuestions);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference rather than copying it. It must not be null, because
     * getView calls size on it.
     */
    public void changeDownloadStatus(List<DownloadInfo>downloadInfoList) {
        this.downloadInfos=downloadInfoList;
        notifyDataSetChanged();
    }

    /**
     * Holds the four TextViews looked up once when a row is inflated and stored as the view's tag
     * for reuse.
     */
    class ViewHolder {
        TextView tvTitle, tvSize, tvDownloadStatus, tvSpeed;

        ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvSize = (TextView) v.findViewById(R.id.tvSize);
            tvDownloadStatus = (TextView) v.findViewById(R.id.tvDownloadStatus);
            tvSpeed = (TextView) v.findViewById(R.id.tvSpeed);
        }
    }
}
