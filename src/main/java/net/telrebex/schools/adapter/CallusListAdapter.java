/*
 * Turns a list of CallusEntity items into list rows, each showing the item's number and text in
 * two TextViews from the row_callus layout. The same list object goes to ArrayAdapter and into
 * items, so the base class counts the rows while getView reads each row's data by position from
 * items.
 */
package net.telrebex.schools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.telrebex.schools.R;
import net.telrebex.schools.model.CallusEntity;

public class CallusListAdapter extends ArrayAdapter<CallusEntity> {

	/**
	 * Kept so getView can obtain the LayoutInflater system service.
	 */
	private Context context = null;

	// array list of items we display in our list
	private ArrayList<CallusEntity> items = null;

	// a single item from our list
	private CallusEntity item = null;

	// our ui widgets
	private TextView textViewNumber = null;
	private TextView textViewCallus = null;
	
	/**
	 * constructor
	 * 
	 * @param context - supplied context
	 * @param textViewResourceId - layout to be used
	 * @param objects - array list containing our items
	 */
	public CallusListAdapter(Context context, int textViewResourceId,
			ArrayList<CallusEntity> objects) {
		super(context, textViewResourceId, objects);

		// save passed parms
		this.context = context;
		this.items = objects;
	}
	

	/**
	 * gets called when ever list is being displayed on the screen
	 * 
	 * @param position - row position in the list starting from zero (0)
	 * @param convertView - layout passed to us
	 * @param parent - parent of convertView
	 * 
	 * @return the newly inflated row view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// a fresh row view is inflated every time
		View v = null;
		
		// get item from the current row position
		item = items.get(position);

		
	    // Passing null as the root returns the row unattached; the ListView adds it to the list
	    // itself after getView returns.
	    LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = vi.inflate(R.layout.row_callus, null);

			
		// get our ui widgets
		textViewNumber = (TextView) v.findViewById(R.id.textViewNumber);
		// Both ids must exist in row_callus, otherwise findViewById returns null and setText
		// throws.
		textViewNumber.setText(item.getNumber());

		textViewCallus = (TextView) v.findViewById(R.id.textViewCallus);
		textViewCallus.setText(item.getText());
		
		return v;
	}

	/**
	 * Returns the same list reference the adapter reads rows from, not a copy, so changes made to
	 * it affect rows drawn later.
	 */
	public ArrayList<CallusEntity> getItems() {
		return items;
	}

	public void setItems(ArrayList<CallusEntity> items) {
		this.items = items;
	}
}
