/*
 * Shows TxmxListmodel rows with title, date, money and ye in a RecyclerView through a single
 * holder bound to item_txmxlist. Row taps are handed to the abstract onItemClick that a subclass
 * must define.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.TxmxListmodel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class WithdrawdetailAdapter extends AppRecyclerAdapter {

    public abstract void onItemClick(int position, TxmxListmodel model);

    public WithdrawdetailAdapter(Context context) {
        super(context);
        addItemHolder(TxmxListmodel.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<TxmxListmodel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_date)
        private TextView tvDate;

        @BoundView(R.id.tv_money)
        private TextView tvMoney;

        @BoundView(R.id.tv_ye)
        private TextView tvYe;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_txmxlist;
        }

        @Override
        public void load(final int position, final TxmxListmodel model) {
            tvtitle.setText(model.title);
            tvDate.setText(model.date);
            tvMoney.setText(model.money);
            tvYe.setText(model.ye);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WithdrawdetailAdapter) adapter).onItemClick(position, model);
                }
            });
        }
    }
}
