/*
 * Uniform rows, each showing the entry's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.UniformEntity;

public class UniformListAdapter extends SchoolListAdapter<UniformEntity> {

	public UniformListAdapter(Context context, int textViewResourceId, ArrayList<UniformEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
