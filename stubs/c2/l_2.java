// Stand-in for the ad SDK's FullScreenContentCallback (obfuscated c2.l_2); all default-empty.
package c2;

public abstract class l_2 {
    public void a() {} // clicked
    public void b() {} // dismissed
    public void c(b_2 error) {} // failed to show
    public void d() {} // impression
    public void e() {} // shown
}
