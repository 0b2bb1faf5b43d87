/*
 * Runs CalendarActivity and CalendarDetailActivity under Robolectric, with WithSchoolServer as the
 * base. The first test reads the month heading and the enabled buttons of the six week rows,
 * checking them against java.util.Calendar for the current month, the one before and the one
 * after. It then taps a day and replays the started intent into a detail screen, whose heading
 * must be that date. The second test feeds the detail screen a title that is not a date.
 */
package net.telrebex.schools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends WithSchoolServer {
    /**
     * The six week rows in display order; six rows of seven cells hold any month's days.
     */
    private static final int[] WEEKS = {R.id.week1TableRow, R.id.week2TableRow, R.id.week3TableRow,
            R.id.week4TableRow, R.id.week5TableRow, R.id.week6TableRow};

    private static String month(CalendarActivity calendar) {
        return ((Button) calendar.findViewById(R.id.currentMonthButton)).getText().toString();
    }

    // the enabled day buttons of the grid, in order
    private static List<Button> days(CalendarActivity calendar) {
        List<Button> days = new ArrayList<>();
        for (int week : WEEKS) {
            TableRow row = (TableRow) calendar.findViewById(week);
            for (int col = 0; col < 7; col++) {
                // Only enabled buttons count as days, so cells outside the month must be disabled.
                if (row.getChildAt(col).isEnabled()) {
                    days.add((Button) row.getChildAt(col));
                }
            }
        }
        return days;
    }

    @Test
    public void showsTheMonthMovesAndOpensADay() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat monthYear = new SimpleDateFormat("MMMM yyyy");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();

        assertEquals(monthYear.format(now.getTime()), month(calendar));
        List<Button> days = days(calendar);
        // One enabled button per day, for example 31 for a 31-day month, numbered 1 upward in grid
        // order.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        for (int i = 0; i < days.size(); i++) {
            assertEquals(String.valueOf(i + 1), days.get(i).getText().toString());
        }

        Calendar other = (Calendar) now.clone();
        other.set(Calendar.DAY_OF_MONTH, 1);
        other.add(Calendar.MONTH, -1);
        calendar.findViewById(R.id.prevMonthButton).performClick();
        assertEquals(monthYear.format(other.getTime()), month(calendar));
        assertEquals(other.getActualMaximum(Calendar.DAY_OF_MONTH), days(calendar).size());
        // Two steps forward from the previous month land on the month after the current one,
        // matching the two Next taps below.
        other.add(Calendar.MONTH, 2);
        calendar.findViewById(R.id.nextMonthButton).performClick();
        calendar.findViewById(R.id.nextMonthButton).performClick();
        assertEquals(monthYear.format(other.getTime()), month(calendar));

        // The fifth enabled button is day 5, matching the DAY_OF_MONTH of 5 set below.
        days(calendar).get(4).performClick();
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        other.set(Calendar.DAY_OF_MONTH, 5);
        // The captured intent is replayed into a real detail activity, so the chosen date reaches
        // it only through the intent's extras.
        CalendarDetailActivity day = Robolectric.buildActivity(CalendarDetailActivity.class, detail).setup().get();
        assertEquals(new SimpleDateFormat("MMMM d, yyyy").format(other.getTime()),
                ((TextView) day.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void dayWithoutADateHasABlankTitle() {
        // A title that cannot be read as a date must give an empty heading rather than the raw
        // text.
        CalendarDetailActivity day = Robolectric.buildActivity(CalendarDetailActivity.class,
                new Intent().putExtra("title", "not a date")).setup().get();
        assertEquals("", ((TextView) day.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
