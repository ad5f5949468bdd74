/*
 * Checks the test-book screen from end to end. It waits for the book grid to load under the
 * student's profile filters, pulls up past the last page, narrows the grid with a year pick, then
 * makes a city pick that leaves it empty. Finally it reopens the screen to see the picks restored
 * from stored preferences. pick taps a row in whatever dialog a filter tap opened, then idles the
 * main looper so the tap's handlers have run before the next check.
 */
package com.garbenor.activity.listeningandspeakingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListeningAndSpeakingTestNewActivityTest extends PaperTestBase {

    /**
     * The cast throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the row with this text in the open bottom dialog's list (listId). */
    private void pick(int listId, String text) {
        // getLatestDialog returns the dialog shown last, so pick only works right after the tap
        // that opens that dialog.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(listId);
        int i = row(lv, text);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        // Runs the work the item click posted, such as the reload the pick starts, before the
        // caller's next wait.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J23: the grid starts filtered by the profile's province and grade; picks filter it and are kept. */
    @Test
    public void booksAreFilteredByProfileAndPicks() {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        await("books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() == 2);
        assertEquals("广东全部", text(books, R.id.tv_select_city));
        assertEquals("初中七年级", text(books, R.id.tv_select_grade));
        // Pulled up, the grid asks for page 2, which has no books: the grid keeps page 1.
        pull(books.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据");
        // The failed page 2 request must not clear or replace the two books already shown.
        assertEquals(2, books.mRViewMiddleContent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, books.swipyRefreshLayout.getVisibility());

        click(books, R.id.tv_select_year);
        pick(R.id.options_choose, "2024年");
        // The year pick reloads the grid, which must narrow from two books to one.
        await("2024 books", () -> books.mRViewMiddleContent.getAdapter().getItemCount() == 1);
        assertEquals(0, book(books.mRViewMiddleContent, "七年级听说训练"));

        click(books, R.id.tv_select_city);
        pick(R.id.ll_city_list, "广东");
        pick(R.id.ll_community_list, "深圳");
        // An empty result hides the refresh layout instead of showing an empty grid, so the wait
        // polls its visibility.
        await("no books", () -> books.swipyRefreshLayout.getVisibility() == View.GONE);
        // The empty city reload reports the same no-more-data toast as the empty page 2.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // The picks come back the next time the screen opens.
        ListeningAndSpeakingTestNewActivity again = open(ListeningAndSpeakingTestNewActivity.class);
        assertEquals("广东深圳", text(again, R.id.tv_select_city));
        assertEquals("2024年", text(again, R.id.tv_select_year));
        // The city pick must also be stored in the selectCity map under the picked city's key, not
        // only shown as the label.
        assertTrue(SpUtil.getMap("selectCity").containsKey("100102"));
    }
}
