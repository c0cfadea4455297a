// Stand-in for an obfuscated null-check helper (android.support.v4.media.session.c_2).
package android.support.v4.media.session;

import java.util.Objects;

public class c_2 {
    public static Object a(Object o) { return Objects.requireNonNull(o); }
}
