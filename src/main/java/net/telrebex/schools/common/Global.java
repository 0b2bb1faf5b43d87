/*
 * Helpers that show downloaded files and hold one shared download progress dialog. showFile sends
 * paths ending in ".pdf" to showPdf and otherwise guesses a MIME type from the extension. Each
 * path then fires an ACTION_VIEW intent on a file URI. If no activity can handle it, startActivity
 * throws, the exception is caught, and the user sees a toast instead of a crash.
 * downloadProgressDialog is a single static shared by all callers and stays null until
 * initDownloadProgressDialog has been called.
 */
package net.telrebex.schools.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/*
 * Global operations, static variables and functions
 */
public class Global {
	private static final String TAG = Global.class.getSimpleName();
	
	/**
	 * Keeps the Context it was built with, so it belongs to whichever screen last called
	 * initDownloadProgressDialog.
	 */
	public static ProgressDialog downloadProgressDialog = null;
	
	public static void initDownloadProgressDialog(Context context) {
		downloadProgressDialog = new ProgressDialog(context);
		downloadProgressDialog.setIndeterminate(false);
	    // A determinate bar with a maximum of 100, so callers report progress as a percentage; for
	    // example 512 of 2048 bytes is 25.
	    downloadProgressDialog.setMax(100);
	    downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}
	
	//
	// Handling download file
	//
	public static void showFile(Context context, String fullpath)
	{
		// The check is case sensitive: "report.PDF" skips showPdf and goes through the MIME lookup
		// below.
		if (fullpath.endsWith(".pdf"))
		{
			Global.showPdf(context, fullpath);
		}
		else
		{
			try {
				 Intent myIntent = new Intent(Intent.ACTION_VIEW);
				 File file = new File(fullpath);
				 String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file)
				     .toString());
				 String type =
				 MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				 if (type == null)
				  type = "*/*";
				 myIntent.setDataAndType(Uri.fromFile(file), type);
				 
				 context.startActivity(myIntent);
				} catch (Exception e) { 
					Log.e(TAG, e.getMessage());
					Toast.makeText(
						    context, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
				}
		}
	}
    
    private static void showPdf(Context context, String fullpath)
    {
        try{
        	File file = new File(fullpath);

            PackageManager packageManager = context.getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent,        PackageManager.MATCH_DEFAULT_ONLY);
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            context.startActivity(intent);
        }catch(Exception e){

            Toast.makeText(context, "Unable to open file in your device, Make sure that you have any PDF viewer", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    
	public static void showImage(Context context, String fullpath) {
		try{
        	File file = new File(fullpath);

            PackageManager packageManager = context.getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("image/*");
            packageManager.queryIntentActivities(testIntent,        PackageManager.MATCH_DEFAULT_ONLY);
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "image/*");
            context.startActivity(intent);
        }catch(Exception e){

            Toast.makeText(context, "Unable to open file in your device, Make sure that you have any Image viewer", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
	}

	/**
	 * Only checks that something exists; a directory at that path also returns true.
	 */
	public static boolean existFile(String fullpath) {
		File file = new File(fullpath);
		return file.exists();
	}

}
