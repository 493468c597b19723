/*
 * Renders FundmxListmodel entries as item_fundmxlist rows and forwards row taps to the subclass's
 * onItemClick. load takes the amount's sign and colour from money and shows the balance and the
 * srly text. It shows the pingji line or the zhiwu line depending on the entry's type.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class FunddetailAdapter extends AppRecyclerAdapter {

    public FunddetailAdapter(Context context) {
        super(context);
        addItemHolder(FundmxListmodel.class, FunddetailAdapter.CpVHolder.class);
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
        @BoundView(R.id.tv_ye)
        private TextView tvYe;
        @BoundView(R.id.tv_zhiwu)
        private TextView tvZhiwu;
        @BoundView(R.id.tv_srly)
        private TextView tvSrly;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_fundmxlist;
        }

        public void load(final int i, final FundmxListmodel mod) {
            tvtitle.setText(mod.title);
            tvDate.setText(mod.date);
            // A null, "0.00" or "0" money is shown as spending: grey, with a minus sign in front
            // of consume_money. For example, money "0" with consume_money "12.50" shows "-12.50",
            // while money "30.00" shows a red "+30.00". Any other spelling, such as "0.0", takes
            // the plus branch.
            if (mod.money == null || mod.money.equals("0.00") || mod.money.equals("0")) {
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                tvMoney.setText("-" + mod.consume_money);
            } else {
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.red9a));
                tvMoney.setText("+" + mod.money);
            }
            tvYe.setText("当前余额：" + mod.ye);

            // Type 3 shows the pingji line and type 2 the zhiwu line. A hidden line is set
            // INVISIBLE rather than GONE, so it keeps its layout space.
            if (mod.type == 3) {
                tvPingji.setVisibility(View.VISIBLE);
                tvPingji.setText("评级：" + mod.pingji);
            } else {
                tvPingji.setVisibility(View.INVISIBLE);
            }

            if (mod.type == 2) {
                tvZhiwu.setVisibility(View.VISIBLE);
                tvZhiwu.setText("职务：" + mod.zhiwu);
            } else {
                tvZhiwu.setVisibility(View.INVISIBLE);
            }

            tvSrly.setText("收入来源：" + mod.srly);
            // The listener captures this bind's position and model and passes them to the
            // subclass.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FunddetailAdapter) adapter).onItemClick(i, mod);
                }
            });
        }
    }
}
