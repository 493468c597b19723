package com.lc.ltourseller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.*;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.*;

import com.lc.ltourseller.activity.*;
import com.lc.ltourseller.dialog.MProgressDialog;
import com.lc.ltourseller.fragment.TestFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import apphost.AppDriver;

/** The screens started by intent and the test tab. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.started();
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPageShowsTitleAndUrlBackWalksHistory() {
        MyWebviewActivity page = AppDriver.launch(MyWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyWebviewActivity.class).putExtra("title", "关于我们").putExtra("url", "http://www.api-host.example/a.html"));
        assertTrue(AppDriver.texts(page).contains("关于我们"));
        ShadowWebView web = shadowOf((WebView) AppDriver.view(page, "wv_main"));
        assertEquals("http://www.api-host.example/a.html", web.getLastLoadedUrl());
        // the page loaded, then a link on it followed
        web.pushEntryToHistory("http://www.api-host.example/a.html");
        web.pushEntryToHistory("http://www.api-host.example/b.html");
        back(page);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    /** A page button calls the bridge; album, crop, upload (progress shown meanwhile). */
    private String pickAndUpload(OneActivity chart, ShadowWebView web, boolean second, int width) {
        JSKit bridge = (JSKit) web.getJavascriptInterface("myjs");
        if (second) bridge.showMsg2(); else bridge.showMsg();
        ShadowActivity shadow = shadowOf(chart);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap cut = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MProgressDialog && progress.isShowing());
        AppDriver.settle();
        assertFalse(progress.isShowing());
        return web.getLastLoadedUrl();
    }

    @Test
    public void chartPageUploadsPickedPictureAndGivesUrlToPageByType() throws Exception {
        OneActivity chart = AppDriver.launch(OneActivity.class);
        WebView wv = (WebView) AppDriver.view(chart, "wv_main");
        ShadowWebView web = shadowOf(wv);
        assertEquals("file:///android_asset/echartsindex.html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(wv, web.getLastLoadedUrl(), null);
        TextView loading = (TextView) AppDriver.view(chart, "tv_loading");
        String seen = "|";
        for (int ms = 0; ms < 1200; ms += 50, AppDriver.waitFor(50)) {
            seen += seen.endsWith("|" + loading.getText() + "|") ? "" : loading.getText() + "|";
        }
        assertTrue(seen, seen.startsWith("|加载中|加载中.|加载中..|加载中...|加载中.|"));
        web.getWebViewClient().onPageFinished(wv, web.getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());

        String js = pickAndUpload(chart, web, false, 3);
        assertTrue(js, js.matches("javascript:showMsg\\(\"http:\\\\/\\\\/www.api-host.example\\\\/uploads\\\\/[^\"]+\"\\)"));
        String url = js.substring(js.indexOf('"') + 1, js.lastIndexOf('"')).replace("\\/", "/");
        assertTrue(new URL(url).openStream().read() >= 0);
        js = pickAndUpload(chart, web, true, 5);
        assertTrue(js, js.startsWith("javascript:showMsg2(\"http:\\/\\/www.api-host.example\\/uploads\\/"));

        Uri[][] given = {null};
        web.getWebChromeClient().onShowFileChooser(wv, uris -> given[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowActivity.IntentForResult chooser = shadowOf(chart).getNextStartedActivityForResult();
        Uri file = Uri.parse("content://media/external/file/9");
        shadowOf(chart).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, given[0]);
    }

    @Test
    public void sampleListThreeColumnGridLoadMoreAppendsRefreshReplaces() {
        MyListActivity page = AppDriver.launch(MyListActivity.class);
        ListView list = (ListView) AppDriver.view(page, "xrv_main");
        // 16 items in rows (header and footer aside): three of span 1, then one of span 3
        assertEquals(8, list.getCount() - 2);
        assertEquals(3, ((LinearLayout) list.getAdapter().getView(1, null, list)).getChildCount());
        LinearLayout row = (LinearLayout) list.getAdapter().getView(2, null, list);
        assertEquals(3f, ((LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).weight, 0f);
        list.setSelection(list.getCount() - 2);
        AppDriver.waitFor(100);
        assertEquals(16, list.getCount() - 2);
        // back near the top, a drag down past the top
        list.setSelection(1);
        AppDriver.waitFor(100);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 410, 0));
        AppDriver.settle();
        assertEquals(8, list.getCount() - 2);
    }

    @Test
    public void layoutSampleAsksPermissionsListsWifiHidesEmptyCells() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Shop", "aa:bb:cc:dd:ee:01", "", -50, 2412),
                ShadowScanResult.newInstance("Guest", "aa:bb:cc:dd:ee:02", "", -60, 2437)));
        MyNormalizeViewActivity page = AppDriver.launch(MyNormalizeViewActivity.class);
        // only the one not granted is asked for
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions));
        assertEquals("SSID:Shop\nBSSID:aa:bb:cc:dd:ee:01\nSSID:Guest\nBSSID:aa:bb:cc:dd:ee:02\n",
                ((TextView) AppDriver.view(page, "tv")).getText().toString());
        // the table: seven values a row shown, the two empty cells hidden
        assertEquals(4, Collections.frequency(AppDriver.texts(page), "678"));
        for (String id : new String[]{"tv_t3_8", "tv_t3_9", "tvcjyl_2_9", "tvcjyl_3_10", "tvcjyl_4_10"}) {
            assertEquals(View.GONE, AppDriver.view(page, id).getVisibility());
        }
    }

    @Test
    public void testTabShowsMacAndVersionAndOpensChartAndList() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:00:00:12:34:56");
        shadowOf(wifi).setConnectionInfo(info);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestFragment()).commit();
        AppDriver.settle();
        assertTrue(AppDriver.texts(host).contains("02:00:00:12:34:56\n V1.0.1"));
        AppDriver.click(host, "btn_showcustomdialog");
        assertEquals(OneActivity.class, AppDriver.next().getClass());
        AppDriver.click(host, "btn_showsystemdialog");
        assertEquals(MyListActivity.class, AppDriver.next().getClass());
    }
}
