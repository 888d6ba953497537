// Stand-in for com.nxg.recyclerview.widget.LooperLinearLayoutManager (no published artifact is served
// here). Only the members this app uses: a LinearLayoutManager whose list loops, so scrolling past the
// last item goes on with the first one (and back from the first to the last).
package com.nxg.recyclerview.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in one row or column (LinearLayoutManager's orientation) and lets it scroll
 * endlessly in both directions by wrapping the adapter positions around. When all items together are
 * shorter than the view there is nothing to loop, and the list scrolls only as far as its ends.
 */
public class LooperLinearLayoutManager extends LinearLayoutManager {

    private int pendingPosition = RecyclerView.NO_POSITION;

    public LooperLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        int anchor = 0;
        int offset = start();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            anchor = pendingPosition;
            pendingPosition = RecyclerView.NO_POSITION;
        } else if (getChildCount() > 0) {
            View first = getChildAt(0);
            anchor = getPosition(first);
            offset = Math.min(childStart(first), start());
        }
        if (anchor < 0 || anchor >= count) {
            anchor = 0;
        }
        detachAndScrapAttachedViews(recycler);
        int pos = anchor;
        while (offset < end() && getChildCount() < count) {
            offset = addAt(recycler, pos, offset, true);
            pos = (pos + 1) % count;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() != VERTICAL) {
            return 0;
        }
        return scrollBy(dy, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() != HORIZONTAL) {
            return 0;
        }
        return scrollBy(dx, recycler);
    }

    /** Scrolls in steps no longer than the visible area, so that each step can reuse the items that left. */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int extent = end() - start();
        if (getChildCount() == 0 || delta == 0 || getItemCount() == 0 || extent <= 0) {
            return 0;
        }
        int scrolled = 0;
        while (scrolled != delta) {
            int step = Math.max(-extent, Math.min(extent, delta - scrolled));
            int done = scrollStep(step, recycler);
            scrolled += done;
            if (done != step) {
                break;
            }
        }
        return scrolled;
    }

    private int scrollStep(int delta, RecyclerView.Recycler recycler) {
        int count = getItemCount();
        int consumed = delta;
        if (delta > 0) {
            View last = getChildAt(getChildCount() - 1);
            int lastEnd = childEnd(last);
            int pos = getPosition(last);
            // Items that will have left through the start are recycled first, so that their positions
            // can come in again at the end.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (childEnd(child) - delta <= start()) {
                    removeAndRecycleView(child, recycler);
                }
            }
            while (lastEnd - delta < end()) {
                int next = (pos + 1) % count;
                if (findViewByPosition(next) != null) {
                    break;
                }
                lastEnd = addAt(recycler, next, lastEnd, true);
                pos = next;
            }
            if (lastEnd - delta < end()) {
                consumed = Math.max(0, lastEnd - end());
            }
        } else {
            View first = getChildAt(0);
            int firstStart = childStart(first);
            int pos = getPosition(first);
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (childStart(child) - delta >= end()) {
                    removeAndRecycleView(child, recycler);
                }
            }
            while (firstStart - delta > start()) {
                int previous = (pos - 1 + count) % count;
                if (findViewByPosition(previous) != null) {
                    break;
                }
                firstStart = addAt(recycler, previous, firstStart, false);
                pos = previous;
            }
            if (firstStart - delta > start()) {
                consumed = Math.min(0, firstStart - start());
            }
        }
        if (getOrientation() == VERTICAL) {
            offsetChildrenVertical(-consumed);
        } else {
            offsetChildrenHorizontal(-consumed);
        }
        recycleOutside(recycler);
        return consumed;
    }

    /** Drops the children that lie wholly outside the visible area. */
    private void recycleOutside(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getChildCount() > 1 && (childEnd(child) <= start() || childStart(child) >= end())) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    /**
     * Adds the item at position next to the edge at offset: after it (atEnd) or before it. Returns the
     * new edge.
     */
    private int addAt(RecyclerView.Recycler recycler, int position, int offset, boolean atEnd) {
        View view = recycler.getViewForPosition(position);
        if (atEnd) {
            addView(view);
        } else {
            addView(view, 0);
        }
        measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (getOrientation() == VERTICAL) {
            int size = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int top = atEnd ? offset : offset - size;
            layoutDecoratedWithMargins(view, getPaddingLeft(), top, getPaddingLeft() + width, top + size);
            return atEnd ? offset + size : offset - size;
        } else {
            int size = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int left = atEnd ? offset : offset - size;
            layoutDecoratedWithMargins(view, left, getPaddingTop(), left + size, getPaddingTop() + height);
            return atEnd ? offset + size : offset - size;
        }
    }

    private int start() {
        return getOrientation() == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    private int end() {
        return getOrientation() == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    private int childStart(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getOrientation() == VERTICAL ? getDecoratedTop(child) - lp.topMargin : getDecoratedLeft(child) - lp.leftMargin;
    }

    private int childEnd(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getOrientation() == VERTICAL ? getDecoratedBottom(child) + lp.bottomMargin : getDecoratedRight(child) + lp.rightMargin;
    }
}
