package com.garmefen.plc8relayonoff;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garmefen.plc8relayonoff.library.AbstractWheel;
import com.garmefen.plc8relayonoff.utils.PurchaseHelper;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends Activity {

	private AbstractWheel wheel_refresh;
	
	private ArrayList<Integer> m_list;
	

	
	private ImageButton btn_ImageR1OnNull;
	private ImageButton btn_ImageR1On;
	private ImageButton btn_ImageR1OffNull;
	private ImageButton btn_ImageR1Off;
	private ImageButton btn_ImageR2OnNull;
	private ImageButton btn_ImageR2On;
	private ImageButton btn_ImageR2OffNull;
	private ImageButton btn_ImageR2Off;
	private ImageButton btn_ImageR3OnNull;
	private ImageButton btn_ImageR3On;
	private ImageButton btn_ImageR3OffNull;
	private ImageButton btn_ImageR3Off;
	private ImageButton btn_ImageR4OnNull;
	private ImageButton btn_ImageR4On;
	private ImageButton btn_ImageR4OffNull;
	private ImageButton btn_ImageR4Off;
	
	private ImageButton btn_ImageR5OnNull;
	private ImageButton btn_ImageR5On;
	private ImageButton btn_ImageR5OffNull;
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
	
	private String pathImageR1OnNull = "";
	private String pathImageR1On = "";
	private String pathImageR1OffNull = "";
	private String pathImageR1Off = "";
	private String pathImageR2OnNull = "";
	private String pathImageR2On = "";
	private String pathImageR2OffNull = "";
	private String pathImageR2Off = "";
	private String pathImageR3OnNull = "";
	private String pathImageR3On = "";
	private String pathImageR3OffNull = "";
	private String pathImageR3Off = "";
	private String pathImageR4OnNull = "";
	private String pathImageR4On = "";
	private String pathImageR4OffNull = "";
	private String pathImageR4Off = "";
	
	private String pathImageR5OnNull = "";
	private String pathImageR5On = "";
	private String pathImageR5OffNull = "";
	private String pathImageR5Off = "";
	private String pathImageR6OnNull = "";
	private String pathImageR6On = "";
	private String pathImageR6OffNull = "";
	private String pathImageR6Off = "";
	private String pathImageR7OnNull = "";
	private String pathImageR7On = "";
	private String pathImageR7OffNull = "";
	private String pathImageR7Off = "";
	private String pathImageR8OnNull = "";
	private String pathImageR8On = "";
	private String pathImageR8OffNull = "";
	private String pathImageR8Off = "";
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
	{  
		try {
		    if (requestCode == 1110) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1111) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1112) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1113) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR1Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR1Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    if (requestCode == 1120) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1121) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1122) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1123) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR2Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR2Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    if (requestCode == 1130) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1131) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1132) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1133) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR3Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR3Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    if (requestCode == 1140) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1141) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1142) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1143) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR4Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR4Off.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1150) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1151) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1152) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1153) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR5Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR5Off.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1160) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1161) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1162) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1163) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR6Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR6Off.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1170) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1171) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1172) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1173) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR7Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR7Off.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1180) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8OnNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8OnNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1181) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8On = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8On.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1182) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8OffNull = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8OffNull.setImageBitmap(imageBitmap);
                }
		    } 
		    if (requestCode == 1183) 
		    { 
		    	String returnValue = data.getStringExtra("some_key");
		    	pathImageR8Off = returnValue;
		        Toast.makeText(this, returnValue + "onRefreshBtn ... " , Toast.LENGTH_SHORT).show();
		        
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap imageBitmap = BitmapFactory.decodeFile(returnValue,options);		
                if (imageBitmap!=null)
                {
                	btn_ImageR8Off.setImageBitmap(imageBitmap);
                }
		    } 
		    
		    
	        if (requestCode == 1122)
	        {
	        	String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA"); 
	        	if (resultCode == RESULT_OK)
	        	{
	        		try {
						JSONObject jo = new JSONObject(purchaseData);
						String sku = jo.getString("productId");
						PurchaseHelper.updatePurchaseStatus(this, 1, sku);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			

	        	}

	        }
		    
		} catch (NullPointerException ex) {

		}
	}

	
	public void onAL(View view)
	{
		int currItem = wheel_refresh.getCurrentItem();
		if (currItem>0)
		{
			currItem--;
			wheel_refresh.setCurrentItem(currItem, true);
		}
	}
	public void onAR(View view)
	{
		int currItem = wheel_refresh.getCurrentItem();
		if (currItem<=m_list.size())
		{
			currItem++;
			wheel_refresh.setCurrentItem(currItem, true);
		}
	}
	
	public void onBackBtn(View view)
	{
        finish();
	}
	
	
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) { 
            return true;
        }
    }

 }
