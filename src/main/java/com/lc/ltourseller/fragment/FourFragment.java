/*
 * Account menu page that builds a grid of entries from parallel title and icon resource arrays. It
 * maps each tapped position to a screen, a share action or an about web page, shows the app
 * version, and starts a request whose result is the about page address. The address arrives
 * asynchronously into a field, so tapping the about entry before the request succeeds does
 * nothing.
 */
package com.lc.ltourseller.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.activity.MyAccountActivity;
import com.lc.ltourseller.activity.MyWebviewActivity;
import com.lc.ltourseller.activity.ShenpiLogActivity;
import com.lc.ltourseller.activity.TuijianJmsActivity;
import com.lc.ltourseller.activity.YizhanApplyActivity;
import com.lc.ltourseller.adapter.GvMyAdapter;
import com.lc.ltourseller.conn.ProtocalAsyPost;
import com.lc.ltourseller.model.Msg;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

import java.util.ArrayList;

public class FourFragment extends BaseFragment {
    @Override
    protected int layoutId() {
        return R.layout.fragment_four;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridView gv = (GridView) rootView.findViewById(R.id.gv_home);
        // Both arrays are read by the same index, so entry i pairs title i with icon i; a missing
        // icon yields 0.
        String[] homearray = getResources().getStringArray(R.array.home_array);
        TypedArray iconarray = getResources().obtainTypedArray(R.array.homeicon_array);
        ArrayList<Msg> aList = new ArrayList<>();
        for (int i = 0; i < homearray.length; i++) {
            Msg msg = new Msg();
            msg.title = homearray[i];
            msg.resid = iconarray.getResourceId(i, 0);
            aList.add(msg);
        }
        // A TypedArray from obtainTypedArray must be recycled after use, and every resource id has
        // already been copied out by this point.
        iconarray.recycle();
        GvMyAdapter gvAdapter = new GvMyAdapter(getActivity(), aList);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of home_array, so reordering that array changes which
                // entry opens which screen.
                switch (position) {
                    case 0:
                        startVerifyActivity(MyAccountActivity.class);
                        break;
                    case 1:
                        startVerifyActivity(TuijianJmsActivity.class);
                        break;
                    case 2:
                        startVerifyActivity(YizhanApplyActivity.class);
                        break;
                    case 3:
                        Utils.showShareAction(getActivity());
                        break;
                    case 4:
                        startVerifyActivity(ShenpiLogActivity.class);
                        break;
                    case 5:
                        // url is null until protocalAsyPost succeeds.
                        if (url != null) {
                            Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                            intent.putExtra("title", "关于我们");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        TextView tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
        // A versionName of "1.2.0", for example, shows as "v1.2.0".
        tvVersion.setText("v" + UtilApp.versionName());
        // The type is set before execute so that the request carries "2".
        protocalAsyPost.type = "2";
        protocalAsyPost.execute(getContext(), false);
    }

    private String url;
    /**
     * Created with the fragment, so the callback writes into this instance's url field; only
     * success is handled.
     */
    private ProtocalAsyPost protocalAsyPost = new ProtocalAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            url = s;
        }

    });
}
