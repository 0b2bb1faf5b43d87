/*
 * Subclasses choose each row's string through getRowText. getView inflates the layout given at
 * construction for every position and fills that row's R.id.textView from the item at the
 * position.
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

/**
 * Shows each item of a list in its own row layout, with the item's text in R.id.textView.
 */
public abstract class RowListAdapter<T> extends ArrayAdapter<T> {

	private Context context = null;

	// row layout to be used
	private int resource = 0;

	// array list of items we display in our list
	private ArrayList<T> items = null;

	public RowListAdapter(Context context, int textViewResourceId, ArrayList<T> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		// The argument named textViewResourceId is inflated as the whole row layout, not looked up
		// as a text view id.
		this.resource = textViewResourceId;
		this.items = objects;
	}

	// the text that the row of this item shows
	protected abstract String getRowText(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(resource, null);

		TextView textView = (TextView) v.findViewById(R.id.textView);
		// The row layout must contain R.id.textView, or findViewById gives null here.
		textView.setText(getRowText(items.get(position)));

		return v;
	}

	/**
	 * Replaces only the list that getView reads from; the list handed to ArrayAdapter in the
	 * constructor stays in place.
	 */
	public void setItems(ArrayList<T> items) {
		this.items = items;
	}
}
