/*
 * Sends a school code to a web endpoint and, if the code is accepted, saves the returned school
 * details. request encodes the code into the URL, fetches the body through connect, and parses it
 * as one JSON object. An object with "Invalid" equal to 1 ends with false. Otherwise request
 * builds a SchoolDetail and hands it to Utilities.saveSchoolDetail using the Context given to the
 * constructor. The method returns true only after the save completes without throwing.
 */
package net.telrebex.schools.communication;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

import org.json.JSONObject;

public class GetSchoolDetail {
	private static final String TAG = GetSchoolDetail.class.getSimpleName();
	/**
	 * Held only to be passed to Utilities.saveSchoolDetail.
	 */
	private Context context=null;
	public GetSchoolDetail(Context context){
		this.context = context;
	}
	
	/**
	 * Encodes the code as UTF-8 for the query string. For example, "ab 1" becomes "ab+1".
	 */
	private static String encodeParam(String value){
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	public boolean request(String strCode){
		boolean bSchoolDetailSuccess = false;
		
		String msg = "";
		String userurl = String.format(Constants.GET_SCHOOLDETAIL_URL, encodeParam(strCode));
		Log.i(TAG, userurl);
		msg = connect(userurl);
		Log.i(TAG, msg);
		// A failed request or an empty reply gives false without any parsing.
		if(msg==null || msg.equals("")) 
			return bSchoolDetailSuccess;

		try {
			//setup the json parser
			JSONObject  message = new JSONObject(msg);
			// A missing "Invalid" key, or any value other than 1, falls through to parsing the
			// details.
			if (message.has("Invalid")){
				int flag = message.getInt("Invalid");
				if(flag == 1){
					//the server rejected the school code
					return bSchoolDetailSuccess;
				}
			}

			//parse the result
			SchoolDetail schooldetail = new SchoolDetail();
			// Stores the code as the caller passed it, not the encoded form used in the URL.
			schooldetail.setSchoolcode(strCode);
			
			// school_name, school_logo, custom_title and custom_logo are all required. A missing
			// key throws, which skips the save and leaves the result false.
			schooldetail.setSchoolname(message.getString("school_name"));
			schooldetail.setSchoollogo(message.getString("school_logo"));

			schooldetail.setCustomtitle(message.getString("custom_title"));
			schooldetail.setCustomlogo(message.getString("custom_logo"));

			//save the school detail
			Utilities.saveSchoolDetail(context, schooldetail);
			// This is set only after the save returns without throwing.
			bSchoolDetailSuccess = true;
		}
		catch (Exception je){
			// Any parse or save failure is logged and the method returns false.
			Log.e(TAG, je.getMessage());
		}
		
		return bSchoolDetailSuccess;		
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
            // Only the connect timeout is set; reads use the default read timeout.
            urlConnection.setConnectTimeout(Constants.TIMEOUT);
            int responseCode = urlConnection.getResponseCode();            
            // Any status other than 200 returns the empty string, which request turns into false.
            if (responseCode != 200) { 
            	Log.d("HTTPConnection Fail", responseCode+""); 
            	return strResponse; 
            }
            
            is = urlConnection.getInputStream();
            
            br = new BufferedReader(new InputStreamReader(is));         
            
            String line = null;            
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so "\n" is appended to each line.
                sb.append(line+"\n");
            }
            
        } catch (Exception e) {
            Log.e(TAG, e.toString());               
        } finally {
        	try {
        		if (br != null) br.close();
        		if (is != null) is.close();
            	if (urlConnection != null) urlConnection.disconnect();
            }
        	catch(Exception e){
        		Log.e(TAG, e.toString());
        	}                
        }
        // This also runs after an exception, so a read that fails partway can return partial JSON.
        strResponse = sb.toString();                
        return strResponse;
    }
	
}
