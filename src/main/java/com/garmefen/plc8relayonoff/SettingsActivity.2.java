package com.garmefen.plc8relayonoff;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.garmefen.plc8relayonoff.library.AbstractWheel;
import com.garmefen.plc8relayonoff.utils.IPAddressValidator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Settings screen for eight relays. Each relay has an enable box, a millisecond field, a label,
 * start and end time controls, and four image buttons with "use" check boxes; there are also
 * connection, refresh and background fields. The 1..8 widget groups are wired identically, so a
 * change to one group usually has to be repeated for the other seven.
 */
public class SettingsActivity extends Activity {
	
	private ImageButton btn_ImageR1On ;
	private ImageButton btn_ImageR1Off ;
	private ImageButton btn_ImageR2On ;
	private ImageButton btn_ImageR2Off ;
	private ImageButton btn_ImageR3On ;
	private ImageButton btn_ImageR3Off ;
	private ImageButton btn_ImageR4On ;
	private ImageButton btn_ImageR4Off ;
	private ImageButton btn_ImageR5On ;
	private ImageButton btn_ImageR5Off ;
	private ImageButton btn_ImageR6On ;
	private ImageButton btn_ImageR6Off ;
	private ImageButton btn_ImageR7On ;
	private ImageButton btn_ImageR7Off ;
	private ImageButton btn_ImageR8On ;
	private ImageButton btn_ImageR8Off ;

	private ImageButton btn_ImageR1OnNull ;
	private ImageButton btn_ImageR1OffNull ;
	private ImageButton btn_ImageR2OnNull ;
	private ImageButton btn_ImageR2OffNull ;
	private ImageButton btn_ImageR3OnNull ;
	private ImageButton btn_ImageR3OffNull ;
	private ImageButton btn_ImageR4OnNull ;
	private ImageButton btn_ImageR4OffNull ;
	private ImageButton btn_ImageR5OnNull ;
	private ImageButton btn_ImageR5OffNull ;
	private ImageButton btn_ImageR6OnNull ;
	private ImageButton btn_ImageR6OffNull ;
	private ImageButton btn_ImageR7OnNull ;
	private ImageButton btn_ImageR7OffNull ;
	private ImageButton btn_ImageR8OnNull ;
	private ImageButton btn_ImageR8OffNull ;

	private Button btnTimeStart1 ;
	private Button btnTimeStart2 ;
	private Button btnTimeStart3 ;
	private Button btnTimeStart4 ;
	private Button btnTimeStart5 ;
	private Button btnTimeStart6 ;
	private Button btnTimeStart7 ;
	private Button btnTimeStart8 ;
	
	private Button btnTimeEnd1 ;
	private Button btnTimeEnd2 ;
	private Button btnTimeEnd3 ;
	private Button btnTimeEnd4 ;
	private Button btnTimeEnd5 ;
	private Button btnTimeEnd6 ;
	private Button btnTimeEnd7 ;
	private Button btnTimeEnd8 ;

	private ImageButton btnCollTimer ; 
	private ImageButton btnCollClock ; 
	private ImageButton btnCollImageR1 ; 
	private ImageButton btnCollImageR2 ; 
	private ImageButton btnCollImageR3 ; 
	private ImageButton btnCollImageR4 ; 
	private ImageButton btnCollImageR5 ; 
	private ImageButton btnCollImageR6 ; 
	private ImageButton btnCollImageR7 ; 
	private ImageButton btnCollImageR8 ; 

	LinearLayout collTimer ; 
	LinearLayout collClock ; 
	LinearLayout collImageR1 ; 
	LinearLayout collImageR2 ; 
	LinearLayout collImageR3 ; 
	LinearLayout collImageR4 ; 
	LinearLayout collImageR5 ; 
	LinearLayout collImageR6 ; 
	LinearLayout collImageR7 ; 
	LinearLayout collImageR8 ; 

	private ArrayList<JSONObject> c_list;
	private RadioButton cb_auto;
	private RadioButton cb_manual;

	private CheckBox et_TClassicMode;
	private CheckBox et_TDirectMode;
	private CheckBox et_TLabelClassicMode;

	private CheckBox et_TRelay1x;
	private CheckBox et_TRelay2x;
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

	private EditText et_TLabelR1;
	private EditText et_TLabelR2;
	private EditText et_TLabelR3;
	private EditText et_TLabelR4;
	private EditText et_TLabelR5;
	private EditText et_TLabelR6;
	private EditText et_TLabelR7;
	private EditText et_TLabelR8;

	private CheckBox et_TStartTime1x;
	private CheckBox et_TStartTime2x;
	private CheckBox et_TStartTime3x;
	private CheckBox et_TStartTime4x;
	private CheckBox et_TStartTime5x;
	private CheckBox et_TStartTime6x;
	private CheckBox et_TStartTime7x;

	private CheckBox et_TEndTime1x;
	private CheckBox et_TEndTime2x;
	private CheckBox et_TEndTime3x;
	private CheckBox et_TEndTime4x;
	private CheckBox et_TEndTime5x;
	private CheckBox et_TEndTime6x;
	private CheckBox et_TEndTime7x;
	private CheckBox et_TEndTime8x;

    static String Sfondo = "" ;
    static ImageView TitleBarSfondo ;
    static ImageView TestSfondo;
    static int res = 0 ;

    static Spinner spinRegRes ;

	/**
	 * Widgets are looked up first, then loadSettings() and init() run, and only then is the
	 * datiwbs.db import applied. Values found in that file therefore replace whatever
	 * loadSettings() put into the address, user, password and label fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968606);
		
        // The flag is cleared and timerRefresh stopped before this screen is built. The null check
        // covers the case where the timer was never created.
        MainActivity.RefrshActive = false ;
        if(MainActivity.timerRefresh != null) {
            MainActivity.timerRefresh.stop();
        }

		TitleBarSfondo = (ImageView) this.findViewById(R.id.TitleBarSfondo) ;

        holder1 = (LinearLayout)findViewById(R.id.holder1);
		
		collTimer = (LinearLayout)findViewById(R.id.collTimer);
		btnCollTimer = (ImageButton)findViewById(R.id.btnCollTimer);
	    // Heights are read inside post() because before the first layout pass getHeight() returns
	    // 0. The runnable runs after the view has been measured.
	    btnCollTimer.post(new Runnable(){
	        @Override
	        public void run() {           
	        	// Because of the zero guard, the heights are captured and the toggle fired only
	        	// while the stored minimum is still 0. If the button measures 0 high, the guard
	        	// stays open and the next run repeats the capture.
	        	if(minCollTimerH == 0) {
	        		minCollTimerH = btnCollTimer.getHeight() ;
	        		collTimerH = collTimer.getHeight() ;
	        		// The toggle handler receives a null view here, so it must not depend on its
	        		// View argument. The same holds for the seven image-section handlers and the
	        		// clock one.
	        		onClickBtnCollTimer(null) ;
	        	}
	        }   
	    });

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
		
		c_list = new ArrayList<JSONObject>();

		// Fixed list of five values in ascending order. Index 0..4 maps to 1, 5, 10, 30, 60.
		m_list = new ArrayList<Integer>();
		m_list.add(1);
		m_list.add(5);
		m_list.add(10);
		m_list.add(30);
		m_list.add(60);

		cb_auto = (RadioButton) findViewById(R.id.cb_auto);
		cb_manual = (RadioButton) findViewById(R.id.cb_manual);
		wheel_refresh = (AbstractWheel) findViewById(R.id.wheel_refresh);

        et_ipx = (EditText) findViewById(R.id.et_ip);
        et_userx = (EditText) findViewById(R.id.et_user);
        et_passwordx = (EditText) findViewById(R.id.et_password);
        
        et_TClassicMode = (CheckBox) findViewById(R.id.cbClassicMode);
        et_TDirectMode = (CheckBox) findViewById(R.id.cbDirectMode);
        et_TLabelClassicMode = (CheckBox) findViewById(R.id.cbLabelClassicMode);

		// Relay 1 group: enable box, millisecond field, label, start and end time boxes, and the
		// two time buttons. Groups 2 to 8 below follow the same pattern with matching ids.
		et_TRelay1x = (CheckBox) findViewById(R.id.cb_Relay1);
		et_TRelayms1x = (EditText) findViewById(R.id.et_relayms_1);
		et_TLabelR1 = (EditText) findViewById(R.id.et_LabelR1);
		et_TStartTime1x = (CheckBox) findViewById(R.id.cb_StartTime1);
		et_TEndTime1x = (CheckBox) findViewById(R.id.cb_EndTime1);
		btnTimeStart1 = (Button) findViewById(R.id.btnTimeStart1);
		btnTimeEnd1 = (Button) findViewById(R.id.btnTimeEnd1);
		
		// Each relay has four image slots (OnNull, On, OffNull, Off), and each slot has a "use"
		// check box next to its image button.
		et_UseImageR1OnNull = (CheckBox) findViewById(R.id.cb_useImageR1OnNull);
		et_UseImageR1On = (CheckBox) findViewById(R.id.cb_useImageR1On);
		et_UseImageR1OffNull = (CheckBox) findViewById(R.id.cb_useImageR1OffNull);
		et_UseImageR1Off = (CheckBox) findViewById(R.id.cb_useImageR1Off);
		btn_ImageR1OnNull = (ImageButton) findViewById(R.id.btn_ImageR1OnNull);
		btn_ImageR1On = (ImageButton) findViewById(R.id.btn_ImageR1On);
		btn_ImageR1OffNull = (ImageButton) findViewById(R.id.btn_ImageR1OffNull);
		btn_ImageR1Off = (ImageButton) findViewById(R.id.btn_ImageR1Off);
		
		btn_ImageR1OnNull.setImageResource(2130837582) ;
		btn_ImageR1On.setImageResource(2130837583) ;
		btn_ImageR1OffNull.setImageResource(2130838085) ;
		btn_ImageR1Off.setImageResource(2130838086) ;

        // Gesture detection Touch Listener
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        // The base context is captured in a final local so the anonymous touch listener can pass
        // it to ImageViewAnimatedChange.
        final Context context = this.getBaseContext() ;

		
        // Swipe handling is attached only to btn_ImageR1OnNull. A tap goes to
        // onClickImageR1OnNull. A horizontal drag steps through six images, with position kept in
        // the range 0..5.
        btn_ImageR1OnNull.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
         	   boolean retValue = false;
         	   
                // When the detector reports true, the event is treated as a tap and consumed, and
                // the swipe logic below is skipped for that event.
                if (gestureDetector.onTouchEvent(event)) {
                  // single tap
                	onClickImageR1OnNull(v);
                	retValue = true;
                	// This toast is shown on every tap, after onClickImageR1OnNull has run.
                	Toast.makeText(getApplicationContext(), "Evento Click", Toast.LENGTH_LONG).show();
                } else {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // initialX is a single field, so only one touch sequence at a time can be
                        // measured correctly.
                        initialX = event.getX();
                        break;
         
                    case MotionEvent.ACTION_UP:
                    	float finalX = event.getX();
                        // A drag toward smaller X (right to left) moves to the next image. Any
                        // other release, including one with no movement at all, takes the
                        // "previous" branch when position is above 0.
                        if (initialX > finalX) {
                        	Toast.makeText(getApplicationContext(), "Next Image", Toast.LENGTH_LONG).show();
                            position++;
                            // The upper bound is clamped rather than rejected. From position 5,
                            // another leftward swipe gives 6, is clamped back to 5, and redraws
                            // the same image.
                            if(position > 5) { position = 5 ; }
                            if(position == 0) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838000);
                            }
                            if(position == 1) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838001);
                            }
                            if(position == 2) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838002);
                            }
                            if(position == 3) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838003);
                            }
                            if(position == 4) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838004);
                            }
                            if(position == 5) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838005);
                            }
                        } else if (position> 0) {
                        	Toast.makeText(getApplicationContext(), "previous Image", Toast.LENGTH_LONG).show();
                            position = position - 1;
                            if(position == 0) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838000);
                            }
                            if(position == 1) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838001);
                            }
                            if(position == 2) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838002);
                            }
                            if(position == 3) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838003);
                            }
                            if(position == 4) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838004);
                            }
                            if(position == 5) { 
                            	ImageViewAnimatedChange(context, btn_ImageR1OnNull, 2130838005);
                            }
                        } else { 
                        	Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                }
                // false is returned for everything except a detected tap, so the button's own
                // touch handling still receives those events.
                return retValue;
            }
        });
		
		
		
		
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
		
		btn_ImageR2OnNull.setImageResource(2130837584) ;
		btn_ImageR2On.setImageResource(2130837585) ;
		btn_ImageR2OffNull.setImageResource(2130838087) ;
		btn_ImageR2Off.setImageResource(2130838088) ;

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
		
		btn_ImageR3OnNull.setImageResource(2130837588) ;
		btn_ImageR3On.setImageResource(2130837589) ;
		btn_ImageR3OffNull.setImageResource(2130838090) ;
		btn_ImageR3Off.setImageResource(2130838091) ;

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
		
		btn_ImageR4OnNull.setImageResource(2130837592) ;
		btn_ImageR4On.setImageResource(2130837593) ;
		btn_ImageR4OffNull.setImageResource(2130838093) ;
		btn_ImageR4Off.setImageResource(2130838094) ;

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
		
		btn_ImageR5OnNull.setImageResource(2130837596) ;
		btn_ImageR5On.setImageResource(2130837597) ;
		btn_ImageR5OffNull.setImageResource(2130838096) ;
		btn_ImageR5Off.setImageResource(2130838097) ;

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
		
		btn_ImageR6OnNull.setImageResource(2130837600) ;
		btn_ImageR6On.setImageResource(2130837601) ;
		btn_ImageR6OffNull.setImageResource(2130838099) ;
		btn_ImageR6Off.setImageResource(2130838100) ;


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
		
		btn_ImageR7OnNull.setImageResource(2130837604) ;
		btn_ImageR7On.setImageResource(2130837605) ;
		btn_ImageR7OffNull.setImageResource(2130838102) ;
		btn_ImageR7Off.setImageResource(2130838103) ;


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
		
		btn_ImageR8OnNull.setImageResource(2130837608) ;
		btn_ImageR8On.setImageResource(2130837609) ;
		btn_ImageR8OffNull.setImageResource(2130838105) ;
		btn_ImageR8Off.setImageResource(2130838106) ;
		
		
		  spinRegRes = (Spinner) findViewById(R.id.spinRegRes);
		  // The selected item's text is used as a drawable name. getIdentifier returns 0 when no
		  // drawable of that name exists. Any exception in this callback, such as a null selection
		  // or TestSfondo not yet set, is caught and ignored, so the preview simply stays
		  // unchanged.
		  spinRegRes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			    	try {
			    		// Sfondo and res are static, so the last selection is shared across all
			    		// instances of this activity.
			    		Sfondo = spinRegRes.getSelectedItem().toString();
			        	res = getBaseContext().getResources().getIdentifier(Sfondo, "drawable", getPackageName());
				     	// TestSfondo is assigned only after this listener is registered. A preview
				     	// appears only if a selection arrives once it is set.
				     	TestSfondo.setImageResource(res);
			    	} catch (Exception e) {}
				}
				@Override
			    public void onNothingSelected(AdapterView<?> parentView) {}
			
			});
			
		    // TestSfondo is static like spinRegRes and TitleBarSfondo, so each new instance of
		    // this activity overwrites the reference.
		    TestSfondo = (ImageView) findViewById(R.id.TestSfondo);

		loadSettings();
		this.init();


    	// dbAdapter2 is closed before the file is deleted, so the delete does not run while the
    	// database is still open through it.
    	DatabaseDatiWbs dbAdapter2 = DatabaseDatiWbs.getDBAdapterInstance(this);
    	File file = new File(DatabaseDatiWbs.DB_PATH, "datiwbs.db");
    	if(file.exists()) {
            try {
            	// An IOException from createDataBase() is printed and execution still goes on to
            	// openDataBase().
            	dbAdapter2.createDataBase();
    		    } catch (IOException e) {
    		        e.printStackTrace();
    		    }
    	    	dbAdapter2.openDataBase();

                // Columns 1 to 4 are read below by position (URL, PORT, USER, PASSWORD), so this
                // column order must be kept. The labels are read by name and do not depend on
                // order.
                String query = "SELECT _ID, URL, PORT, USER, PASSWORD, WURL, Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8 FROM datiwbs ";
                Cursor cur = null;
                cur = dbAdapter2.selectRecordsFromDB(query, null);
                // An empty table leaves every field as loadSettings() set it. With several rows,
                // only the first is used.
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                	// The address field combines host and port as "URL:PORT". For example, URL "h"
                	// and PORT "80" give "h:80".
                	String stmp = cur.getString(1)+":"+cur.getString(2) ;
                	et_ipx.setText(stmp) ;
                	et_userx.setText(cur.getString(3)) ;
                	et_passwordx.setText(cur.getString(4));
                	et_TLabelR1.setText(cur.getString(cur.getColumnIndex("Label1")));
                	et_TLabelR2.setText(cur.getString(cur.getColumnIndex("Label2")));
                	et_TLabelR3.setText(cur.getString(cur.getColumnIndex("Label3")));
                	et_TLabelR4.setText(cur.getString(cur.getColumnIndex("Label4")));
                	et_TLabelR5.setText(cur.getString(cur.getColumnIndex("Label5")));
                	et_TLabelR6.setText(cur.getString(cur.getColumnIndex("Label6")));
                	et_TLabelR7.setText(cur.getString(cur.getColumnIndex("Label7")));
                	et_TLabelR8.setText(cur.getString(cur.getColumnIndex("Label8")));
                }                    
    	    	
            	dbAdapter2.close();
            	file.delete();
    	}
	
	
	}
}
