// Stand-in for the helper library's AppHolderAdapter, written from this app's calls; no registry serves it.
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrilio.helper.bound.BoundViewHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView adapter whose row holder class VH is read from the subclass's type
 * arguments.
 */
public abstract class AppHolderAdapter<T, VH extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {

    protected Context context;
    private final List<T> list = new ArrayList<>();

    public abstract static class ViewHolder<T> {
        protected AppHolderAdapter adapter;

        public ViewHolder(AppHolderAdapter adapter) {
            this.adapter = adapter;
        }

        protected abstract void load(Context context, int position, View convertView, T item);

        protected abstract int resourceId();
    }

    public AppHolderAdapter(Context context) {
        this.context = context;
    }

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setList(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = createHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            BoundViewHelper.boundView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        holder.load(context, position, convertView, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private VH createHolder() {
        Class<?> holderClass = null;
        for (Class<?> c = getClass(); holderClass == null && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == AppHolderAdapter.class) {
                Type vh = ((ParameterizedType) type).getActualTypeArguments()[1];
                holderClass = (Class<?>) (vh instanceof ParameterizedType ? ((ParameterizedType) vh).getRawType() : vh);
            }
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(AppHolderAdapter.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("cannot create the holder of " + getClass().getName(), e);
        }
    }
}
