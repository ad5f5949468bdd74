/*
 * Lists an article's paragraphs, each with its number, English text and a Chinese translation that
 * can be shown or hidden. The paragraph whose index is in curItem gets a highlighted number.
 * Tapping a number makes that paragraph current, converts its start time to milliseconds with
 * format and asks the hosting ArticleActivity to play from there. Whether a translation is shown
 * is stored on each DataBean, so the choice survives row recycling. Both kinds of tap redraw the
 * whole list.
 */
package com.garbenor.activity.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.ArticleInfo;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter {

    public Context context;
    public List<ArticleInfo.DataBean> dataBeanList;

    /**
     * Index of the highlighted paragraph; it starts at 0, so the first paragraph is marked before
     * any tap.
     */
    public int curItem = 0;
    public int lastItem = 0;

    public ArticleAdapter(Context context) {
        this.context = context;
        dataBeanList= new ArrayList<>();
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public ArticleInfo.DataBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are recycled, so every branch below sets both colours and the visibility
        // explicitly; otherwise a reused row would keep another paragraph's look.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_article_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(curItem==position){
            holder.tvParagraphNum.setBackgroundResource(R.color.blue_ff1983ec);
            holder.tvParagraphNum.setTextColor(context.getResources().getColor(R.color.white_ff));
        }else  {
            holder.tvParagraphNum.setBackgroundResource(R.color.white_ff);
            holder.tvParagraphNum.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
        }

        final ArticleInfo.DataBean dataBean = getItem(position);

        holder.tvParagraphNum.setText(""+(position+1));

        holder.tvEnContent.setText(dataBean.getEncontent());
        holder.tvCnContent.setText(dataBean.getCncontent());

        if(dataBean.isCnContentShow()){
            holder.tvShowCnContent.setBackgroundResource(R.color.blue_ff1983ec);
            holder.tvShowCnContent.setTextColor(context.getResources().getColor(R.color.white_ff));
            holder.tvCnContent.setVisibility(View.VISIBLE);
        }else {
            holder.tvShowCnContent.setBackgroundResource(R.color.white_ff);
            holder.tvShowCnContent.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
            holder.tvCnContent.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so that a recycled row acts on the bean now at this
        // position, not the one the row was first made for.
        holder.tvShowCnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dataBean.isCnContentShow()){
                    dataBean.setCnContentShow(false);
                }else {
                    dataBean.setCnContentShow(true);
                }

                notifyDataSetChanged();
            }
        });
        // The context given to the constructor must be an ArticleActivity, or this cast fails when
        // the number is tapped.
        holder.tvParagraphNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastItem = curItem;
                curItem =position;
                ((ArticleActivity)context).play(format(dataBean.getStarttime()));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Keeps the given list object itself as the backing data without copying it, so later changes
     * the caller makes to it show up on the next redraw.
     */
    public void notifyDataSetChanged(List<ArticleInfo.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        super.notifyDataSetChanged();

    }



    /**
     * 将00:00:00转化成毫秒
     */
    public int format(String str) {
        int millisecond = 0;
        // Parts count from the right: seconds (which may have a fraction), then whole minutes,
        // then whole hours. For example, "1:02:03.5" gives 3.5 + 120 + 3600 = 3723.5 s, which is
        // returned as 3723500, and "7.25" gives 7250. More than three parts reach the default
        // branch and return 0, while an empty or non-numeric part throws NumberFormatException.
        String[] split = str.split(":");
        switch (split.length) {
            case 1: {
                // The cast from double to int saturates at Integer.MAX_VALUE, which is about 596
                // hours.
                millisecond = (int) (Double.valueOf(split[0]) * 1000);
            }
            break;
            case 2: {

                millisecond = (int) ((Double.valueOf(split[1]) + 60 * Integer.valueOf(split[0])) * 1000);
            }
            break;
            case 3: {

                millisecond = (int) ((Double.valueOf(split[2]) + 60 * Integer.valueOf(split[1])+3600*Integer.valueOf(split[0])) * 1000);
            }
            break;
            default:
                break;
        }
        return millisecond;
    }

    class ViewHolder {

        TextView tvParagraphNum;
        TextView tvShowCnContent;
        TextView tvEnContent;
        TextView tvCnContent;

        ViewHolder(View view) {
            tvParagraphNum = (TextView) view.findViewById(R.id.tvParagraphNum);
            tvShowCnContent = (TextView) view.findViewById(R.id.tvShowCnContent);
            tvEnContent = (TextView) view.findViewById(R.id.tvEnContent);
            tvCnContent = (TextView) view.findViewById(R.id.tvCnContent);

        }
    }
}
