/*
 * Supplies ClazzApplyActivity's list with one row per pending class request. The activity builds
 * the list and hands it over through notifyDataSetChanged(List), which swaps the backing list and
 * redraws. getView then picks a title and sentence by the request's type and always shows the
 * applicant's name.
 */
package com.garbenor.activity.clazz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.ClazzApply;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class ClazzApplyAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before the first load; afterwards it is replaced by
     * notifyDataSetChanged(List) rather than appended to.
     */
    public List<ClazzApply> clazzApplyList;
    public Context context;
    public ClazzApplyAdapter(Context context) {
        this.context = context;
        clazzApplyList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return clazzApplyList.size();
    }

    @Override
    public ClazzApply getItem(int position) {
        return clazzApplyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so rows have no stable identity across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when the list has no recycled row to offer. The holder rides on the view's
        // tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_clazz_apply, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClazzApply clazzApply = getItem(position);
        // Type 1 is the leave-class request and type 2 the roster-unbinding request; any other
        // type sets neither title nor content.
        if (clazzApply.getType()==1){
            viewHolder.tvTitle.setText("退班申请");
            viewHolder.tvContent.setText(clazzApply.getName()+" 申请退出班级");
        }else if (clazzApply.getType()==2){
            viewHolder.tvTitle.setText("解绑申请");
            viewHolder.tvContent.setText(clazzApply.getName()+" 申请解除学生名单绑定");
        }
        viewHolder.tvUserName.setText("申请人："+clazzApply.getName());
        return convertView;
    }

    public void notifyDataSetChanged(List<ClazzApply> clazzApplyList) {
        this.clazzApplyList = clazzApplyList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTitle, tvContent,tvUserName;

        public ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            tvUserName = view.findViewById(R.id.tvUserName);
        }
    }
}
