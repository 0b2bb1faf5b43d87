/*
 * Base for the alert, newsletter, event, holiday, tuck-shop and uniform adapters. It fixes
 * getRowText to the entity's getText, so those subclasses only pass constructor arguments through.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.SchoolEntity;

/**
 * Rows of school items (alerts, newsletters, events, ...), each showing the item's text.
 */
public class SchoolListAdapter<T extends SchoolEntity> extends RowListAdapter<T> {

	public SchoolListAdapter(Context context, int textViewResourceId, ArrayList<T> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected String getRowText(T item) {
		return item.getText();
	}
}
