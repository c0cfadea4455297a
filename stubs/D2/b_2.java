// Stand-in for Cast's CastContext (obfuscated D2.b_2): one per app, built from the options provider named in the manifest.
package D2;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {
    private static b_2 shared;
    private final Context app;
    public final c_2 options;
    private final SessionManager sessions = new SessionManager();

    private b_2(Context app, c_2 options) {
        this.app = app;
        this.options = options;
    }

    /** The app's cast context; throws IllegalStateException when the manifest names no usable provider. */
    public static synchronized b_2 e(Context context) {
        Context app = context.getApplicationContext();
        if (shared != null && shared.app == app) return shared;
        try {
            String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            h_2 provider = (h_2) Class.forName(name).getDeclaredConstructor().newInstance();
            return shared = new b_2(app, provider.getCastOptions(app));
        } catch (Exception ex) {
            throw new IllegalStateException("No cast options provider: " + ex, ex);
        }
    }

    public SessionManager c() { return sessions; }
}
