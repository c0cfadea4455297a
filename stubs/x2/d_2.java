// Stand-in for the ad SDK's RewardedAdLoadCallback (obfuscated x2.d_2).
package x2;

public abstract class d_2 {
    public abstract void b(Object ad); // loaded: an x2.c_2

    public abstract void a(c2.m_2 error);
}
