// Stand-in for the ad SDK's rewarded placement (an ad service, not served under this name).
package c.g.c.e;

public class l {
    private final String name;
    private final int amount;
    private final String currency;

    public l(String name, int amount, String currency) {
        this.name = name;
        this.amount = amount;
        this.currency = currency;
    }

    /** The reward's amount. */
    public int d() {
        return amount;
    }

    /** The reward's currency. */
    public String e() {
        return currency;
    }

    @Override
    public String toString() {
        return name + ": " + amount + " " + currency;
    }
}
