// Stand-in for the ad SDK's OnUserEarnedRewardListener (obfuscated c2.p_2).
package c2;

public interface p_2 {
    void a(x2.b_2 reward);
}
