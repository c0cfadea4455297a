// Stand-in for Play services' Objects helper (obfuscated M2.m_2): null-safe equality and hashing.
package M2;

import java.util.Arrays;
import java.util.Objects;

public class m_2 {
    public static boolean b(Object a, Object b) { return Objects.equals(a, b); }

    public static int c(Object[] values) { return Arrays.hashCode(values); }
}
