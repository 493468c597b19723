/*
 * Hosts the four bottom tabs of the main screen, swapping fragments inside one frame through a
 * navigation manager and recoloring the tab buttons. onCreate registers the four fragment classes,
 * wires the tab views to onClick, picks the start tab from the launching intent, registers a local
 * broadcast receiver and, when online, sends a request whose failure sends the user to the login
 * screen. onClick is the single entry point for tab changes, used by taps, by the start-up
 * selection and by the receiver. The receiver is unregistered in onDestroy, and two static flags
 * track whether the activity exists and whether it is resumed.
 */
package com.lc.ltourseller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.FreezeAsyPost;
import com.lc.ltourseller.fragment.FourFragment;
import com.lc.ltourseller.fragment.HomeFragment;
import com.lc.ltourseller.fragment.ThreeFragment;
import com.lc.ltourseller.fragment.TwoFragment;
import com.lc.ltourseller.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilNetWord;
import com.fenrilio.helper.util.UtilToast;

public class MainNavigationActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.lc.ltour.MESSAGE_RECEIVED_ACTION";
    /**
     * isForeground is true only between onResume and onPause; isAppin is true from the end of
     * onCreate until onDestroy.
     */
    public static boolean isForeground = false;
    public static boolean isAppin = false;
    private View home;
    private View tjfa;
    private View my;
    private View more;
    private NavigationManager<Fragment> navigationManager;
    private MessageReceiver mMessageReceiver;
    /**
     * Request sent once from onCreate; success only logs, while failure shows the server message,
     * opens the login screen and closes this activity, so the user does not stay on the main tabs.
     */
    private FreezeAsyPost freezeAsyPost = new FreezeAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            Log.i(TAG, "Freeze OK");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            startVerifyActivity(LoginActivity.class);
            MainNavigationActivity.this.finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenView(R.layout.activity_navigation, R.string.app_name);
        // The manager shows fragments inside navigation_frame and must exist before the start-up
        // onClick call below, since clickTab goes through it.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_frame);
        // clickTab must pass a class registered here, so navigationManager.show can resolve it.
        navigationManager.addFragment(new Class[]{HomeFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class});

        home = findViewById(R.id.nav_home);
        home.setOnClickListener(this);
        tjfa = findViewById(R.id.nav_tjfa);
        tjfa.setOnClickListener(this);
        my = findViewById(R.id.nav_my);
        my.setOnClickListener(this);
        more = findViewById(R.id.nav_more);
        more.setOnClickListener(this);
        Intent intent = getIntent();

        if (intent != null) {
            // The extra defaults to 0, so a missing index opens the home tab. Only 0, 1 and 2 are
            // handled; any other value, including 3, skips the selection and leaves no tab chosen
            // here.
            int tabIndex = intent.getIntExtra("index", 0);

            switch (tabIndex) {
                case 0:
                    onClick(home);
                    break;
                case 1:
                    onClick(tjfa);
                    break;
                case 2:
                    onClick(my);
                    break;
            }
        } else {
            // Without an intent the home tab is shown, the same result as an index of 0.
            onClick(home);
        }
        registerMessageReceiver();
        BaseApplication.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "initAppRoot--->onSuccess");
            }
        });

        // The request needs the stored id and is skipped entirely when offline, so the login
        // redirect in onFail cannot happen without a network.
        if (UtilNetWord.isNetworkConnected()) {
            freezeAsyPost.id = BaseApplication.BasePreferences.getJmsId();
            freezeAsyPost.execute(context, false);
        }
        isAppin = true;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // All four tabs are first reset to their off icon and off color, then the switch
        // highlights only the tapped one, so at most one tab looks active; an unknown view id
        // leaves all four off.
        acInitView(home, R.mipmap.home);
        acInitView(tjfa, R.mipmap.group);
        acInitView(my, R.mipmap.notice_nc);
        acInitView(more, R.mipmap.account_nc);
        switch (v.getId()) {
            case R.id.nav_home:
                clickTab(v, R.string.tab1, R.mipmap.home_c, HomeFragment.class);
                break;
            case R.id.nav_tjfa:
                clickTab(v, R.string.tab2, R.mipmap.group_c, TwoFragment.class);
                break;
            case R.id.nav_my:
                clickTab(v, R.string.tab3, R.mipmap.notice, ThreeFragment.class);
                break;
            case R.id.nav_more:
                clickTab(v, R.string.tab4, R.mipmap.account_c, FourFragment.class);
                break;
            default:
                break;
        }
    }


    /**
     * Sets the title, paints the given tab view with the on color and its selected icon, then asks
     * the manager to show the fragment.
     */
    private void clickTab(View v, int strId_title, int drawableId_icon,
                          Class<? extends Fragment> fragmentClass) {
        setTitleName(strId_title);
        acView(v, drawableId_icon);
        navigationManager.show(fragmentClass);
    }

    private void acInitView(View view, int res) {
        activateView(view, res, ContextCompat.getColor(this, R.color.taboff));
    }

    private void acView(View view, int res) {
        activateView(view, res, ContextCompat.getColor(this, R.color.tabon));
    }

    /**
     * Expects each tab to be a ViewGroup whose child 0 is an ImageView and child 1 a TextView; any
     * other layout throws, and the exception is only printed, leaving the tab unchanged or half
     * updated.
     */
    private void activateView(View view, int res, int color) {
        try {
            ViewGroup v = (ViewGroup) view;
            ((ImageView) v.getChildAt(0)).setImageResource(res);
            ((TextView) v.getChildAt(1)).setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerMessageReceiver() {
        // Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
        // with MESSAGE_RECEIVED_ACTION reach the receiver.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same receiver instance that registerMessageReceiver stored, before the
        // flag is cleared.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        isAppin = false;
        super.onDestroy();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A matching broadcast switches to the third tab, the my view showing
                // ThreeFragment, by the same path a tap on it takes.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    onClick(my);
                    Log.i(TAG, "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
