/*
 * A frame that, after each change, holds only the adapter's view for the current item, rebuilt
 * from scratch. Every index change goes through setCurrentItem, which clamps the index to the
 * adapter's range. When the change is animated, setCurrentItem brackets it with the scroll
 * listeners' started and finished calls. Touch handling turns a horizontal swipe longer than the
 * touch slop into a step of one. setViewAdapter has to come before any touch or index change,
 * because both read the adapter.
 */
package com.garmefen.plc8relayonoff.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item of its adapter. A horizontal swipe moves one item: right to left to the
 * next, left to right to the previous.
 */
public class AbstractWheel extends FrameLayout {

    private ListNumericWheelAdapter adapter;
    private int currentItem = 0;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * The system's scaled touch slop in pixels. A release closer than this to the press point, in
     * either direction, leaves the item unchanged.
     */
    private final int touchSlop;
    private float downX;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(ListNumericWheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts at its first item, shown without the fade.
        currentItem = 0;
        showCurrentItem(false);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    // The index is kept within the adapter's items. An animated change is a scroll: the listeners
    // are told it started and finished, and the new item fades in.
    public void setCurrentItem(int index, boolean animated) {
        // Example: with 5 items, index 7 becomes 4 and -2 becomes 0.
        if (index < 0)
            index = 0;
        if (index > adapter.getItemsCount() - 1)
            index = adapter.getItemsCount() - 1;
        if (animated) {
            for (OnWheelScrollListener listener : scrollingListeners)
                listener.onScrollingStarted(this);
        }
        currentItem = index;
        showCurrentItem(animated);
        if (animated) {
            for (OnWheelScrollListener listener : scrollingListeners)
                listener.onScrollingFinished(this);
        }
    }

    private void showCurrentItem(boolean animated) {
        // The old item view is dropped and a fresh one is inflated, so nothing from the previous
        // item carries over.
        removeAllViews();
        View item = adapter.getItem(currentItem, this);
        addView(item);
        if (animated)
            item.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Claiming ACTION_DOWN is what lets this view receive the ACTION_UP that follows
                // it.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Example: with a slop of 16 px, a release 40 px left of the press (dx = -40)
                // moves to the next item. At the last item the clamp keeps the same index, yet the
                // listeners still hear a scroll and the item fades in again.
                if (dx < -touchSlop)
                    setCurrentItem(currentItem + 1, true);
                else if (dx > touchSlop)
                    setCurrentItem(currentItem - 1, true);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
