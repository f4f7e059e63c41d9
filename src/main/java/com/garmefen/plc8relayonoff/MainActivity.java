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

/**
 * Besides being the activity, this class is the ViewPager's page-change listener.
 */
public class MainActivity extends AppCompatActivity  implements ViewPager.OnPageChangeListener {

    Context ctx;
    private ViewPagerAdapter vpAdapter;
    /**
     * Static fields belong to the class, not the instance. A recreated MainActivity sees the pager
     * and view list left by the previous instance until they are assigned again.
     */
    static ViewPager vp;
    static List<View> views;
    /**
     * The permission names are plain strings. A misspelling is not caught at compile time and only
     * surfaces when the permission is requested.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private GoogleApiClient client;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Like the other static fields below, this keeps its value across activity instances for as
     * long as the process lives. It is only zero on the first load.
     */
    static int conta = 0;
    private int job_count;
    private ArrayList<JSONObject> temp_list;
    /**
     * The map is keyed by Integer. Putting a key that is already present replaces the earlier
     * JSONObject.
     */
    private HashMap<Integer, JSONObject> list;
    private ImageView[] dots;
    private ImageView[] dotsAll;

    static UITimer timerRefresh;
    static boolean RefrshActive = false;
    private int MaxControl;
    private int refresh_rate;

    /**
     * This array starts empty, so any index into it throws ArrayIndexOutOfBoundsException until it
     * is reassigned. idsAll always holds exactly five view ids, view0 to view4.
     */
    private int[] ids = {};
    private int[] idsAll = {R.id.view0, R.id.view1, R.id.view2, R.id.view3,R.id.view4};
    int StartPage = 0;
    private boolean isInit = false;
    private String Sfondo = "";
    /**
     * These three arrays also start with length 0. Indexing any of them before reassignment
     * throws.
     */
    private String[] urlz = {};
    private String[] userz = {};
    private String[] passwordz = {};
    /**
     * These static flags are shared by every MainActivity instance. A recreated activity inherits
     * whatever start or end state the last one left set.
     */
    static boolean LoadComing = false;
    static boolean StartR1runClock = false;
    static boolean StartR1prgClock = false;
    static boolean EndR1prgClock = false;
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

    int MyTimer1 = 0;
    int MyTimer2 = 0;
    int MyTimer3 = 0;
    int MyTimer4 = 0;
    int MyTimer5 = 0;
    int MyTimer6 = 0;
    int MyTimer7 = 0;
    int MyTimer8 = 0;

    /**
     * From here on, each relay 1 to 8 has its own copy of every per-relay field. Adding or
     * removing a relay means editing every group, including the handlers, buttons, labels, images
     * and clock fields.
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

    private long startTimeR1 = 0L;
    private long startTimeR2 = 0L;
    private long startTimeR3 = 0L;
    private long startTimeR4 = 0L;
    private long startTimeR5 = 0L;
    private long startTimeR6 = 0L;
    private long startTimeR7 = 0L;
    private long startTimeR8 = 0L;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * it. Field initializers run while the activity object is created on the main thread, so
     * anything posted through these eight handlers runs on the UI thread.
     */
    private Handler customHandlerClickTimerR1 = new Handler();
    private Handler customHandlerClickTimerR2 = new Handler();
    private Handler customHandlerClickTimerR3 = new Handler();
    private Handler customHandlerClickTimerR4 = new Handler();
    private Handler customHandlerClickTimerR5 = new Handler();
    private Handler customHandlerClickTimerR6 = new Handler();
    private Handler customHandlerClickTimerR7 = new Handler();
    private Handler customHandlerClickTimerR8 = new Handler();

    long timeInMillisecondsR1 = 0L;
    long timeInMillisecondsR2 = 0L;
    long timeInMillisecondsR3 = 0L;
    long timeInMillisecondsR4 = 0L;
    long timeInMillisecondsR5 = 0L;
    long timeInMillisecondsR6 = 0L;
    long timeInMillisecondsR7 = 0L;
    long timeInMillisecondsR8 = 0L;

    long timeSwapBuffR1 = 0L;
    long timeSwapBuffR2 = 0L;
    long timeSwapBuffR3 = 0L;
    long timeSwapBuffR4 = 0L;
    long timeSwapBuffR5 = 0L;
    long timeSwapBuffR6 = 0L;
    long timeSwapBuffR7 = 0L;
    long timeSwapBuffR8 = 0L;

    long updatedTimeR1 = 0L;
    long updatedTimeR2 = 0L;
    long updatedTimeR3 = 0L;
    long updatedTimeR4 = 0L;
    long updatedTimeR5 = 0L;
    long updatedTimeR6 = 0L;
    long updatedTimeR7 = 0L;
    long updatedTimeR8 = 0L;

    private ImageView btn_pulR1off, btn_pulR1on;
    private ImageView btn_pulR2off, btn_pulR2on;
    private ImageView btn_pulR3off, btn_pulR3on;
    private ImageView btn_pulR4off, btn_pulR4on;
    private ImageView btn_pulR5off, btn_pulR5on;
    private ImageView btn_pulR6off, btn_pulR6on;
    private ImageView btn_pulR7off, btn_pulR7on;
    private ImageView btn_pulR8off, btn_pulR8on;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private int ModeUsed = 0;
    private String LabelR1 = "";
    private String LabelR2 = "";
    private String LabelR3 = "";
    private String LabelR4 = "";
    private String LabelR5 = "";
    private String LabelR6 = "";
    private String LabelR7 = "";
    private String LabelR8 = "";
    private int TLabelClassic = 0;

    /**
     * The Use* flags default to 0 and the paths default to "". The Bitmap fields are null until
     * assigned, so any reader must handle a null image.
     */
    int UseImageR1OnNull = 0;
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    private String pathImageR1OnNull = "";
    private String pathImageR1On = "";
    private String pathImageR1OffNull = "";
    private String pathImageR1Off = "";
    private Bitmap bmpImageR1OnNull;
    private Bitmap bmpImageR1On;
    private Bitmap bmpImageR1OffNull;
    private Bitmap bmpImageR1Off;
    //-->CompactR2
    int UseImageR2OnNull = 0;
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

    private Bitmap bmpCoverImage;

    /**
     * This handler is bound to the main thread's Looper in the same way as the per-relay handlers
     * above.
     */
    public Handler uiHandler = new Handler();

    /**
     * Hours and minutes both default to 0. Until they are set, each relay's start and end clock
     * reads 00:00, so start equals end.
     */
    int hStartClock1 = 0;
    int mStartClock1 = 0;
    int hEndClock1 = 0;
    int mEndClock1 = 0;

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

    private File imageFile;
}
