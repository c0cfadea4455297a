// Stand-in for the ad SDK's AdRequest (obfuscated c2.g_2): keeps the builder's state.
package c2;

public class g_2 {
    public final AdState a;

    public g_2(c2.a_2 builder) { a = builder.a; }

    /** The request builder. */
    public static class a_2 extends c2.a_2 {
        public g_2 k() { return new g_2(this); }

        @Override
        public c2.a_2 d() { return this; }
    }
}
