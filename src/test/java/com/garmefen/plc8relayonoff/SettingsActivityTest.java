/*
 * Exercises the settings screen end to end through its views. Each test seeds stored settings,
 * through BoardSettings.store, the old datiwbs database, or nothing at all, and then opens the
 * activity with open(). It drives checkboxes, text fields, the refresh wheel, and the time and
 * file pickers, then calls leave() to pause the screen and read back the saved "settings" JSON.
 * Views are found by resource name through v(), so ids built from a relay number 1 to 8 and a
 * suffix from STATES reach every per-relay widget. The helpers fake touches, dialogs and activity
 * results, and they idle the main looper so that posted work runs before any assertion.
 */
package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmefen.plc8relayonoff.relayboard.RelayBoardStub;
import com.garmefen.plc8relayonoff.utils.PurchaseHelper;
import com.garmefen.plc8relayonoff.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs, driven through its views under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The index k into this array is the state suffix used in the UseImageR and pathImageR keys
     * and in the cb_useImageR and btn_ImageR ids. The picker request codes 1100 + n*10 + k depend
     * on this order.
     */
    private static final String[] STATES = {"OnNull", "On", "OffNull", "Off"};
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by open() and kept so that pause, resume and destroy act on the same screen instance.
     */
    private ActivityController<SettingsActivity> sc;
    private SettingsActivity a;

    // ---- the jobs ----

    @Test
    public void openShowsStoredSettings() throws Exception {
        // Every per-relay key gets a value that differs with n, so a value shown on the wrong
        // relay would fail the assertions. For example, n=3 gives TRelay "1", TRelayms "300" and
        // label "L3".
        JSONObject c = BoardSettings.controller("http://127.0.0.1:8080", "op", "pw1");
        for (int n = 1; n <= 8; n++) {
            c.put("TRelay" + n, "" + n % 2).put("TRelayms" + n, "" + n * 100).put("LabelR" + n, "L" + n);
            c.put("TRStart" + n, "" + (n + 1) % 2).put("TRStartHH" + n, "" + n).put("TRStartMM" + n, "" + (n + 10));
            // n/4 is integer division, so TREnd is "0" for relays 1 to 3 and "1" for relays 4 to
            // 8, which matches the n >= 4 assertion below.
            c.put("TREnd" + n, "" + (n / 4)).put("TREndHH" + n, "" + (n + 12)).put("TREndMM" + n, "" + (n + 40));
            for (int k = 0; k < 4; k++) {
                c.put("UseImageR" + n + STATES[k], "" + (n + k) % 2);
                // png() creates an empty file on external storage; the same path is rebuilt below
                // to compare against the picture source.
                c.put("pathImageR" + n + STATES[k], png("s" + n + STATES[k]).getPath());
            }
        }
        c.put("ModeUsed", "0").put("LabelClassicMode", "1");
        // The 10 passed here comes back as the wheel's text "10" with auto refresh checked.
        BoardSettings.store(ctx, 10, c);
        // The background is added afterwards by rewriting the stored settings JSON.
        Util.saveData(ctx, "settings", new JSONObject(Util.getData(ctx, "settings", "")).put("Sfondo", "sfondo_lilac").toString());

        open();
        assertEquals("http://127.0.0.1:8080", text(v("et_ip")));
        assertEquals("op", text(v("et_user")));
        assertEquals("pw1", text(v("et_password")));
        assertTrue(checked("cb_auto"));
        assertEquals("10", wheelText());
        for (int n = 1; n <= 8; n++) {
            assertEquals(n % 2 == 1, checked("cb_Relay" + n));
            assertEquals("" + n * 100, text(v("et_relayms_" + n)));
            assertEquals(n % 2 == 0, checked("cb_StartTime" + n));
            assertEquals(n >= 4, checked("cb_EndTime" + n));
            // Times are shown as hour:minute without zero padding. For example, n=1 shows "1:11".
            assertEquals(n + ":" + (n + 10), text(v("btnTimeStart" + n)));
            assertEquals((n + 12) + ":" + (n + 40), text(v("btnTimeEnd" + n)));
            assertEquals("L" + n, text(v("et_LabelR" + n)));
            for (int k = 0; k < 4; k++) {
                assertEquals((n + k) % 2 == 1, checked("cb_useImageR" + n + STATES[k]));
                assertEquals(png("s" + n + STATES[k]).getPath(), picture(v("btn_ImageR" + n + STATES[k])));
            }
        }
        assertTrue(checked("cbClassicMode"));
        assertFalse(checked("cbDirectMode"));
        assertTrue(checked("cbLabelClassicMode"));
        // The spinner lists backgrounds by drawable name, and TestSfondo previews the selected
        // one.
        assertEquals("sfondo_lilac", ((Spinner) v("spinRegRes")).getSelectedItem());
        assertEquals(R.drawable.sfondo_lilac, resId(v("TestSfondo")));
    }

    @Test
    public void leaveSavesEverythingAndArmsTheAlarm() throws Exception {
        JSONObject c = BoardSettings.controller("http://127.0.0.1:8080", "op", "pw1");
        // Only relay 4 gets a start time; every other start and end time is expected to be saved
        // as "0".
        c.put("TRStart4", "1").put("TRStartHH4", "7").put("TRStartMM4", "5");
        BoardSettings.store(ctx, 5, c);
        open();
        type("et_ip", "127.0.0.1:9090");
        type("et_user", "admin2");
        type("et_password", "secret");
        for (int n = 1; n <= 8; n++) {
            type("et_relayms_" + n, "" + n * 100);
            type("et_LabelR" + n, "Relay #" + n);
            // Only odd relays are clicked, and the saved TRelay is expected to be n % 2, so these
            // boxes open unchecked.
            if (n % 2 == 1) v("cb_Relay" + n).performClick();
            for (int k = 0; k < 4; k++) {
                // Only pairs where n+k is even are clicked, and those are the pairs expected to be
                // saved as "1".
                if ((n + k) % 2 == 0) v("cb_useImageR" + n + STATES[k]).performClick();
            }
        }
        v("cb_EndTime8").performClick();
        // Three steps to the right on the wheel. The saved refresh_rate below is the wheel's
        // resulting value, in seconds.
        for (int i = 0; i < 3; i++) arrow(true).performClick();
        v("cbClassicMode").performClick();
        v("cbLabelClassicMode").performClick();

        // before and after bracket the save, so the alarm time is checked against a window rather
        // than an exact instant.
        long before = new Date().getTime();
        JSONObject s = leave();
        long after = new Date().getTime();
        assertEquals("30", s.getString("refresh_rate"));
        // "Standard" is saved when no background was chosen.
        assertEquals("Standard", s.getString("Sfondo"));
        JSONObject b = board(s);
        assertEquals("http://127.0.0.1:9090", b.getString("ip"));
        assertEquals("127.0.0.1:9090", b.getString("visual_ip"));
        assertEquals("admin2", b.getString("user"));
        assertEquals("secret", b.getString("password"));
        for (int n = 1; n <= 8; n++) {
            assertEquals("" + n % 2, b.getString("TRelay" + n));
            assertEquals("" + n * 100, b.getString("TRelayms" + n));
            assertEquals(n == 4 ? "1" : "0", b.getString("TRStart" + n));
            assertEquals(n == 4 ? "7" : "0", b.getString("TRStartHH" + n));
            assertEquals(n == 4 ? "5" : "0", b.getString("TRStartMM" + n));
            assertEquals(n == 8 ? "1" : "0", b.getString("TREnd" + n));
            assertEquals("0", b.getString("TREndHH" + n));
            assertEquals("0", b.getString("TREndMM" + n));
            assertEquals("Relay #" + n, b.getString("LabelR" + n));
            for (int k = 0; k < 4; k++) {
                assertEquals((n + k) % 2 == 0 ? "1" : "0", b.getString("UseImageR" + n + STATES[k]));
                // The paths are empty because no picture was picked in this test.
                assertEquals("", b.getString("pathImageR" + n + STATES[k]));
            }
        }
        assertEquals("0", b.getString("ModeUsed"));
        assertEquals("1", b.getString("LabelClassicMode"));
        long at = alarms().peekNextScheduledAlarm().triggerAtTime;
        // The alarm is armed refresh_rate seconds after the save: 30 gives a trigger 30000 ms
        // later.
        assertTrue(at >= before + 30000 && at <= after + 30000);

        // Resuming the same instance lets the second leave() save again.
        sc.resume();
        v("cb_manual").performClick();
        assertEquals("0", leave().getString("refresh_rate"));
        // Manual refresh saves "0" and leaves no alarm scheduled.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void timeButtonsShowAndSaveThePickedTime() throws Exception {
        open();
        for (int n = 1; n <= 8; n++) {
            // For example, n=3 picks 3:8 as the start time and 15:21 as the end time.
            pickTime("btnTimeStart" + n, n, n + 5);
            pickTime("btnTimeEnd" + n, n + 12, n * 7);
            assertEquals(n + ":" + (n + 5), text(v("btnTimeStart" + n)));
            assertEquals((n + 12) + ":" + n * 7, text(v("btnTimeEnd" + n)));
        }
        JSONObject b = board(leave());
        for (int n = 1; n <= 8; n++) {
            assertEquals("" + n, b.getString("TRStartHH" + n));
            assertEquals("" + (n + 5), b.getString("TRStartMM" + n));
            assertEquals("" + (n + 12), b.getString("TREndHH" + n));
            assertEquals("" + n * 7, b.getString("TREndMM" + n));
        }
    }

    @Test
    public void pulseScheduleAndModeRules() throws Exception {
        BoardSettings.store(ctx, 0, BoardSettings.controller("http://127.0.0.1:8080", "op", "pw1"));
        open();
        // The HTML string is converted to plain text so it can be compared with the dialog's
        // message.
        String schedule = Html.fromHtml(a.getString(R.string.IFTTTMode)).toString();
        for (int n = 1; n <= 8; n++) {
            for (String box : new String[]{"cb_StartTime", "cb_EndTime"}) {
                // Each round first puts the wheel back into manual mode before trying the relay
                // and schedule boxes.
                v("cb_manual").performClick();
                arrow(true).performClick();
                v("cb_manual").performClick();
                // In manual mode, ticking a pulse box brings up the schedule warning.
                assertEquals(schedule, clickWarning(v("cb_Relay" + n)));
                assertEquals(schedule, clickWarning(v(box + n)));
                // Ticking a schedule box also warns, but the box still gets checked, and the
                // screen switches to auto refresh with the wheel at "1".
                assertTrue(checked(box + n));
                assertFalse(checked("cb_Relay" + n));
                assertTrue(checked("cb_auto"));
                assertEquals("1", wheelText());
                // Ticking the pulse box again warns once more and clears both of that relay's
                // schedule boxes.
                assertEquals(schedule, clickWarning(v("cb_Relay" + n)));
                assertFalse(checked("cb_StartTime" + n) || checked("cb_EndTime" + n));
                v("cb_Relay" + n).performClick();
            }
        }
        String mode = Html.fromHtml(a.getString(R.string.IFTTTMode0)).toString();
        assertTrue(checked("cbDirectMode"));
        // After the loop, direct mode is on. Choosing classic mode shows the mode warning and
        // unticks direct mode.
        assertEquals(mode, clickWarning(v("cbClassicMode")));
        assertFalse(checked("cbDirectMode"));
        // ModeUsed is saved as "0" for classic mode and "1" for direct mode.
        assertEquals("0", board(leave()).getString("ModeUsed"));
        sc.resume();
        assertEquals(mode, clickWarning(v("cbDirectMode")));
        assertFalse(checked("cbClassicMode"));
        assertEquals("1", board(leave()).getString("ModeUsed"));
        sc.resume();
        // Unticking direct mode falls back to classic mode without any warning.
        v("cbDirectMode").performClick();
        assertTrue(checked("cbClassicMode"));
        assertEquals("0", board(leave()).getString("ModeUsed"));
    }

    @Test
    public void refreshWheelArrowsAndScroll() throws Exception {
        BoardSettings.store(ctx, 0, BoardSettings.controller("http://127.0.0.1:8080", "op", "pw1"));
        open();
        assertTrue(checked("cb_manual"));
        assertEquals("1", wheelText());
        // At the lowest rate, the left arrow keeps the wheel at "1" and leaves manual mode on.
        arrow(false).performClick();
        assertEquals("1", wheelText());
        assertTrue(checked("cb_manual"));
        // The rates step 1, 5, 10, 30, 60 and stop at 60. Leaving manual mode is shown by cb_auto
        // being checked afterwards.
        for (String rate : new String[]{"5", "10", "30", "60", "60"}) {
            arrow(true).performClick();
            assertEquals(rate, wheelText());
        }
        assertTrue(checked("cb_auto"));
        assertEquals("60", leave().getString("refresh_rate"));
        sc.resume();
        for (String rate : new String[]{"30", "10", "5", "1", "1"}) {
            arrow(false).performClick();
            assertEquals(rate, wheelText());
        }
        v("cb_manual").performClick();
        // A leftward swipe on the wheel, from x=70 to x=10, advances one step from 1 to 5 and
        // switches to auto refresh.
        swipe(v("wheel_refresh"), 70, 10);
        assertEquals("5", wheelText());
        assertTrue(checked("cb_auto"));
        assertEquals("5", leave().getString("refresh_rate"));
    }

    @Test
    public void imagePickersShowAndSaveThePickedFile() throws Exception {
        open();
        for (int n = 1; n <= 8; n++) {
            for (int k = 0; k < 4; k++) {
                View button = v("btn_ImageR" + n + STATES[k]);
                // The first button is opened with raw touch events and the rest with performClick,
                // so both ways of opening the picker are covered.
                if (n == 1 && k == 0) tap(button); else button.performClick();
                // The request code is 1100 + n*10 + k. For example, relay 3 with the Off state
                // (k=3) gives 1133.
                pickFile(1100 + n * 10 + k, png("p" + n + STATES[k]));
                assertEquals(png("p" + n + STATES[k]).getPath(), picture(button));
            }
        }
        JSONObject b = board(leave());
        for (int n = 1; n <= 8; n++) {
            for (int k = 0; k < 4; k++) {
                assertEquals(png("p" + n + STATES[k]).getPath(), b.getString("pathImageR" + n + STATES[k]));
            }
        }
    }

    @Test
    public void swipeStepsThroughTheSixPicturesAndTapOpensThePicker() throws Exception {
        open();
        View button = v("btn_ImageR1OnNull");
        // A leftward swipe steps to the next picture. Starting from picture 0, one swipe gives 1,
        // and five more reach 5, where it stops.
        swipe(button, 60, 5);
        assertEquals(R.drawable.r1_swipe_1, resId(button));
        for (int i = 0; i < 5; i++) swipe(button, 60, 5);
        assertEquals(R.drawable.r1_swipe_5, resId(button));
        // A rightward swipe steps back: one swipe gives 4, and five more reach 0, where it stops.
        swipe(button, 5, 60);
        assertEquals(R.drawable.r1_swipe_4, resId(button));
        for (int i = 0; i < 5; i++) swipe(button, 5, 60);
        assertEquals(R.drawable.r1_swipe_0, resId(button));
        // Swipes start no picker. A tap does, with code 1100 + 1*10 + 0 = 1110 for relay 1 OnNull.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        tap(button);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1110, r.requestCode);
        assertEquals(FileExplore.class.getName(), r.intent.getComponent().getClassName());
    }

    @Test
    public void sectionsFoldAndUnfold() throws Exception {
        open();
        String[][] sections = {{"collTimer", "btnCollTimer"}, {"collClock", "btnCollClock"}};
        for (int i = 0; i < 10; i++) {
            // Rounds 0 and 1 test the timer and clock sections; rounds 2 to 9 test the image
            // sections for relays 1 to 8.
            String[] s = i < 2 ? sections[i] : new String[]{"collImageR" + (i - 1), "btnCollImageR" + (i - 1)};
            ViewGroup section = v(s[0]);
            View arrow = v(s[1]);
            // When folded, a section is exactly as tall as its arrow button.
            int folded = arrow.getHeight();
            assertTrue(folded > 0);
            assertEquals(folded, section.getHeight());
            arrow.performClick();
            idle();
            // When unfolded, a section's height reaches the bottom of its last child.
            int full = section.getChildAt(section.getChildCount() - 1).getBottom();
            assertTrue(full > folded);
            assertEquals(full, section.getHeight());
            arrow.performClick();
            idle();
            assertEquals(folded, section.getHeight());
            arrow.performClick();
            idle();
            assertEquals(full, section.getHeight());
        }
    }

    @Test
    public void backgroundPreviewsIsSavedAndHeadsTheMainScreen() throws Exception {
        // The stub board serves relay data at getBaseUrl() for these credentials. It is stopped in
        // the finally block even when an assertion fails.
        RelayBoardStub board = new RelayBoardStub(0, "op", "pw1");
        board.start();
        try {
            board.setName(1, "Pump");
            open();
            type("et_ip", board.getBaseUrl());
            type("et_user", "op");
            type("et_password", "pw1");
            v("cb_manual").performClick();
            Spinner spinner = v("spinRegRes");
            // Position 1 of the spinner is sfondo_sky.
            spinner.setSelection(1);
            idle();
            assertEquals("sfondo_sky", spinner.getSelectedItem());
            assertEquals(R.drawable.sfondo_sky, resId(v("TestSfondo")));
            assertEquals("sfondo_sky", leave().getString("Sfondo"));
            // The settings screen is torn down before the main screen is started.
            sc.stop().destroy();

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView name1 = main.findViewById(R.id.lblNameRelayR1);
            // The main screen fetches relay names off the main thread, so the test polls for up to
            // 10 s, idling the looper each round, until relay 1 shows "Pump".
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end && !"Pump".equals(name1.getText().toString())) {
                idle();
                Thread.sleep(20);
            }
            View header = main.findViewById(R.id.mainLayoutHStatus);
            assertEquals(R.drawable.sfondo_sky, shadowOf(header.getBackground()).getCreatedFromResId());
        } finally {
            // Stops the static refresh timer so it does not keep running after this test.
            if (MainActivity.timerRefresh != null) MainActivity.timerRefresh.stop();
            board.stop();
        }
    }

    @Test
    public void oldArchiveFillsTheScreenAndIsDeleted() throws Exception {
        DatabaseDatiWbs db = DatabaseDatiWbs.getDBAdapterInstance(ctx);
        db.createDataBase();
        db.openDataBase();
        db.updateDatiWbs("1", "127.0.0.1", "8080", "olduser", "oldpw", "", "a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8");
        db.close();
        // Opening the screen migrates the old archive. The address and port are joined with a
        // colon, and the eight labels fill the label fields.
        open();
        assertEquals("127.0.0.1:8080", text(v("et_ip")));
        assertEquals("olduser", text(v("et_user")));
        assertEquals("oldpw", text(v("et_password")));
        for (int n = 1; n <= 8; n++) assertEquals("a" + n, text(v("et_LabelR" + n)));
        // After migration, the old database file is deleted.
        assertFalse(ctx.getDatabasePath("datiwbs.db").exists());
    }

    @Test
    public void aboutButtonWritesTheSampleRowAndConfirms() throws Exception {
        open();
        // The "About" button writes a sample row into the old database and confirms with a dialog.
        String message = clickWarning(byText(a.getWindow().getDecorView(), "About"));
        assertEquals("creazione old db ok", message);
        assertEquals("titolo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("datiwbs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cur = db.rawQuery("SELECT URL, PORT, USER, Label1, Label8 FROM datiwbs WHERE _ID = 1", null);
        assertTrue(cur.moveToFirst());
        // The columns are joined into one string so that a single assertion covers all five of
        // them.
        assertEquals("192.test|8061|utente|uno|otto", cur.getString(0) + "|" + cur.getString(1) + "|"
                + cur.getString(2) + "|" + cur.getString(3) + "|" + cur.getString(4));
        cur.close();
        db.close();
    }

    @Test
    public void buyOpensTheShopPageAndBackCloses() throws Exception {
        open();
        byText(a.getWindow().getDecorView(), "Buy").performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertNotNull(shop);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // Only the scheme of the shop page address is checked.
        assertEquals("http", shop.getData().getScheme());
        assertFalse(a.isFinishing());
        byText(a.getWindow().getDecorView(), "Back").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void purchaseResultRecordsPro() throws Exception {
        open();
        assertFalse(isPro());
        // A successful result on code 1122, with purchase data naming product "pro", records the
        // upgrade. The pause and resume cycle reloads the flag.
        a.onActivityResult(1122, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"pro\"}"));
        sc.pause().resume();
        assertTrue(isPro());
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void open_fallsBackToTheCodesDefaults() throws Exception {
        open();
        // These are the values shown when nothing has been stored.
        assertEquals("http://203.0.113.10:8006", text(v("et_ip")));
        assertEquals("admin", text(v("et_user")));
        assertEquals("admin", text(v("et_password")));
        assertEquals("0", text(v("et_relayms_1")));
        assertEquals("0", text(v("et_relayms_2")));
        assertTrue(checked("cb_auto"));
        assertEquals("1", wheelText());
        assertTrue(checked("cbClassicMode"));
        assertFalse(checked("cbDirectMode"));
        assertEquals("0", board(leave()).getString("ModeUsed"));
        sc.stop().destroy();

        // An empty visual_ip gives the default address and credentials and clears the pulse boxes;
        // a stored picture that is gone shows the built-in one.
        JSONObject c = BoardSettings.controller("http://127.0.0.1:8080", "op", "pw1");
        c.put("visual_ip", "").put("TRelay1", "1").put("TRelayms1", "250").put("pathImageR1On", "/gone.png");
        BoardSettings.store(ctx, 5, c);
        open();
        assertEquals("http://203.0.113.10:8006", text(v("et_ip")));
        assertEquals("admin", text(v("et_user")));
        assertFalse(checked("cb_Relay1"));
        assertEquals("250", text(v("et_relayms_1")));
        // A stored picture whose file is missing falls back to the built-in drawable.
        assertEquals(R.drawable.r1_on_enabled, resId(v("btn_ImageR1On")));
        assertEquals("5", wheelText());
    }

    @Test
    public void save_addsHttpAndReadsAnUnparsablePulseAsZero() throws Exception {
        open();
        type("et_ip", "10.0.0.7:81");
        // An empty or non-numeric pulse length is saved as "0".
        type("et_relayms_4", "");
        type("et_relayms_5", "12x");
        JSONObject b = board(leave());
        assertEquals("http://10.0.0.7:81", b.getString("ip"));
        assertEquals("10.0.0.7:81", b.getString("visual_ip"));
        assertEquals("0", b.getString("TRelayms4"));
        assertEquals("0", b.getString("TRelayms5"));
    }

    @Test
    public void activityResults_onlyAPurchaseGrantsPro_andACancelledPickKeepsThePicture() throws Exception {
        open();
        View r2 = v("btn_ImageR2OffNull");
        r2.performClick();
        // The picker for relay 2 OffNull uses code 1100 + 20 + 2 = 1122, the same code as a
        // purchase, and it still grants no pro.
        pickFile(1122, png("r2"));
        // A cancelled purchase and unparsable purchase data both leave pro off.
        a.onActivityResult(1122, Activity.RESULT_CANCELED, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"pro\"}"));
        a.onActivityResult(1122, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        // Code 1113 is the picker for relay 1 Off (1100 + 10 + 3). Cancelling it with null data
        // keeps the built-in picture.
        a.onActivityResult(1113, Activity.RESULT_CANCELED, null);
        sc.pause().resume();
        assertFalse(isPro());
        assertEquals("", PurchaseHelper.getPurchaseStatus(ctx));
        assertEquals(R.drawable.r1_off_powerin_disabled, resId(v("btn_ImageR1Off")));
    }

    // ---- helpers ----

    private void open() {
        // setup() runs create, start and resume; idling afterwards lets work posted during startup
        // finish.
        sc = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        a = sc.get();
    }

    private JSONObject leave() throws JSONException {
        // Pausing the screen triggers the save, so the stored settings are read back only after
        // pause.
        sc.pause();
        return new JSONObject(Util.getData(ctx, "settings", ""));
    }

    private static JSONObject board(JSONObject settings) throws JSONException {
        // The tests use a single board, stored as the first entry of "controllers".
        return settings.getJSONArray("controllers").getJSONObject(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(String id) {
        // Looks up the id by resource name, so names built from a relay number and a state reach
        // the generated ids.
        return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private boolean checked(String id) {
        return ((CompoundButton) v(id)).isChecked();
    }

    private void type(String id, String s) {
        ((TextView) v(id)).setText(s);
    }

    private String wheelText() {
        // The wheel's current value is held in its inner text view.
        return text(v("wheel_refresh").findViewById(R.id.text));
    }

    // The arrow buttons beside the wheel (onAL on its left, onAR on its right).
    private View arrow(boolean right) {
        View wheel = v("wheel_refresh");
        ViewGroup row = (ViewGroup) wheel.getParent();
        // The arrows are the wheel's siblings in its parent row, just before and just after it.
        return row.getChildAt(row.indexOfChild(wheel) + (right ? 1 : -1));
    }

    /**
     * A depth-first search that returns the first TextView whose text matches, or null if none
     * does.
     */
    private static View byText(View view, String s) {
        if (view instanceof TextView && s.equals(text(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Clicks and returns the message of the dialog the click opened (null if none).
    private static String clickWarning(View view) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // If the latest dialog is unchanged, the click opened no dialog; a dialog that is no
        // longer showing also yields null.
        return d == before || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    private void pickTime(String id, int hour, int minute) {
        v(id).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must be in 24-hour view.
        assertTrue(d.isShowing() && shadowOf(d).getIs24HourView());
        d.updateTime(hour, minute);
        // Pressing the positive button applies the picked time to the button that opened the
        // picker.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Takes the picker the screen started, picks the file in FileExplore and hands its result back.
    private void pickFile(int requestCode, File file) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        assertEquals(FileExplore.class.getName(), r.intent.getComponent().getClassName());
        FileExplore fe = Robolectric.buildActivity(FileExplore.class, r.intent).setup().get();
        ListView list = fe.findViewById(R.id.lv_files);
        // Finds the file's row by its name in the explorer's adapter and clicks it, which finishes
        // the explorer with a result.
        @SuppressWarnings("unchecked") int pos = ((ArrayAdapter<String>) list.getAdapter()).getPosition(file.getName());
        list.performItemClick(null, pos, pos);
        // Delivers the explorer's result to the settings screen as the answer to its original
        // request.
        shadowOf(a).receiveResult(r.intent, shadowOf(fe).getResultCode(), shadowOf(fe).getResultIntent());
    }

    private static File png(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name + ".png");
        // The result of createNewFile is ignored, so calling png() again with the same name reuses
        // the existing file.
        f.createNewFile();
        return f;
    }

    private static String picture(View view) {
        // Returns the path the bitmap was decoded from.
        return shadowOf(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()).getCreatedFromPath();
    }

    private static int resId(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, long down, long at, float x) {
        // The event is placed at the given x with y fixed at 10 and no meta state; down is the
        // gesture's start time.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, 10, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, fromX);
        // The move lands at the midpoint, 40 ms after the down event and 40 ms before the up
        // event.
        touch(view, MotionEvent.ACTION_MOVE, t, t + 40, (fromX + toX) / 2);
        touch(view, MotionEvent.ACTION_UP, t, t + 80, toX);
        // Advances the looper clock by 400 ms so work delayed by the gesture runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, 20);
        // Down and up at the same x, 30 ms apart, so the gesture reads as a tap rather than a
        // swipe.
        touch(view, MotionEvent.ACTION_UP, t, t + 30, 20);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    private boolean isPro() throws Exception {
        // Reads the screen's private isPro field through reflection.
        java.lang.reflect.Field f = SettingsActivity.class.getDeclaredField("isPro");
        f.setAccessible(true);
        return f.getBoolean(a);
    }
}
