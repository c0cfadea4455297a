/*
 * Builds a ClientConfig through its nested Builder. withToken and withName pass their argument on
 * and return the same builder, so calls can be chained. build then hands the whole builder to the
 * g_2 superclass constructor.
 */
package client.config;

import c2.g_2;

public final class ClientConfig extends g_2
{
    public static final class Builder extends c2.a_2
    {

        public final Builder withToken(String token)
        {
            a.s(token);
            return this;
        }

        public final ClientConfig build()
        {
            return new ClientConfig(this, null);
        }

        public final Builder withName(String name)
        {
            a.a(name);
            return this;
        }

        @Override
        public final c2.a_2 d()
        {
            return this;
        }

        public Builder()
        {
        }
    }

    /**
     * The marker argument is not used, and build passes null for it.
     */
    ClientConfig(Builder builder, ConfigAccessMarker marker)
    {
        super(builder);
    }
}
