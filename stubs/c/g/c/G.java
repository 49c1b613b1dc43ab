// Stand-in for the ad SDK's banner view (an ad service, not served under this name).
package c.g.c;

import android.app.Activity;
import android.widget.FrameLayout;

import c.g.c.f.b_2;

public class G extends FrameLayout {
    public final q size;
    b_2 listener;

    public G(Activity activity, q size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(b_2 listener) {
        this.listener = listener;
    }
}
