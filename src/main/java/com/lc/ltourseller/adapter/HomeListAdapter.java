/*
 * Binds HomeListmodel entries to item_homelist rows. Each row shows the title, source and eye text
 * and an image loaded from picurl, and takes its height from the model. Row taps go to the
 * subclass's onItemClick with the position and the model.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.HomeListmodel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class HomeListAdapter extends AppRecyclerAdapter {

    public HomeListAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class, HomeListAdapter.CpVHolder.class);
    }

    /**
     * Called with the tapped row's position and model.
     */
    public abstract void onItemClick(int i, HomeListmodel mod);

    public static class CpVHolder extends ViewHolder<HomeListmodel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_eye)
        private TextView tveye;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_source)
        private TextView tvsource;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_homelist;
        }

        /**
         * The click listener is attached before the image load and the resize, so a tap works as
         * soon as the row is bound.
         */
        public void load(final int i, final HomeListmodel mod) {
            tvtitle.setText(mod.title);
            tvsource.setText(mod.source);
            tveye.setText(mod.eye);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeListAdapter) adapter).onItemClick(i, mod);
                }
            });

            // The image is fetched from picurl into the left view. The row root then gets its
            // height from rHeight through the screen-scale helper, with 0 passed for the width.
            GlideLoader.getInstance().get(mod.picurl, ivleft);
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(vRoot, 0, mod.rHeight);
        }
    }
}
