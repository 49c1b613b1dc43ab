// Stand-in for the ad SDK's rewarded video listener type (an ad service, not served under this name).
package c.g.c.f;

import c.g.c.e.l;

public interface la {
    /** Availability changed. */
    void a(boolean available);

    void b();

    void b(l placement);

    /** Show failed. */
    void c(c.g.c.d.b_2 error);

    void f();

    /** Rewarded. */
    void a(l placement);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();
}
