/*
 * Stores the selected school's details in the private SharedPreferences file named by
 * Constants.PREF_NAME and reads them back. Both methods use the same five keys, so a saved
 * SchoolDetail comes back field for field.
 */
package net.telrebex.schools.common;

import android.content.Context;
import android.content.SharedPreferences;

import net.telrebex.schools.model.SchoolDetail;

public class Utilities {

	// save app settings into SharedPreferences
	//
	public static void saveSchoolDetail(Context context, SchoolDetail schoolDetail) {
		SharedPreferences settings =  context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);

		// We need an Editor object to make changes.
		SharedPreferences.Editor editor = settings.edit();
		// In SharedPreferences, putting a null value removes the key instead of storing it, so
		// that field loads later as the empty default.
		editor.putString(Constants.KEY_SCHOOL_CODE, schoolDetail.getSchoolcode());
		editor.putString(Constants.KEY_SCHOOL_NAME, schoolDetail.getSchoolname());
		editor.putString(Constants.KEY_SCHOOL_LOGO, schoolDetail.getSchoollogo());
		editor.putString(Constants.KEY_CUSTOM_TITLE, schoolDetail.getCustomtitle());
		editor.putString(Constants.KEY_CUSTOM_LOGO, schoolDetail.getCustomlogo());
		// Commit the edits !
		editor.commit();
	}

	// load app settings
	public static SchoolDetail loadSchoolDetail(Context context) {
		SharedPreferences settings =  context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);

		// load saved setting
		SchoolDetail schoolDetail = new SchoolDetail();
		// Missing keys load as "", so before any save every field of the returned SchoolDetail is
		// an empty string, never null.
		schoolDetail.setSchoolcode(settings.getString(Constants.KEY_SCHOOL_CODE, ""));
		schoolDetail.setSchoolname(settings.getString(Constants.KEY_SCHOOL_NAME, ""));
		schoolDetail.setSchoollogo(settings.getString(Constants.KEY_SCHOOL_LOGO, ""));
		schoolDetail.setCustomtitle(settings.getString(Constants.KEY_CUSTOM_TITLE, ""));
		schoolDetail.setCustomlogo(settings.getString(Constants.KEY_CUSTOM_LOGO, ""));
		
		return schoolDetail;
	}
	
}
