/*
 * Tests LoginActivity's form against the server rule, which is started fresh for each test. setUp
 * launches a new login screen before each test. login types into et_name and et_pwd and then
 * clicks btn_login. A good login stores the user id and jms id in BasePreferences, writes the jms
 * id as the alias in the alias preferences file, and opens the main screen.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lc.ltourseller.activity.LoginActivity;
import com.lc.ltourseller.activity.MainNavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;

/**
 * Login against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.started();
    private LoginActivity login;

    @Before
    public void setUp() {
        login = AppDriver.launch(LoginActivity.class);
    }

    private void login(String account, String pwd) {
        AppDriver.type(login, "et_name", account);
        AppDriver.type(login, "et_pwd", pwd);
        AppDriver.click(login, "btn_login");
    }

    @Test
    public void goodAccountStoresIdsSetsAliasAndOpensMain() {
        login("13800000001", "12345678");
        assertEquals("1", BaseApplication.BasePreferences.getUserId());
        assertEquals("1001", BaseApplication.BasePreferences.getJmsId());
        // The alias is the jms id 1001, not the user id 1.
        assertEquals("1001", RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(login.isFinishing());
        assertEquals(MainNavigationActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login("13800000001", "12345679");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The user id stays "-1", the value used when no user is stored.
        assertEquals("-1", BaseApplication.BasePreferences.getUserId());
    }

    @Test
    public void emptyOrShortPasswordRefusedBeforeAnyRequest() {
        login("13800000001", "");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // "1234567" has 7 characters, one under the minimum of 8, so it passes the empty check and
        // fails the length rule.
        login("13800000001", "1234567");
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        // every request shows the progress dialog while it runs
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing started and no dialog shown means neither attempt reached the server.
        assertNull(AppDriver.next());
    }
}
