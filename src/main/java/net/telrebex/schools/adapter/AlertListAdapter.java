/*
 * Alert rows, each showing the alert's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.AlertEntity;

public class AlertListAdapter extends SchoolListAdapter<AlertEntity> {

	public AlertListAdapter(Context context, int textViewResourceId, ArrayList<AlertEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
