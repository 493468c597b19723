package com.lc.ltourseller.adapter;

import android.content.Context;

import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.adapter.AppHolderAdapter;

import java.util.List;

/**
 * Grid cells of my account, drawn like those of the more tab.
 */
public class GvMyaccAdapter extends AppHolderAdapter<Msg, GvMyAdapter.ViewHolder> {

    /**
     * Reuses GvMyAdapter.ViewHolder, so each cell shows its Msg's icon and title from item_gvmy.
     */
    public GvMyaccAdapter(Context context, List<Msg> objects) {
        super(context, objects);
    }
}
