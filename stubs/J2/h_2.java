// Stand-in for Play services' GoogleApiClient (obfuscated J2.h_2): its listener interfaces.
package J2;

public interface h_2 {
    /** Connection callbacks. */
    interface a_2 {}

    /** Connection-failed listener. */
    interface b_2 {}
}
