/*
 * Lists the matches of a pass-through evaluation and shows each row's question download state,
 * with a click action to suit that state. getView checks the download records in downloadInfos
 * first, then the stored MatchInfo rows from DbUtil, and otherwise offers a fresh download; the
 * first check that matches returns the row. Click handlers call back into the hosting
 * PassThroughEvaluationListActivity. That activity supplies rows through
 * notifyDataSetChanged(List) or notifyDataSetAdd, and new download states through
 * changeDownloadStatus.
 */
package com.garbenor.activity.passthroughevaluation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.bean.Match;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.CircleProgressBar;

import dao.user.MatchDownloadInfo;
import dao.user.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class PassThroughEvaluationAdapter extends BaseAdapter {
    public Context context;
    public List<Match> matchList;
    public List<MatchDownloadInfo> downloadInfos;

    /**
     * The context must be a PassThroughEvaluationListActivity, because the click handlers and the
     * unpacking case cast it to that type. Download records are read once here and are later
     * replaced by changeDownloadStatus.
     */
    public PassThroughEvaluationAdapter(Context context){
        this.context = context;
        matchList = new ArrayList<>();
        downloadInfos = DbUtil.getMatchDownloadInfo();
    }

    @Override
    public int getCount() {
        return matchList.size();
    }

    @Override
    public Match getItem(int position) {
        return matchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Lets one locked row (score "-1") be unlocked. The first such row bound while this is true
     * gets score "0". Nothing in this class sets it back to true, so later locked rows keep their
     * cover image.
     */
    public boolean isUnLock = true;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so a reused view hands back its ViewHolder from the tag. For the same
        // reason, each branch below must reset the icon, progress ring and click listener it
        // relies on.
        if (view == null){
            view = View.inflate(context, R.layout.item_course_info,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final Match match = getItem(position);
        holder.tvTitle.setText(match.getName());
        holder.cpDownLoad.setVisibility(View.VISIBLE);

        if (match.getScore().equals("-1")){

            if (isUnLock){
                isUnLock = false;
                // Putting the item back at the same index keeps the list size and order unchanged.
                // Because the match now carries score "0", later binds take the uncovered branch,
                // and its click opens the match instead of showing the locked toast.
                matchList.remove(position);
                match.setScore("0");
                matchList.add(position,match);
                holder.ivCover.setVisibility(View.GONE);
            }else{
                holder.ivCover.setVisibility(View.VISIBLE);
            }


        }else{
            holder.ivCover.setVisibility(View.GONE);
        }

        // Only the first record whose test id equals this match id and whose state is a handled
        // code decides the row. A record in any other state drops out of the switch, and the scan
        // goes on to later records and then to the stored matches.
        if (downloadInfos.size() > 0){
            for (int i = 0; i < downloadInfos.size(); i++){
                final MatchDownloadInfo downloadInfo = downloadInfos.get(i);
                if (downloadInfo.getTestId().equals(match.getMatch_id())){
                    switch (downloadInfo.getState()){//1:下载中 2：下载暂停 4：下载完成 5:下载失败 7:等待中 8:解压中
                        case 1:
                            holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_pause);
                            holder.cpDownLoad.setProgress(downloadInfo.getPercentage());
                            // Clicking a downloading row hands its record to continueDownload, and
                            // the toast reports this as pausing the download.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((PassThroughEvaluationListActivity)context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                    ToastUtils.showShortToast("试题暂停下载");
                                }
                            });
                            return view;
                        case 2:
                        case 5:
                            holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
                            holder.cpDownLoad.setProgress(downloadInfo.getPercentage());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((PassThroughEvaluationListActivity)context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                }
                            });
                            return view;
                        // A finished download shows the download icon with the ring reset to zero.
                        // Clicking it only reports that the questions are already downloaded.
                        case 4:
                            holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download);
                            holder.cpDownLoad.setProgress(0);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShortToast("试题已下载");
                                }
                            });
                            return view;
                        case 7:
                            holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
                            holder.cpDownLoad.setProgress(0);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((PassThroughEvaluationListActivity)context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                }
                            });
                            return view;
                        // While unpacking, continueDownload runs on every bind of this row rather
                        // than on a click. The click only reports that unpacking is in progress.
                        case 8:
                            ((PassThroughEvaluationListActivity)context).continueDownload(downloadInfo);
                            holder.cpDownLoad.setProgress(downloadInfo.getPercentage());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShortToast("试题解压中");
                                }
                            });
                            return view;
                    }
                }
            }
        }
        // A match with a stored MatchInfo row counts as downloaded, and its ring is hidden.
        // Clicking opens PassThroughEvaluationInfoActivity unless the score is still "-1". The
        // score is read at click time, so a row unlocked by the isUnLock step opens normally.
        List<MatchInfo> matchInfos = DbUtil.getMatchInfo();
        for (final MatchInfo matchInfo : matchInfos){
            if (matchInfo.getMatchId().equals(getItem(position).getMatch_id())){
                holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download);
                holder.cpDownLoad.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!match.getScore().equals("-1")){
                            String matchName = matchInfo.getMatchName();
                            String matchId = matchInfo.getMatchId();
                            PassThroughEvaluationInfoActivity.launch(((PassThroughEvaluationListActivity) context), matchName, matchId);
                        }else{
                            ToastUtils.showShortToast("该天试题未解锁，请按部就班学习");
                        }
                    }
                });
                return view;
            }
        }
        // With neither a download record nor a stored match, the row offers a fresh download, and
        // clicking passes the item to requestStartDownload.
        holder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
        holder.cpDownLoad.setProgress(0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PassThroughEvaluationListActivity)context).requestStartDownload(getItem(position));
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder{
        TextView tvTitle;
        ImageView ivCover;
        ImageView ivDownloadStatus;
        CircleProgressBar cpDownLoad;
        FrameLayout flDownload;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivCover = (ImageView) view.findViewById(R.id.ivCover);
            ivDownloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
            cpDownLoad = (CircleProgressBar) view.findViewById(R.id.cpDownLoad);
            flDownload = (FrameLayout) view.findViewById(R.id.flDownload);
        }
    }

    /**
     * The given list is extended with the current rows and then becomes the adapter's list, so new
     * rows come first. For example, new [C, D] with current [A, B] gives [C, D, A, B], held in the
     * caller's list object.
     */
    public void notifyDataSetChanged(List<Match> matchList){
        matchList.addAll(this.matchList);
        this.matchList = matchList;
        super.notifyDataSetChanged();
    }

    /**
     * Appends the given rows after the current ones and keeps the same list object.
     */
    public void notifyDataSetAdd(List<Match> matchList){
        this.matchList.addAll(matchList);
        super.notifyDataSetChanged();
    }

    /**
     * getView reads this list on every bind, so icons and progress follow the records passed here.
     */
    public void changeDownloadStatus(List<MatchDownloadInfo> downloadInfos){
        this.downloadInfos = downloadInfos;
        notifyDataSetChanged();
    }
}
