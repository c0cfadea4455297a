// Stand-in for Play services' SignInClientImpl (obfuscated e3.a_2): keeps its extras and callback state.
package e3;

import J2.h_2;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public class a_2 implements signin.SignInClient {
    /** Client API version. */
    public static final int M = 12451000;
    public final Bundle extras;
    public f_2 callbacks;
    public boolean disconnected;

    public a_2(Context context, Looper looper, boolean requiresSignIn, M2.d_2 settings, Bundle extras, h_2.a_2 connectionCallbacks, h_2.b_2 failureListener) {
        this.extras = extras;
    }

    /** The client's extras from the settings. */
    public static Bundle m0(M2.d_2 settings) {
        Bundle b = new Bundle();
        b.putString("com.google.android.gms.signin.internal.accountName", settings.account);
        return b;
    }

    @Override
    public void setCallbacks(f_2 callbacks) { this.callbacks = callbacks; }

    @Override
    public void disconnect() {
        disconnected = true;
        callbacks = null;
    }
}
