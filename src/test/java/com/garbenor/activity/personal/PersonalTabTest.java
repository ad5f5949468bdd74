/*
 * Checks the personal (third) tab: its summary of name, area and grade, how that summary follows
 * an edit made on the profile screen opened from the avatar, and that tiles for features not yet
 * open only toast. text reads a TextView of the tab. assertNotOpen resets the toast record, clicks
 * a tile, and requires both the "not open" toast and no started activity.
 */
package com.garbenor.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.view.mypickerview.PickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonalTabTest extends PersonalTestBase {

    private static String text(PersonalActivity tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** J10: the tab shows the stored profile and shows the edit made from its head (AreaChangeEvent). */
    @Test
    public void summaryFollowsAProfileEdit() {
        PersonalActivity tab = personalTab("13800000001");
        // The three labels are joined with spaces so that one assertion shows all of them on
        // failure.
        assertEquals("李明 广东广州 初中七年级", text(tab, R.id.tvUser) + " " + text(tab, R.id.tvArea) + " " + text(tab, R.id.tvGrade));
        PersonInfoActivity info = follow(tab, R.id.ivHead, PersonInfoActivity.class);
        type(info, R.id.tvNickName, "李小明");
        click(info, R.id.tvGrade);
        PickerDialog grade = awaitDialog(PickerDialog.class);
        // Only the second grade column changes, to index 1; both the new grade label and the
        // server's grade id checked below follow from that.
        grade.mViewCity.setValue(1);
        click(grade, R.id.tvRight);
        click(info, R.id.tvCommit);
        // The summary is updated by an event after the commit, not at once, so the test polls both
        // labels until they change.
        await("summary", () -> text(tab, R.id.tvUser).equals("李小明") && text(tab, R.id.tvGrade).equals("高中高二"));
        assertEquals("1011", server.store.byLogin("13800000001").grade_id);
    }

    private void assertNotOpen(Activity tab, int tile) {
        // The reset comes first so that a toast from an earlier tile cannot satisfy the check for
        // this one.
        ShadowToast.reset();
        click(tab, tile);
        assertTrue(ShadowToast.showedToast("功能暂未开通，敬请期待"));
        // getNextStartedActivity takes the started intent off the queue, so null means this click
        // started nothing.
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    /** J13: the mall tile and the two first-tab tiles only say that they are not open yet. */
    @Test
    public void closedTilesOnlyToast() {
        MainActivity main = open(MainActivity.class, login("13800000001", "123456"));
        Activity garden = main.localActivityManager.getActivity("learningGardenActivity");
        assertNotOpen(garden, R.id.flDailyLearning);
        assertNotOpen(garden, R.id.flPassThroughEvaluation);
        click(main, R.id.rBtnMy);
        // The personal activity exists in the manager only after rBtnMy has been clicked, which is
        // why the tab is selected before the lookup.
        assertNotOpen(main.localActivityManager.getActivity("personalActivity"), R.id.llMall);
    }
}
