// Stand-in for Cast's CastSession (obfuscated D2.e_2): a session on a stand-in receiver, keeping what the receiver was handed.
package D2;

public class e_2 extends q_2 {
    public final String receiverId;
    /** The media item handed to the receiver and whether it plays (set by the cast player R.u_2). */
    public S.w_2 item;
    public boolean playing;
    boolean connected = true;

    e_2(String receiverId) { this.receiverId = receiverId; }

    public boolean c() { return connected; }
}
