/*
 * Checks the home screen's region prompt and its tiles for a logged-in user. The test registers
 * itself on the default EventBus so onAreaChange counts each AreaChangeEvent. It unregisters in
 * finally, so a failed assertion leaves no subscriber behind. pick reads the region dialog that is
 * showing, taps the row whose text matches and checks that the dialog closes. Once a region is
 * stored the prompt is not shown again; clearing the stored id brings it back.
 */
package com.garbenor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.garbenor.activity.dayword.DayWordActivity;
import com.garbenor.activity.dayword.DayWordInfoActivity;
import com.garbenor.activity.dayword.PracticeTestBase;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.eventbus.AreaChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.ListViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends PracticeTestBase {
    /**
     * Counts area-change events while the test is registered; each pick adds one.
     */
    private int areaChanges;

    @Subscribe
    public void onAreaChange(AreaChangeEvent event) {
        areaChanges++;
    }

    /** J60: the first visit asks for the region and stores it; the tiles open their screens. */
    @Test
    public void choosesRegionThenTilesOpenTheirScreens() {
        login("13800000001", "123456");
        // Registered after login and before the screen opens, so the first pick is counted.
        EventBus.getDefault().register(this);
        try {
            HomeActivity home = open(HomeActivity.class);
            pick("广东");
            assertEquals("1001", SpUtil.getAreaId());
            assertEquals(1, areaChanges);
            open(HomeActivity.class);
            assertFalse("asked again", ShadowDialog.getLatestDialog().isShowing());
            // An empty area id makes the next home screen ask again, which the second count of 2
            // confirms.
            SpUtil.setAreaId("");
            open(HomeActivity.class);
            pick("上海");
            assertEquals("1002", SpUtil.getAreaId());
            assertEquals(2, areaChanges);

            click(home, R.id.tvDayWord);
            // Each tile starts its screen with a type extra that differs per tile, and the
            // wrong-questions tile only toasts.
            assertEquals("1", awaitStarted(home, DayWordActivity.class).getStringExtra("type"));
            click(home, R.id.tvSentenceEvaluation);
            assertEquals("2", awaitStarted(home, DayWordActivity.class).getStringExtra("type"));
            click(home, R.id.tvNewWords);
            assertEquals("3", awaitStarted(home, DayWordInfoActivity.class).getStringExtra("type"));
            click(home, R.id.tvSpecialTraining);
            assertEquals("special_training", awaitStarted(home, TestActivity.class).getStringExtra("type"));
            click(home, R.id.tvWrongQuestions);
            awaitToast("功能暂未开通，敬请期待");
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Taps the region in the dialog that is showing; it can't be cancelled. */
    private void pick(String region) {
        ListViewDialog dialog = (ListViewDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // indexOf gives the region's position in the dialog's data, and that position serves as
        // the view's position and as its id.
        int i = dialog.data.indexOf(region);
        dialog.listView.performItemClick(dialog.listView.getAdapter().getView(i, null, dialog.listView), i, i);
        assertFalse(dialog.isShowing());
    }
}
