package net.telrebex.schools;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithSchoolServer {

    @Test
    public void showsSavedSchoolNameAndCustomTitle() {
        Utilities.saveSchoolDetail(RuntimeEnvironment.getApplication(),
                new SchoolDetail("GREEN", "Greenfield Primary", "", "Clubs", ""));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("Greenfield Primary", ((TextView) home.findViewById(R.id.textViewSchoolName)).getText().toString());
        assertEquals("Clubs", ((Button) home.findViewById(R.id.buttonCustom)).getText().toString());
    }
}
