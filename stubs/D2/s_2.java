// Stand-in for Cast's SessionManagerListener (obfuscated D2.s_2): session lifecycle callbacks.
package D2;

public interface s_2 {
    void a(q_2 session, boolean wasSuspended); // resumed
    void b(q_2 session); // starting
    void d(q_2 session, int reason); // suspended
    void e(q_2 session); // ending
    void f(q_2 session, int error); // ended
    void g(q_2 session, String sessionId); // started
    void h(q_2 session, int error); // resume failed
    void i(q_2 session, String sessionId); // resuming
    void j(q_2 session, int error); // start failed
}
