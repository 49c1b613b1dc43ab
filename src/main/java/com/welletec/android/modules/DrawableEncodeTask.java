/*
 * Turns a drawable into a Base64 PNG string off the UI thread and hands the string to a callback
 * once done. A bitmap drawable is used directly; any other drawable is first rendered into a new
 * bitmap.
 */
package com.welletec.android.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class DrawableEncodeTask extends AsyncTask<Void, Void, Void> {
    final Drawable drawable;
    final ImageEncoder.EncodedCallback callback;
    String encoded;

    DrawableEncodeTask(final Drawable drawable, final ImageEncoder.EncodedCallback callback) {
        super();
        this.drawable = drawable;
        this.callback = callback;
    }

    @Override protected Void doInBackground(final Void... params) {
        final Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Renders at the drawable's intrinsic size so the PNG keeps its natural dimensions.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final Base64OutputStream base64o = new Base64OutputStream(bos, Base64.NO_WRAP);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, base64o);
        // Closing flushes the final Base64 block and padding into bos; reading bos before this
        // could yield a truncated string.
        try { base64o.close(); } catch (IOException e) { e.printStackTrace(); }
        final byte[] data = bos.toByteArray();
        // Base64 output is plain ASCII, so UTF-8 decoding gives the same characters; if this
        // throws, encoded stays null and the callback receives null.
        try { encoded = new String(data, "UTF-8"); } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        return null;
    }

    @Override protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread, so the callback may touch views and helper state directly.
        callback.onEncoded(encoded);
    }
}
