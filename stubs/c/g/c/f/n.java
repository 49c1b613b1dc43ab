// Stand-in for the ad SDK's offerwall listener type (an ad service, not served); the stand-in plays
// no offerwall, so it has no callbacks.
package c.g.c.f;

public interface n {
}
