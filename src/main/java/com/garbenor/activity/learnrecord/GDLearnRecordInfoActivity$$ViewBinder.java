/*
 * Wires each view field of the learn-record detail screen to its layout view and routes taps on
 * chosen views to the screen's handler methods. ButterKnife.bind(this) in the activity's onCreate
 * reaches bind with the activity as source, after the content view has been set. bind looks up
 * each id, casts the view to the field's type and stores it straight into the target. Views that
 * also have a handler get a debouncing click listener that calls that handler on the same target.
 * unbind clears the stored view fields again, and both methods write the activity's
 * package-private fields directly, so none of those fields can be made private.
 */
package com.garbenor.activity.learnrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garbenor.kywy.R;

/**
 * The type bound lets bind and unbind reach the activity's fields and handlers without casts; T is
 * the concrete activity, or a subclass of it, handed to ButterKnife.bind.
 */
public class GDLearnRecordInfoActivity$$ViewBinder<T extends GDLearnRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order: the scroll view and the list first, then one group per section
   * (header row, my-record link, text-answer link, record-answer label), then the ten arrow icons,
   * the ten score labels and finally the back button. findRequiredView throws as soon as an id is
   * absent from source, naming the field in its message, so a layout missing a later id leaves the
   * earlier fields assigned and the rest null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the one lookup serves the
    // cast for the field and the listener set right after it.
    View view;
    // The quoted text only feeds the failure message; castView throws if the found view is not a
    // ScrollView, so changing the layout tag without changing the field type breaks binding when
    // the screen opens.
    target.svLearnRecord = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.svLearnRecord, "field 'svLearnRecord'"), R.id.svLearnRecord, "field 'svLearnRecord'");
    // The list container is bound as a field only and gets no listener.
    target.llLearnRecord = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llLearnRecord, "field 'llLearnRecord'"), R.id.llLearnRecord, "field 'llLearnRecord'");

    // The reading-aloud header row is both a field and the tap target that opens or closes that
    // section; the description names both uses, so a missing id reports them together.
    view = finder.findRequiredView(source, R.id.llReadingAloud, "field 'llReadingAloud' and method 'llReadingAloud'");
    target.llReadingAloud = (LinearLayout) finder.castView(view, R.id.llReadingAloud, "field 'llReadingAloud'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the main thread has
    // re-enabled clicks, so a fast double tap toggles a section once instead of opening and
    // closing it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; each listener keeps the
        // activity referenced for as long as its view holds the listener.
        target.llReadingAloud();
      }
    });
    // Score-info label for reading aloud; it is the only score-info view bound here, and its
    // handler shows a short toast.
    view = finder.findRequiredView(source, R.id.tvScoreInfoReadingAloud, "field 'tvScoreInfoReadingAloud' and method 'tvScoreInfoReadingAloud'");
    // The same view reference from the lookup above is cast and stored before the listener is
    // attached, so the field and the listener always refer to one view.
    target.tvScoreInfoReadingAloud = (TextView) finder.castView(view, R.id.tvScoreInfoReadingAloud, "field 'tvScoreInfoReadingAloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvScoreInfoReadingAloud();
      }
    });
    // Tapping my-record opens the recording dialog for this section; the handler is called
    // directly on target, so renaming it in the activity means renaming the call here too or
    // compilation fails.
    view = finder.findRequiredView(source, R.id.tvMyRecordReadingAloud, "field 'tvMyRecordReadingAloud' and method 'tvMyRecordReadingAloud'");
    target.tvMyRecordReadingAloud = (TextView) finder.castView(view, R.id.tvMyRecordReadingAloud, "field 'tvMyRecordReadingAloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordReadingAloud();
      }
    });
    // Text-answer link for reading aloud; its handler loads the section's text and shows it in a
    // dialog, or a toast when there is none.
    view = finder.findRequiredView(source, R.id.tvTextAnswerReadingAloud, "field 'tvTextAnswerReadingAloud' and method 'tvTextAnswerReadingAloud'");
    target.tvTextAnswerReadingAloud = (TextView) finder.castView(view, R.id.tvTextAnswerReadingAloud, "field 'tvTextAnswerReadingAloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerReadingAloud();
      }
    });
    // The record-answer label gets a field only, with no listener; the activity only changes its
    // visibility when the section closes.
    target.tvRecordAnswerReadingAloud = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerReadingAloud, "field 'tvRecordAnswerReadingAloud'"), R.id.tvRecordAnswerReadingAloud, "field 'tvRecordAnswerReadingAloud'");

    // The first-ask header follows the same header, my-record, text-answer, record-answer pattern
    // as reading aloud; the two other asks and the five answers below repeat it with their own ids
    // and handler names.
    view = finder.findRequiredView(source, R.id.llFirstAsk, "field 'llFirstAsk' and method 'llFirstAsk'");
    target.llFirstAsk = (LinearLayout) finder.castView(view, R.id.llFirstAsk, "field 'llFirstAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llFirstAsk();
      }
    });
    // Each my-record handler passes a different section file and title, so swapping two ids here
    // would open another section's recording.
    view = finder.findRequiredView(source, R.id.tvMyRecordFirstAsk, "field 'tvMyRecordFirstAsk' and method 'tvMyRecordFirstAsk'");
    target.tvMyRecordFirstAsk = (TextView) finder.castView(view, R.id.tvMyRecordFirstAsk, "field 'tvMyRecordFirstAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordFirstAsk();
      }
    });
    // Text answer for the first ask; its handler resolves to the '0201.txt' text.
    view = finder.findRequiredView(source, R.id.tvTextAnswerFirstAsk, "field 'tvTextAnswerFirstAsk' and method 'tvTextAnswerFirstAsk'");
    target.tvTextAnswerFirstAsk = (TextView) finder.castView(view, R.id.tvTextAnswerFirstAsk, "field 'tvTextAnswerFirstAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerFirstAsk();
      }
    });
    // Field only; hidden whenever the first-ask section closes.
    target.tvRecordAnswerFirstAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerFirstAsk, "field 'tvRecordAnswerFirstAsk'"), R.id.tvRecordAnswerFirstAsk, "field 'tvRecordAnswerFirstAsk'");

    // Second-ask group: header toggle, my-record link, text-answer link and a plain record-answer
    // label.
    view = finder.findRequiredView(source, R.id.llSecondAsk, "field 'llSecondAsk' and method 'llSecondAsk'");
    target.llSecondAsk = (LinearLayout) finder.castView(view, R.id.llSecondAsk, "field 'llSecondAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llSecondAsk();
      }
    });
    // Handler for this link is tvMyRecordSecondAsk, paired with the second-ask header above.
    view = finder.findRequiredView(source, R.id.tvMyRecordSecondAsk, "field 'tvMyRecordSecondAsk' and method 'tvMyRecordSecondAsk'");
    target.tvMyRecordSecondAsk = (TextView) finder.castView(view, R.id.tvMyRecordSecondAsk, "field 'tvMyRecordSecondAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordSecondAsk();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerSecondAsk, "field 'tvTextAnswerSecondAsk' and method 'tvTextAnswerSecondAsk'");
    target.tvTextAnswerSecondAsk = (TextView) finder.castView(view, R.id.tvTextAnswerSecondAsk, "field 'tvTextAnswerSecondAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerSecondAsk();
      }
    });
    target.tvRecordAnswerSecondAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerSecondAsk, "field 'tvRecordAnswerSecondAsk'"), R.id.tvRecordAnswerSecondAsk, "field 'tvRecordAnswerSecondAsk'");

    // Third-ask group, the last of the three ask sections.
    view = finder.findRequiredView(source, R.id.llThirdAsk, "field 'llThirdAsk' and method 'llThirdAsk'");
    target.llThirdAsk = (LinearLayout) finder.castView(view, R.id.llThirdAsk, "field 'llThirdAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llThirdAsk();
      }
    });
    // Opens the third ask's recording through the activity's tvMyRecordThirdAsk handler.
    view = finder.findRequiredView(source, R.id.tvMyRecordThirdAsk, "field 'tvMyRecordThirdAsk' and method 'tvMyRecordThirdAsk'");
    target.tvMyRecordThirdAsk = (TextView) finder.castView(view, R.id.tvMyRecordThirdAsk, "field 'tvMyRecordThirdAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordThirdAsk();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerThirdAsk, "field 'tvTextAnswerThirdAsk' and method 'tvTextAnswerThirdAsk'");
    target.tvTextAnswerThirdAsk = (TextView) finder.castView(view, R.id.tvTextAnswerThirdAsk, "field 'tvTextAnswerThirdAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerThirdAsk();
      }
    });
    target.tvRecordAnswerThirdAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerThirdAsk, "field 'tvRecordAnswerThirdAsk'"), R.id.tvRecordAnswerThirdAsk, "field 'tvRecordAnswerThirdAsk'");

    // The five answer sections start here; each header toggles only its own section, independent
    // of the others.
    view = finder.findRequiredView(source, R.id.llFirstAnswer, "field 'llFirstAnswer' and method 'llFirstAnswer'");
    target.llFirstAnswer = (LinearLayout) finder.castView(view, R.id.llFirstAnswer, "field 'llFirstAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llFirstAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordFirstAnswer, "field 'tvMyRecordFirstAnswer' and method 'tvMyRecordFirstAnswer'");
    target.tvMyRecordFirstAnswer = (TextView) finder.castView(view, R.id.tvMyRecordFirstAnswer, "field 'tvMyRecordFirstAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordFirstAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerFirstAnswer, "field 'tvTextAnswerFirstAnswer' and method 'tvTextAnswerFirstAnswer'");
    target.tvTextAnswerFirstAnswer = (TextView) finder.castView(view, R.id.tvTextAnswerFirstAnswer, "field 'tvTextAnswerFirstAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerFirstAnswer();
      }
    });
    // Record-answer label of the first answer, field only.
    target.tvRecordAnswerFirstAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerFirstAnswer, "field 'tvRecordAnswerFirstAnswer'"), R.id.tvRecordAnswerFirstAnswer, "field 'tvRecordAnswerFirstAnswer'");

    // Second-answer group, same four views as the groups before it.
    view = finder.findRequiredView(source, R.id.llSecondAnswer, "field 'llSecondAnswer' and method 'llSecondAnswer'");
    target.llSecondAnswer = (LinearLayout) finder.castView(view, R.id.llSecondAnswer, "field 'llSecondAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llSecondAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordSecondAnswer, "field 'tvMyRecordSecondAnswer' and method 'tvMyRecordSecondAnswer'");
    target.tvMyRecordSecondAnswer = (TextView) finder.castView(view, R.id.tvMyRecordSecondAnswer, "field 'tvMyRecordSecondAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordSecondAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerSecondAnswer, "field 'tvTextAnswerSecondAnswer' and method 'tvTextAnswerSecondAnswer'");
    target.tvTextAnswerSecondAnswer = (TextView) finder.castView(view, R.id.tvTextAnswerSecondAnswer, "field 'tvTextAnswerSecondAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerSecondAnswer();
      }
    });
    // Record-answer label of the second answer, field only.
    target.tvRecordAnswerSecondAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerSecondAnswer, "field 'tvRecordAnswerSecondAnswer'"), R.id.tvRecordAnswerSecondAnswer, "field 'tvRecordAnswerSecondAnswer'");

    // Third-answer group.
    view = finder.findRequiredView(source, R.id.llThirdAnswer, "field 'llThirdAnswer' and method 'llThirdAnswer'");
    target.llThirdAnswer = (LinearLayout) finder.castView(view, R.id.llThirdAnswer, "field 'llThirdAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llThirdAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordThirdAnswer, "field 'tvMyRecordThirdAnswer' and method 'tvMyRecordThirdAnswer'");
    target.tvMyRecordThirdAnswer = (TextView) finder.castView(view, R.id.tvMyRecordThirdAnswer, "field 'tvMyRecordThirdAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordThirdAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerThirdAnswer, "field 'tvTextAnswerThirdAnswer' and method 'tvTextAnswerThirdAnswer'");
    target.tvTextAnswerThirdAnswer = (TextView) finder.castView(view, R.id.tvTextAnswerThirdAnswer, "field 'tvTextAnswerThirdAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerThirdAnswer();
      }
    });
    // Record-answer label of the third answer, field only.
    target.tvRecordAnswerThirdAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerThirdAnswer, "field 'tvRecordAnswerThirdAnswer'"), R.id.tvRecordAnswerThirdAnswer, "field 'tvRecordAnswerThirdAnswer'");

    // Fourth-answer group.
    view = finder.findRequiredView(source, R.id.llFourthAnswer, "field 'llFourthAnswer' and method 'llFourthAnswer'");
    target.llFourthAnswer = (LinearLayout) finder.castView(view, R.id.llFourthAnswer, "field 'llFourthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llFourthAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordFourthAnswer, "field 'tvMyRecordFourthAnswer' and method 'tvMyRecordFourthAnswer'");
    target.tvMyRecordFourthAnswer = (TextView) finder.castView(view, R.id.tvMyRecordFourthAnswer, "field 'tvMyRecordFourthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordFourthAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerFourthAnswer, "field 'tvTextAnswerFourthAnswer' and method 'tvTextAnswerFourthAnswer'");
    target.tvTextAnswerFourthAnswer = (TextView) finder.castView(view, R.id.tvTextAnswerFourthAnswer, "field 'tvTextAnswerFourthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerFourthAnswer();
      }
    });
    // Record-answer label of the fourth answer, field only.
    target.tvRecordAnswerFourthAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerFourthAnswer, "field 'tvRecordAnswerFourthAnswer'"), R.id.tvRecordAnswerFourthAnswer, "field 'tvRecordAnswerFourthAnswer'");

    // Fifth-answer group, the last of the answer sections.
    view = finder.findRequiredView(source, R.id.llFifthAnswer, "field 'llFifthAnswer' and method 'llFifthAnswer'");
    target.llFifthAnswer = (LinearLayout) finder.castView(view, R.id.llFifthAnswer, "field 'llFifthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llFifthAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordFifthAnswer, "field 'tvMyRecordFifthAnswer' and method 'tvMyRecordFifthAnswer'");
    target.tvMyRecordFifthAnswer = (TextView) finder.castView(view, R.id.tvMyRecordFifthAnswer, "field 'tvMyRecordFifthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordFifthAnswer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerFifthAnswer, "field 'tvTextAnswerFifthAnswer' and method 'tvTextAnswerFifthAnswer'");
    target.tvTextAnswerFifthAnswer = (TextView) finder.castView(view, R.id.tvTextAnswerFifthAnswer, "field 'tvTextAnswerFifthAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerFifthAnswer();
      }
    });
    // Record-answer label of the fifth answer, field only.
    target.tvRecordAnswerFifthAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerFifthAnswer, "field 'tvRecordAnswerFifthAnswer'"), R.id.tvRecordAnswerFifthAnswer, "field 'tvRecordAnswerFifthAnswer'");

    // Retelling section; its header handler also scrolls the list to the bottom when it opens,
    // which relies on the scroll view bound at the top of this method.
    view = finder.findRequiredView(source, R.id.llRetelling, "field 'llRetelling' and method 'llRetelling'");
    target.llRetelling = (LinearLayout) finder.castView(view, R.id.llRetelling, "field 'llRetelling'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llRetelling();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyRecordRetelling, "field 'tvMyRecordRetelling' and method 'tvMyRecordRetelling'");
    target.tvMyRecordRetelling = (TextView) finder.castView(view, R.id.tvMyRecordRetelling, "field 'tvMyRecordRetelling'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvMyRecordRetelling();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTextAnswerRetelling, "field 'tvTextAnswerRetelling' and method 'tvTextAnswerRetelling'");
    target.tvTextAnswerRetelling = (TextView) finder.castView(view, R.id.tvTextAnswerRetelling, "field 'tvTextAnswerRetelling'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTextAnswerRetelling();
      }
    });
    // Record-answer label of the retelling section, field only.
    target.tvRecordAnswerRetelling = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvRecordAnswerRetelling, "field 'tvRecordAnswerRetelling'"), R.id.tvRecordAnswerRetelling, "field 'tvRecordAnswerRetelling'");

    // Arrow icons for the ten section headers, bound without listeners; the header handlers swap
    // them between right and down arrows.
    target.ivReadingAloud = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivReadingAloud, "field 'ivReadingAloud'"), R.id.ivReadingAloud, "field 'ivReadingAloud'");
    target.ivFirstAsk = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivFirstAsk, "field 'ivFirstAsk'"), R.id.ivFirstAsk, "field 'ivFirstAsk'");
    target.ivSecondAsk = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivSecondAsk, "field 'ivSecondAsk'"), R.id.ivSecondAsk, "field 'ivSecondAsk'");
    target.ivThirdAsk = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivThirdAsk, "field 'ivThirdAsk'"), R.id.ivThirdAsk, "field 'ivThirdAsk'");
    target.ivFirstAnswer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivFirstAnswer, "field 'ivFirstAnswer'"), R.id.ivFirstAnswer, "field 'ivFirstAnswer'");
    target.ivSecondAnswer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivSecondAnswer, "field 'ivSecondAnswer'"), R.id.ivSecondAnswer, "field 'ivSecondAnswer'");
    target.ivThirdAnswer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivThirdAnswer, "field 'ivThirdAnswer'"), R.id.ivThirdAnswer, "field 'ivThirdAnswer'");
    target.ivFourthAnswer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivFourthAnswer, "field 'ivFourthAnswer'"), R.id.ivFourthAnswer, "field 'ivFourthAnswer'");
    target.ivFifthAnswer = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivFifthAnswer, "field 'ivFifthAnswer'"), R.id.ivFifthAnswer, "field 'ivFifthAnswer'");
    // Retelling arrow completes the ten icons, in the same section order as the groups above.
    target.ivRetelling = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivRetelling, "field 'ivRetelling'"), R.id.ivRetelling, "field 'ivRetelling'");

    // Score labels for the ten sections; the activity fills them from the score list right after
    // binding returns, so all ten must be bound by then.
    target.tvScoreReadingAloud = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreReadingAloud, "field 'tvScoreReadingAloud'"), R.id.tvScoreReadingAloud, "field 'tvScoreReadingAloud'");
    target.tvScoreFirstAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreFirstAsk, "field 'tvScoreFirstAsk'"), R.id.tvScoreFirstAsk, "field 'tvScoreFirstAsk'");
    target.tvScoreSecondAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreSecondAsk, "field 'tvScoreSecondAsk'"), R.id.tvScoreSecondAsk, "field 'tvScoreSecondAsk'");
    target.tvScoreThirdAsk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreThirdAsk, "field 'tvScoreThirdAsk'"), R.id.tvScoreThirdAsk, "field 'tvScoreThirdAsk'");
    target.tvScoreFirstAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreFirstAnswer, "field 'tvScoreFirstAnswer'"), R.id.tvScoreFirstAnswer, "field 'tvScoreFirstAnswer'");
    target.tvScoreSecondAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreSecondAnswer, "field 'tvScoreSecondAnswer'"), R.id.tvScoreSecondAnswer, "field 'tvScoreSecondAnswer'");
    target.tvScoreThirdAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreThirdAnswer, "field 'tvScoreThirdAnswer'"), R.id.tvScoreThirdAnswer, "field 'tvScoreThirdAnswer'");
    target.tvScoreFourthAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreFourthAnswer, "field 'tvScoreFourthAnswer'"), R.id.tvScoreFourthAnswer, "field 'tvScoreFourthAnswer'");
    target.tvScoreFifthAnswer = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreFifthAnswer, "field 'tvScoreFifthAnswer'"), R.id.tvScoreFifthAnswer, "field 'tvScoreFifthAnswer'");
    // Retelling score label, the last field bound.
    target.tvScoreRetelling = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvScoreRetelling, "field 'tvScoreRetelling'"), R.id.tvScoreRetelling, "field 'tvScoreRetelling'");

    // The back button is bound for its click only; no field stores it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity stops holding view
   * references after unbinding; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    // Touches only view fields; handler methods and the activity's own string fields are left as
    // they are.
    target.svLearnRecord = null;
    target.llLearnRecord = null;
    // Section groups are cleared in the same reading-aloud, asks, answers, retelling order used by
    // bind.
    target.llReadingAloud = null;
    target.tvScoreInfoReadingAloud = null;
    target.tvMyRecordReadingAloud = null;
    target.tvTextAnswerReadingAloud = null;
    target.tvRecordAnswerReadingAloud = null;
    target.llFirstAsk = null;
    target.tvMyRecordFirstAsk = null;
    target.tvTextAnswerFirstAsk = null;
    target.tvRecordAnswerFirstAsk = null;
    target.llSecondAsk = null;
    target.tvMyRecordSecondAsk = null;
    target.tvTextAnswerSecondAsk = null;
    target.tvRecordAnswerSecondAsk = null;
    target.llThirdAsk = null;
    target.tvMyRecordThirdAsk = null;
    target.tvTextAnswerThirdAsk = null;
    target.tvRecordAnswerThirdAsk = null;
    target.llFirstAnswer = null;
    target.tvMyRecordFirstAnswer = null;
    target.tvTextAnswerFirstAnswer = null;
    target.tvRecordAnswerFirstAnswer = null;
    target.llSecondAnswer = null;
    target.tvMyRecordSecondAnswer = null;
    target.tvTextAnswerSecondAnswer = null;
    target.tvRecordAnswerSecondAnswer = null;
    target.llThirdAnswer = null;
    target.tvMyRecordThirdAnswer = null;
    target.tvTextAnswerThirdAnswer = null;
    target.tvRecordAnswerThirdAnswer = null;
    target.llFourthAnswer = null;
    target.tvMyRecordFourthAnswer = null;
    target.tvTextAnswerFourthAnswer = null;
    target.tvRecordAnswerFourthAnswer = null;
    target.llFifthAnswer = null;
    target.tvMyRecordFifthAnswer = null;
    target.tvTextAnswerFifthAnswer = null;
    target.tvRecordAnswerFifthAnswer = null;
    target.llRetelling = null;
    target.tvMyRecordRetelling = null;
    target.tvTextAnswerRetelling = null;
    target.tvRecordAnswerRetelling = null;
    // Icons and then score labels come last, matching the tail of bind.
    target.ivReadingAloud = null;
    target.ivFirstAsk = null;
    target.ivSecondAsk = null;
    target.ivThirdAsk = null;
    target.ivFirstAnswer = null;
    target.ivSecondAnswer = null;
    target.ivThirdAnswer = null;
    target.ivFourthAnswer = null;
    target.ivFifthAnswer = null;
    target.ivRetelling = null;
    target.tvScoreReadingAloud = null;
    target.tvScoreFirstAsk = null;
    target.tvScoreSecondAsk = null;
    target.tvScoreThirdAsk = null;
    target.tvScoreFirstAnswer = null;
    target.tvScoreSecondAnswer = null;
    target.tvScoreThirdAnswer = null;
    target.tvScoreFourthAnswer = null;
    target.tvScoreFifthAnswer = null;
    // The back button has no field, so the last field cleared is the retelling score label.
    target.tvScoreRetelling = null;
  }
}
