// Stand-in for the ad SDK's banner sizes (an ad service, not served under this name).
package c.g.c;

public class q {
    /** Phones and tablets, in dp. */
    public static final q a = new q(320, 50);
    public static final q b = new q(728, 90);

    public final int width;
    public final int height;

    q(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
