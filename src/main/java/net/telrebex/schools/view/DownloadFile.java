/*
 * Downloads one file from a URL into Constants.DEFAULT_DOWNLOAD_DIR_PATH in the background,
 * showing progress in Global.downloadProgressDialog and opening the file when done. The caller
 * first sets the filename with setFilename, then calls execute with the URL. onPreExecute shows
 * the dialog, and doInBackground streams the bytes and publishes percentages. onPostExecute closes
 * the dialog and, on success, hands the saved path to Global.showImage for type "image" or to
 * Global.showFile otherwise. The dialog is shared static state, and this task clears it when it
 * finishes.
 */
package net.telrebex.schools.view;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Global;

public class DownloadFile extends AsyncTask<String, Integer, String> {
	
	private Context context = null;
	
	private String type = null;
	private String filename = null;
	
	public DownloadFile(Context context){
		super();
		this.context = context;
		// The default type "general" makes onPostExecute open the result with showFile.
		this.type = "general";
	}
	
	public DownloadFile(Context context, String type){
		super();
		this.context = context;
		this.type = type;
	}
	
	/**
	 * Must be set before execute. A null name makes new File throw, which doInBackground reports
	 * as a failure.
	 */
	public void setFilename(String filename){
		this.filename = filename;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		File outputFile = null;
		InputStream input = null;
		OutputStream output = null;
	    try {
	        // Only spaces are escaped, so "a b.pdf" becomes "a%20b.pdf"; every other character
	        // passes as given.
	        URL url = new URL(sUrl[0].replaceAll(" ", "%20"));
	        
	        // This connection only supplies the content length. The bytes themselves are read
	        // through url.openStream, which opens a second connection.
	        URLConnection connection = url.openConnection();
	        connection.connect();
	        // this will be useful so that you can show a typical 0-100% progress bar
	        int fileLength = connection.getContentLength();
	        
	        // download the file
	        File tempDirectory = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH);
	        // The result is not checked; if the directory cannot be made, FileOutputStream throws
	        // and the task fails.
	        tempDirectory.mkdirs();
	        
	        outputFile = new File(tempDirectory, filename);
	        String basePath = tempDirectory.getCanonicalPath();
	        // Rejects names that resolve outside the directory, such as "../x". Appending the
	        // separator stops a base "/d" from accepting "/d2/x".
	        if (!outputFile.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
	        	throw new IOException("Invalid file name: " + filename);
	        }
	        
	        input = new BufferedInputStream(url.openStream());
	        output = new FileOutputStream(outputFile);
	        
	        byte data[] = new byte[1024];
	        long total = 0;
	        int count;
	        while ((count = input.read(data)) != -1) {
	            total += count;
	            // publishing the progress, when the server gave the length
	            if (fileLength > 0) {
	            	// total is a long, so total * 100 cannot overflow: 512 of 2048 bytes publishes
	            	// 25. When the length is -1 (unknown), nothing is published.
	            	publishProgress((int) (total * 100 / fileLength));
	            }
	            output.write(data, 0, count);
	        }
	        
	        output.flush();
	        output.close();
	        input.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	try {
	    		if (output != null) output.close();
	    		if (input != null) input.close();
	    	} catch (IOException closing) {
	    		closing.printStackTrace();
	    	}
	    	// a file that was begun is incomplete: remove it, so that no later tap opens it
	    	if (output != null) outputFile.delete();
	    	return e.toString();
	    }
	    // null: the download succeeded
	    return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	    // Global.downloadProgressDialog must be set before each execute, because onPostExecute
	    // sets it to null.
	    Global.downloadProgressDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
	    super.onProgressUpdate(progress);
	    Global.downloadProgressDialog.setProgress(progress[0]);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	    Global.downloadProgressDialog.cancel();
	    Global.downloadProgressDialog = null;
	    // a failed download has no file to show
	    if (result != null) {
	    	return;
	    }
	    
	    if (type != null && type.equals("image")){
	    	// Plain concatenation adds no separator, so this names the saved file only if the
	    	// directory constant already ends with one.
	    	Global.showImage(this.context, Constants.DEFAULT_DOWNLOAD_DIR_PATH + filename);
	    }else{
	    	Global.showFile(this.context, Constants.DEFAULT_DOWNLOAD_DIR_PATH + filename);
	    }
	}
}
