// Stand-in for media3's C constants (obfuscated S.i_2): the DRM scheme UUIDs.
package S;

import java.util.UUID;

public final class i_2 {
    public static final UUID b = UUID.fromString("94ce86fb-07ff-4f43-adb8-93d2fa968ca2"); // FairPlay
    public static final UUID c = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e"); // ClearKey
    public static final UUID d = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"); // Widevine
    public static final UUID e = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95"); // PlayReady
}
