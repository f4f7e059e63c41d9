package com.garmefen.plc8relayonoff.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garmefen.plc8relayonoff.MainActivity;
import java.util.Date;

/**
 * Stored strings, the app's typeface and the alarm that brings the relay screen back.
 */
public class Util {

    private static final String PREFS_NAME = "plc8relayonoff";

    // The system font family the app's text uses.
    private static final String FONT_FAMILY = "sans-serif-condensed";

    public static String getData(Context ctx, String key, String defaultValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void saveData(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Gives every TextView inside the group, at any depth, the app's typeface.
    public static void setViewGroupTypeface(Context ctx, ViewGroup group) {
        Typeface typeface = Typeface.create(FONT_FAMILY, Typeface.NORMAL);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGroupTypeface(ctx, (ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    // Arms one alarm at that time; it brings the relay screen to the front.
    public static void setTimer(Context ctx, Date time) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), timerIntent(ctx));
    }

    public static void cancelTimer(Context ctx) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(timerIntent(ctx));
    }

    // The same PendingIntent for setTimer and cancelTimer. CLEAR_TOP with SINGLE_TOP keeps the
    // running MainActivity and closes the screens above it, so it reloads its settings and
    // refreshes in onActivityResult.
    private static PendingIntent timerIntent(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
