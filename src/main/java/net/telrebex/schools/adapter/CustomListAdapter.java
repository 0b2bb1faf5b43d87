/*
 * Plugs custom items into RowListAdapter, whose getView puts the string chosen here into each
 * row's R.id.textView.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.CustomEntity;

/**
 * Rows of the custom section, each showing the item's title.
 */
public class CustomListAdapter extends RowListAdapter<CustomEntity> {

	public CustomListAdapter(Context context, int textViewResourceId, ArrayList<CustomEntity> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected String getRowText(CustomEntity item) {
		return item.getTitle();
	}
}
