/*
 * Shows the alerts for the school code saved in shared preferences and opens the file an alert
 * links to. onCreate binds the views, applies the bundled typefaces and wires Back, Refresh and
 * row taps, then calls init for the first reload. reload fetches on a worker thread and hands the
 * result to the UI thread, which refills items, the list the adapter was built on. Row taps read
 * that same list by position, so they see whatever the last applied fetch left there.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.ProgressDialog;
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

import net.telrebex.schools.adapter.AlertListAdapter;
import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Global;
import net.telrebex.schools.communication.GetAlertsList;
import net.telrebex.schools.model.AlertEntity;
import net.telrebex.schools.view.DownloadFile;

public class AlertsActivity extends Activity {
	private Button buttonBack = null;
	private TextView textViewTitle = null;
	private Button buttonRefresh = null;
	private ListView listViewAlerts = null;
	
	/**
	 * Created once in onCreate and passed to the adapter; each fetch clears and refills this
	 * instance instead of replacing it, so the adapter and onSelectItem keep sharing one list.
	 */
	private ArrayList<AlertEntity> items = null;
	private AlertListAdapter adapter = null;

	/**
	 * Holds the dialog of the latest reload only; each fetch checks its own copy, fetchDialog.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerts);
		
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonBack.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
		
		buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
		buttonRefresh.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
		buttonRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
		listViewAlerts = (ListView) findViewById(R.id.listViewAlerts);
		items = new ArrayList<AlertEntity>();
		adapter = new AlertListAdapter(this, R.layout.row_alert, items);
		listViewAlerts.setAdapter(adapter);
		listViewAlerts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onSelectItem(position);
			}
		});
		
		init();
	}
	
	private void init() {
		reload();
	}

	private void reload() {
		SharedPreferences prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
		final String strCode = prefs.getString(Constants.KEY_SCHOOL_CODE, "");

		progressDialog = ProgressDialog.show(this, 
				"", 
				getResources().getString(R.string.Fetching_Alerts____), 
				true);
		progressDialog.setCancelable(true);
		// this fetch's own dialog: a later Refresh puts a new one in progressDialog
		final ProgressDialog fetchDialog = progressDialog;

		new Thread() {
			public void run() {
				GetAlertsList service = new GetAlertsList();
				// request blocks this worker thread rather than the UI thread, and its result may
				// be null.
				final ArrayList<AlertEntity> newItems = service.request(strCode);
				
				AlertsActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Results are applied only while this fetch's dialog is still up: if the
						// user cancelled it, the old rows stay. A null or empty result clears the
						// list, so no stale rows remain.
						if (fetchDialog.isShowing()) {
							fetchDialog.dismiss();
							items.clear();
							if (newItems != null && newItems.size() > 0) {
								for (AlertEntity item : newItems) {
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
	
	protected void onSelectItem(int position) {
		AlertEntity item = items.get(position);

		// check if file and start with http
		if (item.getIsFile() == 1) {
			// Only http links pass (https included), and only when the alert text, used as the
			// local file name, resolves inside the download directory; any other tap does nothing.
			if (item.getFileLink().startsWith("http") && isInDownloadDir(item.getText())) {
				if (!Global.existFile(Constants.DEFAULT_DOWNLOAD_DIR_PATH + item.getText())) {
					DownloadFile downloadFile = new DownloadFile(this);
					Global.initDownloadProgressDialog(this);
					Global.downloadProgressDialog.setMessage(String.format(getResources().getString(R.string.Downloading_xxx), item.getText()));
					downloadFile.setFilename(item.getText());
					downloadFile.execute(item.getFileLink());
				} else {
					Global.showFile(this, Constants.DEFAULT_DOWNLOAD_DIR_PATH + item.getText());
				}
			}
		}
	}

	/**
	 * Joins the name to the download directory, resolves both paths to canonical form and checks
	 * the file lies under the directory. Example: with the directory /d/, a.pdf gives /d/a.pdf and
	 * passes, while ../e.pdf resolves to /e.pdf and fails. A path that cannot be resolved counts
	 * as outside.
	 */
	private static boolean isInDownloadDir(String name) {
		try {
			String base = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH).getCanonicalPath();
			String target = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + name).getCanonicalPath();
			// The trailing separator keeps a sibling such as /dx from matching the prefix /d.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	protected void onBack() {
		finish();
	}

	protected void onRefresh() {
		reload();
	}
}
