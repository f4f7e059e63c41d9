/*
 * Turns a list of integers into wheel item views. getItem inflates the layout given to
 * setItemResource, without attaching it to the parent. It then writes the number at that index
 * into the TextView whose id was given to setItemTextResource. Both ids start at 0, so they must
 * be set before the first getItem.
 */
package com.garmefen.plc8relayonoff.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;

/**
 * Wheel items for a list of numbers: each item is the item layout inflated with its number in
 * the item text view.
 */
public class ListNumericWheelAdapter {

    private final Context context;
    private final List<Integer> items;
    private int itemResource;
    private int itemTextResource;

    public ListNumericWheelAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return items.size();
    }

    public View getItem(int index, ViewGroup parent) {
        // attachToRoot is false because the wheel adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = (TextView) view.findViewById(itemTextResource);
        text.setText(String.valueOf(items.get(index)));
        return view;
    }
}
