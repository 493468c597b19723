package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lc.ltourseller.activity.EditPwdActivity;
import com.lc.ltourseller.activity.ForgetPwdActivity;
import com.lc.ltourseller.activity.LoginActivity;
import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.activity.RegActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;

/**
 * Forgotten password, the register screen and the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.started();

    private static TextView codeButton(Activity a) {
        return (TextView) AppDriver.view(a, "tv_vcode");
    }

    private static void fill(Activity a, String phone, String code, String pwd, String pwd2) {
        AppDriver.type(a, "et_name", phone);
        AppDriver.type(a, "et_vcode", code);
        AppDriver.type(a, "et_pwd", pwd);
        AppDriver.type(a, "et_pwd2", pwd2);
    }

    /** Logs in on a fresh login screen and returns the screen it opened. */
    private static Activity login(String pwd) {
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        AppDriver.type(login, "et_name", "13800000001");
        AppDriver.type(login, "et_pwd", pwd);
        AppDriver.click(login, "btn_login");
        return AppDriver.next();
    }

    @Test
    public void forgotPasswordResetsAndNewPasswordLogsIn() {
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        AppDriver.click(login, "tv_forget");
        Activity forget = AppDriver.next();
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        AppDriver.type(forget, "et_name", "13900000000");
        AppDriver.click(forget, "tv_vcode");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton(forget).isEnabled());
        AppDriver.type(forget, "et_name", "13800000001");
        AppDriver.click(forget, "tv_vcode");
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertFalse(codeButton(forget).isEnabled());
        AppDriver.waitFor(60000);
        assertFalse(codeButton(forget).isEnabled());
        AppDriver.waitFor(1000);
        assertEquals("重新获取", codeButton(forget).getText().toString());
        assertTrue(codeButton(forget).isEnabled());
        fill(forget, "13800000001", server.lastSmsCode("13800000001"), "87654321", "87654321");
        AppDriver.click(forget, "btn_ok");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertNull(login("12345678"));
        assertEquals(MainNavigationActivity.class, login("87654321").getClass());
    }

    @Test
    public void passwordChecksRunInOrderBeforeAnyRequest() {
        Activity forget = AppDriver.launch(ForgetPwdActivity.class);
        String[][] cases = {
                {"", "", "", "", "请输入手机号"},
                {"1380000000", "", "", "", "手机号格式不正确"},
                {"13800000001", "", "1234", "", "请填写完整信息"},
                {"13800000001", "123456", "1234567", "7654321", "密码不能少于8位"},
                {"13800000001", "123456", "12345678", "12345679", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            fill(forget, c[0], c[1], c[2], c[3]);
            AppDriver.click(forget, "btn_ok");
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(forget.isFinishing());
        assertNull(server.lastSmsCode("13800000001"));
    }

    @Test
    public void registerScreenCountsDownAndReadsBothPasswords() {
        RegActivity reg = AppDriver.launch(RegActivity.class);
        AppDriver.type(reg, "et_name", "13900000001");
        AppDriver.click(reg, "tv_vcode");
        assertFalse(codeButton(reg).isEnabled());
        AppDriver.waitFor(61000);
        assertEquals("重新获取", codeButton(reg).getText().toString());
        assertTrue(codeButton(reg).isEnabled());
        AppDriver.type(reg, "et_pwd", "12345678");
        AppDriver.type(reg, "et_pwd2", "12345679");
        AppDriver.click(reg, "btn_reg");
        assertFalse(reg.isFinishing());
        assertNull(AppDriver.next());
    }

    @Test
    public void changePasswordFromHomeTab() {
        MainNavigationActivity main = (MainNavigationActivity) login("12345678");
        AppDriver.click(main, "rl_cpwd");
        Activity edit = AppDriver.next();
        assertEquals(EditPwdActivity.class, edit.getClass());
        assertEquals("修改密码", AppDriver.texts(edit).get(0));
        AppDriver.type(edit, "et_name", "13800000001");
        AppDriver.click(edit, "tv_vcode");
        assertFalse(codeButton(edit).isEnabled());
        fill(edit, "13800000001", server.lastSmsCode("13800000001"), "87654321", "87654321");
        AppDriver.click(edit, "btn_ok");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(MainNavigationActivity.class, login("87654321").getClass());
    }
}
