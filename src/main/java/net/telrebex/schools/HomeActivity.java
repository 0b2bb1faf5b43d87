/*
 * Acts as the school home screen. After checking that GCM can work on the device, it lays out
 * buttons that each open one section's activity, and it shows the saved school's logo, name and
 * custom section title. It also starts GCM registration when the device has none, and
 * GCMIntentService.onRegistered later reports the result to the app server. Back asks for
 * confirmation, and Switch returns a "switch" result to the caller. Every finish unregisters the
 * device from GCM, so the next visit registers it again.
 */
package net.telrebex.schools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import net.telrebex.schools.common.Constants;
import net.telrebex.schools.common.RemoteImageView;
import net.telrebex.schools.common.Utilities;
import net.telrebex.schools.model.SchoolDetail;

public class HomeActivity extends Activity {

    private static final String TAG = HomeActivity.class.getSimpleName();

    private RemoteImageView imageViewSchoolLogo = null;
    private TextView textViewSchoolName = null;
    private TextView textViewContactUsEmail = null;
    private Button buttonSwitch = null;
    private Button buttonAlerts = null;
    private Button buttonNewsletter = null;
    private Button buttonEvents = null;
    private Button buttonUniforms = null;
    private Button buttonHolidays = null;
    private Button buttonTuckShop = null;
    private Button buttonCallUs = null;
    private Button buttonCustom = null;
    private TextView textViewDomain = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks run before the layout is set, so a device or manifest that cannot support
        // GCM stops the screen here, because GCMRegistrar throws in that case.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);

        setContentView(R.layout.activity_home);

        // This view loads its picture from a URL that init supplies later.
        imageViewSchoolLogo = (RemoteImageView) findViewById(R.id.imageViewSchoolLogo);

        textViewSchoolName = (TextView) findViewById(R.id.textViewSchoolName);
        textViewSchoolName.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));

        textViewContactUsEmail = (TextView) findViewById(R.id.textViewContactUsEmail);
        textViewContactUsEmail.setTypeface(Typeface.createFromAsset(getAssets(), "lithos_pro_regular.otf"));
        // Tapping the contact e-mail text opens a mail composer rather than acting as a plain
        // label.
        textViewContactUsEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContactUs();
            }

        });

        buttonSwitch = (Button) findViewById(R.id.buttonSwitch);
        buttonSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSwitch();
            }
        });

        buttonAlerts = (Button) findViewById(R.id.buttonAlerts);
        buttonAlerts.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onAlerts();
            }
        });

        buttonNewsletter = (Button) findViewById(R.id.buttonNewsletter);
        buttonNewsletter.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonNewsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onNewsletter();
            }
        });

        buttonEvents = (Button) findViewById(R.id.buttonEvents);
        buttonEvents.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onEvents();
            }
        });

        buttonUniforms = (Button) findViewById(R.id.buttonUniforms);
        buttonUniforms.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonUniforms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onUniforms();
            }
        });

        buttonHolidays = (Button) findViewById(R.id.buttonHolidays);
        buttonHolidays.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonHolidays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onHolidays();
            }
        });

        buttonTuckShop = (Button) findViewById(R.id.buttonTuckShop);
        buttonTuckShop.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonTuckShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTuckShop();
            }
        });

        buttonCallUs = (Button) findViewById(R.id.buttonCallUs);
        buttonCallUs.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onCallUs();
            }
        });

        buttonCustom = (Button) findViewById(R.id.buttonCustom);
        buttonCustom.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        buttonCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onCustom();
            }
        });

        textViewDomain = (TextView) findViewById(R.id.textViewDomain);
        textViewDomain.setTypeface(Typeface.createFromAsset(getAssets(), "LithosPro-Bold.otf"));
        textViewDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onWebsite();
            }
        });

        // Must run after every view is found, since it fills the logo, the name and the custom
        // button's text.
        init();
    }

    // initialize
    private void init() {
        // loads school detail
        SchoolDetail school = Utilities.loadSchoolDetail(this);
        // loads school logo
        imageViewSchoolLogo.setRemoteURI(school.getSchoollogo());
        // The URI is set first and loadImage then fetches it.
        imageViewSchoolLogo.loadImage();
        // loads school name
        textViewSchoolName.setText(school.getSchoolname());
        // loads custom title
        buttonCustom.setText(school.getCustomtitle());
        // initializes GCM
        initGCM();
    }

    // initialize GCM client
    private void initGCM() {
        // Get GCM registration id
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty string from getRegistrationId means this device holds no registration ID yet.
        Log.i(TAG, "registration id =====  " + regId);
        // Check if regid already presents
        if (regId.equals("")) {
            // Registration is not present, register now with GCM
            GCMRegistrar.register(this, Constants.SENDER_ID);
        } else {
            // Device is already registered on GCM
            Log.v(TAG, "Already registered");
        }
    }

    // Event listener on [Contact Us]
    protected void onContactUs() {
        // EXTRA_EMAIL takes an array of addresses, hence the one-element array.
        String[] mail = {getResources().getString(R.string.ContactUs_EMAIL_ADDRESS)};
        // new mail intent
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The "text/plain" type lets any app that handles plain-text sends offer itself, not only
        // mail apps.
        emailIntent.setType("text/plain");
        // address
        emailIntent.putExtra(Intent.EXTRA_EMAIL, mail);
        // subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ContactUs_EMAIL_SUBJECT));
        // go to mail app
        startActivity(emailIntent);
    }

    // Event Listener on [Switch]
    protected void onSwitch() {
        // Reuses the intent that launched this activity as the result data and adds "switch" set
        // to true. That lets the activity that started this one for a result tell Switch apart
        // from other ways of closing.
        Intent data = getIntent();
        data.putExtra("switch", true);
        setResult(Activity.RESULT_OK, data);
        // This finish also unregisters the device from GCM, through the override below.
        finish();
    }

    // Event Listener on [Alerts]
    protected void onAlerts() {
        // Each section button starts its activity on top of this one, so backing out of that
        // screen returns here.
        Intent intent = new Intent(this, AlertsActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Newsletter]
    protected void onNewsletter() {
        Intent intent = new Intent(this, NewsletterActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Events]
    protected void onEvents() {
        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Uniform]
    protected void onUniforms() {
        Intent intent = new Intent(this, UniformsActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Holidays]
    protected void onHolidays() {
        // The Holidays button opens CalendarActivity; HolidaysActivity is reached from holiday
        // notifications in GCMIntentService.
        Intent intent = new Intent(this, CalendarActivity.class);
        startActivity(intent);
    }

    // Event Listener on [TuckShop]
    protected void onTuckShop() {
        Intent intent = new Intent(this, TuckShopsActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Call Us]
    protected void onCallUs() {
        Intent intent = new Intent(this, CallusActivity.class);
        startActivity(intent);
    }

    // Event Listener on [Custom]
    protected void onCustom() {
        Intent intent = new Intent(this, CustomsActivity.class);
        // Passes the label that init set as the "title" extra.
        intent.putExtra("title", buttonCustom.getText().toString());
        startActivity(intent);
    }

    // Open default website
    protected void onWebsite() {
        // Opens the site URL from string resources in whatever app handles viewing it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.WEBSITE_URL)));
        startActivity(intent);
    }

    // Event listener on [Back]
    public void onBackPressed() {
        // The superclass is never called, so back alone does not close the activity; only the
        // dialog's Yes button does, by calling finish.
        AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                .create();
        // Setting Dialog Title
        alertDialog.setTitle(R.string.app_name);
        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.MSG_EXIT_APP));
        // Setting Positive "YES" Button.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
                        .getString(R.string.Yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                });

        // Setting Negative "NO" Button.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources()
                        .getString(R.string.No),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancelling only closes the dialog and leaves the home screen open.
                        dialog.cancel();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void finish() {
        // Runs on every close, including Yes and Switch, so the device is unregistered before
        // super.finish each time and initGCM registers it anew on the next creation.
        GCMRegistrar.unregister(this);
        super.finish();
    }

}
