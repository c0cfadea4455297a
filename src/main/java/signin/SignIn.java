/*
 * Holds the shared sign-in API descriptors. The public API pairs SignInClientFactory with
 * CLIENT_KEY under the name "SignIn.API". The internal API pairs UnavailableClientFactory with its
 * own key. It also holds the "profile" and "email" scopes.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignIn
{

    public static final J2.a_2.g_2 CLIENT_KEY = new J2.a_2.g_2();
    public static final J2.a_2.g_2 INTERNAL_CLIENT_KEY = new J2.a_2.g_2();
    public static final J2.a_2.a_3 SIGN_IN_FACTORY = new SignInClientFactory();
    static final J2.a_2.a_3 INTERNAL_FACTORY = new UnavailableClientFactory();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    public static final J2.a_2 API;
    public static final J2.a_2 INTERNAL_API;

    /**
     * Static initialisers run in textual order, so the factories and keys above already exist when
     * both APIs are built here.
     */
    static 
    {
        API = new J2.a_2("SignIn.API", SIGN_IN_FACTORY, CLIENT_KEY);
        INTERNAL_API = new J2.a_2("SignIn.INTERNAL_API", INTERNAL_FACTORY, INTERNAL_CLIENT_KEY);
    }
}
