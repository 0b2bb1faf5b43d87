/*
 * Stand-in for GCMBroadcastReceiver of the push client library (com.google.android.gcm), which
 * no registry serves: it hands each push intent on to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = GCMRegistrar.serviceIntent(context, intent.getAction());
        service.putExtras(intent);
        context.startService(service);
    }
}
