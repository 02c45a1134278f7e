/*
 * Loads an image from the app's assets and wraps it as a drawable. It picks a nine-patch drawable
 * when the decoded bitmap carries a valid nine-patch chunk, and a plain bitmap drawable otherwise.
 */
package com.PRILEVO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

	/**
	 * 从assets读取图片：带点九信息的返回NinePatchDrawable，否则返回BitmapDrawable
	 */
	public static Drawable decodeDrawableFromAsset(Context context, String fileName) throws IOException {
		InputStream is = context.getAssets().open(fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		// An ordinary image has no chunk, so this is null; isNinePatchChunk then returns false and
		// the plain branch runs.
		byte[] chunk = bitmap.getNinePatchChunk();
		if (NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
