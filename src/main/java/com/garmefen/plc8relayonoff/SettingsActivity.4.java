package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.garmefen.plc8relayonoff.library.AbstractWheel;
import com.garmefen.plc8relayonoff.library.ListNumericWheelAdapter;
import com.garmefen.plc8relayonoff.library.OnWheelScrollListener;
import com.garmefen.plc8relayonoff.utils.Banner;
import com.garmefen.plc8relayonoff.utils.PurchaseHelper;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Settings screen: time-range pickers for the relay schedules, the pro-status
 * check on resume, and the refresh-rate wheel setup.
 */
public class SettingsActivity extends Activity {

	/**
	 * Each relay schedule has its own button, with the start and end times held in the int fields
	 * below; relay 5 has only an end time.
	 */
	private Button btnTimeEnd5, btnTimeStart6, btnTimeEnd6, btnTimeStart7,
			btnTimeEnd7, btnTimeStart8, btnTimeEnd8;
	private ListNumericWheelAdapter wheel_adapter;
	private AbstractWheel wheel_refresh;
	private boolean isAuto = true;
	private int refresh_rate = 1;
	private ArrayList<Integer> m_list;
	private RadioButton cb_auto;
	private boolean isPro = true;

	/**
	 * Read once, when the activity is created. Every picker opens at that moment's time, not the
	 * time of the click.
	 */
	Calendar mcurrentTime = Calendar.getInstance();
	int hourTimeEnd5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	/**
	 * The chosen hour and minute stay 0 until a picker sets them.
	 */
	int hEndTime5 = 0;
	int mEndTime5 = 0;

	int hourTimeStart6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hStartTime6 = 0;
	int mStartTime6 = 0;
	int hourTimeEnd6 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hEndTime6 = 0;
	int mEndTime6 = 0;

	int hourTimeStart7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hStartTime7 = 0;
	int mStartTime7 = 0;
	int hourTimeEnd7 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hEndTime7 = 0;
	int mEndTime7 = 0;

	int hourTimeStart8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hStartTime8 = 0;
	int mStartTime8 = 0;
	int hourTimeEnd8 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	int hEndTime8 = 0;
	int mEndTime8 = 0;

	/**
	 * The seven onClick handlers follow one pattern: open a 24-hour picker, store the chosen hour
	 * and minute, and show them on the matching button.
	 */
	public void onClickEndTime5(View view) {

		int minuteTimeEnd = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog mTimePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						hEndTime5 = selectedHour;
						mEndTime5 = selectedMinute;

						// No zero padding, so 9 hours and 5 minutes shows as "9:5".
						btnTimeEnd5.setText(hEndTime5 + ":" + mEndTime5);

					}
				}, hourTimeEnd5, minuteTimeEnd, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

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

		// This runs on every resume, so a purchase made away from this screen takes effect on
		// return.
		if (PurchaseHelper.getPurchaseStatus(this).equals(Banner.PREMIUM))
			isPro = true;
		else
			isPro = false;
	}

	private void init() {
		wheel_adapter = new ListNumericWheelAdapter(SettingsActivity.this,
				m_list);
		wheel_adapter.setItemResource(2130968661);
		wheel_adapter.setItemTextResource(R.id.text);

		// If setting the adapter fails, the trace is printed and setup goes on with the listener
		// and selection.
		try {
			wheel_refresh.setViewAdapter(wheel_adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		wheel_refresh.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				// Any scroll of the wheel turns auto mode on and checks the radio button to match.
				isAuto = true;
				cb_auto.setChecked(isAuto);
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {

			}
		});

		// Selects the first entry equal to refresh_rate, compared as int values. If nothing
		// matches, or the list is empty, the wheel keeps its current item.
		for (int i = 0; i < m_list.size(); i++) {
			if (m_list.get(i) == refresh_rate) {
				wheel_refresh.setCurrentItem(i);
				break;
			}
		}
		cb_auto.setChecked(isAuto);

	}

	/**
	 * Matches by substring, and the loop does not stop at the first hit, so the last matching item
	 * is selected. For example, "1" matches both "1" and "10".
	 */
	public void setSpinText(Spinner spin, String text) {
		for (int i = 0; i < spin.getAdapter().getCount(); i++) {
			if (spin.getAdapter().getItem(i).toString().contains(text)) {
				spin.setSelection(i);
			}
		}
	}

}
