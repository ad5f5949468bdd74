/*
 * Shows one row per Article with a round-cropped cover, English and Chinese titles, author and
 * time, and opens ArticleActivity for the tapped article. Data arrives through two methods:
 * notifyDataSetChanged(List) replaces the backing list with a fresh first page, and
 * notifyDataSetAdd appends a later page. Both then redraw the list.
 */
package com.garbenor.activity.article;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garbenor.bean.Article;
import com.garbenor.kywy.R;
import com.garbenor.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    public Context context;
    public List<Article> articles;

    public ArticleListAdapter(Context context) {
        this.context=context;
        articles= new ArrayList<>();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_essay_appreciation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Article article = getItem(position);

        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than this screen's, and loading into a recycled ImageView replaces any earlier
        // request for that view.
        Glide.with(context.getApplicationContext()).load(article.getPicurl()).transform(new GlideCircleTransform(context.getApplicationContext())).into(holder.ivEssayCover);
        holder.tvTitle.setText(article.getEntitle());
        holder.tvTranslation.setText(article.getCntitle());
        holder.tvWriter.setText(article.getAuthor());
        holder.tvTime.setText(article.getTime());

        // Set again on each bind so that a recycled row opens the article now at its position; the
        // context must be an Activity for the cast to succeed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleActivity.launch((Activity) context,article);
            }
        });
        return convertView;
    }

    public void notifyDataSetChanged(List<Article> articles) {
        this.articles=articles;
        super.notifyDataSetChanged();

    }

    /**
     * Adds to whichever list the adapter holds now. After notifyDataSetChanged(List), that is the
     * caller's own list object, so that list grows too.
     */
    public void notifyDataSetAdd(List<Article> articles) {
        this.articles.addAll(articles);
        super.notifyDataSetChanged();

    }

    class ViewHolder {

        ImageView ivEssayCover;
        TextView tvTitle;
        TextView tvTranslation;
        TextView tvWriter;
        TextView tvTime;

        ViewHolder(View view) {

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTranslation = (TextView) view.findViewById(R.id.tvTranslation);
            tvWriter = (TextView) view.findViewById(R.id.tvWriter);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            ivEssayCover = (ImageView) view.findViewById(R.id.ivEssayCover);

        }
    }
}
