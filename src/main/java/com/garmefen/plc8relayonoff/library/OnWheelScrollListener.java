package com.garmefen.plc8relayonoff.library;

/**
 * Told when the wheel starts and finishes moving to another item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
