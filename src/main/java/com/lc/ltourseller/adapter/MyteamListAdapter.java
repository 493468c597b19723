/*
 * One recycler adapter that can mix three row kinds, each chosen by the item's model class.
 * MyteamModel rows use item_myteam, MyTuijianModel rows use item_mytj and MyTouristModel rows use
 * item_mytourist. Each holder copies its model's fields into the row's text views. Taps on team
 * and tuijian rows reach the subclass through two onItemClick overloads that differ only in model
 * type.
 */
package com.lc.ltourseller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.model.MyTouristModel;
import com.lc.ltourseller.model.MyTuijianModel;
import com.lc.ltourseller.model.MyteamModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class MyteamListAdapter extends AppRecyclerAdapter {

    /**
     * Each call pairs a model class with the holder used for items of that class.
     */
    public MyteamListAdapter(Context context) {
        super(context);
        addItemHolder(MyteamModel.class, CpVHolder.class);
        addItemHolder(MyTuijianModel.class, MyteamListAdapter.Cp2VHolder.class);
        addItemHolder(MyTouristModel.class, MyteamListAdapter.Cp3VHolder.class);
    }

    /**
     * Java picks the overload from the argument's static type. CpVHolder passes a MyteamModel and
     * Cp2VHolder a MyTuijianModel, so each call lands in its own method.
     */
    public abstract void onItemClick(int i, MyteamModel teamModel);

    public abstract void onItemClick(int i, MyTuijianModel tuijianModel);

    public static class Cp3VHolder extends ViewHolder<MyTouristModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.tv_regtime)
        private TextView tvRegtime;
        @BoundView(R.id.tv_ljxf)
        private TextView tvLjxf;

        public Cp3VHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mytourist;
        }

        /**
         * Fills the name, regtime and ljxf text exactly as given, with no formatting.
         */
        public void load(final int i, final MyTouristModel touristModel) {
            tvName.setText(touristModel.name);
            tvRegtime.setText(touristModel.regtime);
            tvLjxf.setText(touristModel.ljxf);
        }
    }

    public static class Cp2VHolder extends ViewHolder<MyTuijianModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.tv_jmsnum)
        private TextView tvJmsnum;
        @BoundView(R.id.tv_tjgx)
        private TextView tvTjgx;
        @BoundView(R.id.tv_tjfxgx)
        private TextView tvTjfxgx;

        public Cp2VHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mytj;
        }

        /**
         * The listener is set before the texts. It captures this bind's i and tuijianModel and
         * calls the MyTuijianModel overload.
         */
        public void load(final int i, final MyTuijianModel tuijianModel) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyteamListAdapter) adapter).onItemClick(i, tuijianModel);
                }
            });
            tvName.setText(tuijianModel.name);
            tvJmsnum.setText(tuijianModel.jmsnum);
            tvTjgx.setText(tuijianModel.tjgx);
            tvTjfxgx.setText(tuijianModel.tjfxgx);
        }
    }

    public static class CpVHolder extends ViewHolder<MyteamModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.tv_jmsnum)
        private TextView tvJmsnum;
        @BoundView(R.id.tv_teamlvrc)
        private TextView tvTeamlvrc;
        @BoundView(R.id.tv_teamzsyj)
        private TextView tvTeamzsyj;
        @BoundView(R.id.tv_zwdj)
        private TextView tvZwdj;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View conventView) {
            super(adapter, context, conventView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_myteam;
        }

        /**
         * Fills name, jmsnum, teamlvrc, teamzsyj and zwdj as given, then sets a row listener that
         * calls the MyteamModel overload with this bind's position and model.
         */
        public void load(final int i, final MyteamModel teamModel) {
            tvName.setText(teamModel.name);
            tvJmsnum.setText(teamModel.jmsnum);
            tvTeamlvrc.setText(teamModel.teamlvrc);
            tvTeamzsyj.setText(teamModel.teamzsyj);
            tvZwdj.setText(teamModel.zwdj);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyteamListAdapter) adapter).onItemClick(i, teamModel);
                }
            });
        }
    }
}
