/*
 * Binds BankcardModel items in a recycler list to item_cardmng rows and hands row taps to the
 * subclass through onItemClick. The constructor registers CpVHolder for that model class. Each
 * load call fills the bank name, name and card number, then wires a click listener on the row
 * root.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.BankcardModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class CardmngAdapter extends AppRecyclerAdapter {

    public CardmngAdapter(Context context) {
        super(context);
        addItemHolder(BankcardModel.class, CardmngAdapter.CpVHolder.class);
    }

    /**
     * Receives the tapped row's position and model; the subclass decides what follows.
     */
    public abstract void onItemClick(int i, BankcardModel cardModel);

    public static class CpVHolder extends ViewHolder<BankcardModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.iv_logo)
        private ImageView ivLogo;
        @BoundView(R.id.tv_cardnum)
        private TextView tvCnum;
        @BoundView(R.id.tv_cardname)
        private TextView tvCname;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_cardmng;
        }

        /**
         * The listener captures this call's i and cardModel, so it is reattached on every bind and
         * points at the row's current data.
         */
        public void load(final int i, final BankcardModel cardModel) {
            tvCname.setText(cardModel.bankname);
            tvName.setText(cardModel.name);
            tvCnum.setText(cardModel.banknum);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CardmngAdapter) adapter).onItemClick(i, cardModel);
                }
            });
        }
    }
}
