/*
 * Robolectric tests that drive the bank-card list and its edit screen through AppDriver, with the
 * rule's server answering the requests. tapCard clicks a row in the list and returns the activity
 * that click started. text reads a TextView by its id name. Both tests start from the list screen,
 * so the edit screen they check is the one tapCard opened from that list. The edit test first hits
 * the empty-branch check and then saves, and finally reopens the card to see the stored values.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltourseller.activity.AddBankcardActivity;
import com.lc.ltourseller.activity.BankcardManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;

/**
 * The bound card list and editing the card (bank from the popup, branch typed).
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();

    private static Activity tapCard(Activity list) {
        ((ViewGroup) AppDriver.view(list, "xrv_main")).getChildAt(1).findViewById(R.id.rl_itemroot).performClick();
        AppDriver.settle();
        return AppDriver.next();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppDriver.view(activity, id)).getText().toString();
    }

    @Test
    public void cardListShowsTheCardAndTapOpensItForEditing() {
        Activity list = AppDriver.launch(BankcardManageActivity.class);
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("中国工商银行", "张明", "6222000000131375")));
        Activity edit = tapCard(list);
        assertEquals(AddBankcardActivity.class, edit.getClass());
        assertEquals("修改银行卡", AppDriver.texts(edit).get(0));
        assertEquals("中国工商银行", text(edit, "tv_khbank"));
        assertEquals("道里支行", text(edit, "et_khname"));
    }

    @Test
    public void editSavesBankAndBranchAndRefreshesTheList() {
        Activity list = AppDriver.launch(BankcardManageActivity.class);
        Activity edit = tapCard(list);
        AppDriver.click(edit, "tv_khbank");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView banks = (ListView) popup.getContentView().findViewById(R.id.lv_main);
        // Position 1 in the bank popup must be a different bank from the one already bound, and
        // the label has to update at once on the item click, before btn_ok is pressed.
        banks.performItemClick(banks.getChildAt(1), 1, 1);
        assertEquals("中国建设银行", text(edit, "tv_khbank"));

        // An empty branch is refused with a toast before any save, so the edit screen stays open
        // for the retry below.
        AppDriver.type(edit, "et_khname", "");
        AppDriver.click(edit, "btn_ok");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        AppDriver.type(edit, "et_khname", "南岗支行");
        AppDriver.click(edit, "btn_ok");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The list activity is still the first one launched, so the save must refresh the list in
        // place rather than only on a relaunch.
        assertTrue(AppDriver.texts(list).contains("中国建设银行"));
        // Reopening the same card proves the new bank and branch were stored, not only shown on
        // the edit screen.
        Activity again = tapCard(list);
        assertEquals("中国建设银行", text(again, "tv_khbank"));
        assertEquals("南岗支行", text(again, "et_khname"));
    }
}
