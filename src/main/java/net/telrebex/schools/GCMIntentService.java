/*
 * Receives Google Cloud Messaging callbacks for the app. When the library reports a new
 * registration ID, onRegistered posts it to the app server as a form, together with the device's
 * Android ID, model name and saved school code. Each incoming message is expected as "Title:Body"
 * and becomes a single status-bar notification. Tapping it opens the screen whose constant matches
 * the title, or the splash screen when none does. The three fields are overwritten on every
 * message rather than carrying anything between messages, and errors and unregistration are only
 * logged.
 */
package net.telrebex.schools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.List;

import net.telrebex.schools.common.Constants;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GCMIntentService extends GCMBaseIntentService {
    @SuppressWarnings("hiding")
    private static final String TAG = "===GCMIntentService===";

    /**
     * Reassigned on every onMessage call, so these only ever hold the latest message's
     * notification objects.
     */
    private NotificationManager nm = null;
    private PendingIntent contentIntent = null;
    private Notification notification = null;

    /**
     * Hands the base class the same sender ID that HomeActivity registers with.
     */
    public GCMIntentService() {
        super(Constants.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);

        SharedPreferences prefs = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String deviceName = Build.MODEL;
        // An empty code is sent when no school has been saved in preferences yet.
        String school_code = prefs.getString(Constants.KEY_SCHOOL_CODE, "");

        try {
            Log.d(TAG, "attempting to register with 3rd party app server...");
            Log.d(TAG, "RegistrationId..." + registrationId);
            Log.d(TAG, "DeviceId..." + android_id);
            Log.d(TAG, "Phone Name..." + deviceName);
            Log.d(TAG, "School Code..." + school_code);

            // send id to app server request
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(Constants.GCM_REG_URL);

            // The inner catch absorbs every failure of building or sending the request, including
            // BasicResponseHandler's exception for an HTTP status of 300 or above. The outer catch
            // therefore only sees errors from the logging and client setup above.
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

                nameValuePairs.add(new BasicNameValuePair(Constants.GCM_REGID, registrationId));
                nameValuePairs.add(new BasicNameValuePair(Constants.GCM_DEVID, android_id));
                nameValuePairs.add(new BasicNameValuePair(Constants.GCM_DEVMODEL, deviceName));
                nameValuePairs.add(new BasicNameValuePair(Constants.GCM_SCHOOLCODE, school_code));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                String response = httpClient.execute(httpPost, responseHandler);
                Log.i(TAG, "Response:: " + response);

                // Success is judged only by this literal tag appearing in the body; any other
                // reply is logged and otherwise ignored, with no retry.
                if(response.contains("<status>1</status>")){
                    Log.d(TAG, "successfully registered device with 3rd party app server");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e(TAG, "unable to register: " + e.getMessage());
        }
    }

    @Override
    protected void onUnregistered(Context context, String message) {
        Log.i(TAG, "unregistered = " + message);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.d("GCM", "RECIEVED A MESSAGE");

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String message = intent.getStringExtra("message");
        Log.i("GenericNotifier-->", message);

        //Recieved Message contains Title:Msg Hence splitting it
        String[] Title_Msg = message.split(":", 2);

        // Because the split limit is 2, only the first colon divides the text: "Events:Sports day:
        // 3pm" yields title "Events" and body "Sports day: 3pm".
        String title = Title_Msg[0];
        Log.i(TAG, "Title::" + title);

        // a message without a colon is all title
        String msg = Title_Msg.length > 1 ? Title_Msg[1] : "";
        Log.i(TAG, "Message::" + msg);

        int icon = R.drawable.ic_launcher;

        CharSequence tickerText = "Apps4School";
        long when = System.currentTimeMillis();

        CharSequence contentTitle = "Apps4School";
        Intent notificationIntent = null;

        // Title and body go on two lines under the fixed heading, e.g. "Updates for Events" then
        // "Sports day: 3pm".
        CharSequence contentText = "Updates for " + title + "\n" + msg;

        // Matching ignores case, so "events" and "EVENTS" both reach EventsActivity; the first
        // matching constant wins.
        if(title.equalsIgnoreCase(Constants.Alerts)) {
            notificationIntent = new Intent(context, AlertsActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Custom)) {
            notificationIntent = new Intent(context, CustomsActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Events)) {
            notificationIntent = new Intent(context, EventsActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Holidays)) {
            notificationIntent = new Intent(context, HolidaysActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Newsletter)) {
            notificationIntent = new Intent(context, NewsletterActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Tuckshop)) {
            notificationIntent = new Intent(context, TuckShopsActivity.class);
        }
        else if(title.equalsIgnoreCase(Constants.Uniforms)) {
            notificationIntent = new Intent(context, UniformsActivity.class);
        }
        else {
            // no screen of its own: open the app
            notificationIntent = new Intent(context, SplashActivity.class);
        }
        // Adds an "ON_VISIBLE" extra holding the string "true" to whichever activity is opened.
        notificationIntent.putExtra("ON_VISIBLE","true");

        // Request code 0 with FLAG_UPDATE_CURRENT means a pending intent for the same activity is
        // reused, with this launch's extras replacing the old ones.
        contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification = new Notification(icon, tickerText, when);

        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.setLatestEventInfo(context, contentTitle,contentText, contentIntent);

        // A fixed id of 1 makes each new message replace the previous notification instead of
        // stacking.
        nm.notify(1, notification);

    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // Defers to the base class, whose return value tells the library whether to retry.
        return super.onRecoverableError(context, errorId);
    }
}
