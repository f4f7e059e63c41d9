package com.garmefen.plc8relayonoff;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Screen with On and Off buttons for four relays. Each press sends a command through
 * SendUrlCommand, built from the first configured URL, user and password.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	private boolean isInit = false;
	private Bitmap bmpCoverImage;
	private Bitmap bmpImageR1Off;
	private Bitmap bmpImageR1OffNull;
	private Bitmap bmpImageR1OnNull;
	private Bitmap bmpImageR2Off;
	private Bitmap bmpImageR2OffNull;
	private Bitmap bmpImageR2OnNull;
	private Bitmap bmpImageR3Off;
	private Bitmap bmpImageR3OffNull;
	private Bitmap bmpImageR3OnNull;
	private Bitmap bmpImageR4Off;
	private Bitmap bmpImageR4OffNull;
	private Bitmap bmpImageR4OnNull;
	private File imageFile;
	private String[] urlz = new String[]{};
	private String[] userz = new String[]{};
	private String[] passwordz = new String[]{};
	private ImageView btn_pulR1off;
	private ImageView btn_pulR1on;
	private ImageView btn_pulR2off;
	private ImageView btn_pulR2on;
	private ImageView btn_pulR3off;
	private ImageView btn_pulR3on;
	private ImageView btn_pulR4off;
	private ImageView btn_pulR4on;

	/**
	 * The message is parsed as HTML, so any markup in it is rendered. The dialog closes on OK or
	 * back.
	 */
	public void MessageBox(String Title, String Message) {
		android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(
				this);
		dlgAlert.setMessage(Html.fromHtml(Message));
		dlgAlert.setTitle(Title);
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}
	/**
	 * Resolves a content URI to a file path through the DATA column of the first row. If the
	 * resolver returns no cursor, the URI's own path is used. Expects the query to yield at least
	 * one row containing that column.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
			cursor.close();
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2334: image picked from the gallery, 1234: returning from the settings menu
		if (resultCode == RESULT_OK) {
			if (requestCode == 2334) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						imageFile = new File(getRealPathFromURI(selectedImageUri));
						String path = getRealPathFromURI(selectedImageUri);
						Toast.makeText(getBaseContext(), path + "An error occurred with the file selected", Toast.LENGTH_SHORT).show();
						// The bitmap is read through the content resolver from the URI, not from
						// imageFile. Only IOException is caught here.
						bmpCoverImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
						if (bmpCoverImage != null) btn_pulR1on.setImageBitmap(bmpCoverImage);
					} catch (IOException e) {
						Toast.makeText(getBaseContext(), "An error occurred with the file selected", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (requestCode == 1234) {
				loadSettings();
				initViews();
				initDots();
			}
		}
		// The settings screen is handled the same on OK and on cancel: settings, views and dots
		// are always rebuilt on return.
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == 1234) {
				loadSettings();
				initViews();
				initDots();
			}
		}
	}

	/**
	 * isInit is cleared before settings are reloaded and data is fetched again. Any exception is
	 * printed and swallowed.
	 */
	public void onRefreshBtn(View v) {
		isInit = false;
		try {
			loadSettings();
			fetchData();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * ReleConTimerRn enables timer mode for relay n; RunReleTimerRn is true while that relay's
	 * timer is running.
	 */
	boolean ReleConTimerR1 = false;
	boolean ReleConTimerR2 = false;
	boolean ReleConTimerR3 = false;
	boolean ReleConTimerR4 = false;
	boolean RunReleTimerR1 = false;
	boolean RunReleTimerR2 = false;
	boolean RunReleTimerR3 = false;
	boolean RunReleTimerR4 = false;

	public void OnClickBtnR1On(View v) {
		if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
		if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
		// Only the first entry of each settings array is used. The arrays start empty, so
		// loadSettings must have filled them before any relay button is pressed, or this index
		// fails.
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		// ModeUsed picks the command form. Above zero, the relay number and state go in the path:
		// relay 1 on gives urlz[0] + "/FF0101" and off gives "/FF0100". At zero, the same
		// "/relays.cgi?relay=1" is sent for both on and off.
		if(ModeUsed>0) { i = i + "/FF0101"; } else i = i + "/relays.cgi?relay=1";
		SendUrlCommand(i, u, p);
		// Turning to the current angle plus 360 gives one full spin that ends at the same apparent
		// angle. The stored rotation grows by 360 on every press.
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR1on.getRotation() + 360)
				.start();
		// With ReleConTimerR1 set, the first On press starts ClickTimerR1 and marks it running.
		// RunReleTimerR1 stays true until an Off press stops it.
		if (true == ReleConTimerR1) {
			if (false == RunReleTimerR1) {
				RunReleTimerR1 = true;
				// The start time is stored before posting, so the runnable sees it on its first
				// pass.
				startTimeR1 = SystemClock.uptimeMillis();
				// A zero delay runs ClickTimerR1 on the handler's next message-loop pass, not
				// inside this click.
				customHandlerClickTimerR1.postDelayed(ClickTimerR1, 0);
			} else {
				if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
				if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { String s = i + "/FF0100"; } else { String s = i + "/relays.cgi?relay=1"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

	public void OnClickBtnR1Off(View v) {
		// Off acts two ways. With no timer running it only sends the off command and spins the
		// pressed view; with one running it also cancels the timer and spins the off button.
		if (false == RunReleTimerR1) {
			if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
			if(UseImageR1OffNull>0) btn_pulR1off.setImageBitmap(bmpImageR1OffNull);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0100"; } else i = i + "/relays.cgi?relay=1";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			// Callbacks are removed before the flag is cleared, so no queued run of ClickTimerR1
			// fires after this stop.
			customHandlerClickTimerR1.removeCallbacks(ClickTimerR1);
			RunReleTimerR1 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0100"; } else i = i + "/relays.cgi?relay=1";
			SendUrlCommand(i, u, p);
			if (UseImageR1OnNull > 0) btn_pulR1on.setImageBitmap(bmpImageR1OnNull);else btn_pulR1on.setImageResource(R.drawable.r1_on);
			// Here the off button gets the Off bitmap or the disabled drawable, not the OffNull
			// image used in the other branches.
			if(UseImageR1Off>0) btn_pulR1off.setImageBitmap(bmpImageR1Off);else btn_pulR1off.setImageResource(R.drawable.r1_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR1off, "rotation", btn_pulR1off.getRotation() + 360)
					.start();
		}
	}


	/**
	 * Relays 2 to 4 repeat relay 1's logic with their own flags, handlers and command numbers; for
	 * example, relay 3 on is "/FF0301".
	 */
	public void OnClickBtnR2On(View v) {
		if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
		if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0201"; } else i = i + "/relays.cgi?relay=2";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR2on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR2) {
			if (false == RunReleTimerR2) {
				RunReleTimerR2 = true;
				startTimeR2 = SystemClock.uptimeMillis();
				customHandlerClickTimerR2.postDelayed(ClickTimerR2, 0);
			} else {
				if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
				if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { String s = i + "/FF0200"; } else { String s = i + "/relays.cgi?relay=2"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

	public void OnClickBtnR2Off(View v) {
		if (false == RunReleTimerR2) {
			if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
			if(UseImageR2OffNull>0) btn_pulR2off.setImageBitmap(bmpImageR2OffNull);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0200"; } else i = i + "/relays.cgi?relay=2";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR2.removeCallbacks(ClickTimerR2);
			RunReleTimerR2 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0200"; } else i = i + "/relays.cgi?relay=2";
			SendUrlCommand(i, u, p);
			if (UseImageR2OnNull > 0) btn_pulR2on.setImageBitmap(bmpImageR2OnNull);else btn_pulR2on.setImageResource(R.drawable.r2_on);
			if(UseImageR2Off>0) btn_pulR2off.setImageBitmap(bmpImageR2Off);else btn_pulR2off.setImageResource(R.drawable.r2_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR2off, "rotation", btn_pulR2off.getRotation() + 360)
					.start();
		}
	}

	public void OnClickBtnR3On(View v) {
		if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
		if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0301"; } else i = i + "/relays.cgi?relay=3";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR3on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR3) {
			if (false == RunReleTimerR3) {
				RunReleTimerR3 = true;
				startTimeR3 = SystemClock.uptimeMillis();
				customHandlerClickTimerR3.postDelayed(ClickTimerR3, 0);
			} else {
				if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
				if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { String s = i + "/FF0300"; } else { String s = i + "/relays.cgi?relay=3"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

	public void OnClickBtnR3Off(View v) {
		if (false == RunReleTimerR3) {
			if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
			if(UseImageR3OffNull>0) btn_pulR3off.setImageBitmap(bmpImageR3OffNull);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0300"; } else i = i + "/relays.cgi?relay=3";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR3.removeCallbacks(ClickTimerR3);
			RunReleTimerR3 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0300"; } else i = i + "/relays.cgi?relay=3";
			SendUrlCommand(i, u, p);
			if (UseImageR3OnNull > 0) btn_pulR3on.setImageBitmap(bmpImageR3OnNull);else btn_pulR3on.setImageResource(R.drawable.r3_on);
			if(UseImageR3Off>0) btn_pulR3off.setImageBitmap(bmpImageR3Off);else btn_pulR3off.setImageResource(R.drawable.r3_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR3off, "rotation", btn_pulR3off.getRotation() + 360)
					.start();
		}
	}

	public void OnClickBtnR4On(View v) {
		if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
		if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
		final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
		if(ModeUsed>0) { i = i + "/FF0401"; } else i = i + "/relays.cgi?relay=4";
		SendUrlCommand(i, u, p);
		ObjectAnimator
				.ofFloat(v, "rotation", btn_pulR4on.getRotation() + 360)
				.start();
		if (true == ReleConTimerR4) {
			if (false == RunReleTimerR4) {
				RunReleTimerR4 = true;
				startTimeR4 = SystemClock.uptimeMillis();
				customHandlerClickTimerR4.postDelayed(ClickTimerR4, 0);
			} else {
				if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
				if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
				String ix = urlz[0]; if(ModeUsed>0) { String s = i + "/FF0400"; } else { String s = i + "/relays.cgi?relay=4"; }
				SendUrlCommand(ix, u, p);
			}
		}
	}

	public void OnClickBtnR4Off(View v) {
		if (false == RunReleTimerR4) {
			if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
			if(UseImageR4OffNull>0) btn_pulR4off.setImageBitmap(bmpImageR4OffNull);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin);
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0400"; } else i = i + "/relays.cgi?relay=4";
			SendUrlCommand(i, u, p);
			ObjectAnimator
					.ofFloat(v, "rotation", v.getRotation() + 360)
					.start();
		} else {
			customHandlerClickTimerR4.removeCallbacks(ClickTimerR4);
			RunReleTimerR4 = false;
			final String u = userz[0]; final String p = passwordz[0]; String i = urlz[0];
			if(ModeUsed>0) { i = i + "/FF0400"; } else i = i + "/relays.cgi?relay=4";
			SendUrlCommand(i, u, p);
			if (UseImageR4OnNull > 0) btn_pulR4on.setImageBitmap(bmpImageR4OnNull);else btn_pulR4on.setImageResource(R.drawable.r4_on);
			if(UseImageR4Off>0) btn_pulR4off.setImageBitmap(bmpImageR4Off);else btn_pulR4off.setImageResource(R.drawable.r4_off_powerin_disabled);
			ObjectAnimator
					.ofFloat(btn_pulR4off, "rotation", btn_pulR4off.getRotation() + 360)
					.start();
		}
	}

	private long startTimeR1 = 0L;
	private long startTimeR2 = 0L;
	private long startTimeR3 = 0L;
	private long startTimeR4 = 0L;

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so the timer
	 * runnables run on the UI thread and may touch the views.
	 */
	private Handler customHandlerClickTimerR1 = new Handler();
	private Handler customHandlerClickTimerR2 = new Handler();
	private Handler customHandlerClickTimerR3 = new Handler();
	private Handler customHandlerClickTimerR4 = new Handler();
	/**
	 * Zero selects the relays.cgi commands; any value above zero selects the FF path commands.
	 */
	private int ModeUsed = 0;

	/**
	 * Each UseImage flag above zero shows the matching loaded bitmap instead of the built-in
	 * drawable. At zero, that bitmap field is not read here.
	 */
	int UseImageR1OnNull = 0;

	int UseImageR1OffNull = 0;

	int UseImageR1Off = 0;
	int UseImageR2OnNull = 0;

	int UseImageR2OffNull = 0;

	int UseImageR2Off = 0;
	int UseImageR3OnNull = 0;

	int UseImageR3OffNull = 0;

	int UseImageR3Off = 0;
	int UseImageR4OnNull = 0;

	int UseImageR4OffNull = 0;

	int UseImageR4Off = 0;
}
