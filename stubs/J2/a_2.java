// Stand-in for Play services' Api (obfuscated J2.a_2): a name, its client factory and client key.
package J2;

import android.content.Context;
import android.os.Looper;

public class a_2 {
    public final String name;
    public final a_3 factory;
    public final g_2 key;

    public a_2(String name, a_3 factory, g_2 key) { this.name = name; this.factory = factory; this.key = key; }

    /** Api.ClientKey. */
    public static class g_2 {}

    /** Api.AbstractClientBuilder: builds the API's client. */
    public abstract static class a_3 {
        public abstract f_2 a(Context context, Looper looper, M2.d_2 settings, Object options, h_2.a_2 callbacks, h_2.b_2 failureListener);
    }

    /** Api.Client. */
    public interface f_2 {}

    /** Api.ApiOptions. */
    public interface d_2 {}
}
