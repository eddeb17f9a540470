package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down refresh header of its own at position 0 and a load-more footer. Pulling
 * the header past its full height and letting go starts a refresh; reaching the last row starts
 * a load while more may be loaded; registering the load listener or setting an adapter lets it load
 * again.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollViewListener {
        void onScrollChanged(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * The header opens and closes by resizing headerText, not the header layout itself.
     */
    private final LinearLayout header;
    private final TextView headerText;
    private final TextView footer;
    private final int headerFullHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollViewListener scrollViewListener;
    private boolean refreshing;
    private boolean loading;
    private boolean canLoadMore = true;
    /**
     * -1 means the current touch did not start at the top of the list and cannot pull the header.
     */
    private float downY = -1;
    private boolean pulling;
    /**
     * Keeps the last seen height per adapter position, so rows scrolled out of view still count in
     * getMscrollY.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp in pixels; for example, density 2 gives 100 px. It is both the pull needed to
        // refresh and the footer's height.
        headerFullHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        header.addView(headerText);
        setHeaderHeight(0);
        // Added before any adapter, this is position 0 and cannot be selected.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setHeight(headerFullHeight);
        footer.setText("加载更多");
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        // The list listens to its own scrolling to start load-more.
        super.setOnScrollListener(this);
    }

    private void setHeaderHeight(int height) {
        headerText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Registering the load listener turns load-more back on. */
    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // The footer's visibility also depends on a listener being set, so it is recomputed here.
        setCanLoadMore(true);
    }

    /** A new adapter holds a new first page, so load-more is turned back on. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setCanLoadMore(true);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The footer shows only while more can be loaded and someone is listening.
        footer.setVisibility(canLoadMore && loadMoreListener != null ? View.VISIBLE : View.GONE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        // The next scroll that reaches the footer may start another load.
        loading = false;
    }

    /** How far the list has scrolled, from the heights of the rows it has shown. */
    public int getMscrollY() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        int position = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(position + i, getChildAt(i).getHeight());
        }
        // Counts the header's current height once it has scrolled out, then sums the recorded
        // heights of rows 1 to position-1. Rows never shown count as 0. Example: position 3, first
        // top -20, header 0, rows of 100 and 120 give 240.
        int y = -first.getTop() + (position > 0 ? headerText.getLayoutParams().height : 0);
        for (int i = 1; i < position; i++) {
            y += rowHeights.get(i);
        }
        return y;
    }

    /** Takes a downward drag that starts at the top of the list as a pull on the refresh header. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Half the finger's travel, so the header opens at half speed: a 300 px drag opens 150 px.
        // The value is only used while downY is set or a pull is under way.
        int pulled = (int) (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Row 0 is the refresh header: while it is closed the list is at its top with row 1 there.
                boolean atTop = getFirstVisiblePosition() <= 1 && (getChildAt(0) == null || getChildAt(0).getTop() >= 0);
                // No pull can start while a refresh is running.
                downY = atTop && !refreshing ? ev.getY() : -1;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && pulled > 0) {
                    pulling = true;
                    headerText.setText(pulled >= headerFullHeight ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(pulled);
                    // Consumed here so the list does not scroll while the header is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    downY = -1;
                    // A cancel never refreshes, however far the header was pulled.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerFullHeight) {
                        refreshing = true;
                        headerText.setText("正在刷新…");
                        setHeaderHeight(headerFullHeight);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    // The list is sent a cancel instead of the up, so releasing a pull does not
                    // click a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Loads more once the footer shows after the list has been scrolled away from its top.
        boolean scrolled = firstVisibleItem > 0 || (getChildAt(0) != null && getChildAt(0).getTop() < 0);
        // The refreshing check keeps a load from starting on top of a refresh.
        if (loadMoreListener != null && canLoadMore && !loading && !refreshing && scrolled
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // This stays true until onLoadMoreComplete, so repeated scroll events start only one
            // load.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
