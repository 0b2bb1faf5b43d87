/*
 * Lists a school's tuck shops and opens the file entries among them. onCreate sets up the Back and
 * Refresh buttons and binds the adapter to the items list. reload reads the saved school code,
 * fetches the shops on a worker thread and posts them to the UI thread, where items is refilled
 * only if that fetch's progress dialog is still up. A row tap calls onSelectItem: after
 * isInDownloadDir confirms the name stays in the download directory, the file is downloaded or, if
 * already present, shown.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.telrebex.schools.adapter.TuckShopListAdapter;
import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.Global;
import net.telrebex.schools.communication.GetTuckShopsList;
import net.telrebex.schools.model.TuckShopEntity;
import net.telrebex.schools.view.DownloadFile;

public class TuckShopsActivity extends Activity {
	private Button buttonBack = null;
	private TextView textViewTitle = null;
	private Button buttonRefresh = null;
	private ListView listViewTuckShops = null;
	/**
	 * Shared with the adapter as its backing list. reload changes it in place rather than
	 * replacing it.
	 */
	private ArrayList<TuckShopEntity> items = null;
	private TuckShopListAdapter adapter = null;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuckshops);
		
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonBack.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
		buttonBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
		buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
		buttonRefresh.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
		buttonRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
		listViewTuckShops = (ListView) findViewById(R.id.listViewTuckShops);
		items = new ArrayList<TuckShopEntity>();
		
		adapter = new TuckShopListAdapter(this, R.layout.row_tuckshop, items);
		listViewTuckShops.setAdapter(adapter);
		listViewTuckShops.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onSelectItem(position);
			}
		});
		
		// Called after the adapter exists, because the fetch's UI callback clears items and
		// notifies the adapter.
		init();
	}

	private void init() {
		reload();
	}
	
	private void reload() {
		SharedPreferences prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
		// An empty string is sent when no school code has been saved.
		final String strCode = prefs.getString(Constants.KEY_SCHOOL_CODE, "");
		
		progressDialog = ProgressDialog.show(TuckShopsActivity.this, "", getResources().getString(R.string.Fetching_Tuck_Shops____),true);
		// Because the dialog can be cancelled, Back dismisses it. The later callback sees it is
		// not showing and discards the result.
		progressDialog.setCancelable(true);
		// this fetch's own dialog: a later Refresh puts a new one in progressDialog
		final ProgressDialog fetchDialog = progressDialog;
		
		new Thread() {
			@Override
			public void run() {
				GetTuckShopsList service = new GetTuckShopsList();
				// Runs on the worker thread because the request blocks. The shared list is touched
				// only on the UI thread below.
				final ArrayList<TuckShopEntity> newItems = service.request(strCode);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The isShowing check ties each result to its own fetch: a cancelled
						// dialog means no update.
						if (fetchDialog.isShowing()) {
							fetchDialog.dismiss();
							// Old rows are always dropped first, so a null or empty result shows
							// an empty list.
							items.clear();
							if (newItems != null && newItems.size() > 0) {
								for (TuckShopEntity item : newItems) {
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
		TuckShopEntity item = items.get(position);
		// A tap acts only on file entries with an http link whose name resolves inside the
		// download directory.
		if (item.getIsFile() == 1 && item.getFileLink().startsWith("http") && isInDownloadDir(item.getText())) {
			// The entry's text doubles as the local file name. An existing file is shown rather
			// than fetched again.
			if (!Global.existFile(Constants.DEFAULT_DOWNLOAD_DIR_PATH + item.getText())) {
				DownloadFile downloadFile = new DownloadFile(this);
				
				Global.initDownloadProgressDialog(this);
				Global.downloadProgressDialog.setMessage(String.format(getResources().getString(R.string.Downloading_xxx), item.getText()));
				downloadFile.setFilename(item.getText());
				downloadFile.execute(item.getFileLink());
			}
			else {
				Global.showFile(this, Constants.DEFAULT_DOWNLOAD_DIR_PATH + item.getText());
			}
		}
	}

	/**
	 * Compares canonical paths, so "." and ".." parts and links are resolved before the prefix
	 * check. For example, "../a.pdf" lands outside the directory and returns false.
	 */
	private static boolean isInDownloadDir(String filename) {
		if (filename == null) {
			return false;
		}
		try {
			String basePath = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				// Without the trailing separator, a target in a sibling such as /d/dl2 would pass
				// against a base of /d/dl.
				basePath += File.separator;
			}
			String targetPath = new File(Constants.DEFAULT_DOWNLOAD_DIR_PATH + filename).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			// When path resolution fails, the name is treated as outside the directory and nothing
			// opens.
			return false;
		}
	}

	protected void onBack() {
		finish();
	}
	
	protected void onRefresh() {
		// Each Refresh opens its own dialog and fetch. A result is applied only while its own
		// dialog is still open.
		reload();
	}	
}
