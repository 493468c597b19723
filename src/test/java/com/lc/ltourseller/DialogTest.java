/*
 * Tests DialogCommandWrapper's dialog factories, ClearDialog, RegDialog, the region parsing in
 * JsonParseUtils and ClassProbe, all on one FragmentActivity built per test instance. command
 * records a name into ran and marks whether the dialog was still showing at that moment, so the
 * expected lists prove the factories dismiss before running a command. press shows a dialog,
 * clicks one button, settles, checks that the dialog closed and returns ran. The list press
 * returns is the same object it clears on the next call, so each result must be compared before
 * pressing again.
 */
package com.lc.ltourseller;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenrilio.helper.sign.ClassProbe;
import com.lc.ltourseller.dialog.ClearDialog;
import com.lc.ltourseller.dialog.RegDialog;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.CityThreeLevelMod;
import com.lc.ltourseller.util.DialogCommandWrapper;
import com.lc.ltourseller.util.JsonParseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import apphost.AppDriver;

/** The dialogs, the region data and the class probe. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private final FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Shared by the command callbacks and the ClearDialog listener; JUnit builds a new test
     * instance per test, so it starts empty each time.
     */
    private final List<String> ran = new ArrayList<>();
    private Dialog dialog;

    private Runnable command(String name) {
        // Reads the dialog field when the command runs, so press must set it first; a " before
        // dismiss" suffix would show the command ran while the dialog was still visible.
        return () -> ran.add(dialog.isShowing() ? name + " before dismiss" : name);
    }

    /** Shows the dialog, presses a button, returns what ran. */
    private List<String> press(Dialog created, int button) {
        dialog = created;
        ran.clear();
        dialog.show();
        ((AlertDialog) dialog).getButton(button).performClick();
        AppDriver.settle();
        // Every button, including one with no command, must close the dialog.
        assertFalse(dialog.isShowing());
        return ran;
    }

    @Test
    public void commandFactoriesDismissThenRunTheButtonsCommand() {
        assertEquals(Arrays.asList("ok"), press(DialogCommandWrapper.createConfirmationDialog(
                screen, "清空?", "确定", "取消", command("ok")), BUTTON_POSITIVE));
        assertEquals(Arrays.asList(), press(DialogCommandWrapper.createConfirmationDialog(
                screen, "清空?", "确定", "取消", command("ok")), BUTTON_NEGATIVE));
        Dialog three = DialogCommandWrapper.createAlertDialog3Btns(screen, "t", "m", "a", "b", "c", command("one"), command("two"));
        // The three-button factory takes two commands: neutral runs nothing, and negative runs the
        // second one, "two".
        assertEquals(Arrays.asList(), press(three, BUTTON_NEUTRAL));
        assertEquals(Arrays.asList("two"), press(three, BUTTON_NEGATIVE));
        // the shortcut's buttons are the app's ok / cancel
        AlertDialog byIds = (AlertDialog) DialogCommandWrapper.createAlertDialog(screen, -1, R.string.app_name, command("ok"));
        assertEquals(Arrays.asList("ok"), press(byIds, BUTTON_POSITIVE));
        // Joins both button labels so that one assertion checks the positive and negative text
        // together.
        assertEquals("确定 取消", byIds.getButton(BUTTON_POSITIVE).getText() + " " + byIds.getButton(BUTTON_NEGATIVE).getText());
    }

    @Test
    public void clearDialogOkRunsListenerCancelOnlyClosesRegDialogShowsTexts() {
        ClearDialog clear = new ClearDialog(screen);
        clear.setOnItemClick(v -> ran.add("ok"));
        clear.show();
        // Cancel only closes the dialog; the ok press below closes it and calls the listener
        // exactly once.
        clear.findViewById(R.id.tv_cancel).performClick();
        assertFalse(clear.isShowing());
        assertTrue(ran.isEmpty());
        clear.show();
        clear.findViewById(R.id.tv_ok).performClick();
        assertFalse(clear.isShowing());
        assertEquals(Arrays.asList("ok"), ran);

        RegDialog reg = new RegDialog(screen);
        // The setters take string resource ids; the ok and cancel strings are reused so the
        // expected text is known.
        reg.setTitlename(R.string.ok);
        reg.setMsg(R.string.cancel);
        reg.show();
        assertEquals("确定", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("取消", ((TextView) reg.findViewById(R.id.tv_msg)).getText().toString());
    }

    private static List<String> names(List<CityMod> cities) {
        List<String> names = new ArrayList<>();
        for (CityMod city : cities) {
            // Each city becomes "id name"; a placeholder with an empty name becomes "0 ", trailing
            // space included.
            names.add(city.id + " " + city.cityname);
        }
        return names;
    }

    @Test
    public void regionDataGivesCitiesAndThreeAlignedLevels() {
        assertEquals(Arrays.asList("110100 北京市", "310100 上海市", "230100 哈尔滨市", "230200 齐齐哈尔市",
                "440100 广州市", "440300 深圳市", "441900 东莞市"), names(JsonParseUtils.parseCityFromAsstes(screen)));
        CityThreeLevelMod levels = JsonParseUtils.parseCityThreeLevelFromAsstes(screen);
        // The three levels are aligned by index: firstLevel index 2 is the province whose cities
        // are secondLevel index 2, and thirdLevel.get(2).get(1) holds the districts of that
        // province's second city.
        assertEquals("230000 黑龙江省", names(levels.firstLevel).get(2));
        assertEquals(Arrays.asList("230100 哈尔滨市", "230200 齐齐哈尔市"), names(levels.secondLevel.get(2)));
        assertEquals(Arrays.asList("230202 龙沙区", "230203 建华区"), names(levels.thirdLevel.get(2).get(1)));
        // a city with no districts gets the "0" placeholder
        assertEquals(Arrays.asList("0 "), names(levels.thirdLevel.get(3).get(2)));
    }

    @Test
    public void classProbeFindsTheSignatureTag() {
        assertTrue(ClassProbe.isClassAvailable());
    }
}
