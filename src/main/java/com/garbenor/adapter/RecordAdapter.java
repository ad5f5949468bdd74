/*
 * Lists audio file paths in one of two display modes chosen by setAnswer. In answer mode, the
 * default, each row shows the prefix and the file name without its extension, plus one MP3
 * duration that is measured once and then cached. In the other mode each row shows its full file
 * name and its own WAV duration. addItem keeps the list ordered by the number in each file name.
 */
package com.garbenor.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garbenor.kywy.R;
import com.garbenor.parse.AudioHelper;

import java.io.File;

/**
 * 音频Adapter
 */
public class RecordAdapter extends SetBaseAdapter<String> {

    private Context mContext;
    private boolean mAnswer = true;
    private ImageView mImageViewPlay;
    /**
     * -1 means the duration has not been measured yet. Once it is set, every answer row shows that
     * same value until unregisterDataSetObserver resets it.
     */
    private int mMP3TrackSeconds = -1;
    /**
     * Starts empty, so an answer row reads " name" with a leading space until a prefix is set.
     */
    private String mAnswerPrefix = "";

    private MediaPlayer mediaPlayer = new MediaPlayer();

    public RecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.record_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.viewBackground = convertView.findViewById(R.id.viewBackground);
            viewHolder.viewDivider = convertView.findViewById(R.id.viewDivider);
            viewHolder.textViewName = (TextView) convertView.findViewById(R.id.tvSideTitle);
            viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.imageViewPlay = (ImageView) convertView.findViewById(R.id.ivRecord);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        String name = getFileName(path);

        if (position == getCount() - 1) {
            viewHolder.viewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }

        //设置播放图标
        Glide.with(mContext).load(R.drawable.new_ic_sound).into(viewHolder.imageViewPlay);

        int dotIndex = -1;
        if (mAnswer) {
            viewHolder.viewBackground.setBackgroundResource(R.drawable.bg_answer_record);
            // Testing dotIndex > 0 rather than >= 0 keeps a name whose only dot is its first
            // character whole. For example, "2_q_3.mp3" becomes "2_q_3", but ".mp3" stays ".mp3".
            dotIndex = name.lastIndexOf(".");
            viewHolder.textViewName.setText(mAnswerPrefix + " " +
                    (dotIndex > 0 ? name.substring(0, dotIndex) : name));

            // Only the path of the first answer row that is drawn is measured; later rows reuse
            // that result.
            if (mMP3TrackSeconds == -1) {
                mMP3TrackSeconds = AudioHelper.getMP3TrackLength(path);
            }

            viewHolder.textViewTime.setText(mMP3TrackSeconds + "s");
        } else {
            viewHolder.viewBackground.setBackgroundResource(R.drawable.bg_myrecord);
            viewHolder.textViewName.setText(name);
            long time = AudioHelper.getWAVTrackLength(path);
            // A WAV length of 0 or below is shown as "1s", so a short or unreadable recording
            // never displays as zero seconds.
            time = time <= 0 ? 1 : time;
            viewHolder.textViewTime.setText(time + "s");
        }

        return convertView;
    }


    /**
     * Inserts before the first item whose number is strictly greater. For example, with numbers 1,
     * 3 in the list, adding 2 lands at index 1, while adding another 3 goes after the existing 3,
     * so equal numbers keep their insertion order.
     */
    @Override
    public void addItem(String item) {
        boolean isFind = false;
        int itemNumber = getFileNameNumber(item);
        int totalCount = mListObject.size();
        for (int i = 0; i < totalCount; i ++) {
            if (itemNumber < getFileNameNumber(mListObject.get(i))) {
                mListObject.add(i , item);
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            mListObject.add(item);
        }
    }


    /**
     * 获取显示的文件名，格式：序号_名字（用户填），没找到时返回空串
     *
     * @param item 文件地址
     */
    private String getFileShowName(String item) {
        String name = item;
        String[] array = null;
        int dotIndex = name.lastIndexOf(".");
        name = (dotIndex > 0 ? name.substring(0, dotIndex) : name);
        // For "1_intro.mp3" the parts are "1" and "intro", so "intro" is returned. Because the
        // whole argument is split, directory names are not removed first.
        array = name.split("_");
        if (array != null && array.length > 1) {
            name = array[1];
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 获取文件名字的顺序
     *
     * @param item 文件地址
     */
    private int getFileNameNumber(String item) {
        String name = item;
        String[] array = null;
        name = getFileName(name);
        int dotIndex = name.lastIndexOf(".");
        name = (dotIndex > 0 ? name.substring(0, dotIndex) : name);
        array = name.split("_");
        try {
            // "a_b_7.wav" yields 7. If there are fewer than three parts or the third part is not a
            // number, 0 is returned, so such files sort before any numbered file above 0.
            return Integer.parseInt(array[2]);
        } catch (Exception e) { }
        return 0;
    }

    /**
     * Clearing the cached views and the MP3 duration when an observer is removed makes the
     * duration be measured again the next time rows are drawn.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        mImageViewPlay = null;
        mMP3TrackSeconds = -1;
    }

    private void stopAnim(ImageView playImageView) {
        if (playImageView != null) {
            Drawable drawable = playImageView.getDrawable();
            // Only a frame animation can be stopped; any other drawable is left as it is.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    private String getFileName(String path) {
        return new File(path).getName();
    }

    private static class ViewHolder {
        View viewBackground;
        View viewDivider;
        TextView textViewName;
        TextView textViewTime;
        ImageView imageViewPlay;
    }

    public void setAnswerShowPrefix(String prefix) {
        mAnswerPrefix = prefix;
    }

    public void setAnswer(boolean answer) {
        mAnswer = answer;
    }

    public interface PlayChecker {
        boolean isPlaying(String path);
    }

}
