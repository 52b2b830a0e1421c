/*
 * Shows a base64 image string in an ImageView. An empty string sets the default resource at once,
 * with no background work. Otherwise the string is turned into bytes and then into a Bitmap on the
 * activity's io scheduler. A Task carrying that result is then posted to the UI thread, and it
 * picks between the bitmap and the default resource.
 */
package com.zalderix.driver2.impl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.zalderix.driver2.BaseActivity;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.java.base.util.Predicates;

/**
 * the album art image loader.
 * decodes the base64 data to a bitmap on the io thread and shows it on the ui thread,
 * falling back to the default image.
 */
public class AlbumArtImageLoader implements ViewHelper.IImageLoader{

	private static final String TAG = "AlbumArtImageLoader";
	private final BaseActivity activity;
	private final int defaultImageId;

	public AlbumArtImageLoader(BaseActivity activity, int defaultImageId) {
		this.activity = activity;
		this.defaultImageId = defaultImageId;
	}

	@Override
	public void load(final String data, final ImageView imageView) {
		if(Predicates.isEmpty(data)){
			imageView.setImageResource(defaultImageId);
		}else {
			activity.getScheduleComponent().scheduleIo(new Runnable() {
				@Override
				public void run() {
					// Flag 0 is Base64.DEFAULT, so the standard alphabet is used.
					byte[] iconData = Base64.decode(data,0);
					Bitmap bitmap = null;
					try {
						// decodeByteArray returns null when the bytes are not a decodable image.
						// The bitmap also stays null if it throws, and in both cases Task falls
						// back to the default image.
						bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
					}catch (Exception e){
						e.printStackTrace();
					}
					Logger.d(TAG, "run", "decode bitmap = " + bitmap + " ,iconData = " + data);
					// Views may only be touched on the UI thread, so the result is handed to a
					// Task instead of being set here.
					activity.runOnUiThread(new Task(imageView, defaultImageId, bitmap));
				}
			});
		}
	}

	/**
	 * Holds an immutable snapshot of the target view, fallback id and decoded bitmap, so running
	 * it on the UI thread needs no outer state.
	 */
	private static class Task implements Runnable {
		final ImageView imageView;
		final int defaultImageId;
		final Bitmap result;

		public Task(ImageView imageView, int defaultImageId, Bitmap result) {
			this.imageView = imageView;
			this.defaultImageId = defaultImageId;
			this.result = result;
		}

		@Override
		public void run() {
			if (result != null) {
				imageView.setImageBitmap(result);
			} else {
				imageView.setImageResource(defaultImageId);
			}
		}
	}
}
