/*
 * Shows the saved school's holiday entries in a list, which Refresh fetches again. The entries are
 * fetched on a background thread while a cancellable progress dialog is shown, then copied into
 * the list on the UI thread. Tapping a downloadable file entry opens the saved copy from the
 * download directory or starts a download. That happens only when the entry's name resolves inside
 * that directory.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.telrebex.schools.adapter.HolidayListAdapter;
import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Global;
import net.telrebex.schools.communication.GetHolidaysList;
import net.telrebex.schools.model.HolidayEntity;
import net.telrebex.schools.view.DownloadFile;

public class HolidaysActivity extends Activity {

	private Button buttonBack = null;
	private TextView textViewTitle = null;
	private Button buttonRefresh = null;
	private ListView listViewHolidays = null;
	/**
	 * One list is shared with the adapter; reload clears and refills it in place rather than
	 * replacing it.
	 */
	private ArrayList<HolidayEntity> items = null;
	private HolidayListAdapter adapter = null;
	// progress dialog
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holidays);

		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonBack.setTypeface(Typeface.createFromAsset(getAssets(),
				"lithos_pro_regular.otf"));
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBack();
			}
		});

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(),
				"LithosPro-Bold.otf"));

		buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
		buttonRefresh.setTypeface(Typeface.createFromAsset(getAssets(),
				"lithos_pro_regular.otf"));
		buttonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onRefresh();
			}
		});

		// ListView of Holidays
		listViewHolidays = (ListView) findViewById(R.id.listViewHolidays);
		items = new ArrayList<HolidayEntity>();
		// creates listview adapter
		adapter = new HolidayListAdapter(this, R.layout.row_holiday, items);
		listViewHolidays.setAdapter(adapter);
		// listen to list item click
		listViewHolidays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onSelectItem(position);
			}
		});

		init();
	}

	// initialize
	private void init() {
		// load list
		reload();
	}

	// reload list
	private void reload() {
		SharedPreferences spref = getSharedPreferences(
				Constants.PREF_NAME, Context.MODE_PRIVATE);
		// The school code saved in preferences selects which school's holidays are requested, and
		// it is captured as final for the worker thread.
		final String strCode = spref.getString(Constants.KEY_SCHOOL_CODE, "");
		// progress dialog
		progressDialog = ProgressDialog.show(HolidaysActivity.this, "",
				getResources().getString(R.string.Fetching_Holidays____), true);
		progressDialog.setCancelable(true);
		// this fetch's own dialog: a later Refresh puts a new one in progressDialog
		final ProgressDialog fetchDialog = progressDialog;
		// get Holidays
		new Thread() {
			public void run() {
				GetHolidaysList service = new GetHolidaysList();
				final ArrayList<HolidayEntity> newItems = service.request(strCode);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Results are applied only while this fetch's own dialog is still up, so
						// cancelling it with back discards the fetched list and keeps the old
						// entries.
						if (fetchDialog.isShowing()) {
							fetchDialog.dismiss();
							// A null or empty result leaves the list empty rather than keeping
							// stale entries.
							items.clear();
							if (newItems != null && newItems.size() > 0) {
								for (HolidayEntity item : newItems) {
									items.add(item);
								}
							}
							adapter.setItems(items);
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
	}

	// Event Listener on Holidays list item
	protected void onSelectItem(int position) {
		HolidayEntity item = items.get(position);
		// Only file entries with an http link and a name that stays inside the download directory
		// react to a tap; other entries do nothing.
		if (item.getIsFile() == 1 && item.getFileLink().startsWith("http")
				&& isInsideDownloadDir(item.getText())) {
			// The entry text is also the local file name, so an existing copy is opened directly
			// instead of being downloaded again.
			if (!Global.existFile(Constants.DEFAULT_DOWNLOAD_DIR_PATH
					+ item.getText())) {
				DownloadFile downloadFile = new DownloadFile(HolidaysActivity.this);
				// The shared download progress dialog in Global must be created before its message
				// is set.
				Global.initDownloadProgressDialog(HolidaysActivity.this);
				Global.downloadProgressDialog
						.setMessage(String.format(
								getResources().getString(R.string.Downloading_xxx),
								item.getText()));
				downloadFile.setFilename(item.getText());
				downloadFile.execute(item.getFileLink());
			} else {
				Global.showFile(
						HolidaysActivity.this,
						Constants.DEFAULT_DOWNLOAD_DIR_PATH + item.getText());
			}
		}
	}

	// checks that a file name resolves to a location within the download directory
	private static boolean isInsideDownloadDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			// Both paths are canonicalised so ".." segments and symbolic links are resolved before
			// comparing.
			File base = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH).getCanonicalFile();
			File target = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + name).getCanonicalFile();
			File parent = target.getParentFile();
			// Walks up from the target's parent: "report.pdf" has the base as its parent and
			// returns true, while "../report.pdf" climbs past the base to the root and returns
			// false.
			while (parent != null) {
				if (parent.equals(base)) {
					return true;
				}
				parent = parent.getParentFile();
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	// Event Listener on [Back]
	protected void onBack() {
		finish();
	}

	// Event Listener on [Refresh]
	protected void onRefresh() {
		reload();
	}

}
