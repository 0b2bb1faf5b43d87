package net.telrebex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithSchoolServer {

    @Test
    public void goodCodeOpensHomeWithThatSchool() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.editTextSchoolCode)).setText("GREEN");
        dialog.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> !dialog.isShowing());

        Intent home = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("Greenfield Primary School",
                ((TextView) activity.findViewById(R.id.textViewSchoolName)).getText().toString());
    }

    @Test
    public void emptyOrUnknownCodeGivesInvalidCodeAlert() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        for (String code : new String[] {"", "NOSUCHSCHOOL"}) {
            ((EditText) dialog.findViewById(R.id.editTextSchoolCode)).setText(code);
            dialog.findViewById(R.id.buttonProceed).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(splash.getString(R.string.MSG_INVALID_SCHOOL_CODE),
                    shadowOf(alert).getMessage().toString());
            alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(alert.isShowing());
            ShadowAlertDialog.reset();
            assertTrue(dialog.isShowing());
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // opens Splash with a school saved, and Home as Splash starts it
    private static HomeActivity startHome(SplashActivity splash) {
        Intent home = shadowOf(splash).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    private static SplashActivity splashWithSavedSchool() {
        Utilities.saveSchoolDetail(RuntimeEnvironment.getApplication(),
                new SchoolDetail("GREEN", "Greenfield Primary School", "", "Clubs", ""));
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void switchShowsTheSchoolCodeDialogAgain() {
        SplashActivity splash = splashWithSavedSchool();
        HomeActivity home = startHome(splash);

        home.findViewById(R.id.buttonSwitch).performClick();

        assertTrue(home.isFinishing());
        shadowOf(splash).receiveResult(home.getIntent(), shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        assertFalse(splash.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.editTextSchoolCode));
    }

    @Test
    public void backThenYesClosesTheApp() {
        SplashActivity splash = splashWithSavedSchool();
        HomeActivity home = startHome(splash);

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(home).getResultCode());
        shadowOf(splash).receiveResult(home.getIntent(), shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        assertTrue(splash.isFinishing());
    }
}
