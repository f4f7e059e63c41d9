/*
 * Each test stores settings through BoardSettings and builds MainActivity under Robolectric
 * against one or more RelayBoardStub servers on the loopback address. It then acts on the screen
 * and checks both the views and the request paths each board recorded. Because the boards answer
 * over sockets, every wait goes through pump, which feeds the paused main looper task by task
 * until a condition holds; refreshed waits for the last row holder to appear. setUp and tearDown
 * clear MainActivity's statics, and tearDown also stops every board and restores the default time
 * zone. Buttons are compared by the resource id their drawable came from, or by a pixel for
 * pictures loaded from files.
 */
package com.garmefen.plc8relayonoff;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.plc8relayonoff.relayboard.RelayBoardStub;
import com.garmefen.plc8relayonoff.utils.Util;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's jobs, each driven as a person would, under Robolectric, against the relay-board
 * stand-in on 127.0.0.1, then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Every board and every settings entry shares these credentials; a different password is used
     * to get a refused command.
     */
    private static final String USER = "admin";
    private static final String PW = "relay-pass";
    /**
     * The id arrays are indexed by relay number minus one: relay 3's On button is ON[2].
     */
    private static final int[] ON = {R.id.btn_pulR1on, R.id.btn_pulR2on, R.id.btn_pulR3on, R.id.btn_pulR4on,
            R.id.btn_pulR5on, R.id.btn_pulR6on, R.id.btn_pulR7on, R.id.btn_pulR8on};
    private static final int[] OFF = {R.id.btn_pulR1off, R.id.btn_pulR2off, R.id.btn_pulR3off, R.id.btn_pulR4off,
            R.id.btn_pulR5off, R.id.btn_pulR6off, R.id.btn_pulR7off, R.id.btn_pulR8off};
    private static final int[] NAME = {R.id.lblNameRelayR1, R.id.lblNameRelayR2, R.id.lblNameRelayR3,
            R.id.lblNameRelayR4, R.id.lblNameRelayR5, R.id.lblNameRelayR6, R.id.lblNameRelayR7, R.id.lblNameRelayR8};
    private static final int[] LOG = {R.id.lblLogTimeR1, R.id.lblLogTimeR2, R.id.lblLogTimeR3, R.id.lblLogTimeR4,
            R.id.lblLogTimeR5, R.id.lblLogTimeR6, R.id.lblLogTimeR7, R.id.lblLogTimeR8};
    /**
     * The four row holders of a page; refreshed waits for the fourth to become visible.
     */
    private static final int[] HOLDER = {R.id.llHolder1, R.id.llHolder2, R.id.llHolder3, R.id.llHolder4};
    // The images of each relay's On button (OnNull, On lit) and Off button (OffNull, Off lit).
    private static final int[] ON_NULL = {R.drawable.r1_on, R.drawable.r2_on, R.drawable.r3_on,
            R.drawable.r4_on, R.drawable.r5_on, R.drawable.r6_on, R.drawable.r7_on, R.drawable.r8_on};
    private static final int[] ON_LIT = {R.drawable.r1_on_enabled, R.drawable.r2_on_enabled,
            R.drawable.r3_on_enabled, R.drawable.r4_on_enabled, R.drawable.r5_on_enabled,
            R.drawable.r6_on_enabled, R.drawable.r7_on_enabled, R.drawable.r8_on_enabled};
    /**
     * A relay shown on pairs ON_LIT with OFF_NULL, and one shown off pairs ON_NULL with OFF_LIT,
     * which is why the assertions check both buttons.
     */
    private static final int[] OFF_NULL = {R.drawable.r1_off_powerin, R.drawable.r2_off_powerin,
            R.drawable.r3_off_powerin, R.drawable.r4_off_powerin, R.drawable.r5_off_powerin,
            R.drawable.r6_off_powerin, R.drawable.r7_off_powerin, R.drawable.r8_off_powerin};
    private static final int[] OFF_LIT = {R.drawable.r1_off_powerin_disabled,
            R.drawable.r2_off_powerin_disabled, R.drawable.r3_off_powerin_disabled,
            R.drawable.r4_off_powerin_disabled, R.drawable.r5_off_powerin_disabled,
            R.drawable.r6_off_powerin_disabled, R.drawable.r7_off_powerin_disabled,
            R.drawable.r8_off_powerin_disabled};

    /**
     * Every board started through board() is kept here, so tearDown stops it even when the test
     * failed.
     */
    private final List<RelayBoardStub> boards = new ArrayList<>();
    /**
     * The default zone at construction, restored in tearDown because the schedule test replaces
     * it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Statics left by an earlier test would otherwise leak into this test's activity.
        resetStatics();
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(100);
        resetStatics();
        for (RelayBoardStub b : boards) {
            b.stop();
        }
        TimeZone.setDefault(zone);
    }

    // --- The screen's jobs ---

    @Test
    public void startShowsBoardStatusNamesOnePageAndOverlay() throws Exception {
        RelayBoardStub b = board();
        // Relays 1, 3 and 6 are on; the other five are off.
        for (int n : new int[]{1, 3, 6}) {
            b.setRelay(n, true);
        }
        JSONObject c = controller(b);
        // Relay 5 gets an empty pulse time, and the screen must still show all eight relays as
        // checked below.
        c.put("TRelayms5", "");
        MainActivity a = start(0, c);
        // refreshed waits until llHolder4 is visible, which is taken as the first status read
        // being drawn.
        refreshed(a);
        for (int n = 1; n <= 8; n++) {
            boolean on = n == 1 || n == 3 || n == 6;
            assertEquals("Board relay " + n, text(a, NAME[n - 1]));
            assertEquals(on ? ON_LIT[n - 1] : ON_NULL[n - 1], img(a, ON[n - 1]));
            assertEquals(on ? OFF_NULL[n - 1] : OFF_LIT[n - 1], img(a, OFF[n - 1]));
        }
        // One board entry gives one page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
        // Settings store "Sfondo" as "Standard", and the header shows that as sfondo_standard.
        assertEquals(R.drawable.sfondo_standard,
                shadowOf(a.findViewById(R.id.mainLayoutHStatus).getBackground()).getCreatedFromResId());
        // The first start also opens the what's-new dialog holding the overlay view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.overlay));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toolbarRefreshReadsStatusAgain() throws Exception {
        RelayBoardStub b = board();
        MainActivity a = start(0, controller(b));
        refreshed(a);
        assertEquals(ON_NULL[3], img(a, ON[3]));
        // The board changes without the screen knowing; only a new status read can show it.
        b.setRelay(4, true);
        a.findViewById(R.id.toolbar).findViewById(R.id.action_refresh).performClick();
        pump(() -> img(a, ON[3]) == ON_LIT[3] && img(a, OFF[3]) == OFF_NULL[3]);
        // One read comes at start and one from the refresh button; refresh rate 0 adds none.
        assertEquals(2, count(b, "/status.xml"));
    }

    @Test
    public void relayButtonsSendDirectCommandsAndShowTheNewState() throws Exception {
        RelayBoardStub b = board();
        MainActivity a = start(0, controller(b));
        refreshed(a);
        for (int n = 1; n <= 8; n++) {
            final int i = n - 1;
            a.findViewById(ON[i]).performClick();
            pump(() -> img(a, ON[i]) == ON_LIT[i] && img(a, OFF[i]) == OFF_NULL[i]);
            assertTrue(b.isOn(n));
            a.findViewById(OFF[i]).performClick();
            pump(() -> img(a, ON[i]) == ON_NULL[i] && img(a, OFF[i]) == OFF_LIT[i]);
            assertFalse(b.isOn(n));
            // Direct commands are "/FF0" plus the relay number plus "01" for on or "00" for off,
            // e.g. relay 3 sends /FF0301 and /FF0300. Each is sent once per click.
            assertEquals(1, count(b, "/FF0" + n + "01"));
            assertEquals(1, count(b, "/FF0" + n + "00"));
        }
    }

    @Test
    public void pulseTimerSendsOffAfterItsTimeAndOffStopsItEarly() throws Exception {
        RelayBoardStub b = board();
        JSONObject c = controller(b);
        for (int n = 1; n <= 8; n++) {
            // TRelay "1" turns relay n's pulse on, and TRelayms gives its length, here 60000 ms
            // for every relay.
            c.put("TRelay" + n, "1");
            c.put("TRelayms" + n, "60000");
        }
        MainActivity a = start(0, c);
        refreshed(a);
        for (int n = 1; n <= 8; n++) {
            final int i = n - 1;
            final String off = "/FF0" + n + "00";
            TextView log = a.findViewById(LOG[i]);
            a.findViewById(ON[i]).performClick();
            // While a pulse runs, the log shows its elapsed time as m:ss:mmm, so a fresh pulse
            // reads 0:ss:mmm.
            pump(() -> img(a, ON[i]) == ON_LIT[i] && log.getText().toString().matches("0:\\d\\d:\\d{3}"));
            assertTrue(b.isOn(n));
            // Moving the system clock by the full 60 s makes the pulse due; pump then runs its
            // reposted ticks until the off command is recorded.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
            pump(() -> count(b, off) == 1 && img(a, ON[i]) == ON_NULL[i] && img(a, OFF[i]) == OFF_LIT[i]);
            assertFalse(b.isOn(n));
            // The log keeps the final elapsed time, which starts with 1:0 after the 60 s jump.
            assertTrue(n + ": " + log.getText(), log.getText().toString().startsWith("1:0"));
        }

        // Relay 3 again: its first pulse already sent one on and one off, so the counts here wait
        // for the second of each.
        TextView log = a.findViewById(LOG[2]);
        a.findViewById(ON[2]).performClick();
        pump(() -> img(a, ON[2]) == ON_LIT[2] && count(b, "/FF0301") == 2);
        // Off during a pulse sends the off command at once and ends the pulse. Two more seconds of
        // clock then leave the log text unchanged.
        a.findViewById(OFF[2]).performClick();
        pump(() -> count(b, "/FF0300") == 2 && img(a, ON[2]) == ON_NULL[2] && img(a, OFF[2]) == OFF_LIT[2]);
        assertFalse(b.isOn(3));
        String shown = log.getText().toString();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Runs out every task the two seconds made due before the log is compared.
        pump(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(shown, log.getText().toString());

        // On again while the pulse runs sends the relay's off command, not the bare address.
        for (int n = 1; n <= 8; n++) {
            final String on = "/FF0" + n + "01";
            final String off = "/FF0" + n + "00";
            // Counts are taken before each click, because the earlier parts of the test already
            // sent commands to every relay.
            final int ons = count(b, on);
            final int offs = count(b, off);
            a.findViewById(ON[n - 1]).performClick();
            pump(() -> count(b, on) == ons + 1);
            a.findViewById(ON[n - 1]).performClick();
            pump(() -> count(b, on) == ons + 2 && count(b, off) == offs + 1);
            a.findViewById(OFF[n - 1]).performClick();
            pump(() -> count(b, off) == offs + 2);
        }
        // count matches whole request strings, so this counts only requests for exactly "/".
        assertEquals(0, count(b, "/"));
    }

    @Test
    public void scheduleSendsOnAtStartMinuteAndOffAtEndMinute() throws Exception {
        // The schedule reads the wall clock in the default time zone; a zone whose offset puts
        // "now" at a minute's first second leaves the test a whole minute, and shifting it by one
        // minute more brings the end minute at once.
        long now = System.currentTimeMillis();
        // Example: if now lies 17.250 s past a UTC minute, now % 60000 is 17250 and the offset is
        // -17250 ms. The local clock then stands at that minute's 00.000.
        int offset = -(int) (now % 60000);
        TimeZone.setDefault(new SimpleTimeZone(offset, "test"));
        // SimpleDateFormat picks up the new default zone, so start is the current local minute and
        // end the next one.
        String[] start = new SimpleDateFormat("HH:mm").format(new Date(now)).split(":");
        String[] end = new SimpleDateFormat("HH:mm").format(new Date(now + 60000)).split(":");
        RelayBoardStub b = board();
        JSONObject c = controller(b);
        for (int n = 1; n <= 8; n++) {
            // A flag of "1" switches the start and end of the schedule on; the HH and MM keys hold
            // the local hour and minute.
            c.put("TRStart" + n, "1");
            c.put("TRStartHH" + n, start[0]);
            c.put("TRStartMM" + n, start[1]);
            c.put("TREnd" + n, "1");
            c.put("TREndHH" + n, end[0]);
            c.put("TREndMM" + n, end[1]);
        }
        MainActivity a = start(1, c);
        refreshed(a);
        // One second of looper time lets the per-second work see the start minute; pump waits
        // until relays 8 and 1 show On.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump(() -> img(a, ON[7]) == ON_LIT[7] && img(a, ON[0]) == ON_LIT[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At least four status reads show that more rounds have run, yet each on command must
        // still have been sent only once.
        pump(() -> count(b, "/status.xml") >= 4);
        for (int n = 1; n <= 8; n++) {
            // A scheduled switch writes String_en_ON into the log instead of a time.
            assertEquals(a.getString(R.string.String_en_ON), text(a, LOG[n - 1]));
            assertEquals(1, count(b, "/FF0" + n + "01"));
            assertEquals(0, count(b, "/FF0" + n + "00"));
            assertTrue(b.isOn(n));
        }

        TimeZone.setDefault(new SimpleTimeZone(offset + 60000, "test"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump(() -> img(a, OFF[7]) == OFF_LIT[7] && img(a, OFF[0]) == OFF_LIT[0]);
        for (int n = 1; n <= 8; n++) {
            // At the end minute the log shows String_dis_OFF and each relay gets one off command.
            assertEquals(a.getString(R.string.String_dis_OFF), text(a, LOG[n - 1]));
            assertEquals(1, count(b, "/FF0" + n + "00"));
            assertFalse(b.isOn(n));
        }
    }

    @Test
    public void autoRefreshEverySecondStoppedByZeroAndBySettings() throws Exception {
        RelayBoardStub b = board();
        MainActivity a = start(1, controller(b));
        refreshed(a);
        int before = count(b, "/status.xml");
        // Each second of looper time must bring at least one more status read.
        for (int s = 1; s <= 3; s++) {
            final int expected = before + s;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pump(() -> count(b, "/status.xml") >= expected);
        }
        View refresh = a.findViewById(R.id.toolbar).findViewById(R.id.action_refresh);
        // Rate 0 is stored, then the toolbar refresh reloads the settings, and after that read no
        // periodic reads follow.
        BoardSettings.store(a, 0, controller(b));
        refresh.performClick();
        assertNoReadsFor(b, 3);

        // Rate 1 again: the refresh restarts the periodic reads, checked by one more read after a
        // further second.
        BoardSettings.store(a, 1, controller(b));
        int stopped = count(b, "/status.xml");
        refresh.performClick();
        pump(() -> count(b, "/status.xml") > stopped);
        int again = count(b, "/status.xml");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump(() -> count(b, "/status.xml") > again);
        // Opening settings from the drawer also stops the periodic reads.
        nav(a, R.id.nav_settings);
        assertNoReadsFor(b, 3);
    }

    @Test
    public void labelsReplaceBoardNamesInLabelMode() throws Exception {
        RelayBoardStub b = board();
        JSONObject c = controller(b);
        for (int n = 1; n <= 8; n++) {
            c.put("LabelR" + n, "Label " + n);
        }
        MainActivity a = start(0, c);
        refreshed(a);
        // With LabelClassicMode "0" the board's own names stay, even though labels are set.
        assertEquals("Board relay 2", text(a, NAME[1]));
        // Mode "1" makes the stored labels replace the board names at the next refresh.
        c.put("LabelClassicMode", "1");
        BoardSettings.store(a, 0, c);
        a.findViewById(R.id.toolbar).findViewById(R.id.action_refresh).performClick();
        pump(() -> text(a, NAME[7]).equals("Label 8"));
        for (int n = 1; n <= 8; n++) {
            assertEquals("Label " + n, text(a, NAME[n - 1]));
        }
    }

    @Test
    public void customImagesStandForTheirStates() throws Exception {
        RelayBoardStub b = board();
        JSONObject c = controller(b);
        // Each image state gets its own solid color: On red, OffNull blue, OnNull green, Off
        // yellow.
        String[] states = {"On", "OffNull", "OnNull", "Off"};
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int s = 0; s < 4; s++) {
            String path = pngFile(colors[s]).getPath();
            for (int n = 1; n <= 8; n++) {
                c.put("UseImageR" + n + states[s], "1");
                c.put("pathImageR" + n + states[s], path);
            }
        }
        // Odd relays start on.
        for (int n = 1; n <= 8; n += 2) {
            b.setRelay(n, true);
        }
        MainActivity a = start(0, c);
        refreshed(a);
        // In round 1 every relay on the board flips and the screen refreshes, so each button must
        // change to the other state's color.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                for (int n = 1; n <= 8; n++) {
                    b.setRelay(n, !b.isOn(n));
                }
                a.findViewById(R.id.toolbar).findViewById(R.id.action_refresh).performClick();
                // Relay 1 was on, so its On button turning green (OnNull) shows that the new state
                // has been drawn.
                pump(() -> pixel(a, ON[0]) == Color.GREEN);
            }
            for (int n = 1; n <= 8; n++) {
                boolean on = b.isOn(n);
                // An on relay shows red on its On button and blue (OffNull) on its Off button; an
                // off relay shows green (OnNull) and yellow.
                assertEquals(on ? Color.RED : Color.GREEN, pixel(a, ON[n - 1]));
                assertEquals(on ? Color.BLUE : Color.YELLOW, pixel(a, OFF[n - 1]));
            }
        }
    }

    @Test
    public void eachBoardHasItsPageAndTheSelectedDotIsGreen() throws Exception {
        RelayBoardStub b1 = board();
        RelayBoardStub b2 = board();
        MainActivity a = start(0, controller(b1), controller(b2));
        ViewPager vp = a.findViewById(R.id.vp);
        assertEquals(2, vp.getAdapter().getCount());
        // Both pages count as loaded once every row holder on each is visible.
        pump(() -> {
            for (int p = 0; p < 2; p++) {
                for (int id : HOLDER) {
                    if (MainActivity.views.get(p).findViewById(id).getVisibility() != View.VISIBLE) {
                        return false;
                    }
                }
            }
            return true;
        });
        // Each board is read exactly once at start.
        assertEquals(1, count(b1, "/status.xml"));
        assertEquals(1, count(b2, "/status.xml"));
        // Two pages show two dots, and dot3 stays invisible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.dot2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.dot3).getVisibility());
        vp.setCurrentItem(1);
        // Selecting the second page turns dot2 green and dot1 back to s_bullet.
        assertEquals(R.drawable.s_bullet_green, img(a, R.id.dot2));
        assertEquals(R.drawable.s_bullet, img(a, R.id.dot1));
    }

    @Test
    public void drawerItemsDoWhatTheySay() throws Exception {
        RelayBoardStub b = board();
        // The same board twice gives two pages, so nav_home has a second page to come back from.
        MainActivity a = start(0, controller(b), controller(b));
        refreshed(a);
        ShadowActivity sa = shadowOf(a);
        ViewPager vp = a.findViewById(R.id.vp);
        vp.setCurrentItem(1);
        nav(a, R.id.nav_home);
        assertEquals(0, vp.getCurrentItem());

        nav(a, R.id.nav_settings);
        ShadowActivity.IntentForResult settings = sa.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings opens for a result with request code 1234.
        assertEquals(1234, settings.requestCode);
        // One-board settings are stored before the result arrives, so receiveResult rebuilds the
        // pager with one page and hides dot2.
        BoardSettings.store(a, 0, controller(b));
        sa.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.dot2).getVisibility());

        nav(a, R.id.nav_donate);
        assertView(sa.getNextStartedActivity(), "www.paypal.com");
        nav(a, R.id.nav_feedback);
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Feedback is a chooser around a SEND intent with exactly one recipient address.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        nav(a, R.id.nav_share);
        Intent share = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.garmefen.plc8relayonoff"));
        nav(a, R.id.nav_blog);
        assertView(sa.getNextStartedActivity(), "developer-blog.example");
        nav(a, R.id.nav_shop);
        assertView(sa.getNextStartedActivity(), "shop.example");

        // The what's-new dialog from the start is dismissed, so the changelog dialog can be told
        // apart from it.
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        nav(a, R.id.nav_changelog);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.overlay));
        nav(a, R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        // The activity is not finishing before exit, and exit finishes it.
        assertFalse(a.isFinishing());
        nav(a, R.id.nav_exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksAndOnlyYesCloses() throws Exception {
        MainActivity a = start(0, controller(board()));
        refreshed(a);
        a.onBackPressed();
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.exit_message), shadowOf(no).getMessage().toString());
        // No closes only the dialog. Each back press builds a new dialog, so the second one must
        // be a different instance.
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pump(() -> !no.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        AlertDialog yes = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(yes != no);
        yes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump(a::isFinishing);
    }

    @Test
    public void optionsMenuHoldsRefreshAndConsumesSettings() throws Exception {
        MainActivity a = start(0, controller(board()));
        refreshed(a);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_refresh));
        assertNotNull(menu.findItem(R.id.action_settings));
        // onOptionsItemSelected returns true for settings, so the item is consumed.
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void oldArchiveBecomesTheSettingsAndIsDeleted() throws Exception {
        RelayBoardStub b = board();
        Context ctx = RuntimeEnvironment.getApplication();
        // Settings in the new form are stored first; the archive's labels must still end up in the
        // first board entry.
        BoardSettings.store(ctx, 0, controller(b));
        DatabaseDatiWbs db = DatabaseDatiWbs.getDBAdapterInstance(ctx);
        db.createDataBase();
        db.openDataBase();
        // Row 1 gets the board's host and port as separate values, the shared credentials and
        // eight old labels.
        db.updateDatiWbs("1", "127.0.0.1", "" + b.getPort(), USER, PW, "",
                "Old 1", "Old 2", "Old 3", "Old 4", "Old 5", "Old 6", "Old 7", "Old 8");
        db.close();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The import deletes datiwbs.db.
        assertFalse(ctx.getDatabasePath("datiwbs.db").exists());
        JSONObject c = new JSONObject(Util.getData(ctx, "settings", "")).getJSONArray("controllers").getJSONObject(0);
        // Host and port come out joined as one URL equal to the board's base URL.
        assertEquals(b.getBaseUrl(), c.getString("ip"));
        assertEquals(USER, c.getString("user"));
        assertEquals(PW, c.getString("password"));
        assertEquals("Old 8", c.getString("LabelR8"));
        // An alert with the old_infoArchiveZeno text follows the import.
        assertEquals(a.getString(R.string.old_infoArchiveZeno),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The imported background names no drawable: the header falls back to its own image.
        assertEquals(R.drawable.relayheader,
                shadowOf(a.findViewById(R.id.mainLayoutHStatus).getBackground()).getCreatedFromResId());
        refreshed(a);
        assertEquals("Old 1", text(a, NAME[0]));
        assertEquals("Old 8", text(a, NAME[7]));
    }

    @Test
    public void galleryPictureShowsOnRelayOneOn() throws Exception {
        MainActivity a = start(0, controller(board()));
        refreshed(a);
        assertEquals(ON_NULL[0], img(a, ON[0]));
        // Robolectric's MediaStore gives one blank 100x100 picture for any URI.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
        row.setResults(new Object[][]{{"/sdcard/DCIM/pump.png"}});
        shadowOf(a.getContentResolver()).setCursor(uri, row);
        // Request code 2334 with a picked image URI sets relay 1's On picture.
        shadowOf(a).callOnActivityResult(2334, Activity.RESULT_OK, new Intent().setData(uri));
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(ON[0])).getDrawable()).getBitmap();
        // The button's bitmap must equal the one MediaStore gives for the URI.
        assertTrue(shown.sameAs(MediaStore.Images.Media.getBitmap(a.getContentResolver(), uri)));

        // A provider without the file-path column still gives its picture.
        a.findViewById(ON[0]).performClick();
        // Relay 1 is switched on first, so this second picture arrives while its On button is lit.
        pump(() -> img(a, ON[0]) == ON_LIT[0]);
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        noPath.setResults(new Object[][]{{"pump.png"}});
        shadowOf(a.getContentResolver()).setCursor(uri, noPath);
        shadowOf(a).callOnActivityResult(2334, Activity.RESULT_OK, new Intent().setData(uri));
        shown = ((BitmapDrawable) ((ImageView) a.findViewById(ON[0])).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(MediaStore.Images.Media.getBitmap(a.getContentResolver(), uri)));
    }

    @Test
    public void storagePermissionAskedOnStart() throws Exception {
        MainActivity a = start(0, controller(board()));
        refreshed(a);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The start asks with request code 1, and WRITE_EXTERNAL_STORAGE is among the permissions.
        assertEquals(1, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void adsGoThroughTheStandInAndShowNothing() throws Exception {
        MainActivity a = start(0, controller(board()));
        refreshed(a);
        View ad = MainActivity.views.get(0).findViewById(R.id.adView);
        assertTrue(ad instanceof AdView);
        // The AdView has no child views, so nothing is loaded into it.
        assertEquals(0, ((ViewGroup) ad).getChildCount());
        ShadowActivity sa = shadowOf(a);
        while (sa.getNextStartedActivity() != null) {
            // the permission request of the start
        }
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The interstitial shows no dialog and starts no activity.
        a.displayInterstitial();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(sa.getNextStartedActivity());
    }

    // --- Rules and error paths ---

    @Test
    public void classicModeSendsRelaysCgiForOnAndOff() throws Exception {
        RelayBoardStub b = board();
        JSONObject c = controller(b);
        // ModeUsed "0" selects classic mode: on and off both go to /relays.cgi?relay=n, so each
        // relay counts two such requests.
        c.put("ModeUsed", "0");
        MainActivity a = start(0, c);
        refreshed(a);
        for (int n = 1; n <= 8; n++) {
            final int i = n - 1;
            a.findViewById(ON[i]).performClick();
            pump(() -> img(a, ON[i]) == ON_LIT[i]);
            a.findViewById(OFF[i]).performClick();
            pump(() -> img(a, OFF[i]) == OFF_LIT[i] && img(a, ON[i]) == ON_NULL[i]);
            assertEquals(2, count(b, "/relays.cgi?relay=" + n));
        }
        // No direct /FF command at all is sent in classic mode.
        assertEquals(0, b.getRequests().stream().filter(r -> r.startsWith("/FF")).count());
    }

    @Test
    public void refusedCommandToastsItsUrl() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the command connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String none = "http://127.0.0.1:" + port;
        MainActivity a = start(0, BoardSettings.controller(none, USER, PW));
        a.findViewById(OFF[1]).performClick();
        pump(() -> ("Error read url: " + none + "/FF0200").equals(ShadowToast.getTextOfLatestToast()));

        RelayBoardStub b = board();
        MainActivity a2 = start(0, BoardSettings.controller(b.getBaseUrl(), USER, "wrong"));
        a2.findViewById(ON[0]).performClick();
        pump(() -> ("Error read url: " + b.getBaseUrl() + "/FF0101").equals(ShadowToast.getTextOfLatestToast()));
        // With the wrong password the same kind of toast appears, and the board records no
        // request.
        assertTrue(b.getRequests().isEmpty());
    }

    @Test
    public void whatsNewOverlayOncePerVersionAndClosedByTap() throws Exception {
        RelayBoardStub b = board();
        refreshed(start(0, controller(b)));
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // A tap on the overlay view closes the dialog.
        overlay.findViewById(R.id.overlay).performClick();
        assertFalse(overlay.isShowing());
        refreshed(start(0, controller(b)));
        // A second start with the same version shows no new dialog, so the total stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    // --- Helpers ---

    private RelayBoardStub board() throws Exception {
        // Each board is tracked for tearDown and names its relays "Board relay n".
        RelayBoardStub b = new RelayBoardStub(0, USER, PW);
        b.start();
        boards.add(b);
        for (int n = 1; n <= 8; n++) {
            b.setName(n, "Board relay " + n);
        }
        return b;
    }

    private static JSONObject controller(RelayBoardStub b) throws Exception {
        return BoardSettings.controller(b.getBaseUrl(), USER, PW);
    }

    private static MainActivity start(int refreshRate, JSONObject... controllers) throws Exception {
        // Settings are stored before the activity is built, because it reads them when it starts;
        // setup runs the activity through create, start and resume.
        BoardSettings.store(RuntimeEnvironment.getApplication(), refreshRate, controllers);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void refreshed(MainActivity a) throws Exception {
        pump(() -> a.findViewById(R.id.llHolder4).getVisibility() == View.VISIBLE);
    }

    private static void nav(MainActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.nvView)).getMenu().performIdentifierAction(id, 0);
    }

    private static void assertView(Intent intent, String host) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(host, intent.getData().getHost());
    }

    /** Once the last answer is in, the looper's clock passes the seconds with no status read. */
    private static void assertNoReadsFor(RelayBoardStub b, int seconds) throws Exception {
        // Idling both before and after the pause drains any answer that arrives during the first
        // wait.
        pump(() -> shadowOf(Looper.getMainLooper()).isIdle());
        Thread.sleep(200);
        pump(() -> shadowOf(Looper.getMainLooper()).isIdle());
        int reads = count(b, "/status.xml");
        for (int s = 0; s < seconds; s++) {
            // Each second of looper time would fire a periodic read if one were still scheduled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(reads, count(b, "/status.xml"));
    }

    /**
     * Runs the main looper's due tasks one at a time (a pulse timer reposts itself with no delay)
     * until the condition holds, waiting for the stand-in's answers; bounded in time and count.
     * A drawing frame behind a layout barrier moves the looper's clock on by 15 ms.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // Bounded by 10 s of real time and 500000 tasks. Running one task at a time keeps a pulse
        // timer that reposts with no delay from trapping the loop.
        for (int i = 0; i < 500000 && System.currentTimeMillis() < end; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            // An idle looper means the awaited change depends on a board's answer, so the loop
            // sleeps 5 ms instead of spinning.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Fails with this message once either bound is used up.
        assertTrue("condition not reached in time", done.getAsBoolean());
    }

    private static int count(RelayBoardStub b, String request) {
        // Only requests whose whole string equals the given one count.
        return (int) b.getRequests().stream().filter(request::equals).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int img(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int pixel(Activity a, int id) {
        // Reads pixel (1,1), which lies inside every 4x4 solid picture pngFile writes.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static Bitmap bitmap(int color) {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    private static File pngFile(int color) throws Exception {
        File f = File.createTempFile("relay", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** MainActivity's static flags, counter, timer and views outlive an activity: clear them. */
    private static void resetStatics() throws Exception {
        if (MainActivity.timerRefresh != null) {
            // The timer is stopped before it is dropped, so no tick stays posted into the next
            // test.
            MainActivity.timerRefresh.stop();
        }
        MainActivity.timerRefresh = null;
        MainActivity.conta = 0;
        MainActivity.vp = null;
        MainActivity.views = null;
        // Reflection sets every static boolean of MainActivity back to false, including any flag
        // added later.
        for (Field f : MainActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class) {
                f.setBoolean(null, false);
            }
        }
    }
}
