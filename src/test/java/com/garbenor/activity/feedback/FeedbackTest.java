/*
 * Covers the two feedback screens for a logged-in user: the help page reached from the personal
 * tab, and the feedback screen opened directly. The second test waits for the server's two entries
 * and checks that blank text is refused. It then sends one entry and expects it appended as the
 * third, with the input cleared.
 */
package com.garbenor.activity.feedback;

import static org.junit.Assert.assertEquals;

import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.bean.Feedback;
import com.garbenor.kywy.R;

import org.junit.Test;

public class FeedbackTest extends PersonalTestBase {

    /** J14: the tab's 帮助与反馈 opens the static help page; back closes it. */
    @Test
    public void helpPageOpensFromTheTab() {
        FeedbackHelpActivity help = follow(personalTab("13800000001"), R.id.llFeedback, FeedbackHelpActivity.class);
        click(help, R.id.ivBack);
        assertEquals(true, help.isFinishing());
    }

    /** J59 (no route leads here): the server's thread is listed; a new entry is sent and listed; empty text is refused. */
    @Test
    public void feedbackIsSentAndListed() {
        login("13800000001", "123456");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        await("history", () -> feedback.feedbackAdapter.getCount() == 2);
        assertEquals("1", feedback.feedbackAdapter.getItem(1).getType());
        // Two spaces still count as empty, since the expected toast is the empty-text refusal.
        type(feedback, R.id.etSuggest, "  ");
        click(feedback, R.id.tvCommit);
        awaitToast("提交建议不能为空");
        type(feedback, R.id.etSuggest, "希望增加单词练习");
        click(feedback, R.id.tvCommit);
        awaitToast("提交成功");
        await("new entry", () -> feedback.feedbackAdapter.getCount() == 3);
        Feedback last = feedback.feedbackAdapter.getItem(2);
        // The new entry's type reads 0, while the server's second entry reads 1.
        assertEquals("0 希望增加单词练习", last.getType() + " " + last.getContent());
        assertEquals("", feedback.etSuggest.getText().toString());
    }
}
