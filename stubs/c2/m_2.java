// Stand-in for the ad SDK's LoadAdError (obfuscated c2.m_2): why an ad failed to load.
package c2;

public class m_2 extends b_2 {
    public m_2(String message) { super(message); }

    public String c() { return message; }
}
