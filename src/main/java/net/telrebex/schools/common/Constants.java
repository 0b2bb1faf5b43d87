/*
 * Shared constants: the preference file and key names used to persist school details, GCM
 * registration field names, section titles, and backend URLs built by joining a base address with
 * endpoint paths. Each endpoint URL holds one %s that callers fill with a school code through
 * String.format. ROOT_URL and every endpoint are derived from SERVER_URL only once, when the class
 * is first loaded, so changing the system property afterwards has no effect.
 */
package net.telrebex.schools.common;

import android.os.Environment;

public class Constants {
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String PREF_NAME = "apps4schools";
	
	public static final String GCM_REGID = "RegistrationId";
	public static final String GCM_SCHOOLCODE = "SchoolCode";
	public static final String GCM_DEVID = "DeviceId";
	public static final String GCM_DEVMODEL = "DeviceModel";
	
	/**
	 * Preference keys that Utilities uses both to write and to read SchoolDetail, so a save and a
	 * later load must see the same values.
	 */
	public static String KEY_SCHOOL_CODE = "school_code";
	public static String KEY_SCHOOL_NAME = "school_name";
	public static String KEY_SCHOOL_LOGO = "school_logo";
	public static String KEY_CUSTOM_TITLE = "custom_title";
	public static String KEY_CUSTOM_LOGO = "custom_logo";
	
	/**
	 * In milliseconds; the communication classes pass it to setConnectTimeout, so a connection
	 * attempt gives up after 10 seconds.
	 */
	public static final int TIMEOUT = 10000;
	
	public static final String Alerts = "Alerts";
	public static final String Events = "Events";
	public static final String Newsletter = "Newsletter";
	public static final String Uniforms = "Uniforms";
	public static final String Tuckshop = "Tuckshop";
	public static final String Holidays = "Holidays";
	public static final String Custom = "Custom";
	
	// the backend's base address; the system property apps4schools.server points it elsewhere
	public static final String SERVER_URL = System.getProperty("apps4schools.server", "https://backend.example/");
	/**
	 * Concatenation adds no separator, so the base address must end with a slash or it runs
	 * straight into "API/".
	 */
	public static final String ROOT_URL = SERVER_URL + "API/";
	// registration lives outside the API folder
	public static final String GCM_REG_URL = SERVER_URL + "registration.php";
	/**
	 * For example, school code ABC gives ROOT_URL + "alerts.php?School_Code=ABC"; the code is
	 * inserted as is, without URL encoding.
	 */
	public static final String GET_ALERTS_URL = ROOT_URL + "alerts.php?School_Code=%s";
	public static final String GET_CUSTOMS_URL = ROOT_URL + "custom.php?School_Code=%s";
	public static final String GET_CALLUS_URL = ROOT_URL + "call_us.php?School_Code=%s";
	public static final String GET_EVENTS_URL = ROOT_URL + "events.php?School_Code=%s";
	public static final String GET_HOLIDAYS_URL = ROOT_URL + "holidays.php?School_Code=%s";
	public static final String GET_NEWSLETTER_URL = ROOT_URL + "newsletters.php?School_Code=%s";
	public static final String GET_TUCKSHOPS_URL = ROOT_URL + "tuckshops.php?School_Code=%s";
	public static final String GET_UNIFORMS_URL = ROOT_URL + "uniforms.php?School_Code=%s";
	public static final String GET_SCHOOLDETAIL_URL = ROOT_URL + "school_detail.php?School_Code=%s";
	
	/**
	 * Fixed once at class load from the external storage root, and it ends in a slash so file
	 * names can be appended directly.
	 */
	public static final String DEFAULT_DOWNLOAD_DIR_PATH = Environment.getExternalStorageDirectory() + "/Apps4School/Downloads/";
}
