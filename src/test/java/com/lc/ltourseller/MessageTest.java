/*
 * Tests the stored push-message list and the push receiver, with rows kept per account uid in
 * BaseDB.jPushMsgTable. store inserts a row directly. push sends a broadcast shaped like the push
 * client's, carrying the app's category, a fixed notification id and fixed alert and message
 * extras. touch dispatches a down, up to four evenly spaced moves and an up, giving either a pull
 * or a press held for ms. The list shows rows for uid 1001, the jms id of the rule's logged-in
 * account.
 */
package com.lc.ltourseller;

import static com.lc.ltourseller.TeamTest.column;
import static com.lc.ltourseller.TeamTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.activity.MsglistActivity;
import com.lc.ltourseller.db.BaseDB;
import com.lc.ltourseller.db.JPushMsgDbEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import apphost.AppDriver;
import cn.jpush.android.api.JPushInterface;

/** The stored push messages and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();

    /** Broadcasts an intent as the push client does: its action, the app's category, its extras. */
    private static void push(String action, String id, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).addCategory("com.lc.ltourseller")
                .putExtra(JPushInterface.EXTRA_MSG_ID, id).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_ALERT, "alert").putExtra(JPushInterface.EXTRA_MESSAGE, "msg")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppDriver.settle();
    }

    private static void store(String uid, String id, String type) {
        JPushMsgDbEntity row = new JPushMsgDbEntity();
        row.uid = uid;
        row.msgid = id;
        row.title = "t" + id;
        row.type = type;
        row.url = "http://www.api-host.example/m" + id;
        BaseDB.jPushMsgTable.insert(row);
    }

    /** A touch on the list at height y: down, then (for a pull) moves and up after ms. */
    private static void touch(View list, float y, float toY, long ms) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // When toY equals y no moves are sent, which makes a stationary press; from 50 to 300 the
        // moves land at 112.5, 175, 237.5 and 300.
        for (int i = 1; i <= 4 && toY != y; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + (toY - y) * i / 4, 0));
        }
        // Waiting ms before the up lets a 1000 ms stationary hold count as a long press.
        AppDriver.waitFor(ms);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        AppDriver.settle();
    }

    @Test
    public void messagesOfAccountNewestFirstPullTapAndLongPressDelete() {
        // This row belongs to uid 1002, so it never appears in account 1001's list.
        store("1002", "a", "1");
        MainNavigationActivity main = AppDriver.launch(MainNavigationActivity.class);
        AppDriver.click(main, "nav_my");
        assertTrue(AppDriver.texts(main).contains("暂无消息"));
        store("1001", "b", "2");
        store("1001", "c", "1");
        View list = shown(main, "xrv_main");
        // Rows stored after the tab opened appear only after a pull from 50 to 300 refreshes the
        // list, newest first, so c comes before b.
        touch(list, 50, 300, 0);
        assertEquals(Arrays.asList("tc", "tb"), column(main, "tv_title"));
        assertTrue(!AppDriver.texts(main).contains("暂无消息"));

        // The first row is "c", so the started activity carries c's url.
        shown(main, "rl_itemroot").performClick();
        AppDriver.settle();
        assertEquals("http://www.api-host.example/mc", AppDriver.next().getIntent().getStringExtra("url"));
        // A 1000 ms hold with no movement starts no activity and opens the confirm dialog whose
        // tv_ok deletes the row.
        touch(list, 10, 10, 1000);
        assertNull(AppDriver.next());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("tb"), column(main, "tv_title"));
        // The delete removes the row from the table too, not only from the list.
        assertEquals(1, BaseDB.jPushMsgTable.queryBy("1001").size());
        assertEquals(Arrays.asList("tb"), column(AppDriver.launch(MsglistActivity.class), "tv_title"));
        // After a recreate the container holds exactly one child, so recreation does not add a
        // second fragment.
        MsglistActivity recreated = Robolectric.buildActivity(MsglistActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) AppDriver.view(recreated, "fragment_container")).getChildCount());
    }

    @Test
    public void notificationStoredAndShownCustomMessageOpensMessagesTab() {
        MainNavigationActivity main = AppDriver.launch(MainNavigationActivity.class);
        AppDriver.click(main, "nav_my");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "n1",
                "{\"title\":\"订单\",\"content\":\"已付款\",\"type\":\"1\",\"url\":\"u\",\"time\":\"2025-03-01 10:00\"}");
        // The title gets a ":" appended, and the content goes into tv_msg.
        assertEquals(Arrays.asList("订单:"), column(main, "tv_title"));
        assertEquals(Arrays.asList("已付款"), column(main, "tv_msg"));
        assertEquals("n1", BaseDB.jPushMsgTable.queryBy("1001").get(0).msgid);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "n2", null);
        // With no extra JSON the text falls back to the alert extra, and the newer message is
        // listed first.
        assertEquals(Arrays.asList("alert", "已付款"), column(main, "tv_msg"));

        AppDriver.click(main, "nav_home");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "m1", "{\"k\":\"v\"}");
        // A custom message received while on the home tab switches to the messages tab.
        assertEquals("消息", AppDriver.texts(main).get(0));
    }

    @Test
    public void openedNotificationRoutesByAppState() {
        ActivityController<MainNavigationActivity> app = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        AppDriver.settle();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "o1", "{}");
        // With main in the foreground, opening a notification switches tabs and starts no
        // activity.
        assertEquals("消息", AppDriver.texts(app.get()).get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        app.pause();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "o2", "{}");
        // With main paused, MsglistActivity is started and receives the message id extra.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsglistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("o2", list.getStringExtra(JPushInterface.EXTRA_MSG_ID));

        app.stop().destroy();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "o3", "{}");
        // With main destroyed, a new main screen starts on the messages tab.
        assertEquals("消息", AppDriver.texts(AppDriver.next()).get(0));

        BaseApplication.BasePreferences.putJmsId("-1");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "o4", "{}");
        // With the jms id set to "-1", opening a notification starts nothing.
        assertNull(AppDriver.next());
    }
}
