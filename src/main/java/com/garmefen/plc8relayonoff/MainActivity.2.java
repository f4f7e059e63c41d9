package com.garmefen.plc8relayonoff;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Activity for eight relays. Each relay can be given a daily on time and off time, and the
 * matching command is sent over HTTP from RefreshAutomatico.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * These flags are static, so every instance of this class shares them.
     */
    static int conta = 0;
    static boolean RefrshActive = false;
    static boolean LoadComing = false;
    /**
     * Relay 1 uses the Clock-suffixed names. Relays 2–8 use the same three roles without the
     * suffix: prg enables the start time, End enables the end time, and run marks that the on
     * command has gone out and the off command has not.
     */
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

    private String[] urlz = new String[]{};
    private String[] userz = new String[]{};
    private String[] passwordz = new String[]{};

    private int ModeUsed = 0;

    /**
     * The start and end hour and minute for each relay, compared against the current time in
     * RefreshAutomatico.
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

    // Sends the programmed relay on/off commands when the current time matches, then refreshes the data
    private Runnable RefreshAutomatico = new Runnable() {
        @Override
        public void run() {
            String url;
            String user;
            String password;
            if (RefrshActive) {
                // LoadComing makes passes alternate: a call that finds it clear does the work and
                // sets it, and a call that finds it set only clears it. If the runnable is posted
                // at a fixed period, commands are checked on every second tick.
                if (LoadComing == false) {
                    LoadComing = true;
                    // conta counts only the passes that do the work, not the calls that just clear
                    // LoadComing.
                    conta++;
                    DateFormat df = new SimpleDateFormat("HH:mm:ss");
                    DateFormat dfHH = new SimpleDateFormat("HH");
                    DateFormat dfmm = new SimpleDateFormat("mm");

                    String date = df.format(Calendar.getInstance().getTime());
                    String dateHH = dfHH.format(Calendar.getInstance().getTime());
                    String datemm = dfmm.format(Calendar.getInstance().getTime());

                    // HH is 0–23 and mm is 0–59 from the "HH" and "mm" patterns. A programmed time
                    // outside those ranges never matches. The clock fields default to 0, which
                    // matches 00:00.
                    int HH = Integer.parseInt(dateHH.toString());
                    int mm = Integer.parseInt(datemm.toString());


                    // Each relay follows the same pattern. The start time is compared to the hour
                    // and minute only, so every pass inside that minute matches. The run flag is
                    // what stops the on command from being sent again on each of those passes.
                    if (StartR1prgClock) {
                        if (!StartR1runClock)
                            if (HH == hStartClock1 && mm == mStartClock1) {
                                StartR1runClock = true;
                                // The status label is set before the request is sent, so it shows
                                // ON whatever the outcome of SendUrlCommand.
                                txtLogTime1[0].setText(getResources().getString(R.string.String_en_ON));

                                // Every relay reads index 0 of userz, passwordz and urlz. Those
                                // arrays start empty, so they must hold at least one entry before
                                // any programmed time matches, or this line throws
                                // ArrayIndexOutOfBoundsException.
                                user = userz[0];
                                password = passwordz[0];
                                url = urlz[0];
                                // When ModeUsed > 0, the path is "FF", the two-digit relay number,
                                // then "01" for on or "00" for off. For example, relay 3 off is
                                // "/FF0300". Otherwise the path names only the relay.
                                if (ModeUsed > 0)
                                    url = url + "/FF0101";
                                else
                                    url = url + "/relays.cgi?relay=1";
                                SendUrlCommand(url, user, password);
                            }
                    }
                    // A time is acted on only if some pass runs during that exact minute. A minute
                    // in which no working pass runs is skipped until the same time the next day.
                    if (EndR1prgClock) {
                        // The off command is sent only while the run flag is set, meaning the on
                        // command went out earlier in this process. If the start time and end time
                        // are equal, for example both 07:30, one pass sends on and then off right
                        // after it.
                        if (StartR1runClock)
                        if (HH == hEndClock1 && mm == mEndClock1) {
                            StartR1runClock = false;
                            txtLogTime1[0].setText(getResources().getString(R.string.String_dis_OFF));
                            user = userz[0];
                            password = passwordz[0];
                            url = urlz[0];

                            // In the relays.cgi mode, this off URL is the same string as the on
                            // URL for relay 1, so the two requests cannot be told apart.
                            if (ModeUsed > 0)
                                url = url + "/FF0100";
                            else
                                url = url + "/relays.cgi?relay=1";
                            SendUrlCommand(url, user, password);

                        }
                    }
                    // Relays 2–8 use the same steps as relay 1, with their own flags, clock fields
                    // and label, and with the relay number in the URL.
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
                    // The refresh happens after any commands in the same pass. Catching the
                    // exception here means a failed fetch does not escape run().
                    try {
                        fetchData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else
                    LoadComing=false;
            }          }
    };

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
    /**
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
}
