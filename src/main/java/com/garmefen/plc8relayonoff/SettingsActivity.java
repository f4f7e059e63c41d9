/*
 * Builds the relay settings form and round-trips it through one JSON string that Util stores under
 * the key settings. onCreate binds the widgets, posts runnables that measure and collapse the
 * foldable sections after the first layout, fills the form through loadSettings and prepares the
 * refresh wheel in init. If an old datiwbs.db is present, its address, login and labels then
 * overwrite the form and the file is deleted. Relay, mode and time handlers change only widgets
 * and instance fields; nothing is stored until onPause calls saveSettings, which rebuilds the JSON
 * and then sets or cancels Util's timer.
 */
package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import com.garmefen.plc8relayonoff.library.AbstractWheel;
import com.garmefen.plc8relayonoff.library.ListNumericWheelAdapter;
import com.garmefen.plc8relayonoff.utils.IPAddressValidator;
import java.util.ArrayList;
import java.util.Calendar;
import org.json.JSONObject;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TimePicker;
import com.garmefen.plc8relayonoff.library.OnWheelScrollListener;
import com.garmefen.plc8relayonoff.utils.Banner;
import com.garmefen.plc8relayonoff.utils.PurchaseHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.garmefen.plc8relayonoff.utils.Util;
import org.json.JSONArray;
import org.json.JSONException;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;

/**
 * Settings screen for up to eight relays: per-relay enable flags, pulse fields, start/end timers,
 * labels, display mode and custom state images, plus the connection, the header background and
 * the auto-refresh period used when the screen pauses. Each relay has an enable box, a
 * millisecond field, a label, start and end time controls, and four image buttons with "use"
 * check boxes. The 1..8 widget groups are wired identically, so a change to one group usually
 * has to be repeated for the other seven.
 * For each relay index, the relay checkbox excludes its own start-time and end-time checkboxes.
 * The classic and direct mode checkboxes always exclude each other.
 * The clock, timer and eight image sections are collapsible; every handler is bound by name and
 * takes the tapped View.
 */
public class SettingsActivity extends Activity {

    private EditText et_ipx;
    private EditText et_userx;
    private EditText et_passwordx;

    /**
     * Only cb_auto is read when saving. An unticked cb_auto saves a refresh rate of 0, and
     * loadSettings turns a stored 0 back into manual mode by leaving isAuto false.
     */
    private RadioButton cb_manual;
    private RadioButton cb_auto;

    /**
     * X coordinate of the last ACTION_DOWN on relay 1's on-null image button. The matching
     * ACTION_UP compares its own X against this value to tell a leftward swipe, where the start X
     * is greater than the end X, from a rightward one.
     */
    float initialX;

    /**
     * Recomputed at the end of loadSettings from refresh_rate. It is true whenever refresh_rate is
     * non-zero.
     * Initial choices until something changes them: automatic mode on, refresh rate 1 and isPro
     * true. These defaults match what any checked start or end time forces.
     */
    private boolean isAuto = true;

    /**
     * Refresh period in seconds, since onPause adds it to the clock with Calendar.SECOND. It holds
     * one of the wheel values in m_list, or 0 in manual mode. init uses it to pick the wheel
     * position, so loadSettings has to set it before init runs.
     */
    private int refresh_rate = 1;

    /**
     * Built in init over m_list, so wheel index i shows m_list.get(i). saveSettings and the
     * start/end time handlers rely on that index-to-value mapping when they read or set the wheel
     * position.
     */
    private ListNumericWheelAdapter wheel_adapter;
    private AbstractWheel wheel_refresh;

    /**
     * Scratch list that saveSettings clears and refills with the single controller object before
     * copying it into the JSON array; it carries nothing from one save to the next.
     */
    private ArrayList<JSONObject> c_list;

    /**
     * Refresh choices in seconds, filled in onCreate as 1, 5, 10, 30 and 60. Index 0 holds the
     * value 1, which is why the start/end time handlers select wheel item 0 right after setting
     * refresh_rate to 1.
     */
    private ArrayList<Integer> m_list;

    /**
     * Overwritten in onResume from PurchaseHelper, so the initial value here holds only until the
     * first resume.
     */
    private boolean isPro = true;

    private IPAddressValidator validator;

    /**
     * These static view references are replaced whenever onCreate runs, so they point at the views
     * of the most recently created instance.
     */
    static ImageView TitleBarSfondo;
    static ImageView TestSfondo;

    /**
     * Static, so the value is shared by every instance of this activity and is written into each
     * save as it stands.
     * Starts as an empty string rather than null.
     */
    static String Sfondo = "";

    /**
     * Static spinner of background names. loadSettings selects an item through setSpinText, and
     * the spinner's selection listener copies the chosen name into Sfondo and its drawable id into
     * res.
     */
    static Spinner spinRegRes;

    /**
     * Drawable id found by name for the chosen background. Resources.getIdentifier yields 0 when
     * no drawable has that name.
     */
    static int res = 0;

    /**
     * Direct and classic mode boxes. Their click handlers keep ModeUsed in step with them, and
     * loadSettings sets both boxes from the stored ModeUsed value.
     */
    private CheckBox et_TDirectMode;
    private CheckBox et_TClassicMode;
    /**
     * Stands apart from the two mode boxes: no handler here ties it to them, and saveSettings
     * stores it on its own as LabelClassicMode, 1 or 0.
     */
    private CheckBox et_TLabelClassicMode;

    LinearLayout holder1;
    /**
     * Foldable sections. A section is shrunk by setting its layout height to its header button's
     * height and restored by setting the height measured while it was expanded.
     */
    LinearLayout collTimer;
    LinearLayout collClock;

    /**
     * 0 means classic mode and 1 means direct mode. Only the two mode click handlers change it,
     * and they always leave exactly one of the two checkboxes ticked.
     * Starts at 0 until a mode is chosen.
     */
    int ModeUsed = 0;

    /**
     * Expanded height of collTimer in pixels. Unlike the other sections, the timer toggle measures
     * it again on every collapse, so it tracks content that changed while the section was open.
     */
    int collTimerH = 0;
    /**
     * Collapsed height, taken from btnCollTimer's height. It stays 0 until the runnable posted in
     * onCreate measures it after layout, and that runnable acts only while it is still 0.
     */
    int minCollTimerH = 0;
    /**
     * True while the section is expanded. The section starts expanded and the runnable posted in
     * onCreate collapses it once, on first layout.
     */
    boolean collTimerShow = true;

    /**
     * Expanded height of collClock. It is measured once by the posted runnable and not again,
     * unlike collTimerH.
     */
    int collClockH = 0;

    /**
     * Collapsed height of the clock section, the header button's height; 0 until the posted
     * runnable measures it.
     */
    int minCollClockH = 0;

    /**
     * Starts true, so the first toggle, made by the posted runnable, collapses the clock section.
     */
    boolean collClockShow = true;

    // collapse layout
    private ImageButton btnCollTimer;
    private ImageButton btnCollClock;
    private ImageButton btnCollImageR1;
    private ImageButton btnCollImageR2;
    private ImageButton btnCollImageR3;
    private ImageButton btnCollImageR4;
    private ImageButton btnCollImageR5;
    private ImageButton btnCollImageR6;
    private ImageButton btnCollImageR7;
    private ImageButton btnCollImageR8;
    private EditText et_TLabelR1;
    private EditText et_TLabelR2;
    private EditText et_TLabelR3;
    private EditText et_TLabelR4;
    private EditText et_TLabelR5;
    private EditText et_TLabelR6;
    private EditText et_TLabelR7;
    private EditText et_TLabelR8;

    //Time relay 1 enable
    private CheckBox et_TRelay1x;

    //Time relay 2 enable
    private CheckBox et_TRelay2x;

    //Time relay 3 enable
    private CheckBox et_TRelay3x;

    //Time relay 4 enable
    private CheckBox et_TRelay4x;

    //Time relay 5 enable
    private CheckBox et_TRelay5x;

    //Time relay 6 enable
    private CheckBox et_TRelay6x;

    //Time relay 7 enable
    private CheckBox et_TRelay7x;

    //Time relay 8 enable
    private CheckBox et_TRelay8x;

    //Time relay 1
    private EditText et_TRelayms1x;

    //Time relay 2
    private EditText et_TRelayms2x;

    //Time relay 3
    private EditText et_TRelayms3x;

    //Time relay 4
    private EditText et_TRelayms4x;

    //Time relay 5
    private EditText et_TRelayms5x;

    //Time relay 6
    private EditText et_TRelayms6x;

    //Time relay 7
    private EditText et_TRelayms7x;

    //Time relay 8
    private EditText et_TRelayms8x;

    //start Time relay 1 enable
    private CheckBox et_TStartTime1x;

    //start Time relay 2 enable
    private CheckBox et_TStartTime2x;

    //start Time relay 3 enable
    private CheckBox et_TStartTime3x;

    //start Time relay 4 enable
    private CheckBox et_TStartTime4x;

    //start Time relay 5 enable
    private CheckBox et_TStartTime5x;

    //start Time relay 6 enable
    private CheckBox et_TStartTime6x;

    //start Time relay 7 enable
    private CheckBox et_TStartTime7x;

    //start Time relay 8 enable
    private CheckBox et_TStartTime8x;

    //stop Time relay 1 enable
    private CheckBox et_TEndTime1x;

    //stop Time relay 2 enable
    private CheckBox et_TEndTime2x;

    //stop Time relay 3 enable
    private CheckBox et_TEndTime3x;

    //stop Time relay 4 enable
    private CheckBox et_TEndTime4x;

    //stop Time relay 5 enable
    private CheckBox et_TEndTime5x;

    //stop Time relay 6 enable
    private CheckBox et_TEndTime6x;

    //stop Time relay 7 enable
    private CheckBox et_TEndTime7x;

    //stop Time relay 8 enable
    private CheckBox et_TEndTime8x;

    /**
     * Built in onCreate with SingleTapConfirm and fed the touches on relay 1's on-null image
     * button, where it reports single taps so the listener can tell them from swipes.
     */
    private GestureDetector gestureDetector;

    /**
     * Captured once per instance. Besides seeding the hour fields below, the time pickers read
     * their starting minute from this same snapshot, so minute and hour both reflect when the
     * activity was built.
     */
    Calendar mcurrentTime = Calendar.getInstance();

    /* Start Time Relay 1*/
    /**
     * Hour of day, 0 to 23, read once from mcurrentTime when this instance is built, not when the
     * screen is shown. All sixteen hourTimeStart and hourTimeEnd fields share that single reading:
     * an instance created at 14:05 holds 14 in every one. mcurrentTime must stay declared above
     * these fields, because Java runs field initializers in textual order and rejects a forward
     * reference here.
     * These start hours come from the same snapshot. Nothing in this class writes them again, so
     * picking a time does not change where the picker opens next time.
     */
    int hourTimeStart1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);

    /**
     * The chosen start hour and minute are kept apart from hourTimeStart1. They begin at 0, i.e.
     * 00:00, while hourTimeStart1 holds the current hour.
     * Start and end times come from these fields, not from widgets. They are saved as they stand,
     * so they must be set before saveSettings runs.
     */
    int hStartTime1 = 0;
    int mStartTime1 = 0;

    /* End Time Relay 1*/
    //0-23
    int hourTimeEnd1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);

    /**
     * Chosen end hour and minute for relay 1. loadSettings reads them from TREndHH1 and TREndMM1
     * and saveSettings writes them back under the same keys; like the start pair they begin at 0.
     */
    int hEndTime1 = 0;
    int mEndTime1 = 0;

    /* Verifica Uso Immagini Relay 1 */
    int UseImageR1OnNull = 0;
    /**
     * Flags of 0 or 1 mirroring relay 1's four use-image check boxes. loadSettings sets them from
     * the stored keys, and saveSettings recomputes them from the boxes before writing, so the box
     * state at save time is what gets stored.
     */
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    private CheckBox et_UseImageR1OnNull;
    private CheckBox et_UseImageR1On;
    private CheckBox et_UseImageR1OffNull;
    private CheckBox et_UseImageR1Off;

    /* Path Immagini Relay 1 */
    private String pathImageR1OnNull = "";
    /**
     * File paths of relay 1's four custom images. onActivityResult sets them from the picker's
     * result and loadSettings from the stored keys; saveSettings writes them as they stand,
     * whether or not the file decoded.
     */
    private String pathImageR1On = "";
    private String pathImageR1OffNull = "";
    private String pathImageR1Off = "";
    /**
     * Image buttons that preview the images. onCreate gives them bundled drawables, and
     * loadSettings or onActivityResult replace those with decoded bitmaps when a custom file
     * exists and decodes.
     */
    private ImageButton btn_ImageR1OnNull;
    private ImageButton btn_ImageR1On;
    private ImageButton btn_ImageR1OffNull;
    private ImageButton btn_ImageR1Off;

    /**
     * Foldable box holding relay 1's image controls.
     */
    LinearLayout collImageR1;

    /**
     * Expanded and collapsed heights and the shown flag for relay 1's image box, used the same way
     * as the clock section's fields.
     */
    int collImageR1H = 0;
    int minCollImageR1H = 0;
    boolean collImageR1Show = true;

    /* Time Relay 1*/
    private Button btnTimeStart1;
    /**
     * The start and end buttons show the chosen times as hour:minute text without zero padding,
     * both after a pick and after loadSettings.
     */
    private Button btnTimeEnd1;

    /* Start Time Relay 2*/
    //0-23
    int hourTimeStart2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    /**
     * Relays 2 to 8 repeat relay 1's fields with the digit changed. loadSettings and saveSettings
     * refer to them by name, so a renamed field has to be renamed in both.
     */
    int hStartTime2 = 0;
    int mStartTime2 = 0;

    /* End Time Relay 2*/
    //0-23
    int hourTimeEnd2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime2 = 0;
    int mEndTime2 = 0;

    /* Verifica Uso Immagini Relay 2 */
    int UseImageR2OnNull = 0;
    int UseImageR2On = 0;
    int UseImageR2OffNull = 0;
    int UseImageR2Off = 0;
    private CheckBox et_UseImageR2OnNull;
    private CheckBox et_UseImageR2On;
    private CheckBox et_UseImageR2OffNull;
    private CheckBox et_UseImageR2Off;

    /* Path Immagini Relay 2 */
    private String pathImageR2OnNull = "";
    private String pathImageR2On = "";
    private String pathImageR2OffNull = "";
    private String pathImageR2Off = "";
    private ImageButton btn_ImageR2OnNull;
    private ImageButton btn_ImageR2On;
    private ImageButton btn_ImageR2OffNull;
    private ImageButton btn_ImageR2Off;

    LinearLayout collImageR2;
    int collImageR2H = 0;
    int minCollImageR2H = 0;
    boolean collImageR2Show = true;

    /* Time Relay 2*/
    private Button btnTimeStart2;
    private Button btnTimeEnd2;

    /* Start Time Relay 3*/
    //0-23
    int hourTimeStart3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime3 = 0;
    int mStartTime3 = 0;

    /* End Time Relay 3*/
    //0-23
    int hourTimeEnd3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime3 = 0;
    int mEndTime3 = 0;

    /* Verifica Uso Immagini Relay 3 */
    int UseImageR3OnNull = 0;
    int UseImageR3On = 0;
    int UseImageR3OffNull = 0;
    int UseImageR3Off = 0;
    private CheckBox et_UseImageR3OnNull;
    private CheckBox et_UseImageR3On;
    private CheckBox et_UseImageR3OffNull;
    private CheckBox et_UseImageR3Off;

    /* Path Immagini Relay 3 */
    private String pathImageR3OnNull = "";
    private String pathImageR3On = "";
    private String pathImageR3OffNull = "";
    private String pathImageR3Off = "";
    private ImageButton btn_ImageR3OnNull;
    private ImageButton btn_ImageR3On;
    private ImageButton btn_ImageR3OffNull;
    private ImageButton btn_ImageR3Off;

    LinearLayout collImageR3;
    int collImageR3H = 0;
    int minCollImageR3H = 0;
    boolean collImageR3Show = true;

    /* Time Relay 3*/
    private Button btnTimeStart3;
    private Button btnTimeEnd3;

    /* Start Time Relay 4*/
    //0-23
    int hourTimeStart4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime4 = 0;
    int mStartTime4 = 0;

    /* End Time Relay 4*/
    //0-23
    int hourTimeEnd4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime4 = 0;
    int mEndTime4 = 0;

    /* Verifica Uso Immagini Relay 4 */
    int UseImageR4OnNull = 0;
    int UseImageR4On = 0;
    int UseImageR4OffNull = 0;
    int UseImageR4Off = 0;
    private CheckBox et_UseImageR4OnNull;
    private CheckBox et_UseImageR4On;
    private CheckBox et_UseImageR4OffNull;
    private CheckBox et_UseImageR4Off;

    /* Path Immagini Relay 4 */
    private String pathImageR4OnNull = "";
    private String pathImageR4On = "";
    private String pathImageR4OffNull = "";
    private String pathImageR4Off = "";
    private ImageButton btn_ImageR4OnNull;
    private ImageButton btn_ImageR4On;
    private ImageButton btn_ImageR4OffNull;
    private ImageButton btn_ImageR4Off;

    LinearLayout collImageR4;
    int collImageR4H = 0;
    int minCollImageR4H = 0;
    boolean collImageR4Show = true;

    /* Time Relay 4*/
    private Button btnTimeStart4;
    private Button btnTimeEnd4;

    /* Start Time Relay 5*/
    //0-23
    int hourTimeStart5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime5 = 0;
    int mStartTime5 = 0;

    /* End Time Relay 5*/
    //0-23
    int hourTimeEnd5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);

    int hEndTime5 = 0;
    int mEndTime5 = 0;

    /* Verifica Uso Immagini Relay 5 */
    int UseImageR5OnNull = 0;
    int UseImageR5On = 0;
    int UseImageR5OffNull = 0;
    int UseImageR5Off = 0;
    private CheckBox et_UseImageR5OnNull;
    private CheckBox et_UseImageR5On;
    private CheckBox et_UseImageR5OffNull;
    private CheckBox et_UseImageR5Off;

    /* Path Immagini Relay 5 */
    private String pathImageR5OnNull = "";
    private String pathImageR5On = "";
    private String pathImageR5OffNull = "";
    private String pathImageR5Off = "";
    private ImageButton btn_ImageR5OnNull;
    private ImageButton btn_ImageR5On;
    private ImageButton btn_ImageR5OffNull;
    private ImageButton btn_ImageR5Off;

    LinearLayout collImageR5;
    int collImageR5H = 0;
    int minCollImageR5H = 0;
    boolean collImageR5Show = true;

    /* Time Relay 5*/
    /**
     * Each relay schedule has a start and an end button; the chosen times are held in the
     * hStartTime, mStartTime, hEndTime and mEndTime fields.
     */
    private Button btnTimeStart5;
    private Button btnTimeEnd5;

    /* Start Time Relay 6*/
    //0-23
    int hourTimeStart6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime6 = 0;
    int mStartTime6 = 0;

    /* End Time Relay 6*/
    //0-23
    int hourTimeEnd6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime6 = 0;
    int mEndTime6 = 0;

    /* Verifica Uso Immagini Relay 6 */
    int UseImageR6OnNull = 0;
    int UseImageR6On = 0;
    int UseImageR6OffNull = 0;
    int UseImageR6Off = 0;
    private CheckBox et_UseImageR6OnNull;
    private CheckBox et_UseImageR6On;
    private CheckBox et_UseImageR6OffNull;
    private CheckBox et_UseImageR6Off;

    /* Path Immagini Relay 6 */
    private String pathImageR6OnNull = "";
    private String pathImageR6On = "";
    private String pathImageR6OffNull = "";
    private String pathImageR6Off = "";
    private ImageButton btn_ImageR6OnNull;
    private ImageButton btn_ImageR6On;
    private ImageButton btn_ImageR6OffNull;
    private ImageButton btn_ImageR6Off;

    LinearLayout collImageR6;
    int collImageR6H = 0;
    int minCollImageR6H = 0;
    boolean collImageR6Show = true;

    /* Time Relay 6*/
    private Button btnTimeStart6;
    private Button btnTimeEnd6;

    /* Start Time Relay 7*/
    //0-23
    int hourTimeStart7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime7 = 0;
    int mStartTime7 = 0;

    /* End Time Relay 7*/
    //0-23
    int hourTimeEnd7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime7 = 0;
    int mEndTime7 = 0;

    /* Verifica Uso Immagini Relay 7 */
    int UseImageR7OnNull = 0;
    int UseImageR7On = 0;
    int UseImageR7OffNull = 0;
    int UseImageR7Off = 0;
    private CheckBox et_UseImageR7OnNull;
    private CheckBox et_UseImageR7On;
    private CheckBox et_UseImageR7OffNull;
    private CheckBox et_UseImageR7Off;

    /* Path Immagini Relay 7 */
    private String pathImageR7OnNull = "";
    private String pathImageR7On = "";
    private String pathImageR7OffNull = "";
    private String pathImageR7Off = "";
    private ImageButton btn_ImageR7OnNull;
    private ImageButton btn_ImageR7On;
    private ImageButton btn_ImageR7OffNull;
    private ImageButton btn_ImageR7Off;

    LinearLayout collImageR7;
    int collImageR7H = 0;
    int minCollImageR7H = 0;
    boolean collImageR7Show = true;

    /* Time Relay 7*/
    private Button btnTimeStart7;
    private Button btnTimeEnd7;

    /* Start Time Relay 8*/
    //0-23
    int hourTimeStart8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime8 = 0;
    int mStartTime8 = 0;

    /* End Time Relay 8*/
    //0-23
    int hourTimeEnd8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime8 = 0;
    int mEndTime8 = 0;

    /* Verifica Uso Immagini Relay 8 */
    int UseImageR8OnNull = 0;
    int UseImageR8On = 0;
    int UseImageR8OffNull = 0;
    int UseImageR8Off = 0;
    private CheckBox et_UseImageR8OnNull;
    private CheckBox et_UseImageR8On;
    private CheckBox et_UseImageR8OffNull;
    private CheckBox et_UseImageR8Off;

    /* Path Immagini Relay 8 */
    private String pathImageR8OnNull = "";
    private String pathImageR8On = "";
    private String pathImageR8OffNull = "";
    private String pathImageR8Off = "";
    private ImageButton btn_ImageR8OnNull;
    private ImageButton btn_ImageR8On;
    private ImageButton btn_ImageR8OffNull;
    private ImageButton btn_ImageR8Off;

    LinearLayout collImageR8;
    int collImageR8H = 0;
    int minCollImageR8H = 0;
    boolean collImageR8Show = true;

    /* Time Relay 8*/
    private Button btnTimeStart8;
    private Button btnTimeEnd8;

    /**
     * Index of the swipe image shown on relay 1's on-null button. The touch listener keeps it
     * between 0 and 5 and never stores it, so it restarts at 0 with each new instance.
     */
    private int position = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById below, which would otherwise return
		// null.
		setContentView(R.layout.activity_settings);
		
        // Stops MainActivity's refresh while this screen is open. The flag is cleared
        // unconditionally, but the timer is stopped only if it exists, so opening settings before
        // that timer is created does not fail.
        MainActivity.RefreshActive = false ;
        if(MainActivity.timerRefresh != null) {
            MainActivity.timerRefresh.stop();
        }

		TitleBarSfondo = (ImageView) this.findViewById(R.id.TitleBarSfondo) ;

        holder1 = (LinearLayout)findViewById(R.id.holder1);
		
		collTimer = (LinearLayout)findViewById(R.id.collTimer);
		btnCollTimer = (ImageButton)findViewById(R.id.btnCollTimer);
	    // post queues the runnable until after the first layout pass, when getHeight returns real
	    // pixel sizes. Run directly here, both heights would still be 0 and the collapse would
	    // shrink the section to nothing.
	    btnCollTimer.post(new Runnable(){
	        @Override
	        public void run() {           
	        	// The guard passes on the first run, since the field starts at 0 for each
	        	// instance. It records the header button's height as the collapsed size and the
	        	// section's full height as the expanded size, then calls the toggle with a null
	        	// View, which the handler does not read, to collapse the section. Example: a 48 px
	        	// header and a 600 px section leave the section 48 px tall with the arrow turned
	        	// 180 degrees.
	        	if(minCollTimerH == 0) {
	        		minCollTimerH = btnCollTimer.getHeight() ;
	        		collTimerH = collTimer.getHeight() ;
	        		onClickBtnCollTimer(null) ;
	        	}
	        }   
	    });

        // The clock section follows the same post-then-collapse steps as the timer section, with
        // its own height fields and flag.
        collClock = (LinearLayout)findViewById(R.id.collClock);
		btnCollClock = (ImageButton)findViewById(R.id.btnCollClock);
	    btnCollClock.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollClockH == 0) {
	        		minCollClockH = btnCollClock.getHeight() ;
	        		collClockH = collClock.getHeight() ;
	        		onClickBtnCollClock(null) ;
	        	}
	        }   
	    });

		// The eight relay image sections repeat that pattern; adding a section means adding its
		// fields, one of these blocks and its toggle handler.
		collImageR1 = (LinearLayout)findViewById(R.id.collImageR1);
		btnCollImageR1 = (ImageButton)findViewById(R.id.btnCollImageR1);
	    btnCollImageR1.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR1H == 0) {
	        		minCollImageR1H = btnCollImageR1.getHeight() ;
	        		collImageR1H = collImageR1.getHeight() ;
	        		onClickBtnCollImageR1(null) ;
	        	}
	        }   
	    });

		collImageR2 = (LinearLayout)findViewById(R.id.collImageR2);
		btnCollImageR2 = (ImageButton)findViewById(R.id.btnCollImageR2);
	    btnCollImageR2.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR2H == 0) {
	        		minCollImageR2H = btnCollImageR2.getHeight() ;
	        		collImageR2H = collImageR2.getHeight() ;
	        		onClickBtnCollImageR2(null) ;
	        	}
	        }   
	    });

		collImageR3 = (LinearLayout)findViewById(R.id.collImageR3);
		btnCollImageR3 = (ImageButton)findViewById(R.id.btnCollImageR3);
	    btnCollImageR3.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR3H == 0) {
	        		minCollImageR3H = btnCollImageR3.getHeight() ;
	        		collImageR3H = collImageR3.getHeight() ;
	        		onClickBtnCollImageR3(null) ;
	        	}
	        }   
	    });

		collImageR4 = (LinearLayout)findViewById(R.id.collImageR4);
		btnCollImageR4 = (ImageButton)findViewById(R.id.btnCollImageR4);
	    btnCollImageR4.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR4H == 0) {
	        		minCollImageR4H = btnCollImageR4.getHeight() ;
	        		collImageR4H = collImageR4.getHeight() ;
	        		onClickBtnCollImageR4(null) ;
	        	}
	        }   
	    });

		collImageR5 = (LinearLayout)findViewById(R.id.collImageR5);
		btnCollImageR5 = (ImageButton)findViewById(R.id.btnCollImageR5);
	    btnCollImageR5.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR5H == 0) {
	        		minCollImageR5H = btnCollImageR5.getHeight() ;
	        		collImageR5H = collImageR5.getHeight() ;
	        		onClickBtnCollImageR5(null) ;
	        	}
	        }   
	    });

		collImageR6 = (LinearLayout)findViewById(R.id.collImageR6);
		btnCollImageR6 = (ImageButton)findViewById(R.id.btnCollImageR6);
	    btnCollImageR6.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR6H == 0) {
	        		minCollImageR6H = btnCollImageR6.getHeight() ;
	        		collImageR6H = collImageR6.getHeight() ;
	        		onClickBtnCollImageR6(null) ;
	        	}
	        }   
	    });

		collImageR7 = (LinearLayout)findViewById(R.id.collImageR7);
		btnCollImageR7 = (ImageButton)findViewById(R.id.btnCollImageR7);
	    btnCollImageR7.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR7H == 0) {
	        		minCollImageR7H = btnCollImageR7.getHeight() ;
	        		collImageR7H = collImageR7.getHeight() ;
	        		onClickBtnCollImageR7(null) ;
	        	}
	        }   
	    });

		collImageR8 = (LinearLayout)findViewById(R.id.collImageR8);
		btnCollImageR8 = (ImageButton)findViewById(R.id.btnCollImageR8);
	    btnCollImageR8.post(new Runnable(){
	        @Override
	        public void run() {           
	        	if(minCollImageR8H == 0) {
	        		minCollImageR8H = btnCollImageR8.getHeight() ;
	        		collImageR8H = collImageR8.getHeight() ;
	        		onClickBtnCollImageR8(null) ;
	        	}
	        }   
	    });


		validator = new IPAddressValidator();
		
		// Must exist before the first saveSettings, which clears it.
		c_list = new ArrayList<JSONObject>();

		// The order of these values fixes the wheel indices: index 0 is 1 second and index 4 is 60
		// seconds.
		m_list = new ArrayList<Integer>();
		m_list.add(1);
		m_list.add(5);
		m_list.add(10);
		m_list.add(30);
		m_list.add(60);

		// The auto and manual buttons and the wheel are bound before loadSettings and init, both
		// of which touch them.
		cb_auto = (RadioButton) findViewById(R.id.cb_auto);
		cb_manual = (RadioButton) findViewById(R.id.cb_manual);
		wheel_refresh = (AbstractWheel) findViewById(R.id.wheel_refresh);

        // Connection fields. loadSettings fills them from JSON, and the old database block further
        // down may overwrite them afterwards.
        et_ipx = (EditText) findViewById(R.id.et_ip);
        et_userx = (EditText) findViewById(R.id.et_user);
        et_passwordx = (EditText) findViewById(R.id.et_password);
        
        // Mode boxes bound here so that loadSettings can tick one of them from the stored
        // ModeUsed.
        et_TClassicMode = (CheckBox) findViewById(R.id.cbClassicMode);
        et_TDirectMode = (CheckBox) findViewById(R.id.cbDirectMode);
        et_TLabelClassicMode = (CheckBox) findViewById(R.id.cbLabelClassicMode);

		// Relay 1's widgets. Handlers and loadSettings reach them through these fields, so the
		// lookups have to run before loadSettings is called below.
		et_TRelay1x = (CheckBox) findViewById(R.id.cb_Relay1);
		et_TRelayms1x = (EditText) findViewById(R.id.et_relayms_1);
		et_TLabelR1 = (EditText) findViewById(R.id.et_LabelR1);
		et_TStartTime1x = (CheckBox) findViewById(R.id.cb_StartTime1);
		et_TEndTime1x = (CheckBox) findViewById(R.id.cb_EndTime1);
		btnTimeStart1 = (Button) findViewById(R.id.btnTimeStart1);
		btnTimeEnd1 = (Button) findViewById(R.id.btnTimeEnd1);
		
		et_UseImageR1OnNull = (CheckBox) findViewById(R.id.cb_useImageR1OnNull);
		et_UseImageR1On = (CheckBox) findViewById(R.id.cb_useImageR1On);
		et_UseImageR1OffNull = (CheckBox) findViewById(R.id.cb_useImageR1OffNull);
		et_UseImageR1Off = (CheckBox) findViewById(R.id.cb_useImageR1Off);
		btn_ImageR1OnNull = (ImageButton) findViewById(R.id.btn_ImageR1OnNull);
		btn_ImageR1On = (ImageButton) findViewById(R.id.btn_ImageR1On);
		btn_ImageR1OffNull = (ImageButton) findViewById(R.id.btn_ImageR1OffNull);
		btn_ImageR1Off = (ImageButton) findViewById(R.id.btn_ImageR1Off);
		
		// Bundled defaults shown until loadSettings or an image pick replaces them; loadSettings
		// reuses the same four drawables as its fallbacks.
		btn_ImageR1OnNull.setImageResource(R.drawable.r1_on) ;
		btn_ImageR1On.setImageResource(R.drawable.r1_on_enabled) ;
		btn_ImageR1OffNull.setImageResource(R.drawable.r1_off_powerin) ;
		btn_ImageR1Off.setImageResource(R.drawable.r1_off_powerin_disabled) ;

        // Gesture detection Touch Listener
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        // Captured for the swipe animations started from the listener below.
        final Context context = this.getBaseContext() ;

		
        // Relay 1's on-null button is the one button given this listener. A tap opens the image
        // chooser through onClickImageR1OnNull; a horizontal swipe steps through six bundled swipe
        // images with an animation and leaves pathImageR1OnNull untouched, so a swiped image is
        // not saved.
        btn_ImageR1OnNull.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
         	   // Returned from onTouch. It becomes true on a detected tap, so non-tap events are
         	   // left for the button's own handling.
         	   boolean retValue = false;
         	   
                // The detector returns true when SingleTapConfirm reports the release of a single
                // tap.
                if (gestureDetector.onTouchEvent(event)) {
                  // single tap
                	onClickImageR1OnNull(v);
                	// Marks the tap as consumed by this listener before the confirmation toast is
                	// shown.
                	retValue = true;
                	Toast.makeText(getApplicationContext(), "Evento Click", Toast.LENGTH_LONG).show();
                } else {
                    // Events that are not taps fall through here. Only down and up are examined,
                    // so the positions in between are ignored.
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where the finger went down; ACTION_MOVE events do not change
                        // it.
                        initialX = event.getX();
                        break;
         
                    case MotionEvent.ACTION_UP:
                    	float finalX = event.getX();
                        // A leftward swipe advances. Any end X below the start X counts, however
                        // small the move, provided the detector did not report a tap. Example: at
                        // position 5 another leftward swipe keeps 5 and shows swipe image 5 again.
                        if (initialX > finalX) {
                        	Toast.makeText(getApplicationContext(), "Next Image", Toast.LENGTH_LONG).show();
                            // Incrementing from 0 or more gives at least 1, and the check below
                            // caps it at 5.
                            position++;
                            // The cap of 5 matches the six swipe drawables, r1_swipe_0 to
                            // r1_swipe_5.
                            if(position > 5) { position = 5 ; }
                            if(position == 0) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_0);
                            }
                            if(position == 1) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_1);
                            }
                            if(position == 2) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_2);
                            }
                            if(position == 3) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_3);
                            }
                            if(position == 4) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_4);
                            }
                            if(position == 5) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_5);
                            }
                        } else if (position> 0) {
                        	Toast.makeText(getApplicationContext(), "previous Image", Toast.LENGTH_LONG).show();
                            // A swipe whose end X is at or right of the start X goes back one
                            // step, but only when position is above 0. Example: position 2 becomes
                            // 1 and shows swipe image 1.
                            position = position - 1;
                            if(position == 0) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_0);
                            }
                            if(position == 1) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_1);
                            }
                            if(position == 2) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_2);
                            }
                            if(position == 3) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_3);
                            }
                            if(position == 4) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_4);
                            }
                            if(position == 5) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, R.drawable.r1_swipe_5);
                            }
                        } else { 
                        	// At position 0 a rightward swipe leaves the image and position
                        	// unchanged and only shows this toast.
                        	Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                }
                // False for non-taps, so ACTION_DOWN and ACTION_UP of a swipe are not consumed
                // here.
                return retValue;
            }
        });
		
		
		
		
		// Relays 2 to 8 bind the same kinds of widgets as relay 1 but get no swipe listener.
		et_TRelay2x = (CheckBox) findViewById(R.id.cb_Relay2);
		et_TRelayms2x = (EditText) findViewById(R.id.et_relayms_2);
		et_TLabelR2 = (EditText) findViewById(R.id.et_LabelR2);
		et_TStartTime2x = (CheckBox) findViewById(R.id.cb_StartTime2);
		et_TEndTime2x = (CheckBox) findViewById(R.id.cb_EndTime2);
		btnTimeStart2 = (Button) findViewById(R.id.btnTimeStart2);
		btnTimeEnd2 = (Button) findViewById(R.id.btnTimeEnd2);

		et_UseImageR2OnNull = (CheckBox) findViewById(R.id.cb_useImageR2OnNull);
		et_UseImageR2On = (CheckBox) findViewById(R.id.cb_useImageR2On);
		et_UseImageR2OffNull = (CheckBox) findViewById(R.id.cb_useImageR2OffNull);
		et_UseImageR2Off = (CheckBox) findViewById(R.id.cb_useImageR2Off);
		btn_ImageR2OnNull = (ImageButton) findViewById(R.id.btn_ImageR2OnNull);
		btn_ImageR2On = (ImageButton) findViewById(R.id.btn_ImageR2On);
		btn_ImageR2OffNull = (ImageButton) findViewById(R.id.btn_ImageR2OffNull);
		btn_ImageR2Off = (ImageButton) findViewById(R.id.btn_ImageR2Off);
		
		btn_ImageR2OnNull.setImageResource(R.drawable.r2_on) ;
		btn_ImageR2On.setImageResource(R.drawable.r2_on_enabled) ;
		btn_ImageR2OffNull.setImageResource(R.drawable.r2_off_powerin) ;
		btn_ImageR2Off.setImageResource(R.drawable.r2_off_powerin_disabled) ;

		et_TRelay3x = (CheckBox) findViewById(R.id.cb_Relay3);
		et_TRelayms3x = (EditText) findViewById(R.id.et_relayms_3);
		et_TLabelR3 = (EditText) findViewById(R.id.et_LabelR3);
		et_TStartTime3x = (CheckBox) findViewById(R.id.cb_StartTime3);
		et_TEndTime3x = (CheckBox) findViewById(R.id.cb_EndTime3);
		btnTimeStart3 = (Button) findViewById(R.id.btnTimeStart3);
		btnTimeEnd3 = (Button) findViewById(R.id.btnTimeEnd3);
		
		et_UseImageR3OnNull = (CheckBox) findViewById(R.id.cb_useImageR3OnNull);
		et_UseImageR3On = (CheckBox) findViewById(R.id.cb_useImageR3On);
		et_UseImageR3OffNull = (CheckBox) findViewById(R.id.cb_useImageR3OffNull);
		et_UseImageR3Off = (CheckBox) findViewById(R.id.cb_useImageR3Off);
		btn_ImageR3OnNull = (ImageButton) findViewById(R.id.btn_ImageR3OnNull);
		btn_ImageR3On = (ImageButton) findViewById(R.id.btn_ImageR3On);
		btn_ImageR3OffNull = (ImageButton) findViewById(R.id.btn_ImageR3OffNull);
		btn_ImageR3Off = (ImageButton) findViewById(R.id.btn_ImageR3Off);
		
		btn_ImageR3OnNull.setImageResource(R.drawable.r3_on) ;
		btn_ImageR3On.setImageResource(R.drawable.r3_on_enabled) ;
		btn_ImageR3OffNull.setImageResource(R.drawable.r3_off_powerin) ;
		btn_ImageR3Off.setImageResource(R.drawable.r3_off_powerin_disabled) ;

		et_TRelay4x = (CheckBox) findViewById(R.id.cb_Relay4);
		et_TRelayms4x = (EditText) findViewById(R.id.et_relayms_4);
		et_TLabelR4 = (EditText) findViewById(R.id.et_LabelR4);
		et_TStartTime4x = (CheckBox) findViewById(R.id.cb_StartTime4);
		et_TEndTime4x = (CheckBox) findViewById(R.id.cb_EndTime4);
		btnTimeStart4 = (Button) findViewById(R.id.btnTimeStart4);
		btnTimeEnd4 = (Button) findViewById(R.id.btnTimeEnd4);

		et_UseImageR4OnNull = (CheckBox) findViewById(R.id.cb_useImageR4OnNull);
		et_UseImageR4On = (CheckBox) findViewById(R.id.cb_useImageR4On);
		et_UseImageR4OffNull = (CheckBox) findViewById(R.id.cb_useImageR4OffNull);
		et_UseImageR4Off = (CheckBox) findViewById(R.id.cb_useImageR4Off);
		btn_ImageR4OnNull = (ImageButton) findViewById(R.id.btn_ImageR4OnNull);
		btn_ImageR4On = (ImageButton) findViewById(R.id.btn_ImageR4On);
		btn_ImageR4OffNull = (ImageButton) findViewById(R.id.btn_ImageR4OffNull);
		btn_ImageR4Off = (ImageButton) findViewById(R.id.btn_ImageR4Off);
		
		btn_ImageR4OnNull.setImageResource(R.drawable.r4_on) ;
		btn_ImageR4On.setImageResource(R.drawable.r4_on_enabled) ;
		btn_ImageR4OffNull.setImageResource(R.drawable.r4_off_powerin) ;
		btn_ImageR4Off.setImageResource(R.drawable.r4_off_powerin_disabled) ;

		et_TRelay5x = (CheckBox) findViewById(R.id.cb_Relay5);
		et_TRelayms5x = (EditText) findViewById(R.id.et_relayms_5);
		et_TLabelR5 = (EditText) findViewById(R.id.et_LabelR5);
		et_TStartTime5x = (CheckBox) findViewById(R.id.cb_StartTime5);
		et_TEndTime5x = (CheckBox) findViewById(R.id.cb_EndTime5);
		btnTimeStart5 = (Button) findViewById(R.id.btnTimeStart5);
		btnTimeEnd5 = (Button) findViewById(R.id.btnTimeEnd5);

		et_UseImageR5OnNull = (CheckBox) findViewById(R.id.cb_useImageR5OnNull);
		et_UseImageR5On = (CheckBox) findViewById(R.id.cb_useImageR5On);
		et_UseImageR5OffNull = (CheckBox) findViewById(R.id.cb_useImageR5OffNull);
		et_UseImageR5Off = (CheckBox) findViewById(R.id.cb_useImageR5Off);
		btn_ImageR5OnNull = (ImageButton) findViewById(R.id.btn_ImageR5OnNull);
		btn_ImageR5On = (ImageButton) findViewById(R.id.btn_ImageR5On);
		btn_ImageR5OffNull = (ImageButton) findViewById(R.id.btn_ImageR5OffNull);
		btn_ImageR5Off = (ImageButton) findViewById(R.id.btn_ImageR5Off);
		
		btn_ImageR5OnNull.setImageResource(R.drawable.r5_on) ;
		btn_ImageR5On.setImageResource(R.drawable.r5_on_enabled) ;
		btn_ImageR5OffNull.setImageResource(R.drawable.r5_off_powerin) ;
		btn_ImageR5Off.setImageResource(R.drawable.r5_off_powerin_disabled) ;

		et_TRelay6x = (CheckBox) findViewById(R.id.cb_Relay6);
		et_TRelayms6x = (EditText) findViewById(R.id.et_relayms_6);
		et_TLabelR6 = (EditText) findViewById(R.id.et_LabelR6);
		et_TStartTime6x = (CheckBox) findViewById(R.id.cb_StartTime6);
		et_TEndTime6x = (CheckBox) findViewById(R.id.cb_EndTime6);
		btnTimeStart6 = (Button) findViewById(R.id.btnTimeStart6);
		btnTimeEnd6 = (Button) findViewById(R.id.btnTimeEnd6);

		et_UseImageR6OnNull = (CheckBox) findViewById(R.id.cb_useImageR6OnNull);
		et_UseImageR6On = (CheckBox) findViewById(R.id.cb_useImageR6On);
		et_UseImageR6OffNull = (CheckBox) findViewById(R.id.cb_useImageR6OffNull);
		et_UseImageR6Off = (CheckBox) findViewById(R.id.cb_useImageR6Off);
		btn_ImageR6OnNull = (ImageButton) findViewById(R.id.btn_ImageR6OnNull);
		btn_ImageR6On = (ImageButton) findViewById(R.id.btn_ImageR6On);
		btn_ImageR6OffNull = (ImageButton) findViewById(R.id.btn_ImageR6OffNull);
		btn_ImageR6Off = (ImageButton) findViewById(R.id.btn_ImageR6Off);
		
		btn_ImageR6OnNull.setImageResource(R.drawable.r6_on) ;
		btn_ImageR6On.setImageResource(R.drawable.r6_on_enabled) ;
		btn_ImageR6OffNull.setImageResource(R.drawable.r6_off_powerin) ;
		btn_ImageR6Off.setImageResource(R.drawable.r6_off_powerin_disabled) ;


		et_TRelay7x = (CheckBox) findViewById(R.id.cb_Relay7);
		et_TRelayms7x = (EditText) findViewById(R.id.et_relayms_7);
		et_TLabelR7 = (EditText) findViewById(R.id.et_LabelR7);
		et_TStartTime7x = (CheckBox) findViewById(R.id.cb_StartTime7);
		et_TEndTime7x = (CheckBox) findViewById(R.id.cb_EndTime7);
		btnTimeStart7 = (Button) findViewById(R.id.btnTimeStart7);
		btnTimeEnd7 = (Button) findViewById(R.id.btnTimeEnd7);

		et_UseImageR7OnNull = (CheckBox) findViewById(R.id.cb_useImageR7OnNull);
		et_UseImageR7On = (CheckBox) findViewById(R.id.cb_useImageR7On);
		et_UseImageR7OffNull = (CheckBox) findViewById(R.id.cb_useImageR7OffNull);
		et_UseImageR7Off = (CheckBox) findViewById(R.id.cb_useImageR7Off);
		btn_ImageR7OnNull = (ImageButton) findViewById(R.id.btn_ImageR7OnNull);
		btn_ImageR7On = (ImageButton) findViewById(R.id.btn_ImageR7On);
		btn_ImageR7OffNull = (ImageButton) findViewById(R.id.btn_ImageR7OffNull);
		btn_ImageR7Off = (ImageButton) findViewById(R.id.btn_ImageR7Off);
		
		btn_ImageR7OnNull.setImageResource(R.drawable.r7_on) ;
		btn_ImageR7On.setImageResource(R.drawable.r7_on_enabled) ;
		btn_ImageR7OffNull.setImageResource(R.drawable.r7_off_powerin) ;
		btn_ImageR7Off.setImageResource(R.drawable.r7_off_powerin_disabled) ;


		et_TRelay8x = (CheckBox) findViewById(R.id.cb_Relay8);
		et_TRelayms8x = (EditText) findViewById(R.id.et_relayms_8);
		et_TLabelR8 = (EditText) findViewById(R.id.et_LabelR8);
		et_TStartTime8x = (CheckBox) findViewById(R.id.cb_StartTime8);
		et_TEndTime8x = (CheckBox) findViewById(R.id.cb_EndTime8);
		btnTimeStart8 = (Button) findViewById(R.id.btnTimeStart8);
		btnTimeEnd8 = (Button) findViewById(R.id.btnTimeEnd8);

		et_UseImageR8OnNull = (CheckBox) findViewById(R.id.cb_useImageR8OnNull);
		et_UseImageR8On = (CheckBox) findViewById(R.id.cb_useImageR8On);
		et_UseImageR8OffNull = (CheckBox) findViewById(R.id.cb_useImageR8OffNull);
		et_UseImageR8Off = (CheckBox) findViewById(R.id.cb_useImageR8Off);
		btn_ImageR8OnNull = (ImageButton) findViewById(R.id.btn_ImageR8OnNull);
		btn_ImageR8On = (ImageButton) findViewById(R.id.btn_ImageR8On);
		btn_ImageR8OffNull = (ImageButton) findViewById(R.id.btn_ImageR8OffNull);
		btn_ImageR8Off = (ImageButton) findViewById(R.id.btn_ImageR8Off);
		
		btn_ImageR8OnNull.setImageResource(R.drawable.r8_on) ;
		btn_ImageR8On.setImageResource(R.drawable.r8_on_enabled) ;
		btn_ImageR8OffNull.setImageResource(R.drawable.r8_off_powerin) ;
		btn_ImageR8Off.setImageResource(R.drawable.r8_off_powerin_disabled) ;
		
		
		  // Bound after the relay widgets and before loadSettings, which selects its entry through
		  // setSpinText.
		  spinRegRes = (Spinner) findViewById(R.id.spinRegRes);
		  // Fires when the selection changes, including the selection setSpinText makes during
		  // loadSettings, and also when the spinner settles on its first item after layout.
		  spinRegRes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			    	try {
			    		// Sfondo is written first, so it changes even if the lookup or the preview
			    		// below throws.
			    		Sfondo = spinRegRes.getSelectedItem().toString();
			        	// Looks up a drawable in this package whose resource name equals the
			        	// spinner text.
			        	res = getBaseContext().getResources().getIdentifier(Sfondo, "drawable", getPackageName());
				     	// TestSfondo is assigned only after this listener is registered. An
				     	// exception here, including one from a null preview view, is swallowed by
				     	// the empty catch.
				     	TestSfondo.setImageResource(res);
			    	} catch (Exception e) {}
				}
				@Override
			    public void onNothingSelected(AdapterView<?> parentView) {}
			
			});
			
		    // Assigned after the spinner listener is registered; the listener's catch covers a
		    // call that comes before this line.
		    TestSfondo = (ImageView) findViewById(R.id.TestSfondo);

		// loadSettings has to follow the findViewById calls and precede init, because init
		// positions the wheel from the refresh_rate and isAuto that loadSettings sets.
		loadSettings();
		this.init();


    	// dbAdapter is closed before the file is deleted, so the delete does not run while the
    	// database is still open through it.
    	DatabaseDatiWbs dbAdapter = DatabaseDatiWbs.getDBAdapterInstance(this);
    	// Runs only while the old database file exists. Because the file is deleted at the end of
    	// this block, later launches skip it unless the file appears again.
    	File file = new File(DatabaseDatiWbs.DB_PATH, "datiwbs.db");
    	// exists checks the path only, not whether the file holds a usable database.
    	if(file.exists()) {
            try {
            	// A failed createDataBase is only logged; the block still opens the database and
            	// queries it.
            	dbAdapter.createDataBase();
    		    } catch (IOException e) {
    		        e.printStackTrace();
    		    }
    	    	dbAdapter.openDataBase();

                // Reads every row of datiwbs but uses only the first. Columns 1 to 4 are taken by
                // position, so they have to stay URL, PORT, USER and PASSWORD in that order after
                // _ID.
                String query = "SELECT _ID, URL, PORT, USER, PASSWORD, WURL, Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8 FROM datiwbs ";
                Cursor cur = dbAdapter.selectRecordsFromDB(query, null);
                // With no rows nothing is copied, while the cursor and database are still closed
                // and the file deleted below.
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                	// URL and PORT are joined with a colon: URL host and PORT 8080 give host:8080.
                	// This runs after loadSettings, so these values replace the JSON ones in the
                	// form and are saved as JSON at the next onPause.
                	et_ipx.setText(cur.getString(1)+":"+cur.getString(2)) ;
                	et_userx.setText(cur.getString(3)) ;
                	et_passwordx.setText(cur.getString(4));
                	// Labels are looked up by column name, so their place in the SELECT list does
                	// not matter.
                	et_TLabelR1.setText(cur.getString(cur.getColumnIndex("Label1")));
                	et_TLabelR2.setText(cur.getString(cur.getColumnIndex("Label2")));
                	et_TLabelR3.setText(cur.getString(cur.getColumnIndex("Label3")));
                	et_TLabelR4.setText(cur.getString(cur.getColumnIndex("Label4")));
                	et_TLabelR5.setText(cur.getString(cur.getColumnIndex("Label5")));
                	et_TLabelR6.setText(cur.getString(cur.getColumnIndex("Label6")));
                	et_TLabelR7.setText(cur.getString(cur.getColumnIndex("Label7")));
                	et_TLabelR8.setText(cur.getString(cur.getColumnIndex("Label8")));
                }                    
    	    	
            	// The cursor is closed before its database on both the empty and the filled path.
            	cur.close();
            	dbAdapter.close();
            	file.delete();
    	}
	
	
	}

    // Plays the out animation, swaps the image, then plays the in animation
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final int ResourceImage) {
        // Both animations are loaded on every call, so each change works on fresh Animation
        // objects rather than ones shared with an earlier change still running.
        final Animation anim_out = AnimationUtils.loadAnimation(c, R.anim.image_out);
        final Animation anim_in  = AnimationUtils.loadAnimation(c, R.anim.image_in);
        anim_out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                // The image is swapped only when the out animation ends, so the new image does not
                // appear during it; the in animation then starts on the new image.
                v.setImageResource(ResourceImage);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation) {}
                });
                // The in animation's listener is empty, so nothing follows it.
                v.startAnimation(anim_in);
            }
        });
        // Starts the chain and returns at once; the swap happens later, when the out animation
        // finishes.
        v.startAnimation(anim_out);
    }

    //et_TRelay1
    public void onClickTRelay1(View v) {
        // Runs on every click of the relay box, whether it was ticked or unticked: both time boxes
        // are cleared and the warning dialog is shown each time.
        et_TStartTime1x.setChecked(false);
        et_TEndTime1x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay2
    public void onClickTRelay2(View v) {
        // Same steps as relay 1 for relay 2's boxes; the eight relay handlers differ only in their
        // index.
        et_TStartTime2x.setChecked(false);
        et_TEndTime2x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay3
    public void onClickTRelay3(View v) {
        et_TStartTime3x.setChecked(false);
        et_TEndTime3x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay4
    public void onClickTRelay4(View v) {
        et_TStartTime4x.setChecked(false);
        et_TEndTime4x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay5
    public void onClickTRelay5(View v) {
        et_TStartTime5x.setChecked(false);
        et_TEndTime5x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay6
    public void onClickTRelay6(View v) {
        et_TStartTime6x.setChecked(false);
        et_TEndTime6x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay7
    public void onClickTRelay7(View v) {
        et_TStartTime7x.setChecked(false);
        et_TEndTime7x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TRelay8
    public void onClickTRelay8(View v) {
        et_TStartTime8x.setChecked(false);
        et_TEndTime8x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }

    //et_TClassicMode
    public void onClickTClassicMode(View v) {
        // The box state is read after the click has already toggled it. Example: ticking classic
        // clears direct and sets ModeUsed 0; unticking classic ticks direct and sets ModeUsed 1.
        if (et_TClassicMode.isChecked()) {
            et_TDirectMode.setChecked(false);
            ModeUsed = 0;
        }
        else {
            et_TDirectMode.setChecked(true);
            ModeUsed = 1;
        }
        // The warning dialog follows either branch.
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode0));
    }

    //et_TDirectMode
    public void onClickTDirectMode(View v) {
        // Mirror image of the classic handler: ticking direct gives ModeUsed 1, unticking it falls
        // back to classic with ModeUsed 0.
        if (et_TDirectMode.isChecked()) {
            et_TClassicMode.setChecked(false);
            ModeUsed = 1;
        }
        else {
            et_TClassicMode.setChecked(true);
            ModeUsed = 0;
        }
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode0));
    }

    //et_TStartTime1x
    public void onClickTStartTime1(View v)
    {
        // Acts only when the click left the box ticked; unticking changes nothing else. Ticking
        // clears the relay box, switches to automatic refresh and selects wheel item 0, whose
        // value in m_list is 1, matching the refresh_rate set here.
        if (et_TStartTime1x.isChecked()) {
            // The relay 1 start handler is the only one of the sixteen start and end handlers that
            // shows this toast.
            Toast.makeText(this,"E' attivo",Toast.LENGTH_SHORT).show();
            et_TRelay1x.setChecked(false);
            cb_auto.setChecked(true);
            // isAuto and refresh_rate are set here, but saveSettings recomputes both from cb_auto
            // and the wheel, so the box and wheel changes made alongside are what persist.
            isAuto = true;
            refresh_rate = 1;
            // Index 0 is the 1-second entry of m_list.
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime1(View v)
    {
        // End-time counterpart of onClickTStartTime1, without the toast.
        if (et_TEndTime1x.isChecked()) {
            et_TRelay1x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime2x
    public void onClickTStartTime2(View v)
    {
        // Relays 2 to 8 repeat the relay 1 start and end handlers with their own boxes; they share
        // cb_auto and the single refresh wheel.
        if (et_TStartTime2x.isChecked()) {
            et_TRelay2x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime2(View v)
    {
        if (et_TEndTime2x.isChecked()) {
            et_TRelay2x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime3x
    public void onClickTStartTime3(View v)
    {
        if (et_TStartTime3x.isChecked()) {
            et_TRelay3x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime3(View v)
    {
        if (et_TEndTime3x.isChecked()) {
            et_TRelay3x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime4x
    public void onClickTStartTime4(View v)
    {
        if (et_TStartTime4x.isChecked()) {
            et_TRelay4x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime4(View v)
    {
        if (et_TEndTime4x.isChecked()) {
            et_TRelay4x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime5x
    public void onClickTStartTime5(View v)
    {
        if (et_TStartTime5x.isChecked()) {
            et_TRelay5x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime5(View v)
    {
        if (et_TEndTime5x.isChecked()) {
            et_TRelay5x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime6x
    public void onClickTStartTime6(View v)
    {
        if (et_TStartTime6x.isChecked()) {
            et_TRelay6x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime6(View v)
    {
        if (et_TEndTime6x.isChecked()) {
            et_TRelay6x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime7x
    public void onClickTStartTime7(View v)
    {
        if (et_TStartTime7x.isChecked()) {
            et_TRelay7x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime7(View v)
    {
        if (et_TEndTime7x.isChecked()) {
            et_TRelay7x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    //et_TStartTime8x
    public void onClickTStartTime8(View v)
    {
        if (et_TStartTime8x.isChecked()) {
            et_TRelay8x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    public void onClickTEndTime8(View v)
    {
        if (et_TEndTime8x.isChecked()) {
            et_TRelay8x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    /**
     * Shows a simple alert on this activity with an OK button.
     */
    public void MessageBox(String Title, String Message) {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(SettingsActivity.this);
        // The message passes through Html.fromHtml, so markup in the string resources is rendered.
        dlgAlert.setMessage(Html.fromHtml(Message));
        dlgAlert.setTitle(Title);
        // The OK button has no listener, so a tap only dismisses; setCancelable below also lets
        // Back dismiss the dialog.
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    //onClickStartTime1
    public void onClickStartTime1(View v)
    {
        // The starting minute comes from the instance-creation snapshot rather than mStartTime1,
        // so the picker opens near the time the screen was built, not at the saved time.
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The listener writes only the fields and the button text; nothing is stored until
        // onPause.
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // selectedHour runs from 0 to 23 because the dialog is built in 24-hour mode.
                hStartTime1 = selectedHour;
                mStartTime1 = selectedMinute;
                // No zero padding: hour 9 and minute 5 show as 9:5, the same format loadSettings
                // uses when it restores the button.
                btnTimeStart1.setText(hStartTime1 + ":" + mStartTime1);
            }
        }, hourTimeStart1, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        // show returns at once; onTimeSet runs later, and only if the user confirms a time.
        mTimePicker.show();
    }

    //onClickEndTime1
    public void onClickEndTime1(View v)
    {
        // End picker for relay 1, with the same steps as the start picker but writing the end
        // fields and button.
        int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hEndTime1 = selectedHour;
                mEndTime1 = selectedMinute;
                btnTimeEnd1.setText(hEndTime1 + ":" + mEndTime1);
            }
        }, hourTimeEnd1, minuteTimeEnd, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickStartTime2
    public void onClickStartTime2(View v)
    {
        // Relays 2 to 8 repeat the relay 1 pickers, each writing its own fields and button.
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hStartTime2 = selectedHour;
                mStartTime2 = selectedMinute;
                btnTimeStart2.setText(hStartTime2 + ":" + mStartTime2);
            }
        }, hourTimeStart2, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickEndTime2
    public void onClickEndTime2(View v)
    {
        int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hEndTime2 = selectedHour;
                mEndTime2 = selectedMinute;
                btnTimeEnd2.setText(hEndTime2 + ":" + mEndTime2);
            }
        }, hourTimeEnd2, minuteTimeEnd, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickStartTime3
    public void onClickStartTime3(View v)
    {
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hStartTime3 = selectedHour;
                mStartTime3 = selectedMinute;
                btnTimeStart3.setText(hStartTime3 + ":" + mStartTime3);
            }
        }, hourTimeStart3, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickEndTime3
    public void onClickEndTime3(View v)
    {
        int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hEndTime3 = selectedHour;
                mEndTime3 = selectedMinute;
                btnTimeEnd3.setText(hEndTime3 + ":" + mEndTime3);
            }
        }, hourTimeEnd3, minuteTimeEnd, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickStartTime4
    public void onClickStartTime4(View v)
    {
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hStartTime4 = selectedHour;
                mStartTime4 = selectedMinute;
                btnTimeStart4.setText(hStartTime4 + ":" + mStartTime4);
            }
        }, hourTimeStart4, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickEndTime4
    public void onClickEndTime4(View v)
    {
        int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hEndTime4 = selectedHour;
                mEndTime4 = selectedMinute;
                btnTimeEnd4.setText(hEndTime4 + ":" + mEndTime4);
            }
        }, hourTimeEnd4, minuteTimeEnd, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //onClickStartTime5
    public void onClickStartTime5(View v)
    {
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hStartTime5 = selectedHour;
                mStartTime5 = selectedMinute;
                btnTimeStart5.setText(hStartTime5 + ":" + mStartTime5);
            }
        }, hourTimeStart5, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * The start and end time handlers follow one pattern: open a 24-hour picker, store the chosen
     * hour and minute, and show them on the matching button.
     */
    public void onClickEndTime5(View view) {

		int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);

		// Here this is the activity, since the constructor call sits outside the anonymous
		// listener; the earlier pickers name the same object as SettingsActivity.this.
		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hEndTime5 = selectedHour;
						mEndTime5 = selectedMinute;

						btnTimeEnd5.setText(hEndTime5 + ":" + mEndTime5);

					}
				}, hourTimeEnd5, minuteTimeEnd, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    /**
     * Start picker for relay 6, opening at the snapshot's hour and minute.
     */
    public void onClickStartTime6(View view) {

		int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hStartTime6 = selectedHour;
						mStartTime6 = selectedMinute;

						btnTimeStart6.setText(hStartTime6 + ":" + mStartTime6);

					}
				}, hourTimeStart6, minuteTimeStart, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    /**
     * End picker for relay 6; its result is shown on btnTimeEnd6 and saved as TREndHH6 and
     * TREndMM6.
     */
    public void onClickEndTime6(View view) {

		int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hEndTime6 = selectedHour;
						mEndTime6 = selectedMinute;

						btnTimeEnd6.setText(hEndTime6 + ":" + mEndTime6);

					}
				}, hourTimeEnd6, minuteTimeEnd, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    /**
     * Start picker for relay 7, same steps as relay 6.
     */
    public void onClickStartTime7(View view) {

		int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hStartTime7 = selectedHour;
						mStartTime7 = selectedMinute;

						btnTimeStart7.setText(hStartTime7 + ":" + mStartTime7);

					}
				}, hourTimeStart7, minuteTimeStart, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    public void onClickEndTime7(View view) {

		int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hEndTime7 = selectedHour;
						mEndTime7 = selectedMinute;

						btnTimeEnd7.setText(hEndTime7 + ":" + mEndTime7);

					}
				}, hourTimeEnd7, minuteTimeEnd, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    /**
     * Start picker for relay 8; its fields are saved as TRStartHH8 and TRStartMM8.
     */
    public void onClickStartTime8(View view) {

		int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hStartTime8 = selectedHour;
						mStartTime8 = selectedMinute;

						btnTimeStart8.setText(hStartTime8 + ":" + mStartTime8);

					}
				}, hourTimeStart8, minuteTimeStart, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    /**
     * End picker for relay 8, the last of the sixteen pickers.
     */
    public void onClickEndTime8(View view) {

		int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hEndTime8 = selectedHour;
						mEndTime8 = selectedMinute;

						btnTimeEnd8.setText(hEndTime8 + ":" + mEndTime8);

					}
				}, hourTimeEnd8, minuteTimeEnd, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

    @Override
	protected void onResume() {
		super.onResume();

		// Checked again on every resume, so a purchase recorded while this screen was paused is
		// seen when it returns. The status string is compared with Banner.PREMIUM by equals.
		if (PurchaseHelper.getPurchaseStatus(this).equals(Banner.PREMIUM))
			isPro = true;
		else
			isPro = false;
	}

    /**
     * Must run after loadSettings: it reads refresh_rate and isAuto to position the wheel and set
     * cb_auto.
     */
    private void init() {
		// The adapter shows m_list's numbers using the wheel_item layout, placing each value in
		// that layout's text view.
		wheel_adapter = new ListNumericWheelAdapter(SettingsActivity.this,
				m_list);
		wheel_adapter.setItemResource(R.layout.wheel_item);
		wheel_adapter.setItemTextResource(R.id.text);

		try {
			// An exception from setViewAdapter is only logged; setup continues with the listener
			// and the selection below.
			wheel_refresh.setViewAdapter(wheel_adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Scrolling the wheel by hand ticks cb_auto, so choosing a rate also switches to automatic
		// refresh.
		wheel_refresh.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				isAuto = true;
				cb_auto.setChecked(isAuto);
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {

			}
		});

		// Finds the wheel index whose value equals refresh_rate; m_list.get(i) is unboxed, so
		// numbers are compared. Example: refresh_rate 30 selects index 3. When nothing matches, as
		// with 0 in manual mode, the wheel keeps its current item.
		for (int i = 0; i < m_list.size(); i++) {
			if (m_list.get(i) == refresh_rate) {
				wheel_refresh.setCurrentItem(i);
				break;
			}
		}
		// isAuto comes from loadSettings, true for a non-zero rate.
		cb_auto.setChecked(isAuto);

	}

    /**
     * Selects a spinner entry whose text contains the given text, not only an exact match.
     */
    public void setSpinText(Spinner spin, String text) {
		for (int i = 0; i < spin.getAdapter().getCount(); i++) {
			// The loop does not stop at a match, so when several entries contain the text the last
			// one stays selected; a search for gray would end on gray_dark if that entry came
			// after gray.
			if (spin.getAdapter().getItem(i).toString().contains(text)) {
				spin.setSelection(i);
			}
		}
	}

    // Restores the saved settings into the screen controls: relay states, timers, labels, modes and images.
    private void loadSettings() {
		try {
			// A stored value that is not valid JSON makes the constructor throw, which jumps to
			// the catch at the end of this method and applies the fallback values.
			JSONObject settings = new JSONObject(Util.getData(this, "settings", ""));
			// refresh_rate may have been saved as a number or as the text 0; getString returns the
			// text form of either, and parseInt turns it back into seconds.
			refresh_rate = Integer.parseInt(settings.getString("refresh_rate"));
			// A missing Sfondo key throws JSONException here, before any controller is read, which
			// sends the whole load to the fallback values.
			setSpinText(spinRegRes, settings.getString("Sfondo"));
			// Without a controllers array, only refresh_rate and the background are restored and
			// the widgets keep their onCreate state.
			if(settings.has("controllers")) {
				JSONArray ctrls = settings.getJSONArray("controllers");
				// Each controller entry overwrites the same widgets, so with several entries the
				// last one wins; saveSettings writes exactly one.
				for(int i=0; i<ctrls.length(); i++) {
					String ur = ctrls.getJSONObject(i).getString("ip");
					// visual_ip decides below whether this entry's address and relay flags are
					// used or replaced.
					String urip = ctrls.getJSONObject(i).getString("visual_ip");
					String us = ctrls.getJSONObject(i).getString("user");
					String pw = ctrls.getJSONObject(i).getString("password");
					int TR1 = 0;
					int TR2 = 0;
					int TR3 = 0;
					int TR4 = 0;
					int TR5 = 0;
					int TR6 = 0;
					int TR7 = 0;
					int TR8 = 0;
					
					// Only JSONException is caught here. A missing TRelay key stops the chain, so
					// that relay and the later ones keep 0: without TRelay3, TR1 and TR2 are read
					// and TR3 to TR8 stay 0.
					try {
						// The leading 0 lets an empty value parse: 1 becomes 01, which parses as
						// 1. A value such as -1 becomes 0-1 and throws NumberFormatException,
						// which this catch does not take, so it ends the load in the outer catch.
						TR1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay1"));
						TR2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay2"));
						TR3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay3"));
						TR4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay4"));
						TR5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay5"));
						TR6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay6"));
						TR7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay7"));
						TR8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay8"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// An entry with an empty visual_ip gets the built-in address and login, and
					// the eight relay flags are cleared; the keys read later in the loop still
					// come from the entry.
					if(TextUtils.isEmpty(urip)) {
						ur = "http://203.0.113.10:8006";
						us = "admin";
						pw = "admin";
						
						TR1 = 0;
						TR2 = 0;
						TR3 = 0;
						TR4 = 0;
						TR5 = 0;
						TR6 = 0;
						TR7 = 0;
						TR8 = 0;
					}
					
					et_ipx.setText(ur);
					et_userx.setText(us);
					et_passwordx.setText(pw);

					// A value above 0 ticks the box; saveSettings writes 1 or 0.
					if(TR1>0) {
						et_TRelay1x.setChecked(true);
					} else {
						et_TRelay1x.setChecked(false);
					}
					// TRelayms1 is copied as raw text. A missing key throws JSONException outside
					// any inner try, which sends the load to the outer catch.
					et_TRelayms1x.setText(ctrls.getJSONObject(i).getString("TRelayms1"));	
					// Start and end flags, hours and minutes are parsed with the same leading-zero
					// step, so empty values load as 0.
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart1"))>0) {
						et_TStartTime1x.setChecked(true);
					} else {
						et_TStartTime1x.setChecked(false);
					}																
					// The fields are written directly because saveSettings stores these fields,
					// not the button text.
					hStartTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH1"));
					mStartTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM1"));
					// Refreshes the button text to match the loaded time: 7 and 30 show as 7:30.
					btnTimeStart1.setText(hStartTime1+":"+mStartTime1);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd1"))>0) {
						et_TEndTime1x.setChecked(true);
					} else {
						et_TEndTime1x.setChecked(false);
					}																
					hEndTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH1"));
					mEndTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM1"));
					btnTimeEnd1.setText(hEndTime1+":"+mEndTime1);

					// Relays 2 to 8 repeat the relay 1 restore: relay box, millisecond text, start
					// flag and time, end flag and time.
					if(TR2>0) {
						et_TRelay2x.setChecked(true);
					} else {
						et_TRelay2x.setChecked(false);
					}
					et_TRelayms2x.setText(ctrls.getJSONObject(i).getString("TRelayms2"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart2"))>0) {
						et_TStartTime2x.setChecked(true);
					} else {
						et_TStartTime2x.setChecked(false);
					}													
					hStartTime2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH2"));
					mStartTime2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM2"));
					btnTimeStart2.setText(hStartTime2+":"+mStartTime2);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd2"))>0) {
						et_TEndTime2x.setChecked(true);
					} else {
						et_TEndTime2x.setChecked(false);
					}													
					hEndTime2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH2"));
					mEndTime2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM2"));
					btnTimeEnd2.setText(hEndTime2+":"+mEndTime2);
					
					// Relay 3 follows the same rules; a missing TRelayms3 or time key ends the
					// load in the outer catch.
					if(TR3>0) {
						et_TRelay3x.setChecked(true);
					} else {
						et_TRelay3x.setChecked(false);
					}
					et_TRelayms3x.setText(ctrls.getJSONObject(i).getString("TRelayms3"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart3"))>0) {
						et_TStartTime3x.setChecked(true);
					} else {
						et_TStartTime3x.setChecked(false);
					}														
					hStartTime3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH3"));
					mStartTime3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM3"));
					btnTimeStart3.setText(hStartTime3+":"+mStartTime3);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd3"))>0) {
						et_TEndTime3x.setChecked(true);
					} else {
						et_TEndTime3x.setChecked(false);
					}														
					hEndTime3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH3"));
					mEndTime3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM3"));
					btnTimeEnd3.setText(hEndTime3+":"+mEndTime3);
					
					if(TR4>0) {
						et_TRelay4x.setChecked(true);
					} else {
						et_TRelay4x.setChecked(false);
					}
					et_TRelayms4x.setText(ctrls.getJSONObject(i).getString("TRelayms4"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart4"))>0) {
						et_TStartTime4x.setChecked(true);
					} else {
						et_TStartTime4x.setChecked(false);
					}														
					hStartTime4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH4"));
					mStartTime4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM4"));
					btnTimeStart4.setText(hStartTime4+":"+mStartTime4);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd4"))>0) {
						et_TEndTime4x.setChecked(true);
					} else {
						et_TEndTime4x.setChecked(false);
					}														
					hEndTime4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH4"));
					mEndTime4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM4"));
					btnTimeEnd4.setText(hEndTime4+":"+mEndTime4);
					
					if(TR5>0) {
						et_TRelay5x.setChecked(true);
					} else {
						et_TRelay5x.setChecked(false);
					}
					et_TRelayms5x.setText(ctrls.getJSONObject(i).getString("TRelayms5"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart5"))>0) {
						et_TStartTime5x.setChecked(true);
					} else {
						et_TStartTime5x.setChecked(false);
					}														
					hStartTime5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH5"));
					mStartTime5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM5"));
					btnTimeStart5.setText(hStartTime5+":"+mStartTime5);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd5"))>0) {
						et_TEndTime5x.setChecked(true);
					} else {
						et_TEndTime5x.setChecked(false);
					}														
					hEndTime5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH5"));
					mEndTime5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM5"));
					btnTimeEnd5.setText(hEndTime5+":"+mEndTime5);

					if(TR6>0) {
						et_TRelay6x.setChecked(true);
					} else {
						et_TRelay6x.setChecked(false);
					}
					et_TRelayms6x.setText(ctrls.getJSONObject(i).getString("TRelayms6"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart6"))>0) {
						et_TStartTime6x.setChecked(true);
					} else {
						et_TStartTime6x.setChecked(false);
					}														
					hStartTime6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH6"));
					mStartTime6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM6"));
					btnTimeStart6.setText(hStartTime6+":"+mStartTime6);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd6"))>0) {
						et_TEndTime6x.setChecked(true);
					} else {
						et_TEndTime6x.setChecked(false);
					}														
					hEndTime6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH6"));
					mEndTime6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM6"));
					btnTimeEnd6.setText(hEndTime6+":"+mEndTime6);

					if(TR7>0) {
						et_TRelay7x.setChecked(true);
					} else {
						et_TRelay7x.setChecked(false);
					}
					et_TRelayms7x.setText(ctrls.getJSONObject(i).getString("TRelayms7"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart7"))>0) {
						et_TStartTime7x.setChecked(true);
					} else {
						et_TStartTime7x.setChecked(false);
					}														
					hStartTime7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH7"));
					mStartTime7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM7"));
					btnTimeStart7.setText(hStartTime7+":"+mStartTime7);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd7"))>0) {
						et_TEndTime7x.setChecked(true);
					} else {
						et_TEndTime7x.setChecked(false);
					}														
					hEndTime7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH7"));
					mEndTime7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM7"));
					btnTimeEnd7.setText(hEndTime7+":"+mEndTime7);

					// Relay 8 is the last of the relay restores; mode, labels and images follow.
					if(TR8>0) {
						et_TRelay8x.setChecked(true);
					} else {
						et_TRelay8x.setChecked(false);
					}
					et_TRelayms8x.setText(ctrls.getJSONObject(i).getString("TRelayms8"));
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart8"))>0) {
						et_TStartTime8x.setChecked(true);
					} else {
						et_TStartTime8x.setChecked(false);
					}														
					hStartTime8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH8"));
					mStartTime8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM8"));
					btnTimeStart8.setText(hStartTime8+":"+mStartTime8);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd8"))>0) {
						et_TEndTime8x.setChecked(true);
					} else {
						et_TEndTime8x.setChecked(false);
					}														
					hEndTime8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH8"));
					mEndTime8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM8"));
					btnTimeEnd8.setText(hEndTime8+":"+mEndTime8);

					// ModeUsed and the keys after it sit in their own try blocks, so an entry
					// lacking them keeps the widgets' current state instead of dropping to the
					// fallback values.
					try {
						ModeUsed = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("ModeUsed"));
						// A positive value means direct mode; 0 or an empty value means classic.
						if(ModeUsed>0) {
							et_TClassicMode.setChecked(false);
							et_TDirectMode.setChecked(true);
						} else {
							et_TClassicMode.setChecked(true);
							et_TDirectMode.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					
					// Labels are read in order, so if one key is missing the labels after it keep
					// their previous text.
					try {
						et_TLabelR1.setText(ctrls.getJSONObject(i).getString("LabelR1"));
						et_TLabelR2.setText(ctrls.getJSONObject(i).getString("LabelR2"));														
						et_TLabelR3.setText(ctrls.getJSONObject(i).getString("LabelR3"));														
						et_TLabelR4.setText(ctrls.getJSONObject(i).getString("LabelR4"));														
						et_TLabelR5.setText(ctrls.getJSONObject(i).getString("LabelR5"));														
						et_TLabelR6.setText(ctrls.getJSONObject(i).getString("LabelR6"));														
						et_TLabelR7.setText(ctrls.getJSONObject(i).getString("LabelR7"));														
						et_TLabelR8.setText(ctrls.getJSONObject(i).getString("LabelR8"));														
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						// Ticked for a value above 0, unticked otherwise.
						if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("LabelClassicMode"))>0) {
							et_TLabelClassicMode.setChecked(true);
						} else {
							et_TLabelClassicMode.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Each use-image flag has its own try, so a missing key affects just that flag
					// and its box.
					try {
						UseImageR1OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1OnNull"));
						if(UseImageR1OnNull>0) {
							et_UseImageR1OnNull.setChecked(true);
						} else {
							et_UseImageR1OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR1On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1On"));
						if(UseImageR1On>0) {
							et_UseImageR1On.setChecked(true);
						} else {
							et_UseImageR1On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR1OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1OffNull"));
						if(UseImageR1OffNull>0) {
							et_UseImageR1OffNull.setChecked(true);
						} else {
							et_UseImageR1OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR1Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1Off"));
						if(UseImageR1Off>0) {
							et_UseImageR1Off.setChecked(true);
						} else {
							et_UseImageR1Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					// The four paths share one try: if pathImageR1On is missing, pathImageR1OnNull
					// is already updated while the other three keep their values.
					try {
						pathImageR1OnNull = ctrls.getJSONObject(i).getString("pathImageR1OnNull");
						pathImageR1On = ctrls.getJSONObject(i).getString("pathImageR1On");
						pathImageR1OffNull = ctrls.getJSONObject(i).getString("pathImageR1OffNull");
						pathImageR1Off = ctrls.getJSONObject(i).getString("pathImageR1Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					// bitmap and imgFile are reused for the 32 images of the eight relays.
					Bitmap bitmap=null;
					File imgFile=null;		
					// inSampleSize 1 decodes the images at full resolution.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					//-- Image 1
					imgFile = new  File(pathImageR1OnNull);
					 // The image is shown when its file exists and decodes; otherwise the button
					 // gets the same bundled drawable onCreate set. A file that exists but is not
					 // an image decodes to null and also falls back.
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR1OnNull, options);
						 if(bitmap != null)
							 btn_ImageR1OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR1OnNull.setImageResource(R.drawable.r1_on);
					 }
					 else
						 btn_ImageR1OnNull.setImageResource(R.drawable.r1_on);
					imgFile = new  File(pathImageR1On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1On, options);
						 if(bitmap != null)
							 btn_ImageR1On.setImageBitmap(bitmap);
						 else
							 btn_ImageR1On.setImageResource(R.drawable.r1_on_enabled);
					 }
					 else
						 btn_ImageR1On.setImageResource(R.drawable.r1_on_enabled);
					imgFile = new  File(pathImageR1OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1OffNull, options);
						 if(bitmap != null)
							 btn_ImageR1OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR1OffNull.setImageResource(R.drawable.r1_off_powerin);
					 }
					 else
						 btn_ImageR1OffNull.setImageResource(R.drawable.r1_off_powerin);
					imgFile = new  File(pathImageR1Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1Off, options);
						 if(bitmap != null)
							 btn_ImageR1Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR1Off.setImageResource(R.drawable.r1_off_powerin_disabled);
					 }
					 else
						 btn_ImageR1Off.setImageResource(R.drawable.r1_off_powerin_disabled);
					
					// Relay 2's flags, paths and images are handled exactly as relay 1's; relays 3
					// to 8 follow in the same order.
					try {
						UseImageR2OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2OnNull"));
						if(UseImageR2OnNull>0) {
							et_UseImageR2OnNull.setChecked(true);
						} else {
							et_UseImageR2OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR2On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2On"));
						if(UseImageR2On>0) {
							et_UseImageR2On.setChecked(true);
						} else {
							et_UseImageR2On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR2OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2OffNull"));
						if(UseImageR2OffNull>0) {
							et_UseImageR2OffNull.setChecked(true);
						} else {
							et_UseImageR2OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR2Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2Off"));
						if(UseImageR2Off>0) {
							et_UseImageR2Off.setChecked(true);
						} else {
							et_UseImageR2Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR2OnNull = ctrls.getJSONObject(i).getString("pathImageR2OnNull");
						pathImageR2On = ctrls.getJSONObject(i).getString("pathImageR2On");
						pathImageR2OffNull = ctrls.getJSONObject(i).getString("pathImageR2OffNull");
						pathImageR2Off = ctrls.getJSONObject(i).getString("pathImageR2Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 2
					imgFile = new  File(pathImageR2OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR2OnNull, options);
						 if(bitmap != null)
							 btn_ImageR2OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR2OnNull.setImageResource(R.drawable.r2_on);
					 }
					 else
						 btn_ImageR2OnNull.setImageResource(R.drawable.r2_on);
					imgFile = new  File(pathImageR2On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2On, options);
						 if(bitmap != null)
							 btn_ImageR2On.setImageBitmap(bitmap);
						 else
							 btn_ImageR2On.setImageResource(R.drawable.r2_on_enabled);
					 }
					 else
						 btn_ImageR2On.setImageResource(R.drawable.r2_on_enabled);
					imgFile = new  File(pathImageR2OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2OffNull, options);
						 if(bitmap != null)
							 btn_ImageR2OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR2OffNull.setImageResource(R.drawable.r2_off_powerin);
					 }
					 else
						 btn_ImageR2OffNull.setImageResource(R.drawable.r2_off_powerin);
					imgFile = new  File(pathImageR2Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2Off, options);
						 if(bitmap != null)
							 btn_ImageR2Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR2Off.setImageResource(R.drawable.r2_off_powerin_disabled);
					 }
					 else
						 btn_ImageR2Off.setImageResource(R.drawable.r2_off_powerin_disabled);

					// Relay 3 block; its fallbacks are the r3 drawables onCreate set.
					try {
						UseImageR3OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3OnNull"));
						if(UseImageR3OnNull>0) {
							et_UseImageR3OnNull.setChecked(true);
						} else {
							et_UseImageR3OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR3On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3On"));
						if(UseImageR3On>0) {
							et_UseImageR3On.setChecked(true);
						} else {
							et_UseImageR3On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR3OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3OffNull"));
						if(UseImageR3OffNull>0) {
							et_UseImageR3OffNull.setChecked(true);
						} else {
							et_UseImageR3OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR3Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3Off"));
						if(UseImageR3Off>0) {
							et_UseImageR3Off.setChecked(true);
						} else {
							et_UseImageR3Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR3OnNull = ctrls.getJSONObject(i).getString("pathImageR3OnNull");
						pathImageR3On = ctrls.getJSONObject(i).getString("pathImageR3On");
						pathImageR3OffNull = ctrls.getJSONObject(i).getString("pathImageR3OffNull");
						pathImageR3Off = ctrls.getJSONObject(i).getString("pathImageR3Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 3
					imgFile = new  File(pathImageR3OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR3OnNull, options);
						 if(bitmap != null)
							 btn_ImageR3OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR3OnNull.setImageResource(R.drawable.r3_on);
					 }
					 else
						 btn_ImageR3OnNull.setImageResource(R.drawable.r3_on);
					imgFile = new  File(pathImageR3On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3On, options);
						 if(bitmap != null)
							 btn_ImageR3On.setImageBitmap(bitmap);
						 else
							 btn_ImageR3On.setImageResource(R.drawable.r3_on_enabled);
					 }
					 else
						 btn_ImageR3On.setImageResource(R.drawable.r3_on_enabled);
					imgFile = new  File(pathImageR3OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3OffNull, options);
						 if(bitmap != null)
							 btn_ImageR3OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR3OffNull.setImageResource(R.drawable.r3_off_powerin);
					 }
					 else
						 btn_ImageR3OffNull.setImageResource(R.drawable.r3_off_powerin);
					imgFile = new  File(pathImageR3Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3Off, options);
						 if(bitmap != null)
							 btn_ImageR3Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR3Off.setImageResource(R.drawable.r3_off_powerin_disabled);
					 }
					 else
						 btn_ImageR3Off.setImageResource(R.drawable.r3_off_powerin_disabled);

					try {
						UseImageR4OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4OnNull"));
						if(UseImageR4OnNull>0) {
							et_UseImageR4OnNull.setChecked(true);
						} else {
							et_UseImageR4OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR4On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4On"));
						if(UseImageR4On>0) {
							et_UseImageR4On.setChecked(true);
						} else {
							et_UseImageR4On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR4OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4OffNull"));
						if(UseImageR4OffNull>0) {
							et_UseImageR4OffNull.setChecked(true);
						} else {
							et_UseImageR4OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR4Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4Off"));
						if(UseImageR4Off>0) {
							et_UseImageR4Off.setChecked(true);
						} else {
							et_UseImageR4Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR4OnNull = ctrls.getJSONObject(i).getString("pathImageR4OnNull");
						pathImageR4On = ctrls.getJSONObject(i).getString("pathImageR4On");
						pathImageR4OffNull = ctrls.getJSONObject(i).getString("pathImageR4OffNull");
						pathImageR4Off = ctrls.getJSONObject(i).getString("pathImageR4Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 4
					imgFile = new  File(pathImageR4OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR4OnNull, options);
						 if(bitmap != null)
							 btn_ImageR4OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR4OnNull.setImageResource(R.drawable.r4_on);
					 }
					 else
						 btn_ImageR4OnNull.setImageResource(R.drawable.r4_on);
					imgFile = new  File(pathImageR4On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4On, options);
						 if(bitmap != null)
							 btn_ImageR4On.setImageBitmap(bitmap);
						 else
							 btn_ImageR4On.setImageResource(R.drawable.r4_on_enabled);
					 }
					 else
						 btn_ImageR4On.setImageResource(R.drawable.r4_on_enabled);
					imgFile = new  File(pathImageR4OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4OffNull, options);
						 if(bitmap != null)
							 btn_ImageR4OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR4OffNull.setImageResource(R.drawable.r4_off_powerin);
					 }
					 else
						 btn_ImageR4OffNull.setImageResource(R.drawable.r4_off_powerin);
					imgFile = new  File(pathImageR4Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4Off, options);
						 if(bitmap != null)
							 btn_ImageR4Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR4Off.setImageResource(R.drawable.r4_off_powerin_disabled);
					 }
					 else
						 btn_ImageR4Off.setImageResource(R.drawable.r4_off_powerin_disabled);
					
					
					// Relay 5 block, with the r5 drawables as fallbacks.
					try {
						UseImageR5OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5OnNull"));
						if(UseImageR5OnNull>0) {
							et_UseImageR5OnNull.setChecked(true);
						} else {
							et_UseImageR5OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR5On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5On"));
						if(UseImageR5On>0) {
							et_UseImageR5On.setChecked(true);
						} else {
							et_UseImageR5On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR5OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5OffNull"));
						if(UseImageR5OffNull>0) {
							et_UseImageR5OffNull.setChecked(true);
						} else {
							et_UseImageR5OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR5Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5Off"));
						if(UseImageR5Off>0) {
							et_UseImageR5Off.setChecked(true);
						} else {
							et_UseImageR5Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR5OnNull = ctrls.getJSONObject(i).getString("pathImageR5OnNull");
						pathImageR5On = ctrls.getJSONObject(i).getString("pathImageR5On");
						pathImageR5OffNull = ctrls.getJSONObject(i).getString("pathImageR5OffNull");
						pathImageR5Off = ctrls.getJSONObject(i).getString("pathImageR5Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 5
					imgFile = new  File(pathImageR5OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR5OnNull, options);
						 if(bitmap != null)
							 btn_ImageR5OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR5OnNull.setImageResource(R.drawable.r5_on);
					 }
					 else
						 btn_ImageR5OnNull.setImageResource(R.drawable.r5_on);
					imgFile = new  File(pathImageR5On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5On, options);
						 if(bitmap != null)
							 btn_ImageR5On.setImageBitmap(bitmap);
						 else
							 btn_ImageR5On.setImageResource(R.drawable.r5_on_enabled);
					 }
					 else
						 btn_ImageR5On.setImageResource(R.drawable.r5_on_enabled);
					imgFile = new  File(pathImageR5OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5OffNull, options);
						 if(bitmap != null)
							 btn_ImageR5OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR5OffNull.setImageResource(R.drawable.r5_off_powerin);
					 }
					 else
						 btn_ImageR5OffNull.setImageResource(R.drawable.r5_off_powerin);
					imgFile = new  File(pathImageR5Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5Off, options);
						 if(bitmap != null)
							 btn_ImageR5Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR5Off.setImageResource(R.drawable.r5_off_powerin_disabled);
					 }
					 else
						 btn_ImageR5Off.setImageResource(R.drawable.r5_off_powerin_disabled);
					
					
					try {
						UseImageR6OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6OnNull"));
						if(UseImageR6OnNull>0) {
							et_UseImageR6OnNull.setChecked(true);
						} else {
							et_UseImageR6OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR6On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6On"));
						if(UseImageR6On>0) {
							et_UseImageR6On.setChecked(true);
						} else {
							et_UseImageR6On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR6OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6OffNull"));
						if(UseImageR6OffNull>0) {
							et_UseImageR6OffNull.setChecked(true);
						} else {
							et_UseImageR6OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR6Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6Off"));
						if(UseImageR6Off>0) {
							et_UseImageR6Off.setChecked(true);
						} else {
							et_UseImageR6Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR6OnNull = ctrls.getJSONObject(i).getString("pathImageR6OnNull");
						pathImageR6On = ctrls.getJSONObject(i).getString("pathImageR6On");
						pathImageR6OffNull = ctrls.getJSONObject(i).getString("pathImageR6OffNull");
						pathImageR6Off = ctrls.getJSONObject(i).getString("pathImageR6Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 6
					imgFile = new  File(pathImageR6OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR6OnNull, options);
						 if(bitmap != null)
							 btn_ImageR6OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR6OnNull.setImageResource(R.drawable.r6_on);
					 }
					 else
						 btn_ImageR6OnNull.setImageResource(R.drawable.r6_on);
					imgFile = new  File(pathImageR6On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6On, options);
						 if(bitmap != null)
							 btn_ImageR6On.setImageBitmap(bitmap);
						 else
							 btn_ImageR6On.setImageResource(R.drawable.r6_on_enabled);
					 }
					 else
						 btn_ImageR6On.setImageResource(R.drawable.r6_on_enabled);
					imgFile = new  File(pathImageR6OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6OffNull, options);
						 if(bitmap != null)
							 btn_ImageR6OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR6OffNull.setImageResource(R.drawable.r6_off_powerin);
					 }
					 else
						 btn_ImageR6OffNull.setImageResource(R.drawable.r6_off_powerin);
					imgFile = new  File(pathImageR6Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6Off, options);
						 if(bitmap != null)
							 btn_ImageR6Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR6Off.setImageResource(R.drawable.r6_off_powerin_disabled);
					 }
					 else
						 btn_ImageR6Off.setImageResource(R.drawable.r6_off_powerin_disabled);
					
					
					try {
						UseImageR7OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7OnNull"));
						if(UseImageR7OnNull>0) {
							et_UseImageR7OnNull.setChecked(true);
						} else {
							et_UseImageR7OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR7On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7On"));
						if(UseImageR7On>0) {
							et_UseImageR7On.setChecked(true);
						} else {
							et_UseImageR7On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR7OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7OffNull"));
						if(UseImageR7OffNull>0) {
							et_UseImageR7OffNull.setChecked(true);
						} else {
							et_UseImageR7OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR7Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7Off"));
						if(UseImageR7Off>0) {
							et_UseImageR7Off.setChecked(true);
						} else {
							et_UseImageR7Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR7OnNull = ctrls.getJSONObject(i).getString("pathImageR7OnNull");
						pathImageR7On = ctrls.getJSONObject(i).getString("pathImageR7On");
						pathImageR7OffNull = ctrls.getJSONObject(i).getString("pathImageR7OffNull");
						pathImageR7Off = ctrls.getJSONObject(i).getString("pathImageR7Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 7
					imgFile = new  File(pathImageR7OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR7OnNull, options);
						 if(bitmap != null)
							 btn_ImageR7OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR7OnNull.setImageResource(R.drawable.r7_on);
					 }
					 else
						 btn_ImageR7OnNull.setImageResource(R.drawable.r7_on);
					imgFile = new  File(pathImageR7On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7On, options);
						 if(bitmap != null)
							 btn_ImageR7On.setImageBitmap(bitmap);
						 else
							 btn_ImageR7On.setImageResource(R.drawable.r7_on_enabled);
					 }
					 else
						 btn_ImageR7On.setImageResource(R.drawable.r7_on_enabled);
					imgFile = new  File(pathImageR7OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7OffNull, options);
						 if(bitmap != null)
							 btn_ImageR7OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR7OffNull.setImageResource(R.drawable.r7_off_powerin);
					 }
					 else
						 btn_ImageR7OffNull.setImageResource(R.drawable.r7_off_powerin);
					imgFile = new  File(pathImageR7Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7Off, options);
						 if(bitmap != null)
							 btn_ImageR7Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR7Off.setImageResource(R.drawable.r7_off_powerin_disabled);
					 }
					 else
						 btn_ImageR7Off.setImageResource(R.drawable.r7_off_powerin_disabled);

					
					// Relay 8 block; its flags, paths and images are restored like relay 1's.
					try {
						UseImageR8OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8OnNull"));
						if(UseImageR8OnNull>0) {
							et_UseImageR8OnNull.setChecked(true);
						} else {
							et_UseImageR8OnNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR8On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8On"));
						if(UseImageR8On>0) {
							et_UseImageR8On.setChecked(true);
						} else {
							et_UseImageR8On.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR8OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8OffNull"));
						if(UseImageR8OffNull>0) {
							et_UseImageR8OffNull.setChecked(true);
						} else {
							et_UseImageR8OffNull.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						UseImageR8Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8Off"));
						if(UseImageR8Off>0) {
							et_UseImageR8Off.setChecked(true);
						} else {
							et_UseImageR8Off.setChecked(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}														
					try {
						pathImageR8OnNull = ctrls.getJSONObject(i).getString("pathImageR8OnNull");
						pathImageR8On = ctrls.getJSONObject(i).getString("pathImageR8On");
						pathImageR8OffNull = ctrls.getJSONObject(i).getString("pathImageR8OffNull");
						pathImageR8Off = ctrls.getJSONObject(i).getString("pathImageR8Off");
					} catch (Exception e) {
						e.printStackTrace();
					}													
					//-- Image 8
					imgFile = new  File(pathImageR8OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR8OnNull, options);
						 if(bitmap != null)
							 btn_ImageR8OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR8OnNull.setImageResource(R.drawable.r8_on);
					 }
					 else
						 btn_ImageR8OnNull.setImageResource(R.drawable.r8_on);
					imgFile = new  File(pathImageR8On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8On, options);
						 if(bitmap != null)
							 btn_ImageR8On.setImageBitmap(bitmap);
						 else
							 btn_ImageR8On.setImageResource(R.drawable.r8_on_enabled);
					 }
					 else
						 btn_ImageR8On.setImageResource(R.drawable.r8_on_enabled);
					imgFile = new  File(pathImageR8OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8OffNull, options);
						 if(bitmap != null)
							 btn_ImageR8OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR8OffNull.setImageResource(R.drawable.r8_off_powerin);
					 }
					 else
						 btn_ImageR8OffNull.setImageResource(R.drawable.r8_off_powerin);
					// Last image of relay 8; after it the loop moves to the next controller entry,
					// if there is one.
					imgFile = new  File(pathImageR8Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8Off, options);
						 if(bitmap != null)
							 btn_ImageR8Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR8Off.setImageResource(R.drawable.r8_off_powerin_disabled);
					 }
					 else
						 btn_ImageR8Off.setImageResource(R.drawable.r8_off_powerin_disabled);
				}
			}
		} catch (Exception e) {
			// Stored settings could not be read: fall back to defaults
			et_ipx.setText("http://203.0.113.10:8006");
			// The fallback covers the connection fields, relays 1 and 2 and refresh_rate; widgets
			// filled before the failure, or not listed here, keep their current values.
			et_userx.setText("admin");
			et_passwordx.setText("admin");															
			et_TRelay1x.setChecked(false);
			et_TRelay2x.setChecked(false);
			et_TRelayms1x.setText("0");
			et_TRelayms2x.setText("0");
			// Resetting refresh_rate to 1 makes isAuto true below and makes init select wheel item
			// 0.
			refresh_rate = 1;
		}
        
        // Runs after both the normal path and the fallback, so a stored 0 is what loads manual
        // mode.
        isAuto = refresh_rate != 0;
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Settings are saved on every pause, including when onBackBtn finishes the screen or an
		// image pick opens FileExplore.
		saveSettings();	
		// saveSettings has just set isAuto and refresh_rate from the radio buttons and the wheel.
		if(isAuto && refresh_rate!=0) {
			// Util.cancelTimer runs before Util.setTimer on this path.
			Util.cancelTimer(SettingsActivity.this);
			Calendar c = Calendar.getInstance();
			// Example: refresh_rate 10 gives a time 10 seconds after this pause.
			c.add(Calendar.SECOND, refresh_rate);
			Util.setTimer(SettingsActivity.this, c.getTime());
		} else {
			// Manual mode, or a rate of 0, only cancels.
			Util.cancelTimer(SettingsActivity.this);
		}
	}

    private void saveSettings(){
        // Updates the fields, so isAuto and refresh_rate keep the mode and rate that were last
        // saved; onPause arms the alarm with them.
        isAuto = cb_auto.isChecked();
        // The wheel index maps to seconds through m_list: index 2 gives 10.
        refresh_rate = isAuto ? m_list.get(wheel_refresh.getCurrentItem()) : 0;
        // If anything in the try throws, the exception is logged and nothing is stored, but isAuto
        // and refresh_rate above have already changed, so onPause still acts on them.
        try{
            JSONObject settings = new JSONObject();
            // Stored as an Integer in automatic mode but as the string 0 in manual mode;
            // loadSettings reads both through getString.
            settings.put("refresh_rate", isAuto ? m_list.get(wheel_refresh.getCurrentItem()) : "0");
            // The static Sfondo is written as it stands; in this class only the spinner listener
            // changes it.
            settings.put("Sfondo", Sfondo);
            JSONArray all_controllers = new JSONArray();
            JSONObject c = new JSONObject();
            // Appending an empty string turns the Editable into a String.
            String ip = et_ipx.getText() + "";
            String user = et_userx.getText() + "";
            String password = et_passwordx.getText() + "";
            // Check boxes are stored as 1 or 0; loadSettings treats a value above 0 as ticked.
            int TRelay1 = et_TRelay1x.isChecked() ? 1:0;
            int TRelayms1 = 0;
            // the leading "0" lets an empty field parse as 0
            try{
                // Example: 250 becomes 0250, which parses as 250. Text that is not digits, or too
                // large for an int such as 3000000000, throws NumberFormatException, is logged and
                // leaves 0.
                TRelayms1 = Integer.parseInt("0"+et_TRelayms1x.getText().toString());
            }catch (Exception ex){
            ex.printStackTrace();
            }
            int TRStart1 = et_TStartTime1x.isChecked() ? 1:0;
            int TREnd1 = et_TEndTime1x.isChecked() ? 1:0;
            int TRelay2 = et_TRelay2x.isChecked() ? 1:0;
            int TRelayms2 = 0;
            try{
                TRelayms2 = Integer.parseInt("0"+et_TRelayms2x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart2 = et_TStartTime2x.isChecked() ? 1:0;
            int TREnd2 = et_TEndTime2x.isChecked() ? 1:0;
            int TRelay3 = et_TRelay3x.isChecked() ? 1:0;
            int TRelayms3 = 0;
            try{
                TRelayms3 = Integer.parseInt("0"+et_TRelayms3x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart3 = et_TStartTime3x.isChecked() ? 1:0;
            int TREnd3 = et_TEndTime3x.isChecked() ? 1:0;
            int TRelay4 = et_TRelay4x.isChecked() ? 1:0;
            int TRelayms4 = 0;
            try{
                TRelayms4 = Integer.parseInt("0"+et_TRelayms4x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart4 = et_TStartTime4x.isChecked() ? 1:0;
            int TREnd4 = et_TEndTime4x.isChecked() ? 1:0;
            int TRelay5 = et_TRelay5x.isChecked() ? 1:0;
            int TRelayms5 = 0;
            try{
                TRelayms5 = Integer.parseInt("0"+et_TRelayms5x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart5 = et_TStartTime5x.isChecked() ? 1:0;
            int TREnd5 = et_TEndTime5x.isChecked() ? 1:0;
            int TRelay6 = et_TRelay6x.isChecked() ? 1:0;
            int TRelayms6 = 0;
            try{
                TRelayms6 = Integer.parseInt("0"+et_TRelayms6x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart6 = et_TStartTime6x.isChecked() ? 1:0;
            int TREnd6 = et_TEndTime6x.isChecked() ? 1:0;
            int TRelay7 = et_TRelay7x.isChecked() ? 1:0;
            int TRelayms7 = 0;
            try{
                TRelayms7 = Integer.parseInt("0"+et_TRelayms7x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart7 = et_TStartTime7x.isChecked() ? 1:0;
            int TREnd7 = et_TEndTime7x.isChecked() ? 1:0;
            int TRelay8 = et_TRelay8x.isChecked() ? 1:0;
            int TRelayms8 = 0;
            try{
                TRelayms8 = Integer.parseInt("0"+et_TRelayms8x.getText().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int TRStart8 = et_TStartTime8x.isChecked() ? 1:0;
            int TREnd8 = et_TEndTime8x.isChecked() ? 1:0;

            if(!ip.startsWith("http://")){
                ip = "http://"+ip;
            }

            c.put("ip", ip);
            c.put("visual_ip", ip.replace("http://", ""));
            c.put("user", user);
            c.put("password", password);
            // Values are stored as strings, numbers included, so loadSettings reads them with
            // getString.
            c.put("TRelay1",""+TRelay1);
            c.put("TRelayms1",""+TRelayms1);
            c.put("TRStart1",""+TRStart1);
            // Times come from the hour and minute fields set by the pickers or by loadSettings,
            // not from the button text.
            c.put("TRStartHH1",""+hStartTime1);
            c.put("TRStartMM1",""+mStartTime1);
            c.put("TREnd1",""+TREnd1);
            c.put("TREndHH1",""+hEndTime1);
            c.put("TREndMM1",""+mEndTime1);
            c.put("TRelay2",""+TRelay2);
            c.put("TRelayms2",""+TRelayms2);
            c.put("TRStart2",""+TRStart2);
            c.put("TRStartHH2",""+hStartTime2);
            c.put("TRStartMM2",""+mStartTime2);
            c.put("TREnd2",""+TREnd2);
            c.put("TREndHH2",""+hEndTime2);
            c.put("TREndMM2",""+mEndTime2);
            c.put("TRelay3",""+TRelay3);
            c.put("TRelayms3",""+TRelayms3);
            c.put("TRStart3",""+TRStart3);
            c.put("TRStartHH3",""+hStartTime3);
            c.put("TRStartMM3",""+mStartTime3);
            c.put("TREnd3",""+TREnd3);
            c.put("TREndHH3",""+hEndTime3);
            c.put("TREndMM3",""+mEndTime3);
            c.put("TRelay4",""+TRelay4);
            c.put("TRelayms4",""+TRelayms4);
            c.put("TRStart4",""+TRStart4);
            c.put("TRStartHH4",""+hStartTime4);
            c.put("TRStartMM4",""+mStartTime4);
            c.put("TREnd4",""+TREnd4);
            c.put("TREndHH4",""+hEndTime4);
            c.put("TREndMM4",""+mEndTime4);
            c.put("TRelay5",""+TRelay5);
            c.put("TRelayms5",""+TRelayms5);
            c.put("TRStart5",""+TRStart5);
            c.put("TRStartHH5",""+hStartTime5);
            c.put("TRStartMM5",""+mStartTime5);
            c.put("TREnd5",""+TREnd5);
            c.put("TREndHH5",""+hEndTime5);
            c.put("TREndMM5",""+mEndTime5);
            c.put("TRelay6",""+TRelay6);
            c.put("TRelayms6",""+TRelayms6);
            c.put("TRStart6",""+TRStart6);
            c.put("TRStartHH6",""+hStartTime6);
            c.put("TRStartMM6",""+mStartTime6);
            c.put("TREnd6",""+TREnd6);
            c.put("TREndHH6",""+hEndTime6);
            c.put("TREndMM6",""+mEndTime6);
            c.put("TRelay7",""+TRelay7);
            c.put("TRelayms7",""+TRelayms7);
            c.put("TRStart7",""+TRStart7);
            c.put("TRStartHH7",""+hStartTime7);
            c.put("TRStartMM7",""+mStartTime7);
            c.put("TREnd7",""+TREnd7);
            c.put("TREndHH7",""+hEndTime7);
            c.put("TREndMM7",""+mEndTime7);
            c.put("TRelay8",""+TRelay8);
            c.put("TRelayms8",""+TRelayms8);
            c.put("TRStart8",""+TRStart8);
            c.put("TRStartHH8",""+hStartTime8);
            c.put("TRStartMM8",""+mStartTime8);
            c.put("TREnd8",""+TREnd8);
            c.put("TREndHH8",""+hEndTime8);
            c.put("TREndMM8",""+mEndTime8);
            // ModeUsed is the field the mode handlers maintain, 0 for classic or 1 for direct.
            c.put("ModeUsed",""+ModeUsed);

            // Labels are saved as typed, empty text included.
            c.put("LabelR1",""+et_TLabelR1.getText().toString());
            c.put("LabelR2",""+et_TLabelR2.getText().toString());
            c.put("LabelR3",""+et_TLabelR3.getText().toString());
            c.put("LabelR4",""+et_TLabelR4.getText().toString());
            c.put("LabelR5",""+et_TLabelR5.getText().toString());
            c.put("LabelR6",""+et_TLabelR6.getText().toString());
            c.put("LabelR7",""+et_TLabelR7.getText().toString());
            c.put("LabelR8",""+et_TLabelR8.getText().toString());

            // The label mode box is saved as its own 1 or 0 flag.
            int LabelClassicMode = et_TLabelClassicMode.isChecked() ? 1:0;
            c.put("LabelClassicMode",""+LabelClassicMode);

            // The flag fields are refreshed from their boxes before writing, so the fields match
            // what was stored.
            UseImageR1OnNull = et_UseImageR1OnNull.isChecked() ? 1:0;
            UseImageR1On = et_UseImageR1On.isChecked() ? 1:0;
            UseImageR1OffNull = et_UseImageR1OffNull.isChecked() ? 1:0;
            UseImageR1Off = et_UseImageR1Off.isChecked() ? 1:0;
            c.put("UseImageR1OnNull",""+UseImageR1OnNull);
            c.put("UseImageR1On",""+UseImageR1On);
            c.put("UseImageR1OffNull",""+UseImageR1OffNull);
            c.put("UseImageR1Off",""+UseImageR1Off);

            // Paths are saved even when they failed to decode; loadSettings then shows the bundled
            // drawable for them.
            c.put("pathImageR1OnNull",""+pathImageR1OnNull);
            c.put("pathImageR1On",""+pathImageR1On);
            c.put("pathImageR1OffNull",""+pathImageR1OffNull);
            c.put("pathImageR1Off",""+pathImageR1Off);

            UseImageR2OnNull = et_UseImageR2OnNull.isChecked() ? 1:0;
            c.put("UseImageR2OnNull",""+UseImageR2OnNull);
            UseImageR2On = et_UseImageR2On.isChecked() ? 1:0;
            c.put("UseImageR2On",""+UseImageR2On);
            UseImageR2OffNull = et_UseImageR2OffNull.isChecked() ? 1:0;
            c.put("UseImageR2OffNull",""+UseImageR2OffNull);
            UseImageR2Off = et_UseImageR2Off.isChecked() ? 1:0;
            c.put("UseImageR2Off",""+UseImageR2Off);

            c.put("pathImageR2OnNull",""+pathImageR2OnNull);
            c.put("pathImageR2On",""+pathImageR2On);
            c.put("pathImageR2OffNull",""+pathImageR2OffNull);
            c.put("pathImageR2Off",""+pathImageR2Off);

            UseImageR3OnNull = et_UseImageR3OnNull.isChecked() ? 1:0;
            c.put("UseImageR3OnNull",""+UseImageR3OnNull);
            UseImageR3On = et_UseImageR3On.isChecked() ? 1:0;
            c.put("UseImageR3On",""+UseImageR3On);
            UseImageR3OffNull = et_UseImageR3OffNull.isChecked() ? 1:0;
            c.put("UseImageR3OffNull",""+UseImageR3OffNull);
            UseImageR3Off = et_UseImageR3Off.isChecked() ? 1:0;
            c.put("UseImageR3Off",""+UseImageR3Off);

            c.put("pathImageR3OnNull",""+pathImageR3OnNull);
            c.put("pathImageR3On",""+pathImageR3On);
            c.put("pathImageR3OffNull",""+pathImageR3OffNull);
            c.put("pathImageR3Off",""+pathImageR3Off);

            UseImageR4OnNull = et_UseImageR4OnNull.isChecked() ? 1:0;
            c.put("UseImageR4OnNull",""+UseImageR4OnNull);
            UseImageR4On = et_UseImageR4On.isChecked() ? 1:0;
            c.put("UseImageR4On",""+UseImageR4On);
            UseImageR4OffNull = et_UseImageR4OffNull.isChecked() ? 1:0;
            c.put("UseImageR4OffNull",""+UseImageR4OffNull);
            UseImageR4Off = et_UseImageR4Off.isChecked() ? 1:0;
            c.put("UseImageR4Off",""+UseImageR4Off);

            c.put("pathImageR4OnNull",""+pathImageR4OnNull);
            c.put("pathImageR4On",""+pathImageR4On);
            c.put("pathImageR4OffNull",""+pathImageR4OffNull);
            c.put("pathImageR4Off",""+pathImageR4Off);

            UseImageR5OnNull = et_UseImageR5OnNull.isChecked() ? 1:0;
            c.put("UseImageR5OnNull",""+UseImageR5OnNull);
            UseImageR5On = et_UseImageR5On.isChecked() ? 1:0;
            c.put("UseImageR5On",""+UseImageR5On);
            UseImageR5OffNull = et_UseImageR5OffNull.isChecked() ? 1:0;
            c.put("UseImageR5OffNull",""+UseImageR5OffNull);
            UseImageR5Off = et_UseImageR5Off.isChecked() ? 1:0;
            c.put("UseImageR5Off",""+UseImageR5Off);

            c.put("pathImageR5OnNull",""+pathImageR5OnNull);
            c.put("pathImageR5On",""+pathImageR5On);
            c.put("pathImageR5OffNull",""+pathImageR5OffNull);
            c.put("pathImageR5Off",""+pathImageR5Off);

            UseImageR6OnNull = et_UseImageR6OnNull.isChecked() ? 1:0;
            c.put("UseImageR6OnNull",""+UseImageR6OnNull);
            UseImageR6On = et_UseImageR6On.isChecked() ? 1:0;
            c.put("UseImageR6On",""+UseImageR6On);
            UseImageR6OffNull = et_UseImageR6OffNull.isChecked() ? 1:0;
            c.put("UseImageR6OffNull",""+UseImageR6OffNull);
            UseImageR6Off = et_UseImageR6Off.isChecked() ? 1:0;
            c.put("UseImageR6Off",""+UseImageR6Off);

            c.put("pathImageR6OnNull",""+pathImageR6OnNull);
            c.put("pathImageR6On",""+pathImageR6On);
            c.put("pathImageR6OffNull",""+pathImageR6OffNull);
            c.put("pathImageR6Off",""+pathImageR6Off);

            UseImageR7OnNull = et_UseImageR7OnNull.isChecked() ? 1:0;
            c.put("UseImageR7OnNull",""+UseImageR7OnNull);
            UseImageR7On = et_UseImageR7On.isChecked() ? 1:0;
            c.put("UseImageR7On",""+UseImageR7On);
            UseImageR7OffNull = et_UseImageR7OffNull.isChecked() ? 1:0;
            c.put("UseImageR7OffNull",""+UseImageR7OffNull);
            UseImageR7Off = et_UseImageR7Off.isChecked() ? 1:0;
            c.put("UseImageR7Off",""+UseImageR7Off);

            c.put("pathImageR7OnNull",""+pathImageR7OnNull);
            c.put("pathImageR7On",""+pathImageR7On);
            c.put("pathImageR7OffNull",""+pathImageR7OffNull);
            c.put("pathImageR7Off",""+pathImageR7Off);

            UseImageR8OnNull = et_UseImageR8OnNull.isChecked() ? 1:0;
            c.put("UseImageR8OnNull",""+UseImageR8OnNull);
            UseImageR8On = et_UseImageR8On.isChecked() ? 1:0;
            c.put("UseImageR8On",""+UseImageR8On);
            UseImageR8OffNull = et_UseImageR8OffNull.isChecked() ? 1:0;
            c.put("UseImageR8OffNull",""+UseImageR8OffNull);
            UseImageR8Off = et_UseImageR8Off.isChecked() ? 1:0;
            c.put("UseImageR8Off",""+UseImageR8Off);

            c.put("pathImageR8OnNull",""+pathImageR8OnNull);
            c.put("pathImageR8On",""+pathImageR8On);
            c.put("pathImageR8OffNull",""+pathImageR8OffNull);
            c.put("pathImageR8Off",""+pathImageR8Off);


            // Exactly one controller is written: the list is cleared, given c, and the loop copies
            // its single element.
            c_list.clear();
            c_list.add(c);
            for (int i = 0; i < 1; i++) {
                all_controllers.put(c_list.get(i));
            }
            settings.put("controllers", all_controllers);
            // The whole settings object replaces the stored value under the settings key, the same
            // key loadSettings reads.
            Util.saveData(SettingsActivity.this, "settings", settings.toString());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    // request codes: 11, relay number, then 0 = on null, 1 = on, 2 = off null, 3 = off
    public void onClickImageR1OnNull(View v){
		// Opens FileExplore for a result; the chosen path comes back in onActivityResult under
		// request code 1110. Example: 1152 targets relay 5's off-null image.
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1110);                               	
	}
    public void onClickImageR1On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1111);                               	
	}
    public void onClickImageR1OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1112);                               	
	}
    public void onClickImageR1Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1113);                               	
	}
    /**
     * Relay 2's handlers use 1120 to 1123; a code needs a matching branch in onActivityResult, or
     * the picked path is dropped.
     */
    public void onClickImageR2OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1120);                               	
	}
    public void onClickImageR2On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1121);                               	
	}
    public void onClickImageR2OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1122);                               	
	}
    public void onClickImageR2Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1123);                               	
	}
    public void onClickImageR3OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1130);                               	
	}
    public void onClickImageR3On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1131);                               	
	}
    public void onClickImageR3OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1132);                               	
	}
    public void onClickImageR3Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1133);                               	
	}
    public void onClickImageR4OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1140);                               	
	}
    public void onClickImageR4On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1141);                               	
	}
    public void onClickImageR4OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1142);                               	
	}
    public void onClickImageR4Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1143);                               	
	}
    /**
     * Relay 5's codes 1150 to 1153 follow the same scheme.
     */
    public void onClickImageR5OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1150);                               	
	}
    public void onClickImageR5On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1151);                               	
	}
    public void onClickImageR5OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1152);                               	
	}
    public void onClickImageR5Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1153);                               	
	}
    public void onClickImageR6OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1160);                               	
	}
    public void onClickImageR6On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1161);                               	
	}
    public void onClickImageR6OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1162);                               	
	}
    public void onClickImageR6Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1163);                               	
	}
    public void onClickImageR7OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1170);                               	
	}
    public void onClickImageR7On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1171);                               	
	}
    public void onClickImageR7OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1172);                               	
	}
    public void onClickImageR7Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1173);                               	
	}
    public void onClickImageR8OnNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1180);                               	
	}
    public void onClickImageR8On(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1181);                               	
	}
    public void onClickImageR8OffNull(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1182);                               	
	}
    /**
     * Last of the 32 image handlers; 1183 is relay 8's off image.
     */
    public void onClickImageR8Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1183);                               	
	}

    public void onAboutBtn(View v){
		
		// A failed createDataBase is only logged, and nothing else runs.
		DatabaseDatiWbs dbAdapter =  DatabaseDatiWbs.getDBAdapterInstance(this);
		try {
			// Creates or opens the old database before writing a sample row to it.
			dbAdapter.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}	
		dbAdapter.openDataBase();

		// Overwrites the row with id 1 with fixed sample values, labels included; a later onCreate
		// copies such a row into the form if the database file exists then.
		dbAdapter.updateDatiWbs("1", "192.test", "8061" , "utente" ,"passwrod", "","uno","due","tre","quattro","cinque","sei","sette","otto");
		dbAdapter.close();
		// The dialog is shown after close, once createDataBase has succeeded.
		MessageBox("titolo", "creazione old db ok");
		
	}

    /**
     * Each tap rotates the arrow half a turn and switches between the collapsed and expanded
     * heights.
     */
    public void onClickBtnCollTimer(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollTimer, "rotation", btnCollTimer.getRotation() + 180);
	    // ObjectAnimator given one value animates from the current rotation to that value, so the
	    // arrow keeps turning the same way: 0 to 180, then 180 to 360.
	    animator.start();                                               
	   
		// Collapsing measures both heights again before shrinking, so the stored expanded height
		// reflects the content at the moment of collapse.
		if(collTimerShow == true){
			collTimerShow = false;	    	
    		// get the animate height
    		minCollTimerH = btnCollTimer.getHeight();
    		// save the expanded height
    		collTimerH = collTimer.getHeight();            		
    		// Set min height 
    		collTimer.getLayoutParams().height = minCollTimerH;
    		// Request layout
    		collTimer.requestLayout();                          		          		
    		
		}else{
			// Expanding restores the height saved at the last collapse; content added while
			// collapsed is not measured.
			collTimerShow = true;
			// set the save height again
			collTimer.getLayoutParams().height = collTimerH;
			//Request layout
			collTimer.requestLayout();
		}
	}

    /**
     * The clock toggle uses the heights measured once after the first layout; later collapses do
     * not refresh them.
     */
    public void onClickBtnCollClock(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollClock, "rotation", btnCollClock.getRotation() + 180);
	    animator.start();                                               
	   
		if(collClockShow == true){
			collClockShow = false;	    	
    		// Set min height 
    		collClock.getLayoutParams().height = minCollClockH;
    		// Request layout
    		collClock.requestLayout();                          		          		
    		
		}else{
			collClockShow = true;
			// set the save height again
			collClock.getLayoutParams().height = collClockH;
			//Request layout
			collClock.requestLayout();
		}
	}

    /**
     * The image section toggles for relays 1 to 8 copy the clock toggle, each with its own fields.
     */
    public void onClickBtnCollImageR1(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR1, "rotation", btnCollImageR1.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR1Show == true){
			collImageR1Show = false;	    	
    		// Set min height 
    		collImageR1.getLayoutParams().height = minCollImageR1H;
    		// Request layout
    		collImageR1.requestLayout();                          		          		
    		
		}else{
			collImageR1Show = true;
			// set the save height again
			collImageR1.getLayoutParams().height = collImageR1H;
			//Request layout
			collImageR1.requestLayout();
		}
	}

    public void onClickBtnCollImageR2(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR2, "rotation", btnCollImageR2.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR2Show == true){
			collImageR2Show = false;	    	
    		// Set min height 
    		collImageR2.getLayoutParams().height = minCollImageR2H;
    		// Request layout
    		collImageR2.requestLayout();                          		          		
    		
		}else{
			collImageR2Show = true;
			// set the save height again
			collImageR2.getLayoutParams().height = collImageR2H;
			//Request layout
			collImageR2.requestLayout();
		}
	}

    public void onClickBtnCollImageR3(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR3, "rotation", btnCollImageR3.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR3Show == true){
			collImageR3Show = false;	    	
    		// Set min height 
    		collImageR3.getLayoutParams().height = minCollImageR3H;
    		// Request layout
    		collImageR3.requestLayout();                          		          		
    		
		}else{
			collImageR3Show = true;
			// set the save height again
			collImageR3.getLayoutParams().height = collImageR3H;
			//Request layout
			collImageR3.requestLayout();
		}
	}

    public void onClickBtnCollImageR4(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR4, "rotation", btnCollImageR4.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR4Show == true){
			collImageR4Show = false;	    	
    		// Set min height 
    		collImageR4.getLayoutParams().height = minCollImageR4H;
    		// Request layout
    		collImageR4.requestLayout();                          		          		
    		
		}else{
			collImageR4Show = true;
			// set the save height again
			collImageR4.getLayoutParams().height = collImageR4H;
			//Request layout
			collImageR4.requestLayout();
		}
	}

    public void onClickBtnCollImageR5(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR5, "rotation", btnCollImageR5.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR5Show == true){
			collImageR5Show = false;	    	
    		// Set min height 
    		collImageR5.getLayoutParams().height = minCollImageR5H;
    		// Request layout
    		collImageR5.requestLayout();                          		          		
    		
		}else{
			collImageR5Show = true;
			// set the save height again
			collImageR5.getLayoutParams().height = collImageR5H;
			//Request layout
			collImageR5.requestLayout();
		}
	}

    public void onClickBtnCollImageR6(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR6, "rotation", btnCollImageR6.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR6Show == true){
			collImageR6Show = false;	    	
    		// Set min height 
    		collImageR6.getLayoutParams().height = minCollImageR6H;
    		// Request layout
    		collImageR6.requestLayout();                          		          		
    		
		}else{
			collImageR6Show = true;
			// set the save height again
			collImageR6.getLayoutParams().height = collImageR6H;
			//Request layout
			collImageR6.requestLayout();
		}
	}

    public void onClickBtnCollImageR7(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR7, "rotation", btnCollImageR7.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR7Show == true){
			collImageR7Show = false;	    	
    		// Set min height 
    		collImageR7.getLayoutParams().height = minCollImageR7H;
    		// Request layout
    		collImageR7.requestLayout();                          		          		
    		
		}else{
			collImageR7Show = true;
			// set the save height again
			collImageR7.getLayoutParams().height = collImageR7H;
			//Request layout
			collImageR7.requestLayout();
		}
	}

    public void onClickBtnCollImageR8(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollImageR8, "rotation", btnCollImageR8.getRotation() + 180);
	    animator.start();                                               
	   
		if(collImageR8Show == true){
			collImageR8Show = false;	    	
    		// Set min height 
    		collImageR8.getLayoutParams().height = minCollImageR8H;
    		// Request layout
    		collImageR8.requestLayout();                          		          		
    		
		}else{
			collImageR8Show = true;
			// set the save height again
			collImageR8.getLayoutParams().height = collImageR8H;
			//Request layout
			collImageR8.requestLayout();
		}
	}

    /**
     * Opens a fixed product web page outside the app.
     */
    public void onBuyBtn(View v){
		String url = "http://sigma-shop.com/product/140/lan-ds18b20-web-temperature-monitor.html";
		// ACTION_VIEW with a web address hands it to an app that handles web links.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

    public void onAddBtn(View v){
		
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
	{  
		// The image branches act on requestCode alone. If the chooser returns no Intent, data is
		// null, and the resulting NullPointerException is swallowed by the catch at the end,
		// leaving the old path.
		try {
		    if (requestCode == 1110) 
		    { 
		    	// A missing extra gives null, which is still stored as the path.
		    	String returnValue = data.getStringExtra("some_key");
		    	// The path is stored before decoding, so a file that fails to decode is still
		    	// saved at the next onPause while the button keeps its previous image.
		    	pathImageR1OnNull = returnValue;
		        // Shows the returned path in a toast.
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Decoded at full size, as loadSettings does.
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    // Same steps for relay 1's on image; the branches are separate if statements, each
		    // keyed to its own request code.
		    if (requestCode == 1111) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1112) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1113) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    // Relay 2's codes 1120 to 1123, with the same steps.
		    if (requestCode == 1120) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1121) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1122) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1123) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    // Relay 3's codes 1130 to 1133.
		    if (requestCode == 1130) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1131) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1132) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1133) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    // Relay 4's codes 1140 to 1143.
		    if (requestCode == 1140) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1141) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1142) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1143) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4Off.setImageBitmap(imageBitmap);
                }
		    } 
		    // Relay 5's codes 1150 to 1153.
		    if (requestCode == 1150) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1151) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1152) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1153) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5Off.setImageBitmap(imageBitmap);
                }
		    } 
		    // Relay 6's codes 1160 to 1163.
		    if (requestCode == 1160) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1161) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1162) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1163) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6Off.setImageBitmap(imageBitmap);
                }
		    } 
		    // Relay 7's codes 1170 to 1173.
		    if (requestCode == 1170) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1171) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1172) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1173) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7Off.setImageBitmap(imageBitmap);
                }
		    } 
		    // Relay 8's codes 1180 to 1183.
		    if (requestCode == 1180) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1181) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1182) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    // The last image branch, relay 8's off image.
		    if (requestCode == 1183) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    
	        // Purchase branch: on RESULT_OK it parses the extra as JSON and passes its productId
	        // to PurchaseHelper with status 1; malformed data is only logged.
	        if (requestCode == 1122)
	        {
	        	// A null data throws NullPointerException here, which the catch at the end
	        	// swallows.
	        	String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA"); 
	        	if (resultCode == RESULT_OK)
	        	{
	        		try {
						JSONObject jo = new JSONObject(purchaseData);
						String sku = jo.getString("productId");
						// onResume reads this status again and sets isPro from it.
						PurchaseHelper.updatePurchaseStatus(this, 1, sku);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			

	        	}

	        }
		    
		} catch (NullPointerException ex) {

		}
	}

    /**
     * Moves the wheel one item left with animation.
     */
    public void onAL(View view)
	{
		int currItem = wheel_refresh.getCurrentItem();
		// Stops at index 0, the 1-second entry.
		if (currItem>0)
		{
			currItem--;
			wheel_refresh.setCurrentItem(currItem, true);
		}
	}
    /**
     * Moves the wheel one item right with animation.
     */
    public void onAR(View view)
	{
		int currItem = wheel_refresh.getCurrentItem();
		if (currItem<=m_list.size())
		{
			currItem++;
			wheel_refresh.setCurrentItem(currItem, true);
		}
	}

    /**
     * finish leads to onPause, which saves the settings and sets or cancels the timer.
     */
    public void onBackBtn(View view)
	{
        finish();
	}

    /**
     * Reports single taps so the touch listener on relay 1's on-null button can treat them as
     * clicks.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) { 
            // true makes GestureDetector.onTouchEvent return true for the release of a single tap.
            return true;
        }
    }
}
