/*
 * Before each test, saves the GREEN school through GetSchoolDetail and opens HomeActivity on it.
 * The first test checks the school name, the custom button's label and the logo, which is loaded
 * off the UI thread. It then taps every section button and checks which screen the next started
 * intent names. The second test checks the mail and website intents, which are built from string
 * resources.
 */
package net.telrebex.schools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.telrebex.schools.communication.GetSchoolDetail;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithSchoolServer {
    private HomeActivity home;

    @Before
    public void openHome() {
        // Asserted here so that a failed save fails setup itself, instead of home opening without
        // a saved school.
        assertTrue(new GetSchoolDetail(RuntimeEnvironment.getApplication()).request("GREEN"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void showsSchoolAndOpensEachSection() throws Exception {
        assertEquals("Greenfield Primary School", ((TextView) home.findViewById(R.id.textViewSchoolName)).getText().toString());
        assertEquals("Clubs", ((Button) home.findViewById(R.id.buttonCustom)).getText().toString());
        ImageView logo = (ImageView) home.findViewById(R.id.imageViewSchoolLogo);
        // The logo is fetched on another thread, so the test waits until the drawable has become a
        // BitmapDrawable.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);

        // buttons and screens are parallel arrays: index i pairs a button with the activity its
        // tap must start.
        int[] buttons = {R.id.buttonAlerts, R.id.buttonNewsletter, R.id.buttonEvents, R.id.buttonUniforms,
                R.id.buttonHolidays, R.id.buttonTuckShop, R.id.buttonCallUs, R.id.buttonCustom};
        Class<?>[] screens = {AlertsActivity.class, NewsletterActivity.class, EventsActivity.class, UniformsActivity.class,
                CalendarActivity.class, TuckShopsActivity.class, CallusActivity.class, CustomsActivity.class};
        Intent started = null;
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // After the loop, started holds the custom button's intent, which carries the section's
        // label as its title.
        assertEquals("Clubs", started.getStringExtra("title"));
    }

    @Test
    public void contactUsMailsAndDomainOpensWebsite() {
        home.findViewById(R.id.textViewContactUsEmail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds an array, so the single address is compared as a one-element array.
        assertArrayEquals(new String[] {home.getString(R.string.ContactUs_EMAIL_ADDRESS)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(home.getString(R.string.ContactUs_EMAIL_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.textViewDomain).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The website intent's data string must equal the resource text exactly.
        assertEquals(home.getString(R.string.WEBSITE_URL), web.getDataString());
    }
}
