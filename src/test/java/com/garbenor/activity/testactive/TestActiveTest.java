package com.garbenor.activity.testactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.kywy.R;

import org.junit.Test;

public class TestActiveTest extends PersonalTestBase {

    private TestActiveActivity testActive() {
        return follow(personalTab("13800000001"), R.id.llTestActive, TestActiveActivity.class);
    }

    /** J21: the list of my codes comes from the server; no code is ever accepted, so it is empty. */
    @Test
    public void myCodesAreListed() {
        TestActiveActivity active = testActive();
        awaitToast("没有更多数据");
        assertEquals(0, ((ListView) active.findViewById(R.id.lvTestActive)).getAdapter().getCount());
    }

    /** J20: the server refuses every activation code (a licence check); an empty code is not sent. */
    @Test
    public void activationCodeIsRefused() {
        TestActiveActivity active = testActive();
        awaitToast("没有更多数据");
        click(active, R.id.tvActiveTest);
        awaitToast("激活码不能为空");
        type(active, R.id.etActiveNum, "KY-2024-0001");
        click(active, R.id.tvActiveTest);
        awaitToast("激活码无效");
        assertFalse(active.isFinishing());
        assertFalse(server.store.byLogin("13800000001").testAccess);
    }

    /** J22: 购买 opens the shop page in the browser. */
    @Test
    public void buyOpensTheShopPage() {
        TestActiveActivity active = testActive();
        click(active, R.id.tvReturnTaoBao);
        Intent view = shadowOf(active).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/", view.getAction() + " " + view.getData());
    }
}
