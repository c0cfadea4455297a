// Stand-in for media3's DefaultDrmSessionManagerProvider (obfuscated d0.l_2): a manager from the item's DRM configuration, licenses fetched through the HTTP factory.
package d0;

import android.net.Uri;
import java.io.InputStream;

public class l_2 implements DrmProvider {
    public X.r_2 http;

    public void c(X.r_2 factory) { http = factory; }

    @Override
    public h_2 get(S.w_2 item) {
        S.w_2.f_2 drm = item.drm;
        // Null here; media3's provider returns DrmSessionManager.DRM_UNSUPPORTED for items without
        // DRM.
        if (drm == null) return null;
        return new h_2.b_2().b(drm.headers).g(drm.scheme, N_2.d).a((scheme, request) -> {
            try (InputStream in = http.a().open(Uri.parse(drm.licenseUri), request)) {
                return in.readAllBytes();
            }
        });
    }
}
