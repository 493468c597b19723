/*
 * Backs a RecyclerView list that mixes two record types, each drawn with its own layout and
 * holder. The constructor maps JmstjModel items to CpVHolder and ApplyYzModel items to Cp2VHolder,
 * so the holder used follows the item's class. Each holder's load fills its text views from the
 * model and sends a tap on the row root to the matching abstract onItemClick overload, which a
 * concrete subclass must supply.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.ApplyYzModel;
import com.lc.ltourseller.model.JmstjModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class ShenpiLogListAdapter extends AppRecyclerAdapter {

    /**
     * Receives taps on JmstjModel rows; Java picks this overload at compile time from the model's
     * declared type in CpVHolder.
     */
    public abstract void onItemClick(int position, JmstjModel model);

    public abstract void onItemClick(int position, ApplyYzModel model);

    public ShenpiLogListAdapter(Context context) {
        super(context);
        addItemHolder(JmstjModel.class, CpVHolder.class);
        addItemHolder(ApplyYzModel.class, Cp2VHolder.class);
    }

    public static class CpVHolder extends ViewHolder<JmstjModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.tv_jmsnum)
        private TextView tvJmsnum;
        @BoundView(R.id.tv_tjtime)
        private TextView tvTjtime;
        @BoundView(R.id.tv_state)
        private TextView tvState;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmstj;
        }

        @Override
        public void load(final int position, final JmstjModel model) {
            tvName.setText(model.name);
            tvJmsnum.setText(model.jmsnum);
            tvTjtime.setText(model.tjtime);
            tvState.setText(model.state);
            // The adapter field is cast to ShenpiLogListAdapter so the tap reaches the JmstjModel
            // overload; binding this holder under any other adapter class would throw
            // ClassCastException on tap.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShenpiLogListAdapter) adapter).onItemClick(position, model);
                }
            });
        }
    }

    /**
     * Follows the same pattern as CpVHolder, but shows applyqy in place of jmsnum, inflates
     * item_applyz, and sends taps to the ApplyYzModel overload.
     */
    public static class Cp2VHolder extends ViewHolder<ApplyYzModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.tv_applyqy)
        private TextView tvApplyqy;
        @BoundView(R.id.tv_tjtime)
        private TextView tvTjtime;
        @BoundView(R.id.tv_state)
        private TextView tvState;

        public Cp2VHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_applyz;
        }

        @Override
        public void load(final int position, final ApplyYzModel model) {
            tvName.setText(model.name);
            tvApplyqy.setText(model.applyqy);
            tvTjtime.setText(model.tjtime);
            tvState.setText(model.state);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShenpiLogListAdapter) adapter).onItemClick(position, model);
                }
            });

        }
    }
}
