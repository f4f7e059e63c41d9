package com.garmefen.plc8relayonoff;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import java.io.IOException;

/**
 * Settings screen with nine collapsible sections (clock, timer and relays R1 to R8) and pickers
 * for each relay's four images; every handler is bound by name and takes the tapped View.
 */
public class SettingsActivity extends Activity {

	// collapse layout
	private ImageButton btnCollClock;
	LinearLayout collClock;
	/**
	 * Pixel height of the clock section while expanded, put back when the section reopens.
	 */
	int collClockH;
	/**
	 * Pixel height the clock section shrinks to when collapsed.
	 */
	int minCollClockH;
	/**
	 * Every section starts as expanded, so the first tap on its arrow collapses it.
	 */
	boolean collClockShow = true;
	private ImageButton btnCollTimer;
	LinearLayout collTimer;
	int collTimerH;
	int minCollTimerH;
	boolean collTimerShow = true;
	private ImageButton btnCollImageR1;
	LinearLayout collImageR1;
	int collImageR1H;
	int minCollImageR1H;
	boolean collImageR1Show = true;
	private ImageButton btnCollImageR2;
	LinearLayout collImageR2;
	int collImageR2H;
	int minCollImageR2H;
	boolean collImageR2Show = true;
	private ImageButton btnCollImageR3;
	LinearLayout collImageR3;
	int collImageR3H;
	int minCollImageR3H;
	boolean collImageR3Show = true;
	private ImageButton btnCollImageR4;
	LinearLayout collImageR4;
	int collImageR4H;
	int minCollImageR4H;
	boolean collImageR4Show = true;
	private ImageButton btnCollImageR5;
	LinearLayout collImageR5;
	int collImageR5H;
	int minCollImageR5H;
	boolean collImageR5Show = true;
	private ImageButton btnCollImageR6;
	LinearLayout collImageR6;
	int collImageR6H;
	int minCollImageR6H;
	boolean collImageR6Show = true;
	private ImageButton btnCollImageR7;
	LinearLayout collImageR7;
	int collImageR7H;
	int minCollImageR7H;
	boolean collImageR7Show = true;
	private ImageButton btnCollImageR8;
	LinearLayout collImageR8;
	int collImageR8H;
	int minCollImageR8H;
	boolean collImageR8Show = true;

	// request codes: 11, relay number, then 0 = on null, 1 = on, 2 = off null, 3 = off
	public void onClickImageR1OnNull(View v){
		// The request code is the only thing that tells the picker results apart, since the Intent
		// carries no extras. Worked example: 1152 is 11, then relay 5, then 2 for the "off null"
		// image.
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		// The last digit runs 0 to 3, so relays 1 to 8 use codes 1110 to 1183 with no overlap.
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
		// Relay 8 gives the highest codes, 1180 to 1183.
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
	public void onClickImageR8Off(View v){
		Intent intent = new Intent(getBaseContext(), FileExplore.class);
		startActivityForResult(intent, 1183);                               	
	}

	public void onAboutBtn(View v){
		
		// A failed createDataBase is only logged. Opening, updating and closing still run
		// afterwards.
		DatabaseDatiWbs dbAdapter2 =  DatabaseDatiWbs.getDBAdapterInstance(this);
		try {
			dbAdapter2.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		dbAdapter2.openDataBase();

		// Overwrites row "1" with fixed host, port, login and the eight relay names. Any values
		// the user saved there are replaced.
		dbAdapter2.updateDatiWbs("1", "192.test", "8061" , "utente" ,"passwrod", "","uno","due","tre","quattro","cinque","sei","sette","otto");
		dbAdapter2.close();
		// The dialog is shown after close, so it appears even if createDataBase failed.
		MessageBox("titolo", "creazione old db ok");
		
	}
	
	public void onClickBtnCollTimer(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollTimer, "rotation", btnCollTimer.getRotation() + 180);
	    animator.start();                                               
	   
		// The flag and the layout height change together. If one is set without the other, the
		// next tap collapses or expands the wrong way.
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
			collTimerShow = true;
			// set the save height again
			collTimer.getLayoutParams().height = collTimerH;
			//Request layout
			collTimer.requestLayout();
		}
	}


	public void onClickBtnCollClock(View v){
		
		//rotate the arrow button
		ObjectAnimator animator = ObjectAnimator.ofFloat(btnCollClock, "rotation", btnCollClock.getRotation() + 180);
	    animator.start();                                               
	   
		// This handler does not measure anything itself. It uses minCollClockH and collClockH as
		// they stand, so those must already hold pixel heights before the first tap.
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


	public void onBuyBtn(View v){
		String url = "http://sigma-shop.com/product/140/lan-ds18b20-web-temperature-monitor.html";
		// If no installed app handles ACTION_VIEW for this link, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		// Uri.parse does not check the string, so the URL must stay a complete http link.
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	public void onAddBtn(View v){
		
	}
}
