// Stand-in for the ad SDK's RewardItem (obfuscated x2.b_2): reward type and amount.
package x2;

public class b_2 {
    public final String type;
    public final int amount;

    public b_2(String type, int amount) { this.type = type; this.amount = amount; }
}
