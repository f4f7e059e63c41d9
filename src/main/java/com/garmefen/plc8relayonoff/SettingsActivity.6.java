package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garmefen.plc8relayonoff.library.AbstractWheel;
import com.garmefen.plc8relayonoff.utils.Util;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends Activity {

    /**
     * Refresh choices that wheel_refresh indexes into. The wheel's item positions must match this
     * list's order.
     */
    private ArrayList<Integer> m_list;
    /**
     * Holds the controller objects written under "controllers". saveSettings clears it and leaves
     * exactly one entry.
     */
    private ArrayList<JSONObject> c_list;

    private EditText et_ipx, et_userx, et_passwordx;
    private CheckBox et_TRelay1x;
    private EditText et_TRelayms1x;
    private CheckBox et_TStartTime1x, et_TEndTime1x;

    private CheckBox et_TRelay2x;
    private EditText et_TRelayms2x;
    private CheckBox et_TStartTime2x, et_TEndTime2x;

    private CheckBox et_TRelay3x;
    private EditText et_TRelayms3x;
    private CheckBox et_TStartTime3x, et_TEndTime3x;

    private CheckBox et_TRelay4x;
    private EditText et_TRelayms4x;
    private CheckBox et_TStartTime4x, et_TEndTime4x;

    private CheckBox et_TRelay5x;
    private EditText et_TRelayms5x;
    private CheckBox et_TStartTime5x, et_TEndTime5x;

    private CheckBox et_TRelay6x;
    private EditText et_TRelayms6x;
    private CheckBox et_TStartTime6x, et_TEndTime6x;

    private CheckBox et_TRelay7x;
    private EditText et_TRelayms7x;
    private CheckBox et_TStartTime7x, et_TEndTime7x;

    private CheckBox et_TRelay8x;
    private EditText et_TRelayms8x;
    private CheckBox et_TStartTime8x, et_TEndTime8x;

    private CheckBox et_TLabelClassicMode;
    private EditText et_TLabelR1, et_TLabelR2, et_TLabelR3, et_TLabelR4, et_TLabelR5, et_TLabelR6, et_TLabelR7, et_TLabelR8;
    private CheckBox et_UseImageR1OnNull, et_UseImageR1On, et_UseImageR1OffNull, et_UseImageR1Off;
    private CheckBox et_UseImageR2OnNull, et_UseImageR2On, et_UseImageR2OffNull, et_UseImageR2Off;
    private CheckBox et_UseImageR3OnNull, et_UseImageR3On, et_UseImageR3OffNull, et_UseImageR3Off;
    private CheckBox et_UseImageR4OnNull, et_UseImageR4On, et_UseImageR4OffNull, et_UseImageR4Off;
    private CheckBox et_UseImageR5OnNull, et_UseImageR5On, et_UseImageR5OffNull, et_UseImageR5Off;
    private CheckBox et_UseImageR6OnNull, et_UseImageR6On, et_UseImageR6OffNull, et_UseImageR6Off;
    private CheckBox et_UseImageR7OnNull, et_UseImageR7On, et_UseImageR7OffNull, et_UseImageR7Off;
    private CheckBox et_UseImageR8OnNull, et_UseImageR8On, et_UseImageR8OffNull, et_UseImageR8Off;

    private RadioButton cb_auto;
    private AbstractWheel wheel_refresh;

    private boolean  isAuto = true;
    /**
     * Static, so the value is shared by every instance of this activity and is written into each
     * save as it stands.
     */
    static String Sfondo = "";

    int ModeUsed = 0;

    /**
     * Start and end times come from these fields, not from widgets. They are saved as they stand,
     * so they must be set before saveSettings runs.
     */
    int hStartTime1 = 0;
    int mStartTime1 = 0;
    int hEndTime1 = 0;
    int mEndTime1 = 0;

    int UseImageR1OnNull = 0;
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    private String pathImageR1OnNull = "";
    private String pathImageR1On = "";
    private String pathImageR1OffNull = "";
    private String pathImageR1Off = "";


    int hStartTime2 = 0;
    int mStartTime2 = 0;
    int hEndTime2 = 0;
    int mEndTime2 = 0;

    int UseImageR2OnNull = 0;
    int UseImageR2On = 0;
    int UseImageR2OffNull = 0;
    int UseImageR2Off = 0;
    private String pathImageR2OnNull = "";
    private String pathImageR2On = "";
    private String pathImageR2OffNull = "";
    private String pathImageR2Off = "";

    int hStartTime3 = 0;
    int mStartTime3 = 0;
    int hEndTime3 = 0;
    int mEndTime3 = 0;

    int UseImageR3OnNull = 0;
    int UseImageR3On = 0;
    int UseImageR3OffNull = 0;
    int UseImageR3Off = 0;
    private String pathImageR3OnNull = "";
    private String pathImageR3On = "";

    /**
     * Builds the whole settings JSON from the current screen state and stores it under the key
     * "settings", replacing the previous copy. Any exception in the outer try leaves the stored
     * data unchanged, because saving is the last step.
     */
    private void saveSettings(){
        // Updates the field as well as the local result, so isAuto keeps the mode that was last
        // saved.
        isAuto = cb_auto.isChecked();
        try{
            JSONObject settings = new JSONObject();
            // In auto mode the stored value is the Integer at the wheel's current index, so that
            // index must be inside m_list. Otherwise it is the String "0", so the JSON type of
            // refresh_rate depends on the mode.
            settings.put("refresh_rate", isAuto ? m_list.get(wheel_refresh.getCurrentItem()) : "0");
            settings.put("Sfondo", Sfondo);
            JSONArray all_controllers = new JSONArray();
            JSONObject c = new JSONObject();
            String ip = et_ipx.getText() + "";
            String user = et_userx.getText() + "";
            String password = et_passwordx.getText() + "";
            // Checkbox flags are stored as 1 for checked and 0 for unchecked. The same pattern is
            // repeated for every relay.
            int TRelay1 = et_TRelay1x.isChecked() ? 1:0;
            // Stays 0 when parsing throws. Letters, a minus sign ("0-5") and values above
            // 2147483647 all end up as 0 rather than stopping the save. Example: "250" parses as
            // "0250", which gives 250.
            int TRelayms1 = 0;
            // the leading "0" lets an empty field parse as 0
            try{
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

            c.put("ip", ip+"");
            c.put("visual_ip", ip.replace("http://", ""));
            c.put("user", user);
            c.put("password", password);
            // Every value is put as a String, so 1 is written as "1". Code that reads these keys
            // must parse them back to numbers.
            c.put("TRelay1",""+TRelay1);
            c.put("TRelayms1",""+TRelayms1);
            c.put("TRStart1",""+TRStart1);
            // The HH and MM values are copied even when the matching TRStart or TREnd flag is 0.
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
            // ModeUsed is not read from any widget here. Its current field value is saved.
            c.put("ModeUsed",""+ModeUsed);

            // Label text is saved as typed, and an empty field gives "".
            c.put("LabelR1",""+et_TLabelR1.getText().toString());
            c.put("LabelR2",""+et_TLabelR2.getText().toString());
            c.put("LabelR3",""+et_TLabelR3.getText().toString());
            c.put("LabelR4",""+et_TLabelR4.getText().toString());
            c.put("LabelR5",""+et_TLabelR5.getText().toString());
            c.put("LabelR6",""+et_TLabelR6.getText().toString());
            c.put("LabelR7",""+et_TLabelR7.getText().toString());
            c.put("LabelR8",""+et_TLabelR8.getText().toString());

            int LabelClassicMode = et_TLabelClassicMode.isChecked() ? 1:0;
            c.put("LabelClassicMode",""+LabelClassicMode);

            // These assignments also overwrite the UseImage fields, so after a save the fields
            // match the checkboxes.
            UseImageR1OnNull = et_UseImageR1OnNull.isChecked() ? 1:0;
            UseImageR1On = et_UseImageR1On.isChecked() ? 1:0;
            UseImageR1OffNull = et_UseImageR1OffNull.isChecked() ? 1:0;
            UseImageR1Off = et_UseImageR1Off.isChecked() ? 1:0;
            c.put("UseImageR1OnNull",""+UseImageR1OnNull);
            c.put("UseImageR1On",""+UseImageR1On);
            c.put("UseImageR1OffNull",""+UseImageR1OffNull);
            c.put("UseImageR1Off",""+UseImageR1Off);

            // Image paths are saved from fields that are set elsewhere. A path that was never
            // chosen is saved as "".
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


            // Clearing first means repeated saves never pile up old controller entries.
            c_list.clear();
            c_list.add(c);
            // The bound of 1 writes only the first entry of c_list, so at most one controller is
            // saved.
            for (int i = 0; i < 1; i++) {
                all_controllers.put(c_list.get(i));
            }
            settings.put("controllers", all_controllers);
            // Runs only after every put has succeeded. An earlier exception skips this call, so
            // nothing is written.
            Util.saveData(SettingsActivity.this, "settings", settings.toString());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
