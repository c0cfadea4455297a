// Stand-in for media3's MediaMetadata (obfuscated S.y_2): title, artist, description, station and artwork.
package S;

import android.net.Uri;

public final class y_2 {
    public final String title, artist, description, station;
    public final Uri artworkUri;

    y_2(b_2 b) {
        title = b.title;
        artist = b.artist;
        description = b.description;
        station = b.station;
        artworkUri = b.artworkUri;
    }

    public static final class b_2 {
        String title, artist, description, station;
        Uri artworkUri;

        public b_2 Y(String s) { title = s; return this; }
        public b_2 n0(String s) { artist = s; return this; }
        public b_2 Q(String s) { description = s; return this; }
        public b_2 p0(String s) { station = s; return this; }
        public b_2 S(Uri u) { artworkUri = u; return this; }
        public y_2 J() { return new y_2(this); }
    }
}
