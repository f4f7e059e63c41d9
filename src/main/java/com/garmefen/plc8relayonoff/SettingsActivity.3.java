package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garmefen.plc8relayonoff.library.AbstractWheel;
import java.util.Calendar;

/**
 * This activity edits per-relay settings with two sets of rules. For each relay index, the relay
 * checkbox excludes its own start-time and end-time checkboxes. The classic and direct mode
 * checkboxes always exclude each other.
 */
public class SettingsActivity extends Activity {
    private AbstractWheel wheel_refresh;
    private RadioButton cb_auto;
    private CheckBox et_TRelay1x;
    private CheckBox et_TRelay2x;
    private CheckBox et_TRelay3x;
    private CheckBox et_TRelay4x;
    private CheckBox et_TRelay5x;
    private CheckBox et_TRelay6x;
    private CheckBox et_TRelay7x;
    private CheckBox et_TRelay8x;
    private CheckBox et_TDirectMode;
    private CheckBox et_TClassicMode;
    private CheckBox et_TStartTime1x;
    private CheckBox et_TStartTime2x;
    private CheckBox et_TStartTime3x;
    private CheckBox et_TStartTime4x;
    private CheckBox et_TStartTime5x;
    private CheckBox et_TStartTime6x;
    private CheckBox et_TStartTime7x;
    private CheckBox et_TStartTime8x;
    private CheckBox et_TEndTime1x;
    private CheckBox et_TEndTime2x;
    private CheckBox et_TEndTime3x;
    private CheckBox et_TEndTime4x;
    private CheckBox et_TEndTime5x;
    private CheckBox et_TEndTime6x;
    private CheckBox et_TEndTime7x;
    private CheckBox et_TEndTime8x;
    /**
     * These defaults match what any checked start or end time forces: auto mode on, with refresh
     * rate 1.
     */
    private boolean isAuto = true;
    private int refresh_rate = 1;
    /**
     * 0 means classic mode and 1 means direct mode. Only the two mode click handlers change it,
     * and they always leave exactly one of the two checkboxes ticked.
     */
    int ModeUsed = 0;
    /**
     * The Calendar is read once, when the activity instance is created, and never refreshed. Every
     * time picker below therefore opens at the hour and minute of that moment, even if the
     * activity stays open for hours.
     */
    Calendar mcurrentTime = Calendar.getInstance();
    /**
     * These start hours come from the same snapshot. Nothing in this class writes them again, so
     * picking a time does not change where the picker opens next time.
     */
    int hourTimeStart1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime1 = 0;
    int mStartTime1 = 0;
    int hourTimeEnd1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime1 = 0;
    int mEndTime1 = 0;
    int hourTimeStart2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime2 = 0;
    int mStartTime2 = 0;
    int hourTimeEnd2 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime2 = 0;
    int mEndTime2 = 0;
    int hourTimeStart3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime3 = 0;
    int mStartTime3 = 0;
    int hourTimeEnd3 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime3 = 0;
    int mEndTime3 = 0;
    int hourTimeStart4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime4 = 0;
    int mStartTime4 = 0;
    int hourTimeEnd4 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hEndTime4 = 0;
    int mEndTime4 = 0;
    int hourTimeStart5 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int hStartTime5 = 0;
    int mStartTime5 = 0;
    private Button btnTimeEnd4, btnTimeEnd3, btnTimeEnd2, btnTimeEnd1, btnTimeStart5, btnTimeStart4,
            btnTimeStart3, btnTimeStart2, btnTimeStart1;
    // Plays the out animation, swaps the image, then plays the in animation
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final int ResourceImage) {
        // Fresh Animation objects are loaded on every call. The listeners set here therefore never
        // replace those of an animation that is still running.
        final Animation anim_out = AnimationUtils.loadAnimation(c, 2131034125);
        final Animation anim_in  = AnimationUtils.loadAnimation(c, 2131034126);
        // The in animation is chained from the out animation's end callback. The two run one after
        // the other, not at the same time.
        anim_out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                // The image is swapped only after the out animation ends. The old picture fades
                // out before the new one fades in, and setting it earlier would make it jump at
                // the start.
                v.setImageResource(ResourceImage);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation) {}
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }
    //et_TRelay1
    public void onClickTRelay1(View v) {
        // Ticking or unticking relay 1 clears both of its time checkboxes. Relay control and timed
        // switching for the same index cannot both stay selected. The warning is shown on every
        // click, whichever state results.
        et_TStartTime1x.setChecked(false);
        et_TEndTime1x.setChecked(false);
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
    }
    //et_TRelay2
    public void onClickTRelay2(View v) {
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
        // Unticking classic re-ticks direct and the reverse, so the user can never end up with
        // neither mode selected. ModeUsed follows whichever box ends up ticked.
        if (et_TClassicMode.isChecked()) {
            et_TDirectMode.setChecked(false);
            ModeUsed = 0;
        }
        else {
            et_TDirectMode.setChecked(true);
            ModeUsed = 1;
        }
        MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode0));
    }

    //et_TDirectMode
    public void onClickTDirectMode(View v) {
        // This mirrors onClickTClassicMode: the click always leaves one mode ticked, and ModeUsed
        // is set to match it.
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
        // This only acts when the box has just been ticked; unticking it changes nothing else. A
        // timed relay needs auto refresh, so this clears the matching relay checkbox, forces auto
        // on, sets the rate to 1 and moves the wheel to its first item. Each step has to be kept
        // in step with isAuto and refresh_rate.
        if (et_TStartTime1x.isChecked()) {
            Toast.makeText(this,"E' attivo",Toast.LENGTH_SHORT).show();
            et_TRelay1x.setChecked(false);
            cb_auto.setChecked(true);
            isAuto = true;
            refresh_rate = 1;
            wheel_refresh.setCurrentItem(0);
            MessageBox(getResources().getString(R.string.Warning), getResources().getString(R.string.IFTTTMode));
        }
    }

    /**
     * This has the same rule as the start-time handler: on tick, it clears relay 1 and forces auto
     * mode with rate 1. Unticking the end time leaves the other settings as they are.
     */
    public void onClickTEndTime1(View v)
    {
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
     * Both strings must already be resolved; the dialog does not look up resources.
     */
    public void MessageBox(String Title, String Message) {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(SettingsActivity.this);
        // The message is parsed as HTML, so tags in the string resources are rendered and a
        // literal '<' or '&' in the text must be escaped.
        dlgAlert.setMessage(Html.fromHtml(Message));
        dlgAlert.setTitle(Title);
        // A null listener means OK only dismisses the dialog. With cancelable set, back or an
        // outside tap dismisses it the same way, and no handler can tell the two apart.
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }
    //onClickStartTime1
    public void onClickStartTime1(View v)
    {
        // The minute comes from the shared snapshot. The hour comes from hourTimeStart1, not from
        // hStartTime1, so the dialog never opens at the last chosen value.
        int minuteTimeStart = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The last argument true makes the picker use 24-hour time. selectedHour then runs 0..23,
        // and the stored hour needs no AM/PM handling.
        mTimePicker = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hStartTime1 = selectedHour;
                mStartTime1 = selectedMinute;
                // The label is built with no zero padding. For example, hour 9 and minute 5 show
                // as "9:5", and 14 and 30 show as "14:30". Anything that reads this text back must
                // accept one-digit fields.
                btnTimeStart1.setText(hStartTime1 + ":" + mStartTime1);
            }
        }, hourTimeStart1, minuteTimeStart, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    //onClickEndTime1
    public void onClickEndTime1(View v)
    {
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
}
