package com.garmefen.plc8relayonoff;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen for seven relays. Each relay has a pulse on/off button pair, a pulse timer and a row of
 * log text views. The screen also listens for ViewPager page changes.
 */
public class MainActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener {

    private ImageView btn_pulR1on,btn_pulR1off;
    private ImageView btn_pulR2on,btn_pulR2off;
    private ImageView btn_pulR3on,btn_pulR3off;
    private ImageView btn_pulR4on,btn_pulR4off;
    private ImageView btn_pulR5on,btn_pulR5off;
    private ImageView btn_pulR6on,btn_pulR6off;
    private ImageView btn_pulR7on,btn_pulR7off;
    /**
     * Every timer reads only index 0 of these arrays. Each array must hold at least one entry
     * before any timer fires, or the read throws ArrayIndexOutOfBoundsException.
     */
    private String[] urlz = new String[0], userz = new String[0], passwordz = new String[0];
    /**
     * Pulse length per relay in milliseconds, compared against the uptime elapsed since the
     * matching startTime.
     */
    int MyTimer1 = 0,MyTimer2 = 0,MyTimer3 = 0,MyTimer4 = 0,MyTimer5 = 0,MyTimer6 = 0,MyTimer7 = 0;
    private Bitmap bmpImageR1OnNull,bmpImageR1Off;

    /**
     * True while the matching timer is counting. Each timer clears its own flag when its pulse
     * ends.
     */
    boolean RunReleTimerR1 = false, RunReleTimerR2 = false, RunReleTimerR3 = false;
    boolean RunReleTimerR4 = false, RunReleTimerR5 = false, RunReleTimerR6 = false, RunReleTimerR7 = false;

    /**
     * Value of SystemClock.uptimeMillis() when the timer starts. Uptime does not advance during
     * deep sleep, so the pulse is measured in awake time only.
     */
    private long startTimeR1 = 0L, startTimeR2 = 0L, startTimeR3 = 0L, startTimeR4 = 0L;
    private long startTimeR5 = 0L, startTimeR6 = 0L, startTimeR7 = 0L;
    /**
     * These handlers are created along with the activity, so runnables posted to them run on the
     * thread that built it and can update views.
     */
    private Handler customHandlerClickTimerR1 = new Handler(),customHandlerClickTimerR2 = new Handler(),customHandlerClickTimerR3 = new Handler(),
    customHandlerClickTimerR4 = new Handler(),customHandlerClickTimerR5 = new Handler(),customHandlerClickTimerR6 = new Handler(),
    customHandlerClickTimerR7 = new Handler();

    long timeInMillisecondsR1 = 0L,timeInMillisecondsR2 = 0L,timeInMillisecondsR3 = 0L,timeInMillisecondsR4 = 0L,
    timeInMillisecondsR5 = 0L,timeInMillisecondsR6 = 0L,timeInMillisecondsR7 = 0L;
    /**
     * Added to the shown time only. The end check uses timeInMilliseconds alone, so a non-zero
     * buffer changes the display but not when the pulse ends.
     */
    long timeSwapBuffR1 = 0L,timeSwapBuffR2 = 0L,timeSwapBuffR3 = 0L,timeSwapBuffR4 = 0L,
    timeSwapBuffR5 = 0L,timeSwapBuffR6 = 0L,timeSwapBuffR7 = 0L;
    long updatedTimeR1 = 0L,updatedTimeR2 = 0L,updatedTimeR3 = 0L,updatedTimeR4 = 0L,
    updatedTimeR5 = 0L,updatedTimeR6 = 0L,updatedTimeR7 = 0L;
    private int ModeUsed = 0;
    int UseImageR1OnNull = 0,UseImageR1Off = 0;
    /**
     * Index 0 of each row shows the running time of its relay and must be set before that timer
     * starts.
     */
    TextView[] txtLogTime1 = new TextView[6];
    TextView[] txtLogTime2 = new TextView[6];
    TextView[] txtLogTime3 = new TextView[6];
    TextView[] txtLogTime4 = new TextView[6];
    TextView[] txtLogTime5 = new TextView[6];
    TextView[] txtLogTime6 = new TextView[6];
    TextView[] txtLogTime7 = new TextView[6];

    // Pulse timers: each one shows the elapsed time of its relay and, once the set time
    // has passed, stops itself, sends the relay command and restores the button images.
    private Runnable ClickTimerR1 = new Runnable() {

        // Runs on every message-loop pass until the pulse time is exceeded.
        public void run() {

            timeInMillisecondsR1 = SystemClock.uptimeMillis() - startTimeR1;

            updatedTimeR1 = timeSwapBuffR1 + timeInMillisecondsR1;

            // Example: 75042 ms gives 75 s, which is 1 min and 15 s, plus 42 ms, shown as
            // "1:15:042".
            int secs = (int) (updatedTimeR1 / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTimeR1 % 1000);
            txtLogTime1[0].setText("" + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            // Reposts with no delay so the display refreshes as fast as the loop allows. This must
            // stay before the end check, because the removeCallbacks below is what cancels the
            // copy queued here.
            customHandlerClickTimerR1.postDelayed(this, 0);
            // The comparison is strict. With MyTimer1 at 500, the pulse ends on the first tick at
            // 501 ms or later. With MyTimer1 at 0, it ends on the first tick after at least 1 ms.
            if (timeInMillisecondsR1 > MyTimer1)
            {
                customHandlerClickTimerR1.removeCallbacks(ClickTimerR1);
                RunReleTimerR1 = false;
                String u = userz[0];String p = passwordz[0];
                String i = urlz[0];
                // A ModeUsed above zero picks the "/FF" path form, otherwise the relays.cgi query
                // form. Both forms carry the relay number.
                if(ModeUsed > 0)
                    i = i + "/FF0100";
                else
                    i = i + "/relays.cgi?relay=1";

                SendUrlCommand(i,u,p);
                // The stored bitmaps are used only when their flags are positive; otherwise the
                // built-in resources are used.
                if(UseImageR1OnNull > 0)
                    btn_pulR1on.setImageBitmap(bmpImageR1OnNull);
                else
                    btn_pulR1on.setImageResource(2130837582);
                if(UseImageR1Off > 0)
                    btn_pulR1off.setImageBitmap(bmpImageR1Off);
                else
                    btn_pulR1off.setImageResource(2130838086);

                // Animates from the current rotation to one full turn beyond it, so repeated
                // pulses keep turning the same way instead of snapping back to a fixed angle.
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR1off, "rotation", 360+btn_pulR1off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR1 > MyTimer1)
        }
    };

    /**
     * ClickTimerR2 to ClickTimerR7 repeat the steps of ClickTimerR1 for relays 2 to 7, each with
     * its own handler, flag, start time and log row. In these timers the button images always come
     * from resources.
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

                btn_pulR2on.setImageResource(2130837584);btn_pulR2off.setImageResource(2130838088);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR2off, "rotation", 360+btn_pulR2off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR2 > MyTimer2)
        }   //public void run()
    };  //private Runnable ClickTimerR2 = new Runnable()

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

                btn_pulR3on.setImageResource(2130837588);btn_pulR3off.setImageResource(2130838091);
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR3off, "rotation", 360+btn_pulR3off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR3 > MyTimer3)
        }
    };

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
                btn_pulR4on.setImageResource(2130837592);
                btn_pulR4off.setImageResource(2130838094);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR4off, "rotation", 360+btn_pulR4off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR4 > MyTimer4)
        }   //public void run()
    };  //private Runnable ClickTimerR4 = new Runnable()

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
                btn_pulR5on.setImageResource(2130837596);
                btn_pulR5off.setImageResource(2130838097);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR5off, "rotation", 360+btn_pulR5off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR5 > MyTimer5)
        }   //public void run()
    };  //private Runnable ClickTimerR5 = new Runnable()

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
                btn_pulR6on.setImageResource(2130837600);
                btn_pulR6off.setImageResource(2130838100);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR6off, "rotation", 360+btn_pulR6off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR6 > MyTimer6)
        }   //public void run()
    };  //private Runnable ClickTimerR6 = new Runnable()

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
                btn_pulR7on.setImageResource(2130837604);
                btn_pulR7off.setImageResource(2130838103);

                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR7off, "rotation", 360+btn_pulR7off.getRotation());
                animator.start();
            }   //if (timeInMillisecondsR7 > MyTimer7)
        }   //public void run()
    };  //private Runnable ClickTimerR7 = new Runnable()
}
