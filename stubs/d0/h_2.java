// Stand-in for media3's DefaultDrmSessionManager (obfuscated d0.h_2): the scheme, key request parameters and license callback.
package d0;

import java.util.Map;
import java.util.UUID;

public final class h_2 {
    public final UUID uuid;
    public final Map<String, String> keyRequestParameters;
    public final DrmCallback callback;

    h_2(UUID uuid, Map<String, String> params, DrmCallback callback) {
        this.uuid = uuid;
        keyRequestParameters = params;
        this.callback = callback;
    }

    public static final class b_2 {
        UUID uuid;
        Map<String, String> params;

        /**
         * Unlike media3's builder, which applies them, this stub ignores both booleans e and d,
         * and the provider passed to g.
         */
        public b_2 e(boolean b) { return this; }
        public b_2 d(boolean b) { return this; }
        public b_2 b(Map<String, String> p) { params = p; return this; }
        public b_2 g(UUID u, N_2 provider) { uuid = u; return this; }
        public h_2 a(DrmCallback c) { return new h_2(uuid, params, c); }
    }
}
