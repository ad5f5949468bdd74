/*
 * Backs a RecyclerView list of test types: replaceAll loads the data, and onBindViewHolder writes
 * each name. Each name is coloured blue when its index equals selectedPosition and black
 * otherwise. Taps on a name are passed as the row index to the listener set through
 * setOnItemContentClickListener. The adapter never changes selectedPosition or refreshes rows
 * itself, so whoever changes it must notify the adapter before the colours move.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.bean.TestTypeListRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

/**
 * 试卷列表
 */
class RecycleViewTestTypeAdapter extends RecyclerView.Adapter<RecycleViewTestTypeAdapter.ViewHolder>{

    private ArrayList<TestTypeListRsp.DataBean> testTypeList = new ArrayList<>();
    private OnItemContentClickListener mOnItemClickListener;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first item is blue after the first
     * load.
     */
    public int selectedPosition = 0; // 选中的位置

    public RecycleViewTestTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TestTypeListRsp.DataBean dataBean = testTypeList.get(position);

        holder.tv_type_name.setText(dataBean.getTest_type_name());
        holder.tv_type_name.setTextColor(selectedPosition == position ? context.getResources().getColor(R.color.blue_ff1983ec) : context.getResources().getColor(R.color.black1) );
        // The listener captures the position from this bind, so a click reports the index the row
        // had when it was last bound; with no listener set, the click does nothing.
        holder.tv_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemContentClick(view, position);
                }
            }
        });
    }

    /**
     * The adapter keeps its own list and adds the items into it, so null or an empty list leaves
     * zero rows, and notifyDataSetChanged redraws every row.
     */
    public void replaceAll(ArrayList<TestTypeListRsp.DataBean> items) {
        testTypeList.clear();
        if (items != null && items.size() > 0) {
            testTypeList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return testTypeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_type_name;

        public ViewHolder(View view) {
            super(view);
            tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemContentClickListener {

        void onItemContentClick(View view, int position);

    }

}
