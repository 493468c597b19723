// Stand-in for the helper library's AppRecyclerAdapter, written from this app's calls; no registry serves it.
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenrilio.helper.bound.BoundViewHelper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for XRecyclerView: each item class has its own holder class. With a span count
 * above 1 the items are packed in order into rows of that many columns, each item taking span
 * columns.
 */
public class AppRecyclerAdapter extends BaseAdapter {

    protected Context context;

    private final List<Item> list = new ArrayList<>();
    private final Map<Class<?>, Class<? extends ViewHolder>> holders = new HashMap<>();
    private final Map<Class<?>, Integer> layouts = new HashMap<>();
    private final List<int[]> rows = new ArrayList<>();
    private int spanCount = 1;

    /**
     * Serializable, so models can travel in intents.
     */
    public static class Item implements Serializable {
        public int span = 1;
    }

    public abstract static class ViewHolder<T extends Item> {
        protected AppRecyclerAdapter adapter;
        protected Context context;
        View itemView;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View convertView) {
            this.adapter = adapter;
            this.context = context;
            this.itemView = convertView;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);
    }

    /**
     * What XRecyclerView.setLayoutManager takes; the adapter lays out the rows itself.
     */
    public static class LayoutManager {
        public final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        holders.put(itemClass, holderClass);
    }

    public LayoutManager verticalLayoutManager(Context context) {
        spanCount = 1;
        notifyDataSetChanged();
        return new LayoutManager(1);
    }

    public LayoutManager verticalStaggeredGridLayoutManager(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        notifyDataSetChanged();
        return new LayoutManager(this.spanCount);
    }

    public void setList(List<? extends Item> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addList(List<? extends Item> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        if (spanCount > 1) {
            int start = 0;
            int used = 0;
            for (int i = 0; i < list.size(); i++) {
                int span = Math.min(Math.max(1, list.get(i).span), spanCount);
                if (used + span > spanCount) {
                    rows.add(new int[]{start, i});
                    start = i;
                    used = 0;
                }
                used += span;
            }
            if (start < list.size()) {
                rows.add(new int[]{start, list.size()});
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return spanCount > 1 ? rows.size() : list.size();
    }

    /**
     * The item, or with a span count above 1 the items of that row.
     */
    @Override
    public Object getItem(int position) {
        if (spanCount > 1) {
            int[] row = rows.get(position);
            return new ArrayList<>(list.subList(row[0], row[1]));
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (spanCount > 1) {
            int[] range = rows.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(spanCount);
            for (int i = range[0]; i < range[1]; i++) {
                Item item = list.get(i);
                ViewHolder holder = createHolder(item, row);
                View view = holder.itemView;
                // inflated with the row as parent, so these are LinearLayout params
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = 0;
                params.weight = Math.min(Math.max(1, item.span), spanCount);
                row.addView(view, params);
                load(holder, i, item);
            }
            return row;
        }
        Item item = list.get(position);
        Object tag = convertView == null ? null : convertView.getTag();
        ViewHolder holder;
        if (tag instanceof ViewHolder && tag.getClass() == holderClass(item)) {
            holder = (ViewHolder) tag;
        } else {
            holder = createHolder(item, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        }
        load(holder, position, item);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private void load(ViewHolder holder, int position, Item item) {
        holder.load(position, item);
    }

    private Class<? extends ViewHolder> holderClass(Item item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends ViewHolder> holderClass = holders.get(c);
            if (holderClass != null) {
                return holderClass;
            }
        }
        throw new IllegalStateException("no holder for " + item.getClass().getName());
    }

    /**
     * Creates the item's holder with its inflated layout and bound views.
     */
    private ViewHolder createHolder(Item item, ViewGroup parent) {
        Class<? extends ViewHolder> holderClass = holderClass(item);
        try {
            Constructor<? extends ViewHolder> constructor =
                    holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            Integer layout = layouts.get(holderClass);
            if (layout == null) {
                layout = constructor.newInstance(this, context, null).resourceId();
                layouts.put(holderClass, layout);
            }
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            ViewHolder holder = constructor.newInstance(this, context, view);
            BoundViewHelper.boundView(holder, view);
            return holder;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + holderClass.getName(), e);
        }
    }
}
