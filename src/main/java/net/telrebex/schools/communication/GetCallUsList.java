/*
 * Fetches a school's contact entries. request puts the school code into GET_CALLUS_URL, connect
 * issues a blocking GET and hands back the raw response text, and request turns that text,
 * expected to be a JSON array, into CallusEntity objects holding an id, a number and a text.
 * Network failures, non-200 replies and malformed JSON are only logged. The caller always gets a
 * list, which may be empty or partly filled. It has to be called off the main thread, since
 * Android forbids network access there.
 */
package net.telrebex.schools.communication;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.model.CallusEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCallUsList {
	private static final String TAG = GetCallUsList.class.getSimpleName();
	
	
	
	public ArrayList<CallusEntity> request(String strCode) {
		ArrayList<CallusEntity> itemList = new ArrayList<CallusEntity>();
		
		String sURL = String.format(Constants.GET_CALLUS_URL, strCode);
		
		// debug URL
		Log.i(TAG, sURL);
		
		// connect to URL and get results
		String responseJSON = this.connect(sURL);
		
		// debug results
		Log.i(TAG, responseJSON);
		
		// A failed request also ends up here as "", because connect returns an empty builder on
		// error instead of null.
		if (responseJSON != null && ! responseJSON.equals("")) {
			try {
				// extract json data
				JSONObject jObj = null;
				
				// we might get json aray back
				JSONArray jArray = new JSONArray(responseJSON);
				
				// walk through all and add into list
				for(int i = 0; i < jArray.length(); i++){
					// Every object needs id, number and text. For example, if the second entry has
					// no "number", the loop stops and only the first entry is returned.
					jObj = jArray.getJSONObject(i);
				
					// create our object and save result into it
					CallusEntity entity = new CallusEntity();
					entity.setId(jObj.getInt("id"));
					entity.setNumber(jObj.getString("number"));
					entity.setText(jObj.getString("text"));
					
					// store in into our return list
					itemList.add(entity);
				}
				
			} catch(Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		
		return itemList;
	}
		
	
	//
	// connect - connects to passed url and reads response
	//
	private String connect(String sURL) {
		URL url = null;
		HttpURLConnection http_connection = null;
		
		// http response 
		int result = 0;

		// input stream
		InputStream inputstream = null;

		// input reader
		BufferedReader reader = null;
		
		// string line
		String line;
		
		// concatenated string unpon reading streams 
		StringBuilder sb = new StringBuilder();
		

		try {
			// create URL
			url = new URL(sURL);
			
			// create our URL connection
			http_connection = (HttpURLConnection) url.openConnection();   

			// set http timeout property
			http_connection.setConnectTimeout(Constants.TIMEOUT);
			
			// get  connection http response code
			result = http_connection.getResponseCode();

			// Only an exact 200 reads the body; for any other code the response text is ignored
			// and nothing is appended.
			if(result == 200) {
				// successful connection, so read response into input stream
				inputstream = http_connection.getInputStream();

				// create a buffered reader, so we can read it line by line
				reader = new BufferedReader(new InputStreamReader(inputstream));

				// read each line inputstream line by line, and append to our stringbuilder
				while ((line=reader.readLine()) != null) {
					// append characters into stringbuilder 
					sb.append(line + "\n");
				}
				
			} else {
				// failed connection
				Log.d("HTTPConnection Fail", result + "");
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			try {
				// Cleanup runs on both success and failure; a null check skips whatever was never
				// opened, such as the reader after a non-200 reply.
				if (reader != null) reader.close();
				if (inputstream != null) inputstream.close();
				if (http_connection != null) http_connection.disconnect();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}

	    // The text comes back with a trailing newline per line read, or as "" when nothing was
	    // read.
	    return sb.toString();
	}
}
