/*
 * Checks the learning-record screen's online and local tabs. Attempts are uploaded through the
 * model the app uses, and a local record is written to the database. The screen is then opened
 * from the test books' link. Rows are read as their texts joined by |, so a title and its
 * formatted time compare in one string. The second test seeds eleven study logs on the server to
 * drive paging with bottom and top pulls, and ends with an invalid session id that sends the user
 * to login.
 */
package com.garbenor.activity.learnrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garbenor.activity.listeningandspeakingtest.ListeningAndSpeakingTestNewActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.SystemUtils;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;

public class LearnRecordActivityTest extends RecordTestBase {

    /** J30: the online tab lists my attempts from the server, newest first; the local tab the database's. */
    @Test
    public void onlineAndLocalRecords() {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        // Tokens are millisecond times and the second is ten minutes later, so its paper B comes
        // first in the newest-first list.
        String first = "1700000000000", second = "1700000600000";
        // Two answers share the first token and count as one attempt, so three uploads give two
        // rows.
        assertEquals("", upload("20001", first, "1002", "4.0", "", "5.0"));
        assertEquals("", upload("20001", first, "2002", "3.0", "", "5.0"));
        assertEquals("", upload("20002", second, "1002", "1.5", "", "2.0"));
        localRecord("20003", "期中听说专项", "1700001200000", "1002", "5.0", "");

        LearnRecordActivity records = records(books);
        await("online records", () -> records.lvOnlineLearnRecord.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, records.srlOnlineLearnRecord.getVisibility());
        assertEquals("Unit1听说模拟B|" + SystemUtils.longToTime(second) + "||", texts(rowView(records.lvOnlineLearnRecord, 0)));
        assertEquals("Unit1听说模拟A|" + SystemUtils.longToTime(first) + "||", texts(rowView(records.lvOnlineLearnRecord, 1)));

        click(records, R.id.rBtnLocalRecord);
        // Switching to the local tab hides the online refresh layout.
        assertEquals(View.GONE, records.srlOnlineLearnRecord.getVisibility());
        assertEquals(1, records.lvLocalLearnRecord.getAdapter().getCount());
        assertEquals("期中听说专项|" + SystemUtils.longToTime("1700001200000") + "||", texts(rowView(records.lvLocalLearnRecord, 0)));
        // Tapping the local row passes the record to the detail screen as a serializable extra.
        rowView(records.lvLocalLearnRecord, 0).performClick();
        assertEquals("期中听说专项", ((dao.user.LocalLearnRecord) awaitStarted(records, LearnRecordInfoActivity.class)
                .getSerializableExtra("localLearnRecord")).getTestName());
    }

    /** J30 branches: pages of ten, 没有更多数据 at the end, the empty local list, an expired session. */
    @Test
    public void pagesAndEmptyLists() {
        ListeningAndSpeakingTestNewActivity books = books("13800000002");
        // This user has no records, so the first load toasts 没有更多数据 and leaves the list empty.
        LearnRecordActivity empty = records(books);
        awaitToast("没有更多数据");
        assertEquals(0, empty.lvOnlineLearnRecord.getAdapter().getCount());
        click(empty, R.id.rBtnLocalRecord);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyViewLocalLearnRecord).getVisibility());

        // The server's numeric id for this login is needed, because the study logs are keyed by
        // user_id.
        int user = server.store.users.values().stream().filter(u -> u.login.equals("13800000002")).findFirst().get().id;
        for (int i = 0; i < 11; i++) {
            JsonObject log = new JsonObject();
            // For i from 0 to 10, each token is a minute later than the last, so the newest is
            // 1700000600000.
            for (String[] kv : new String[][]{{"test_id", "20001"}, {"test_token", String.valueOf(1700000000000L + i * 60000L)},
                    {"qid", "1002"}, {"score", "4"}, {"record", ""}, {"record_type", "1"}}) log.addProperty(kv[0], kv[1]);
            log.addProperty("user_id", user);
            log.addProperty("time", System.currentTimeMillis());
            server.store.studyLogs.add(log);
        }
        LearnRecordActivity records = records(books);
        // Pages hold ten rows: eleven logs give 10 rows, then 11, and a third bottom pull finds
        // nothing more.
        await("first page", () -> records.lvOnlineLearnRecord.getAdapter().getCount() == 10);
        pull(records.srlOnlineLearnRecord, SwipyRefreshLayoutDirection.BOTTOM);
        await("second page", () -> records.lvOnlineLearnRecord.getAdapter().getCount() == 11);
        pull(records.srlOnlineLearnRecord, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据");
        assertEquals(11, records.lvOnlineLearnRecord.getAdapter().getCount());
        pull(records.srlOnlineLearnRecord, SwipyRefreshLayoutDirection.TOP);
        // A top pull reloads from the first page, dropping back to ten rows with the newest first.
        await("refresh", () -> records.lvOnlineLearnRecord.getAdapter().getCount() == 10);
        assertTrue(texts(rowView(records.lvOnlineLearnRecord, 0)).contains(SystemUtils.longToTime("1700000600000")));

        // An unknown sid makes the next page request fail, and the screen answers with a toast and
        // the login screen.
        SpUtil.setSid("expired");
        pull(records.srlOnlineLearnRecord, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("帐号信息失效，请重新登录");
        awaitStarted(records, LoginActivity.class);
    }
}
