package com.garmefen.plc8relayonoff;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Drives relays 5 to 8, each through an On and an Off click handler. Every command goes to urlz[0]
 * with userz[0] and passwordz[0], so only the first entry of each array is used.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * These arrays start empty, so they must hold at least one entry before any click handler
	 * runs. Otherwise reading index 0 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] urlz = {};
	private String[] userz = {};
	private String[] passwordz = {};
	
    private Bitmap bmpImageR5Off,bmpImageR5OffNull,bmpImageR5OnNull,bmpImageR6Off,bmpImageR6OffNull,bmpImageR6OnNull,bmpImageR7Off,bmpImageR7OffNull,bmpImageR7OnNull,bmpImageR8Off,bmpImageR8OffNull,bmpImageR8OnNull;
    private ImageView btn_pulR5on, btn_pulR5off;
    private ImageView btn_pulR6on, btn_pulR6off;
    private ImageView btn_pulR7on, btn_pulR7off;
    private ImageView btn_pulR8on, btn_pulR8off;
    /**
     * When true, the On button of that relay also starts ClickTimerRn. RunReleTimerRn stays true
     * while that callback is posted.
     */
    boolean ReleConTimerR5 = false;
    boolean ReleConTimerR6 = false;
    boolean ReleConTimerR7 = false;
    boolean ReleConTimerR8 = false;
    boolean RunReleTimerR5 = false;
    boolean RunReleTimerR6 = false;
    boolean RunReleTimerR7 = false;
    boolean RunReleTimerR8 = false;
    private long startTimeR5 = 0L;
    private long startTimeR6 = 0L;
    private long startTimeR7 = 0L;
    private long startTimeR8 = 0L;
    private Handler customHandlerClickTimerR5 = new android.os.Handler();
    private Handler customHandlerClickTimerR6 = new android.os.Handler();
    private Handler customHandlerClickTimerR7 = new android.os.Handler();
    private Handler customHandlerClickTimerR8 = new android.os.Handler();
    /**
     * A value above 0 selects the "/FFxxyy" path form, where xx is the relay and yy is 01 for on
     * and 00 for off. For example, relay 6 on appends "/FF0601" and off appends "/FF0600". A value
     * of 0 appends "/relays.cgi?relay=N" for both on and off.
     */
    private int ModeUsed = 0;
    /**
     * A value above 0 shows the matching loaded bitmap. A value of 0 falls back to a packaged
     * drawable resource.
     */
    int UseImageR5OnNull = 0;
    int UseImageR5OffNull = 0;
    int UseImageR5Off = 0;
    int UseImageR6OnNull = 0;
    int UseImageR6OffNull = 0;
    int UseImageR6Off = 0;
    int UseImageR7OnNull = 0;
    int UseImageR7OffNull = 0;
    int UseImageR7Off = 0;
    int UseImageR8OnNull = 0;
    int UseImageR8OffNull = 0;
    int UseImageR8Off = 0;
    
    /**
     * Sends the on command on every click. In timer mode, the first click starts ClickTimerR5. A
     * later click while the timer is running resends to the base url and leaves RunReleTimerR5
     * true and the callback posted.
     */
    public void OnClickBtnR5On(View v) {
		String i,u,p;
		if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(2130837596);
		if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(2130838096);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0501";} else {i = i + "/relays.cgi?relay=5";}
		SendUrlCommand(i,u,p);
		// The target is the rotation of btn_pulR5on plus one full turn, applied to v. Each click
		// therefore ends at the same visual orientation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR5on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR5)
		{
			if (!RunReleTimerR5)
	        {
				RunReleTimerR5 = true;
	            // The start time is stored before the post, so it is already set when ClickTimerR5
	            // first runs.
	            startTimeR5 = SystemClock.uptimeMillis();
	            // A delay of 0 runs ClickTimerR5 on the next pass of this thread's message loop,
	            // not synchronously.
	            customHandlerClickTimerR5.postDelayed(ClickTimerR5, 0);
	        }
	        else
	        {
				if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(2130837596);
				if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(2130838096);
				String baseUrl = urlz[0];
				if (ModeUsed > 0) {String offUrl = i + "/FF0500";} else {String offUrl = i + "/relays.cgi?relay=5";}
				// the bare base url is sent here
				SendUrlCommand(baseUrl,u,p);
	        }
		}
    }

    /**
     * Without a running timer, sends off and resets both buttons to their null images. With a
     * running timer, it stops the timer first, then sends off and shows the R5Off image on the off
     * button.
     */
    public void OnClickBtnR5Off(View v) {
		String i,u,p;
		if (!RunReleTimerR5)
        {
			if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(2130837596);
			if (UseImageR5OffNull > 0) btn_pulR5off.setImageBitmap(bmpImageR5OffNull); else btn_pulR5off.setImageResource(2130838096);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0500";} else {i = i + "/relays.cgi?relay=5";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			// Dropping the pending post and clearing the flag together means the next On click
			// starts a fresh timer from a new start time.
			customHandlerClickTimerR5.removeCallbacks(ClickTimerR5);
			RunReleTimerR5 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0500";} else {i = i + "/relays.cgi?relay=5";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR5OnNull > 0) btn_pulR5on.setImageBitmap(bmpImageR5OnNull); else btn_pulR5on.setImageResource(2130837596);
			if (UseImageR5Off > 0) btn_pulR5off.setImageBitmap(bmpImageR5Off); else btn_pulR5off.setImageResource(2130838097);
			// Animates the off button itself rather than v.
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR5off, "rotation", btn_pulR5off.getRotation() + 360f);
			animator.start();
        }
    }
    /**
     * Same flow as OnClickBtnR5On, for relay 6 and its own timer fields.
     */
    public void OnClickBtnR6On(View v) {
		String i,u,p;
		if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(2130837600);
		if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(2130838099);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0601";} else {i = i + "/relays.cgi?relay=6";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR6on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR6)
		{
			if (!RunReleTimerR6)
	        {
				RunReleTimerR6 = true;
	            startTimeR6 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR6.postDelayed(ClickTimerR6, 0);
	        }
	        else
	        {
				if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(2130837600);
				if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(2130838099);
				String baseUrl = urlz[0];
				if (ModeUsed > 0) {String offUrl = i + "/FF0600";} else {String offUrl = i + "/relays.cgi?relay=6";}
				// the bare base url is sent here
				SendUrlCommand(baseUrl,u,p);
	        }
		}
    }

    /**
     * Same flow as OnClickBtnR5Off, for relay 6.
     */
    public void OnClickBtnR6Off(View v) {
		String i,u,p;
		if (!RunReleTimerR6)
        {
			if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(2130837600);
			if (UseImageR6OffNull > 0) btn_pulR6off.setImageBitmap(bmpImageR6OffNull); else btn_pulR6off.setImageResource(2130838099);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0600";} else {i = i + "/relays.cgi?relay=6";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR6.removeCallbacks(ClickTimerR6);
			RunReleTimerR6 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0600";} else {i = i + "/relays.cgi?relay=6";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR6OnNull > 0) btn_pulR6on.setImageBitmap(bmpImageR6OnNull); else btn_pulR6on.setImageResource(2130837600);
			if (UseImageR6Off > 0) btn_pulR6off.setImageBitmap(bmpImageR6Off); else btn_pulR6off.setImageResource(2130838100);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR6off, "rotation", btn_pulR6off.getRotation() + 360f);
			animator.start();
        }
    }
    /**
     * Same flow as OnClickBtnR5On, for relay 7.
     */
    public void OnClickBtnR7On(View v) {
		String i,u,p;
		if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(2130837604);
		if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(2130838102);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0701";} else {i = i + "/relays.cgi?relay=7";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR7on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR7)
		{
			if (!RunReleTimerR7)
	        {
				RunReleTimerR7 = true;
	            startTimeR7 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR7.postDelayed(ClickTimerR7, 0);
	        }
	        else
	        {
				if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(2130837604);
				if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(2130838102);
				String baseUrl = urlz[0];
				if (ModeUsed > 0) {String offUrl = i + "/FF0700";} else {String offUrl = i + "/relays.cgi?relay=7";}
				// the bare base url is sent here
				SendUrlCommand(baseUrl,u,p);
	        }
		}
    }

    /**
     * Same flow as OnClickBtnR5Off, for relay 7.
     */
    public void OnClickBtnR7Off(View v) {
		String i,u,p;
		if (!RunReleTimerR7)
        {
			if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(2130837604);
			if (UseImageR7OffNull > 0) btn_pulR7off.setImageBitmap(bmpImageR7OffNull); else btn_pulR7off.setImageResource(2130838102);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0700";} else {i = i + "/relays.cgi?relay=7";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR7.removeCallbacks(ClickTimerR7);
			RunReleTimerR7 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0700";} else {i = i + "/relays.cgi?relay=7";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR7OnNull > 0) btn_pulR7on.setImageBitmap(bmpImageR7OnNull); else btn_pulR7on.setImageResource(2130837604);
			if (UseImageR7Off > 0) btn_pulR7off.setImageBitmap(bmpImageR7Off); else btn_pulR7off.setImageResource(2130838103);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR7off, "rotation", btn_pulR7off.getRotation() + 360f);
			animator.start();
        }
    }

    /**
     * Same flow as OnClickBtnR5On, for relay 8.
     */
    public void OnClickBtnR8On(View v) {
		String i,u,p;
		if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(2130837608);
		if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(2130838105);
		u = userz[0];	p = passwordz[0];
		i = urlz[0];
		if (ModeUsed > 0) {i = i + "/FF0801";} else {i = i + "/relays.cgi?relay=8";}
		SendUrlCommand(i,u,p);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", btn_pulR8on.getRotation() + 360f);
		animator.start();
		if (ReleConTimerR8)
		{
			if (!RunReleTimerR8)
	        {
				RunReleTimerR8 = true;
	            startTimeR8 = SystemClock.uptimeMillis();
	            customHandlerClickTimerR8.postDelayed(ClickTimerR8, 0);
	        }
	        else
	        {
				if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(2130837608);
				if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(2130838105);
				String baseUrl = urlz[0];
				if (ModeUsed > 0) {String offUrl = i + "/FF0800";} else {String offUrl = i + "/relays.cgi?relay=8";}
				// the bare base url is sent here
				SendUrlCommand(baseUrl,u,p);
	        }
		}
    }

    /**
     * Same flow as OnClickBtnR5Off, for relay 8.
     */
    public void OnClickBtnR8Off(View v) {
		String i,u,p;
		if (!RunReleTimerR8)
        {
			if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(2130837608);
			if (UseImageR8OffNull > 0) btn_pulR8off.setImageBitmap(bmpImageR8OffNull); else btn_pulR8off.setImageResource(2130838105);
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
			if (ModeUsed > 0) {i = i + "/FF0800";} else {i = i + "/relays.cgi?relay=8";}
			SendUrlCommand(i,u,p);
			ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 360f);
			animator.start();
        }
        else
        {
			customHandlerClickTimerR8.removeCallbacks(ClickTimerR8);
			RunReleTimerR8 = false;
			
    		u = userz[0];	p = passwordz[0];
			i = urlz[0];
        	if (ModeUsed > 0) {i = i + "/FF0800";} else {i = i + "/relays.cgi?relay=8";}
			SendUrlCommand(i,u,p);
			
			
			if (UseImageR8OnNull > 0) btn_pulR8on.setImageBitmap(bmpImageR8OnNull); else btn_pulR8on.setImageResource(2130837608);
			if (UseImageR8Off > 0) btn_pulR8off.setImageBitmap(bmpImageR8Off); else btn_pulR8off.setImageResource(2130838106);
			ObjectAnimator animator = ObjectAnimator.ofFloat(btn_pulR8off, "rotation", btn_pulR8off.getRotation() + 360f);
			animator.start();
        }
    }

    // Sends a relay command with basic auth and refreshes the state on success
    private void SendUrlCommand(final String urlc, String userc, String passwordc)
    {
		// A new client is built per call, so the credentials apply only to this request. The get
		// returns at once and the result arrives later in a callback.
		AsyncHttpClient clientu = new AsyncHttpClient();
		clientu.setBasicAuth(userc, passwordc);
		clientu.get(urlc, new AsyncHttpResponseHandler() {  
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {  
				String str = new String(responseBody);
				// State is refreshed only after a successful response. On failure, the button
				// images already switched by the caller stay as they are.
				fetchData(); 
			}  
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {  
				// The message includes the full url, so it shows which relay command did not go
				// through.
				Toast.makeText(MainActivity.this,"Error read url: "+urlc,Toast.LENGTH_SHORT).show();  
			}  
		});
    }
}
