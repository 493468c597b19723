/*
 * Robolectric tests of the account screens, driven through AppDriver against the local API server
 * of ApiServerRule and logged in as client 1001. The helpers click grid cells, type key by key,
 * count list rows and pick dates. Each test starts from a fresh server state, so the balance and
 * record counts asserted hold within each test.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ltourseller.activity.AccountWithdrawcashActivity;
import com.lc.ltourseller.activity.BankcardManageActivity;
import com.lc.ltourseller.activity.FundDetailActivity;
import com.lc.ltourseller.activity.MyAccountActivity;
import com.lc.ltourseller.activity.WithdrawDetailActivity;
import com.lc.ltourseller.activity.WithdrawcashSecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import apphost.AppDriver;

/** My account, withdraw, records and fund details, as client 1001 (balance 34234.00). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new server for each test, so a withdrawal in one test never lowers the balance another
     * test sees.
     */
    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();

    private static Activity cell(Activity account, int position) {
        GridView grid = (GridView) AppDriver.view(account, "gv_home");
        // Passes the child at the same index, which is the cell at that position only while the
        // grid shows from its first cell; next() returns the screen that the click started.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return AppDriver.next();
    }

    /** Types key by key, through the field's filters. */
    private static String keys(Activity activity, String id, String keys) {
        EditText field = (EditText) AppDriver.view(activity, id);
        // Cleared first, so the field holds only the text typed here.
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    private static String text(Activity a, String id) {
        return ((TextView) AppDriver.view(a, id)).getText().toString();
    }

    private static int rows(Activity activity) {
        return ((ListView) AppDriver.view(activity, "xrv_main")).getCount() - 2; // header and footer
    }

    /** Scrolls the last row into view, where the list asks for the next page. */
    private static void scrollToEnd(Activity activity) {
        ListView list = (ListView) AppDriver.view(activity, "xrv_main");
        // Index count - 2 is the last record row, since the footer is at count - 1; the 100 ms
        // wait lets the page request come back.
        list.setSelection(list.getCount() - 2);
        AppDriver.waitFor(100);
    }

    private static Activity open(Class<? extends Activity> cls, int type) {
        // type picks which list the screen shows, as the title checks below prove.
        return AppDriver.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type));
    }

    private static void pickDate(Activity activity, String id, Calendar date) {
        AppDriver.click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Confirming calls the screen's date listener; settle lets any reload it starts finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void myAccountShowsBalanceAndOpensItsCells() {
        Activity account = AppDriver.launch(MyAccountActivity.class);
        assertEquals("¥ 34234.00", text(account, "tv_accye"));
        String[] titles = {"账户提现", "资金明细", "加盟商推荐明细", "三级分销明细", "银行卡管理"};
        for (int i = 0; i < titles.length; i++) {
            // Cells are checked in grid order, and each opens a screen whose first text is the
            // title listed.
            assertEquals(titles[i], AppDriver.texts(cell(account, i)).get(0));
        }
    }

    @Test
    public void withdrawToPickedCardClosesBothScreensAndLowersBalance() {
        // Built through a controller so the screen can be paused and resumed later, which reloads
        // its balance.
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        AppDriver.settle();
        Activity withdraw = cell(controller.get(), 0);
        assertTrue(AppDriver.texts(withdraw).containsAll(java.util.Arrays.asList("6222000000131375", "34234.00", "12600.00")));

        AppDriver.click(withdraw, "ll_bankcard");
        // In the card list, child 1 is the first card and child 0 the header; picking the card
        // must finish the list.
        Activity cards = AppDriver.next();
        ((ViewGroup) AppDriver.view(cards, "xrv_main")).getChildAt(1).findViewById(R.id.rl_itemroot).performClick();
        assertTrue(cards.isFinishing());

        keys(withdraw, "et_txje", "234");
        AppDriver.click(withdraw, "btn_next");
        Activity done = AppDriver.next();
        assertEquals(WithdrawcashSecondActivity.class, done.getClass());
        AppDriver.click(done, "btn_ok");
        assertTrue(done.isFinishing() && withdraw.isFinishing());

        // Resuming reloads the balance: 34234.00 - 234 = 34000.00.
        controller.pause().resume();
        AppDriver.settle();
        assertEquals("¥ 34000.00", text(controller.get(), "tv_accye"));
        // The withdrawal appears as -234.00 in the withdraw records.
        assertTrue(AppDriver.texts(AppDriver.launch(WithdrawDetailActivity.class)).contains("-234.00"));
    }

    @Test
    public void withdrawAmountFilterAndChecks() throws Exception {
        Activity withdraw = AppDriver.launch(AccountWithdrawcashActivity.class);
        // The filter works key by key: a leading point gets a 0 before it, and a third decimal, a
        // second point and an eleventh character are refused.
        assertEquals("0.", keys(withdraw, "et_txje", "."));
        assertEquals("12.34", keys(withdraw, "et_txje", "12.345"));
        assertEquals("1.2", keys(withdraw, "et_txje", "1.2."));
        assertEquals("1234567890", keys(withdraw, "et_txje", "12345678901"));

        // Each amount is paired with the toast it must raise: empty, zero, and one cent over the
        // balance of 34234.00.
        String[][] refused = {{"", "请填写完整信息"}, {"0.00", "提现金额不能为0"}, {"34234.01", "提现金额不能大于可提现金额"}};
        for (String[] amount : refused) {
            keys(withdraw, "et_txje", amount[0]);
            AppDriver.click(withdraw, "btn_next");
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts opened a screen.
        assertNull(AppDriver.next());

        // Offline, the balance never loads, so even 1 is refused as more than can be withdrawn.
        server.offline();
        Activity unloaded = AppDriver.launch(AccountWithdrawcashActivity.class);
        keys(unloaded, "et_txje", "1");
        AppDriver.click(unloaded, "btn_next");
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
    }

    private static void assertOpensOnLastYear(Class<? extends Activity> cls, int type, String title) {
        Activity screen = open(cls, type);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis());
        assertEquals(title, AppDriver.texts(screen).get(0));
        assertEquals(today, text(screen, "tv_date_to"));
        // The from date is today with the year lowered by one and the rest of the string kept.
        assertEquals((Integer.parseInt(today.substring(0, 4)) - 1) + today.substring(4), text(screen, "tv_date_from"));
        // The first page holds 10 rows; the title labels any failure.
        assertEquals(title, 10, rows(screen));
    }

    @Test
    public void recordListsOpenOnLastYear() {
        assertOpensOnLastYear(WithdrawDetailActivity.class, 1, "提现明细");
        assertOpensOnLastYear(WithdrawDetailActivity.class, 2, "加盟商推荐明细");
        assertOpensOnLastYear(WithdrawDetailActivity.class, 3, "三级分销明细");
    }

    @Test
    public void fundListsOpenOnLastYear() {
        assertOpensOnLastYear(FundDetailActivity.class, 1, "资金明细");
        assertOpensOnLastYear(FundDetailActivity.class, 2, "专营津贴明细");
        assertOpensOnLastYear(FundDetailActivity.class, 3, "职务津贴明细");
        assertOpensOnLastYear(FundDetailActivity.class, 4, "福利津贴明细");
    }

    @Test
    public void fromDateAfterToDateIsRefusedAndNewToDateFilters() {
        Activity records = open(WithdrawDetailActivity.class, 1);
        String from = text(records, "tv_date_from");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        // A from date after the to date is refused with a toast, and the old from date stays.
        pickDate(records, "tv_date_from", later);
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals(from, text(records, "tv_date_from"));

        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -60);
        // A to date 60 days back reloads the list with fewer rows than a full page.
        pickDate(records, "tv_date_to", earlier);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(earlier.getTime()), text(records, "tv_date_to"));
        assertTrue(rows(records) < 10);
    }

    @Test
    public void scrollingLoadsPagesUntilAllLoadedAndAnEmptyRangeClearsTheRows() {
        Activity allowances = open(FundDetailActivity.class, 2);
        // The first scroll loads the last page, giving 12 rows in all, with no toast yet.
        scrollToEnd(allowances);
        assertEquals(12, rows(allowances));
        assertNull(ShadowToast.getTextOfLatestToast());
        // With nothing more to load, the count stays the same and the all-loaded toast shows.
        scrollToEnd(allowances);
        assertEquals(12, rows(allowances));
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The toasts were reset just above, so the toast here comes from this scroll alone.
        AppDriver.scroll(allowances, "xrv_main"); // with the end already shown
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        Calendar beforeAnyRecord = Calendar.getInstance();
        beforeAnyRecord.add(Calendar.DAY_OF_MONTH, -300);
        // A to date 300 days back leaves a range with no records, so the list empties.
        pickDate(allowances, "tv_date_to", beforeAnyRecord);
        assertEquals(0, rows(allowances));
    }
}
