/*
 * Shows the calendar screen: it loads the layout, gives the back button and title their bundled
 * typefaces, and closes when Back is tapped.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CalendarActivity extends Activity {
	private Button buttonBack = null;
	private TextView textViewTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		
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
	}
	
	/**
	 * finish closes this screen and returns to the one beneath it.
	 */
	protected void onBack() {
		finish();
	}
}
