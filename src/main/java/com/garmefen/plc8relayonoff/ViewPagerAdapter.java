/*
 * Serves a fixed list of ready-built views to a ViewPager. The page count is the list's size, and
 * each page object is the view itself. A view is attached to the pager's container when the pager
 * asks for its position, and detached again when the pager destroys that page.
 */
package com.garmefen.plc8relayonoff;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

/**
 * One ViewPager page for each view of the list, in the list's order.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final Context context;

    public ViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so plain identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
