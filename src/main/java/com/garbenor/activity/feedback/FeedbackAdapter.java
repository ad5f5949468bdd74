/*
 * Feeds the feedback list to the ListView as chat-style rows. Each row layout holds both a user
 * bubble and a customer-service bubble, and getView shows one and hides the other according to the
 * item's type. The list is replaced wholesale by notifyDataSetChanged(List), which
 * FeedbackActivity calls after each load. ViewHolder caches a row's child views so recycled rows
 * skip the lookups.
 */
package com.garbenor.activity.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.bean.Feedback;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发送建议中显示接收的数据列表
 */
public class FeedbackAdapter extends BaseAdapter {


    public Context context ;
    /**
     * The list starts empty, so getCount returns 0 before the first load. After that it is the
     * very list the caller passed in.
     */
    public List<Feedback> feedbackList;

    public FeedbackAdapter(Context context){
        this.context = context;
        feedbackList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return feedbackList.size();
    }

    @Override
    public Feedback getItem(int position) {
        return feedbackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is replaced
        // with a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then reused. The holder stored in the tag saves repeating
        // findViewById on every bind.
        if (convertView == null){
            convertView = View.inflate(context,R.layout.item_feedback,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Feedback feedback = getItem(position);
        //获取类型 属于客户服务还是用户
        String type = feedback.getType();
        // Each branch sets visibility on all four views, because a recycled row may still show the
        // other side. Any type other than "0" or "1" leaves the row as it was last bound. A null
        // type makes the switch throw NullPointerException.
        switch (type){
            case "0"://用户
                viewHolder.llCustomerService.setVisibility(View.GONE);
                viewHolder.tvTimeCustomerService.setVisibility(View.GONE);

                viewHolder.llUser.setVisibility(View.VISIBLE);
                viewHolder.tvTimeUser.setVisibility(View.VISIBLE);

                viewHolder.tvUser.setText(feedback.getContent());
                viewHolder.tvTimeUser.setText(feedback.getTime());
                break;
            case "1"://客服
                viewHolder.llUser.setVisibility(View.GONE);
                viewHolder.tvTimeUser.setVisibility(View.GONE);

                viewHolder.llCustomerService.setVisibility(View.VISIBLE);
                viewHolder.tvTimeCustomerService.setVisibility(View.VISIBLE);

                viewHolder.tvCustomerService.setText(feedback.getContent());
                viewHolder.tvTimeCustomerService.setText(feedback.getTime());
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Swaps the backing list, then calls the base notify so the ListView queries getCount and
     * getView again.
     */
    public void notifyDataSetChanged(List<Feedback> feedbackList){
        this.feedbackList = feedbackList;
        super.notifyDataSetChanged();
    }



    class ViewHolder{
        TextView tvTimeUser;
        TextView tvUser;
        LinearLayout llUser;

        TextView tvTimeCustomerService;
        TextView tvCustomerService;
        LinearLayout llCustomerService;

        public ViewHolder(View viewHolder){
            tvTimeUser = viewHolder.findViewById(R.id.tvTimeUser);
            tvUser = viewHolder.findViewById(R.id.tvUser);
            llUser = viewHolder.findViewById(R.id.llUser);
            tvTimeCustomerService = viewHolder.findViewById(R.id.tvTimeCustomerService);
            tvCustomerService = viewHolder.findViewById(R.id.tvCustomerService);
            llCustomerService = viewHolder.findViewById(R.id.llCustomerService);
        }
    }
}
