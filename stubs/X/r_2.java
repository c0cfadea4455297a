// Stand-in for media3's HttpDataSource.Factory (obfuscated X.r_2).
package X;

public interface r_2 extends g_2.a_2 {
}
