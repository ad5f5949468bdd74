/*
 * List adapter for a course's lessons that sets each row's icon, progress and click action from
 * two sources: the download records in downloadInfos and the unpacked lessons stored in the
 * database. A row matching a download record is drawn by that record's state. Otherwise, a row
 * matching an unpacked lesson opens practice, and any other row offers a fresh download. Clicks
 * call back into CourseInfoActivity, so context must be that activity. The activity supplies pages
 * through the list-taking notifyDataSetChanged and notifyDataSetAdd, and download updates through
 * changeDownloadStatus.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.bean.CourseInfo;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.CircleProgressBar;

import dao.user.CourseDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoAdapter extends BaseAdapter{

    public Context context;
    public List<CourseInfo> courseInfoList;
    public List<CourseDownloadInfo> downloadInfos;

    public CourseInfoAdapter(Context context) {
        this.context = context;
        courseInfoList=new ArrayList<>();
        // Initial snapshot of download records from the database, later replaced by
        // changeDownloadStatus.
        downloadInfos=DbUtil.getCourseDownloadInfo();
    }

    @Override
    public int getCount() {
        return courseInfoList.size();
    }

    @Override
    public CourseInfo getItem(int i) {
        return courseInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Rows are recycled, and the holder is stored in the tag so each inflated row looks up its
        // child views only once.
        if (view == null) {
            view = View.inflate(context, R.layout.item_course_info, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        final CourseInfo courseInfo = getItem(position);
        viewHolder.tvTitle.setText(courseInfo.getName());
        // Reset on every bind, because the unpacked-lesson branch hides it and a recycled row
        // would otherwise stay hidden.
        viewHolder.cpDownLoad.setVisibility(View.VISIBLE);

        // The cover shows when isIslock() is false. The same flag later decides whether an
        // unpacked lesson may be opened.
        if(!courseInfo.isIslock()){
            viewHolder.ivCover.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivCover.setVisibility(View.GONE);
        }
        if(downloadInfos.size()>0){
            for(int i = 0; i<downloadInfos.size(); i++){
            final CourseDownloadInfo downloadInfo = downloadInfos.get(i);
                // The first download record whose id equals the lesson id decides the row. Each
                // handled state returns early, so the later checks are skipped, while unlisted
                // states fall through to them.
                if(downloadInfo.getTestId().equals(courseInfo.getLessoninfo_id())){
                    // Drawing a state-8 row itself calls continueDownload, so the unzip begins as
                    // soon as the row is shown unless one is already running.
                    switch (downloadInfo.getState()) {
                        //已下载
                        case 4:
                            viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download);
                            viewHolder.cpDownLoad.setProgress(0);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShortToast("试题已下载");
                                }
                            });
                            return view;
                        //下载中，点击暂停
                        case 1:
                            viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_pause);
                            viewHolder.cpDownLoad.setProgress(downloadInfo.getPercentage());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((CourseInfoActivity)context).continueDownload(downloadInfo);
                                    // Redraws the row right away, but with the same records; the
                                    // icon changes only once new records arrive through
                                    // changeDownloadStatus.
                                    notifyDataSetChanged();
                                    ToastUtils.showShortToast("试题暂停下载");
                                }
                            });
                            return view;
                        // 点击继续下载
                        case 2:
                        case 5:
                            viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
                            viewHolder.cpDownLoad.setProgress(downloadInfo.getPercentage());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((CourseInfoActivity)context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                }
                            });
                            return view;
                        // 失败
                        case 7:
                            viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
                            viewHolder.cpDownLoad.setProgress(0);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((CourseInfoActivity)context).continueDownload(downloadInfo);
                                    notifyDataSetChanged();
                                }
                            });
                            return view;
                        // 解压中
                        case 8:
                            ((CourseInfoActivity)context).continueDownload(downloadInfo);
                            viewHolder.cpDownLoad.setProgress(downloadInfo.getPercentage());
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


        // Reached when no download record matches or the matching state has no case. The stored
        // lesson list is read again for each row drawn. A match means the lesson is unpacked:
        // progress is hidden, and a click opens practice only when isIslock() is true.
        List<dao.user.CourseInfo> courseInfoBeanList = DbUtil.getCourseInfo();
        for(final dao.user.CourseInfo courseInfoBean:courseInfoBeanList){
            if(courseInfoBean.getCourseInfoId().equals(getItem(position).getLessoninfo_id())){
                viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_download);
                viewHolder.cpDownLoad.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(courseInfo.isIslock()){
                            String name = courseInfoBean.getCourseInfoName();
                            CourseInfoPracticeActivity.launch((CourseInfoActivity) context,name, courseInfoBean.getCourseInfoId());
                        }else{
                            ToastUtils.showShortToast("该天试题未解锁，请按部就班学习");
                        }
                    }
                });
                return view;
            }
        }
        // Neither source knows this lesson, so the row offers a new download through
        // requestStartDownload.
        viewHolder.ivDownloadStatus.setImageResource(R.drawable.new_ic_course_info_down);
        viewHolder.cpDownLoad.setProgress(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CourseInfoActivity) context).requestStartDownload(getItem(position) );
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Keeps the caller's list object itself, so a later notifyDataSetAdd appends into that same
     * list.
     */
    public void notifyDataSetChanged(List<CourseInfo> courseInfoList){
        this.courseInfoList=courseInfoList;
        super.notifyDataSetChanged();
    }
    /**
     * Appends to the current list; for example, 10 rows plus a next page of 10 gives 20 rows.
     */
    public void notifyDataSetAdd(List<CourseInfo> moreCourseInfo){
        this.courseInfoList.addAll(moreCourseInfo);
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the records rather than merging them, so any lesson missing from the new list is
     * drawn as having no download record.
     */
    public void changeDownloadStatus(List<CourseDownloadInfo> downloadInfos) {
        this.downloadInfos=downloadInfos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivDownloadStatus;
        TextView tvTitle;
        CircleProgressBar cpDownLoad;
        FrameLayout flDownload;
        ImageView  ivCover;


        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivCover=(ImageView)view.findViewById(R.id.ivCover);
            ivDownloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
            cpDownLoad = (CircleProgressBar) view.findViewById(R.id.cpDownLoad);
            flDownload = (FrameLayout) view.findViewById(R.id.flDownload);

        }
    }
}
