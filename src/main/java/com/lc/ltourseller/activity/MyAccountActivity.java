/*
 * Shows the account balance and a grid of account actions. The grid is built once in onCreate from
 * a string array and a parallel icon array, while the balance request is re-sent in every
 * onResume, and its callback writes the returned value into the balance text with a currency sign.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.GvMyaccAdapter;
import com.lc.ltourseller.conn.AccountyeAsyPost;
import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {
    /**
     * The callback looks the view up on each success; a returned "100.00" becomes the text "¥
     * 100.00".
     */
    private AccountyeAsyPost accountyeAsyPost = new AccountyeAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            TextView tvYe = (TextView) findViewById(R.id.tv_accye);
            tvYe.setText("¥ " + s);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myaccount, R.string.my1);
        GridView gv = (GridView) findViewById(R.id.gv_home);
        String[] homearray1 = getResources().getStringArray(R.array.myacc_array2);
        TypedArray iconarray1 = getResources().obtainTypedArray(R.array.myaccicon_array2);
        ArrayList<Msg> aList = new ArrayList<>();
        // Titles and icons are paired by index; getResourceId returns 0 when the icon array has no
        // entry at i, so that cell gets no icon id.
        for (int i = 0; i < homearray1.length; i++) {
            Msg msg = new Msg();
            msg.title = homearray1[i];
            msg.resid = iconarray1.getResourceId(i, 0);
            aList.add(msg);
        }
        // The TypedArray is released once all ids have been read.
        iconarray1.recycle();
        // Appends one blank item after the configured entries, so the grid has one cell more than
        // the title array.
        aList.add(new Msg());
        GvMyaccAdapter gvAdapter = new GvMyaccAdapter(this, aList);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the title array order; 2 and 3 open the same detail screen,
                // told apart only by the type extra, and any position above 4 does nothing.
                switch (position) {
                    case 0:

                        startVerifyActivity(AccountWithdrawcashActivity.class);
                        break;
                    case 1:
                        startVerifyActivity(FundDetailActivity.class);
                        break;
                    case 2:
                        Intent intent = new Intent(MyAccountActivity.this, WithdrawDetailActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent3 = new Intent(MyAccountActivity.this, WithdrawDetailActivity.class);
                        intent3.putExtra("type", 3);
                        startActivity(intent3);
                        break;
                    case 4:
                        startVerifyActivity(BankcardManageActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sending from onResume refreshes the balance each time the screen comes back, for example
        // after a withdrawal screen closes.
        accountyeAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
        accountyeAsyPost.execute(context, false);
    }
}
