/*
 * Calls the communication classes directly, without any screen, against answers registered with
 * serve. The first test gives every list endpoint a JSON object where an array is expected, and
 * each request must return an empty list. The second checks that GetSchoolDetail returns false and
 * saves nothing for an incomplete answer or an unknown code. For a known code it must return true
 * and save the whole detail.
 */
package net.telrebex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.communication.GetAlertsList;
import net.telrebex.schools.communication.GetCallUsList;
import net.telrebex.schools.communication.GetCustomsList;
import net.telrebex.schools.communication.GetEventsList;
import net.telrebex.schools.communication.GetHolidaysList;
import net.telrebex.schools.communication.GetNewsletterList;
import net.telrebex.schools.communication.GetSchoolDetail;
import net.telrebex.schools.communication.GetTuckShopsList;
import net.telrebex.schools.communication.GetUniformsList;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest extends WithSchoolServer {

    @Test
    public void answersThatAreNoListGiveEmptyLists() throws Exception {
        // The same object is served for all eight lists under the code BROKEN, so each request
        // below reads it.
        for (String list : new String[] {"alerts", "newsletters", "events", "uniforms", "tuckshops", "holidays", "custom", "call_us"}) {
            serve("BROKEN", list, "{\"error\": \"not a list\"}");
        }
        assertTrue(new GetAlertsList().request("BROKEN").isEmpty());
        assertTrue(new GetNewsletterList().request("BROKEN").isEmpty());
        assertTrue(new GetEventsList().request("BROKEN").isEmpty());
        assertTrue(new GetUniformsList().request("BROKEN").isEmpty());
        assertTrue(new GetTuckShopsList().request("BROKEN").isEmpty());
        assertTrue(new GetHolidaysList().request("BROKEN").isEmpty());
        assertTrue(new GetCustomsList().request("BROKEN").isEmpty());
        assertTrue(new GetCallUsList().request("BROKEN").isEmpty());
    }

    @Test
    public void schoolDetailIsSavedOnlyWhenWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the name is served, so the detail lacks the other fields a whole answer carries.
        serve("PARTIAL", "school_detail", "{\"school_name\": \"Partial School\"}");

        assertFalse(new GetSchoolDetail(app).request("PARTIAL"));
        // A code with nothing registered also fails.
        assertFalse(new GetSchoolDetail(app).request("NOSUCHSCHOOL"));
        // The saved name is still empty, showing that neither failure above wrote any detail.
        assertEquals("", Utilities.loadSchoolDetail(app).getSchoolname());

        assertTrue(new GetSchoolDetail(app).request("RIVER"));
        assertEquals("RIVER", Utilities.loadSchoolDetail(app).getSchoolcode());
        // The saved detail includes the custom section's title, not only the code.
        assertEquals("Sport", Utilities.loadSchoolDetail(app).getCustomtitle());
    }
}
