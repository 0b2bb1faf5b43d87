/*
 * Event rows, each showing the event's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.EventEntity;

public class EventListAdapter extends SchoolListAdapter<EventEntity> {

	public EventListAdapter(Context context, int textViewResourceId, ArrayList<EventEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
