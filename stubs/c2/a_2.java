// Stand-in for the ad SDK's abstract request builder (obfuscated c2.a_2): holds the request state.
package c2;

public abstract class a_2 {
    public final AdState a = new AdState();

    public abstract a_2 d();
}
