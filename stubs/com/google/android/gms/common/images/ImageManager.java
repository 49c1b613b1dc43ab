// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image from its URI through the ContentResolver and hands it to the listener on the main
 * looper; a load that fails hands on null, with isRequestedDrawable false.
 */
public class ImageManager {
    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context.getApplicationContext());
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Drawable drawable = null;
            // Reads only through the ContentResolver, so an http image URI fails here, where Play
            // services downloads it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                drawable = Drawable.createFromStream(in, uri.toString());
            } catch (IOException e) {
                // not loaded
            }
            listener.onImageLoaded(uri, drawable, drawable != null);
        });
    }
}
