package com.garmefen.plc8relayonoff;

import android.content.Context;

import com.garmefen.plc8relayonoff.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the settings JSON in the form SettingsActivity saves it, so that the start command and the
 * tests point the app at the relay-board stand-in before MainActivity reads them.
 */
public class BoardSettings {

    /** One board's entry with every key SettingsActivity saves, timers, schedules and images off. */
    public static JSONObject controller(String ip, String user, String password) throws JSONException {
        JSONObject c = new JSONObject();
        c.put("ip", ip);
        c.put("visual_ip", ip.replace("http://", ""));
        c.put("user", user);
        c.put("password", password);
        for (int n = 1; n <= 8; n++) {
            c.put("TRelay" + n, "0");
            c.put("TRelayms" + n, "0");
            c.put("TRStart" + n, "0");
            c.put("TRStartHH" + n, "0");
            c.put("TRStartMM" + n, "0");
            c.put("TREnd" + n, "0");
            c.put("TREndHH" + n, "0");
            c.put("TREndMM" + n, "0");
            c.put("LabelR" + n, "");
            for (String state : new String[]{"OnNull", "On", "OffNull", "Off"}) {
                c.put("UseImageR" + n + state, "0");
                c.put("pathImageR" + n + state, "");
            }
        }
        c.put("ModeUsed", "1");
        c.put("LabelClassicMode", "0");
        return c;
    }

    /** Stores the settings under "settings", as SettingsActivity does when it pauses. */
    public static void store(Context ctx, int refreshRate, JSONObject... controllers) throws JSONException {
        JSONObject settings = new JSONObject();
        settings.put("refresh_rate", "" + refreshRate);
        settings.put("Sfondo", "Standard");
        JSONArray all = new JSONArray();
        for (JSONObject c : controllers) {
            all.put(c);
        }
        settings.put("controllers", all);
        Util.saveData(ctx, "settings", settings.toString());
    }
}
