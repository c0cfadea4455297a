/*
 * Collects storage roots for the explorer. The primary external storage directory comes first,
 * then the root of each other volume, found from the app's per-volume files folders and added
 * without duplicates; initialize only keeps the application context.
 */
package explorer;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds the device's storage roots: primary external storage and removable volumes. */
public class StorageHelper {
    private static Context appContext;

    public static void initialize(Context context) { appContext = context.getApplicationContext(); }

    public static List<File> getStorageRoots(Context context) {
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        File[] appDirs = context.getExternalFilesDirs(null);
        // Entry 0 is the primary volume; the others are removable volumes' app folders
        // (<volume>/Android/data/<pkg>/files), walked up to the volume root.
        for (int i = 1; i < appDirs.length; i++) {
            // Volumes that are not available show up as null entries.
            if (appDirs[i] == null) continue;
            String path = appDirs[i].getAbsolutePath();
            int cut = path.indexOf("/Android/data/");
            // For example "/storage/XXXX-XXXX/Android/data/pkg/files" is cut to
            // "/storage/XXXX-XXXX"; a path without the marker keeps the folder itself.
            File root = cut > 0 ? new File(path.substring(0, cut)) : appDirs[i];
            // File.equals compares paths, so a volume already listed is not added again.
            if (!roots.contains(root)) roots.add(root);
        }
        return roots;
    }
}
