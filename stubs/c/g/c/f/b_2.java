// Stand-in for the ad SDK's banner listener type (an ad service, not served under this name).
package c.g.c.f;

public interface b_2 {
    /** Loaded. */
    void e();

    /** Failed to load. */
    void a(c.g.c.d.b_2 error);

    void a();

    void b();

    void c();

    void d();
}
