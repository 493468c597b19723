/*
 * Static helpers used across the screens: phone checks, date formatting and parsing, a region
 * picker and a date picker that answer through listener callbacks, asset reading, keyboard hiding,
 * the push alias and a share chooser. No method keeps state apart from the fixed alias sequence.
 */
package com.lc.ltourseller.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.ltourseller.R;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.CityThreeLevelMod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * 工具类
 */
public class Utils {
    /**
     * Sequence number of the alias calls; the push client answers each call under it.
     */
    private static final int ALIAS_SEQUENCE = 1;

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String mobile) {
        // matches needs the whole string to fit: "13800000001" passes, while "12800000000" and the
        // 10-digit "1380000000" fail, and null gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Three-level region picker over assets/region.json; the district may be the "0" placeholder.
     */
    public static OptionsPickerView<CityMod> getCityThreelevelPicker(Context context, final OnCityThreeLevelPickerSelectListener listener) {
        final CityThreeLevelMod mod = JsonParseUtils.parseCityThreeLevelFromAsstes(context);
        OptionsPickerView<CityMod> picker = new OptionsPickerView<>(context);
        picker.setTitle("选择地区");
        // The three lists are indexed alike: secondLevel.get(i) holds the cities of province i,
        // and thirdLevel.get(i).get(j) holds the districts of that city.
        picker.setPicker(mod.firstLevel, mod.secondLevel, mod.thirdLevel, true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Each index picks from the list under the indexes before it, so options 0, 0, 0
                // hand on the first province, its first city and that city's first district.
                listener.onCitySelect(mod.firstLevel.get(options1), mod.secondLevel.get(options1).get(option2),
                        mod.thirdLevel.get(options1).get(option2).get(options3));
            }
        });
        return picker;
    }

    /**
     * Now, in the form of the pushed messages' times, e.g. "2018年2月13日 15:41".
     */
    public static String getCurrentDateTime() {
        // Month and day are not padded, while the hour is on the 24-hour clock and padded, so nine
        // in the morning shows as 09.
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(System.currentTimeMillis());
    }

    /**
     * A "yyyy-MM-dd" date in milliseconds; 0 when it does not parse.
     */
    public static long str2longTime(String date) {
        try {
            // Parsed as local midnight; a null or badly formed date throws, and the catch turns
            // that into 0.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Picks a date; type 1 hands it on as "yyyy-MM-dd".
     */
    public static void showDatePicker(Context context, int type, final OnDatePickerSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so month 0 and day 5 end the string in "-01-05";
                // %02d pads both.
                listener.onDateSelect(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static String getStringFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 only once all are read; any failure gives an empty
            // string.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setJPushAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
    }

    public static void removeJPushAlias(Context context, String alias) {
        JPushInterface.deleteAlias(context, ALIAS_SEQUENCE);
    }

    public static void showShareAction(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        // The shared text is the app name; the chooser titled 分享 lets the user pick the target.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
