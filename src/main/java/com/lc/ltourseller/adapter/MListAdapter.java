/*
 * A list-view adapter over Msg items that inflates item_mlv for each row and shows only the
 * message title. It can be built empty or from an existing list.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class MListAdapter extends AppHolderAdapter<Msg, MListAdapter.ViewHolder> {
    public MListAdapter(Context context, List<Msg> objects) {
        super(context, objects);
    }

    public MListAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<Msg> {
        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, final int i, View convertView, Msg msg) {
            tvTitle.setText(msg.title);
        }

        /**
         * Tells the base adapter which layout to inflate for this holder.
         */
        @Override
        protected int resourceId() {
            return R.layout.item_mlv;
        }
    }
}
