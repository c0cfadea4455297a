// Stand-in for media3's DataSource (obfuscated X.g_2): opens a URI for reading.
package X;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public interface g_2 {
    /** Opens the URI; a non-null body is sent as a POST (license requests). */
    InputStream open(Uri uri, byte[] body) throws IOException;

    /** Data source factory. */
    interface a_2 {
        g_2 a();
    }
}
