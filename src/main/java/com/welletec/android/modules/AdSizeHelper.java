/*
 * Picks one of two sizes from the screen's physical diagonal and builds a G from the activity and
 * that size.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import c.g.c.G;
import c.g.c.q;

final class AdSizeHelper {
    static G createBannerView(final Activity activity) {
        return new G(activity, computeAdSize(activity.getWindow()));
    }

    private static q computeAdSize(final Window window) {
        window.getDecorView();
        final Display display = window.getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;

        final double screenInchesX = ((double) width) / metrics.xdpi;
        final double screenInchesY = ((double) height) / metrics.ydpi;
        // Diagonal in inches from pixel counts over per-axis density; e.g. 1200x1920 px at 240 dpi
        // gives 5 by 8 inches, about 9.4 diagonal, so q.b is chosen; anything under 7 gets q.a.
        final double sizeInches = Math.sqrt(Math.pow(screenInchesX, 2) + Math.pow(screenInchesY, 2));
        return (sizeInches >= 7) ? q.b : q.a;
    }
}
