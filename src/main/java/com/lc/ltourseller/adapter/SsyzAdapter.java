/*
 * Lists YzdetailMod items in a RecyclerView through one holder type on the item_ssyz layout. Each
 * row shows the item's title and yznum, and a tap on the row is forwarded to the abstract
 * onItemClick that a subclass implements.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.YzdetailMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class SsyzAdapter extends AppRecyclerAdapter {

    public abstract void onItemClick(int position, YzdetailMod model);

    public SsyzAdapter(Context context) {
        super(context);
        addItemHolder(YzdetailMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<YzdetailMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_num)
        private TextView tvnum;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_ssyz;
        }

        @Override
        public void load(final int position, final YzdetailMod model) {
            tvtitle.setText(model.title);
            tvnum.setText(model.yznum);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SsyzAdapter) adapter).onItemClick(position, model);
                }
            });
        }
    }
}
