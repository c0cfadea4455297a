/*
 * Builds a string key whose prefix puts folders first: a folder "Movies" gives "0movies" and a
 * file "a.m3u" gives "1a.m3u", and "0" sorts before "1"; Locale.ROOT keeps lower-casing the same
 * in every locale.
 */
package helpers;

import java.io.File;
import java.util.Locale;
import java.util.function.Function;

/** Sort key for file lists: folders before files, then by name, case-insensitive. */
public class FileSortKey implements Function<File, String> {
    @Override
    public String apply(File file) {
        return (file.isDirectory() ? "0" : "1") + file.getName().toLowerCase(Locale.ROOT);
    }
}
