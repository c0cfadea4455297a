// Stand-in's own type: media3's MediaDrmCallback, answering a key request with the license response.
package d0;

import java.io.IOException;
import java.util.UUID;

public interface DrmCallback {
    byte[] executeKeyRequest(UUID scheme, byte[] request) throws IOException;
}
