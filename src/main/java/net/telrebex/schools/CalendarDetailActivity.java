package net.telrebex.schools;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class CalendarDetailActivity extends Activity {
	private Button buttonBack = null;
	private TextView textViewTitle = null;
	/**
	 * inputFormat parses the incoming title as year, month and day separated by hyphens, with no
	 * zero padding on the day. titleFormat writes the full month name in the default locale, then
	 * the day, a comma and the year.
	 */
	private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-d");
	private SimpleDateFormat titleFormat = new SimpleDateFormat("MMMM d, yyyy");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_detail);
		
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonBack.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		// A missing "title" extra or an unparseable value throws, and the title is then left
		// blank.
		try {
			textViewTitle.setText(titleFormat.format(inputFormat.parse(getIntent().getStringExtra("title"))));
		} catch (Exception e) {
			textViewTitle.setText("");
		}
		textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
	}
	
	protected void onBack() {
		finish();
	}
	
}
