package com.garmefen.plc8relayonoff;

import android.os.Handler;

/**
 * Runs a Runnable on a Handler every intervalMs milliseconds, from start() until stop().
 */
public class UITimer {

    private final Handler handler;
    private final Runnable runnable;
    private final int intervalMs;
    private boolean enabled = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                runnable.run();
                // The runnable may have called stop(); only a running timer posts the next tick.
                if (enabled)
                    handler.postDelayed(this, intervalMs);
            }
        }
    };

    public UITimer(Handler handler, Runnable runnable, int intervalMs) {
        this.handler = handler;
        this.runnable = runnable;
        this.intervalMs = intervalMs;
    }

    // The first run comes one interval after start.
    public void start() {
        enabled = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        enabled = false;
        handler.removeCallbacks(tick);
    }
}
