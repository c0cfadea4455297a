/*
 * Factory behind SignIn.INTERNAL_API that never returns a client.
 */
package signin;

import J2.h_2;

import android.content.Context;
import android.os.Looper;

final class UnavailableClientFactory extends J2.a_2.a_3
{

    UnavailableClientFactory()
    {
    }

    @Override
    public final J2.a_2.f_2 a(Context context, Looper looper, M2.d_2 settings, Object obj, h_2.a_2 callbacks, h_2.b_2 failureListener)
    {
        // Passes obj to android.support.v4.media.session.c_2.a and reads e3.a_2.M before failing.
        // In Java, throw null raises a NullPointerException.
        android.support.v4.media.session.c_2.a(obj);
        int ignored = e3.a_2.M;
        // This factory never creates a client and always fails
        throw null;
    }
}
