package com.garbenor.activity.listeningandspeakingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListeningAndSpeakingTestNewActivityTest extends PaperTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the row with this text in the open bottom dialog's list (listId). */
    private void pick(int listId, String text) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(listId);
        int i = row(lv, text);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J23: the grid starts filtered by the profile's province and grade; picks filter it and are kept. */
    @Test
    public void booksAreFilteredByProfileAndPicks() {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        await("books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() == 2);
        assertEquals("广东全部", text(books, R.id.tv_select_city));
        assertEquals("初中七年级", text(books, R.id.tv_select_grade));

        click(books, R.id.tv_select_year);
        pick(R.id.options_choose, "2024年");
        await("2024 books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() == 1);
        assertEquals(0, book(books.mRViewMiddleContent, "七年级听说训练"));

        click(books, R.id.tv_select_city);
        pick(R.id.ll_city_list, "广东");
        pick(R.id.ll_community_list, "深圳");
        awaitToast("没有更多数据");
        assertEquals(View.GONE, books.swipyRefreshLayout.getVisibility());

        // The picks come back the next time the screen opens.
        ListeningAndSpeakingTestNewActivity again = open(ListeningAndSpeakingTestNewActivity.class);
        assertEquals("广东深圳", text(again, R.id.tv_select_city));
        assertEquals("2024年", text(again, R.id.tv_select_year));
        assertTrue(SpUtil.getMap("selectCity").containsKey("100102"));
    }
}
