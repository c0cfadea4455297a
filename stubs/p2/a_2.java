// Stand-in for the ad SDK's empty abstract helper base (obfuscated p2.a_2), BaseHelper's parent.
package p2;

public abstract class a_2 {
}
