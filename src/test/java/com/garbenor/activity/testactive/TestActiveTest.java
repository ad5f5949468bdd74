/*
 * Covers the activation screen opened from the personal tab. It checks the list of the user's
 * codes before and after the server grants test access, the refusal of a typed code, the local
 * check for an empty code, and the buy button's browser intent. testActive logs in and follows the
 * tab's tile to this screen.
 */
package com.garbenor.activity.testactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.activity.personal.PersonalActivity;
import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.kywy.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestActiveTest extends PersonalTestBase {

    private TestActiveActivity testActive() {
        return follow(personalTab("13800000001"), R.id.llTestActive, TestActiveActivity.class);
    }

    /** J21: the list of my codes comes from the server: empty until test access is granted, then that entry. */
    @Test
    public void myCodesAreListed() {
        PersonalActivity personal = personalTab("13800000001");
        TestActiveActivity active = follow(personal, R.id.llTestActive, TestActiveActivity.class);
        // Opening the screen loads the code list at once; waiting for its empty-list toast keeps
        // it apart from the toasts asserted next.
        awaitToast("没有更多数据");
        assertEquals(0, ((ListView) active.findViewById(R.id.lvTestActive)).getAdapter().getCount());

        // Access is granted on the server, and the screen is then opened again from the same tab
        // so that the list is loaded afresh.
        server.store.grantTestAccess("13800000001");
        // The activation row is dated the day of the grant, so it is compared with today formatted
        // in the same pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ListView list = (ListView) follow(personal, R.id.llTestActive, TestActiveActivity.class).findViewById(R.id.lvTestActive);
        await("the activation row", () -> list.getAdapter().getCount() == 1);
        // Passing null as the convert view makes the adapter build the row anew, so its labels are
        // read from a fresh view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1 全部试题 " + today, text(row, R.id.tvTestIndex) + " " + text(row, R.id.tvTestName) + " " + text(row, R.id.tvActiveTime));
        // Dates in yyyy-MM-dd form sort as strings in date order, so a deadline greater than today
        // lies in the future.
        assertTrue(text(row, R.id.tvDeadline).compareTo(today) > 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J20: the server refuses every activation code (a licence check); an empty code is not sent. */
    @Test
    public void activationCodeIsRefused() {
        TestActiveActivity active = testActive();
        awaitToast("没有更多数据");
        click(active, R.id.tvActiveTest);
        // An empty code is refused locally and never sent to the server.
        awaitToast("激活码不能为空");
        type(active, R.id.etActiveNum, "KY-2024-0001");
        click(active, R.id.tvActiveTest);
        awaitToast("激活码无效");
        assertFalse(active.isFinishing());
        // The refused code leaves the user without test access on the server.
        assertFalse(server.store.byLogin("13800000001").testAccess);
    }

    /** J22: 购买 opens the shop page in the browser. */
    @Test
    public void buyOpensTheShopPage() {
        TestActiveActivity active = testActive();
        click(active, R.id.tvReturnTaoBao);
        // Buying opens the shop address in the browser as an ACTION_VIEW intent; the action and
        // data are joined for a single assertion.
        Intent view = shadowOf(active).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/", view.getAction() + " " + view.getData());
    }
}
