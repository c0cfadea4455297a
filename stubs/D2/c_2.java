// Stand-in for Cast's CastOptions (obfuscated D2.c_2): the receiver application id.
package D2;

public class c_2 {
    public final String receiverId;

    c_2(String receiverId) { this.receiverId = receiverId; }

    /** Builder: c(receiverAppId), a() build. */
    public static class a_2 {
        private String receiverId;

        public a_2 c(String id) { receiverId = id; return this; }
        public c_2 a() { return new c_2(receiverId); }
    }
}
