package com.garmefen.plc8relayonoff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private int[] ids = new int[]{};
    private int[] idsAll = new int[]{R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5};
    static List<View> views;
    static ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private ImageView[] dots;
    private ImageView[] dotsAll;
    private int MaxControl;
    private String Sfondo = "";
    RelativeLayout[] RelLayoutMain = new RelativeLayout[6];
    LinearLayout[] RelLayoutTemp1 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp2 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp3 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp4 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp5 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp6 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp7 = new LinearLayout[6];
    LinearLayout[] RelLayoutTemp8 = new LinearLayout[6];
    LinearLayout[] holder1 = new LinearLayout[6];
    LinearLayout[] holder2 = new LinearLayout[6];
    LinearLayout[] holder3 = new LinearLayout[6];
    LinearLayout[] holder4 = new LinearLayout[6];

    TextView[] txtNameRelayR1 = new TextView[6];
    TextView[] txtNameRelayR2 = new TextView[6];
    TextView[] txtNameRelayR3 = new TextView[6];
    TextView[] txtNameRelayR4 = new TextView[6];
    TextView[] txtNameRelayR5 = new TextView[6];
    TextView[] txtNameRelayR6 = new TextView[6];
    TextView[] txtNameRelayR7 = new TextView[6];
    TextView[] txtNameRelayR8 = new TextView[6];

    TextView[] txtLogTime1 = new TextView[6];
    TextView[] txtLogTime2 = new TextView[6];
    TextView[] txtLogTime3 = new TextView[6];
    TextView[] txtLogTime4 = new TextView[6];
    TextView[] txtLogTime5 = new TextView[6];
    TextView[] txtLogTime6 = new TextView[6];
    TextView[] txtLogTime7 = new TextView[6];
    TextView[] txtLogTime8 = new TextView[6];

    private ImageView btn_pulR1on, btn_pulR1off, btn_pulR2on, btn_pulR2off, btn_pulR3on, btn_pulR3off, btn_pulR4on, btn_pulR4off;
    private ImageView btn_pulR5on, btn_pulR5off, btn_pulR6on, btn_pulR6off, btn_pulR7on, btn_pulR7off, btn_pulR8on, btn_pulR8off;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    int StartPage = 0;

    @Override
    public void onBackPressed() {
        // Back does not close the activity by itself; super is never called. It asks for
        // confirmation first.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.alert_warning))
                .setMessage(getResources().getString(R.string.exit_message))
                .setPositiveButton(getResources().getString(R.string.exit_confirm), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is finished only on the positive button. "No" has no
                        // listener and only dismisses the dialog.
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();

        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action. Other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void displayInterstitial() {
        // Shows the interstitial only if one exists and has finished loading; otherwise the call
        // does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // The ad is shown as soon as it loads. A failed load or a closed ad leads to no further
        // action.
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

        // The returned ad has no request started on it here.
        return interstitialAd;
    }

    // Aggiunta elemento ad array di interi
    static int[] addElement(int[] a, int e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    // Init views
    private void initViews() {
        LayoutInflater lf = LayoutInflater.from(this);

        // ids and views are rebuilt together so that ids[i] is always the dot for views.get(i).
        // initDots and onPageSelected index one by the other.
        ids = new int[]{};

        views = new ArrayList<>();

        ids = addElement(ids, R.id.dot1);
        views.add(lf.inflate(R.layout.view1, null));

        // Pages after the first are added only when MaxControl is greater than 1 and greater than
        // 2, so at most three pages are built here.
        if(MaxControl > 1) {
            ids = addElement(ids, R.id.dot2);
            views.add(lf.inflate(R.layout.view2, null));
        }

        if(MaxControl > 2) {
            ids = addElement(ids, R.id.dot3);
            views.add(lf.inflate(R.layout.view3, null));
        }

        // The relay buttons are looked up only on the first page.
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

        DisplayMetrics DisplayMetrics = getResources().getDisplayMetrics();
        int SizeWidth = DisplayMetrics.widthPixels;
        int SizeHeight = DisplayMetrics.heightPixels;
        // Each relay block below gets half the screen width. For example, a display 1080 px wide
        // gives blocks 540 px wide.
        SizeWidth = SizeWidth / 2;

        RelLayoutMain[0] = (RelativeLayout) views.get(0).findViewById(R.id.mainLayoutHStatus);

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
                // getIdentifier yields 0 when no drawable has that name.
                BackIMG = getBaseContext().getResources().getIdentifier(Sfondo, "drawable", getPackageName());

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

        if(MaxControl > 0) {
            // Each page gets its own slot i in the per-page arrays, which have six slots each.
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

                // All four holder rows start hidden on every page.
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
            // With MaxControl at 0 or below, only the first page is set up. Its holders are hidden
            // and it gets the standard background, but its relay blocks keep their layout width.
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

        vpAdapter = new ViewPagerAdapter(views, this);

        vp = (ViewPager) findViewById(R.id.vp);

        vp.setAdapter(vpAdapter);

        // Page changes are reported to this activity, which drives onPageSelected.
        vp.setOnPageChangeListener(this);

        MobileAds.initialize(this, "YOUR_AD_UNIT_ID");

        // The banner is looked up in the first page's view, not in the activity layout.
        mAdView = (AdView) views.get(0).findViewById(R.id.adView);

        // The emulator is registered as a test device, so ads served there are test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        mAdView.loadAd(adRequest);

        // Resets the start page to the first one whenever the views are rebuilt.
        StartPage = 0;
    }

    // Init dots icon
    private void initDots() {
        // Dots 2 to 5 are made invisible and also given width 0. INVISIBLE alone would still
        // reserve their space in the row. Dot 1 is skipped and keeps its layout state.
        dotsAll = new ImageView[idsAll.length];

        for (int i = 0; i < idsAll.length; i++) {
            dotsAll[i] = (ImageView) findViewById(idsAll[i]);

            if (i > 0) {
                dotsAll[i].setVisibility(View.INVISIBLE);
                dotsAll[i].getLayoutParams().width = 0;
                dotsAll[i].requestLayout();
            }
        }

        // One dot per page is then shown at a width of 60 px, so the row holds exactly
        // views.size() dots.
        dots = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            // Relies on ids having at least as many entries as views, which initViews keeps by
            // adding both together.
            dots[i] = (ImageView) findViewById(ids[i]);
            dots[i].setVisibility(View.VISIBLE);
            dots[i].getLayoutParams().width = 60;
            dots[i].requestLayout();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the dot for the selected page green and resets every other dot to the plain
        // bullet.
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                dots[i].setImageResource(R.drawable.s_bullet_green);
            } else {
                dots[i].setImageResource(R.drawable.s_bullet);
            }
        }
    }

}
