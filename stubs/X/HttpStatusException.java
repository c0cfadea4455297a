// Stand-in's own type: an HTTP response status >= 400 (media3's InvalidResponseCodeException).
package X;

import java.io.IOException;

public class HttpStatusException extends IOException {
    public final int status;

    public HttpStatusException(int status) {
        super("Response code: " + status);
        this.status = status;
    }
}
