/*
 * Holds the list of test books for the grid and binds each book's name and cover into an item
 * view. A click on an item's container is forwarded with its adapter position to the one
 * registered listener. The activity replaces the whole list for page one and appends for later
 * pages. Each change calls notifyDataSetChanged, so every visible row is rebound.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.bean.TestGroupBookListRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 听说测试书本列表
 */
class RecycleViewMiddleContentAdapter extends RecyclerView.Adapter<RecycleViewMiddleContentAdapter.ViewHolder> {
    /**
     * The backing list that onBindViewHolder, getItem and getItemCount all read.
     */
    ArrayList<TestGroupBookListRsp.TestGroupBook> introduceList = new ArrayList<>();

    private OnItemContentClickListener mOnItemClickListener;

    public interface OnItemContentClickListener {
        void onItemContentClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listener_speak, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TestGroupBookListRsp.TestGroupBook mTestGroupBook = introduceList.get(position);
        holder.lableDes.setText(mTestGroupBook.getBook_name());
        // An empty or null image string sets no URI, and the view keeps whatever image it already
        // had.
        if (!TextUtils.isEmpty(mTestGroupBook.getBook_image())) {
            holder.mIcon.setImageURI(Uri.parse(mTestGroupBook.getBook_image()));
        }
        // Width to height is 0.726, so a 100 px wide cell is about 138 px tall (100 / 0.726 ≈
        // 137.7).
        holder.mIcon.setAspectRatio(0.726f);
        holder.mParentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Uses the position captured at bind time; it stays current because every list
                    // change calls notifyDataSetChanged, which rebinds the rows.
                    mOnItemClickListener.onItemContentClick(v, position);
                }
            }
        });
    }

    /**
     * Accepts null or empty input and leaves the list empty. replaceTestGroupBook and
     * addTestGroupBook pass their argument straight to addAll, so they need a non-null list.
     */
    public void replaceAll(List<TestGroupBookListRsp.TestGroupBook> dataList) {
        introduceList.clear();
        if (dataList != null && dataList.size() > 0) {
            introduceList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void replaceTestGroupBook(List<TestGroupBookListRsp.TestGroupBook> dataLists) {
        introduceList.clear();
        introduceList.addAll(dataLists);
        notifyDataSetChanged();
    }

    public void addTestGroupBook(List<TestGroupBookListRsp.TestGroupBook> dataLists) {
        introduceList.addAll(dataLists);
        notifyDataSetChanged();
    }

    public TestGroupBookListRsp.TestGroupBook getItem(int position) {
        return introduceList.get(position);
    }

    @Override
    public int getItemCount() {
        return introduceList.size();
    }

    /**
     * Looks up the three child views once when an item view is inflated, so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView lableDes;
        public SimpleDraweeView mIcon;
        public RelativeLayout mParentRl;

        public ViewHolder(View itemView) {
            super(itemView);
            lableDes = (TextView) itemView.findViewById(R.id.tv_main_content_desc);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_main_rv_content);
            mParentRl = (RelativeLayout) itemView.findViewById(R.id.rl_main_content_parent);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
