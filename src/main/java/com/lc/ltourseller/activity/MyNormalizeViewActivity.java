/*
 * Builds a layout sample screen that requests runtime permissions, prepares a popup window, lists
 * nearby Wi-Fi networks and fills four rows of text cells. onCreate runs these steps in order,
 * writing the scan results into one text view and filling the cells through initYC and fillYcData,
 * which hides a cell when its entry is empty and shows it otherwise. Button clicks arrive through
 * onButtonClick, which handles no ids.
 */
package com.lc.ltourseller.activity;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.UtilPermission;

import java.util.Arrays;
import java.util.List;

/**
 * 结构规范布局
 */
public class MyNormalizeViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_normalize, R.string.normalize);
        // Location permissions are what let getScanResults return networks on newer Android
        // versions; the request below runs only on API 23 and above, where runtime permissions
        // exist.
        String[] permission = {
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //android6.0 以上检查权限
            UtilPermission.Permission(this, permission);

        initPopWindow(R.layout.pw_selectbz);

        TextView textView = (TextView) findViewById(R.id.tv);
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        // getScanResults hands back the results of the last scan the system performed, as this
        // code starts no scan itself. Each result adds two lines, SSID then BSSID, to the text
        // view and is also logged.
        List<ScanResult> wifiList = wm.getScanResults();
        Log.e(TAG, "wifiList.size()", wifiList.size());
        for (int i = 0; i < wifiList.size(); i++) {
            ScanResult result = wifiList.get(i);
            textView.append("SSID:" + result.SSID + "\n");
            textView.append("BSSID:" + result.BSSID + "\n");
            Log.d("dada", "bssid=" + result.BSSID + " ssid:" + result.SSID);

        }

        initYC();


    }

    @Override
    public void onButtonClick(View v) {
        // The switch has no case labels, so every button click is ignored.
        switch (v.getId()) {
        }
    }


    /**
     * 初始化页面元素
     */
    private void initYC() {
        // Looks up 36 text views: nine cells t3_1 to t3_9, and nine each in rows 2, 3 and 4
        // numbered 2 to 10; each group of nine is passed to fillYcData in index order.
        TextView tvt1 = (TextView) findViewById(R.id.tv_t3_1);
        TextView tvt2 = (TextView) findViewById(R.id.tv_t3_2);
        TextView tvt3 = (TextView) findViewById(R.id.tv_t3_3);
        TextView tvt4 = (TextView) findViewById(R.id.tv_t3_4);
        TextView tvt5 = (TextView) findViewById(R.id.tv_t3_5);
        TextView tvt6 = (TextView) findViewById(R.id.tv_t3_6);
        TextView tvt7 = (TextView) findViewById(R.id.tv_t3_7);
        TextView tvt8 = (TextView) findViewById(R.id.tv_t3_8);
        TextView tvt9 = (TextView) findViewById(R.id.tv_t3_9);
        TextView tv22 = (TextView) findViewById(R.id.tvcjyl_2_2);
        TextView tv23 = (TextView) findViewById(R.id.tvcjyl_2_3);
        TextView tv24 = (TextView) findViewById(R.id.tvcjyl_2_4);
        TextView tv25 = (TextView) findViewById(R.id.tvcjyl_2_5);
        TextView tv26 = (TextView) findViewById(R.id.tvcjyl_2_6);
        TextView tv27 = (TextView) findViewById(R.id.tvcjyl_2_7);
        TextView tv28 = (TextView) findViewById(R.id.tvcjyl_2_8);
        TextView tv29 = (TextView) findViewById(R.id.tvcjyl_2_9);
        TextView tv210 = (TextView) findViewById(R.id.tvcjyl_2_10);
        TextView tv32 = (TextView) findViewById(R.id.tvcjyl_3_2);
        TextView tv33 = (TextView) findViewById(R.id.tvcjyl_3_3);
        TextView tv34 = (TextView) findViewById(R.id.tvcjyl_3_4);
        TextView tv35 = (TextView) findViewById(R.id.tvcjyl_3_5);
        TextView tv36 = (TextView) findViewById(R.id.tvcjyl_3_6);
        TextView tv37 = (TextView) findViewById(R.id.tvcjyl_3_7);
        TextView tv38 = (TextView) findViewById(R.id.tvcjyl_3_8);
        TextView tv39 = (TextView) findViewById(R.id.tvcjyl_3_9);
        TextView tv310 = (TextView) findViewById(R.id.tvcjyl_3_10);
        TextView tv42 = (TextView) findViewById(R.id.tvcjyl_4_2);
        TextView tv43 = (TextView) findViewById(R.id.tvcjyl_4_3);
        TextView tv44 = (TextView) findViewById(R.id.tvcjyl_4_4);
        TextView tv45 = (TextView) findViewById(R.id.tvcjyl_4_5);
        TextView tv46 = (TextView) findViewById(R.id.tvcjyl_4_6);
        TextView tv47 = (TextView) findViewById(R.id.tvcjyl_4_7);
        TextView tv48 = (TextView) findViewById(R.id.tvcjyl_4_8);
        TextView tv49 = (TextView) findViewById(R.id.tvcjyl_4_9);
        TextView tv410 = (TextView) findViewById(R.id.tvcjyl_4_10);

        // Each list has nine entries to match the nine views per row; the last two are empty, so
        // the eighth and ninth cells of every row are hidden, e.g. tvt1 shows "123" and tvt8 is
        // set to GONE.
        List<String> tlist = Arrays.asList("123", "456", "789", "012", "234", "567", "678", "", "");
        List<String> ylist2 = Arrays.asList("123", "456", "789", "012", "234", "567", "678", "", "");
        List<String> ylist3 = Arrays.asList("123", "456", "789", "012", "234", "567", "678", "", "");
        List<String> ylist4 = Arrays.asList("123", "456", "789", "012", "234", "567", "678", "", "");
        //填充数据
        fillYcData(tlist, tvt1, tvt2, tvt3, tvt4, tvt5, tvt6, tvt7, tvt8, tvt9);
        fillYcData(ylist2, tv22, tv23, tv24, tv25, tv26, tv27, tv28, tv29, tv210);
        fillYcData(ylist3, tv32, tv33, tv34, tv35, tv36, tv37, tv38, tv39, tv310);
        fillYcData(ylist4, tv42, tv43, tv44, tv45, tv46, tv47, tv48, tv49, tv410);

    }

    /**
     * 填充数据
     *
     * @param tv        文字
     * @param arrayList 数据集合
     */
    private void fillYcData(List<String> arrayList, TextView... tv) {
        try {
            // An empty list leaves every view untouched rather than hiding them.
            if (!arrayList.isEmpty()) {
                // Loops over the views, not the list, so the list needs at least as many entries
                // as views; a shorter list throws IndexOutOfBoundsException at the first missing
                // index, which the catch only prints, leaving earlier views updated and the rest
                // as they were. A null entry ends the loop the same way.
                for (int i = 0; i < tv.length; i++) {
                    String content = arrayList.get(i);
                    if (content.isEmpty()) {
                        tv[i].setVisibility(View.GONE);
                    } else {
                        // Visibility is set back to VISIBLE explicitly so a cell hidden by an
                        // earlier call reappears when refilled with text.
                        tv[i].setVisibility(View.VISIBLE);
                        tv[i].setText(arrayList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
