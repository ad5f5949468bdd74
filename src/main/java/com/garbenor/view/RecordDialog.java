/*
 * Shows a dialog with a title, an answer text rendered from HTML and a play button for an audio
 * recording at recordPath. Playback starts as soon as the dialog is created. The play icon stops
 * or restarts the recording, and a second button shows or hides the answer text. The answer text
 * is either given directly or built from a JSON list of scored sentences, where each sentence or
 * word is wrapped in a font colour chosen by its score. One MediaPlayer is created in onCreate,
 * driven by the click, error and completion listeners, and reset and released in dismiss.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbenor.bean.Sentence;
import com.garbenor.kywy.R;

import java.io.IOException;
import java.util.List;

public class RecordDialog extends Dialog {
    public String title;
    public Context context;
    public String recordPath;
    /**
     * Starts empty so the scoring constructor can append coloured fragments to it one by one.
     */
    public String textAnswer = "";

    /**
     * Takes textAnswer as it stands; onCreate passes it through Html.fromHtml, so it may contain
     * markup.
     */
    public RecordDialog(Context context, String title, String textAnswer, String recordPath) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.textAnswer = textAnswer;
        this.recordPath = recordPath;
    }

    /**
     * sentence must not be null, since isEmpty is called on it; remarkAnswer may be null.
     */
    public RecordDialog(Context context, String title, String textAnswer, String remarkAnswer, String recordPath, String sentence) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.recordPath = recordPath;
        if (!sentence.isEmpty()) {
            // Parses sentence as a JSON array of Sentence objects, using a TypeToken to carry the
            // generic list type.
            List<Sentence> sentencesTeach = new Gson().fromJson(
                    sentence, new TypeToken<List<Sentence>>() {
                    }.getType());
            for (int i = 0; i < sentencesTeach.size(); i++) {
                // A sentence with no word details is coloured as one piece from its own score;
                // otherwise each word is coloured from its own score and the sentence score is not
                // used.
                if (sentencesTeach.get(i).getDetails() == null ||
                        sentencesTeach.get(i).getDetails().size() == 0) {
                    this.textAnswer = this.textAnswer + getColorText(
                            sentencesTeach.get(i).getSentence(),
                            sentencesTeach.get(i).getOverall(),
                            sentencesTeach.get(i).getStart(),
                            sentencesTeach.get(i).getEnd());
                } else {
                    for (int j = 0; j < sentencesTeach.get(i).getDetails().size(); j++) {
                        Sentence.SentenceDetailsBean detailsBean = sentencesTeach.get(i).getDetails().get(j);
                        this.textAnswer = this.textAnswer + getColorText(
                                detailsBean.getWord(), detailsBean.getOverall(),
                                detailsBean.getStart(), detailsBean.getEnd());
                    }
                }
            }
        } else {
            // With no JSON, the given textAnswer is used unchanged, as in the first constructor.
            this.textAnswer = textAnswer;
        }
        // The remark follows the answer after two HTML line breaks, so it appears in the dialog
        // below the answer.
        if (remarkAnswer != null && !remarkAnswer.isEmpty()) {
            this.textAnswer = this.textAnswer + "<br> <br>" + remarkAnswer;
        }
    }

    /**
     * Scores below 40 give red, or grey when start and end are both 0; scores from 40 up to below
     * 75 give gold; 75 and above give green. For example, ("cat", 60, 1, 2) returns "<font
     * color=\"#FFD700\">cat </font>". The trailing space keeps appended words apart.
     */
    public String getColorText(String word, float overall, float start, float end) {
        String text = "";
        if (overall < 40) {
            if (start == 0 && end == 0) {
                text = "<font color=\"#B3B3B3\">" + word + " </font>";
            } else {
                text = "<font color=\"#FF0000\">" + word + " </font>";
            }
        } else if (overall >= 40 && overall < 75) {
            text = "<font color=\"#FFD700\">" + word + " </font>";
        } else {
            text = "<font color=\"#32CD32\">" + word + " </font>";
        }
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);
        final ImageView ivPlayState = (ImageView) findViewById(R.id.ivPlayState);
        final TextView tvShowTextAnswer = (TextView) findViewById(R.id.tvShowTextAnswer);
        final TextView tvTextAnswer = (TextView) findViewById(R.id.tvTextAnswer);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        // Lets the answer view scroll when the text is longer than the view.
        tvTextAnswer.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTextAnswer.setText(Html.fromHtml(textAnswer));
        mRecordPlayer = new MediaPlayer();
        // Returning false reports the error as unhandled, so MediaPlayer also calls the completion
        // listener; both listeners reset the flag and restore the static icon.
        mRecordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlay = false;
                Glide.with(context).load(R.drawable.new_ic_sound).into(ivPlayState);
                return false;
            }
        });
        mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlay = false;
                Glide.with(context).load(R.drawable.new_ic_sound).into(ivPlayState);
            }
        });
        ivPlayState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset returns the player to the idle state. setDataSource is only valid in that
                // state, so reset is also called before replaying. On an IOException the flag and
                // icon stay in the stopped state.
                if (isPlay) {
                    mRecordPlayer.reset();
                    isPlay = false;
                    Glide.with(context).load(R.drawable.new_ic_sound).into(ivPlayState);
                } else {
                    mRecordPlayer.reset();
                    try {
                        mRecordPlayer.setDataSource(recordPath);
                        // prepare is synchronous and blocks the click handler until the file is
                        // ready.
                        mRecordPlayer.prepare();
                        mRecordPlayer.start();
                        isPlay = true;
                        Glide.with(context).load(R.drawable.gif_sound).into(ivPlayState);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // isShow and the button label flip together on each click.
        tvShowTextAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    tvShowTextAnswer.setText("查看答案");
                    tvTextAnswer.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    tvShowTextAnswer.setText("隐藏答案");
                    tvTextAnswer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Automatic playback on creation needs no reset because the player was just constructed
        // and is still idle.
        try {
            mRecordPlayer.setDataSource(recordPath);
            mRecordPlayer.prepare(); //准备
            mRecordPlayer.start(); //开始
            isPlay = true;
            Glide.with(context).load(R.drawable.gif_sound).into(ivPlayState);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public MediaPlayer mRecordPlayer;
    /**
     * True while the animated icon is shown; the click handler uses it to decide between stop and
     * play.
     */
    public boolean isPlay = false;
    public boolean isShow = false;//是否已经显示


    @Override
    public void dismiss() {
        // Releasing frees the native player, so the player must not be used after the dialog is
        // dismissed.
        mRecordPlayer.reset();
        mRecordPlayer.release();
        super.dismiss();
    }
}
