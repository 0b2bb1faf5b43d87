package net.telrebex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithSchoolServer {

    @Test
    public void homeRegistersTheDeviceAndLeavingUnregisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utilities.saveSchoolDetail(app, new SchoolDetail("RIVER", "Riverside High School", "", "Sport", ""));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        String regId = GCMRegistrar.getRegistrationId(app);
        assertFalse(regId.isEmpty());
        Intent registered = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registered.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, registered).create().startCommand(0, 1);
        waitFor(() -> server.registrations("RIVER").values().stream().anyMatch(d -> d.endsWith(" " + regId)));

        // a stored id is not registered again
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());

        home.findViewById(R.id.buttonSwitch).performClick();
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        assertTrue(shadowOf(app).getNextStartedService().hasExtra("unregistered"));
    }

    @Test
    public void messageNotifiesAndOpensItsScreen() throws Exception {
        String[] titles = {"Alerts", "Custom", "Events", "Holidays", "Newsletter", "Tuckshop", "Uniforms"};
        Class<?>[] screens = {AlertsActivity.class, CustomsActivity.class, EventsActivity.class, HolidaysActivity.class,
                NewsletterActivity.class, TuckShopsActivity.class, UniformsActivity.class};
        for (int i = 0; i < titles.length; i++) {
            assertNotified(titles[i] + ":New timetable", "Updates for " + titles[i] + "\nNew timetable", screens[i]);
        }
        // a title with no screen of its own, or a message with no colon, opens the app
        assertNotified("Call Us:New number", "Updates for Call Us\nNew number", SplashActivity.class);
        assertNotified("School closes early", "Updates for School closes early\n", SplashActivity.class);
    }

    private static void assertNotified(String message, String text, Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);

        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(screen.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
