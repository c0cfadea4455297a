package signin;

/**
 * Marker type for SignInOptions' constructor; holds nothing.
 */
public final class SignInAccessMarker
{
}
