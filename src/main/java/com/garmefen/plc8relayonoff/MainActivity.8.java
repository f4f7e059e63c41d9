package com.garmefen.plc8relayonoff;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import org.json.XML;

/**
 * The screen shows the on/off state of eight relays, read from the status.xml page of one or more
 * boards over HTTP with basic authentication.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * For each relay, the plain On/Off bitmaps go on the button that matches the current state.
     * The "Null" variants go on the opposite button.
     */
    private Bitmap bmpImageR1Off;
    private Bitmap bmpImageR1OffNull;
    private Bitmap bmpImageR1On;
    private Bitmap bmpImageR1OnNull;
    private Bitmap bmpImageR2Off;
    private Bitmap bmpImageR2OffNull;
    private Bitmap bmpImageR2On;
    private Bitmap bmpImageR2OnNull;
    private Bitmap bmpImageR3Off;
    private Bitmap bmpImageR3OffNull;
    private Bitmap bmpImageR3On;
    private Bitmap bmpImageR3OnNull;
    private Bitmap bmpImageR4Off;
    private Bitmap bmpImageR4OffNull;
    private Bitmap bmpImageR4On;
    private Bitmap bmpImageR4OnNull;
    private Bitmap bmpImageR5Off;
    private Bitmap bmpImageR5OffNull;
    private Bitmap bmpImageR5On;
    private Bitmap bmpImageR5OnNull;
    private Bitmap bmpImageR6Off;
    private Bitmap bmpImageR6OffNull;
    private Bitmap bmpImageR6On;
    private Bitmap bmpImageR6OnNull;
    private Bitmap bmpImageR7Off;
    private Bitmap bmpImageR7OffNull;
    private Bitmap bmpImageR7On;
    private Bitmap bmpImageR7OnNull;
    private Bitmap bmpImageR8Off;
    private Bitmap bmpImageR8OffNull;
    private Bitmap bmpImageR8On;
    private Bitmap bmpImageR8OnNull;
    private ImageView btn_pulR1off;
    private ImageView btn_pulR1on;
    private ImageView btn_pulR2off;
    private ImageView btn_pulR2on;
    private ImageView btn_pulR3off;
    private ImageView btn_pulR3on;
    private ImageView btn_pulR4off;
    private ImageView btn_pulR4on;
    private ImageView btn_pulR5off;
    private ImageView btn_pulR5on;
    private ImageView btn_pulR6off;
    private ImageView btn_pulR6on;
    private ImageView btn_pulR7off;
    private ImageView btn_pulR7on;
    private ImageView btn_pulR8off;
    private ImageView btn_pulR8on;
    private Toolbar toolbar;

    /**
     * Each relay has six name slots, and fetchData writes only slot 0.
     */
    TextView[] txtNameRelayR1 = new TextView[6];
    TextView[] txtNameRelayR2 = new TextView[6];
    TextView[] txtNameRelayR3 = new TextView[6];
    TextView[] txtNameRelayR4 = new TextView[6];
    TextView[] txtNameRelayR5 = new TextView[6];
    TextView[] txtNameRelayR6 = new TextView[6];
    TextView[] txtNameRelayR7 = new TextView[6];
    TextView[] txtNameRelayR8 = new TextView[6];
    /**
     * The holders are indexed by board position, which caps the visible boards at six.
     */
    LinearLayout[] holder1 = new LinearLayout[6];
    LinearLayout[] holder2 = new LinearLayout[6];
    LinearLayout[] holder3 = new LinearLayout[6];
    LinearLayout[] holder4 = new LinearLayout[6];
    private HashMap<Integer, JSONObject> list;
    /**
     * These are parallel arrays, one entry per board at the same index. When urlz is empty,
     * fetchData substitutes a single default board.
     */
    private String[] urlz = new String[0];
    private String[] userz = new String[0];
    private String[] passwordz = new String[0];
    private ArrayList<JSONObject> temp_list;
    private int job_count;
    private boolean isInit = false;

    private String LabelR1 = "";
    private String LabelR2 = "";
    private String LabelR3 = "";
    private String LabelR4 = "";
    private String LabelR5 = "";
    private String LabelR6 = "";
    private String LabelR7 = "";
    private String LabelR8 = "";
    /**
     * When positive, the LabelR fields above are shown instead of the names returned by the
     * boards.
     */
    private int TLabelClassic = 0;

    // Non-zero when a custom bitmap replaces the default drawable for that relay state
    int UseImageR1OnNull = 0;
    int UseImageR1On = 0;
    int UseImageR1OffNull = 0;
    int UseImageR1Off = 0;
    int UseImageR2OnNull = 0;
    int UseImageR2On = 0;
    int UseImageR2OffNull = 0;
    int UseImageR2Off = 0;
    int UseImageR3OnNull = 0;
    int UseImageR3On = 0;
    int UseImageR3OffNull = 0;
    int UseImageR3Off = 0;
    int UseImageR4OnNull = 0;
    int UseImageR4On = 0;
    int UseImageR4OffNull = 0;
    int UseImageR4Off = 0;
    int UseImageR5OnNull = 0;
    int UseImageR5On = 0;
    int UseImageR5OffNull = 0;
    int UseImageR5Off = 0;
    int UseImageR6OnNull = 0;
    int UseImageR6On = 0;
    int UseImageR6OffNull = 0;
    int UseImageR6Off = 0;
    int UseImageR7OnNull = 0;
    int UseImageR7On = 0;
    int UseImageR7OffNull = 0;
    int UseImageR7Off = 0;
    int UseImageR8OnNull = 0;
    int UseImageR8On = 0;
    int UseImageR8OffNull = 0;
    int UseImageR8Off = 0;


    /**
     * This polls every configured board and redraws the relay names and button images from each
     * answer. It returns before any answer arrives.
     */
    private void fetchData() {
        // The counter and the temporary list are reset on every call. Calling again while requests
        // are still pending mixes both rounds into one count.
        job_count = 0;
        temp_list = new ArrayList<JSONObject>();
        // With no boards configured, one default entry is filled into all three parallel arrays so
        // the loop below always has at least one request to make.
        if (urlz.length == 0) {
            urlz = new String[1];
            userz = new String[1];
            passwordz = new String[1];
            urlz[0] = "http://relay-board.example";
            urlz[0] = "http://192.168.1.190";
            userz[0] = "admin";
            passwordz[0] = "admin";
        }
        String s = urlz[0];
        for (int i = 0; i < urlz.length; i++) {

            // The anonymous handler can capture only an effectively final copy of the loop index.
            // It ties each callback to its board's entry in the holder arrays.
            final int finalI = i;
            // Each board gets its own client because basic-auth credentials are set per client.
            // The requests run asynchronously, so the callbacks can complete in any order.
            AsyncHttpClient clientu = new AsyncHttpClient();
            // userz and passwordz are read at the same index as urlz. They must be at least as
            // long as urlz, or this line throws before the request is sent.
            clientu.setBasicAuth(userz[finalI], passwordz[finalI]);
            clientu.get(urlz[finalI] + "/status.xml", new AsyncHttpResponseHandler() {
                boolean myRefrsh = false;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    Log.w("login:progress", bytesWritten + " of " + totalSize);
                    // onProgress can fire many times per request, and this per-handler flag limits
                    // the toolbar icon to one half turn per request. The turn is added to the
                    // current rotation, so successive refreshes keep turning it further, e.g. 0,
                    // 180, 360.
                    if (!myRefrsh) {
                        myRefrsh = true;
                        View item = toolbar.findViewById(R.id.ani_refresh);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "rotation", item.getRotation() + 180);
                        animator.start();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // The bytes are decoded with the platform default charset, whatever the
                    // declaration prepended below says.
                    String resp = new String(responseBody);
                    System.out.println(resp);
                    // The count is raised before parsing, so a body that fails to parse still
                    // counts toward the total that triggers the final block below.
                    job_count++;

                    if (resp != null) {
                        try {
                            // A body without an XML declaration gets one prepended, so the parser
                            // always receives input that starts with one.
                            if (!resp.startsWith("<?xml")) {
                                resp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + resp;
                            }
                            JSONObject obj = XML.toJSONObject(resp);
                            // The content of the "response" element is parsed again as its own
                            // JSON object. If that element is missing, the exception is caught
                            // below and no view is touched.
                            String relays = obj.getString("response");


                            JSONObject jrelays = new JSONObject(relays);
                            // Visibility is switched per board index, but the holder arrays have
                            // six slots. A seventh board throws here, which is caught below and
                            // leaves every relay view unchanged for that answer.
                            holder1[finalI].setVisibility(View.VISIBLE);
                            holder2[finalI].setVisibility(View.VISIBLE);
                            holder3[finalI].setVisibility(View.VISIBLE);
                            holder4[finalI].setVisibility(View.VISIBLE);

                            String RelayNameR1 = "";
                            // A positive TLabelClassic makes the locally stored labels win over
                            // the names the board reports.
                            if (TLabelClassic > 0) {
                                RelayNameR1 = LabelR1 ;
                            } else {
                                // A missing or unreadable name is logged and left as "", so the
                                // label goes blank instead of aborting the rest of the update.
                                try {
                                    RelayNameR1 = jrelays.getString("r1Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Every board writes slot 0 and the same single set of relay buttons.
                            // With several boards, whichever response arrives last decides what is
                            // shown.
                            txtNameRelayR1[0].setText(RelayNameR1.trim());
                            // getInt throws if "relay1" is missing or not numeric. The outer catch
                            // then skips every relay after this one, so later relays keep the
                            // images from the previous refresh.
                            int RelayR1 = jrelays.getInt("relay1");
                            // Any value above zero counts as on. The on button gets its "on" image
                            // and the off button its "OffNull" image. Otherwise the on button gets
                            // "OnNull" and the off button gets "Off". In each case a custom bitmap
                            // is used only when its UseImage flag is above zero.
                            if (RelayR1 > 0) {
                                if (UseImageR1On > 0) {
                                    btn_pulR1on.setImageBitmap(bmpImageR1On);
                                } else {
                                    btn_pulR1on.setImageResource(2130837583);
                                }
                                if (UseImageR1OffNull > 0) {
                                    btn_pulR1off.setImageBitmap(bmpImageR1OffNull);
                                } else {
                                    btn_pulR1off.setImageResource(2130838085);
                                }

                            } else {
                                if (UseImageR1OnNull > 0) {
                                    btn_pulR1on.setImageBitmap(bmpImageR1OnNull);
                                } else {
                                    btn_pulR1on.setImageResource(2130837582);
                                }
                                if (UseImageR1Off > 0) {
                                    btn_pulR1off.setImageBitmap(bmpImageR1Off);
                                } else {
                                    btn_pulR1off.setImageResource(2130838086);
                                }

                            }

                            String RelayName2 = "";
                            if (TLabelClassic > 0) {
                                RelayName2 = LabelR2;
                            } else {
                                try {
                                    RelayName2 = jrelays.getString("r2Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR2[0].setText(RelayName2.trim());
                            int RelayR2 = jrelays.getInt("relay2");
                            if (RelayR2 > 0) {
                                if (UseImageR2On > 0) {
                                    btn_pulR2on.setImageBitmap(bmpImageR2On);
                                } else {
                                    btn_pulR2on.setImageResource(2130837585);
                                }
                                if (UseImageR2OffNull > 0) {
                                    btn_pulR2off.setImageBitmap(bmpImageR2OffNull);
                                } else {
                                    btn_pulR2off.setImageResource(2130838087);
                                }

                            } else {
                                if (UseImageR2OnNull > 0) {
                                    btn_pulR2on.setImageBitmap(bmpImageR2OnNull);
                                } else {
                                    btn_pulR2on.setImageResource(2130837584);
                                }
                                if (UseImageR2Off > 0) {
                                    btn_pulR2off.setImageBitmap(bmpImageR2Off);
                                } else {
                                    btn_pulR2off.setImageResource(2130838088);
                                }

                            }

                            String RelayName3 = "";
                            if (TLabelClassic > 0) {
                                RelayName3 = LabelR3;
                            } else {
                                try {
                                    RelayName3 = jrelays.getString("r3Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR3[0].setText(RelayName3.trim());
                            int RelayR3 = jrelays.getInt("relay3");
                            if (RelayR3 > 0) {
                                if (UseImageR3On > 0) {
                                    btn_pulR3on.setImageBitmap(bmpImageR3On);
                                } else {
                                    btn_pulR3on.setImageResource(2130837589);
                                }
                                if (UseImageR3OffNull > 0) {
                                    btn_pulR3off.setImageBitmap(bmpImageR3OffNull);
                                } else {
                                    btn_pulR3off.setImageResource(2130838090);
                                }

                            } else {
                                if (UseImageR3OnNull > 0) {
                                    btn_pulR3on.setImageBitmap(bmpImageR3OnNull);
                                } else {
                                    btn_pulR3on.setImageResource(2130837588);
                                }
                                if (UseImageR3Off > 0) {
                                    btn_pulR3off.setImageBitmap(bmpImageR3Off);
                                } else {
                                    btn_pulR3off.setImageResource(2130838091);
                                }

                            }

                            String RelayName4 = "";
                            if (TLabelClassic > 0) {
                                RelayName4 = LabelR4;
                            } else {
                                try {
                                    RelayName4 = jrelays.getString("r4Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR4[0].setText(RelayName4.trim());
                            int RelayR4 = jrelays.getInt("relay4");
                            if (RelayR4 > 0) {
                                if (UseImageR4On > 0) {
                                    btn_pulR4on.setImageBitmap(bmpImageR4On);
                                } else {
                                    btn_pulR4on.setImageResource(2130837593);
                                }
                                if (UseImageR4OffNull > 0) {
                                    btn_pulR4off.setImageBitmap(bmpImageR4OffNull);
                                } else {
                                    btn_pulR4off.setImageResource(2130838093);
                                }

                            } else {
                                if (UseImageR4OnNull > 0) {
                                    btn_pulR4on.setImageBitmap(bmpImageR4OnNull);
                                } else {
                                    btn_pulR4on.setImageResource(2130837592);
                                }
                                if (UseImageR4Off > 0) {
                                    btn_pulR4off.setImageBitmap(bmpImageR4Off);
                                } else {
                                    btn_pulR4off.setImageResource(2130838094);
                                }

                            }

                            String RelayName5 = "";
                            if (TLabelClassic > 0) {
                                RelayName5 = LabelR5;
                            } else {
                                try {
                                    RelayName5 = jrelays.getString("r5Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR5[0].setText(RelayName5.trim());
                            int RelayR5 = jrelays.getInt("relay5");
                            if (RelayR5 > 0) {
                                if (UseImageR5On > 0) {
                                    btn_pulR5on.setImageBitmap(bmpImageR5On);
                                } else {
                                    btn_pulR5on.setImageResource(2130837597);
                                }
                                if (UseImageR5OffNull > 0) {
                                    btn_pulR5off.setImageBitmap(bmpImageR5OffNull);
                                } else {
                                    btn_pulR5off.setImageResource(2130838096);
                                }

                            } else {
                                if (UseImageR5OnNull > 0) {
                                    btn_pulR5on.setImageBitmap(bmpImageR5OnNull);
                                } else {
                                    btn_pulR5on.setImageResource(2130837596);
                                }
                                if (UseImageR5Off > 0) {
                                    btn_pulR5off.setImageBitmap(bmpImageR5Off);
                                } else {
                                    btn_pulR5off.setImageResource(2130838097);
                                }

                            }

                            String RelayName6 = "";
                            if (TLabelClassic > 0) {
                                RelayName6 = LabelR6;
                            } else {
                                try {
                                    RelayName6 = jrelays.getString("r6Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR6[0].setText(RelayName6.trim());
                            int RelayR6 = jrelays.getInt("relay6");
                            if (RelayR6 > 0) {
                                if (UseImageR6On > 0) {
                                    btn_pulR6on.setImageBitmap(bmpImageR6On);
                                } else {
                                    btn_pulR6on.setImageResource(2130837601);
                                }
                                if (UseImageR6OffNull > 0) {
                                    btn_pulR6off.setImageBitmap(bmpImageR6OffNull);
                                } else {
                                    btn_pulR6off.setImageResource(2130838099);
                                }

                            } else {
                                if (UseImageR6OnNull > 0) {
                                    btn_pulR6on.setImageBitmap(bmpImageR6OnNull);
                                } else {
                                    btn_pulR6on.setImageResource(2130837600);
                                }
                                if (UseImageR6Off > 0) {
                                    btn_pulR6off.setImageBitmap(bmpImageR6Off);
                                } else {
                                    btn_pulR6off.setImageResource(2130838100);
                                }

                            }

                            String RelayName7 = "";
                            if (TLabelClassic > 0) {
                                RelayName7 = LabelR7;
                            } else {
                                try {
                                    RelayName7 = jrelays.getString("r7Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR7[0].setText(RelayName7.trim());
                            int RelayR7 = jrelays.getInt("relay7");
                            if (RelayR7 > 0) {
                                if (UseImageR7On > 0) {
                                    btn_pulR7on.setImageBitmap(bmpImageR7On);
                                } else {
                                    btn_pulR7on.setImageResource(2130837605);
                                }
                                if (UseImageR7OffNull > 0) {
                                    btn_pulR7off.setImageBitmap(bmpImageR7OffNull);
                                } else {
                                    btn_pulR7off.setImageResource(2130838102);
                                }

                            } else {
                                if (UseImageR7OnNull > 0) {
                                    btn_pulR7on.setImageBitmap(bmpImageR7OnNull);
                                } else {
                                    btn_pulR7on.setImageResource(2130837604);
                                }
                                if (UseImageR7Off > 0) {
                                    btn_pulR7off.setImageBitmap(bmpImageR7Off);
                                } else {
                                    btn_pulR7off.setImageResource(2130838103);
                                }

                            }

                            String RelayName8 = "";
                            if (TLabelClassic > 0) {
                                RelayName8 = LabelR8;
                            } else {
                                try {
                                    RelayName8 = jrelays.getString("r8Name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            txtNameRelayR8[0].setText(RelayName8.trim());
                            int RelayR8 = jrelays.getInt("relay8");
                            if (RelayR8 > 0) {
                                if (UseImageR8On > 0) {
                                    btn_pulR8on.setImageBitmap(bmpImageR8On);
                                } else {
                                    btn_pulR8on.setImageResource(2130837609);
                                }
                                if (UseImageR8OffNull > 0) {
                                    btn_pulR8off.setImageBitmap(bmpImageR8OffNull);
                                } else {
                                    btn_pulR8off.setImageResource(2130838105);
                                }
                            } else {
                                if (UseImageR8OnNull > 0) {
                                    btn_pulR8on.setImageBitmap(bmpImageR8OnNull);
                                } else {
                                    btn_pulR8on.setImageResource(2130837608);
                                }
                                if (UseImageR8Off > 0) {
                                    btn_pulR8off.setImageBitmap(bmpImageR8Off);
                                } else {
                                    btn_pulR8off.setImageResource(2130838106);
                                }
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    // A request that fails goes to onFailure, which never increments job_count.
                    // The list is rebuilt only once every board has answered successfully,
                    // including answers whose parsing threw.
                    if (job_count == urlz.length) {
                        // list must already be non-null when the last answer arrives. It is
                        // cleared and refilled with keys 0 to size-1 in temp_list order.
                        list.clear();

                        for (int i = 0; i < temp_list.size(); i++) {
                            list.put(i, temp_list.get(i));
                        }
                        if (list.size() == 0 || resp != null) {
                        }

                        if (!isInit) {
                        }

                    }

                }

                @Override
                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                    // Without a body, for example when no connection was made, the failure passes
                    // silently. Otherwise the raw body is shown as a short toast.
                    if (bytes != null) {
                        String resp = new String(bytes);
                        String msg = "* \nError: " + resp;
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
