/*
 * Month calendar widget. It inflates R.layout.calender into itself, then fills a six-by-seven grid
 * of day buttons from a MonthDisplayHelper that holds the month on screen. The previous and next
 * buttons move the helper by one month and call reload, which redraws every cell and the month
 * label; the middle button only shows the label. Tapping a day of the shown month starts
 * CalendarDetailActivity, passing a "year-month-day" string as its title extra. The helper is the
 * only state that changes after construction, so every redraw is driven by it.
 */
package net.telrebex.schools.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.telrebex.schools.CalendarDetailActivity;
import net.telrebex.schools.R;

public class CalendarView extends LinearLayout{

	private Context context = null;
	
	private View view = null;
	
	private Button prevMonthButton = null;
	
	private Button currentMonthButton = null;
	
	private Button nextMonthButton = null;
	
	private TableRow week1TableRow = null;
	
	private TableRow week2TableRow = null;
	
	private TableRow week3TableRow = null;
	
	private TableRow week4TableRow = null;
	
	private TableRow week5TableRow = null;
	
	private TableRow week6TableRow = null;
	
	/**
	 * Read only in init, to seed the helper with the current year and month.
	 */
	private Calendar mCalendar = null;
	/**
	 * Holds the month on screen. The previous and next handlers change it in place, and
	 * refreshCalendar reads the year, the month and each cell's day from it.
	 */
	private MonthDisplayHelper mHelper = null;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private Date dateTimeStart = null;
	
	private ArrayList<Calendar> mReminderDays = null;
	
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout as a child of this view, so
		// findViewById on view finds the buttons and rows.
		view = inflater.inflate(R.layout.calender, this);
		
		prevMonthButton = (Button)view.findViewById(R.id.prevMonthButton);
		prevMonthButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPrevMonth();
			}
		});
		
		currentMonthButton = (Button)view.findViewById(R.id.currentMonthButton);
		currentMonthButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "lithos_pro_regular.otf"));
		// Disabled so that it only displays the month label and never reacts to taps.
		currentMonthButton.setEnabled(false);
		
		nextMonthButton = (Button)view.findViewById(R.id.nextMonthButton);
		nextMonthButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextMonth();
			}
		});
		
		// Each row must hold at least seven Button children, because refreshCalendar casts
		// getChildAt(0) through getChildAt(6) to Button.
		week1TableRow = (TableRow)view.findViewById(R.id.week1TableRow);
		week2TableRow = (TableRow)view.findViewById(R.id.week2TableRow);
		week3TableRow = (TableRow)view.findViewById(R.id.week3TableRow);
		week4TableRow = (TableRow)view.findViewById(R.id.week4TableRow);
		week5TableRow = (TableRow)view.findViewById(R.id.week5TableRow);
		week6TableRow = (TableRow)view.findViewById(R.id.week6TableRow);
		
		// Must run after the rows are looked up, since init draws into them at once.
		init();
	}
	
	private void init(){
		mCalendar = Calendar.getInstance();
		// A MonthDisplayHelper built from only a year and a month starts weeks on Sunday, so
		// column 0 is Sunday.
		mHelper = new MonthDisplayHelper(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
		
		reload();
	}
	
	private void refreshCalendar(){
		// getMonth is 0-based like Calendar.MONTH, which is what DateUtils.getMonthString expects:
		// month index 2 shows as "March", followed by the year.
		currentMonthButton.setText(String.format("%s %d", DateUtils.getMonthString(mHelper.getMonth(), 
				DateUtils.LENGTH_LONG), mHelper.getYear()));
		
		// Each pass fills one column across all six week rows. The six blocks differ only in the
		// row index, 0 to 5.
		for (int col=0; col<7; col++){
			// Cells outside the shown month hold the neighbouring month's day numbers from
			// getDayAt. Those cells are grey and disabled, so they never open the detail screen;
			// their tag would pair that day with the shown month. In-month cells are light grey
			// and enabled.
			if (mHelper.isWithinCurrentMonth(0, col)){
				((Button)week1TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week1TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week1TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week1TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week1TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(0, col)));
			((Button)week1TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(0, col));
			((Button)week1TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				// setOnClickListener replaces the previous listener, so redrawing for each month
				// does not stack handlers. The handler reads the tag when the tap happens.
				@Override
				public void onClick(View v) {
					// The tag is year, month and day joined by "-", with the month made 1-based
					// and nothing padded: month index 0, day 5 gives "<year>-1-5".
					showCalendarDetail(v.getTag().toString());
				}
			});
			
			// Second week row; same rules as the first.
			if (mHelper.isWithinCurrentMonth(1, col)){
				((Button)week2TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week2TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week2TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week2TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week2TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(1, col)));
			((Button)week2TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(1, col));
			((Button)week2TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendarDetail(v.getTag().toString());
				}
			});
			
			// Third week row; same rules as the first.
			if (mHelper.isWithinCurrentMonth(2, col)){
				((Button)week3TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week3TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week3TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week3TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week3TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(2, col)));
			((Button)week3TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(2, col));
			((Button)week3TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendarDetail(v.getTag().toString());
				}
			});
			
			// Fourth week row; same rules as the first.
			if (mHelper.isWithinCurrentMonth(3, col)){
				((Button)week4TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week4TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week4TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week4TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week4TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(3, col)));
			((Button)week4TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(3, col));
			((Button)week4TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendarDetail(v.getTag().toString());
				}
			});
			
			// Fifth week row. In a month that ends in the fourth row, it shows next-month days,
			// all disabled.
			if (mHelper.isWithinCurrentMonth(4, col)){
				((Button)week5TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week5TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week5TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week5TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week5TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(4, col)));
			((Button)week5TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(4, col));
			((Button)week5TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendarDetail(v.getTag().toString());
				}
			});
			
			// Sixth row. It is always filled; in a month that ends earlier, it shows next-month
			// days, all disabled.
			if (mHelper.isWithinCurrentMonth(5, col)){
				((Button)week6TableRow.getChildAt(col)).setTextColor(Color.LTGRAY);
				((Button)week6TableRow.getChildAt(col)).setEnabled(true);
			}else{
				((Button)week6TableRow.getChildAt(col)).setTextColor(Color.GRAY);
				((Button)week6TableRow.getChildAt(col)).setEnabled(false);
			}
			((Button)week6TableRow.getChildAt(col)).setText(String.valueOf(mHelper.getDayAt(5, col)));
			((Button)week6TableRow.getChildAt(col)).setTag(mHelper.getYear() 
					+ "-" + (mHelper.getMonth()+1) + "-" + mHelper.getDayAt(5, col));
			((Button)week6TableRow.getChildAt(col)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendarDetail(v.getTag().toString());
				}
			});
		}
	}
	
	/**
	 * Protected, so a subclass can send the tapped date elsewhere. It starts the activity with the
	 * context given to the constructor.
	 */
	protected void showCalendarDetail(String strTitle) {
		Intent intent = new Intent(context, CalendarDetailActivity.class);
		// CalendarDetailActivity receives the tapped date only through this "title" extra.
		intent.putExtra("title", strTitle);
		context.startActivity(intent);
	}

	private void onPrevMonth(){
		// MonthDisplayHelper rolls the year when it steps past January or December, so neither
		// handler checks bounds.
		mHelper.previousMonth();
		reload();
	}
	
	private void onNextMonth(){
		mHelper.nextMonth();
		reload();
	}
	
	/**
	 * Public so an owner can force a redraw. It rebuilds the grid from the helper and never
	 * changes the month.
	 */
	public void reload(){
		refreshCalendar();
	}
}
