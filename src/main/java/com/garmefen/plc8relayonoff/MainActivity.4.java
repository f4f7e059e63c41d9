package com.garmefen.plc8relayonoff;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garmefen.plc8relayonoff.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * These fields are static, so they are shared by every instance of this activity.
     */
    static UITimer timerRefresh;
    static List<View> views;
    static ViewPager vp;

    // Storage Permissions variables
    private static  String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static boolean RefrshActive = false;

    private ImageView btn_pulR8off;
    private ImageView btn_pulR8on;

    private GoogleApiClient client;
    private DrawerLayout drawerLayout;
    private HashMap<Integer, JSONObject> list;
    private InterstitialAd mInterstitialAd;
    private NavigationView navigationView;
    private Toolbar toolbar;
    int StartPage = 0;

    private String[] urlz      = new String[]{};
    private String[] userz     = new String[]{};
    private String[] passwordz = new String[]{};



    /*
   * Function clock Timer R8
   * */
    int MyTimer8 = 0;
    /**
     * Cleared when the stopwatch fires and the relay-8 command is sent.
     */
    boolean RunReleTimerR8 = false;
    private long startTimeR8 = 0L;
    private Handler customHandlerClickTimerR8 = new Handler();
    long timeInMillisecondsR8 = 0L;
    long timeSwapBuffR8 = 0L;
    long updatedTimeR8 = 0L;
    private int ModeUsed =0;

    /**
     * Only index 0 is written by the relay-8 stopwatch.
     */
    TextView[] txtLogTime8 = new TextView[6];

    /**
     * Stopwatch for relay 8. Elapsed time is measured from startTimeR8 with the uptime clock,
     * which does not jump when the wall clock changes. Once that elapsed time passes MyTimer8, the
     * runnable stops and sends one relay-8 command to the first controller.
     */
    private Runnable ClickTimerR8 = new Runnable() {
        public void run() {
            timeInMillisecondsR8 = SystemClock.uptimeMillis() - startTimeR8;
            updatedTimeR8 = timeSwapBuffR8 + timeInMillisecondsR8;
            // Example: updatedTimeR8 = 125430 gives secs 125, mins 2, secs 5 and milliseconds 430,
            // shown as "2:00000005:430".
            int secs = (int) (updatedTimeR8 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR8 % 1000);

            txtLogTime8[0].setText(mins + ":"
                    + String.format("%08d", secs) + ":"
                    + String.format("%03d", milliseconds));

            // The next run is queued before the timeout check, with a zero delay, so the runnable
            // repeats on every pass of the looper. The removeCallbacks below cancels exactly this
            // pending post, so the two lines must stay in this order.
            customHandlerClickTimerR8.postDelayed(this, 0);
            // MyTimer8 is compared in milliseconds, and the test is strictly greater. Only the
            // time since startTimeR8 counts here, not timeSwapBuffR8.
            if (timeInMillisecondsR8 > MyTimer8 )   {
                customHandlerClickTimerR8.removeCallbacks(ClickTimerR8);
                RunReleTimerR8 = false;
                // Index 0 must exist by now. The fields start as empty arrays, and reading index 0
                // of those would throw ArrayIndexOutOfBoundsException.
                String u = userz[0];
                String p = passwordz[0];
                String i = urlz[0];
                // ModeUsed selects the command path. Any value above 0 uses "/FF0800", and 0 or
                // below uses the relays.cgi query.
                if(ModeUsed > 0 ){
                    i += "/FF0800";}
                else{
                    i += "/relays.cgi?relay=8";
                }

                SendUrlCommand(i, u, p);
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

        // Request code 1 identifies this permission request in the result callback.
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
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }


    private void showOverLay() {

        final Dialog dialog;
        // A translucent dialog without a title bar covers the screen. A tap anywhere on the
        // overlay layout closes it.
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.overlay);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.overlay);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows the overlay once for each increase of versionCode. A fresh install starts from a saved
     * value of 0. If the package info cannot be read, the current number stays 0, so nothing is
     * shown or saved. commit() writes synchronously, so the new number is stored before this
     * method returns.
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
            editor.commit();
        }
    }


    Context ctx;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Locks the screen to portrait, so rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runtime permission requests exist only from API 23; older versions grant permissions at
        // install.
        if (android.os.Build.VERSION.SDK_INT >= 23)
            verifyStoragePermissions(this);

        // Import old dbs
        loadOldSettingDB();


        loadSettings();
        initViews();
        initDots();

        //Imposta typeface
        final ViewGroup v = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        Util.setViewGroupTypeface( this,  v );

        mInterstitialAd = newInterstitialAd();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The refresh action view exists only after the toolbar has been laid out with its menu.
        // This listener waits for that view, attaches the click handler once and then removes
        // itself.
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

                // Toggles the checked state of the tapped item on every selection.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                //closing drawer on item click
                drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        vp.setCurrentItem(0);
                        break;

                    case R.id.nav_settings:
                        // The periodic refresh is stopped before the settings screen opens.
                        // Request code 1234 identifies its result.
                        RefrshActive = false;
                        if(timerRefresh != null)
                            timerRefresh.stop();
                        Intent i3 = new Intent(getBaseContext(), SettingsActivity.class);
                        startActivityForResult(i3, 1234);

                        overridePendingTransition(R.anim.in_up, R.anim.out_up);
                        break;


                    case R.id.nav_donate:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_BUSINESS_ID&lc=IT&item_name=plc2%20webrealycontrol&item_number=plc2webrelay&currency_code=EUR&bn=PP-DonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
                        startActivity(browserIntent);
                        break;
                    case R.id.nav_feedback:
                        // Stays empty if the package info lookup fails, so the subject line then
                        // ends in a space.
                        String versionName = "";
                        try {
                            versionName = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("plain/text");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback  " + getStringResourceByName("app_name") + " " + versionName);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Testo ...");
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        break;
                    case R.id.nav_share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.garmefen.plc8relayonoff");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;
                    case R.id.nav_blog:
                        Intent BlogIntentShop = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-blog.example/"));
                        startActivity(BlogIntentShop);
                        break;
                    case R.id.nav_shop:

                        Intent browserIntentShop = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/"));
                        startActivity(browserIntentShop);

                        break;
                    case R.id.nav_changelog:
                        try {
                            showOverLay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_about:
                        Intent i2 = new Intent(getBaseContext(), AboutActivity.class);
                        startActivity(i2);
                        overridePendingTransition(R.anim.in_up, R.anim.out_up);
                        break;

                    case R.id.nav_exit:
                        finish();
                        break;
                }

                return true;
            }
        });


        //Setup DrawerToggle
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The overrides only call super, so opening and closing the drawer behaves as in the
        // default toggle.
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
        actionBarDrawerToggle.syncState();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        list = new HashMap<>();

        // vp is static and is not assigned in this method, so it must already be set by this
        // point.
        vp.setCurrentItem(StartPage);

        ctx = this;

        initWhatsNew();

        // First refresh at startup. views must already hold at least one page.
        onRefreshBtn(views.get(0));

    }

    /**
     * One-time import of the datiwbs.db file. Only its first row becomes a single controller in
     * the "settings" data, and the file is deleted afterwards. The timers and schedules of all
     * eight relays start at zero, and only the address, credentials and labels are carried over.
     */
    private void loadOldSettingDB() {
        // Import the old datiwbs database into the settings, then delete it
        DatabaseDatiWbs dbAdapter = DatabaseDatiWbs.getDBAdapterInstance(this);
        File file = new File(DatabaseDatiWbs.DB_PATH, "datiwbs.db");
        if (file.exists()) {
            try {
                dbAdapter.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dbAdapter.openDataBase();
            String query = "SELECT _ID, URL, PORT, USER, PASSWORD, WURL, Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8 FROM datiwbs ";
            Cursor cur = dbAdapter.selectRecordsFromDB(query, null);
            // An empty table saves nothing, but the file is still closed and deleted below.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                String url, user, password, stmp;
                // The address is built as URL:PORT. A null column becomes the text "null" through
                // string concatenation.
                stmp        = cur.getString(1) + ":" + cur.getString(2);
                url         = stmp;
                user        = cur.getString(3);
                password    = cur.getString(4);
                int TR1, TR2, TR3, TR4, TR5, TR6, TR7, TR8, TRms1, TRms2, TRms3, TRms4, TRms5, TRms6, TRms7, TRms8;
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
                    settings.put("refresh_rate", "1");
                    settings.put("Sfondo", "default");
                    JSONArray all_controllers = new JSONArray();
                    JSONObject def = new JSONObject();

                    if (!url.startsWith("http://"))
                        url = "http://" + url;

                    def.put("ip", url + "");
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
                    // A null label is stored as the string "null", because it is concatenated with
                    // "".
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
                    // Runs once, adding the single imported controller.
                    for (int i = 0; i < 1; i++)
                        all_controllers.put(c_list.get(i));

                    settings.put("controllers", all_controllers);
                    // Any exception while building or saving skips the save, yet the old file is
                    // still deleted afterwards.
                    Util.saveData(this, "settings", settings.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            dbAdapter.close();
            boolean cancellato;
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

}
