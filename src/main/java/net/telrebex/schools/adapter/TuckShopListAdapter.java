/*
 * Tuck-shop rows, each showing the entry's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.TuckShopEntity;

public class TuckShopListAdapter extends SchoolListAdapter<TuckShopEntity> {

	public TuckShopListAdapter(Context context, int textViewResourceId, ArrayList<TuckShopEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
