/*
 * Binds each Msg of the list to one grid cell, setting its icon resource and its title;
 * GvMyaccAdapter reuses the ViewHolder defined here.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

/**
 * Grid cells of the more tab: the icon and the title of each Msg.
 */
public class GvMyAdapter extends AppHolderAdapter<Msg, GvMyAdapter.ViewHolder> {

    public GvMyAdapter(Context context, List<Msg> objects) {
        super(context, objects);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<Msg> {
        /**
         * Both ids must exist in item_gvmy, the layout that resourceId returns.
         */
        @BoundView(R.id.iv_icon)
        private ImageView ivIcon;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int i, View convertView, Msg msg) {
            // A cell without an icon (resid 0) shows none.
            ivIcon.setImageResource(msg.resid);
            // Both views are set on every load, so a recycled cell shows only the new Msg.
            tvTitle.setText(msg.title);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_gvmy;
        }
    }
}
