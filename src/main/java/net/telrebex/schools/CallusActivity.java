/*
 * Lists the call-us entries for the school code saved in shared preferences and places a call when
 * one is tapped. onCreate binds the views, sets typefaces and wires Back, Refresh and row taps,
 * then init runs the first reload. reload fetches on a worker thread and posts the result to the
 * UI thread, which refills items, the list shared with the adapter. A row tap reads that list by
 * position and calls the entry's number.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.telrebex.schools.adapter.CallusListAdapter;
import net.telrebex.schools.common.Constants;
import net.telrebex.schools.communication.GetCallUsList;
import net.telrebex.schools.model.CallusEntity;

public class CallusActivity extends Activity {
	private Button buttonBack = null;
	private TextView textViewTitle = null;
	private Button buttonRefresh = null;
	private ListView listViewCallUs = null;

	/**
	 * One instance for the activity's life: the adapter is built on it and every fetch clears and
	 * refills it in place.
	 */
	private ArrayList<CallusEntity> items = null;
	private CallusListAdapter adapter = null;

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callus);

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

		listViewCallUs = (ListView) findViewById(R.id.listViewCallUs);
		items = new ArrayList<CallusEntity>();
		adapter = new CallusListAdapter(this, R.layout.row_callus, items);
		listViewCallUs.setAdapter(adapter);
		listViewCallUs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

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
		// With no saved code, the empty string is what gets sent to the request.
		final String strCode = prefs.getString(Constants.KEY_SCHOOL_CODE, "");

		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Fetching_Call_Us____), true);
		progressDialog.setCancelable(true);
		// this fetch's own dialog: a later Refresh puts a new one in progressDialog
		final ProgressDialog fetchDialog = progressDialog;

		new Thread() {
			public void run() {
				GetCallUsList service = new GetCallUsList();
				final ArrayList<CallusEntity> newItems = service.request(strCode);

				CallusActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Only a fetch whose dialog is still showing updates the list; once the
						// user cancels the dialog, its late result is dropped. A null or empty
						// result leaves the list empty.
						if (fetchDialog.isShowing()) {
							fetchDialog.dismiss();
							items.clear();
							if (newItems != null && newItems.size() > 0) {
								for (CallusEntity item : newItems) {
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
		CallusEntity item = items.get(position);

		// ACTION_CALL places the call at once rather than opening the dialer, which on Android
		// needs the CALL_PHONE permission; the number is appended to the tel: scheme unchanged.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + item.getNumber()));
		startActivity(callIntent);
	}

	protected void onBack() {
		finish();
	}

	protected void onRefresh() {
		reload();
	}
}
