/*
 * Checks the clear-cache dialog of the settings screen against kept test attempts. record creates
 * an attempt as a database row plus a recordings folder with one file, using the timestamp as both
 * the token and the folder's modified time. tokens lists the tokens of the remaining rows. clear
 * opens the dialog, picks a radio button and confirms. The test keeps one attempt eight days old
 * and one a day old, clears the over-a-week option, and then clears everything.
 */
package com.garbenor.activity.setup;

import static org.junit.Assert.assertEquals;

import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.view.ChooseDialog;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import dao.user.LocalLearnRecord;

public class SetupCacheTest extends PersonalTestBase {

    /**
     * One day in milliseconds, 86,400,000; as a long, expressions such as 8 * DAY are computed in
     * long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** A kept test attempt: its database row and its recordings folder, both dated at time. */
    private File record(SetupActivity setup, long time) throws IOException {
        // Using the timestamp as the token gives each attempt its own row and folder, and lets
        // tokens() be compared with the times.
        String token = String.valueOf(time);
        DbUtil.getUserDaoSession().getLocalLearnRecordDao().insert(new LocalLearnRecord(null, "1", "试卷", token, "1", "[]", "", "app", "60"));
        File folder = new File(FileUtil.getLearnRecordPath(setup, token));
        folder.mkdirs();
        new File(folder, "1.mp3").createNewFile();
        // The time is set after the file is created, because adding the file would otherwise move
        // the folder's modified time to now.
        folder.setLastModified(time);
        return folder;
    }

    private String tokens() {
        StringBuilder sb = new StringBuilder();
        for (LocalLearnRecord r : DbUtil.getLocalLearnRecords()) sb.append(r.getTestToken()).append(' ');
        return sb.toString().trim();
    }

    private void clear(SetupActivity setup, int radio) {
        click(setup, R.id.tvClearRecord);
        ChooseDialog dialog = awaitDialog(ChooseDialog.class);
        click(dialog, radio);
        // In this dialog tvLeft is the confirm button; the wanted toast appears only after it.
        click(dialog, R.id.tvLeft);
        awaitToast("清除缓存成功");
    }

    /** J17: 七天以前 removes only the attempts older than a week (rows and files); 全部 removes the rest. */
    @Test
    public void recordingCacheIsCleared() throws IOException {
        SetupActivity setup = follow(personalTab("13800000001"), R.id.ivSetup, SetupActivity.class);
        long now = System.currentTimeMillis();
        File old = record(setup, now - 8 * DAY);
        File recent = record(setup, now - DAY);
        clear(setup, R.id.rBtnOverWeek);
        // With now minus eight days older than a week and now minus one day newer, only the recent
        // token survives; old.exists() is false while recent.exists() is true.
        assertEquals(String.valueOf(now - DAY), tokens());
        assertEquals("false true", old.exists() + " " + recent.exists());
        clear(setup, R.id.rBtnAll);
        assertEquals("", tokens());
        // The all option removes the last row and its folder as well.
        assertEquals(false, recent.exists());
    }
}
