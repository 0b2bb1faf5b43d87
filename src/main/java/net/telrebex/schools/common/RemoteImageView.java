/*
 * setRemoteURI only stores an address; loadImage resets the placeholder, starts a new thread that
 * downloads and decodes that address, and posts the bitmap to the main looper. The remoteURI field
 * is shared by callers and those posts. A bitmap is applied only if its address is still current,
 * so a view reused for another address never ends up showing a stale image.
 */
package net.telrebex.schools.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.telrebex.schools.R;

/**
 * An ImageView that shows the image at a remote address. The image is fetched off the UI
 * thread; R.drawable.empty_thumb shows until then, and stays when there is none.
 */
public class RemoteImageView extends ImageView {
	private static final String TAG = RemoteImageView.class.getSimpleName();

	private String remoteURI = null;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.empty_thumb);
	}

	public void setRemoteURI(String uri) {
		this.remoteURI = uri;
	}

	public void loadImage() {
		setImageResource(R.drawable.empty_thumb);
		// Copied to a local so the thread fetches the address current at this call, and the post
		// can compare it with later changes.
		final String uri = remoteURI;
		if (uri == null || uri.equals("")) {
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = fetch(uri);
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// a later setRemoteURI wins over this fetch
						if (uri.equals(remoteURI)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private static Bitmap fetch(String uri) {
		HttpURLConnection connection = null;
		try {
			// Only spaces are percent-encoded, so "a b.png" becomes "a%20b.png".
			connection = (HttpURLConnection) new URL(uri.replaceAll(" ", "%20")).openConnection();
			connection.setConnectTimeout(Constants.TIMEOUT);
			// Any status but 200 gives null, which loadImage treats as no image.
			if (connection.getResponseCode() != 200) {
				Log.d(TAG, "HTTPConnection Fail " + connection.getResponseCode());
				return null;
			}
			InputStream input = connection.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode, so undecodable content also
				// leaves the placeholder.
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
