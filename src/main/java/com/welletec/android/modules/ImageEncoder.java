/*
 * Starts a background encode of a drawable; the callback receives the Base64 PNG string, or null,
 * on the UI thread.
 */
package com.welletec.android.modules;

import android.graphics.drawable.Drawable;

class ImageEncoder {

    interface EncodedCallback {
        void onEncoded(String encoded);
    }

    static void encode(final Drawable image, final EncodedCallback callback) {
        new DrawableEncodeTask(image, callback).execute();
    }
}
