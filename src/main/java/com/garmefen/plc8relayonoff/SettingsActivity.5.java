package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import com.garmefen.plc8relayonoff.utils.Util;

import java.io.File;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen for up to eight relays: per-relay enable flags, pulse fields, start/end timers,
 * labels, display mode and custom state images, plus the auto-refresh period used when the screen
 * pauses.
 */
public class SettingsActivity extends Activity {

private EditText et_ipx;
private CheckBox et_TRelay1x;
private CheckBox et_TRelay2x;
private CheckBox et_TDirectMode;
private CheckBox et_TClassicMode;
private CheckBox et_TStartTime1x;
private Button btnTimeStart1;
private Button btnTimeEnd1;
private CheckBox et_TEndTime1x;
private CheckBox et_TStartTime2x;
private CheckBox et_TEndTime2x;
private Button btnTimeStart2;
private Button btnTimeEnd2;
private CheckBox et_TStartTime3x;
private CheckBox et_TEndTime3x;
private Button btnTimeStart3;
private Button btnTimeEnd3;
private CheckBox et_TStartTime4x;
private CheckBox et_TEndTime4x;
private Button btnTimeStart4;
private Button btnTimeEnd4;
private CheckBox et_TStartTime5x;
private CheckBox et_TEndTime5x;
private Button btnTimeStart5;
private Button btnTimeEnd5;
private CheckBox et_TStartTime6x;
private CheckBox et_TEndTime6x;
private Button btnTimeStart6;
private Button btnTimeEnd6;
private CheckBox et_TStartTime7x;
private CheckBox et_TEndTime7x;
private Button btnTimeStart7;
private Button btnTimeEnd7;
private CheckBox et_TStartTime8x;
private CheckBox et_TEndTime8x;
private Button btnTimeStart8;
private Button btnTimeEnd8;
private CheckBox et_TRelay3x;
private CheckBox et_TRelay4x;
private CheckBox et_TRelay5x;
private CheckBox et_TRelay6x;
private CheckBox et_TRelay7x;
private CheckBox et_TRelay8x;
private EditText et_TRelayms1x;
private EditText et_TRelayms2x;
private EditText et_TRelayms3x;
private EditText et_TRelayms4x;
private EditText et_TRelayms5x;
private EditText et_TRelayms6x;
private EditText et_TRelayms7x;
private EditText et_TRelayms8x;
/**
 * Static, so every instance of this activity shares one spinner reference. loadSettings writes to
 * whichever spinner it currently holds.
 */
static Spinner spinRegRes;
/**
 * Recomputed at the end of loadSettings from refresh_rate. It is true whenever refresh_rate is
 * non-zero.
 */
private boolean isAuto = true;
private EditText et_TLabelR1;
private EditText et_TLabelR2;
private EditText et_TLabelR3;
private EditText et_TLabelR4;
private EditText et_TLabelR5;
private EditText et_TLabelR6;
private EditText et_TLabelR7;
private EditText et_TLabelR8;
private CheckBox et_TLabelClassicMode;
private CheckBox et_UseImageR1OnNull;
private ImageButton btn_ImageR1OnNull;
private CheckBox et_UseImageR1On;
private ImageButton btn_ImageR1On;
private CheckBox et_UseImageR1OffNull;
private ImageButton btn_ImageR1OffNull;
private CheckBox et_UseImageR1Off;
private ImageButton btn_ImageR1Off;
private CheckBox et_UseImageR2OnNull;
private ImageButton btn_ImageR2OnNull;
private CheckBox et_UseImageR2On;
private ImageButton btn_ImageR2On;
private CheckBox et_UseImageR2OffNull;
private ImageButton btn_ImageR2OffNull;
private CheckBox et_UseImageR2Off;
private ImageButton btn_ImageR2Off;
private CheckBox et_UseImageR3OnNull;
private ImageButton btn_ImageR3OnNull;
private CheckBox et_UseImageR3On;
private ImageButton btn_ImageR3On;
private CheckBox et_UseImageR3OffNull;
private ImageButton btn_ImageR3OffNull;
private CheckBox et_UseImageR3Off;
private ImageButton btn_ImageR3Off;
private CheckBox et_UseImageR4OnNull;
private ImageButton btn_ImageR4OnNull;
private CheckBox et_UseImageR4On;
private ImageButton btn_ImageR4On;
private CheckBox et_UseImageR4OffNull;
private ImageButton btn_ImageR4OffNull;
private CheckBox et_UseImageR4Off;
private ImageButton btn_ImageR4Off;
private ImageButton btn_ImageR5OnNull;
private CheckBox et_UseImageR5On;
private ImageButton btn_ImageR5On;
private CheckBox et_UseImageR5OffNull;
private ImageButton btn_ImageR5OffNull;
private CheckBox et_UseImageR5Off;
private ImageButton btn_ImageR5Off;
private ImageButton btn_ImageR6OnNull;
private ImageButton btn_ImageR6On;
private ImageButton btn_ImageR6OffNull;
private ImageButton btn_ImageR6Off;
private ImageButton btn_ImageR7OnNull;
private ImageButton btn_ImageR7On;
private ImageButton btn_ImageR7OffNull;
private ImageButton btn_ImageR7Off;
private ImageButton btn_ImageR8OnNull;
private ImageButton btn_ImageR8On;
private ImageButton btn_ImageR8OffNull;
private ImageButton btn_ImageR8Off;
/**
 * Refresh period in seconds. onPause adds it to the current time with Calendar.SECOND. 0 means no
 * automatic refresh, and the load fallback resets it to 1.
 */
private int refresh_rate = 1;

	// Restores the saved settings into the screen controls: relay states, timers, labels, modes and images.
	private void loadSettings() {
		// Any exception not caught by an inner try lands in the catch at the bottom. Views already
		// filled before the failure keep their new values, and the rest of this controller and any
		// later controllers are skipped.
		try {
			// An empty or malformed stored string makes the JSONObject constructor throw, which
			// sends control straight to the defaults in the catch.
			JSONObject settings = new JSONObject(Util.getData(this, "settings", ""));
			settings.toString();
			settings.toString();
			// The value is read through getString and then parsed, so both a JSON number and a
			// numeric string work. A missing key or non-numeric text aborts the whole load into
			// the defaults.
			refresh_rate = Integer.parseInt(settings.getString("refresh_rate"));
			// A missing "Sfondo" key throws here, before any controller is read, so the screen
			// falls back to defaults even when the controller data is intact.
			setSpinText(spinRegRes, settings.getString("Sfondo"));
			// Without a "controllers" key no relay control is touched. refresh_rate and the
			// spinner are still applied.
			if(settings.has("controllers")) {
				JSONArray ctrls = settings.getJSONArray("controllers");
				settings.getJSONArray("controllers").toString();
				// All controllers write into the same single set of views, so with several entries
				// the last one's values are what the screen shows.
				for(int i=0; i<ctrls.length(); i++) {
					String ur = ctrls.getJSONObject(i).getString("ip");
					String urip = ctrls.getJSONObject(i).getString("visual_ip");
					String us = ctrls.getJSONObject(i).getString("user");
					String pw = ctrls.getJSONObject(i).getString("password");
					// These start at 0 so any relay whose key is missing, or lies after the key
					// that failed, stays unchecked.
					int TR1 = 0;
					int TR2 = 0;
					int TR3 = 0;
					int TR4 = 0;
					int TR5 = 0;
					int TR6 = 0;
					int TR7 = 0;
					int TR8 = 0;
					
					// Only JSONException is caught here. If TRelay3 is missing, TR1 and TR2 keep
					// their parsed values and TR3 to TR8 stay 0. A non-numeric value throws
					// NumberFormatException instead, which escapes to the outer catch.
					try {
						// The "0" prefix makes an empty string parse as 0 and leaves digits
						// unchanged ("5" becomes "05", which is 5). A leading minus gives "0-5",
						// which does not parse.
						TR1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay1"));
						TR2 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay2"));
						TR3 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay3"));
						TR4 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay4"));
						TR5 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay5"));
						TR6 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay6"));
						TR7 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay7"));
						TR8 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRelay8"));
					} catch (JSONException e3) {
						e3.printStackTrace();
					}
					// An empty visual_ip replaces the parsed host and credentials with built-in
					// defaults and clears every relay flag. The pulse, timer, label and image
					// values below are still read from this controller.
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
					
					// et_ipx gets the address from "ip", not "visual_ip". visual_ip is only tested
					// for emptiness.
					et_ipx.setText(ur);
					et_userx.setText(us);
					et_passwordx.setText(pw);

					// From here to the end of relay 8, the keys TRelaymsN, TRStartN, TRStartHHN,
					// TRStartMMN, TREndN, TREndHHN and TREndMMN are read outside any inner try.
					// Each controller must contain all of them, or the load stops at the first
					// missing one and jumps to the defaults.
					if(TR1>0) {
						et_TRelay1x.setChecked(true);
					} else {
						et_TRelay1x.setChecked(false);
					}
					// The pulse text is copied exactly as stored, without parsing, so an empty or
					// non-numeric value is shown unchanged.
					et_TRelayms1x.setText(ctrls.getJSONObject(i).getString("TRelayms1"));	
					// A flag counts as set only when it is greater than 0. An empty value reads as
					// 0 and clears the checkbox.
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStart1"))>0) {
						et_TStartTime1x.setChecked(true);
					} else {
						et_TStartTime1x.setChecked(false);
					}																
					// The hour and minute fields are kept so the time buttons have values to start
					// from. The checkbox only says whether the timer is enabled.
					hStartTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartHH1"));
					mStartTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TRStartMM1"));
					// Hour and minute are joined without zero padding. For example, 7 and 5 show
					// as "7:5", and 12 and 30 show as "12:30".
					btnTimeStart1.setText(hStartTime1+":"+mStartTime1);
					if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREnd1"))>0) {
						et_TEndTime1x.setChecked(true);
					} else {
						et_TEndTime1x.setChecked(false);
					}																
					hEndTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndHH1"));
					mEndTime1 = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("TREndMM1"));
					btnTimeEnd1.setText(hEndTime1+":"+mEndTime1);

					// Relays 2 to 8 follow the relay 1 block exactly, changing only the key suffix
					// and the views.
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

					// ModeUsed has its own try, so a missing or invalid value leaves both mode
					// checkboxes as they were and loading continues.
					try {
						ModeUsed = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("ModeUsed"));
						// Exactly one of the two mode checkboxes is checked. Any value above 0
						// selects direct mode, and 0 or empty selects classic mode.
						if(ModeUsed>0) {
							et_TClassicMode.setChecked(false);
							et_TDirectMode.setChecked(true);
						} else {
							et_TClassicMode.setChecked(true);
							et_TDirectMode.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}

					
					// All eight labels share one try. If LabelR4 is missing, R1 to R3 are updated
					// and R4 to R8 keep their previous text.
					try {
						et_TLabelR1.setText(ctrls.getJSONObject(i).getString("LabelR1"));
						et_TLabelR2.setText(ctrls.getJSONObject(i).getString("LabelR2"));														
						et_TLabelR3.setText(ctrls.getJSONObject(i).getString("LabelR3"));														
						et_TLabelR4.setText(ctrls.getJSONObject(i).getString("LabelR4"));														
						et_TLabelR5.setText(ctrls.getJSONObject(i).getString("LabelR5"));														
						et_TLabelR6.setText(ctrls.getJSONObject(i).getString("LabelR6"));														
						et_TLabelR7.setText(ctrls.getJSONObject(i).getString("LabelR7"));														
						et_TLabelR8.setText(ctrls.getJSONObject(i).getString("LabelR8"));														
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					// A missing or non-numeric LabelClassicMode leaves that checkbox unchanged. It
					// does not clear it.
					try {
						if(Integer.parseInt("0"+ctrls.getJSONObject(i).getString("LabelClassicMode"))>0) {
							et_TLabelClassicMode.setChecked(true);
						} else {
							et_TLabelClassicMode.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					
					// Each image-use flag has its own try, so one bad or missing key does not stop
					// the other three. The parsed number is also stored in the matching field.
					try {
						UseImageR1OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1OnNull"));
						if(UseImageR1OnNull>0) {
							et_UseImageR1OnNull.setChecked(true);
						} else {
							et_UseImageR1OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR1On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1On"));
						if(UseImageR1On>0) {
							et_UseImageR1On.setChecked(true);
						} else {
							et_UseImageR1On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR1OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1OffNull"));
						if(UseImageR1OffNull>0) {
							et_UseImageR1OffNull.setChecked(true);
						} else {
							et_UseImageR1OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR1Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR1Off"));
						if(UseImageR1Off>0) {
							et_UseImageR1Off.setChecked(true);
						} else {
							et_UseImageR1Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					// The four paths share one try. A missing key stops at that path, and it and
					// the paths after it keep whatever they held before, which may be another
					// controller's path.
					try {
						pathImageR1OnNull = ctrls.getJSONObject(i).getString("pathImageR1OnNull");
						pathImageR1On = ctrls.getJSONObject(i).getString("pathImageR1On");
						pathImageR1OffNull = ctrls.getJSONObject(i).getString("pathImageR1OffNull");
						pathImageR1Off = ctrls.getJSONObject(i).getString("pathImageR1Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					// bitmap, imgFile and options are reused for all 32 image slots. Each slot
					// overwrites bitmap before using it.
					Bitmap bitmap=null;
					File imgFile=null;		
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 1 decodes images at full resolution with no downscaling.
					options.inSampleSize = 1;
					//-- Image 1
					imgFile = new  File(pathImageR1OnNull);
					 // The same fixed resource is shown whether the file is absent or present but
					 // undecodable. decodeFile returns null when it cannot decode the file.
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR1OnNull, options);
						 if(bitmap != null)
							 btn_ImageR1OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR1OnNull.setImageResource(2130837582);
					 }
					 else
						 btn_ImageR1OnNull.setImageResource(2130837582);
					imgFile = new  File(pathImageR1On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1On, options);
						 if(bitmap != null)
							 btn_ImageR1On.setImageBitmap(bitmap);
						 else
							 btn_ImageR1On.setImageResource(2130837583);
					 }
					 else
						 btn_ImageR1On.setImageResource(2130837583);
					imgFile = new  File(pathImageR1OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1OffNull, options);
						 if(bitmap != null)
							 btn_ImageR1OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR1OffNull.setImageResource(2130838085);
					 }
					 else
						 btn_ImageR1OffNull.setImageResource(2130838085);
					imgFile = new  File(pathImageR1Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR1Off, options);
						 if(bitmap != null)
							 btn_ImageR1Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR1Off.setImageResource(2130838086);
					 }
					 else
						 btn_ImageR1Off.setImageResource(2130838086);
					
					// Relays 2 to 8 repeat the relay 1 image steps with their own keys, buttons
					// and fallback resources.
					try {
						UseImageR2OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2OnNull"));
						if(UseImageR2OnNull>0) {
							et_UseImageR2OnNull.setChecked(true);
						} else {
							et_UseImageR2OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR2On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2On"));
						if(UseImageR2On>0) {
							et_UseImageR2On.setChecked(true);
						} else {
							et_UseImageR2On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR2OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2OffNull"));
						if(UseImageR2OffNull>0) {
							et_UseImageR2OffNull.setChecked(true);
						} else {
							et_UseImageR2OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR2Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR2Off"));
						if(UseImageR2Off>0) {
							et_UseImageR2Off.setChecked(true);
						} else {
							et_UseImageR2Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR2OnNull = ctrls.getJSONObject(i).getString("pathImageR2OnNull");
						pathImageR2On = ctrls.getJSONObject(i).getString("pathImageR2On");
						pathImageR2OffNull = ctrls.getJSONObject(i).getString("pathImageR2OffNull");
						pathImageR2Off = ctrls.getJSONObject(i).getString("pathImageR2Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 2
					imgFile = new  File(pathImageR2OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR2OnNull, options);
						 if(bitmap != null)
							 btn_ImageR2OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR2OnNull.setImageResource(2130837584);
					 }
					 else
						 btn_ImageR2OnNull.setImageResource(2130837584);
					imgFile = new  File(pathImageR2On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2On, options);
						 if(bitmap != null)
							 btn_ImageR2On.setImageBitmap(bitmap);
						 else
							 btn_ImageR2On.setImageResource(2130837585);
					 }
					 else
						 btn_ImageR2On.setImageResource(2130837585);
					imgFile = new  File(pathImageR2OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2OffNull, options);
						 if(bitmap != null)
							 btn_ImageR2OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR2OffNull.setImageResource(2130838087);
					 }
					 else
						 btn_ImageR2OffNull.setImageResource(2130838087);
					imgFile = new  File(pathImageR2Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR2Off, options);
						 if(bitmap != null)
							 btn_ImageR2Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR2Off.setImageResource(2130838088);
					 }
					 else
						 btn_ImageR2Off.setImageResource(2130838088);

					try {
						UseImageR3OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3OnNull"));
						if(UseImageR3OnNull>0) {
							et_UseImageR3OnNull.setChecked(true);
						} else {
							et_UseImageR3OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR3On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3On"));
						if(UseImageR3On>0) {
							et_UseImageR3On.setChecked(true);
						} else {
							et_UseImageR3On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR3OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3OffNull"));
						if(UseImageR3OffNull>0) {
							et_UseImageR3OffNull.setChecked(true);
						} else {
							et_UseImageR3OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR3Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR3Off"));
						if(UseImageR3Off>0) {
							et_UseImageR3Off.setChecked(true);
						} else {
							et_UseImageR3Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR3OnNull = ctrls.getJSONObject(i).getString("pathImageR3OnNull");
						pathImageR3On = ctrls.getJSONObject(i).getString("pathImageR3On");
						pathImageR3OffNull = ctrls.getJSONObject(i).getString("pathImageR3OffNull");
						pathImageR3Off = ctrls.getJSONObject(i).getString("pathImageR3Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 3
					imgFile = new  File(pathImageR3OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR3OnNull, options);
						 if(bitmap != null)
							 btn_ImageR3OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR3OnNull.setImageResource(2130837588);
					 }
					 else
						 btn_ImageR3OnNull.setImageResource(2130837588);
					imgFile = new  File(pathImageR3On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3On, options);
						 if(bitmap != null)
							 btn_ImageR3On.setImageBitmap(bitmap);
						 else
							 btn_ImageR3On.setImageResource(2130837589);
					 }
					 else
						 btn_ImageR3On.setImageResource(2130837589);
					imgFile = new  File(pathImageR3OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3OffNull, options);
						 if(bitmap != null)
							 btn_ImageR3OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR3OffNull.setImageResource(2130838090);
					 }
					 else
						 btn_ImageR3OffNull.setImageResource(2130838090);
					imgFile = new  File(pathImageR3Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR3Off, options);
						 if(bitmap != null)
							 btn_ImageR3Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR3Off.setImageResource(2130838091);
					 }
					 else
						 btn_ImageR3Off.setImageResource(2130838091);

					try {
						UseImageR4OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4OnNull"));
						if(UseImageR4OnNull>0) {
							et_UseImageR4OnNull.setChecked(true);
						} else {
							et_UseImageR4OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR4On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4On"));
						if(UseImageR4On>0) {
							et_UseImageR4On.setChecked(true);
						} else {
							et_UseImageR4On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR4OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4OffNull"));
						if(UseImageR4OffNull>0) {
							et_UseImageR4OffNull.setChecked(true);
						} else {
							et_UseImageR4OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR4Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR4Off"));
						if(UseImageR4Off>0) {
							et_UseImageR4Off.setChecked(true);
						} else {
							et_UseImageR4Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR4OnNull = ctrls.getJSONObject(i).getString("pathImageR4OnNull");
						pathImageR4On = ctrls.getJSONObject(i).getString("pathImageR4On");
						pathImageR4OffNull = ctrls.getJSONObject(i).getString("pathImageR4OffNull");
						pathImageR4Off = ctrls.getJSONObject(i).getString("pathImageR4Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 4
					imgFile = new  File(pathImageR4OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR4OnNull, options);
						 if(bitmap != null)
							 btn_ImageR4OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR4OnNull.setImageResource(2130837592);
					 }
					 else
						 btn_ImageR4OnNull.setImageResource(2130837592);
					imgFile = new  File(pathImageR4On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4On, options);
						 if(bitmap != null)
							 btn_ImageR4On.setImageBitmap(bitmap);
						 else
							 btn_ImageR4On.setImageResource(2130837593);
					 }
					 else
						 btn_ImageR4On.setImageResource(2130837593);
					imgFile = new  File(pathImageR4OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4OffNull, options);
						 if(bitmap != null)
							 btn_ImageR4OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR4OffNull.setImageResource(2130838093);
					 }
					 else
						 btn_ImageR4OffNull.setImageResource(2130838093);
					imgFile = new  File(pathImageR4Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR4Off, options);
						 if(bitmap != null)
							 btn_ImageR4Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR4Off.setImageResource(2130838094);
					 }
					 else
						 btn_ImageR4Off.setImageResource(2130838094);
					
					
					try {
						UseImageR5OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5OnNull"));
						if(UseImageR5OnNull>0) {
							et_UseImageR5OnNull.setChecked(true);
						} else {
							et_UseImageR5OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR5On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5On"));
						if(UseImageR5On>0) {
							et_UseImageR5On.setChecked(true);
						} else {
							et_UseImageR5On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR5OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5OffNull"));
						if(UseImageR5OffNull>0) {
							et_UseImageR5OffNull.setChecked(true);
						} else {
							et_UseImageR5OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR5Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR5Off"));
						if(UseImageR5Off>0) {
							et_UseImageR5Off.setChecked(true);
						} else {
							et_UseImageR5Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR5OnNull = ctrls.getJSONObject(i).getString("pathImageR5OnNull");
						pathImageR5On = ctrls.getJSONObject(i).getString("pathImageR5On");
						pathImageR5OffNull = ctrls.getJSONObject(i).getString("pathImageR5OffNull");
						pathImageR5Off = ctrls.getJSONObject(i).getString("pathImageR5Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 5
					imgFile = new  File(pathImageR5OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR5OnNull, options);
						 if(bitmap != null)
							 btn_ImageR5OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR5OnNull.setImageResource(2130837596);
					 }
					 else
						 btn_ImageR5OnNull.setImageResource(2130837596);
					imgFile = new  File(pathImageR5On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5On, options);
						 if(bitmap != null)
							 btn_ImageR5On.setImageBitmap(bitmap);
						 else
							 btn_ImageR5On.setImageResource(2130837597);
					 }
					 else
						 btn_ImageR5On.setImageResource(2130837597);
					imgFile = new  File(pathImageR5OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5OffNull, options);
						 if(bitmap != null)
							 btn_ImageR5OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR5OffNull.setImageResource(2130838096);
					 }
					 else
						 btn_ImageR5OffNull.setImageResource(2130838096);
					imgFile = new  File(pathImageR5Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR5Off, options);
						 if(bitmap != null)
							 btn_ImageR5Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR5Off.setImageResource(2130838097);
					 }
					 else
						 btn_ImageR5Off.setImageResource(2130838097);
					
					
					try {
						UseImageR6OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6OnNull"));
						if(UseImageR6OnNull>0) {
							et_UseImageR6OnNull.setChecked(true);
						} else {
							et_UseImageR6OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR6On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6On"));
						if(UseImageR6On>0) {
							et_UseImageR6On.setChecked(true);
						} else {
							et_UseImageR6On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR6OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6OffNull"));
						if(UseImageR6OffNull>0) {
							et_UseImageR6OffNull.setChecked(true);
						} else {
							et_UseImageR6OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR6Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR6Off"));
						if(UseImageR6Off>0) {
							et_UseImageR6Off.setChecked(true);
						} else {
							et_UseImageR6Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR6OnNull = ctrls.getJSONObject(i).getString("pathImageR6OnNull");
						pathImageR6On = ctrls.getJSONObject(i).getString("pathImageR6On");
						pathImageR6OffNull = ctrls.getJSONObject(i).getString("pathImageR6OffNull");
						pathImageR6Off = ctrls.getJSONObject(i).getString("pathImageR6Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 6
					imgFile = new  File(pathImageR6OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR6OnNull, options);
						 if(bitmap != null)
							 btn_ImageR6OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR6OnNull.setImageResource(2130837600);
					 }
					 else
						 btn_ImageR6OnNull.setImageResource(2130837600);
					imgFile = new  File(pathImageR6On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6On, options);
						 if(bitmap != null)
							 btn_ImageR6On.setImageBitmap(bitmap);
						 else
							 btn_ImageR6On.setImageResource(2130837601);
					 }
					 else
						 btn_ImageR6On.setImageResource(2130837601);
					imgFile = new  File(pathImageR6OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6OffNull, options);
						 if(bitmap != null)
							 btn_ImageR6OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR6OffNull.setImageResource(2130838099);
					 }
					 else
						 btn_ImageR6OffNull.setImageResource(2130838099);
					imgFile = new  File(pathImageR6Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR6Off, options);
						 if(bitmap != null)
							 btn_ImageR6Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR6Off.setImageResource(2130838100);
					 }
					 else
						 btn_ImageR6Off.setImageResource(2130838100);
					
					
					try {
						UseImageR7OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7OnNull"));
						if(UseImageR7OnNull>0) {
							et_UseImageR7OnNull.setChecked(true);
						} else {
							et_UseImageR7OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR7On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7On"));
						if(UseImageR7On>0) {
							et_UseImageR7On.setChecked(true);
						} else {
							et_UseImageR7On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR7OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7OffNull"));
						if(UseImageR7OffNull>0) {
							et_UseImageR7OffNull.setChecked(true);
						} else {
							et_UseImageR7OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR7Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR7Off"));
						if(UseImageR7Off>0) {
							et_UseImageR7Off.setChecked(true);
						} else {
							et_UseImageR7Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR7OnNull = ctrls.getJSONObject(i).getString("pathImageR7OnNull");
						pathImageR7On = ctrls.getJSONObject(i).getString("pathImageR7On");
						pathImageR7OffNull = ctrls.getJSONObject(i).getString("pathImageR7OffNull");
						pathImageR7Off = ctrls.getJSONObject(i).getString("pathImageR7Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 7
					imgFile = new  File(pathImageR7OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR7OnNull, options);
						 if(bitmap != null)
							 btn_ImageR7OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR7OnNull.setImageResource(2130837604);
					 }
					 else
						 btn_ImageR7OnNull.setImageResource(2130837604);
					imgFile = new  File(pathImageR7On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7On, options);
						 if(bitmap != null)
							 btn_ImageR7On.setImageBitmap(bitmap);
						 else
							 btn_ImageR7On.setImageResource(2130837605);
					 }
					 else
						 btn_ImageR7On.setImageResource(2130837605);
					imgFile = new  File(pathImageR7OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7OffNull, options);
						 if(bitmap != null)
							 btn_ImageR7OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR7OffNull.setImageResource(2130838102);
					 }
					 else
						 btn_ImageR7OffNull.setImageResource(2130838102);
					imgFile = new  File(pathImageR7Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR7Off, options);
						 if(bitmap != null)
							 btn_ImageR7Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR7Off.setImageResource(2130838103);
					 }
					 else
						 btn_ImageR7Off.setImageResource(2130838103);

					
					try {
						UseImageR8OnNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8OnNull"));
						if(UseImageR8OnNull>0) {
							et_UseImageR8OnNull.setChecked(true);
						} else {
							et_UseImageR8OnNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR8On = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8On"));
						if(UseImageR8On>0) {
							et_UseImageR8On.setChecked(true);
						} else {
							et_UseImageR8On.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR8OffNull = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8OffNull"));
						if(UseImageR8OffNull>0) {
							et_UseImageR8OffNull.setChecked(true);
						} else {
							et_UseImageR8OffNull.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						UseImageR8Off = Integer.parseInt("0"+ctrls.getJSONObject(i).getString("UseImageR8Off"));
						if(UseImageR8Off>0) {
							et_UseImageR8Off.setChecked(true);
						} else {
							et_UseImageR8Off.setChecked(false);
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}														
					try {
						pathImageR8OnNull = ctrls.getJSONObject(i).getString("pathImageR8OnNull");
						pathImageR8On = ctrls.getJSONObject(i).getString("pathImageR8On");
						pathImageR8OffNull = ctrls.getJSONObject(i).getString("pathImageR8OffNull");
						pathImageR8Off = ctrls.getJSONObject(i).getString("pathImageR8Off");
					} catch (Exception e3) {
						e3.printStackTrace();
					}													
					//-- Image 8
					imgFile = new  File(pathImageR8OnNull);
					 if(imgFile.exists()){
						 bitmap = BitmapFactory.decodeFile(pathImageR8OnNull, options);
						 if(bitmap != null)
							 btn_ImageR8OnNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR8OnNull.setImageResource(2130837608);
					 }
					 else
						 btn_ImageR8OnNull.setImageResource(2130837608);
					imgFile = new  File(pathImageR8On);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8On, options);
						 if(bitmap != null)
							 btn_ImageR8On.setImageBitmap(bitmap);
						 else
							 btn_ImageR8On.setImageResource(2130837609);
					 }
					 else
						 btn_ImageR8On.setImageResource(2130837609);
					imgFile = new  File(pathImageR8OffNull);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8OffNull, options);
						 if(bitmap != null)
							 btn_ImageR8OffNull.setImageBitmap(bitmap);
						 else
							 btn_ImageR8OffNull.setImageResource(2130838105);
					 }
					 else
						 btn_ImageR8OffNull.setImageResource(2130838105);
					imgFile = new  File(pathImageR8Off);
					 if(imgFile.exists()){
						 bitmap =  BitmapFactory.decodeFile(pathImageR8Off, options);
						 if(bitmap != null)
							 btn_ImageR8Off.setImageBitmap(bitmap);
						 else
							 btn_ImageR8Off.setImageResource(2130838106);
					 }
					 else
						 btn_ImageR8Off.setImageResource(2130838106);
				}
			}
		} catch (Exception e) {
			// Stored settings could not be read: fall back to defaults
			et_ipx.setText("http://203.0.113.10:8006");
			et_userx.setText("admin");
			et_passwordx.setText("admin");															
			// Only relays 1 and 2 are reset here. Relays 3 to 8, the timers, labels, modes and
			// images keep whatever the screen held when the exception occurred.
			et_TRelay1x.setChecked(false);
			et_TRelay2x.setChecked(false);
			et_TRelayms1x.setText("0");
			et_TRelayms2x.setText("0");
			// Resetting to 1 means the defaults path re-enables auto refresh with a one-second
			// period.
			refresh_rate = 1;
		}
        
        // Any non-zero period, including a negative one, enables auto mode. Only 0 disables it.
        isAuto = refresh_rate == 0 ? false : true;
	}



	@Override
	protected void onPause() {
		// The framework requires the call to super.onPause(). Leaving it out throws when the
		// activity pauses.
		super.onPause();
		// The settings are saved before the timer is rescheduled. They are saved on every pause,
		// whatever the timer branch.
		saveSettings();	
		// isAuto is derived from refresh_rate != 0 in loadSettings, so this second test only
		// matters if either value changes after loading.
		if(isAuto && refresh_rate!=0) {
			// cancelTimer is called on both branches. Only the auto branch then arms a new timer.
			Util.cancelTimer(SettingsActivity.this);
			// For example, with refresh_rate 5 and a pause at 23:59:58, the timer is set for
			// 00:00:03 the next day. Calendar.add carries the rollover.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.SECOND, refresh_rate);
			Util.setTimer(SettingsActivity.this, c.getTime());
		} else {
			// With auto mode off, no timer is scheduled after this cancel.
			Util.cancelTimer(SettingsActivity.this);
		}
	}
}
