/*
 * Newsletter rows, each showing the newsletter's text, with all behaviour from SchoolListAdapter.
 */
package net.telrebex.schools.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.telrebex.schools.model.NewsletterEntity;

public class NewsletterListAdapter extends SchoolListAdapter<NewsletterEntity> {

	public NewsletterListAdapter(Context context, int textViewResourceId, ArrayList<NewsletterEntity> objects) {
		super(context, textViewResourceId, objects);
	}
}
