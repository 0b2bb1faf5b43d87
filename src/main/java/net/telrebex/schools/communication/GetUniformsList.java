/*
 * Fetches the uniform list for a code from the server and turns the JSON reply into UniformEntity
 * objects. request formats Constants.GET_UNIFORMS_URL with the code and passes it to connect for
 * the raw body. It then parses that body as a JSON array holding one object per uniform. No state
 * is kept between calls, so each request opens and closes its own connection. It blocks on the
 * network, so it belongs off the UI thread.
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
import net.telrebex.schools.model.UniformEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUniformsList {
	private static final String TAG = GetUniformsList.class.getSimpleName();
	
	/**
	 * The returned list is never null. It is empty when the body is empty. It is partial when
	 * parsing fails part way, because entities added before the bad element stay in it. Each
	 * element must carry id, text, isFile and FileLink; a missing key or a wrong type throws,
	 * which is logged and ends the loop.
	 */
	public ArrayList<UniformEntity> request(String strCode){
		ArrayList<UniformEntity> result = new ArrayList<UniformEntity>();
		
		String strURL = String.format(Constants.GET_UNIFORMS_URL, strCode);
		Log.i(TAG, strURL);
		
		String strResponse = connect(strURL);
		Log.i(TAG, strResponse);
		
		// connect returns an empty string for a non-200 status or for a failure before any body
		// was read, so both cases give the empty list.
		if (strResponse == null || strResponse.equals("")){
        	return result;
        }
		
		try {
			JSONArray rootArray = new JSONArray(strResponse);
			for (int i=0; i < rootArray.length(); i++){
				JSONObject jsonResult = rootArray.getJSONObject(i);
				
				UniformEntity uniform = new UniformEntity();
				uniform.setId(jsonResult.getInt("id"));
				uniform.setText(jsonResult.getString("text"));
				uniform.setIsFile(jsonResult.getInt("isFile"));
				uniform.setFileLink(jsonResult.getString("FileLink"));
				result.add(uniform);
			}
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return result;
	}
	
	/**
	 * Reads the body line by line and adds "\n" after each line, so a body "a\r\nb" comes back as
	 * "a\nb\n". A non-200 status returns "". An exception is logged, and whatever was read so far
	 * is returned. The finally block closes the reader, the stream and the connection on every
	 * path, including the early return.
	 */
	private String connect(String urlString) {
	    StringBuilder sb = new StringBuilder();
	    HttpURLConnection urlConn = null;
	    InputStream in =null;
	    BufferedReader br = null;
	 
	    try{
	    	urlConn = (HttpURLConnection) new URL(urlString).openConnection();
	    	urlConn.setConnectTimeout(Constants.TIMEOUT);
	 
	    	int responseCode = urlConn.getResponseCode();
	    	if(responseCode!=200){
	    		Log.d("HTTPConnection Fail", responseCode+"");
	    		return sb.toString();
	    	}
	    	in = urlConn.getInputStream();
	    	br = new BufferedReader(new InputStreamReader(in));
	    	String res;
	    	while((res = br.readLine()) != null){
	    		sb.append(res+"\n");
	    	}
	    } catch(Exception ex){
	    	Log.e(TAG, ex.toString());
	    } finally{
            try {
            	if (br != null) {
            		br.close();
            	}
            	 
            	if (in != null) {
            		in.close();
            	}
                 
            	if (urlConn != null) {
            		urlConn.disconnect();
            	}
            } catch (Exception ex) {
            	Log.e(TAG, ex.toString());
            }
        }
	    return sb.toString();
	}
}
