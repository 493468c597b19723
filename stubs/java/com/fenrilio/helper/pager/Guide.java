// Stand-in for the helper library's Guide pager, written from this app's calls; no registry serves it.
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages: one page per layout; a view on the last page ends the guide.
 */
public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();

    public interface OnEndListener {
        void onEnd();
    }

    public Guide(Context context) {
        super(context);
    }

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates one page for each layout.
     */
    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            pages.add(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * A click on the view viewId of the last page calls listener.onEnd().
     */
    public void setOnEndListener(int viewId, final OnEndListener listener) {
        pages.get(pages.size() - 1).findViewById(viewId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnd();
            }
        });
    }
}
