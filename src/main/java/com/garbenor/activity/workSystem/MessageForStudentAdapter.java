/*
 * Adapts the homework reminder entries to list rows, showing each entry's name and time, plus a
 * red dot whose visibility follows the entry's status. It works directly on the list passed to its
 * constructor: replaceMessageList and addMessageList change that list and then tell the ListView
 * to redraw.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.HomeworkTipsListRsp;
import com.garbenor.kywy.R;

import java.util.List;

/**
 * 学生作业提醒列表的适配器.
 */


public class MessageForStudentAdapter extends BaseAdapter {
    private Context context;
    private List<HomeworkTipsListRsp.DataBean> mArrayList;
    private final LayoutInflater mInflater;

    public MessageForStudentAdapter(Context context, List<HomeworkTipsListRsp.DataBean> arrayList) {
        super();
        this.context = context;
        // The list is kept by reference, not copied, so any change to that same object is what the
        // rows show.
        this.mArrayList = arrayList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the rows are replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Rows are recycled. A row is inflated and its text views are cached in a ViewHolder tag
        // only when convertView is null; otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_for_student, null);
            viewHolder.tvTitle= (TextView) convertView.findViewById(R.id.item_msg_title);
            viewHolder.tvTime= (TextView) convertView.findViewById(R.id.item_msg_time);
            viewHolder.tvDes= (TextView) convertView.findViewById(R.id.item_msg_des);
            viewHolder.tvRedPoint= (TextView) convertView.findViewById(R.id.item_msg_redPoint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeworkTipsListRsp.DataBean dataBean = mArrayList.get(position);
        viewHolder.tvTitle.setText(dataBean.getName());
        viewHolder.tvTime.setText(dataBean.getTime());
        // Status "1" hides the dot and "0" shows it. For any other value the visibility is left as
        // the recycled row had it.
        if("1".equals(dataBean.getStatus())){
            viewHolder.tvRedPoint.setVisibility(View.INVISIBLE);
        }else  if("0".equals(dataBean.getStatus())){
            viewHolder.tvRedPoint.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
         public TextView tvTitle;//标题
         public TextView tvTime;//时间
         public TextView tvDes;//描述
         public TextView tvRedPoint;//红点

    }

    /*
    * 替换一页的
    * */
    public void replaceMessageList(List<HomeworkTipsListRsp.DataBean> rspData ) {
        // Clearing first leaves only the new page, so 50 old rows become, for example, the 20 just
        // loaded.
        mArrayList.clear();
        mArrayList.addAll(rspData);
        this.notifyDataSetChanged();
    }
    /*
    * 添加一页的
    * */
    public void addMessageList(List<HomeworkTipsListRsp.DataBean> rspData ) {
        // Rows are appended without any duplicate check, so loading the same page twice shows its
        // rows twice.
        mArrayList.addAll(rspData);
        this.notifyDataSetChanged();
    }
}
