/*
 * Runs the main screen of a relay-board remote. It loads stored JSON settings for one or more
 * boards, polls each board's status.xml over HTTP with basic authentication, and paints eight
 * relays' names and on/off button images from the parsed reply. Button clicks, per-relay pulse
 * timers and the periodic RefreshAutomatico task all build command URLs and pass them to
 * SendUrlCommand. A successful command reply calls fetchData again, so the screen follows the
 * board's own state. loadSettings must run before initViews and initDots, because the page count,
 * background and image choices come from the fields it fills, and the views must exist before any
 * fetch or timer writes to them.
 */
package com.garmefen.plc8relayonoff;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.ViewGroup;
import com.google.android.gms.appindexing.AppIndex;
import com.garmefen.plc8relayonoff.utils.Util;
import java.io.IOException;
import org.json.JSONArray;
import android.provider.MediaStore;
import android.text.Html;
import android.widget.Toast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import android.graphics.BitmapFactory;
import org.json.JSONException;
import android.util.Log;
import org.json.XML;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import java.util.Arrays;

/**
 * The screen shows the on/off state of eight relays, read from the status.xml page of one or more
 * boards over HTTP with basic authentication. Each relay has an On and an Off button, a pulse
 * timer and a log text view, and can be given a daily on time and off time, whose matching
 * command is sent over HTTP from RefreshAutomatico. Every command goes to urlz[0] with userz[0]
 * and passwordz[0], so only the first entry of each array is used.
 * The activity reads stored settings for one or more controllers and keeps per-relay state (1 to
 * 8) in parallel fields. The static flags and the static timer are shared by every instance and
 * survive the activity being recreated.
 * Besides being the activity, this class is the ViewPager's page-change listener.
 */
public class MainActivity extends AppCompatActivity  implements ViewPager.OnPageChangeListener {

    /**
     * Assigned to this activity near the end of onCreate.
     */
    Context ctx;
    /**
     * Rebuilt around the current page list on every initViews call, which happens on create and
     * after every return from the settings screen.
     */
    private ViewPagerAdapter vpAdapter;

    /**
     * Static, so one pager reference is shared by all instances. initViews reassigns it from the
     * current layout, and both onCreate's setCurrentItem and the drawer's home item rely on that
     * having run first.
     */
    static ViewPager vp;
    /**
     * Pager pages in page order, replaced by a new list on each initViews call. Page 0 also holds
     * the ad view and every relay button that the click handlers, pulse timers and fetchData
     * update.
     */
    static List<View> views;

    /**
     * The permission names are plain strings. A misspelling is not caught at compile time and only
     * surfaces when the permission is requested.
     */
    // Storage Permissions variables
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * App Indexing client, built in onCreate with the AppIndex API.
     */
    private GoogleApiClient client;
    /**
     * Found in onCreate and installed as the support action bar. fetchData spins its ani_refresh
     * child while a status request reports progress, and its action_refresh child gets a click
     * handler once it has been laid out.
     */
    private Toolbar toolbar;
    /**
     * Assigned after the navigation listener is registered. That order works because the listener
     * only reads this field when an item is tapped, which happens after onCreate has finished.
     */
    private DrawerLayout drawerLayout;
    /**
     * Drawer menu whose item taps drive the page choice, the settings screen, sharing, the about
     * screen and exit.
     */
    private NavigationView navigationView;

    /**
     * Static counter, kept across activity instances, that goes up once per working pass of
     * RefreshAutomatico.
     */
    static int conta = 0;
    /**
     * Counts the successful status replies in the current fetchData round. fetchData resets it to
     * 0 before issuing requests, and the round counts as complete when it equals urlz.length. A
     * failed request never increments it, so one unreachable board keeps the round from
     * completing.
     */
    private int job_count;
    private ArrayList<JSONObject> temp_list;

    /**
     * Created empty in onCreate before the first fetch, because a completed fetch round clears and
     * refills it.
     */
    private HashMap<Integer, JSONObject> list;
    /**
     * One indicator per page, filled by initDots from ids in the same order and recoloured by
     * onPageSelected.
     */
    private ImageView[] dots;
    /**
     * All five indicator views from the layout. initDots hides and collapses every one after the
     * first before it shows the ones the pages need.
     */
    private ImageView[] dotsAll;

    /**
     * Static, so the refresh timer outlives a recreated activity. loadSettings builds a new one,
     * passing refresh_rate * 1000 ms, whenever refresh_rate is non-zero. It is stopped when
     * settings are opened or when refresh_rate is 0.
     */
    static UITimer timerRefresh;

    /**
     * Gate checked by RefreshAutomatico on every tick. It is cleared together with stopping the
     * timer, so a tick that was already queued when settings open does nothing.
     */
    static boolean RefreshActive = false;

    /**
     * Number of controller entries read by loadSettings. initViews uses it to decide whether to
     * add the second and third pages and how many pages to wire up. It keeps its previous value, 0
     * at start, when no controllers array is stored.
     */
    private int MaxControl;
    /**
     * Refresh period in seconds, read from the stored "refresh_rate" text. 0 turns automatic
     * refresh off, and a missing key leaves the previous value in place.
     */
    private int refresh_rate;

    /**
     * This array starts empty, so any index into it throws ArrayIndexOutOfBoundsException until it
     * is reassigned. idsAll always holds exactly five view ids, dot1 to dot5.
     */
    private int[] ids = {};
    private int[] idsAll = new int[]{R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5};
    /**
     * Page shown by onCreate once the pager is built; initViews sets it back to 0.
     */
    int StartPage = 0;
    /**
     * Cleared by onRefreshBtn before each manual or start-up refresh.
     */
    private boolean isInit = false;
    /**
     * Background choice from settings, used by initViews. "Standard" selects the standard
     * background, and any other text is looked up as a drawable name. loadSettings reads it with
     * getString, so a missing key throws JSONException and ends that load before the controllers
     * are read.
     */
    private String Sfondo = "";

    /**
     * These are parallel arrays, one entry per board at the same index. When urlz is empty,
     * fetchData substitutes a single default board.
     * The timers and click handlers read only index 0 of these arrays, so they must hold at least
     * one entry before any of them runs. Otherwise reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] urlz = {};
    private String[] userz = {};
    private String[] passwordz = {};

    /**
     * Static toggle that RefreshAutomatico flips each time it runs while active. A tick that finds
     * it false does the work and sets it, and the next tick only clears it, so work happens on
     * every second tick. For example, if the timer fires every 5000 ms, schedules are checked and
     * boards polled every 10 s.
     */
    static boolean LoadComing = false;

    /**
     * True from the pass that sends relay 1's scheduled on command until the pass that sends its
     * scheduled off command. It stops the on command from being resent on later ticks in the same
     * minute, and the off command is only sent while it is set. Being static, it keeps its value
     * when the activity is recreated.
     */
    static boolean StartR1runClock = false;

    /**
     * Enable flags for relay 1's daily on time and off time. loadSettings sets them when TRStart1
     * and TREnd1 parse above 0.
     */
    static boolean StartR1prgClock = false;
    static boolean EndR1prgClock = false;
    /**
     * Relays 2 to 8 use the same three flags. StartRnrun is set between that relay's scheduled on
     * and off commands, and StartRnprg and EndRnprg enable its on and off times.
     */
    static boolean StartR2run = false;
    static boolean StartR2prg = false;
    static boolean EndR2prg = false;
    static boolean StartR3run = false;
    static boolean StartR3prg = false;
    static boolean EndR3prg = false;
    static boolean StartR4run = false;
    static boolean StartR4prg = false;
    static boolean EndR4prg = false;
    static boolean StartR5run = false;
    static boolean StartR5prg = false;
    static boolean EndR5prg = false;
    static boolean StartR6run = false;
    static boolean StartR6prg = false;
    static boolean EndR6prg = false;
    static boolean StartR7run = false;
    static boolean StartR7prg = false;
    static boolean EndR7prg = false;
    static boolean StartR8run = false;
    static boolean StartR8prg = false;
    static boolean EndR8prg = false;
    public int h = 0;

    /**
     * Pulse length per relay in milliseconds, compared against the uptime elapsed since the
     * matching startTime.
     * Values of TRelayms1..8, parsed with the "0" prefix used elsewhere, so an empty stored
     * string gives 0.
     */
    int MyTimer1 = 0;
    int MyTimer2 = 0;
    int MyTimer3 = 0;
    int MyTimer4 = 0;
    int MyTimer5 = 0;
    int MyTimer6 = 0;
    int MyTimer7 = 0;

    /*
   * Function clock Timer R8
   * */
    int MyTimer8 = 0;

    /**
     * From here on, each relay 1 to 8 has its own copy of every per-relay field. Adding or
     * removing a relay means editing every group, including the handlers, buttons, labels, images
     * and clock fields.
     * ReleConTimerRn enables timer mode for relay n; RunReleTimerRn is true while that relay's
     * timer is running.
     * ReleConTimerRn is true when the matching TRelayN parses to a value above 0.
     */
    boolean ReleConTimerR1 = false;
    boolean ReleConTimerR2 = false;
    boolean ReleConTimerR3 = false;
    boolean ReleConTimerR4 = false;

    boolean ReleConTimerR5 = false;
    boolean ReleConTimerR6 = false;
    boolean ReleConTimerR7 = false;
    boolean ReleConTimerR8 = false;

    boolean RunReleTimerR1 = false;
    boolean RunReleTimerR2 = false;
    boolean RunReleTimerR3 = false;
    boolean RunReleTimerR4 = false;
    boolean RunReleTimerR5 = false;
    boolean RunReleTimerR6 = false;
    boolean RunReleTimerR7 = false;

    boolean RunReleTimerR8 = false;

    /**
     * Uptime at which each relay's pulse timer started, set by that relay's On button just before
     * posting its timer. SystemClock.uptimeMillis ignores wall-clock changes but does not advance
     * while the device is in deep sleep.
     */
    private long startTimeR1 = 0L;
    private long startTimeR2 = 0L;
    private long startTimeR3 = 0L;
    private long startTimeR4 = 0L;
    private long startTimeR5 = 0L;
    private long startTimeR6 = 0L;
    private long startTimeR7 = 0L;
    private long startTimeR8 = 0L;

    /**
     * Each pulse timer has its own Handler, created during field initialisation on the main thread
     * with no Looper argument. Its posted runnables therefore run on the UI thread and may update
     * views, and removeCallbacks on one relay's handler leaves the other timers untouched.
     */
    private Handler customHandlerClickTimerR1 = new Handler();
    private Handler customHandlerClickTimerR2 = new Handler();
    private Handler customHandlerClickTimerR3 = new Handler();
    private Handler customHandlerClickTimerR4 = new Handler();
    private Handler customHandlerClickTimerR5 = new Handler();
    private Handler customHandlerClickTimerR6 = new Handler();
    private Handler customHandlerClickTimerR7 = new Handler();
    private Handler customHandlerClickTimerR8 = new Handler();

    /**
     * Milliseconds since that relay's start time, recomputed on each timer pass. This value, not
     * updatedTimeRn, is what gets compared with MyTimerN.
     */
    long timeInMillisecondsR1 = 0L;
    long timeInMillisecondsR2 = 0L;
    long timeInMillisecondsR3 = 0L;
    long timeInMillisecondsR4 = 0L;
    long timeInMillisecondsR5 = 0L;
    long timeInMillisecondsR6 = 0L;
    long timeInMillisecondsR7 = 0L;
    long timeInMillisecondsR8 = 0L;

    /**
     * Added to the elapsed time for display only; the expiry test does not include it.
     */
    long timeSwapBuffR1 = 0L;
    long timeSwapBuffR2 = 0L;
    long timeSwapBuffR3 = 0L;
    long timeSwapBuffR4 = 0L;
    long timeSwapBuffR5 = 0L;
    long timeSwapBuffR6 = 0L;
    long timeSwapBuffR7 = 0L;
    long timeSwapBuffR8 = 0L;

    /**
     * Elapsed time shown in the relay's log label, equal to timeSwapBuffRn plus
     * timeInMillisecondsRn.
     */
    long updatedTimeR1 = 0L;
    long updatedTimeR2 = 0L;
    long updatedTimeR3 = 0L;
    long updatedTimeR4 = 0L;
    long updatedTimeR5 = 0L;
    long updatedTimeR6 = 0L;
    long updatedTimeR7 = 0L;
    long updatedTimeR8 = 0L;

    /**
     * On and off buttons for each relay, all looked up on page 0 by initViews, so fetchData paints
     * every board's reply onto these same eight pairs.
     */
    private ImageView btn_pulR1off, btn_pulR1on;
    private ImageView btn_pulR2off, btn_pulR2on;
    private ImageView btn_pulR3off, btn_pulR3on;
    private ImageView btn_pulR4off, btn_pulR4on;
    private ImageView btn_pulR5off, btn_pulR5on;
    private ImageView btn_pulR6off, btn_pulR6on;
    private ImageView btn_pulR7off, btn_pulR7on;
    private ImageView btn_pulR8off, btn_pulR8on;

    /**
     * Banner ad on page 0, loaded by initViews.
     */
    private AdView mAdView;
    /**
     * Created in onCreate; its listener shows the ad as soon as it reports loaded.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * A value above 0 selects the "/FFxxyy" path form, where xx is the relay and yy is 01 for on
     * and 00 for off. For example, relay 6 on appends "/FF0601" and off appends "/FF0600". A value
     * of 0 appends "/relays.cgi?relay=N" for both on and off.
     * Falls back to 0 when "ModeUsed" is missing or not numeric.
     */
    private int ModeUsed = 0;
    /**
     * Per-relay label text from settings, shown instead of the board's names when TLabelClassic is
     * positive. loadSettings reads these with getString, so a missing key throws and ends that
     * load.
     */
    private String LabelR1 = "";
    private String LabelR2 = "";
    private String LabelR3 = "";
    private String LabelR4 = "";
    private String LabelR5 = "";
    private String LabelR6 = "";
    private String LabelR7 = "";
    private String LabelR8 = "";

    /**
     * When positive, the LabelR fields above are shown instead of the names returned by the
     * boards.
     * Unlike the other optional integers, this keeps its previous value when "LabelClassicMode"
     * cannot be read.
     */
    private int TLabelClassic = 0;

    /**
     * Each UseImage flag above zero shows the matching loaded bitmap instead of the built-in
     * drawable. At zero, that bitmap field is not read here.
     * Each UseImage value is 0 when its key is missing or not numeric.
     */
    // Non-zero when a custom bitmap replaces the default drawable for that relay state
    int UseImageR1OnNull = 0;
    /**
     * The four flags, judged by how fetchData and the handlers use them. OnNull picks the On
     * button's idle image, and On picks its lit image, shown while the relay is on. OffNull picks
     * the Off button's image while the relay is on, and Off picks the Off button's image while the
     * relay is off.
     */
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    /**
     * File paths of the four custom images. loadSettings reads them with getString, so each key
     * must be present.
     */
    private String pathImageR1OnNull = "";
    private String pathImageR1On = "";
    private String pathImageR1OffNull = "";
    private String pathImageR1Off = "";

    /**
     * Decoded at full size from the matching path. When decoding returns null, the built-in
     * drawable for that state is decoded instead, so these hold an image after any loadSettings
     * pass that reaches them.
     */
    private Bitmap bmpImageR1OnNull;
    private Bitmap bmpImageR1On;
    private Bitmap bmpImageR1OffNull;

    private Bitmap bmpImageR1Off;

    //-->CompactR2
    int UseImageR2OnNull = 0;
    /**
     * Relays 2 to 8 repeat relay 1's set of flags, paths and bitmaps, each with its own keys and
     * drawables.
     */
    int UseImageR2On = 0;
    int UseImageR2OffNull = 0;
    int UseImageR2Off = 0;
    private String pathImageR2OnNull = "";
    private String pathImageR2On = "";
    private String pathImageR2OffNull = "";
    private String pathImageR2Off = "";
    private Bitmap bmpImageR2OnNull;
    private Bitmap bmpImageR2On;
    private Bitmap bmpImageR2OffNull;
    private Bitmap bmpImageR2Off;

    //-->CompactR3
    int UseImageR3OnNull = 0;
    int UseImageR3On = 0;
    int UseImageR3OffNull = 0;
    int UseImageR3Off = 0;
    private String pathImageR3OnNull = "";
    private String pathImageR3On = "";
    private String pathImageR3OffNull = "";
    private String pathImageR3Off = "";
    private Bitmap bmpImageR3OnNull;
    private Bitmap bmpImageR3On;
    private Bitmap bmpImageR3OffNull;
    private Bitmap bmpImageR3Off;

    //-->CompactR4
    int UseImageR4OnNull = 0;
    int UseImageR4On = 0;
    int UseImageR4OffNull = 0;
    int UseImageR4Off = 0;
    private String pathImageR4OnNull = "";
    private String pathImageR4On = "";
    private String pathImageR4OffNull = "";
    private String pathImageR4Off = "";
    private Bitmap bmpImageR4OnNull;
    private Bitmap bmpImageR4On;
    private Bitmap bmpImageR4OffNull;
    private Bitmap bmpImageR4Off;

    //-->CompactR5
    int UseImageR5OnNull = 0;
    int UseImageR5On = 0;
    int UseImageR5OffNull = 0;
    int UseImageR5Off = 0;
    private String pathImageR5OnNull = "";
    private String pathImageR5On = "";
    private String pathImageR5OffNull = "";
    private String pathImageR5Off = "";
    private Bitmap bmpImageR5OnNull;
    private Bitmap bmpImageR5On;
    private Bitmap bmpImageR5OffNull;
    private Bitmap bmpImageR5Off;

    //-->CompactR6
    int UseImageR6OnNull = 0;
    int UseImageR6On = 0;
    int UseImageR6OffNull = 0;
    int UseImageR6Off = 0;
    private String pathImageR6OnNull = "";
    private String pathImageR6On = "";
    private String pathImageR6OffNull = "";
    private String pathImageR6Off = "";
    private Bitmap bmpImageR6OnNull;
    private Bitmap bmpImageR6On;
    private Bitmap bmpImageR6OffNull;
    private Bitmap bmpImageR6Off;

    //-->CompactR7
    int UseImageR7OnNull = 0;
    int UseImageR7On = 0;
    int UseImageR7OffNull = 0;
    int UseImageR7Off = 0;
    private String pathImageR7OnNull = "";
    private String pathImageR7On = "";
    private String pathImageR7OffNull = "";
    private String pathImageR7Off = "";
    private Bitmap bmpImageR7OnNull;
    private Bitmap bmpImageR7On;
    private Bitmap bmpImageR7OffNull;
    private Bitmap bmpImageR7Off;

    //-->CompactR8
    int UseImageR8OnNull = 0;
    int UseImageR8On = 0;
    int UseImageR8OffNull = 0;
    int UseImageR8Off = 0;
    private String pathImageR8OnNull = "";
    private String pathImageR8On = "";
    private String pathImageR8OffNull = "";
    private String pathImageR8Off = "";
    private Bitmap bmpImageR8OnNull;
    private Bitmap bmpImageR8On;
    private Bitmap bmpImageR8OffNull;
    private Bitmap bmpImageR8Off;

    /**
     * Bitmap chosen from the gallery in onActivityResult and shown on relay 1's On button.
     */
    private Bitmap bmpCoverImage;

    /**
     * Main-thread handler that loadSettings passes to UITimer together with RefreshAutomatico.
     */
    public Handler uiHandler = new Handler();

    /**
     * The start and end hour and minute for each relay, compared against the current time in
     * RefreshAutomatico.
     * Hours and minutes both default to 0. Until they are set, each relay's start and end clock
     * reads 00:00, so start equals end.
     */
    int hStartClock1 = 0;
    int mStartClock1 = 0;
    int hEndClock1 = 0;
    int mEndClock1 = 0;

    /**
     * The same four clock values for relays 2 to 8, filled from the TRStartHHn, TRStartMMn,
     * TREndHHn and TREndMMn keys.
     */
    int hStartClock2 = 0;
    int mStartClock2 = 0;
    int hEndClock2 = 0;
    int mEndClock2 = 0;

    int hStartClock3 = 0;
    int mStartClock3 = 0;
    int hEndClock3 = 0;
    int mEndClock3 = 0;

    int hStartClock4 = 0;
    int mStartClock4 = 0;
    int hEndClock4 = 0;
    int mEndClock4 = 0;

    int hStartClock5 = 0;
    int mStartClock5 = 0;
    int hEndClock5 = 0;
    int mEndClock5 = 0;

    int hStartClock6 = 0;
    int mStartClock6 = 0;
    int hEndClock6 = 0;
    int mEndClock6 = 0;

    int hStartClock7 = 0;
    int mStartClock7 = 0;
    int hEndClock7 = 0;
    int mEndClock7 = 0;

    int hStartClock8 = 0;
    int mStartClock8 = 0;
    int hEndClock8 = 0;
    int mEndClock8 = 0;

    /**
     * File built from the resolved path of the last image picked from the gallery.
     */
    private File imageFile;

    // Sends the programmed relay on/off commands when the current time matches, then refreshes the data
    private Runnable RefreshAutomatico = new Runnable() {
        @Override
        public void run() {
            // Rebuilt for each scheduled command from index 0 of the board arrays just before it
            // is sent.
            String url;
            String user;
            String password;
            // Skips everything while automatic refresh is off, for example while the settings
            // screen is open.
            if (RefreshActive) {
                // Working pass: it is marked busy here and counted in conta. The else branch at
                // the end only clears the flag, so every working pass is followed by an idle one.
                if (LoadComing == false) {
                    LoadComing = true;
                    conta++;
                    // Both formatters use the default locale and time zone. HH is the 24-hour hour
                    // from 00 to 23 and mm is the minute, so at 14:05 local time HH parses to 14
                    // and mm to 5.
                    DateFormat dfHH = new SimpleDateFormat("HH");
                    DateFormat dfmm = new SimpleDateFormat("mm");

                    String dateHH = dfHH.format(Calendar.getInstance().getTime());
                    String datemm = dfmm.format(Calendar.getInstance().getTime());

                    // Parsed to int so that stored values compare directly with the formatted
                    // text; for example, an hStartClock1 of 7 matches "07".
                    int HH = Integer.parseInt(dateHH);
                    int mm = Integer.parseInt(datemm);


                    // Turns relay 1 on at its start time when that schedule is enabled and the on
                    // command has not been sent yet. Matching is to the minute, so the command
                    // goes out only if a working pass falls inside that minute, and
                    // StartR1runClock then blocks repeats for the rest of it. Example: with start
                    // 07:30 and passes at 07:29:58 and 07:30:08, the second pass sends /FF0101
                    // when ModeUsed is above 0, or /relays.cgi?relay=1 otherwise.
                    if (StartR1prgClock) {
                        if (!StartR1runClock)
                            if (HH == hStartClock1 && mm == mStartClock1) {
                                StartR1runClock = true;
                                // Writes to relay 1's log label on page 0, the same label the
                                // pulse timer uses for its running time.
                                txtLogTime1[0].setText(getResources().getString(R.string.String_en_ON));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0101";
                                else
                                    url = url + "/relays.cgi?relay=1";
                                // Sent asynchronously; a successful reply starts fetchData.
                                SendUrlCommand(url, user, password);
                            }
                    }
                    // Turns relay 1 off at its end time, but only after this activity sent the
                    // scheduled on command. With both flags on and both times left at 00:00, the
                    // on branch above sets StartR1runClock at 00:00 and this branch sends off in
                    // the same pass, so on is followed at once by off.
                    if (EndR1prgClock) {
                        if (StartR1runClock)
                        if (HH == hEndClock1 && mm == mEndClock1) {
                            // Cleared before sending, so the next day's start time can fire again.
                            StartR1runClock = false;
                            txtLogTime1[0].setText(getResources().getString(R.string.String_dis_OFF));
                            user = userz[0];
                            password = passwordz[0];
                            url = urlz[0];

                            if (ModeUsed > 0)
                                url = url + "/FF0100";
                            else
                                url = url + "/relays.cgi?relay=1";
                            SendUrlCommand(url, user, password);

                        }
                    }
                    // Relays 2 to 8 follow relay 1's pattern with their own flags, clock fields
                    // and labels. The command suffix carries the relay number: relay 2 on is
                    // /FF0201 and off is /FF0200 when ModeUsed is above 0.
                    if (StartR2prg)
                        if (!StartR2run)
                            if (HH == hStartClock2 && mm == mStartClock2) {
                                StartR2run = true;
                                txtLogTime2[0].setText(getResources().getString(R.string.String_en_ON));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0201";
                                else
                                    url = url + "/relays.cgi?relay=2";
                                SendUrlCommand(url, user, password);
                            }
                    // Relay 2's off branch runs only while StartR2run shows that its scheduled on
                    // command went out.
                    if (EndR2prg)
                        if (StartR2run)
                            if (HH == hEndClock2 && mm == mEndClock2) {
                                StartR2run = false;
                                txtLogTime2[0].setText(getResources().getString(R.string.String_dis_OFF));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0200";
                                else
                                    url = url + "/relays.cgi?relay=2";
                                SendUrlCommand(url, user, password);
                            }
                    if (StartR3prg)
                        if (!StartR3run)
                            if (HH == hStartClock3 && mm == mStartClock3) {
                                StartR3run = true;
                                txtLogTime3[0].setText(getResources().getString(R.string.String_en_ON));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0301";
                                else
                                    url = url + "/relays.cgi?relay=3";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR3prg)
                        if (StartR3run)
                            if (HH == hEndClock3 && mm == mEndClock3) {
                                StartR3run = false;
                                txtLogTime3[0].setText(getResources().getString(R.string.String_dis_OFF));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0300";
                                else
                                    url = url + "/relays.cgi?relay=3";
                                SendUrlCommand(url, user, password);
                            }
                    if (StartR4prg)
                        if (!StartR4run)
                            if (HH == hStartClock4 && mm == mStartClock4) {
                                StartR4run = true;
                                txtLogTime4[0].setText(getResources().getString(R.string.String_en_ON));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0401";
                                else
                                    url = url + "/relays.cgi?relay=4";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR4prg)
                        if (StartR4run)
                            if (HH == hEndClock4 && mm == mEndClock4) {
                                StartR4run = false;
                                txtLogTime4[0].setText(getResources().getString(R.string.String_dis_OFF));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0400";
                                else
                                    url = url + "/relays.cgi?relay=4";
                                SendUrlCommand(url, user, password);
                            }
                    // Each relay is checked on its own, in order 1 to 8, within the same pass.
                    // Several relays scheduled for the same minute each send their own request in
                    // that pass, the requests run in parallel, and each successful reply starts
                    // its own fetchData.
                    if (StartR5prg)
                        if (!StartR5run)
                            if (HH == hStartClock5 && mm == mStartClock5) {
                                StartR5run = true;
                                txtLogTime5[0].setText(getResources().getString(R.string.String_en_ON));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0501";
                                else
                                    url = url + "/relays.cgi?relay=5";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR5prg)
                        if (StartR5run)
                            if (HH == hEndClock5 && mm == mEndClock5) {
                                StartR5run = false;
                                txtLogTime5[0].setText(getResources().getString(R.string.String_dis_OFF));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0500";
                                else
                                    url = url + "/relays.cgi?relay=5";
                                SendUrlCommand(url, user, password);
                            }
                    if (StartR6prg)
                        if (!StartR6run)
                            if (HH == hStartClock6 && mm == mStartClock6) {
                                StartR6run = true;
                                txtLogTime6[0].setText(getResources().getString(R.string.String_en_ON));

                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0601";
                                else
                                    url = url + "/relays.cgi?relay=6";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR6prg)
                        if (StartR6run)
                            if (HH == hEndClock6 && mm == mEndClock6) {
                                StartR6run = false;
                                txtLogTime6[0].setText(getResources().getString(R.string.String_dis_OFF));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0600";
                                else
                                    url = url + "/relays.cgi?relay=6";
                                SendUrlCommand(url, user, password);
                            }
                    if (StartR7prg)
                        if (!StartR7run)
                            if (HH == hStartClock7 && mm == mStartClock7) {
                                StartR7run = true;
                                txtLogTime7[0].setText(getResources().getString(R.string.String_en_ON));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0701";
                                else
                                    url = url + "/relays.cgi?relay=7";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR7prg)
                        if (StartR7run)
                            if (HH == hEndClock7 && mm == mEndClock7) {
                                StartR7run = false;
                                txtLogTime7[0].setText(getResources().getString(R.string.String_dis_OFF));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0700";
                                else
                                    url = url + "/relays.cgi?relay=7";
                                SendUrlCommand(url, user, password);
                            }
                    // Relay 8 is the last schedule check; the status refresh below runs only after
                    // all eight.
                    if (StartR8prg)
                        if (!StartR8run)
                            if (HH == hStartClock8 && mm == mStartClock8) {
                                StartR8run = true;
                                txtLogTime8[0].setText(getResources().getString(R.string.String_en_ON));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0801";
                                else
                                    url = url + "/relays.cgi?relay=8";
                                SendUrlCommand(url, user, password);
                            }
                    if (EndR8prg)
                        if (StartR8run)
                            if (HH == hEndClock8 && mm == mEndClock8) {
                                StartR8run = false;
                                txtLogTime8[0].setText(getResources().getString(R.string.String_dis_OFF));
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                if (ModeUsed > 0)
                                    url = url + "/FF0800";
                                else
                                    url = url + "/relays.cgi?relay=8";
                                SendUrlCommand(url, user, password);

                            }
                    // Polls every board once per working pass, after any scheduled commands have
                    // been issued; those commands' own replies start further fetches. Exceptions
                    // are printed, so the pass still ends normally.
                    try {
                        fetchData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else
                    LoadComing=false;
            }          }
    };

    /**
     * Per-page layout slots indexed by page number. Six slots are allocated, and initViews fills
     * one for each page it wires up.
     */
    RelativeLayout[] RelLayoutMain = new RelativeLayout[6];
    LinearLayout[] RelLayoutTemp1 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp2 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp3 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp4 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp5 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp6 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp7 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp8 = new LinearLayout[6];

    /**
     * Four row containers per page. initViews hides them, and fetchData makes them visible once a
     * status reply from the board with that page's index has been parsed.
     */
    LinearLayout[] holder1 = new LinearLayout[6];
    LinearLayout[] holder2 = new LinearLayout[6];
    LinearLayout[] holder3 = new LinearLayout[6];
    LinearLayout[] holder4 = new LinearLayout[6];

    /**
     * Name labels per relay and page; fetchData writes only index 0, whichever board replied.
     */
    TextView[] txtNameRelayR1 = new TextView[6];
    TextView[] txtNameRelayR2 = new TextView[6];
    TextView[] txtNameRelayR3 = new TextView[6];
    TextView[] txtNameRelayR4 = new TextView[6];
    TextView[] txtNameRelayR5 = new TextView[6];
    TextView[] txtNameRelayR6 = new TextView[6];
    TextView[] txtNameRelayR7 = new TextView[6];
    TextView[] txtNameRelayR8 = new TextView[6];

    /**
     * Index 0 of each row shows the running time of its relay and must be set before that timer
     * starts.
     * Only element 0 of each of these arrays is written by RefreshAutomatico.
     */
    TextView[] txtLogTime1 = new TextView[6];
    TextView[] txtLogTime2 = new TextView[6];
    TextView[] txtLogTime3 = new TextView[6];
    TextView[] txtLogTime4 = new TextView[6];
    TextView[] txtLogTime5 = new TextView[6];
    TextView[] txtLogTime6 = new TextView[6];
    TextView[] txtLogTime7 = new TextView[6];

    TextView[] txtLogTime8 = new TextView[6];

    // Pulse timers: each one shows the elapsed time of its relay and, once the set time
    // has passed, stops itself, sends the relay command and restores the button images.
    private Runnable ClickTimerR1 = new Runnable() {

        // Runs on every message-loop turn while active, because it reposts itself with no delay.
        // Each pass shows the elapsed time and then checks it against MyTimer1. Because the test
        // is a strict greater-than, a MyTimer1 of 1500 stops on the first pass that finds more
        // than 1500 ms, for example 1504.
        public void run() {

            // Measured from startTimeR1, which OnClickBtnR1On sets just before posting this
            // runnable.
            timeInMillisecondsR1 = SystemClock.uptimeMillis() - startTimeR1;

            updatedTimeR1 = timeSwapBuffR1 + timeInMillisecondsR1;

            // Minutes are not wrapped at 60, so 3700000 ms gives mins 61, secs 40 and milliseconds
            // 0, shown as "61:40:000".
            int secs = (int) (updatedTimeR1 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR1 % 1000);
            txtLogTime1[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            // The repost comes before the expiry check, so removeCallbacks on expiry cancels this
            // just-queued pass. If the repost came after removeCallbacks, it would stay queued and
            // the timer would keep running.
            customHandlerClickTimerR1.postDelayed(this, 0);
            // Compares the raw elapsed time rather than updatedTimeR1, so timeSwapBuffR1 neither
            // shortens nor lengthens the pulse.
            if (timeInMillisecondsR1 > MyTimer1)
            {
                customHandlerClickTimerR1.removeCallbacks(ClickTimerR1);
                // Cleared so the next On click starts a new pulse instead of taking the
                // running-timer branch.
                RunReleTimerR1 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0100";
                else
                    i = i + "/relays.cgi?relay=1";

                // Ends the pulse by sending relay 1's off command to board 0.
                SendUrlCommand(i,u,p);
                // Restores the idle On image and the Off button's relay-off image, using custom
                // bitmaps where their flags allow. fetchData repaints both once the off command
                // succeeds.
                if(UseImageR1OnNull > 0)
                    btn_pulR1on.setImageBitmap(bmpImageR1OnNull);
                else
                    btn_pulR1on.setImageResource(R.drawable.r1_on);
                if(UseImageR1Off > 0)
                    btn_pulR1off.setImageBitmap(bmpImageR1Off);
                else
                    btn_pulR1off.setImageResource(R.drawable.r1_off_powerin_disabled);

                // Spins the Off button one full turn from its current angle.
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR1off, "rotation", 360+btn_pulR1off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR1 > MyTimer1)
        }
    };

    /**
     * Relay 2's pulse timer, with the same flow as relay 1's but its own handler, start time,
     * MyTimer2 and /FF0200 or relay=2 off command.
     */
    private Runnable ClickTimerR2 = new Runnable() {

        public void run() {

            timeInMillisecondsR2 = SystemClock.uptimeMillis() - startTimeR2;

            updatedTimeR2 = timeSwapBuffR2 + timeInMillisecondsR2;

            int secs = (int) (updatedTimeR2 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR2 % 1000);
            txtLogTime2[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR2.postDelayed(this, 0);
            if (timeInMillisecondsR2 > MyTimer2)
            {
                customHandlerClickTimerR2.removeCallbacks(ClickTimerR2);
                RunReleTimerR2 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0200";
                else
                    i = i + "/relays.cgi?relay=2";

                SendUrlCommand(i,u,p);

                // On expiry, relays 2 to 7 restore their built-in drawables without checking the
                // UseImage flags, so a custom image stays replaced until fetchData repaints the
                // buttons.
                btn_pulR2on.setImageResource(R.drawable.r2_on);btn_pulR2off.setImageResource(R.drawable.r2_off_powerin_disabled);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR2off, "rotation", 360+btn_pulR2off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR2 > MyTimer2)
        }   //public void run()
    };

    //private Runnable ClickTimerR2 = new Runnable()
    private Runnable ClickTimerR3 = new Runnable() {

        public void run() {

            timeInMillisecondsR3 = SystemClock.uptimeMillis() - startTimeR3;

            updatedTimeR3 = timeSwapBuffR3 + timeInMillisecondsR3;

            int secs = (int) (updatedTimeR3 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR3 % 1000);
            txtLogTime3[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR3.postDelayed(this, 0);
            if (timeInMillisecondsR3 > MyTimer3)
            {
                customHandlerClickTimerR3.removeCallbacks(ClickTimerR3);
                RunReleTimerR3 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0300";
                else
                    i = i + "/relays.cgi?relay=3";

                SendUrlCommand(i,u,p);

                btn_pulR3on.setImageResource(R.drawable.r3_on);btn_pulR3off.setImageResource(R.drawable.r3_off_powerin_disabled);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR3off, "rotation", 360+btn_pulR3off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR3 > MyTimer3)
        }
    };

    /**
     * Relay 4's pulse timer: elapsed time in txtLogTime4[0], expiry against MyTimer4, then the
     * /FF0400 or relay=4 off command.
     */
    private Runnable ClickTimerR4 = new Runnable() {

        public void run() {

            timeInMillisecondsR4 = SystemClock.uptimeMillis() - startTimeR4;

            updatedTimeR4 = timeSwapBuffR4 + timeInMillisecondsR4;

            int secs = (int) (updatedTimeR4 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR4 % 1000);
            txtLogTime4[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR4.postDelayed(this, 0);
            if (timeInMillisecondsR4 > MyTimer4)
            {
                customHandlerClickTimerR4.removeCallbacks(ClickTimerR4);
                RunReleTimerR4 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0400";
                else
                    i = i + "/relays.cgi?relay=4";

                SendUrlCommand(i,u,p);
                btn_pulR4on.setImageResource(R.drawable.r4_on);
                btn_pulR4off.setImageResource(R.drawable.r4_off_powerin_disabled);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR4off, "rotation", 360+btn_pulR4off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR4 > MyTimer4)
        }   //public void run()
    };

    //private Runnable ClickTimerR4 = new Runnable()
    private Runnable ClickTimerR5 = new Runnable() {

        public void run() {

            timeInMillisecondsR5 = SystemClock.uptimeMillis() - startTimeR5;

            updatedTimeR5 = timeSwapBuffR5 + timeInMillisecondsR5;

            int secs = (int) (updatedTimeR5 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR5 % 1000);
            txtLogTime5[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR5.postDelayed(this, 0);
            if (timeInMillisecondsR5 > MyTimer5)
            {
                customHandlerClickTimerR5.removeCallbacks(ClickTimerR5);
                RunReleTimerR5 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0500";
                else
                    i = i + "/relays.cgi?relay=5";

                SendUrlCommand(i,u,p);
                btn_pulR5on.setImageResource(R.drawable.r5_on);
                btn_pulR5off.setImageResource(R.drawable.r5_off_powerin_disabled);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR5off, "rotation", 360+btn_pulR5off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR5 > MyTimer5)
        }   //public void run()
    };

    //private Runnable ClickTimerR5 = new Runnable()
    private Runnable ClickTimerR6 = new Runnable() {

        public void run() {

            timeInMillisecondsR6 = SystemClock.uptimeMillis() - startTimeR6;

            updatedTimeR6 = timeSwapBuffR6 + timeInMillisecondsR6;

            int secs = (int) (updatedTimeR6 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR6 % 1000);
            txtLogTime6[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR6.postDelayed(this, 0);
            if (timeInMillisecondsR6 > MyTimer6)
            {
                customHandlerClickTimerR6.removeCallbacks(ClickTimerR6);
                RunReleTimerR6 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0600";
                else
                    i = i + "/relays.cgi?relay=6";

                SendUrlCommand(i,u,p);
                btn_pulR6on.setImageResource(R.drawable.r6_on);
                btn_pulR6off.setImageResource(R.drawable.r6_off_powerin_disabled);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR6off, "rotation", 360+btn_pulR6off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR6 > MyTimer6)
        }   //public void run()
    };

    //private Runnable ClickTimerR6 = new Runnable()
    private Runnable ClickTimerR7 = new Runnable() {

        public void run() {

            timeInMillisecondsR7 = SystemClock.uptimeMillis() - startTimeR7;

            updatedTimeR7 = timeSwapBuffR7 + timeInMillisecondsR7;

            int secs = (int) (updatedTimeR7 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR7 % 1000);
            txtLogTime7[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandlerClickTimerR7.postDelayed(this, 0);
            if (timeInMillisecondsR7 > MyTimer7)
            {
                customHandlerClickTimerR7.removeCallbacks(ClickTimerR7);
                RunReleTimerR7 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0)
                    i = i + "/FF0700";
                else
                    i = i + "/relays.cgi?relay=7";

                SendUrlCommand(i,u,p);
                btn_pulR7on.setImageResource(R.drawable.r7_on);
                btn_pulR7off.setImageResource(R.drawable.r7_off_powerin_disabled);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR7off, "rotation", 360+btn_pulR7off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR7 > MyTimer7)
        }   //public void run()
    };

    //private Runnable ClickTimerR7 = new Runnable()
    private Runnable ClickTimerR8 = new Runnable() {
        public void run() {
            timeInMillisecondsR8 = SystemClock.uptimeMillis() - startTimeR8;
            updatedTimeR8 = timeSwapBuffR8 + timeInMillisecondsR8;
            // Example: updatedTimeR8 = 125430 gives secs 125, mins 2, secs 5 and milliseconds 430,
            // shown as "2:05:430".
            int secs = (int) (updatedTimeR8 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR8 % 1000);

            txtLogTime8[0].setText(mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));

            customHandlerClickTimerR8.postDelayed(this, 0);
            // Same strict comparison as the other relays, here against MyTimer8.
            if (timeInMillisecondsR8 > MyTimer8 )   {
                customHandlerClickTimerR8.removeCallbacks(ClickTimerR8);
                RunReleTimerR8 = false;
                String u = userz[0];
                String p = passwordz[0];
                String i = urlz[0];
                if(ModeUsed > 0 ){
                    i += "/FF0800";}
                else{
                    i += "/relays.cgi?relay=8";
                }

                SendUrlCommand(i, u, p);
                // Relay 8's expiry sets the press and off_timer8 drawables rather than the r8
                // images used elsewhere, until fetchData repaints.
                btn_pulR8on.setImageResource(R.drawable.press);
                //Colora bottone OFF
                btn_pulR8off.setImageResource(R.drawable.off_timer8);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR8off, "rotation", btn_pulR8off.getRotation() + 360);
                animator.start();
            }

        }

    };

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked. When it is missing, both storage permissions are
        // requested together with request code 1, and the user's answer arrives later through the
        // activity's permission-result callback.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    1
            );
        }
    }

    /**
     * Looks up a string resource by its name at run time. getIdentifier returns 0 when no string
     * has that name, and getString(0) then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * Shows the overlay layout in a full-screen translucent dialog without a title; a tap anywhere
     * on its root layout dismisses it. The dialog is final so the click listener can reach it.
     */
    private void showOverLay() {

        final Dialog dialog;
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.overlay);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.overlay);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the overlay once per app upgrade by comparing the stored version_number with the
     * installed versionCode and storing the newer one after showing. Example: stored 5 and
     * installed 6 shows the overlay and stores 6, and on the next start both are 6, so nothing
     * shows. A fresh install has no stored value, reads 0 and shows it. If the package lookup
     * fails, currentVersionNumber stays 0 and nothing is shown or stored.
     */
    private void initWhatsNew() {
        int currentVersionNumber = 0;
        int savedVersionNumber = 0;

        SharedPreferences sharedPref = getSharedPreferences("plc8relayonoff",
                Context.MODE_PRIVATE);
        savedVersionNumber = sharedPref.getInt("version_number", savedVersionNumber);

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionNumber = pi.versionCode;

        } catch (Exception ex) {
        }

        if (currentVersionNumber > savedVersionNumber) {
            showOverLay();

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("version_number", currentVersionNumber);
            // commit writes synchronously, so the new version is stored before onCreate goes on.
            editor.commit();
        }
    }

    /**
     * Builds the screen in a fixed order. Legacy data is imported first so that loadSettings sees
     * it, and loadSettings fills MaxControl, Sfondo and the image choices that initViews needs.
     * initDots needs the pages and ids that initViews creates, and the final onRefreshBtn call
     * runs only after list exists for the fetch callbacks.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runtime permission requests exist only from API 23 (M); on older versions storage
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            verifyStoragePermissions(this);

        // Import old dbs
        loadOldSettingDB();


        loadSettings();
        initViews();
        initDots();

        //Imposta typeface
        final ViewGroup v = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        // Passes the first child of the content frame, the root of activity_main, to
        // Util.setViewGroupTypeface.
        Util.setViewGroupTypeface( this,  v );

        // Creates the interstitial ad with a listener that shows it as soon as it loads.
        mInterstitialAd = newInterstitialAd();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The refresh action view can only be found after the toolbar's menu has been laid out.
        // This listener checks on each layout pass and, once the view is found, attaches the click
        // handler and removes itself so the lookup stops.
        toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View item = toolbar.findViewById(R.id.action_refresh);
                if (item != null) {
                    // we can remove this listener now and avoid this test altogether
                    toolbar.removeOnLayoutChangeListener(this);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turns the refresh icon half a turn on each tap, then reloads the
                            // settings and polls the boards.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 180);
                            animator.start();
                            onRefreshBtn(v);
                        }
                    });

                }
            }
        });

        setSupportActionBar(toolbar);


        navigationView = (NavigationView) findViewById(R.id.nvView);
        // Setup drawer view

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Toggles the tapped item's checked state and closes the drawer before acting on
                // the item.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                //closing drawer on item click
                drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        // Home shows the first page.
                        vp.setCurrentItem(0);
                        break;

                    case R.id.nav_settings:
                        // Automatic refresh is switched off before leaving, so no schedules or
                        // polls run while settings are open. The 1234 result in onActivityResult
                        // reloads settings, which restarts the timer when refresh_rate is
                        // non-zero.
                        RefreshActive = false;
                        if(timerRefresh != null)
                            timerRefresh.stop();
                        Intent settingsIntent = new Intent(getBaseContext(), SettingsActivity.class);
                        startActivityForResult(settingsIntent, 1234);

                        overridePendingTransition(R.anim.in_up, R.anim.out_up);
                        break;


                    case R.id.nav_donate:
                        // Opens a donation page in the browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_BUSINESS_ID&lc=IT&item_name=plc2%20webrealycontrol&item_number=plc2webrelay&currency_code=EUR&bn=PP-DonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
                        startActivity(browserIntent);
                        break;
                    case R.id.nav_feedback:
                        // Prepares a plain-text feedback mail whose subject carries the app name
                        // and version name. versionName stays empty if the package lookup fails,
                        // and the chooser lets the user pick the mail app.
                        String versionName = "";
                        try {
                            versionName = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback  " + getStringResourceByName("app_name") + " " + versionName);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Testo ...");
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        break;
                    case R.id.nav_share:
                        // Shares a plain-text store link to this app through any app that accepts
                        // ACTION_SEND.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.garmefen.plc8relayonoff");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;
                    case R.id.nav_blog:
                        // Opens a web page in the browser; the shop item below does the same with
                        // another page.
                        Intent browserIntentBlog = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-blog.example/"));
                        startActivity(browserIntentBlog);
                        break;
                    case R.id.nav_shop:

                        Intent browserIntentShop = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/"));
                        startActivity(browserIntentShop);

                        break;
                    case R.id.nav_changelog:
                        try {
                            // Shows the change overlay again on demand; any exception is only
                            // printed.
                            showOverLay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_about:
                        // Opens AboutActivity with the same slide-up transition as the settings
                        // screen.
                        Intent aboutIntent = new Intent(getBaseContext(), AboutActivity.class);
                        startActivity(aboutIntent);
                        overridePendingTransition(R.anim.in_up, R.anim.out_up);
                        break;

                    case R.id.nav_exit:
                        // Finishes the activity directly, without the confirmation dialog that the
                        // Back key shows.
                        finish();
                        break;
                }

                // Returning true marks the item as handled and shows it as selected in the drawer.
                return true;
            }
        });


        //Setup DrawerToggle
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Toggle that links the toolbar's navigation icon to the drawer; the overridden callbacks
        // only call their parents.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };


        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Brings the toggle's icon into line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        list = new HashMap<>();

        // Needs vp, which initViews has just assigned; StartPage is 0 at this point.
        vp.setCurrentItem(StartPage);

        ctx = this;

        initWhatsNew();

        // onRefreshBtn does not use its view argument. This call loads the settings a second time
        // and starts the first status fetch.
        onRefreshBtn(views.get(0));

    }

    /**
     * Moves settings from a legacy SQLite database into the JSON settings store. When datiwbs.db
     * exists, the first row's address, port, credentials and eight labels become a single
     * controller entry, the file is deleted and a notice is shown. Timers, schedules and image
     * flags are written as "0", ModeUsed as "0" and LabelClassicMode as "1", so the imported
     * labels replace the board's own names.
     */
    private void loadOldSettingDB() {
        // Import the old datiwbs database into the settings, then delete it
        DatabaseDatiWbs dbAdapter = DatabaseDatiWbs.getDBAdapterInstance(this);
        File file = new File(DatabaseDatiWbs.DB_PATH, "datiwbs.db");
        // The file's presence is the trigger; once it is deleted, later starts skip the import.
        if (file.exists()) {
            try {
                // A createDataBase failure is printed, and the open and query still go ahead.
                dbAdapter.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dbAdapter.openDataBase();
            String query = "SELECT _ID, URL, PORT, USER, PASSWORD, WURL, Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8 FROM datiwbs ";
            Cursor cur = dbAdapter.selectRecordsFromDB(query, null);
            // With no rows, nothing is written and the file is still deleted below.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                String url, user, password;
                // Address and port are joined with a colon; for example, host and 8080 give
                // "host:8080".
                url         = cur.getString(1) + ":" + cur.getString(2);
                user        = cur.getString(3);
                password    = cur.getString(4);
                int TR1, TR2, TR3, TR4, TR5, TR6, TR7, TR8, TRms1, TRms2, TRms3, TRms4, TRms5, TRms6, TRms7, TRms8;
                // All timer values start at 0 and are written as the text "0".
                TR1 = 0;
                TR2 = 0;
                TR3 = 0;
                TR4 = 0;
                TR5 = 0;
                TR6 = 0;
                TR7 = 0;
                TR8 = 0;

                TRms1 = 0;
                TRms2 = 0;
                TRms3 = 0;
                TRms4 = 0;
                TRms5 = 0;
                TRms6 = 0;
                TRms7 = 0;
                TRms8 = 0;

                try {
                    JSONObject settings = new JSONObject();
                    // Sets a refresh every 1 second and the background name "default". initViews
                    // looks that name up as a drawable and uses the header image when no drawable
                    // has that name.
                    settings.put("refresh_rate", "1");
                    settings.put("Sfondo", "default");
                    JSONArray all_controllers = new JSONArray();
                    JSONObject def = new JSONObject();

                    if (!url.startsWith("http://"))
                        url = "http://" + url;

                    def.put("ip", url);
                    def.put("visual_ip", url.replace("http://", ""));
                    def.put("user", user);
                    def.put("password", password);
                    def.put("TRelay1", "" + TR1);
                    def.put("TRelayms1", "" + TRms1);
                    def.put("TRelay2", "" + TR2);
                    def.put("TRelayms2", "" + TRms2);
                    def.put("TRelay3", "" + TR3);
                    def.put("TRelayms3", "" + TRms3);
                    def.put("TRelay4", "" + TR4);
                    def.put("TRelayms4", "" + TRms4);
                    def.put("TRelay5", "" + TR5);
                    def.put("TRelayms5", "" + TRms5);
                    def.put("TRelay6", "" + TR6);
                    def.put("TRelayms6", "" + TRms6);
                    def.put("TRelay7", "" + TR7);
                    def.put("TRelayms7", "" + TRms7);
                    def.put("TRelay8", "" + TR8);
                    def.put("TRelayms8", "" + TRms8);

                    def.put("ModeUsed", "0");
                    def.put("LabelClassicMode", "1");
                    // String concatenation turns a null label column into the text "null".
                    def.put("LabelR1", "" + cur.getString(cur.getColumnIndex("Label1")));
                    def.put("LabelR2", "" + cur.getString(cur.getColumnIndex("Label2")));
                    def.put("LabelR3", "" + cur.getString(cur.getColumnIndex("Label3")));
                    def.put("LabelR4", "" + cur.getString(cur.getColumnIndex("Label4")));
                    def.put("LabelR5", "" + cur.getString(cur.getColumnIndex("Label5")));
                    def.put("LabelR6", "" + cur.getString(cur.getColumnIndex("Label6")));
                    def.put("LabelR7", "" + cur.getString(cur.getColumnIndex("Label7")));
                    def.put("LabelR8", "" + cur.getString(cur.getColumnIndex("Label8")));

                    def.put("TRStart1", "0");
                    def.put("TRStartHH1", "0");
                    def.put("TRStartMM1", "0");
                    def.put("TREnd1", "0");
                    def.put("TREndHH1", "0");
                    def.put("TREndMM1", "0");

                    def.put("TRStart2", "0");
                    def.put("TRStartHH2", "0");
                    def.put("TRStartMM2", "0");
                    def.put("TREnd2", "0");
                    def.put("TREndHH2", "0");
                    def.put("TREndMM2", "0");

                    def.put("TRStart3", "0");
                    def.put("TRStartHH3", "0");
                    def.put("TRStartMM3", "0");
                    def.put("TREnd3", "0");
                    def.put("TREndHH3", "0");
                    def.put("TREndMM3", "0");

                    def.put("TRStart4", "0");
                    def.put("TRStartHH4", "0");
                    def.put("TRStartMM4", "0");
                    def.put("TREnd4", "0");
                    def.put("TREndHH4", "0");
                    def.put("TREndMM4", "0");

                    def.put("TRStart5", "0");
                    def.put("TRStartHH5", "0");
                    def.put("TRStartMM5", "0");
                    def.put("TREnd5", "0");
                    def.put("TREndHH5", "0");
                    def.put("TREndMM5", "0");

                    def.put("TRStart6", "0");
                    def.put("TRStartHH6", "0");
                    def.put("TRStartMM6", "0");
                    def.put("TREnd6", "0");
                    def.put("TREndHH6", "0");
                    def.put("TREndMM6", "0");

                    def.put("TRStart7", "0");
                    def.put("TRStartHH7", "0");
                    def.put("TRStartMM7", "0");
                    def.put("TREnd7", "0");
                    def.put("TREndHH7", "0");
                    def.put("TREndMM7", "0");

                    def.put("TRStart8", "0");
                    def.put("TRStartHH8", "0");
                    def.put("TRStartMM8", "0");
                    def.put("TREnd8", "0");
                    def.put("TREndHH8", "0");
                    def.put("TREndMM8", "0");

                    ArrayList<JSONObject> c_list = new ArrayList<JSONObject>();

                    c_list.clear();

                    c_list.add(def);
                    // Only the single imported controller is written to the array.
                    for (int i = 0; i < 1; i++)
                        all_controllers.put(c_list.get(i));

                    settings.put("controllers", all_controllers);
                    // Stored under "settings", the key that loadSettings reads.
                    Util.saveData(this, "settings", settings.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Cursor and database are closed before the file is deleted.
            cur.close();
            dbAdapter.close();
            boolean cancellato;
            // cancellato is false only if delete throws; otherwise the notice is shown.
            try {
                file.delete();
                cancellato = true;

            } catch (Exception e) {
                e.printStackTrace();
                cancellato = false;
            }

            if(cancellato)
                MessageBox(getResources().getString(R.string.Attenzione), getResources().getString(R.string.old_infoArchiveZeno));
        }

    }

    /**
     * Shows a dismissible alert whose message is parsed as HTML, so markup in the string resource
     * formats the text. OK has no listener and just closes it.
     */
    public void MessageBox(String Title, String Message) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
				this);
		dlgAlert.setMessage(Html.fromHtml(Message));
		dlgAlert.setTitle(Title);
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

    /**
	 * Resolves a content URI to a file path through the DATA column of the first row. If the
	 * resolver returns no cursor, no row or no such column, the URI's own path is used.
	 */
    private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			boolean hasRow = cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = hasRow && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
			// Closed once the value has been read, before the method returns.
			cursor.close();
		}
		return result;
	}
    /**
     * Handles two request codes: 2334 loads a picked image onto relay 1's On button, and 1234
     * rebuilds settings, pages and dots after the settings screen. Settings are reloaded for both
     * RESULT_OK and RESULT_CANCELED, so leaving settings with Back still applies stored changes
     * and restarts the refresh timer.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2334: image picked from the gallery, 1234: returning from the settings menu
		if (resultCode == RESULT_OK) {
			if (requestCode == 2334) {
				Uri selectedImageUri = data.getData();
				// When the result carries no URI, nothing happens.
				if (selectedImageUri != null) {
					try {
						// The resolver is queried twice, once for imageFile and once for the toast
						// text.
						imageFile = new File(getRealPathFromURI(selectedImageUri));
						String path = getRealPathFromURI(selectedImageUri);
						Toast.makeText(getBaseContext(), path, Toast.LENGTH_SHORT).show();
						// Decodes the full image through the content resolver. An IOException
						// shows an error toast and leaves the button unchanged.
						bmpCoverImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
						if (bmpCoverImage != null) btn_pulR1on.setImageBitmap(bmpCoverImage);
					} catch (IOException e) {
						Toast.makeText(getBaseContext(), "An error occurred with the file selected", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (requestCode == 1234) {
				// Settings first, then views, then dots: the same order as onCreate, because each
				// step reads what the one before it set.
				loadSettings();
				initViews();
				initDots();
			}
		}
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == 1234) {
				loadSettings();
				initViews();
				initDots();
			}
		}
	}

    /**
     * Manual and start-up refresh: reloads the settings, which also restarts the timer, then polls
     * all boards. Any exception, including a NumberFormatException from badly stored numbers, is
     * printed instead of propagating. The view argument is not used.
     */
    public void onRefreshBtn(View v) {
		isInit = false;
		try {
			loadSettings();
			fetchData();
		} catch (Exception e) { e.printStackTrace(); }
	}

    /**
     * Relay 1's On button. It paints both buttons in their idle images, sends the on command to
     * board 0 and spins the clicked view; fetchData paints the real state once the command
     * succeeds. In timer mode, a first click starts the pulse. A click during a running pulse also
     * sends the off command and leaves the timer running, so the timer still sends off again when
     * it expires.
     */
    public void OnClickBtnR1On(View v) {
		if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
		if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0101"; } else i = i + "/relays.cgi?relay=1";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR1on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR1) {
			if (false == RunReleTimerR1) {
				RunReleTimerR1 = true;
				// The start time is taken before posting, so the first timer pass measures from
				// this click.
				startTimeR1 = SystemClock.uptimeMillis();
				customHandlerClickTimerR1.postDelayed(ClickTimerR1, 0);
			} else {
				if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
				if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { ix = ix + "/FF0100"; } else { ix = ix + "/relays.cgi?relay=1"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

    /**
     * Relay 1's Off button. With no pulse running, it paints the idle images, sends off and spins
     * the clicked view. During a pulse, it first cancels the timer, so no later expiry sends a
     * second off, then sends off and gives the Off button its relay-off image.
     */
    public void OnClickBtnR1Off(View v) {
		if (false == RunReleTimerR1) {
			if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
			if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0100"; } else i = i + "/relays.cgi?relay=1";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR1.removeCallbacks(ClickTimerR1);
			RunReleTimerR1 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0100"; } else i = i + "/relays.cgi?relay=1";
			SendUrlCommand(i, u, p);
			if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
			if(UseImageR1Off>0) btn_pulR1off.setImageBitmap(bmpImageR1Off);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR1off, "rotation", btn_pulR1off.getRotation() + 360)
					.start();
		}
	}

    /**
     * Relay 2's On button: the same sequence as relay 1, using ReleConTimerR2, RunReleTimerR2 and
     * ClickTimerR2, with /FF0201 or relays.cgi?relay=2 as the on command.
     */
    public void OnClickBtnR2On(View v) {
		if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
		if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0201"; } else i = i + "/relays.cgi?relay=2";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR2on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR2) {
			if (false == RunReleTimerR2) {
				RunReleTimerR2 = true;
				startTimeR2 = SystemClock.uptimeMillis();
				customHandlerClickTimerR2.postDelayed(ClickTimerR2, 0);
			} else {
				if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
				if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { ix = ix + "/FF0200"; } else { ix = ix + "/relays.cgi?relay=2"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

    /**
     * Relay 2's Off button. The pulse branch cancels ClickTimerR2 before sending /FF0200, so the
     * timer cannot send another off when it would have expired.
     */
    public void OnClickBtnR2Off(View v) {
		if (false == RunReleTimerR2) {
			if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
			if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0200"; } else i = i + "/relays.cgi?relay=2";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR2.removeCallbacks(ClickTimerR2);
			RunReleTimerR2 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0200"; } else i = i + "/relays.cgi?relay=2";
			SendUrlCommand(i, u, p);
			if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
			if(UseImageR2Off>0) btn_pulR2off.setImageBitmap(bmpImageR2Off);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR2off, "rotation", btn_pulR2off.getRotation() + 360)
					.start();
		}
	}

    /**
     * Relay 3's On button, following relay 1's flow with ReleConTimerR3, RunReleTimerR3,
     * ClickTimerR3 and the /FF0301 or relay=3 command.
     */
    public void OnClickBtnR3On(View v) {
		if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
		if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0301"; } else i = i + "/relays.cgi?relay=3";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR3on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR3) {
			if (false == RunReleTimerR3) {
				RunReleTimerR3 = true;
				startTimeR3 = SystemClock.uptimeMillis();
				customHandlerClickTimerR3.postDelayed(ClickTimerR3, 0);
			} else {
				if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
				if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { ix = ix + "/FF0300"; } else { ix = ix + "/relays.cgi?relay=3"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

    /**
     * Relay 3's Off button. The running-timer branch is taken only while RunReleTimerR3 is set,
     * which requires timer mode at the moment of the On click.
     */
    public void OnClickBtnR3Off(View v) {
		if (false == RunReleTimerR3) {
			if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
			if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0300"; } else i = i + "/relays.cgi?relay=3";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR3.removeCallbacks(ClickTimerR3);
			RunReleTimerR3 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0300"; } else i = i + "/relays.cgi?relay=3";
			SendUrlCommand(i, u, p);
			if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
			if(UseImageR3Off>0) btn_pulR3off.setImageBitmap(bmpImageR3Off);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR3off, "rotation", btn_pulR3off.getRotation() + 360)
					.start();
		}
	}

    /**
     * Relay 4's On button: idle images, the /FF0401 or relay=4 command and, in timer mode,
     * ClickTimerR4.
     */
    public void OnClickBtnR4On(View v) {
		if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
		if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0401"; } else i = i + "/relays.cgi?relay=4";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR4on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR4) {
			if (false == RunReleTimerR4) {
				RunReleTimerR4 = true;
				startTimeR4 = SystemClock.uptimeMillis();
				customHandlerClickTimerR4.postDelayed(ClickTimerR4, 0);
			} else {
				if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
				if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { ix = ix + "/FF0400"; } else { ix = ix + "/relays.cgi?relay=4"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

    /**
     * Relay 4's Off button, cancelling ClickTimerR4 first when a pulse is running, then painting
     * the relay-off image from UseImageR4Off.
     */
    public void OnClickBtnR4Off(View v) {
		if (false == RunReleTimerR4) {
			if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
			if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0400"; } else i = i + "/relays.cgi?relay=4";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR4.removeCallbacks(ClickTimerR4);
			RunReleTimerR4 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0400"; } else i = i + "/relays.cgi?relay=4";
			SendUrlCommand(i, u, p);
			if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
			if(UseImageR4Off>0) btn_pulR4off.setImageBitmap(bmpImageR4Off);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR4off, "rotation", btn_pulR4off.getRotation() + 360)
					.start();
		}
	}

    /**
     * Sends the on command on every click. In timer mode, the first click starts ClickTimerR5. A
     * later click while the timer is running also sends the off command and leaves RunReleTimerR5
     * true and the callback posted.
     */
    public void OnClickBtnR5On(View v) {
		String i,u,p;
		if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(R.drawable.r5_on);
		if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(R.drawable.r5_off_powerin);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0501";} else {i = i + "/relays.cgi?relay=5";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR5on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR5)
		{
			if (!RunReleTimerR5)
	        {
				RunReleTimerR5 = true;
	            startTimeR5 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR5.postDelayed(ClickTimerR5, 0);
	        }
	        else
	        {
				if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(R.drawable.r5_on);
				if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(R.drawable.r5_off_powerin);
				String baseUrl = urlz[0];
				String offUrl; if (ModeUsed > 0) {offUrl = baseUrl + "/FF0500";} else {offUrl = baseUrl + "/relays.cgi?relay=5";}
				SendUrlCommand(offUrl,u,p);
	        }
		}
    }

    /**
     * Relay 5's Off button. The pulse branch removes ClickTimerR5 before sending /FF0500, then
     * paints the On button idle and the Off button with its relay-off image.
     */
    public void OnClickBtnR5Off(View v) {
		String i,u,p;
		if (!RunReleTimerR5)
        {
			if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(R.drawable.r5_on);
			if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(R.drawable.r5_off_powerin);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0500";} else {i = i + "/relays.cgi?relay=5";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR5.removeCallbacks(ClickTimerR5);
			RunReleTimerR5 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0500";} else {i = i + "/relays.cgi?relay=5";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(R.drawable.r5_on);
			if (UseImageR5Off > 0) btn_pulR5off.setImageBitmap(bmpImageR5Off); else btn_pulR5off.setImageResource(R.drawable.r5_off_powerin_disabled);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR5off, "rotation", btn_pulR5off.getRotation() + 360f);
			animator.start();
        }
    }

    /**
     * Relay 6's On button: idle images, the /FF0601 or relay=6 command, and in timer mode either a
     * new ClickTimerR6 pulse or an extra off command while one is running.
     */
    public void OnClickBtnR6On(View v) {
		String i,u,p;
		if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(R.drawable.r6_on);
		if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(R.drawable.r6_off_powerin);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0601";} else {i = i + "/relays.cgi?relay=6";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR6on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR6)
		{
			if (!RunReleTimerR6)
	        {
				RunReleTimerR6 = true;
	            startTimeR6 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR6.postDelayed(ClickTimerR6, 0);
	        }
	        else
	        {
				if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(R.drawable.r6_on);
				if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(R.drawable.r6_off_powerin);
				String baseUrl = urlz[0];
				String offUrl; if (ModeUsed > 0) {offUrl = baseUrl + "/FF0600";} else {offUrl = baseUrl + "/relays.cgi?relay=6";}
				SendUrlCommand(offUrl,u,p);
	        }
		}
    }

    /**
     * Relay 6's Off button, with the same two branches as relay 1, keyed on RunReleTimerR6.
     */
    public void OnClickBtnR6Off(View v) {
		String i,u,p;
		if (!RunReleTimerR6)
        {
			if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(R.drawable.r6_on);
			if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(R.drawable.r6_off_powerin);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0600";} else {i = i + "/relays.cgi?relay=6";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR6.removeCallbacks(ClickTimerR6);
			RunReleTimerR6 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0600";} else {i = i + "/relays.cgi?relay=6";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(R.drawable.r6_on);
			if (UseImageR6Off > 0) btn_pulR6off.setImageBitmap(bmpImageR6Off); else btn_pulR6off.setImageResource(R.drawable.r6_off_powerin_disabled);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR6off, "rotation", btn_pulR6off.getRotation() + 360f);
			animator.start();
        }
    }

    /**
     * Relay 7's On button, following relay 1's flow with its own timer fields and the /FF0701 or
     * relay=7 command.
     */
    public void OnClickBtnR7On(View v) {
		String i,u,p;
		if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(R.drawable.r7_on);
		if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(R.drawable.r7_off_powerin);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0701";} else {i = i + "/relays.cgi?relay=7";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR7on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR7)
		{
			if (!RunReleTimerR7)
	        {
				RunReleTimerR7 = true;
	            startTimeR7 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR7.postDelayed(ClickTimerR7, 0);
	        }
	        else
	        {
				if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(R.drawable.r7_on);
				if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(R.drawable.r7_off_powerin);
				String baseUrl = urlz[0];
				String offUrl; if (ModeUsed > 0) {offUrl = baseUrl + "/FF0700";} else {offUrl = baseUrl + "/relays.cgi?relay=7";}
				SendUrlCommand(offUrl,u,p);
	        }
		}
    }

    /**
     * Relay 7's Off button. The pulse branch clears RunReleTimerR7 so the next On click starts a
     * fresh pulse.
     */
    public void OnClickBtnR7Off(View v) {
		String i,u,p;
		if (!RunReleTimerR7)
        {
			if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(R.drawable.r7_on);
			if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(R.drawable.r7_off_powerin);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0700";} else {i = i + "/relays.cgi?relay=7";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR7.removeCallbacks(ClickTimerR7);
			RunReleTimerR7 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0700";} else {i = i + "/relays.cgi?relay=7";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(R.drawable.r7_on);
			if (UseImageR7Off > 0) btn_pulR7off.setImageBitmap(bmpImageR7Off); else btn_pulR7off.setImageResource(R.drawable.r7_off_powerin_disabled);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR7off, "rotation", btn_pulR7off.getRotation() + 360f);
			animator.start();
        }
    }

    /**
     * Relay 8's On button. When its pulse expires later, ClickTimerR8 paints the press and
     * off_timer8 drawables rather than the images used here.
     */
    public void OnClickBtnR8On(View v) {
		String i,u,p;
		if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(R.drawable.r8_on);
		if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(R.drawable.r8_off_powerin);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0801";} else {i = i + "/relays.cgi?relay=8";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR8on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR8)
		{
			if (!RunReleTimerR8)
	        {
				RunReleTimerR8 = true;
	            startTimeR8 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR8.postDelayed(ClickTimerR8, 0);
	        }
	        else
	        {
				if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(R.drawable.r8_on);
				if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(R.drawable.r8_off_powerin);
				String baseUrl = urlz[0];
				String offUrl; if (ModeUsed > 0) {offUrl = baseUrl + "/FF0800";} else {offUrl = baseUrl + "/relays.cgi?relay=8";}
				SendUrlCommand(offUrl,u,p);
	        }
		}
    }

    /**
     * Relay 8's Off button, with the same two branches as the other relays, keyed on
     * RunReleTimerR8.
     */
    public void OnClickBtnR8Off(View v) {
		String i,u,p;
		if (!RunReleTimerR8)
        {
			if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(R.drawable.r8_on);
			if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(R.drawable.r8_off_powerin);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0800";} else {i = i + "/relays.cgi?relay=8";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR8.removeCallbacks(ClickTimerR8);
			RunReleTimerR8 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0800";} else {i = i + "/relays.cgi?relay=8";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(R.drawable.r8_on);
			if (UseImageR8Off > 0) btn_pulR8off.setImageBitmap(bmpImageR8Off); else btn_pulR8off.setImageResource(R.drawable.r8_off_powerin_disabled);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR8off, "rotation", btn_pulR8off.getRotation() + 360f);
			animator.start();
        }
    }

    // Sends a relay command with basic auth and refreshes the state on success
    private void SendUrlCommand(final String urlc, String userc, String passwordc)
    {
		// Each command gets its own client, with the given credentials set before the GET is
		// issued.
		AsyncHttpClient clientu = new AsyncHttpClient();
		clientu.setBasicAuth(userc, passwordc);
		clientu.get(urlc, new AsyncHttpResponseHandler() {  
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {  
				// Any successful reply, whatever its body, starts a full status poll of every
				// board, so the buttons repaint from the board's reported state.
				fetchData(); 
			}  
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {  
				// On failure, only a toast with the URL appears. Nothing is retried, and the
				// buttons keep whatever the click handler painted.
				Toast.makeText(MainActivity.this,"Error read url: "+urlc,Toast.LENGTH_SHORT).show();  
			}  
		});
    }

    /**
     * Reads the stored JSON settings into the fields, then restarts or stops the refresh timer.
     * Each controller fills urlz, userz and passwordz at its own index, but every pass overwrites
     * the per-relay timer, schedule, label and image fields, so with several controllers the last
     * entry's values remain. A JSONException before the timer step is printed and leaves the
     * fields set so far in place.
     */
    private void loadSettings() {
        try {
            // Unparseable stored text throws JSONException here, so nothing is loaded and urlz
            // keeps its previous contents; fetchData falls back to its built-in board while urlz
            // is empty.
            JSONObject obj = new JSONObject(Util.getData(this, "settings", ""));

            if ( obj.has("refresh_rate") ) {
                // Parsed without the "0" prefix used elsewhere, so an empty value throws
                // NumberFormatException here.
                refresh_rate = Integer.parseInt( obj.getString("refresh_rate") );
            }

            Sfondo = obj.getString("Sfondo");

            if ( obj.has("controllers") ) {

                JSONArray ctrls = obj.getJSONArray("controllers");

                    // The arrays are sized to the controller count before filling, so a shorter
                    // list drops the entries of an earlier load.
                    urlz = new String[ctrls.length()];
                    userz = new String[ctrls.length()];
                    passwordz = new String[ctrls.length()];
                MaxControl=ctrls.length();
                for ( int i=0; i<MaxControl; i++ ) {
                    // ip, user and password must exist in each entry, because getString throws
                    // otherwise.
                    urlz[i] = ctrls.getJSONObject(i).getString( "ip");
                    userz[i] = ctrls.getJSONObject(i).getString( "user");
                    passwordz[i] = ctrls.getJSONObject(i).getString( "password");

                    int TR1 = 0;
                    int TR2 = 0;
                    int TR3 = 0;
                    int TR4 = 0;
                    int TR5 = 0;
                    int TR6 = 0;
                    int TR7 = 0;
                    int TR8 = 0;

                    // A missing TRelay key is printed: the values parsed before it keep their
                    // numbers, and the rest stay 0.
                    try {
                        // Prefixing "0" turns an empty string into "0" and "5" into "05", and both
                        // parse; "-5" becomes "0-5" and throws.
                        TR1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay1") );
                        TR2 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay2") );
                        TR3 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay3") );
                        TR4 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay4") );
                        TR5 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay5") );
                        TR6 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay6") );
                        TR7 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay7") );
                        TR8 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelay8") );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // No local catch: a missing key aborts the load through the outer handler.
                    // The "0" prefix reads an empty value as 0; a non-numeric one throws
                    // NumberFormatException, which the JSONException handlers do not catch.
                    MyTimer1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms1"));
                    MyTimer2 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms2"));
                    MyTimer3 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms3"));
                    MyTimer4 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms4"));
                    MyTimer5 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms5"));
                    MyTimer6 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms6"));
                    MyTimer7 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms7"));
                    MyTimer8 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRelayms8"));

                    // Timer mode for each relay follows its TRelay value; the MyTimer pulse
                    // lengths above are read either way.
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

                    // Relay 1's schedule: the enable flags come from TRStart1 and TREnd1, and the
                    // clock times from the HH and MM keys. Times are taken as stored with no range
                    // check, so a stored hour of 25 never matches the formatted hour.
                    int TRStart1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStart1") );
                    hStartClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartHH1") );
                    mStartClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TRStartMM1") );
                    int TREnd1 = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREnd1") );
                    hEndClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndHH1") );
                    mEndClock1  = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString( "TREndMM1") );
                    if ( TRStart1 > 0 ) StartR1prgClock = true;
                    else StartR1prgClock = false;
                    if ( TREnd1 > 0 ) EndR1prgClock = true;
                    else EndR1prgClock = false;

                    // Relays 2 to 8 read the same schedule keys with their own numbers; every key
                    // must exist, as these reads have no local catch.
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

                    try {
                        // Unlike the reads above, any failure here, whether a missing key or a bad
                        // number, falls back to 0.
                        ModeUsed = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString("ModeUsed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ModeUsed = 0;
                    }

                    // Labels are read without a catch, so each must be present.
                    LabelR1 = ctrls.getJSONObject(i).getString("LabelR1");
                    LabelR2 = ctrls.getJSONObject(i).getString("LabelR2");
                    LabelR3 = ctrls.getJSONObject(i).getString("LabelR3");
                    LabelR4 = ctrls.getJSONObject(i).getString("LabelR4");
                    LabelR5 = ctrls.getJSONObject(i).getString("LabelR5");
                    LabelR6 = ctrls.getJSONObject(i).getString("LabelR6");
                    LabelR7 = ctrls.getJSONObject(i).getString("LabelR7");
                    LabelR8 = ctrls.getJSONObject(i).getString("LabelR8");

                    try {
                        TLabelClassic = Integer.parseInt( "0" + ctrls.getJSONObject(i).getString("LabelClassicMode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shared decode options; an inSampleSize of 1 decodes at full resolution.
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inSampleSize = 1;


                    //LoadImageR1

                    try {
                        // Each flag has its own catch, so a missing or bad flag resets only that
                        // one to 0.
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

                    // Paths are read without a catch, so a missing key ends the load here.
                    pathImageR1OnNull = ctrls.getJSONObject(i).getString("pathImageR1OnNull");
                    pathImageR1On = ctrls.getJSONObject(i).getString("pathImageR1On");
                    pathImageR1OffNull = ctrls.getJSONObject(i).getString("pathImageR1OffNull");
                    pathImageR1Off = ctrls.getJSONObject(i).getString("pathImageR1Off");

                    // decodeFile returns null for a missing or unreadable file, and the built-in
                    // image for that state is decoded instead.
                    bmpImageR1OnNull=BitmapFactory.decodeFile(pathImageR1OnNull,options);
                    if ( bmpImageR1OnNull == null ) {
                        bmpImageR1OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r1_on);
                    }
                    bmpImageR1On=BitmapFactory.decodeFile(pathImageR1On,options);
                    if ( bmpImageR1On == null ) {
                        bmpImageR1On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r1_on_enabled);
                    }
                    bmpImageR1OffNull=BitmapFactory.decodeFile(pathImageR1OffNull,options);
                    if ( bmpImageR1OffNull == null ) {
                        bmpImageR1OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r1_off_powerin);
                    }
                    bmpImageR1Off=BitmapFactory.decodeFile(pathImageR1Off,options);
                    if ( bmpImageR1Off == null ) {
                        bmpImageR1Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r1_off_powerin_disabled);
                    }


                    //LoadImageR2

                    try {
                        // Relays 2 to 8 repeat the same four flags, four paths and four decodes
                        // with their own keys and drawables.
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
                        bmpImageR2OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r2_on);
                    }
                    bmpImageR2On=BitmapFactory.decodeFile(pathImageR2On,options);
                    if ( bmpImageR2On == null ) {
                        bmpImageR2On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r2_on_enabled);
                    }
                    bmpImageR2OffNull=BitmapFactory.decodeFile(pathImageR2OffNull,options);
                    if ( bmpImageR2OffNull == null ) {
                        bmpImageR2OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r2_off_powerin);
                    }
                    bmpImageR2Off=BitmapFactory.decodeFile(pathImageR2Off,options);
                    if ( bmpImageR2Off == null ) {
                        bmpImageR2Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r2_off_powerin_disabled);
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
                        bmpImageR3OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r3_on);
                    }
                    bmpImageR3On=BitmapFactory.decodeFile(pathImageR3On,options);
                    if ( bmpImageR3On == null ) {
                        bmpImageR3On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r3_on_enabled);
                    }
                    bmpImageR3OffNull=BitmapFactory.decodeFile(pathImageR3OffNull,options);
                    if ( bmpImageR3OffNull == null ) {
                        bmpImageR3OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r3_off_powerin);
                    }
                    bmpImageR3Off=BitmapFactory.decodeFile(pathImageR3Off,options);
                    if ( bmpImageR3Off == null ) {
                        bmpImageR3Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r3_off_powerin_disabled);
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
                        bmpImageR4OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r4_on);
                    }
                    bmpImageR4On=BitmapFactory.decodeFile(pathImageR4On,options);
                    if ( bmpImageR4On == null ) {
                        bmpImageR4On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r4_on_enabled);
                    }
                    bmpImageR4OffNull=BitmapFactory.decodeFile(pathImageR4OffNull,options);
                    if ( bmpImageR4OffNull == null ) {
                        bmpImageR4OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r4_off_powerin);
                    }
                    bmpImageR4Off=BitmapFactory.decodeFile(pathImageR4Off,options);
                    if ( bmpImageR4Off == null ) {
                        bmpImageR4Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r4_off_powerin_disabled);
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
                        bmpImageR5OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r5_on);
                    }
                    bmpImageR5On=BitmapFactory.decodeFile(pathImageR5On,options);
                    if ( bmpImageR5On == null ) {
                        bmpImageR5On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r5_on_enabled);
                    }
                    bmpImageR5OffNull=BitmapFactory.decodeFile(pathImageR5OffNull,options);
                    if ( bmpImageR5OffNull == null ) {
                        bmpImageR5OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r5_off_powerin);
                    }
                    bmpImageR5Off=BitmapFactory.decodeFile(pathImageR5Off,options);
                    if ( bmpImageR5Off == null ) {
                        bmpImageR5Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r5_off_powerin_disabled);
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
                        bmpImageR6OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r6_on);
                    }
                    bmpImageR6On=BitmapFactory.decodeFile(pathImageR6On,options);
                    if ( bmpImageR6On == null ) {
                        bmpImageR6On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r6_on_enabled);
                    }
                    bmpImageR6OffNull=BitmapFactory.decodeFile(pathImageR6OffNull,options);
                    if ( bmpImageR6OffNull == null ) {
                        bmpImageR6OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r6_off_powerin);
                    }
                    bmpImageR6Off=BitmapFactory.decodeFile(pathImageR6Off,options);
                    if ( bmpImageR6Off == null ) {
                        bmpImageR6Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r6_off_powerin_disabled);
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
                        bmpImageR7OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r7_on);
                    }
                    bmpImageR7On=BitmapFactory.decodeFile(pathImageR7On,options);
                    if ( bmpImageR7On == null ) {
                        bmpImageR7On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r7_on_enabled);
                    }
                    bmpImageR7OffNull=BitmapFactory.decodeFile(pathImageR7OffNull,options);
                    if ( bmpImageR7OffNull == null ) {
                        bmpImageR7OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r7_off_powerin);
                    }
                    bmpImageR7Off=BitmapFactory.decodeFile(pathImageR7Off,options);
                    if ( bmpImageR7Off == null ) {
                        bmpImageR7Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r7_off_powerin_disabled);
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
                        bmpImageR8OnNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r8_on);
                    }
                    bmpImageR8On=BitmapFactory.decodeFile(pathImageR8On,options);
                    if ( bmpImageR8On == null ) {
                        bmpImageR8On = BitmapFactory.decodeResource(this.getResources(),R.drawable.r8_on_enabled);
                    }
                    bmpImageR8OffNull=BitmapFactory.decodeFile(pathImageR8OffNull,options);
                    if ( bmpImageR8OffNull == null ) {
                        bmpImageR8OffNull = BitmapFactory.decodeResource(this.getResources(),R.drawable.r8_off_powerin);
                    }
                    bmpImageR8Off=BitmapFactory.decodeFile(pathImageR8Off,options);
                    if ( bmpImageR8Off == null ) {
                        bmpImageR8Off = BitmapFactory.decodeResource(this.getResources(),R.drawable.r8_off_powerin_disabled);
                    }


                }

            }

            // A non-zero rate builds and starts a new timer and enables RefreshActive; for
            // example, refresh_rate 3 passes 3000. A rate of 0 disables RefreshActive and stops
            // any existing timer.
            if (refresh_rate != 0) {
                timerRefresh = new UITimer(uiHandler, RefreshAutomatico, refresh_rate * 1000);
                RefreshActive = true;
                timerRefresh.start();
            }else{
                RefreshActive = false;
                if ( timerRefresh != null )
                    timerRefresh.stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every configured board's status.xml and paints relay names and button images from each
     * reply. The requests complete asynchronously in callbacks, and job_count tracks how many have
     * succeeded in this round. Every reply is painted onto page 0's labels and buttons, while the
     * row containers it reveals belong to the page with that board's index.
     */
    private void fetchData() {
        job_count = 0;
        temp_list = new ArrayList<JSONObject>();
        // With no boards configured, a single built-in board with default credentials is stored in
        // the arrays, so later commands go there as well.
        if (urlz.length == 0) {
            urlz = new String[1];
            userz = new String[1];
            passwordz = new String[1];
            urlz[0] = "http://relay-board.example";
            urlz[0] = "http://192.168.1.190";
            userz[0] = "admin";
            passwordz[0] = "admin";
        }
        for (int i = 0; i < urlz.length; i++) {

            // Copied to a final local so the anonymous handler can index the arrays and row
            // containers for its own board.
            final int finalI = i;
            AsyncHttpClient clientu = new AsyncHttpClient();
            clientu.setBasicAuth(userz[finalI], passwordz[finalI]);
            clientu.get(urlz[finalI] + "/status.xml", new AsyncHttpResponseHandler() {
                // Per-request flag, so the toolbar icon turns only once per request, on the first
                // progress callback.
                boolean myRefresh = false;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    Log.w("login:progress", bytesWritten + " of " + totalSize);
                    if (!myRefresh) {
                        myRefresh = true;
                        View item = toolbar.findViewById(R.id.ani_refresh);
                        // Half a turn from the icon's current angle.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "rotation", item.getRotation() + 180);
                        animator.start();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // Decoded with the platform default charset.
                    String resp = new String(responseBody);
                    System.out.println(resp);
                    // Counted before parsing, so a reply that fails to parse still counts toward
                    // completing the round.
                    job_count++;

                    if (resp != null) {
                        try {
                            // Prepends an XML declaration when the reply lacks one, so a bare
                            // status document and one with a declaration are handled alike.
                            if (!resp.startsWith("<?xml")) {
                                resp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + resp;
                            }
                            // XML.toJSONObject makes the root element a key, so the relay fields
                            // are under "response"; that value is read as text and parsed again
                            // into jrelays.
                            JSONObject obj = XML.toJSONObject(resp);
                            String relays = obj.getString("response");


                            JSONObject jrelays = new JSONObject(relays);
                            // Shows the rows on the page for this board, which first makes them
                            // visible after initViews hid them.
                            holder1[finalI].setVisibility(View.VISIBLE);
                            holder2[finalI].setVisibility(View.VISIBLE);
                            holder3[finalI].setVisibility(View.VISIBLE);
                            holder4[finalI].setVisibility(View.VISIBLE);

                            String RelayNameR1 = "";
                            // With classic labels, the stored LabelR1 is shown. Otherwise the
                            // board's r1Name is used, or an empty name when the reply has none.
                            if (TLabelClassic > 0) {
                                RelayNameR1 = LabelR1 ;
                            } else {
                                try {
                                    RelayNameR1 = jrelays.getString("r1Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR1[0].setText(RelayNameR1.trim());
                            // getInt throws when relay1 is missing or not a number, and the outer
                            // catch then skips relays 2 to 8 for this reply.
                            int RelayR1 = jrelays.getInt("relay1");
                            // Any value above 0 counts as on. When on, the On button gets its lit
                            // image and the Off button its OffNull image. When off, the On button
                            // gets its idle image and the Off button its relay-off image.
                            if (RelayR1 > 0) {
                                if (UseImageR1On > 0) {
                                    btn_pulR1on.setImageBitmap(bmpImageR1On);
                                } else {
                                    btn_pulR1on.setImageResource(R.drawable.r1_on_enabled);
                                }
                                if (UseImageR1OffNull > 0) {
                                    btn_pulR1off.setImageBitmap(bmpImageR1OffNull);
                                } else {
                                    btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
                                }

                            } else {
                                if (UseImageR1OnNull > 0) {
                                    btn_pulR1on.setImageBitmap(bmpImageR1OnNull);
                                } else {
                                    btn_pulR1on.setImageResource(R.drawable.r1_on);
                                }
                                if (UseImageR1Off > 0) {
                                    btn_pulR1off.setImageBitmap(bmpImageR1Off);
                                } else {
                                    btn_pulR1off.setImageResource(R.drawable.r1_off_powerin_disabled);
                                }

                            }

                            // Relays 2 to 8 repeat relay 1's name and image logic with their own
                            // keys, from r2Name and relay2 through r8Name and relay8.
                            String RelayName2 = "";
                            if (TLabelClassic > 0) {
                                RelayName2 = LabelR2;
                            } else {
                                try {
                                    RelayName2 = jrelays.getString("r2Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR2[0].setText(RelayName2.trim());
                            int RelayR2 = jrelays.getInt("relay2");
                            if (RelayR2 > 0) {
                                if (UseImageR2On > 0) {
                                    btn_pulR2on.setImageBitmap(bmpImageR2On);
                                } else {
                                    btn_pulR2on.setImageResource(R.drawable.r2_on_enabled);
                                }
                                if (UseImageR2OffNull > 0) {
                                    btn_pulR2off.setImageBitmap(bmpImageR2OffNull);
                                } else {
                                    btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
                                }

                            } else {
                                if (UseImageR2OnNull > 0) {
                                    btn_pulR2on.setImageBitmap(bmpImageR2OnNull);
                                } else {
                                    btn_pulR2on.setImageResource(R.drawable.r2_on);
                                }
                                if (UseImageR2Off > 0) {
                                    btn_pulR2off.setImageBitmap(bmpImageR2Off);
                                } else {
                                    btn_pulR2off.setImageResource(R.drawable.r2_off_powerin_disabled);
                                }

                            }

                            String RelayName3 = "";
                            if (TLabelClassic > 0) {
                                RelayName3 = LabelR3;
                            } else {
                                try {
                                    RelayName3 = jrelays.getString("r3Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR3[0].setText(RelayName3.trim());
                            int RelayR3 = jrelays.getInt("relay3");
                            if (RelayR3 > 0) {
                                if (UseImageR3On > 0) {
                                    btn_pulR3on.setImageBitmap(bmpImageR3On);
                                } else {
                                    btn_pulR3on.setImageResource(R.drawable.r3_on_enabled);
                                }
                                if (UseImageR3OffNull > 0) {
                                    btn_pulR3off.setImageBitmap(bmpImageR3OffNull);
                                } else {
                                    btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
                                }

                            } else {
                                if (UseImageR3OnNull > 0) {
                                    btn_pulR3on.setImageBitmap(bmpImageR3OnNull);
                                } else {
                                    btn_pulR3on.setImageResource(R.drawable.r3_on);
                                }
                                if (UseImageR3Off > 0) {
                                    btn_pulR3off.setImageBitmap(bmpImageR3Off);
                                } else {
                                    btn_pulR3off.setImageResource(R.drawable.r3_off_powerin_disabled);
                                }

                            }

                            String RelayName4 = "";
                            if (TLabelClassic > 0) {
                                RelayName4 = LabelR4;
                            } else {
                                try {
                                    RelayName4 = jrelays.getString("r4Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR4[0].setText(RelayName4.trim());
                            int RelayR4 = jrelays.getInt("relay4");
                            if (RelayR4 > 0) {
                                if (UseImageR4On > 0) {
                                    btn_pulR4on.setImageBitmap(bmpImageR4On);
                                } else {
                                    btn_pulR4on.setImageResource(R.drawable.r4_on_enabled);
                                }
                                if (UseImageR4OffNull > 0) {
                                    btn_pulR4off.setImageBitmap(bmpImageR4OffNull);
                                } else {
                                    btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
                                }

                            } else {
                                if (UseImageR4OnNull > 0) {
                                    btn_pulR4on.setImageBitmap(bmpImageR4OnNull);
                                } else {
                                    btn_pulR4on.setImageResource(R.drawable.r4_on);
                                }
                                if (UseImageR4Off > 0) {
                                    btn_pulR4off.setImageBitmap(bmpImageR4Off);
                                } else {
                                    btn_pulR4off.setImageResource(R.drawable.r4_off_powerin_disabled);
                                }

                            }

                            String RelayName5 = "";
                            if (TLabelClassic > 0) {
                                RelayName5 = LabelR5;
                            } else {
                                try {
                                    RelayName5 = jrelays.getString("r5Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR5[0].setText(RelayName5.trim());
                            int RelayR5 = jrelays.getInt("relay5");
                            if (RelayR5 > 0) {
                                if (UseImageR5On > 0) {
                                    btn_pulR5on.setImageBitmap(bmpImageR5On);
                                } else {
                                    btn_pulR5on.setImageResource(R.drawable.r5_on_enabled);
                                }
                                if (UseImageR5OffNull > 0) {
                                    btn_pulR5off.setImageBitmap(bmpImageR5OffNull);
                                } else {
                                    btn_pulR5off.setImageResource(R.drawable.r5_off_powerin);
                                }

                            } else {
                                if (UseImageR5OnNull > 0) {
                                    btn_pulR5on.setImageBitmap(bmpImageR5OnNull);
                                } else {
                                    btn_pulR5on.setImageResource(R.drawable.r5_on);
                                }
                                if (UseImageR5Off > 0) {
                                    btn_pulR5off.setImageBitmap(bmpImageR5Off);
                                } else {
                                    btn_pulR5off.setImageResource(R.drawable.r5_off_powerin_disabled);
                                }

                            }

                            String RelayName6 = "";
                            if (TLabelClassic > 0) {
                                RelayName6 = LabelR6;
                            } else {
                                try {
                                    RelayName6 = jrelays.getString("r6Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR6[0].setText(RelayName6.trim());
                            int RelayR6 = jrelays.getInt("relay6");
                            if (RelayR6 > 0) {
                                if (UseImageR6On > 0) {
                                    btn_pulR6on.setImageBitmap(bmpImageR6On);
                                } else {
                                    btn_pulR6on.setImageResource(R.drawable.r6_on_enabled);
                                }
                                if (UseImageR6OffNull > 0) {
                                    btn_pulR6off.setImageBitmap(bmpImageR6OffNull);
                                } else {
                                    btn_pulR6off.setImageResource(R.drawable.r6_off_powerin);
                                }

                            } else {
                                if (UseImageR6OnNull > 0) {
                                    btn_pulR6on.setImageBitmap(bmpImageR6OnNull);
                                } else {
                                    btn_pulR6on.setImageResource(R.drawable.r6_on);
                                }
                                if (UseImageR6Off > 0) {
                                    btn_pulR6off.setImageBitmap(bmpImageR6Off);
                                } else {
                                    btn_pulR6off.setImageResource(R.drawable.r6_off_powerin_disabled);
                                }

                            }

                            String RelayName7 = "";
                            if (TLabelClassic > 0) {
                                RelayName7 = LabelR7;
                            } else {
                                try {
                                    RelayName7 = jrelays.getString("r7Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR7[0].setText(RelayName7.trim());
                            int RelayR7 = jrelays.getInt("relay7");
                            if (RelayR7 > 0) {
                                if (UseImageR7On > 0) {
                                    btn_pulR7on.setImageBitmap(bmpImageR7On);
                                } else {
                                    btn_pulR7on.setImageResource(R.drawable.r7_on_enabled);
                                }
                                if (UseImageR7OffNull > 0) {
                                    btn_pulR7off.setImageBitmap(bmpImageR7OffNull);
                                } else {
                                    btn_pulR7off.setImageResource(R.drawable.r7_off_powerin);
                                }

                            } else {
                                if (UseImageR7OnNull > 0) {
                                    btn_pulR7on.setImageBitmap(bmpImageR7OnNull);
                                } else {
                                    btn_pulR7on.setImageResource(R.drawable.r7_on);
                                }
                                if (UseImageR7Off > 0) {
                                    btn_pulR7off.setImageBitmap(bmpImageR7Off);
                                } else {
                                    btn_pulR7off.setImageResource(R.drawable.r7_off_powerin_disabled);
                                }

                            }

                            String RelayName8 = "";
                            if (TLabelClassic > 0) {
                                RelayName8 = LabelR8;
                            } else {
                                try {
                                    RelayName8 = jrelays.getString("r8Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR8[0].setText(RelayName8.trim());
                            int RelayR8 = jrelays.getInt("relay8");
                            if (RelayR8 > 0) {
                                if (UseImageR8On > 0) {
                                    btn_pulR8on.setImageBitmap(bmpImageR8On);
                                } else {
                                    btn_pulR8on.setImageResource(R.drawable.r8_on_enabled);
                                }
                                if (UseImageR8OffNull > 0) {
                                    btn_pulR8off.setImageBitmap(bmpImageR8OffNull);
                                } else {
                                    btn_pulR8off.setImageResource(R.drawable.r8_off_powerin);
                                }
                            } else {
                                if (UseImageR8OnNull > 0) {
                                    btn_pulR8on.setImageBitmap(bmpImageR8OnNull);
                                } else {
                                    btn_pulR8on.setImageResource(R.drawable.r8_on);
                                }
                                if (UseImageR8Off > 0) {
                                    btn_pulR8off.setImageBitmap(bmpImageR8Off);
                                } else {
                                    btn_pulR8off.setImageResource(R.drawable.r8_off_powerin_disabled);
                                }
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    // The round is complete only when every board has replied successfully.
                    if (job_count == urlz.length) {
                        list.clear();

                        for (int i = 0; i < temp_list.size(); i++) {
                            list.put(i, temp_list.get(i));
                        }
                        if (list.size() == 0 || resp != null) {
                        }

                        if (!isInit) {
                        }

                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Shows a toast only when the failure carries a body. The round is not
                    // counted, so job_count stays below urlz.length for this fetch.
                    if (bytes != null) {
                        String resp = new String(bytes);
                        String msg = "* \nError: " + resp;
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Replaces the default Back handling with a confirmation dialog. Only the positive button
     * finishes the activity, and "No" just closes the dialog. super is not called, so Back alone
     * never closes the screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.alert_warning))
                .setMessage(getResources().getString(R.string.exit_message))
                .setPositiveButton(getResources().getString(R.string.exit_confirm), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Inflates the toolbar menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The settings action is consumed without doing anything; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the interstitial only when it exists and has finished loading, so a call before then
     * does nothing.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds the interstitial with its ad unit id and a listener that shows it on load. Load
     * failures and closing are ignored.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
            }
        });

        return interstitialAd;
    }

    // Aggiunta elemento ad array di interi
    static int[] addElement(int[] a, int e) {
        // Arrays.copyOf returns a new array one slot longer, padded with 0, and the new last slot
        // takes e; for example, {7} and 9 give {7, 9}. The caller's array is left as it was, so
        // the result must be reassigned.
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    // Init views
    private void initViews() {
        // initViews rebuilds the page list, the dot ids, the button and label lookups, the
        // backgrounds and the pager from scratch on every call.
        LayoutInflater lf = LayoutInflater.from(this);

        // ids is rebuilt from empty, so repeated calls do not keep adding dots.
        ids = new int[]{};

        views = new ArrayList<>();

        // The first page always exists, even with no controllers, and pages two and three are
        // added for the second and third controllers. ids gets the matching dot for each page,
        // which keeps ids and views the same length.
        ids = addElement(ids, R.id.dot1);
        views.add(lf.inflate(R.layout.view1, null));

        if(MaxControl > 1) {
            ids = addElement(ids, R.id.dot2);
            views.add(lf.inflate(R.layout.view2, null));
        }

        if(MaxControl > 2) {
            ids = addElement(ids, R.id.dot3);
            views.add(lf.inflate(R.layout.view3, null));
        }

        // Every relay button is looked up on page 0 only; buttons on other pages get no field.
        btn_pulR1on = (ImageView) views.get(0).findViewById(R.id.btn_pulR1on);
        btn_pulR1off = (ImageView) views.get(0).findViewById(R.id.btn_pulR1off);
        btn_pulR2on = (ImageView) views.get(0).findViewById(R.id.btn_pulR2on);
        btn_pulR2off = (ImageView) views.get(0).findViewById(R.id.btn_pulR2off);
        btn_pulR3on = (ImageView) views.get(0).findViewById(R.id.btn_pulR3on);
        btn_pulR3off = (ImageView) views.get(0).findViewById(R.id.btn_pulR3off);
        btn_pulR4on = (ImageView) views.get(0).findViewById(R.id.btn_pulR4on);
        btn_pulR4off = (ImageView) views.get(0).findViewById(R.id.btn_pulR4off);
        btn_pulR5on = (ImageView) views.get(0).findViewById(R.id.btn_pulR5on);
        btn_pulR5off = (ImageView) views.get(0).findViewById(R.id.btn_pulR5off);
        btn_pulR6on = (ImageView) views.get(0).findViewById(R.id.btn_pulR6on);
        btn_pulR6off = (ImageView) views.get(0).findViewById(R.id.btn_pulR6off);
        btn_pulR7on = (ImageView) views.get(0).findViewById(R.id.btn_pulR7on);
        btn_pulR7off = (ImageView) views.get(0).findViewById(R.id.btn_pulR7off);
        btn_pulR8on = (ImageView) views.get(0).findViewById(R.id.btn_pulR8on);
        btn_pulR8off = (ImageView) views.get(0).findViewById(R.id.btn_pulR8off);

        // Half the screen width in pixels; for example, 1080 gives 540. It becomes the width of
        // each relay cell, so two cells fill a row.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int SizeWidth = displayMetrics.widthPixels;
        SizeWidth = SizeWidth / 2;

        RelLayoutMain[0] = (RelativeLayout) views.get(0).findViewById(R.id.mainLayoutHStatus);

        // A null Sfondo or "Standard" picks the standard drawable, and a set that throws falls
        // back to the header image.
        if(Sfondo != null) {
            if (Sfondo.equals("Standard")) {
                try {
                    RelLayoutMain[0].setBackgroundResource(R.drawable.sfondo_standard);
                } catch (Exception ex) {
                    RelLayoutMain[0].setBackgroundResource(R.drawable.relayheader);
                }
            } else {
                int BackIMG;
                // A non-"Standard" value is taken as a drawable name and resolved at run time.
                // getIdentifier yields 0 when no drawable has that name; the header image stands
                // in for it.
                BackIMG = getBaseContext().getResources().getIdentifier(Sfondo, "drawable", getPackageName());
                if (BackIMG == 0) BackIMG = R.drawable.relayheader;

                try {
                    RelLayoutMain[0].setBackgroundResource(BackIMG);
                } catch (Exception ex) {
                    RelLayoutMain[0].setBackgroundResource(R.drawable.relayheader);
                }
            }
        }else {
            try {
                RelLayoutMain[0].setBackgroundResource(R.drawable.sfondo_standard);
            } catch (Exception ex) {
                RelLayoutMain[0].setBackgroundResource(R.drawable.relayheader);
            }
        }
        RelLayoutMain[0].requestLayout();

        // With at least one controller, each page gets its name, log and row views looked up and
        // its rows hidden until fetchData shows them. With none, only page 0's rows are hidden and
        // given the standard background.
        if(MaxControl > 0) {
            for (int i = 0; i < MaxControl; i++) {

                // --- Init text relay name ---
                txtNameRelayR1[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR1);
                txtNameRelayR2[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR2);
                txtNameRelayR3[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR3);
                txtNameRelayR4[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR4);
                txtNameRelayR5[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR5);
                txtNameRelayR6[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR6);
                txtNameRelayR7[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR7);
                txtNameRelayR8[i] = (TextView) views.get(i).findViewById(R.id.lblNameRelayR8);
                // --- Init text logtime relay ---
                txtLogTime1[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR1);
                txtLogTime2[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR2);
                txtLogTime3[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR3);
                txtLogTime4[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR4);
                txtLogTime5[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR5);
                txtLogTime6[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR6);
                txtLogTime7[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR7);
                txtLogTime8[i] = (TextView) views.get(i).findViewById(R.id.lblLogTimeR8);

                holder1[i] = (LinearLayout) views.get(i).findViewById(R.id.llHolder1);
                holder2[i] = (LinearLayout) views.get(i).findViewById(R.id.llHolder2);
                holder3[i] = (LinearLayout) views.get(i).findViewById(R.id.llHolder3);
                holder4[i] = (LinearLayout) views.get(i).findViewById(R.id.llHolder4);

                // Hidden until a status reply for this page's board has been parsed.
                holder1[i].setVisibility(View.GONE);
                holder2[i].setVisibility(View.GONE);
                holder3[i].setVisibility(View.GONE);
                holder4[i].setVisibility(View.GONE);

                RelLayoutMain[i] = (RelativeLayout) views.get(i).findViewById(R.id.mainLayoutHStatus);

                if(Sfondo != null) {
                    if (Sfondo.equals("Standard")) {
                        try {
                            RelLayoutMain[i].setBackgroundResource(R.drawable.sfondo_standard);
                        } catch (Exception ex) {
                            RelLayoutMain[i].setBackgroundResource(R.drawable.relayheader);
                        }
                    } else {
                        int BackIMG;
                        BackIMG = getBaseContext().getResources().getIdentifier(Sfondo, "drawable", getPackageName());
                        if (BackIMG == 0) BackIMG = R.drawable.relayheader;

                        try {
                            RelLayoutMain[i].setBackgroundResource(BackIMG);
                        } catch (Exception ex) {
                            RelLayoutMain[i].setBackgroundResource(R.drawable.relayheader);
                        }
                    }
                }else {
                    try {
                        RelLayoutMain[i].setBackgroundResource(R.drawable.sfondo_standard);
                    } catch (Exception ex) {
                        RelLayoutMain[i].setBackgroundResource(R.drawable.relayheader);
                    }
                }
                RelLayoutMain[i].requestLayout();

                RelLayoutTemp1[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp1);
                RelLayoutTemp2[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp2);
                RelLayoutTemp3[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp3);
                RelLayoutTemp4[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp4);
                RelLayoutTemp5[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp5);
                RelLayoutTemp6[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp6);
                RelLayoutTemp7[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp7);
                RelLayoutTemp8[i] = (LinearLayout) views.get(i).findViewById(R.id.RelLayoutTemp8);

                // The width is set on the existing layout params, and requestLayout makes the
                // change take effect.
                RelLayoutTemp1[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp1[i].requestLayout();

                RelLayoutTemp2[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp2[i].requestLayout();

                RelLayoutTemp3[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp3[i].requestLayout();

                RelLayoutTemp4[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp4[i].requestLayout();

                RelLayoutTemp5[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp5[i].requestLayout();

                RelLayoutTemp6[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp6[i].requestLayout();

                RelLayoutTemp7[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp7[i].requestLayout();

                RelLayoutTemp8[i].getLayoutParams().width = SizeWidth;
                RelLayoutTemp8[i].requestLayout();

            }
        }else {
            // With no controllers, the name and log labels are not looked up, so fetchData and the
            // timers find them unset.
            holder1[0] = (LinearLayout) views.get(0).findViewById(R.id.llHolder1);
            holder2[0] = (LinearLayout) views.get(0).findViewById(R.id.llHolder2);
            holder3[0] = (LinearLayout) views.get(0).findViewById(R.id.llHolder3);
            holder4[0] = (LinearLayout) views.get(0).findViewById(R.id.llHolder4);

            holder1[0].setVisibility(View.GONE);
            holder2[0].setVisibility(View.GONE);
            holder3[0].setVisibility(View.GONE);
            holder4[0].setVisibility(View.GONE);

            RelLayoutMain[0] = (RelativeLayout) views.get(0).findViewById(R.id.mainLayoutHStatus);

            try {
                RelLayoutMain[0].setBackgroundResource(R.drawable.sfondo_standard);
            } catch (Exception ex) {
                RelLayoutMain[0].setBackgroundResource(R.drawable.relayheader);
            }
        }

        // The pager adapter and listener are replaced with ones over the new page list, and this
        // activity receives the page changes for the dots.
        vpAdapter = new ViewPagerAdapter(views, this);

        vp = (ViewPager) findViewById(R.id.vp);

        vp.setAdapter(vpAdapter);

        vp.setOnPageChangeListener(this);

        // Initialises the mobile ads SDK before the banner request below.
        MobileAds.initialize(this, "YOUR_AD_UNIT_ID");

        mAdView = (AdView) views.get(0).findViewById(R.id.adView);

        // The emulator is registered as a test device, so ads requested from it are test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        mAdView.loadAd(adRequest);

        StartPage = 0;
    }

    // Init dots icon
    private void initDots() {
        // Every call starts from all five dots. It hides dots 2 to 5 and sets their width to zero
        // so unused ones take no space, then shows one 60-pixel-wide dot per page. Dot 1 is never
        // hidden, because the first page always exists.
        dotsAll = new ImageView[idsAll.length];

        for (int i = 0; i < idsAll.length; i++) {
            dotsAll[i] = (ImageView) findViewById(idsAll[i]);

            if (i > 0) {
                dotsAll[i].setVisibility(View.INVISIBLE);
                dotsAll[i].getLayoutParams().width = 0;
                dotsAll[i].requestLayout();
            }
        }

        dots = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            // ids holds one dot id per page, in page order, as initViews built it.
            dots[i] = (ImageView) findViewById(ids[i]);
            dots[i].setVisibility(View.VISIBLE);
            // 60 is in pixels, not density-independent units.
            dots[i].getLayoutParams().width = 60;
            dots[i].requestLayout();
        }
    }

    /**
     * Scroll state and scroll offsets are not used; only the final page selection updates the
     * dots.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Marks the selected page's dot green and every other dot plain. ids and dots both hold one
     * entry per page, so their indexes match.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                dots[i].setImageResource(R.drawable.s_bullet_green);
            } else {
                dots[i].setImageResource(R.drawable.s_bullet);
            }
        }
    }
}
