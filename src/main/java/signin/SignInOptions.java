/*
 * Sign-in options whose nine fields always hold the same defaults: false for the flags and null
 * for the strings and the two Long values. DEFAULT is the shared instance. equals and hashCode are
 * written against these constants and not against the fields.
 */
package signin;

import M2.m_2;

public final class SignInOptions implements J2.a_2.d_2
{

    // All options are fixed to their defaults; the arguments are not used.
    SignInOptions(boolean forceRefresh, boolean offlineAccess, String serverClientId, boolean idTokenRequested, String accountName, String hostedDomain, boolean includeProfile, Long timeoutMillis, Long maxAgeMillis, SignInAccessMarker marker)
    {
        this.forceRefresh = false;
        this.offlineAccess = false;
        this.serverClientId = null;
        this.idTokenRequested = false;
        this.includeProfile = false;
        this.accountName = null;
        this.hostedDomain = null;
        this.timeoutMillis = null;
        this.maxAgeMillis = null;
    }

    public final boolean equals(Object obj)
    {
        // The same instance is always equal, and any object that is not SignInOptions, null
        // included, is never equal.
        if(obj == this)
        {
            return true;
        }
        if(!(obj instanceof SignInOptions))
        {
            return false;
        }
        boolean result = false;
        // The result for two different instances depends only on m_2.b called with null pairs, not
        // on any field.
        if(m_2.b(null, null) && m_2.b(null, null) && m_2.b(null, null) && m_2.b(null, null) && m_2.b(null, null))
        {
            result = true;
        }
        return result;
    }

    public final int hashCode()
    {
        // Every instance passes the same nine constant values to m_2.c, matching the fixed
        // defaults in field order.
        return m_2.c(new Object[] {
            Boolean.valueOf(false), Boolean.valueOf(false), null, Boolean.valueOf(false), Boolean.valueOf(false), null, null, null, null
        });
    }

    public static final SignInOptions DEFAULT;
    private final boolean forceRefresh;
    private final boolean offlineAccess;
    private final String serverClientId;
    private final boolean idTokenRequested;
    private final boolean includeProfile;
    private final String accountName;
    private final String hostedDomain;
    private final Long timeoutMillis;
    private final Long maxAgeMillis;

    static 
    {
        // The arguments mirror the defaults, and a null marker is passed.
        DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    }
}
