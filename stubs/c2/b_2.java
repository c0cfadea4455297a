// Stand-in for the ad SDK's AdError (obfuscated c2.b_2): an error message.
package c2;

public class b_2 {
    public final String message;

    public b_2(String message) { this.message = message; }
}
