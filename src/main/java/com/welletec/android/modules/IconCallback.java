/*
 * Passes an encoded icon to GamesHelper.deliverIcon for its Uri, so every request waiting on that
 * Uri gets the same string.
 */
package com.welletec.android.modules;

import android.net.Uri;

class IconCallback implements ImageEncoder.EncodedCallback {
    final GamesHelper outer;
    final Uri iconUri;
    IconCallback(final GamesHelper outer, final Uri iconUri) {
        this.outer = outer;
        this.iconUri = iconUri;
    }
    @Override public void onEncoded(final String icon) { outer.deliverIcon(iconUri, icon); }
}
