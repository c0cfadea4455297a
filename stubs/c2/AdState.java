// Stand-in for the ad SDK's request-builder state (never named by the app): token and content URL.
package c2;

public class AdState {
    public String token, contentUrl;

    public void s(String t) { token = t; }

    public void a(String url) { contentUrl = url; }
}
