/*
 * Picks the first screen from the saved school detail. Home is started for a result, so this
 * activity stays underneath it for the whole run and decides what happens when home returns:
 * either the code dialog opens again or the app ends. On Proceed, the code is checked on a worker
 * thread. The worker's result comes back on the UI thread, where it closes the progress dialog and
 * either moves on to home or shows an alert. The two dialogs are kept in fields so that this later
 * callback can dismiss them.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.communication.GetSchoolDetail;

/**
 * The launcher. With a school code saved it opens the home screen; otherwise it asks for the
 * code and opens the home screen once the server knows that school.
 */
public class SplashActivity extends Activity {
	/**
	 * Request code for home; onActivityResult ignores results that carry any other code.
	 */
	private static final int REQUEST_HOME = 1;

	private Dialog dialogSchoolCode = null;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// An empty saved code counts as no school chosen yet.
		if (Utilities.loadSchoolDetail(this).getSchoolcode().equals("")) {
			showSchoolCodeDialog();
		} else {
			startHome();
		}
	}

	// asks for the school code
	private void showSchoolCodeDialog() {
		dialogSchoolCode = new Dialog(this);
		dialogSchoolCode.setTitle(R.string.Enter_School_Code);
		dialogSchoolCode.setContentView(R.layout.dialog_set_school_code);
		// leaving the dialog leaves the app
		dialogSchoolCode.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		final EditText editTextSchoolCode = (EditText) dialogSchoolCode.findViewById(R.id.editTextSchoolCode);
		Button buttonProceed = (Button) dialogSchoolCode.findViewById(R.id.buttonProceed);
		buttonProceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so " RIVER " is sent as "RIVER".
				onProceed(editTextSchoolCode.getText().toString().trim());
			}
		});
		dialogSchoolCode.show();
	}

	// Event Listener on [Proceed]: fetches and saves the school's detail off the UI thread
	protected void onProceed(final String strCode) {
		// Indeterminate, with an empty title; it stays up until the worker's callback dismisses
		// it.
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Please_waiting____), true);

		new Thread() {
			public void run() {
				// The blocking server request runs here, off the UI thread; only its boolean
				// result crosses back.
				final boolean bSuccess = new GetSchoolDetail(SplashActivity.this).request(strCode);

				// Dialogs must be touched on the UI thread, so the outcome is applied there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (bSuccess) {
							// On success the code dialog closes before home opens; on failure it
							// stays open under the alert so another code can be tried.
							dialogSchoolCode.dismiss();
							startHome();
						} else {
							showInvalidCode();
						}
					}
				});
			}
		}.start();
	}

	private void showInvalidCode() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage(getResources().getString(R.string.MSG_INVALID_SCHOOL_CODE));
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.Close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	private void startHome() {
		// Started for a result so that home's return comes back to onActivityResult below.
		startActivityForResult(new Intent(this, HomeActivity.class), REQUEST_HOME);
	}

	// Home returns with "switch" to choose another school; any other return closes the app
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_HOME) {
			return;
		}
		// The null check matters: a finish without a result intent hands back null data.
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("switch", false)) {
			showSchoolCodeDialog();
		} else {
			finish();
		}
	}
}
