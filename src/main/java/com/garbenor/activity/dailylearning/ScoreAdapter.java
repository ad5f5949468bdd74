/*
 * Lists per-question scores. Row i shows words[i+1] as the name and the scoreMap value stored
 * under the file name of courseInfoPractices[i+1]'s first data entry, or 0 when there is none.
 * Index 0 of both lists is skipped, so the two lists must stay aligned.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.CourseInfoPractice;
import com.garbenor.kywy.R;
import com.garbenor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {
    public HashMap<String, Integer> scoreMap;
    public List<String> words;
    public Context context;
    public List<CourseInfoPractice> courseInfoPractices;

    public ScoreAdapter(Context context, HashMap<String, Integer> scoreMap, List<String> words, List<CourseInfoPractice> courseInfoPractices) {
        this.context = context;
        this.scoreMap = scoreMap;
        this.words = words;
        this.courseInfoPractices = courseInfoPractices;
    }

    @Override
    public int getCount() {
        // One row fewer than words, so words needs at least one element; ["title","q1","q2"] gives
        // two rows, q1 and q2.
        return words.size() - 1;
    }

    @Override
    public String getItem(int position) {
        return words.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index into words and courseInfoPractices, not the row position.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_score, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvQuestionName.setText(getItem(position));
        // courseInfoPractices needs at least getCount()+1 entries. A practice with no data list,
        // or with no stored score, shows 0.
        List<CourseInfoPractice.DataListBean> dataLists = courseInfoPractices.get(position + 1).getDataList();
        if (dataLists != null) {
                Integer score = scoreMap.get(dataLists.get(0).getFileName());
                if (score != null) {
                    holder.tvScore.setText(String.valueOf(score));
                    LogUtil.e("score:"+score);
                } else {
                    holder.tvScore.setText(String.valueOf(0));
                }
        }else {
            holder.tvScore.setText(String.valueOf(0));
        }
        return convertView;
    }

    /**
     * Replaces the map reference rather than merging into it, then refreshes every row.
     */
    public void notifyDataSetChanged(HashMap<String, Integer> scoreMap) {
        this.scoreMap =  scoreMap;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvQuestionName, tvScore;

        public ViewHolder(View view) {
            tvQuestionName = (TextView) view.findViewById(R.id.tvQuestionName);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
        }
    }
}
