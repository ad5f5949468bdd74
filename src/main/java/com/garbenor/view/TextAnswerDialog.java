/*
 * Shows a dialog with a title and a scrollable answer rendered from HTML. The answer is given
 * directly or built from a JSON array of scored sentences. When it is built, each whole sentence,
 * or each of its words when word details exist, is wrapped in a font colour chosen by its score,
 * and an optional remark is appended below. onCreate only displays the prepared text.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbenor.bean.Sentence;
import com.garbenor.kywy.R;

import java.util.List;

public class TextAnswerDialog extends Dialog {
    public String title;
    /**
     * Initialised empty so the scoring constructor can append coloured fragments to it.
     */
    public String textAnswer = "";

    public TextAnswerDialog(Context context, String title, String textAnswer) {
        super(context, R.style.Dialog);
        this.title = title;
        this.textAnswer = textAnswer;
    }

    /**
     * sentence must be non-null because isEmpty is called on it; remarkAnswer may be null or
     * empty, and is then skipped.
     */
    public TextAnswerDialog(Context context, String title, String textAnswer, String remarkAnswer, String sentence) {
        super(context, R.style.Dialog);
        this.title = title;
        if (!sentence.isEmpty()) {
            // A TypeToken carries the generic List<Sentence> type to Gson, which parses the JSON
            // array into Sentence objects.
            List<Sentence> sentencesTeach = new Gson().fromJson(
                    sentence, new TypeToken<List<Sentence>>() {
                    }.getType());
            for (int i = 0; i < sentencesTeach.size(); i++) {
                // Null or empty details mean the sentence is coloured as one unit by its own
                // score; otherwise only the word scores are used.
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
            this.textAnswer = textAnswer;
        }
        if (remarkAnswer != null && !remarkAnswer.isEmpty()) {
            // Two line breaks set the remark apart below the coloured answer.
            this.textAnswer = this.textAnswer + "<br> <br>" + remarkAnswer;
        }
    }

    /**
     * Below 40 gives red, or grey when start and end are both 0; from 40 to below 75 gives gold;
     * 75 or more gives green. For example, a word scored 80 becomes "<font color=\"#32CD32\">word
     * </font>", with a trailing space separating it from the next word.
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
        setContentView(R.layout.dialog_text_answer);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvTextAnswer = (TextView) findViewById(R.id.tvTextAnswer);
        // Lets the text view scroll when the answer is longer than the view.
        tvTextAnswer.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTextAnswer.setText(Html.fromHtml(textAnswer));
    }
}
