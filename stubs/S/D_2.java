// Stand-in for media3's PlaybackException (obfuscated S.D_2): a message and an error code.
package S;

public class D_2 extends Exception {
    public final int i;

    public D_2(String message, int errorCode) {
        super(message);
        i = errorCode;
    }

    /** The code's name, as the real exception's getErrorCodeName(). */
    public String a() {
        switch (i) {
            case 1: return "ERROR_CODE_REMOTE_ERROR";
            case 1002: return "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 3002: return "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            case 6004: return "ERROR_CODE_DRM_DISALLOWED_OPERATION";
            case 6006: return "ERROR_CODE_DRM_LICENSE_EXPIRED";
            // Unlisted codes give ERROR_CODE_UNSPECIFIED here; the real exception names every code
            // it defines.
            default: return "ERROR_CODE_UNSPECIFIED";
        }
    }
}
