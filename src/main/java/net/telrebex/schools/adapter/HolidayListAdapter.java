/*
 * Holiday rows, each showing the holiday's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.HolidayEntity;

public class HolidayListAdapter extends SchoolListAdapter<HolidayEntity> {

	public HolidayListAdapter(Context context, int textViewResourceId, ArrayList<HolidayEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
