package client.config;

/**
 * Marker type for ClientConfig's constructor; holds nothing.
 */
public final class ConfigAccessMarker
{
}
