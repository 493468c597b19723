/*
 * Shows FundmxListmodel entries in item_jintiemxlist rows and passes row taps to the subclass.
 * load copies title, date, money, pingji, zhiwu and srly straight into their text views. Unlike
 * FunddetailAdapter over the same model, it adds no sign, colour, label prefix or visibility rule.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class JintiedtailAdapter extends AppRecyclerAdapter {

    public JintiedtailAdapter(Context context) {
        super(context);
        addItemHolder(FundmxListmodel.class, JintiedtailAdapter.CpVHolder.class);
    }

    public abstract void onItemClick(int i, FundmxListmodel mod);

    public static class CpVHolder extends ViewHolder<FundmxListmodel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.tv_money)
        private TextView tvMoney;
        @BoundView(R.id.tv_pingji)
        private TextView tvPingji;
        @BoundView(R.id.tv_zhiwu)
        private TextView tvZhiwu;
        @BoundView(R.id.tv_srly)
        private TextView tvSrly;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jintiemxlist;
        }

        public void load(final int i, final FundmxListmodel mod) {
            tvtitle.setText(mod.title);
            tvDate.setText(mod.date);
            // money is set as it stands, so the row shows exactly what the model holds, with no
            // plus or minus prefix.
            tvMoney.setText(mod.money);
            tvPingji.setText(mod.pingji);
            tvZhiwu.setText(mod.zhiwu);
            tvSrly.setText(mod.srly);
            // The listener captures this bind's i and mod and hands them to the subclass's
            // onItemClick.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JintiedtailAdapter) adapter).onItemClick(i, mod);
                }
            });
        }
    }
}
