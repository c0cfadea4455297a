/*
 * Answers every key request with the same license bytes, encoded as UTF-8 once in the constructor;
 * the scheme and request are ignored, and c only stores the factory.
 */
package M3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** DRM callback for an inline ClearKey license: every key request is answered with the license JSON. */
public class k_2 implements d0.DrmCallback {
    private final byte[] license;
    public X.g_2.a_2 dataSourceFactory;

    public k_2(String licenseJson) { license = licenseJson.getBytes(StandardCharsets.UTF_8); }

    public void c(X.g_2.a_2 factory) { dataSourceFactory = factory; }

    @Override
    public byte[] executeKeyRequest(UUID scheme, byte[] request) { return license.clone(); }
}
