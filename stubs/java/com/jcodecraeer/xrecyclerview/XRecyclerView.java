// Stand-in for XRecyclerView (no registry serves it), written from this app's calls as a ListView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * ListView with a pull-to-refresh header and a load-more footer. A pull down at the top past
 * REFRESH_DISTANCE_DP calls onRefresh until refreshComplete; scrolling the last row into view,
 * or a scroll that comes to rest with it shown, calls onLoadMore once until loadMoreComplete.
 */
public class XRecyclerView extends ListView {

    /** How far (dp) a pull at the top must go to start a refresh. */
    public static final int REFRESH_DISTANCE_DP = 60;

    private TextView headerText;
    private TextView footerText;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean lastRowShown;
    private float downY = -1;
    private boolean pulling;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        super(context);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        headerText = rowText("下拉刷新");
        footerText = rowText("正在加载...");
        // The header and footer are rows of this ListView, so the positions it reports count them;
        // XRecyclerView is a RecyclerView and adds its header and footer through a wrapper around
        // the adapter it is given.
        addHeaderView(wrap(headerText), null, false);
        addFooterView(wrap(footerText), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // a scroll that comes to rest with the last row shown asks again
                if (scrollState == SCROLL_STATE_IDLE && lastRowShown) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // rows between the header and the footer
                int dataRows = totalItemCount - 2;
                // scrolled past the header and the last data row is on screen
                boolean shown = dataRows > 0 && firstVisibleItem > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if (shown && !lastRowShown) {
                    startLoadMore();
                }
                lastRowShown = shown;
            }
        });
    }

    private TextView rowText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setVisibility(GONE);
        return textView;
    }

    /**
     * A container 1 px high while its text is gone (a 0 px header would never count as the
     * visible first row, and the list would never look at the top).
     */
    private View wrap(TextView textView) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setMinimumHeight(1);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Takes the adapter's layout manager; the adapter already arranges its rows by its span
     * count, so nothing else is needed here.
     */
    public void setLayoutManager(AppRecyclerAdapter.LayoutManager layoutManager) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        pulling = false;
        headerText.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footerText.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (!loadingMoreEnabled || loadingMore || refreshing || loadingListener == null) {
            return;
        }
        loadingMore = true;
        footerText.setVisibility(VISIBLE);
        loadingListener.onLoadMore();
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = atTop() ? ev.getY() : -1;
                    pulling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && atTop()) {
                        downY = ev.getY();
                    }
                    if (downY >= 0 && ev.getY() > downY) {
                        pulling = true;
                        headerText.setText("下拉刷新");
                        headerText.setVisibility(VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        float distance = ev.getY() - downY;
                        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                                && distance >= REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                            startRefresh();
                        } else {
                            headerText.setVisibility(GONE);
                        }
                    }
                    pulling = false;
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText("正在刷新");
        headerText.setVisibility(VISIBLE);
        loadingListener.onRefresh();
    }
}
