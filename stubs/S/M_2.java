// Stand-in for media3's TrackSelectionParameters (obfuscated S.M_2): the preferred audio and text languages.
package S;

import android.content.Context;

public final class M_2 {
    public final String audioLanguage, textLanguage;

    M_2(String a, String t) { audioLanguage = a; textLanguage = t; }

    public static final class c_2 {
        String audio, text;

        public c_2(Context context) {}
        public c_2 O(String l) { audio = l; return this; }
        public c_2 Q(String l) { text = l; return this; }
        public M_2 G() { return new M_2(audio, text); }
    }
}
