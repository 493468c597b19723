/*
 * Robolectric tests of the recommend-franchisee form, the station list it opens and the station
 * application, driven through AppDriver as the logged-in user of ApiServerRule. The helpers read
 * the latest toast, reach list rows by scrolling, pick popup options and confirm the region picker
 * at its first entries. Each submitted form is then looked up in the approval log.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ltourseller.activity.MyWebviewActivity;
import com.lc.ltourseller.activity.ShenpiLogActivity;
import com.lc.ltourseller.activity.TuijianJmsActivity;
import com.lc.ltourseller.activity.YizhanApplyActivity;
import com.lc.ltourseller.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;

/**
 * Recommend a franchisee (with the station pick) and apply for a station.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * A fresh server and login for each test, so numbers such as 100300 and 300300 are free again.
     */
    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list row at position pos (0: the pull header), scrolled into view. */
    static ViewGroup row(Activity activity, int pos) {
        ListView list = (ListView) AppDriver.view(activity, "xrv_main");
        list.smoothScrollToPosition(pos);
        AppDriver.waitFor(1000);
        // The list holds views only for visible rows, so the child index is pos minus the first
        // visible position: pos 12 with position 5 shown first is child 7.
        return list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.rl_itemroot);
    }

    /** The texts of that row: name or number, area or number, time, state. */
    static List<String> rowTexts(Activity activity, int pos) {
        ViewGroup row = row(activity, pos);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every child of the row must be a TextView, or the cast throws.
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static void clickRow(Activity activity, int pos) {
        row(activity, pos).performClick();
        AppDriver.settle();
    }

    /** Scrolls the list to its top, then to its end, where it asks for the next page. */
    static int scrollToEnd(Activity activity) {
        ListView list = (ListView) AppDriver.view(activity, "xrv_main");
        list.smoothScrollToPosition(0);
        AppDriver.waitFor(1000);
        list.smoothScrollToPosition(list.getCount() - 1);
        AppDriver.waitFor(1000);
        // The count minus the header and footer: a count of 12 means 10 records.
        return list.getCount() - 2;
    }

    /** Picks the option at pos in the popup the form opened. */
    static void popup(int pos) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_main);
        // Clicked by position alone, with no view and an id of 0.
        list.performItemClick(null, pos, 0);
        AppDriver.settle();
    }

    /** Confirms the region picker as it opens (first province, city and district). */
    static void confirmRegion() {
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first view showing 确定 is taken as the confirm button.
        ok.get(0).performClick();
        AppDriver.settle();
    }

    static String text(Activity activity, String id) {
        return ((TextView) AppDriver.view(activity, id)).getText().toString();
    }

    private static void fill(Activity a, String... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            // Arguments come in id and text pairs; an odd count throws on the last id.
            AppDriver.type(a, idText[i], idText[i + 1]);
        }
    }

    /** The recommend form, its typed fields filled in. */
    private static TuijianJmsActivity form(String pwd, String idCard) {
        TuijianJmsActivity form = AppDriver.launch(TuijianJmsActivity.class);
        fill(form, "et_jmsnum", "100300", "et_pwd", pwd, "et_tjrnum", "100001", "et_glrnum", "100001",
                "et_name", "新加盟", "et_sfzh", idCard, "et_banknum", "6217000000000001",
                "et_cardname", "新加盟", "et_khbank", "道里支行");
        return form;
    }

    @Test
    public void recommendFranchiseeSubmitsTheForm() {
        // A password of 8 characters and an ID number that the form accepts.
        TuijianJmsActivity form = form("12345678", "11010519491231002X");
        AppDriver.click(form, "btn_jy");
        // btn_jy asks the server whether the franchisee number is free.
        assertEquals("该加盟商编号可以使用", toast());
        fill(form, "et_bdphone", "13945660000");
        AppDriver.click(form, "rl_jmlevel");
        // Option 1 is picked in each popup; the detail screen later shows these picks as 区县代理, 女
        // and 中国建设银行.
        popup(1);
        AppDriver.click(form, "rl_sex");
        popup(1);
        AppDriver.click(form, "rl_khbank");
        popup(1);
        AppDriver.click(form, "rl_diqu");
        confirmRegion();
        AppDriver.click(form, "rl_ssyz");
        // Row 2 of the station list, which is the second station.
        clickRow(AppDriver.next(), 2);
        assertEquals("南岗驿站", text(form, "tv_yizhan"));
        AppDriver.click(form, "tv_applyregxy");
        // The agreement link opens a web view screen.
        assertEquals(MyWebviewActivity.class, AppDriver.next().getClass());
        AppDriver.click(form, "btn_tj");
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(form.isFinishing());

        ShenpiLogActivity log = AppDriver.launch(ShenpiLogActivity.class);
        // Row 1, the first entry, opens the detail of the form just submitted.
        clickRow(log, 1);
        List<String> detail = AppDriver.texts(AppDriver.next());
        for (String value : new String[]{"100300", "新加盟", "申请中", "区县代理", "300102", "女", "北京市北京市东城区", "中国建设银行"}) {
            assertTrue(value + " in " + detail, detail.contains(value));
        }
    }

    @Test
    public void recommendChecksInOrder() {
        TuijianJmsActivity form = form("1234567", "110105194912310021");
        fill(form, "et_name", "");
        List<String> toasts = new ArrayList<>();
        // Each step clears only the check that the submit before it failed, so the twelve toasts
        // give the order of the checks. A 10-digit phone passes the empty check but fails the
        // format check, and a lowercase final x is accepted. The agreement starts accepted: the
        // bank step unticks it, and the last step ticks it again.
        Runnable[] steps = {
                () -> fill(form, "et_name", "新加盟"),
                () -> fill(form, "et_pwd", "12345678"),
                () -> { AppDriver.click(form, "rl_jmlevel"); popup(0); },
                () -> { AppDriver.click(form, "rl_ssyz"); clickRow(AppDriver.next(), 1); },
                () -> fill(form, "et_sfzh", "11010519491231002x"),
                () -> fill(form, "et_bdphone", "1394566000"),
                () -> fill(form, "et_bdphone", "13945660000"),
                () -> { AppDriver.click(form, "rl_sex"); popup(0); },
                () -> { AppDriver.click(form, "rl_diqu"); confirmRegion(); },
                () -> { AppDriver.click(form, "rl_khbank"); popup(0); AppDriver.click(form, "ll_agree"); },
                () -> AppDriver.click(form, "ll_agree"),
        };
        for (Runnable step : steps) {
            AppDriver.click(form, "btn_tj");
            toasts.add(toast());
            step.run();
        }
        AppDriver.click(form, "btn_tj");
        toasts.add(toast());
        assertEquals(List.of("请填写完整信息", "密码不能少于8位", "请选择加盟商等级", "请选择所属驿站", "身份证号格式不正确", "请输入手机号",
                "手机号格式不正确", "请选择性别", "请选择地区", "请选择开户银行", "请先阅读并同意申请注册协议", "提交成功，请等待审核"), toasts);
    }

    @Test
    public void stationListPagesAndReturnsThePick() throws Exception {
        TuijianJmsActivity form = AppDriver.launch(TuijianJmsActivity.class);
        AppDriver.click(form, "rl_ssyz");
        Activity list = AppDriver.next();
        // Offline, the page request fails and the list keeps its 10 rows.
        server.offline();
        assertEquals(10, scrollToEnd(list));
        server.online();
        // Back online, the second page brings the total to 12; a further scroll finds no more and
        // shows the all-loaded toast.
        assertEquals(12, scrollToEnd(list));
        assertEquals(12, scrollToEnd(list));
        assertEquals("已全部加载", toast());
        // Row 12 is the last station; picking it finishes the list and fills in the form.
        clickRow(list, 12);
        assertTrue(list.isFinishing());
        assertEquals("让胡路驿站", text(form, "tv_yizhan"));
    }

    @Test
    public void stationApplySubmits() {
        YizhanApplyActivity form = AppDriver.launch(YizhanApplyActivity.class);
        fill(form, "et_jmsnum", "300101");
        AppDriver.click(form, "btn_jy");
        // 300101 is taken, so the form goes on with the free number 300300.
        assertEquals("该驿站编号已存在", toast());
        TextView pwd = (TextView) AppDriver.view(form, "et_pwd");
        // Debug logging is turned on, so any logging of the typed password would show in
        // ShadowLog.
        Log.setDebugOn(true);
        pwd.append("1234");
        pwd.append(" ");
        pwd.append("5678");
        // The field drops the space.
        assertEquals("12345678", pwd.getText().toString());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(entry -> entry.msg.contains("5678")));
        fill(form, "et_jmsnum", "300300");
        AppDriver.click(form, "btn_tj");
        // With only the number and password given, the region check is the one that fails.
        assertEquals("请选择地区", toast());
        AppDriver.click(form, "rl_diqu");
        confirmRegion();
        // The agreement starts accepted, so this click unticks it.
        AppDriver.click(form, "ll_agree");
        AppDriver.click(form, "btn_tj");
        assertEquals("请先阅读并同意申请注册协议", toast());
        AppDriver.click(form, "ll_agree");
        AppDriver.click(form, "btn_tj");
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(form.isFinishing());

        ShenpiLogActivity log = AppDriver.launch(ShenpiLogActivity.class);
        // Station applications are listed under the second tab.
        AppDriver.click(log, "tv_tab2");
        List<String> row = rowTexts(log, 1);
        assertEquals(List.of("300300", "北京市北京市东城区"), row.subList(0, 2));
        // Index 2, the time, is not compared.
        assertEquals("申请中", row.get(3));
    }
}
