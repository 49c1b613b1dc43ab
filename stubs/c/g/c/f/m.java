// Stand-in for the ad SDK's interstitial listener type (an ad service, not served); the stand-in
// plays no interstitials, so it has no callbacks.
package c.g.c.f;

public interface m {
}
