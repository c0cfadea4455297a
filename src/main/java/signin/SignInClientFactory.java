/*
 * Factory behind SignIn.API that creates an e3.a_2 client for a looper and settings.
 */
package signin;

import J2.h_2;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends J2.a_2.a_3
{

    SignInClientFactory()
    {
    }

    @Override
    public final J2.a_2.f_2 a(Context context, Looper looper, M2.d_2 settings, Object obj, h_2.a_2 callbacks, h_2.b_2 failureListener)
    {
        // The cast throws ClassCastException for a non-null obj of any other type. The options
        // themselves are not passed to the client.
        SignInOptions options = (SignInOptions)obj;
        // The client is also given e3.a_2.m0 of the same settings as an extra argument.
        return new e3.a_2(context, looper, true, settings, e3.a_2.m0(settings), callbacks, failureListener);
    }
}
