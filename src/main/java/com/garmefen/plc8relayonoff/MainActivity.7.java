package com.garmefen.plc8relayonoff;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import com.garmefen.plc8relayonoff.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that reads stored settings for one or more controllers and keeps per-relay state (1 to
 * 8) in parallel fields. The static flags and the static timer are shared by every instance and
 * survive the activity being recreated.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so a timer started by one instance is the one a later loadSettings call stops when
     * refresh_rate is 0.
     */
    static UITimer timerRefresh;
    /**
     * Mirrors whether loadSettings last started timerRefresh (true) or stopped it (false).
     */
    static boolean RefrshActive = false;

    /**
     * Set from TRStart1/TREnd1 through TRStart8/TREnd8. A flag is true only when the stored value
     * parses to more than 0.
     */
    static boolean StartR1prgClock = false;
    static boolean EndR1prgClock = false;
    static boolean StartR2prg = false;
    static boolean EndR2prg = false;
    static boolean StartR3prg = false;
    static boolean EndR3prg = false;
    static boolean StartR4prg = false;
    static boolean EndR4prg = false;
    static boolean StartR5prg = false;
    static boolean EndR5prg = false;
    static boolean StartR6prg = false;
    static boolean EndR6prg = false;
    static boolean StartR7prg = false;
    static boolean EndR7prg = false;
    static boolean StartR8prg = false;
    static boolean EndR8prg = false;

    /**
     * Always equal to the length of urlz, userz and passwordz once a "controllers" array has been
     * read.
     */
    private int MaxControl;
    private int refresh_rate;
    private String Sfondo = "";
    /**
     * Parallel arrays indexed by controller position; entry i of each comes from the same
     * controllers element.
     */
    private String[] urlz = {};
    private String[] userz = {};
    private String[] passwordz = {};

    /**
     * Values of TRelayms1..8, parsed without the "0" prefix used elsewhere, so an empty stored
     * string throws instead of giving 0.
     */
    int MyTimer1 = 0;
    int MyTimer2 = 0;
    int MyTimer3 = 0;
    int MyTimer4 = 0;
    int MyTimer5 = 0;
    int MyTimer6 = 0;
    int MyTimer7 = 0;
    int MyTimer8 = 0;

    /**
     * True when the matching TRelayN parses to a value above 0.
     */
    boolean ReleConTimerR1 = false;
    boolean ReleConTimerR2 = false;
    boolean ReleConTimerR3 = false;
    boolean ReleConTimerR4 = false;
    boolean ReleConTimerR5 = false;
    boolean ReleConTimerR6 = false;
    boolean ReleConTimerR7 = false;
    boolean ReleConTimerR8 = false;

    /**
     * Falls back to 0 when "ModeUsed" is missing or not numeric.
     */
    private int ModeUsed = 0;
    private String LabelR1 = "";
    private String LabelR2 = "";
    private String LabelR3 = "";
    private String LabelR4 = "";
    private String LabelR5 = "";
    private String LabelR6 = "";
    private String LabelR7 = "";
    private String LabelR8 = "";

    /**
     * Unlike the other optional integers, this keeps its previous value when "LabelClassicMode"
     * cannot be read.
     */
    private int TLabelClassic = 0;

    /**
     * Four bitmaps per relay. Each is taken from the matching pathImage file, or from a bundled
     * resource when that file cannot be decoded, so none is null after a relay's block has run.
     */
    private Bitmap bmpImageR1OnNull;
    private Bitmap bmpImageR1On;
    private Bitmap bmpImageR1OffNull;
    private Bitmap bmpImageR1Off;

    private Bitmap bmpImageR2OnNull;
    private Bitmap bmpImageR2On;
    private Bitmap bmpImageR2OffNull;
    private Bitmap bmpImageR2Off;

    private Bitmap bmpImageR3OnNull;
    private Bitmap bmpImageR3On;
    private Bitmap bmpImageR3OffNull;
    private Bitmap bmpImageR3Off;

    private Bitmap bmpImageR4OnNull;
    private Bitmap bmpImageR4On;
    private Bitmap bmpImageR4OffNull;
    private Bitmap bmpImageR4Off;

    private Bitmap bmpImageR5OnNull;
    private Bitmap bmpImageR5On;
    private Bitmap bmpImageR5OffNull;
    private Bitmap bmpImageR5Off;

    private Bitmap bmpImageR6OnNull;
    private Bitmap bmpImageR6On;
    private Bitmap bmpImageR6OffNull;
    private Bitmap bmpImageR6Off;

    private Bitmap bmpImageR7OnNull;
    private Bitmap bmpImageR7On;
    private Bitmap bmpImageR7OffNull;
    private Bitmap bmpImageR7Off;

    private Bitmap bmpImageR8OnNull;
    private Bitmap bmpImageR8On;
    private Bitmap bmpImageR8OffNull;
    private Bitmap bmpImageR8Off;

    /**
     * Each UseImage value is 0 when its key is missing or not numeric.
     */
    int UseImageR1OnNull = 0;
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    private String pathImageR1OnNull = "";
    private String pathImageR1On = "";
    private String pathImageR1OffNull = "";
    private String pathImageR1Off = "";

    int UseImageR2OnNull = 0;
    int UseImageR2On = 0;
    int UseImageR2OffNull = 0;
    int UseImageR2Off = 0;
    private String pathImageR2OnNull = "";
    private String pathImageR2On = "";
    private String pathImageR2OffNull = "";
    private String pathImageR2Off = "";

    int UseImageR3OnNull = 0;
    int UseImageR3On = 0;
    int UseImageR3OffNull = 0;
    int UseImageR3Off = 0;
    private String pathImageR3OnNull = "";
    private String pathImageR3On = "";
    private String pathImageR3OffNull = "";
    private String pathImageR3Off = "";

    int UseImageR4OnNull = 0;
    int UseImageR4On = 0;
    int UseImageR4OffNull = 0;
    int UseImageR4Off = 0;
    private String pathImageR4OnNull = "";
    private String pathImageR4On = "";
    private String pathImageR4OffNull = "";
    private String pathImageR4Off = "";

    int UseImageR5OnNull = 0;
    int UseImageR5On = 0;
    int UseImageR5OffNull = 0;
    int UseImageR5Off = 0;
    private String pathImageR5OnNull = "";
    private String pathImageR5On = "";
    private String pathImageR5OffNull = "";
    private String pathImageR5Off = "";

    int UseImageR6OnNull = 0;

    /**
     * Parses the "settings" JSON and fills the controller arrays and every per-relay field, then
     * starts or stops the refresh timer. A JSONException thrown by any required getString aborts
     * the rest, including the timer step. Fields already assigned keep their new values and the
     * others keep their old ones.
     */
    private void loadSettings() {
        try {
            // If the stored text is not a JSON object, this throws JSONException and nothing below
            // runs.
            JSONObject obj = new JSONObject(Util.getData(this, "settings", ""));

            // Optional: when absent, refresh_rate keeps its previous value, which is 0 until first
            // set.
            if ( obj.has("refresh_rate") ) {
                // The value is stored as a string and must be a plain integer. Anything else
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                refresh_rate = Integer.parseInt( obj.getString("refresh_rate") );
            }

            // Required key. If it is missing, loading stops here, the controllers are not read and
            // the timer is neither started nor stopped.
            Sfondo = obj.getString("Sfondo");

            // Without "controllers", the arrays and MaxControl keep their earlier values.
            if ( obj.has("controllers") ) {

                // An empty array gives zero-length arrays and MaxControl 0, so the loop body never
                // runs and no relay field changes.
                JSONArray ctrls = obj.getJSONArray("controllers");

                    // The arrays are replaced rather than resized, so entries from an earlier load
                    // never remain past the new length.
                    urlz = new String[ctrls.length()];
                    userz = new String[ctrls.length()];
                    passwordz = new String[ctrls.length()];
                // Each pass overwrites the same relay fields, so after the loop they hold the
                // values of the last controller. Only urlz, userz and passwordz keep one entry per
                // controller.
                MaxControl=ctrls.length();
                // Each getJSONObject(i) call below re-reads element i. All calls in one pass see
                // the same object.
                for ( int i=0; i<MaxControl; i++ ) {
                    urlz[i] = ctrls.getJSONObject(i).getString( "ip");
                    userz[i] = ctrls.getJSONObject(i).getString( "user");
                    passwordz[i] = ctrls.getJSONObject(i).getString( "password");

                    // Locals start at 0 on each pass, so a relay whose key is missing counts as
                    // "no timer".
                    int TR1 = 0;
                    int TR2 = 0;
                    int TR3 = 0;
                    int TR4 = 0;
                    int TR5 = 0;
                    int TR6 = 0;
                    int TR7 = 0;
                    int TR8 = 0;

                    // The "0" prefix turns an empty string into 0 and leaves a digit string's
                    // value unchanged, for example "5" becomes "05", which parses to 5. A leading
                    // sign breaks this: "-1" becomes "0-1" and throws NumberFormatException.
                    try {
                        TR1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay1") );
                        TR2 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay2") );
                        TR3 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay3") );
                        TR4 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay4") );
                        TR5 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay5") );
                        TR6 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay6") );
                        TR7 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay7") );
                        TR8 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay8") );
                    } catch (JSONException e) {
                        // Only a missing key is caught here. The TR values read before it keep
                        // their parsed values and the rest stay 0. For example, if TRelay3 is
                        // absent, TR1 and TR2 are set and TR3 through TR8 are 0.
                        e.printStackTrace();
                    }

                    // No "0" prefix and no local catch: a missing key aborts the load through the
                    // outer handler. An empty or non-numeric value throws NumberFormatException,
                    // which the JSONException handlers do not catch.
                    MyTimer1 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms1"));
                    MyTimer2 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms2"));
                    MyTimer3 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms3"));
                    MyTimer4 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms4"));
                    MyTimer5 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms5"));
                    MyTimer6 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms6"));
                    MyTimer7 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms7"));
                    MyTimer8 = Integer.parseInt( ctrls.getJSONObject(i).getString( "TRelayms8"));

                    // Every flag is assigned on both branches, so a value from an earlier
                    // controller or an earlier load never carries over.
                    if ( TR1 > 0 ) ReleConTimerR1 = true;
                    else ReleConTimerR1 = false;

                    if ( TR2 > 0 ) ReleConTimerR2 = true;
                    else ReleConTimerR2 = false;

                    if ( TR3 > 0 ) ReleConTimerR3 = true;
                    else ReleConTimerR3 = false;

                    if ( TR4 > 0 ) ReleConTimerR4 = true;
                    else ReleConTimerR4 = false;

                    if ( TR5 > 0 ) ReleConTimerR5 = true;
                    else ReleConTimerR5 = false;

                    if ( TR6 > 0 ) ReleConTimerR6 = true;
                    else ReleConTimerR6 = false;

                    if ( TR7 > 0 ) ReleConTimerR7 = true;
                    else ReleConTimerR7 = false;

                    if ( TR8 > 0 ) ReleConTimerR8 = true;
                    else ReleConTimerR8 = false;

                    // The start and end switches and their hour and minute values are required
                    // keys. They use the same "0" prefix, so an empty value reads as 0, for
                    // example an hour of "" gives 0 and "7" gives 7.
                    int TRStart1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart1") );
                    // Hours and minutes are stored as parsed, with no range check against 0-23 or
                    // 0-59.
                    hStartClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH1") );
                    mStartClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM1") );
                    int TREnd1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd1") );
                    hEndClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH1") );
                    mEndClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM1") );
                    // The schedule flags are true only when the switch value is above 0. The hour
                    // and minute fields are set whether or not the flag is on.
                    if ( TRStart1 > 0 ) StartR1prgClock = true;
                    else StartR1prgClock = false;
                    if ( TREnd1 > 0 ) EndR1prgClock = true;
                    else EndR1prgClock = false;

                    int TRStart2 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart2") );
                    hStartClock2  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH2") );
                    mStartClock2  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM2") );
                    int TREnd2 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd2") );
                    hEndClock2  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH2") );
                    mEndClock2  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM2") );
                    if ( TRStart2 > 0 ) StartR2prg = true;
                    else StartR2prg = false;
                    if ( TREnd2 > 0 ) EndR2prg = true;
                    else EndR2prg = false;

                    int TRStart3 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart3") );
                    hStartClock3  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH3") );
                    mStartClock3  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM3") );
                    int TREnd3 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd3") );
                    hEndClock3  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH3") );
                    mEndClock3  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM3") );
                    if ( TRStart3 > 0 ) StartR3prg = true;
                    else StartR3prg = false;
                    if ( TREnd3 > 0 ) EndR3prg = true;
                    else EndR3prg = false;

                    int TRStart4 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart4") );
                    hStartClock4  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH4") );
                    mStartClock4  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM4") );
                    int TREnd4 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd4") );
                    hEndClock4  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH4") );
                    mEndClock4  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM4") );
                    if ( TRStart4 > 0 ) StartR4prg = true;
                    else StartR4prg = false;
                    if ( TREnd4 > 0 ) EndR4prg = true;
                    else EndR4prg = false;

                    int TRStart5 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart5") );
                    hStartClock5  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH5") );
                    mStartClock5  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM5") );
                    int TREnd5 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd5") );
                    hEndClock5  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH5") );
                    mEndClock5  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM5") );
                    if ( TRStart5 > 0 ) StartR5prg = true;
                    else StartR5prg = false;
                    if ( TREnd5 > 0 ) EndR5prg = true;
                    else EndR5prg = false;

                    int TRStart6 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart6") );
                    hStartClock6  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH6") );
                    mStartClock6  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM6") );
                    int TREnd6 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd6") );
                    hEndClock6  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH6") );
                    mEndClock6  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM6") );
                    if ( TRStart6 > 0 ) StartR6prg = true;
                    else StartR6prg = false;
                    if ( TREnd6 > 0 ) EndR6prg = true;
                    else EndR6prg = false;

                    int TRStart7 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart7") );
                    hStartClock7  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH7") );
                    mStartClock7  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM7") );
                    int TREnd7 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd7") );
                    hEndClock7  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH7") );
                    mEndClock7  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM7") );
                    if ( TRStart7 > 0 ) StartR7prg = true;
                    else StartR7prg = false;
                    if ( TREnd7 > 0 ) EndR7prg = true;
                    else EndR7prg = false;

                    int TRStart8 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart8") );
                    hStartClock8  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH8") );
                    mStartClock8  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM8") );
                    int TREnd8 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd8") );
                    hEndClock8  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH8") );
                    mEndClock8  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM8") );
                    if ( TRStart8 > 0 ) StartR8prg = true;
                    else StartR8prg = false;
                    if ( TREnd8 > 0 ) EndR8prg = true;
                    else EndR8prg = false;

                    // Catches Exception rather than JSONException, so both a missing key and a
                    // non-numeric value fall back to 0.
                    try {
                        ModeUsed = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString("ModeUsed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ModeUsed = 0;
                    }

                    // Labels are required keys. A missing label aborts the rest of the load,
                    // including all image decoding.
                    LabelR1 = ctrls.getJSONObject(i).getString("LabelR1");
                    LabelR2 = ctrls.getJSONObject(i).getString("LabelR2");
                    LabelR3 = ctrls.getJSONObject(i).getString("LabelR3");
                    LabelR4 = ctrls.getJSONObject(i).getString("LabelR4");
                    LabelR5 = ctrls.getJSONObject(i).getString("LabelR5");
                    LabelR6 = ctrls.getJSONObject(i).getString("LabelR6");
                    LabelR7 = ctrls.getJSONObject(i).getString("LabelR7");
                    LabelR8 = ctrls.getJSONObject(i).getString("LabelR8");

                    // On failure the previous TLabelClassic stays in place, because this catch
                    // does not assign a default.
                    try {
                        TLabelClassic = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString("LabelClassicMode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // One Options object is reused for all 32 decodes in this pass.
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    // A sample size of 1 decodes each file at full resolution, with no
                    // downscaling.
                    options.inSampleSize = 1;


                    //LoadImageR1

                    try {
                        // Each UseImage value falls back to 0 on a missing key or a non-numeric
                        // value, so one bad entry does not stop the images that follow.
                        UseImageR1OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR1OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR1OnNull = 0;
                    }
                    try {
                        UseImageR1On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR1On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR1On = 0;
                    }
                    try {
                        UseImageR1OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR1OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR1OffNull = 0;
                    }
                    try {
                        UseImageR1Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR1Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR1Off = 0;
                    }

                    // The path keys are required: a missing one aborts the load, even though the
                    // UseImage values above are optional.
                    pathImageR1OnNull = ctrls.getJSONObject(i).getString("pathImageR1OnNull");
                    pathImageR1On = ctrls.getJSONObject(i).getString("pathImageR1On");
                    pathImageR1OffNull = ctrls.getJSONObject(i).getString("pathImageR1OffNull");
                    pathImageR1Off = ctrls.getJSONObject(i).getString("pathImageR1Off");

                    // BitmapFactory.decodeFile returns null when the path cannot be opened or
                    // decoded, for example when it is empty or points to a missing file.
                    bmpImageR1OnNull=BitmapFactory.decodeFile(pathImageR1OnNull,options);
                    // The fallback keeps each bitmap non-null. Each relay and state has its own
                    // bundled resource, so the eight blocks must keep their resource ids paired
                    // with the right relay.
                    if ( bmpImageR1OnNull == null ) {
                        // The resource id is passed as a raw integer. It must match an existing
                        // drawable in this build, or decodeResource also returns null.
                        bmpImageR1OnNull = BitmapFactory.decodeResource(this.getResources(),2130837582);
                    }
                    bmpImageR1On=BitmapFactory.decodeFile(pathImageR1On,options);
                    if ( bmpImageR1On == null ) {
                        bmpImageR1On = BitmapFactory.decodeResource(this.getResources(),2130837583);
                    }
                    bmpImageR1OffNull=BitmapFactory.decodeFile(pathImageR1OffNull,options);
                    if ( bmpImageR1OffNull == null ) {
                        bmpImageR1OffNull = BitmapFactory.decodeResource(this.getResources(),2130838085);
                    }
                    bmpImageR1Off=BitmapFactory.decodeFile(pathImageR1Off,options);
                    if ( bmpImageR1Off == null ) {
                        bmpImageR1Off = BitmapFactory.decodeResource(this.getResources(),2130838086);
                    }


                    //LoadImageR2

                    try {
                        UseImageR2OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR2OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR2OnNull = 0;
                    }
                    try {
                        UseImageR2On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR2On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR2On = 0;
                    }
                    try {
                        UseImageR2OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR2OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR2OffNull = 0;
                    }
                    try {
                        UseImageR2Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR2Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR2Off = 0;
                    }

                    pathImageR2OnNull = ctrls.getJSONObject(i).getString("pathImageR2OnNull");
                    pathImageR2On = ctrls.getJSONObject(i).getString("pathImageR2On");
                    pathImageR2OffNull = ctrls.getJSONObject(i).getString("pathImageR2OffNull");
                    pathImageR2Off = ctrls.getJSONObject(i).getString("pathImageR2Off");

                    bmpImageR2OnNull=BitmapFactory.decodeFile(pathImageR2OnNull,options);
                    if ( bmpImageR2OnNull == null ) {
                        bmpImageR2OnNull = BitmapFactory.decodeResource(this.getResources(),2130837584);
                    }
                    bmpImageR2On=BitmapFactory.decodeFile(pathImageR2On,options);
                    if ( bmpImageR2On == null ) {
                        bmpImageR2On = BitmapFactory.decodeResource(this.getResources(),2130837585);
                    }
                    bmpImageR2OffNull=BitmapFactory.decodeFile(pathImageR2OffNull,options);
                    if ( bmpImageR2OffNull == null ) {
                        bmpImageR2OffNull = BitmapFactory.decodeResource(this.getResources(),2130838087);
                    }
                    bmpImageR2Off=BitmapFactory.decodeFile(pathImageR2Off,options);
                    if ( bmpImageR2Off == null ) {
                        bmpImageR2Off = BitmapFactory.decodeResource(this.getResources(),2130838088);
                    }


                    //LoadImageR3

                    try {
                        UseImageR3OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR3OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR3OnNull = 0;
                    }
                    try {
                        UseImageR3On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR3On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR3On = 0;
                    }
                    try {
                        UseImageR3OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR3OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR3OffNull = 0;
                    }
                    try {
                        UseImageR3Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR3Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR3Off = 0;
                    }

                    pathImageR3OnNull = ctrls.getJSONObject(i).getString("pathImageR3OnNull");
                    pathImageR3On = ctrls.getJSONObject(i).getString("pathImageR3On");
                    pathImageR3OffNull = ctrls.getJSONObject(i).getString("pathImageR3OffNull");
                    pathImageR3Off = ctrls.getJSONObject(i).getString("pathImageR3Off");

                    bmpImageR3OnNull=BitmapFactory.decodeFile(pathImageR3OnNull,options);
                    if ( bmpImageR3OnNull == null ) {
                        bmpImageR3OnNull = BitmapFactory.decodeResource(this.getResources(),2130837588);
                    }
                    bmpImageR3On=BitmapFactory.decodeFile(pathImageR3On,options);
                    if ( bmpImageR3On == null ) {
                        bmpImageR3On = BitmapFactory.decodeResource(this.getResources(),2130837589);
                    }
                    bmpImageR3OffNull=BitmapFactory.decodeFile(pathImageR3OffNull,options);
                    if ( bmpImageR3OffNull == null ) {
                        bmpImageR3OffNull = BitmapFactory.decodeResource(this.getResources(),2130838090);
                    }
                    bmpImageR3Off=BitmapFactory.decodeFile(pathImageR3Off,options);
                    if ( bmpImageR3Off == null ) {
                        bmpImageR3Off = BitmapFactory.decodeResource(this.getResources(),2130838091);
                    }


                    //LoadImageR4

                    try {
                        UseImageR4OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR4OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR4OnNull = 0;
                    }
                    try {
                        UseImageR4On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR4On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR4On = 0;
                    }
                    try {
                        UseImageR4OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR4OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR4OffNull = 0;
                    }
                    try {
                        UseImageR4Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR4Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR4Off = 0;
                    }

                    pathImageR4OnNull = ctrls.getJSONObject(i).getString("pathImageR4OnNull");
                    pathImageR4On = ctrls.getJSONObject(i).getString("pathImageR4On");
                    pathImageR4OffNull = ctrls.getJSONObject(i).getString("pathImageR4OffNull");
                    pathImageR4Off = ctrls.getJSONObject(i).getString("pathImageR4Off");

                    bmpImageR4OnNull=BitmapFactory.decodeFile(pathImageR4OnNull,options);
                    if ( bmpImageR4OnNull == null ) {
                        bmpImageR4OnNull = BitmapFactory.decodeResource(this.getResources(),2130837592);
                    }
                    bmpImageR4On=BitmapFactory.decodeFile(pathImageR4On,options);
                    if ( bmpImageR4On == null ) {
                        bmpImageR4On = BitmapFactory.decodeResource(this.getResources(),2130837593);
                    }
                    bmpImageR4OffNull=BitmapFactory.decodeFile(pathImageR4OffNull,options);
                    if ( bmpImageR4OffNull == null ) {
                        bmpImageR4OffNull = BitmapFactory.decodeResource(this.getResources(),2130838093);
                    }
                    bmpImageR4Off=BitmapFactory.decodeFile(pathImageR4Off,options);
                    if ( bmpImageR4Off == null ) {
                        bmpImageR4Off = BitmapFactory.decodeResource(this.getResources(),2130838094);
                    }


                    //LoadImageR5

                    try {
                        UseImageR5OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR5OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR5OnNull = 0;
                    }
                    try {
                        UseImageR5On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR5On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR5On = 0;
                    }
                    try {
                        UseImageR5OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR5OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR5OffNull = 0;
                    }
                    try {
                        UseImageR5Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR5Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR5Off = 0;
                    }

                    pathImageR5OnNull = ctrls.getJSONObject(i).getString("pathImageR5OnNull");
                    pathImageR5On = ctrls.getJSONObject(i).getString("pathImageR5On");
                    pathImageR5OffNull = ctrls.getJSONObject(i).getString("pathImageR5OffNull");
                    pathImageR5Off = ctrls.getJSONObject(i).getString("pathImageR5Off");

                    bmpImageR5OnNull=BitmapFactory.decodeFile(pathImageR5OnNull,options);
                    if ( bmpImageR5OnNull == null ) {
                        bmpImageR5OnNull = BitmapFactory.decodeResource(this.getResources(),2130837596);
                    }
                    bmpImageR5On=BitmapFactory.decodeFile(pathImageR5On,options);
                    if ( bmpImageR5On == null ) {
                        bmpImageR5On = BitmapFactory.decodeResource(this.getResources(),2130837597);
                    }
                    bmpImageR5OffNull=BitmapFactory.decodeFile(pathImageR5OffNull,options);
                    if ( bmpImageR5OffNull == null ) {
                        bmpImageR5OffNull = BitmapFactory.decodeResource(this.getResources(),2130838096);
                    }
                    bmpImageR5Off=BitmapFactory.decodeFile(pathImageR5Off,options);
                    if ( bmpImageR5Off == null ) {
                        bmpImageR5Off = BitmapFactory.decodeResource(this.getResources(),2130838097);
                    }


                    //LoadImageR6

                    try {
                        UseImageR6OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR6OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR6OnNull = 0;
                    }
                    try {
                        UseImageR6On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR6On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR6On = 0;
                    }
                    try {
                        UseImageR6OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR6OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR6OffNull = 0;
                    }
                    try {
                        UseImageR6Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR6Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR6Off = 0;
                    }

                    pathImageR6OnNull = ctrls.getJSONObject(i).getString("pathImageR6OnNull");
                    pathImageR6On = ctrls.getJSONObject(i).getString("pathImageR6On");
                    pathImageR6OffNull = ctrls.getJSONObject(i).getString("pathImageR6OffNull");
                    pathImageR6Off = ctrls.getJSONObject(i).getString("pathImageR6Off");

                    bmpImageR6OnNull=BitmapFactory.decodeFile(pathImageR6OnNull,options);
                    if ( bmpImageR6OnNull == null ) {
                        bmpImageR6OnNull = BitmapFactory.decodeResource(this.getResources(),2130837600);
                    }
                    bmpImageR6On=BitmapFactory.decodeFile(pathImageR6On,options);
                    if ( bmpImageR6On == null ) {
                        bmpImageR6On = BitmapFactory.decodeResource(this.getResources(),2130837601);
                    }
                    bmpImageR6OffNull=BitmapFactory.decodeFile(pathImageR6OffNull,options);
                    if ( bmpImageR6OffNull == null ) {
                        bmpImageR6OffNull = BitmapFactory.decodeResource(this.getResources(),2130838099);
                    }
                    bmpImageR6Off=BitmapFactory.decodeFile(pathImageR6Off,options);
                    if ( bmpImageR6Off == null ) {
                        bmpImageR6Off = BitmapFactory.decodeResource(this.getResources(),2130838100);
                    }


                    //LoadImageR7

                    try {
                        UseImageR7OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR7OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR7OnNull = 0;
                    }
                    try {
                        UseImageR7On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR7On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR7On = 0;
                    }
                    try {
                        UseImageR7OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR7OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR7OffNull = 0;
                    }
                    try {
                        UseImageR7Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR7Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR7Off = 0;
                    }

                    pathImageR7OnNull = ctrls.getJSONObject(i).getString("pathImageR7OnNull");
                    pathImageR7On = ctrls.getJSONObject(i).getString("pathImageR7On");
                    pathImageR7OffNull = ctrls.getJSONObject(i).getString("pathImageR7OffNull");
                    pathImageR7Off = ctrls.getJSONObject(i).getString("pathImageR7Off");

                    bmpImageR7OnNull=BitmapFactory.decodeFile(pathImageR7OnNull,options);
                    if ( bmpImageR7OnNull == null ) {
                        bmpImageR7OnNull = BitmapFactory.decodeResource(this.getResources(),2130837604);
                    }
                    bmpImageR7On=BitmapFactory.decodeFile(pathImageR7On,options);
                    if ( bmpImageR7On == null ) {
                        bmpImageR7On = BitmapFactory.decodeResource(this.getResources(),2130837605);
                    }
                    bmpImageR7OffNull=BitmapFactory.decodeFile(pathImageR7OffNull,options);
                    if ( bmpImageR7OffNull == null ) {
                        bmpImageR7OffNull = BitmapFactory.decodeResource(this.getResources(),2130838102);
                    }
                    bmpImageR7Off=BitmapFactory.decodeFile(pathImageR7Off,options);
                    if ( bmpImageR7Off == null ) {
                        bmpImageR7Off = BitmapFactory.decodeResource(this.getResources(),2130838103);
                    }


                    //LoadImageR8

                    try {
                        UseImageR8OnNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR8OnNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR8OnNull = 0;
                    }
                    try {
                        UseImageR8On = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR8On"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR8On = 0;
                    }
                    try {
                        UseImageR8OffNull = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR8OffNull"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR8OffNull = 0;
                    }
                    try {
                        UseImageR8Off = Integer.parseInt("0" + ctrls.getJSONObject(i).getString("UseImageR8Off"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UseImageR8Off = 0;
                    }

                    pathImageR8OnNull = ctrls.getJSONObject(i).getString("pathImageR8OnNull");
                    pathImageR8On = ctrls.getJSONObject(i).getString("pathImageR8On");
                    pathImageR8OffNull = ctrls.getJSONObject(i).getString("pathImageR8OffNull");
                    pathImageR8Off = ctrls.getJSONObject(i).getString("pathImageR8Off");

                    bmpImageR8OnNull=BitmapFactory.decodeFile(pathImageR8OnNull,options);
                    if ( bmpImageR8OnNull == null ) {
                        bmpImageR8OnNull = BitmapFactory.decodeResource(this.getResources(),2130837608);
                    }
                    bmpImageR8On=BitmapFactory.decodeFile(pathImageR8On,options);
                    if ( bmpImageR8On == null ) {
                        bmpImageR8On = BitmapFactory.decodeResource(this.getResources(),2130837609);
                    }
                    bmpImageR8OffNull=BitmapFactory.decodeFile(pathImageR8OffNull,options);
                    if ( bmpImageR8OffNull == null ) {
                        bmpImageR8OffNull = BitmapFactory.decodeResource(this.getResources(),2130838105);
                    }
                    bmpImageR8Off=BitmapFactory.decodeFile(pathImageR8Off,options);
                    if ( bmpImageR8Off == null ) {
                        bmpImageR8Off = BitmapFactory.decodeResource(this.getResources(),2130838106);
                    }


                }

            }

            // Reached only when no JSONException was thrown above. Any non-zero refresh_rate
            // starts a timer, including a negative one.
            if (refresh_rate != 0) {
                // Converts seconds to milliseconds, for example 5 becomes 5000. Values above
                // 2147483 overflow int.
                timerRefresh = new UITimer(uiHandler, RefreshAutomatico, refresh_rate * 1000);
                RefrshActive = true;
                timerRefresh.start();
            }else{
                // Refresh is turned off even when no timer was ever created.
                RefrshActive = false;
                // Null check needed because timerRefresh is only created on a load with a non-zero
                // rate.
                if ( timerRefresh != null )
                    timerRefresh.stop();
            }
        } catch (JSONException e) {
            // Leaves any fields already assigned in this call as they are, and leaves the timer in
            // its previous state.
            e.printStackTrace();
        }
    }
}
