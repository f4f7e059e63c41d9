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

/**
 * Settings state for eight relays. Relays 1 to 8 each get an identical block of fields below, so
 * adding or renaming a field in one block needs the same change in the other seven.
 */
public class SettingsActivity extends Activity {

	private EditText et_ipx;
	private EditText et_userx;
	private EditText et_passwordx;
	
	private RadioButton cb_manual;
	private RadioButton cb_auto;
	
	float initialX;
	
	/**
	 * Initial choices until something changes them: automatic mode on, refresh rate 1 and isPro
	 * true.
	 */
	private boolean isAuto = true;
	
	private int refresh_rate = 1;
	
	private ListNumericWheelAdapter wheel_adapter;
	private AbstractWheel wheel_refresh;
	private ArrayList<JSONObject> c_list;
	private ArrayList<Integer> m_list;
	
	private boolean isPro = true;
	
	private IPAddressValidator validator;
	
	/**
	 * Static fields belong to the class, not to one instance. A new instance of this activity sees
	 * whatever the previous one left here, and nothing resets them when an instance goes away.
	 */
	static ImageView TitleBarSfondo;
	static ImageView TestSfondo;
	/**
	 * Starts as an empty string rather than null.
	 */
	static String Sfondo = ""; 
	
	static Spinner spinRegRes;

	/**
	 * Shared by every instance, like the other static fields.
	 */
	static int res = 0;
	
	
	private CheckBox et_TDirectMode;
	private CheckBox et_TClassicMode;
	private CheckBox et_TLabelClassicMode;
	
	LinearLayout holder1;
	LinearLayout collTimer;
	LinearLayout collClock;
	/**
	 * Starts at 0 until a mode is chosen.
	 */
	int ModeUsed = 0;
	/**
	 * Each collapsible section keeps a height, a minimum height and a shown flag. They start at 0,
	 * 0 and true, so a section counts as shown before any height is known.
	 */
	int collTimerH = 0;
	int minCollTimerH = 0;
	boolean collTimerShow = true;
	int collClockH = 0;
	int minCollClockH = 0;
	boolean collClockShow = true;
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
	private CheckBox et_TRelay1x;//Time relay 1 enable
	private CheckBox et_TRelay2x;//Time relay 2 enable
	private CheckBox et_TRelay3x;//Time relay 3 enable
	private CheckBox et_TRelay4x;//Time relay 4 enable
	private CheckBox et_TRelay5x;//Time relay 5 enable
	private CheckBox et_TRelay6x;//Time relay 6 enable
	private CheckBox et_TRelay7x;//Time relay 7 enable
	private CheckBox et_TRelay8x;//Time relay 8 enable
	private EditText et_TRelayms1x;//Time relay 1
	private EditText et_TRelayms2x;//Time relay 2
	private EditText et_TRelayms3x;//Time relay 3
	private EditText et_TRelayms4x;//Time relay 4
	private EditText et_TRelayms5x;//Time relay 5
	private EditText et_TRelayms6x;//Time relay 6
	private EditText et_TRelayms7x;//Time relay 7
	private EditText et_TRelayms8x;//Time relay 8
	private CheckBox et_TStartTime1x;//start Time relay 1 enable
	private CheckBox et_TStartTime2x;//start Time relay 2 enable
	private CheckBox et_TStartTime3x;//start Time relay 3 enable
	private CheckBox et_TStartTime4x;//start Time relay 4 enable
	private CheckBox et_TStartTime5x;//start Time relay 5 enable
	private CheckBox et_TStartTime6x;//start Time relay 6 enable
	private CheckBox et_TStartTime7x;//start Time relay 7 enable
	private CheckBox et_TStartTime8x;//start Time relay 8 enable
	private CheckBox et_TEndTime1x;//stop Time relay 1 enable
	private CheckBox et_TEndTime2x;//stop Time relay 2 enable
	private CheckBox et_TEndTime3x;//stop Time relay 3 enable
	private CheckBox et_TEndTime4x;//stop Time relay 4 enable
	private CheckBox et_TEndTime5x;//stop Time relay 5 enable
	private CheckBox et_TEndTime6x;//stop Time relay 6 enable
	private CheckBox et_TEndTime7x;//stop Time relay 7 enable
	private CheckBox et_TEndTime8x;//stop Time relay 8 enable
	private GestureDetector gestureDetector;
	/* Start Time Relay 1*/
	Calendar mcurrentTime = Calendar.getInstance();
	/**
	 * Hour of day, 0 to 23, read once from mcurrentTime when this instance is built, not when the
	 * screen is shown. All sixteen hourTimeStart and hourTimeEnd fields share that single reading:
	 * an instance created at 14:05 holds 14 in every one. mcurrentTime must stay declared above
	 * these fields, because Java runs field initializers in textual order and rejects a forward
	 * reference here.
	 */
	int hourTimeStart1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	/**
	 * The chosen start hour and minute are kept apart from hourTimeStart1. They begin at 0, i.e.
	 * 00:00, while hourTimeStart1 holds the current hour.
	 */
	int hStartTime1 = 0;
	int mStartTime1 = 0;
	/* End Time Relay 1*/
	int hourTimeEnd1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	/**
	 * Same split for the end time: hEndTime1 and mEndTime1 begin at 00:00, while hourTimeEnd1
	 * holds the hour read at construction.
	 */
	int hEndTime1 = 0;
	int mEndTime1 = 0;
	/* Verifica Uso Immagini Relay 1 */
	int UseImageR1OnNull = 0;
	int UseImageR1On = 0;
	int UseImageR1OffNull = 0;
	int UseImageR1Off = 0;
	private CheckBox et_UseImageR1OnNull;
	private CheckBox et_UseImageR1On;
	private CheckBox et_UseImageR1OffNull;
	private CheckBox et_UseImageR1Off;
	/* Path Immagini Relay 1 */
	private String pathImageR1OnNull = "";
	private String pathImageR1On = "";
	private String pathImageR1OffNull = "";
	private String pathImageR1Off = "";
	private ImageButton btn_ImageR1OnNull;
	private ImageButton btn_ImageR1On;
	private ImageButton btn_ImageR1OffNull;
	private ImageButton btn_ImageR1Off;
	/* Time Relay 1*/
	LinearLayout collImageR1;
	/**
	 * Same height, minimum and shown-flag set as the timer and clock sections, here for this
	 * relay's image section.
	 */
	int collImageR1H = 0;
	int minCollImageR1H = 0;
	boolean collImageR1Show = true;
	private Button btnTimeStart1;
	private Button btnTimeEnd1;
	
	
	/* Start Time Relay 2*/
	int hourTimeStart2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime2 = 0;
	int mStartTime2 = 0;
	/* End Time Relay 2*/
	int hourTimeEnd2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 2*/
	LinearLayout collImageR2;
	int collImageR2H = 0;
	int minCollImageR2H = 0;
	boolean collImageR2Show = true;
	private Button btnTimeStart2;
	private Button btnTimeEnd2;
	
	
	/* Start Time Relay 3*/
	int hourTimeStart3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime3 = 0;
	int mStartTime3 = 0;
	/* End Time Relay 3*/
	int hourTimeEnd3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 3*/
	LinearLayout collImageR3;
	int collImageR3H = 0;
	int minCollImageR3H = 0;
	boolean collImageR3Show = true;
	private Button btnTimeStart3;
	private Button btnTimeEnd3;
	
	
	/* Start Time Relay 4*/
	int hourTimeStart4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime4 = 0;
	int mStartTime4 = 0;
	/* End Time Relay 4*/
	int hourTimeEnd4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 4*/
	LinearLayout collImageR4;
	int collImageR4H = 0;
	int minCollImageR4H = 0;
	boolean collImageR4Show = true;
	private Button btnTimeStart4;
	private Button btnTimeEnd4;
	
	/* Start Time Relay 5*/
	int hourTimeStart5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime5 = 0;
	int mStartTime5 = 0;
	/* End Time Relay 5*/
	int hourTimeEnd5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 5*/
	LinearLayout collImageR5;
	int collImageR5H = 0;
	int minCollImageR5H = 0;
	boolean collImageR5Show = true;
	private Button btnTimeStart5;
	private Button btnTimeEnd5;	
	
	
	
	/* Start Time Relay 6*/
	int hourTimeStart6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime6 = 0;
	int mStartTime6 = 0;
	/* End Time Relay 6*/
	int hourTimeEnd6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 6*/
	LinearLayout collImageR6;
	int collImageR6H = 0;
	int minCollImageR6H = 0;
	boolean collImageR6Show = true;
	private Button btnTimeStart6;
	private Button btnTimeEnd6;
	
	
	
	/* Start Time Relay 7*/
	int hourTimeStart7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime7 = 0;
	int mStartTime7 = 0;
	/* End Time Relay 7*/
	int hourTimeEnd7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 7*/
	LinearLayout collImageR7;
	int collImageR7H = 0;
	int minCollImageR7H = 0;
	boolean collImageR7Show = true;
	private Button btnTimeStart7;
	private Button btnTimeEnd7;
	
	
	/* Start Time Relay 8*/
	int hourTimeStart8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
	int hStartTime8 = 0;
	int mStartTime8 = 0;
	/* End Time Relay 8*/
	int hourTimeEnd8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);//0-23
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
	/* Time Relay 8*/
	LinearLayout collImageR8;
	int collImageR8H = 0;
	int minCollImageR8H = 0;
	boolean collImageR8Show = true;
	private Button btnTimeStart8;
	private Button btnTimeEnd8;
	
	/**
	 * Starts at 0.
	 */
	private int position = 0;
	
	
}
