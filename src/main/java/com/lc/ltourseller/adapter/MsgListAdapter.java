/*
 * Binds MsgMod messages to item_msglist rows showing title, date and text. Taps and long presses
 * on the row root are routed to two abstract methods that a subclass supplies.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.MsgMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class MsgListAdapter extends AppRecyclerAdapter {
    public MsgListAdapter(Context context) {
        super(context);
        addItemHolder(MsgMod.class, MsgListAdapter.CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<MsgMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.tv_msg)
        private TextView tvMsg;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_msglist;
        }

        public void load(final int i, final MsgMod msgMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MsgListAdapter) adapter).onItemClick(i, msgMod);
                }
            });
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click after it.
            vRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((MsgListAdapter) adapter).onItemLongClick(i, msgMod);
                    return true;
                }
            });
            tvTitle.setText(msgMod.title);
            tvDate.setText(msgMod.date);
            tvMsg.setText(msgMod.msg);
        }
    }

    /**
     * The subclass receives the row position and its model for a tap, and again through the
     * separate method below for a long press.
     */
    public abstract void onItemClick(int i, MsgMod model);

    public abstract void onItemLongClick(int i, MsgMod model);
}
