// Stand-in for media3's DefaultMediaSourceFactory (obfuscated o0.r_2): builds "default" sources.
package o0;

import android.content.Context;

public class r_2 extends F_2.a_2 {
    public r_2(X.g_2.a_2 dataSourceFactory) { super("default", dataSourceFactory); }

    /**
     * Ignores both arguments and leaves no data-source factory, unlike media3's.
     */
    public r_2(Context context, w0.k_2 extractors) { super("default", null); }

    @Override
    public r_2 f(d0.DrmProvider provider) { super.f(provider); return this; }

    /** Sets the HTTP data source factory. */
    public r_2 p(X.r_2 http) { dataSourceFactory = http; return this; }
}
