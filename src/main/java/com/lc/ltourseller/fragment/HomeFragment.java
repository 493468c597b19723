/*
 * Profile page for the signed-in account: it requests the profile by the stored id, fills the
 * views on success and caches the agent number. It keeps the contact number current through a
 * callback object registered with the base class. Taps open the achievement screen or the edit
 * screen in phone or password mode, or log out, which clears the stored ids.
 */
package com.lc.ltourseller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.activity.CurrentAchievementActivity;
import com.lc.ltourseller.activity.EditPwdActivity;
import com.lc.ltourseller.activity.LoginActivity;
import com.lc.ltourseller.conn.HomeAsyPost;
import com.lc.ltourseller.model.HomeMod;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HomeFragment extends BaseFragment{
    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super.onActivityCreated, because setBtnOnClick needs rootView.
        setBtnOnClick(R.id.rl_dqyj, R.id.rl_lxphone, R.id.rl_cpwd, R.id.rl_logout);

        // The id must be set before execute so the request asks for this account.
        homeAsyPost.id = BaseApplication.BasePreferences.getJmsId();
        tvLxdh = (TextView) rootView.findViewById(R.id.tv_lxphone);

        homeAsyPost.execute(getContext());
        setAppCallBack(new DataCallBack());
    }

    private TextView tvLxdh;
    /**
     * Runs after the request returns; the views are looked up here because rootView is only set in
     * onActivityCreated.
     */
    private HomeAsyPost homeAsyPost = new HomeAsyPost(new AsyCallBack<HomeMod>() {
        @Override
        public void onSuccess(String toast, int type, HomeMod homeMod) throws Exception {
            ImageView ivEwm = (ImageView) rootView.findViewById(R.id.iv_top);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
            TextView tvAnum = (TextView) rootView.findViewById(R.id.tv_agentnum);
            TextView tvDj = (TextView) rootView.findViewById(R.id.tv_dengji);
            TextView tvZj = (TextView) rootView.findViewById(R.id.tv_zhiji);
            TextView tvSsyz = (TextView) rootView.findViewById(R.id.tv_ssyz);
            TextView tvAtime = (TextView) rootView.findViewById(R.id.tv_applytime);
            TextView tvKtime = (TextView) rootView.findViewById(R.id.tv_ktime);
            tvLxdh = (TextView) rootView.findViewById(R.id.tv_lxphone);

            GlideLoader.getInstance().get(homeMod.ermurl, ivEwm);
            tvName.setText(homeMod.name);
            tvAnum.setText(homeMod.agentnum);
            tvDj.setText(homeMod.level);
            tvZj.setText(homeMod.zhiji);
            tvSsyz.setText(homeMod.ssyz);
            tvAtime.setText(homeMod.applytime);
            tvKtime.setText(homeMod.ktime);
            tvLxdh.setText(homeMod.phonenum);
            // Keeps the latest agent number in preferences as well as on screen.
            BaseApplication.BasePreferences.putJmsNum(homeMod.agentnum);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only the request's message is shown, and the views keep their layout
            // defaults.
            UtilToast.show(toast);
        }
    });

    /**
     * Handed to setAppCallBack in onActivityCreated; onPhonenum replaces the shown contact number.
     */
    public class DataCallBack implements AppCallBack{
        /**
         * tvLxdh is looked up with the views, so a new number shows even before the profile loads.
         */
        public void  onPhonenum(String pnumber){
            tvLxdh.setText(pnumber);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dqyj:
                startVerifyActivity(CurrentAchievementActivity.class);
                break;
            case R.id.rl_lxphone:
                // Type 2 and type 1 choose the mode EditPwdActivity opens in; both entries use the
                // same screen.
                startActivityPutExtra(EditPwdActivity.class, "type", 2);
                break;
            case R.id.rl_cpwd:
                startActivityPutExtra(EditPwdActivity.class, "type", 1);
                break;
            case R.id.rl_logout:
                // The alias is removed with the current id first, because the next lines overwrite
                // both stored ids with "-1".
                Utils.removeJPushAlias(getActivity(), BaseApplication.BasePreferences.getJmsId());
                getActivity().finish();
                startVerifyActivity(LoginActivity.class);
                // "-1" is the value written for both ids on logout.
                BaseApplication.BasePreferences.putJmsId("-1");
                BaseApplication.BasePreferences.putUserId("-1");
                break;
            default:
                break;
        }
    }
}
