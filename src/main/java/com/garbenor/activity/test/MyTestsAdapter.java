/*
 * Adapts a list of LocalQuestion items into list rows, each showing a fixed video icon, the item's
 * name and its formatted duration. The list is either created empty or taken by reference from the
 * caller, and notifyDataSetChanged(List) swaps in a new list before asking the view to redraw.
 */
package com.garbenor.activity.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTestsAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Public and replaceable; getCount and getItem read whatever list is current, so replacing it
	 * without a redraw leaves the rows out of step with the data.
	 */
	public List<LocalQuestion> localTests;
	

	
	public MyTestsAdapter(Context context){
		mContext=context;
		localTests=new ArrayList<LocalQuestion>();
	}
	
	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show up after the
	 * next redraw.
	 */
	public MyTestsAdapter(Context context,List<LocalQuestion> localTests){
		mContext=context;
		this.localTests=localTests;
	}

	

	@Override
	public int getCount() {
		return localTests.size();
	}

	@Override
	public LocalQuestion getItem(int position) {
		return localTests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflation and view lookups happen only for a fresh row; recycled rows reuse the
		// ViewHolder stored in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.questions_my_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageViewPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.textViewName = (TextView) convertView.findViewById(R.id.tvSideTitle);
			viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.imageViewDelete=(ImageView)convertView.findViewById(R.id.ivDelete);
			viewHolder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final LocalQuestion child=getItem(position);
		
		// Every bind resets the tag and the visibilities, because a recycled row still carries the
		// values set for the item it showed before.
		viewHolder.imageViewDelete.setTag(child);

		viewHolder.imageViewPic.setVisibility(View.VISIBLE);
		viewHolder.imageViewDelete.setVisibility(View.GONE);
		viewHolder.imageViewPic.setImageResource(R.drawable.new_ic_video);

		viewHolder.textViewTime.setVisibility(View.VISIBLE);
		viewHolder.textViewTime.setText("时长 "+FormatUtil.timeToShowString(child.getTestDuration()));
		viewHolder.textViewName.setText(child.getName());
		
		return convertView;
	}

	private static class ViewHolder {
        TextView textViewName;
        TextView textViewTime;
        ImageView imageViewDelete;
        ImageView imageViewPic;
    }
	
	public void notifyDataSetChanged(List<LocalQuestion> testItems) {
		localTests=testItems;
		notifyDataSetChanged();
	};

}
