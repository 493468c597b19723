/*
 * Tests MainNavigationActivity: tab switching, the frozen-account return to login, the home tab's
 * profile and current-results screen, logout, and phone binding through EditPwdActivity. main
 * stores user id 1 and jms id 1001, then launches with an "index" extra that picks the starting
 * tab. shows looks up a fragment by its class-name tag. assertTab checks the title, plus the
 * colour and icon of every tab. Each test gets a freshly started server rule and reads the screen
 * through AppDriver.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.activity.CurrentAchievementActivity;
import com.lc.ltourseller.activity.EditPwdActivity;
import com.lc.ltourseller.activity.LoginActivity;
import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.fragment.FourFragment;
import com.lc.ltourseller.fragment.HomeFragment;
import com.lc.ltourseller.fragment.ThreeFragment;
import com.lc.ltourseller.fragment.TwoFragment;
import com.lc.ltourseller.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen, its home tab, current results and the phone binding.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.started();

    private static MainNavigationActivity main(int index) {
        BaseApplication.BasePreferences.putUserId("1");
        BaseApplication.BasePreferences.putJmsId("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity.class);
        return AppDriver.launch(MainNavigationActivity.class, intent.putExtra("index", index));
    }

    private static boolean shows(MainNavigationActivity main, Class<?> fragment) {
        // Fragments are tagged with their class name; a fragment that was never added makes this
        // throw instead of returning false.
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).isVisible();
    }

    private static List<String> texts(Activity activity, String... ids) {
        List<String> texts = new ArrayList<>();
        for (String id : ids) {
            texts.add(((TextView) AppDriver.view(activity, id)).getText().toString());
        }
        return texts;
    }

    /** Title, text colour and icon of each tab after it is chosen (the others stay off). */
    private static void assertTab(MainNavigationActivity main, int tab) {
        // The three arrays are parallel by tab position 0 to 3, so on[i] and off[i] are tab i's
        // two icons.
        String[] ids = {"nav_home", "nav_tjfa", "nav_my", "nav_more"};
        int[] on = {R.mipmap.home_c, R.mipmap.group_c, R.mipmap.notice, R.mipmap.account_c};
        int[] off = {R.mipmap.home, R.mipmap.group, R.mipmap.notice_nc, R.mipmap.account_nc};
        // The first text on screen is the title, which changes with the chosen tab.
        assertEquals(new String[]{"首页", "团队", "消息", "更多"}[tab], AppDriver.texts(main).get(0));
        for (int i = 0; i < 4; i++) {
            ViewGroup nav = (ViewGroup) AppDriver.view(main, ids[i]);
            int colour = main.getResources().getColor(i == tab ? R.color.tabon : R.color.taboff);
            // Child 1 of each nav group is the label and child 0 the icon; only the chosen tab
            // gets the tabon colour.
            assertEquals(colour, ((TextView) nav.getChildAt(1)).getCurrentTextColor());
            Drawable icon = ((ImageView) nav.getChildAt(0)).getDrawable();
            // getCreatedFromResId names the mipmap the icon drawable was built from, telling the
            // on and off icons apart.
            assertEquals(i == tab ? on[i] : off[i], shadowOf(icon).getCreatedFromResId());
        }
    }

    @Test
    public void tabsFollowIndexClicksAndMessageBroadcast() {
        MainNavigationActivity main = main(1);
        assertTab(main, 1);
        assertTrue(shows(main, TwoFragment.class));
        // The message-received broadcast moves the screen from tab 1 to tab 2 and shows
        // ThreeFragment.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainNavigationActivity.MESSAGE_RECEIVED_ACTION));
        AppDriver.settle();
        assertTab(main, 2);
        assertTrue(shows(main, ThreeFragment.class));
        AppDriver.click(main, "nav_more");
        assertTab(main, 3);
        assertTrue(shows(main, FourFragment.class));
        AppDriver.click(main, "nav_home");
        assertTab(main, 0);
        assertTrue(shows(main, HomeFragment.class));
    }

    @Test
    public void frozenAccountLoginReturnsToLogin() {
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        AppDriver.type(login, "et_name", "13800000002");
        AppDriver.type(login, "et_pwd", "12345678");
        AppDriver.click(login, "btn_login");
        // Account 13800000002 logs in and main opens, but main then shows the frozen toast,
        // finishes and starts login again.
        Activity main = AppDriver.next();
        assertEquals(MainNavigationActivity.class, main.getClass());
        assertEquals("账号已被冻结，请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void homeTabShowsProfileAndOpensCurrentResults() {
        MainNavigationActivity main = main(0);
        assertEquals(Arrays.asList("张明", "100001", "市域代理", "大区总监", "道里驿站", "2025-02-04 09:30:00", "2025-02-11 14:00:00", "13800000001"),
                texts(main, "tv_name", "tv_agentnum", "tv_dengji", "tv_zhiji", "tv_ssyz", "tv_applytime", "tv_ktime", "tv_lxphone"));
        // The agent number shown in tv_agentnum is also saved as the jms number.
        assertEquals("100001", BaseApplication.BasePreferences.getJmsNum());
        ImageView qrCode = (ImageView) AppDriver.view(main, "iv_top");
        // Polls at most 50 times at 100 ms, so up to 5000 ms, until the zhanwei6 placeholder is
        // replaced.
        for (int i = 0; i < 50 && shadowOf(qrCode.getDrawable()).getCreatedFromResId() == R.mipmap.zhanwei6; i++) {
            AppDriver.waitFor(100); // the image arrives on the loader's own thread
        }
        assertNotEquals(R.mipmap.zhanwei6, shadowOf(qrCode.getDrawable()).getCreatedFromResId());
        AppDriver.click(main, "rl_dqyj");
        Activity results = AppDriver.next();
        assertEquals(CurrentAchievementActivity.class, results.getClass());
        // The counts carry the "人" suffix, while the amounts are plain decimals with two places.
        assertEquals(Arrays.asList("170036.19", "118036.19", "8人", "613449.48", "397249.48", "29人"),
                texts(results, "tv_zsyj", "tv_travelyj", "tv_travelrc", "tv_tzsyj", "tv_ttravelyj", "tv_ttravelrc"));
    }

    @Test
    public void logoutRemovesAliasAndIds() {
        MainNavigationActivity main = main(0);
        Context app = RuntimeEnvironment.getApplication();
        // The alias is set first, so the null below shows that logout cleared it.
        Utils.setJPushAlias(app, "1001");
        AppDriver.click(main, "rl_logout");
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals("-1", BaseApplication.BasePreferences.getUserId());
        assertEquals("-1", BaseApplication.BasePreferences.getJmsId());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void bindPhoneReachesHomeTab() throws Exception {
        server.offline(); // the profile does not load, and with no network no freeze check is made
        // A null active network info means no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainNavigationActivity main = main(0);
        // The server is back online before binding, so the SMS and bind requests succeed.
        server.online();
        AppDriver.click(main, "rl_lxphone");
        Activity bind = AppDriver.next();
        assertEquals(EditPwdActivity.class, bind.getClass());
        assertEquals("绑定手机号", AppDriver.texts(bind).get(0));
        // In bind-phone mode neither ll_1 nor ll_2 is shown.
        assertFalse(AppDriver.view(bind, "ll_1").isShown() || AppDriver.view(bind, "ll_2").isShown());
        AppDriver.type(bind, "et_name", "13900000009");
        AppDriver.click(bind, "tv_vcode");
        // The code is taken from the server's record of the last SMS sent to this number, which
        // the tv_vcode click requested.
        AppDriver.type(bind, "et_vcode", server.lastSmsCode("13900000009"));
        AppDriver.click(bind, "btn_ok");
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // Main's tv_lxphone shows the new number after the bind screen finishes, without a
        // relaunch.
        assertEquals(Arrays.asList("13900000009"), texts(main, "tv_lxphone"));
    }
}
