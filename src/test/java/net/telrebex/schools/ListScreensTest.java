/*
 * Runs the list screens end to end. Each screen opens on a saved school, fetches its rows behind a
 * progress dialog and downloads a tapped file row into the download folder. It opens the file with
 * a viewer intent, reuses the saved copy on a second tap and finally refreshes against another
 * saved school. The helpers share one pattern. fetchedRows waits for the latest progress dialog to
 * close. rows reads texts straight from the adapter. download watches the progress dialog kept in
 * Global. refreshTo proves that a cancelled fetch, or one whose result has not yet been delivered,
 * leaves the rows unchanged. Further tests cover a failed download and file names that lead out of
 * the download folder.
 */
package net.telrebex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Global;
import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends WithSchoolServer {

    private static void saveSchool(String code) {
        // Saves a detail whose code and name are both the given code, with its other three fields
        // empty.
        Utilities.saveSchoolDetail(RuntimeEnvironment.getApplication(), new SchoolDetail(code, code, "", "", ""));
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // waits for the fetch behind the latest progress dialog, and gives the texts of the list's rows
    static List<String> fetchedRows(Activity activity, int listId, int rowTextId) throws Exception {
        // Taken before waiting: at this point the latest alert dialog is the fetch's progress
        // dialog, and any later dialog would replace it.
        AlertDialog fetching = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !fetching.isShowing());
        return rows(activity, listId, rowTextId);
    }

    // Refresh with another school saved: a cancelled fetch leaves the rows as they are, and a fetch's
    // rows reach the list only on the main thread; gives the new rows
    static List<String> refreshTo(String code, Activity activity, int listId, int rowTextId) throws Exception {
        // Rows before the refresh; every check stays against this baseline until the new fetch is
        // let through.
        List<String> shown = rows(activity, listId, rowTextId);
        saveSchool(code);
        activity.findViewById(R.id.buttonRefresh).performClick();
        // Cancelling the progress dialog right after the tap must make the running fetch's result
        // be dropped.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        untilFetchReturns(activity);
        // The fetch thread has ended, and the rows are unchanged both before and after the main
        // looper runs, so the cancel really dropped the result.
        assertEquals(shown, rows(activity, listId, rowTextId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, rows(activity, listId, rowTextId));

        activity.findViewById(R.id.buttonRefresh).performClick();
        untilFetchReturns(activity);
        // This refresh is not cancelled, yet the rows still match after its thread ends: the
        // result reaches the list only on the main thread, inside fetchedRows.
        assertEquals(shown, rows(activity, listId, rowTextId));
        return fetchedRows(activity, listId, rowTextId);
    }

    // waits for the activity's fetch threads to end, without running what they leave for the main thread
    private static void untilFetchReturns(Activity activity) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Fetch threads are found as classes declared inside the activity's class; each is
            // given up to ten seconds to end.
            if (thread.getClass().getEnclosingClass() == activity.getClass()) {
                thread.join(10000);
            }
        }
    }

    private static List<String> rows(Activity activity, int listId, int rowTextId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through getView with no recycled view, so the texts come from the
            // adapter rather than from what the ListView has laid out.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(rowTextId)).getText().toString());
        }
        return texts;
    }

    // taps a file row: it is downloaded with the progress dialog, then opened; gives the viewer intent
    static Intent download(Activity activity, int listId, int position, String name) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        // Any earlier copy is deleted so that the tap takes the download path rather than
        // reopening a saved file.
        File saved = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + name);
        saved.delete();
        list.performItemClick(null, position, position);
        // The click itself must put the progress dialog in Global and show it, with the file's
        // name in its message.
        assertTrue(Global.downloadProgressDialog.isShowing());
        assertEquals(activity.getString(R.string.Downloading_xxx, name),
                shadowOf(Global.downloadProgressDialog).getMessage().toString());
        // The progress dialog field returns to null once the download ends, which is the signal to
        // stop waiting.
        waitFor(() -> Global.downloadProgressDialog == null);
        // A non-empty file shows the bytes were written before the viewer started.
        assertTrue(saved.length() > 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer is pointed at the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), viewer.getData().getPath());
        return viewer;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsRefreshAndOpenFilesOnce() throws Exception {
        // screen, list, GREEN's rows, the file row, RIVER's first row
        Object[][] screens = {
            {AlertsActivity.class, R.id.listViewAlerts, "School closes at noon on Friday", "Spring timetable.pdf", 1, "Exam timetable.pdf"},
            {NewsletterActivity.class, R.id.listViewNewsletter, "March newsletter.pdf", "Reading week starts on Monday", 0, "Riverside news.pdf"},
            {EventsActivity.class, R.id.listViewEvents, "Sports day programme.pdf", "Parents evening on 12 March", 0, "Concert programme.pdf"},
            {TuckShopsActivity.class, R.id.listViewTuckShops, "Tuck shop menu.txt", "Open at first break", 0, "Canteen prices.txt"},
            {HolidaysActivity.class, R.id.listViewHolidays, "Term dates.pdf", "Half term from 16 to 20 February", 0, "Riverside term dates.pdf"},
        };
        for (Object[] s : screens) {
            // GREEN is saved again each round, because the previous round's refresh left RIVER
            // saved.
            saveSchool("GREEN");
            Activity activity = open((Class<? extends Activity>) s[0], null);
            int listId = (Integer) s[1];
            // Index of the file row within the pair at s[2] and s[3]; for alerts it is 1, so the
            // file is "Spring timetable.pdf".
            int file = (Integer) s[4];
            assertEquals(Arrays.asList(s[2], s[3]), fetchedRows(activity, listId, R.id.textView));

            String fileName = (String) s[2 + file];
            Intent viewer = download(activity, listId, file, fileName);
            // The viewer's type follows the extension: .pdf gives application/pdf, anything else
            // here text/plain.
            assertEquals(fileName.endsWith(".pdf") ? "application/pdf" : "text/plain", viewer.getType());

            // the saved copy opens without a download; a row that is no file does nothing
            ListView list = (ListView) activity.findViewById(listId);
            list.performItemClick(null, file, file);
            assertNull(Global.downloadProgressDialog);
            // Same data URI as the first open, so the copy saved at the same path is reused.
            assertEquals(viewer.getData(), shadowOf(activity).getNextStartedActivity().getData());
            // 1 - file picks the other row of the pair, the plain text one.
            list.performItemClick(null, 1 - file, 1 - file);
            assertNull(Global.downloadProgressDialog);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Refresh reads the saved school again
            assertEquals(s[5], refreshTo("RIVER", activity, listId, R.id.textView).get(0));
        }
    }

    @Test
    public void uniformsOpenTheDownloadedImage() throws Exception {
        saveSchool("GREEN");
        Activity activity = open(UniformsActivity.class, null);
        assertEquals(Arrays.asList("Summer uniform.png", "Please name every item of clothing"),
                fetchedRows(activity, R.id.listViewUniforms, R.id.textView));

        assertEquals("image/*", download(activity, R.id.listViewUniforms, 0, "Summer uniform.png").getType());
        ((ListView) activity.findViewById(R.id.listViewUniforms)).performItemClick(null, 0, 0);
        assertNull(Global.downloadProgressDialog);
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
        assertEquals("Riverside blazer.png", refreshTo("RIVER", activity, R.id.listViewUniforms, R.id.textView).get(0));
    }

    @Test
    public void customSectionIsTitledAndSavesFilesUnderTheirTitle() throws Exception {
        saveSchool("GREEN");
        // The custom screen takes its heading from the title extra, as home passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomsActivity.class).putExtra("title", "Clubs");
        Activity activity = open(CustomsActivity.class, intent);
        assertEquals("Clubs", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(Arrays.asList("Club list.txt", "Chess club meets on Tuesdays"),
                fetchedRows(activity, R.id.listViewCustoms, R.id.textView));

        // Custom files are saved under their title, so the name given to download is the row's
        // title.
        assertEquals("text/plain", download(activity, R.id.listViewCustoms, 0, "Club list.txt").getType());
        assertEquals("Fixtures.txt", refreshTo("RIVER", activity, R.id.listViewCustoms, R.id.textView).get(0));
    }

    @Test
    public void callUsListsNumbersAndCallsTheTappedOne() throws Exception {
        saveSchool("RIVER");
        Activity activity = open(CallusActivity.class, null);
        assertEquals(Arrays.asList("+441134960000", "+441134960001"),
                fetchedRows(activity, R.id.listViewCallUs, R.id.textViewNumber));
        // The same rows read through their second text view give the labels that go with the
        // numbers.
        assertEquals(Arrays.asList("Reception", "Sixth form office"),
                fetchedRows(activity, R.id.listViewCallUs, R.id.textViewCallus));

        ((ListView) activity.findViewById(R.id.listViewCallUs)).performItemClick(null, 1, 1);
        // Tapping the second row starts ACTION_CALL with that row's number as a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+441134960001", call.getDataString());
        // The refresh must pick up GREEN's own numbers.
        assertEquals("+442079460000", refreshTo("GREEN", activity, R.id.listViewCallUs, R.id.textViewNumber).get(0));
    }

    @Test
    public void aFailedDownloadOpensNothing() throws Exception {
        serve("GONE", "alerts", "[{\"id\":1,\"text\":\"Missing.pdf\",\"isFile\":1,\"FileLink\":\"{base}files/missing.pdf\"}]");
        saveSchool("GONE");
        Activity activity = open(AlertsActivity.class, null);
        assertEquals(Arrays.asList("Missing.pdf"), fetchedRows(activity, R.id.listViewAlerts, R.id.textView));
        ((ListView) activity.findViewById(R.id.listViewAlerts)).performItemClick(null, 0, 0);
        // The download must fail here: once the dialog is gone, no viewer has started and no file
        // is left behind.
        waitFor(() -> Global.downloadProgressDialog == null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + "Missing.pdf").exists());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileNamesThatLeaveTheDownloadFolderDoNothing() throws Exception {
        // %1$s is filled by String.format with the key of the row text: "text" for most lists,
        // "title" for the custom list.
        String rows = "[{\"id\":1,\"%1$s\":\"../escaped.pdf\",\"isFile\":1,\"FileLink\":\"{base}files/timetable.pdf\"},"
                + "{\"id\":2,\"%1$s\":\"../Downloads2/escaped.pdf\",\"isFile\":1,\"FileLink\":\"{base}files/timetable.pdf\"}]";
        for (String list : new String[] {"alerts", "newsletters", "holidays", "uniforms"}) {
            serve("EDGE", list, String.format(rows, "text"));
        }
        serve("EDGE", "custom", String.format(rows, "title"));
        saveSchool("EDGE");
        Object[][] screens = {{AlertsActivity.class, R.id.listViewAlerts}, {NewsletterActivity.class, R.id.listViewNewsletter},
                {HolidaysActivity.class, R.id.listViewHolidays}, {UniformsActivity.class, R.id.listViewUniforms},
                {CustomsActivity.class, R.id.listViewCustoms}};
        for (Object[] s : screens) {
            Activity activity = open((Class<? extends Activity>) s[0], null);
            // Both rows are still listed; only tapping them is refused.
            assertEquals(2, fetchedRows(activity, (Integer) s[1], R.id.textView).size());
            for (int position = 0; position < 2; position++) {
                ((ListView) activity.findViewById((Integer) s[1])).performItemClick(null, position, position);
                // Such rows are refused before any download starts: no progress dialog and no
                // started activity.
                assertNull(Global.downloadProgressDialog);
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
        // Nothing was written one level above the download folder.
        assertFalse(new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + "../escaped.pdf").exists());
    }
}
