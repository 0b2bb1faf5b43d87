/*
 * Fetches the holiday list for a code from a web endpoint and builds HolidayEntity objects from
 * the JSON array reply. request formats the holiday URL template with the encoded code, gets the
 * body from connect, and parses it element by element. connect reports a non-200 status or an
 * exception as an empty string, which gives an empty list. Nothing is kept between calls.
 */
package net.telrebex.schools.communication;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.model.HolidayEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHolidaysList {
	private static final String TAG = GetHolidaysList.class.getSimpleName();

	public GetHolidaysList(){
		
	}
	
	/**
	 * Percent-encodes the code as UTF-8 so that characters such as spaces or '&' cannot break the
	 * query. For example, "x y" becomes "x+y". Null stays null.
	 */
	private static String encodeParam(String value){
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	public ArrayList<HolidayEntity> request(String strCode){
		ArrayList<HolidayEntity> listItems = new ArrayList<HolidayEntity>();
		String msg = "";
		String userurl = String.format(Constants.GET_HOLIDAYS_URL, encodeParam(strCode));
		Log.i(TAG, userurl);
		msg = connect(userurl);
		Log.i(TAG, msg);
		// An empty string here means either a failed request or an empty reply; the two cases
		// cannot be told apart.
		if(msg==null || msg.equals("")) 
			return listItems;

		try {
			//setup the json parser
			JSONArray  message = new JSONArray(msg);
			//parse the result
			for(int index=0; index<message.length(); index++){
				// A missing key or a wrong type throws, and the throw leaves the loop. The list
				// then keeps only the items parsed before the bad element.
				JSONObject callResult = message.getJSONObject(index);
				HolidayEntity item = new HolidayEntity();
				item.setId(callResult.getInt("id"));
				item.setText(callResult.getString("text"));
				item.setIsFile(callResult.getInt("isFile"));
				item.setFileLink(callResult.getString("FileLink"));
				listItems.add(item);
			}
		}
		catch (Exception je){
			// Parse failures are only logged, so the caller always gets a list and never an
			// exception.
			Log.e(TAG, je.getMessage());
		}
		
		return listItems;		
	}
	
	private String connect(String urlServer)	{        
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        BufferedReader br = null;
        String strResponse ="";
        StringBuilder sb = new StringBuilder ();        
        try {
            URL url = new URL(urlServer);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is bounded; reading the body uses the default read timeout.
            urlConnection.setConnectTimeout(Constants.TIMEOUT);
            int responseCode = urlConnection.getResponseCode();            
            if (responseCode != 200) { 
            	Log.d("HTTPConnection Fail", responseCode+""); 
            	return strResponse; 
            }
            
            is = urlConnection.getInputStream();
            
            // With no charset given, the reader decodes with the platform default charset.
            br = new BufferedReader(new InputStreamReader(is));         
            
            String line = null;            
            while ((line = br.readLine()) != null) {
                // The "\n" restores the line break that readLine removed.
                sb.append(line+"\n");
            }
            
        } catch (Exception e) {
            Log.e(TAG, e.toString());               
        } finally {
        	// Closing br also closes the stream it wraps. disconnect then releases the connection.
        	try {
        		if (br != null) br.close();
        		if (is != null) is.close();
            	if (urlConnection != null) urlConnection.disconnect();
            }
        	catch(Exception e){
        		Log.e(TAG, e.toString());
        	}                
        }
        strResponse = sb.toString();                
        return strResponse;
    }
}
