/*
 * Sign-in client interface that adds setCallbacks and disconnect to J2.a_2.f_2.
 */
package signin;

public interface SignInClient extends J2.a_2.f_2
{
    void setCallbacks(e3.f_2 callbacks);

    void disconnect();
}
