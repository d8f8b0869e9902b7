/*
 * Static image helpers that choose a drawable by name with the app icon as fallback, download and
 * decode an image shrunk toward a dp size, and rescale a bitmap to a dp height while keeping its
 * aspect ratio.
 */
package kr.ds.mymunsang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Helper {

	public static int tryToGetIconFormStringOrGetFromApplication(String iconString, Context context) {        // find the drawable id
		// Starts from the app icon, so a null name or an unknown one (getIdentifier gives 0) still
		// returns a usable id.
		int iconId = context.getApplicationInfo().icon;

		if (iconString != null) {
			int val = context.getResources().getIdentifier(iconString, "drawable", context.getPackageName());
			if (val != 0) {
				iconId = val;
			}
		}
		return iconId;
	}

	public static Bitmap tryToGetBitmapFromInternet(String imageUrl, Context context, int maxWidthAndHeight) {
		Bitmap bitmap = null;

		if (imageUrl != null) {
			InputStream is = null;
			try {
				URL url = new URL(imageUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				is = connection.getInputStream();

				// read all from input stream
				ByteArrayOutputStream boas = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readFromStream = 0;
				while ((readFromStream = is.read(buffer)) != -1) {
					boas.write(buffer, 0, readFromStream);
				}
				is.close();
				boas.close();
				byte[] rawData = boas.toByteArray();

				// bounce size
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The bounds-only decode reads the size without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);
				int bounceFactor = Math.max(options.outWidth, options.outHeight);
				float scaleFactor = 1.0f;
				if (-1 != maxWidthAndHeight) {
					// Example: 2000x1500 pixels, maxWidthAndHeight 100 and density 2 give 2000 /
					// 200 = 10, so inSampleSize is 10; -1 keeps the factor at 1.
					scaleFactor = bounceFactor / ((float) maxWidthAndHeight * context.getResources().getDisplayMetrics().density);
				}

				// create bitmap
				options.inJustDecodeBounds = false;
				options.inSampleSize = Math.round(scaleFactor);
				bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);

			} catch (Throwable th) {
				// Network, decode or memory failures all end here with a null bitmap.
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				bitmap = null;
			}
			System.gc();
		}
		return bitmap;
	}

	public static Bitmap getScaleBitmap(final Bitmap bitmap, final int dip, Context ac) {
		final int pxSize = (int) (dip * ac.getResources().getDisplayMetrics().density);

		// Height becomes pxSize and width keeps the ratio: 50 dp at density 2 is 100 px, so a
		// 300x150 bitmap becomes 200x100.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(
				bitmap, pxSize * bitmap.getWidth() / bitmap.getHeight(), pxSize, true);

		return scaledBitmap;
	}
}
