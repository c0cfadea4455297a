// Stand-in for media3's DefaultHttpDataSource (obfuscated X.m_2): HTTP(S) through HttpURLConnection with the factory's headers and user agent.
package X;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class m_2 implements g_2 {
    private final b_2 f;

    m_2(b_2 f) { this.f = f; }

    @Override
    public InputStream open(Uri uri, byte[] body) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            if (f.userAgent != null) c.setRequestProperty("User-Agent", f.userAgent);
            if (f.headers != null) f.headers.forEach(c::setRequestProperty);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) { out.write(body); }
            }
            int status = c.getResponseCode();
            String location = c.getHeaderField("Location");
            // Here a 3xx without Location, or one after 20 redirects, is returned as a normal
            // response; media3's DefaultHttpDataSource throws in both cases.
            if (status >= 300 && status < 400 && location != null && redirects < 20) {
                URL next = new URL(url, location);
                if (!f.crossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) {
                    throw new IOException("Cross-protocol redirect to " + next);
                }
                // 301-303 turn a POST into a GET unless the factory keeps POST.
                if (status <= 303 && !f.keepPostOnRedirect) body = null;
                c.disconnect();
                url = next;
                continue;
            }
            if (status >= 400) {
                c.disconnect();
                throw new HttpStatusException(status);
            }
            return c.getInputStream();
        }
    }

    /** The HTTP data source factory. */
    public static class b_2 implements r_2 {
        public boolean crossProtocolRedirects, keepPostOnRedirect;
        public Map<String, String> headers;
        public String userAgent;

        public b_2 e(boolean b) { crossProtocolRedirects = b; return this; }
        public b_2 c(boolean b) { keepPostOnRedirect = b; return this; }
        public b_2 d(Map<String, String> h) { headers = h; return this; }
        public b_2 f(String ua) { userAgent = ua; return this; }

        @Override
        public g_2 a() { return new m_2(this); }
    }
}
