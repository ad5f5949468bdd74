/*
 * Checks the day lists for words and for sentences, which DayWordActivity shows depending on the
 * home tile that opened it. It covers ordering, filtering by a date chosen in the picker, pulling
 * past the end, and an expired session that sends the user to log in. Each screen comes from
 * openTile, and rows are checked with assertRow on freshly built adapter views.
 */
package com.garbenor.activity.dayword;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.activity.home.HomeActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.MyDatePickerDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DayWordActivityTest extends PracticeTestBase {

    /** J61: the word days from the server, newest first, then up to a chosen date; the sentence days. */
    @Test
    public void listsWordDaysUpToTheChosenDateAndSentenceDays() {
        login("13800000001", "123456");
        HomeActivity home = open(HomeActivity.class);
        DayWordActivity words = openTile(home, R.id.tvDayWord);
        assertEquals("单词学习", words.tvTab.getText().toString());
        await("word days", () -> words.lvDayWord.getAdapter().getCount() == 3);
        // The newest day comes first.
        assertRow(words.lvDayWord, 0, "Word", "天气", "2024-05-08");

        click(words, R.id.tvTimeChoose);
        MyDatePickerDialog picker = (MyDatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the button reads 2024-05-07.
        picker.datePicker.updateDate(2024, 4, 7);
        picker.tvConfirm.performClick();
        assertEquals("2024-05-07", words.tvTimeChoose.getText().toString());
        // Choosing a date reloads the list with only the days up to it: 2 of the 3.
        await("days up to 7 May", () -> words.lvDayWord.getAdapter().getCount() == 2);
        assertRow(words.lvDayWord, 0, "Word", "学校", "2024-05-07");

        DayWordActivity sentences = openTile(home, R.id.tvSentenceEvaluation);
        assertEquals("句子学习", sentences.tvTab.getText().toString());
        await("sentence days", () -> sentences.lvDayWord.getAdapter().getCount() == 2);
        assertRow(sentences.lvDayWord, 1, "Sent", "问候", "2024-05-06");
    }

    /** Pulling up past the last page says so; an expired session sends the user to log in. */
    @Test
    public void pullingUpPastTheEndAndWithAnExpiredSession() {
        login("13800000001", "123456");
        DayWordActivity words = openTile(open(HomeActivity.class), R.id.tvDayWord);
        await("word days", () -> words.lvDayWord.getAdapter().getCount() == 3);
        pull(words.srlDayWord, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据");
        // The failed pull leaves the three loaded days in place.
        assertEquals(3, words.lvDayWord.getAdapter().getCount());

        SpUtil.setSid("expired");
        pull(words.srlDayWord, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("帐号信息失效，请重新登录");
        awaitStarted(words, LoginActivity.class);
        // The expired session is also cleared from storage.
        assertEquals("", SpUtil.getSid());
    }

    /**
     * Both tiles start the same activity; only the intent it is started with differs.
     */
    private DayWordActivity openTile(HomeActivity home, int tile) {
        click(home, tile);
        return open(DayWordActivity.class, awaitStarted(home, DayWordActivity.class));
    }

    /**
     * Builds row i anew from the adapter and compares its type, title and date texts.
     */
    static void assertRow(ListView list, int i, String type, String title, String date) {
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(type, ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
    }
}
