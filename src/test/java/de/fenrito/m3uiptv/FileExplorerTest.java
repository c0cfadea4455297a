/*
 * Robolectric tests that drive FileExplorerActivity over a seeded external-storage folder. Each
 * test reads the rows of the file_list RecyclerView and the path_text header, and clicks rows by
 * their text. The tests check folder navigation, the OK result that carries the picked path, and
 * how the activity requests and counts storage permissions. Setup withholds all-files access
 * before the activity starts, so every test begins with that request already sent.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {
    private File root;
    private FileExplorerActivity activity;

    @Before
    public void startExplorer() throws Exception {
        // Two folders and two files are seeded; the expected listing puts the folders, each with a
        // trailing slash, ahead of the files.
        root = Environment.getExternalStorageDirectory();
        new File(root, "zeta").mkdirs();
        new File(root, "Music").mkdirs();
        new File(root, "b.txt").createNewFile();
        new File(root, "A.mp4").createNewFile();
        // Environment.isExternalStorageManager checks the first external volume.
        ShadowEnvironment.addExternalDir("volume");
        // Access then follows the MANAGE_EXTERNAL_STORAGE permission, not granted yet.
        Application app = RuntimeEnvironment.getApplication();
        // This runs before buildActivity, so the activity's first check finds no all-files access
        // and sends the settings request that the permission test later reads back.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // setup() takes the activity through create, start, resume and a first layout, so the list
        // rows already exist as child views.
        activity = Robolectric.buildActivity(FileExplorerActivity.class).setup().get();
    }

    /**
     * Only children that have been laid out are read, and each is cast to TextView; a row of any
     * other view type would throw ClassCastException.
     */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.file_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Text that no shown row has gives index -1, getChildAt then returns null, and the click
     * throws NullPointerException.
     */
    private void click(String row) {
        RecyclerView list = activity.findViewById(R.id.file_list);
        list.getChildAt(rows().indexOf(row)).performClick();
    }

    private String header() {
        return ((TextView) activity.findViewById(R.id.path_text)).getText().toString();
    }

    @Test
    public void browsesFoldersAndReturnsPickedFile() {
        // The first screen lists only the storage root, under a header of a single slash.
        assertEquals("/", header());
        assertEquals(List.of(root.getAbsolutePath() + "/"), rows());
        click(root.getAbsolutePath() + "/");
        assertEquals(root.getAbsolutePath(), header());
        assertEquals(List.of("..", "Music/", "zeta/", "A.mp4", "b.txt"), rows());
        click("Music/");
        // Going into Music and back through the parent row must restore the root header.
        click("..");
        assertEquals(root.getAbsolutePath(), header());
        click("b.txt");
        ShadowActivity shadow = shadowOf(activity);
        // Picking a file ends the activity with RESULT_OK and puts the file's absolute path in the
        // selectedFilePath extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new File(root, "b.txt").getAbsolutePath(), shadow.getResultIntent().getStringExtra("selectedFilePath"));
    }

    @Test
    public void unlistableFolderShowsOnlyParent() {
        click(root.getAbsolutePath() + "/");
        // zeta is deleted after the root was listed, so its row is still shown but the folder can
        // no longer be listed; the activity must then show only the parent row.
        new File(root, "zeta").delete();
        click("zeta/");
        assertEquals(List.of(".."), rows());
    }

    @Test
    public void allFilesAccessHintAndPermissionResults() {
        ShadowActivity shadow = shadowOf(activity);
        // Because access was withheld in setup, the activity already started the all-files
        // settings screen for a result when it was created.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        View hint = activity.findViewById(R.id.all_files_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Refresh asks again, with the same request code.
        activity.findViewById(R.id.refresh_button).performClick();
        assertEquals(BaseActivity.REQUEST_MANAGE_ALL_FILES.intValue(), shadow.getNextStartedActivityForResult().requestCode);
        // Granting the permission and then answering the first request with RESULT_OK must hide
        // the hint.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, hint.getVisibility());

        // These four calls are a grant (0), a denial (-1), an unknown request code 7 and empty
        // arrays; afterwards the counter must read exactly 1.
        activity.onRequestPermissionsResult(BaseActivity.REQUEST_READ_EXTERNAL_STORAGE, new String[]{"p"}, new int[]{0});
        activity.onRequestPermissionsResult(BaseActivity.REQUEST_MANAGE_ALL_FILES, new String[]{"p"}, new int[]{-1});
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        activity.onRequestPermissionsResult(BaseActivity.REQUEST_MANAGE_ALL_FILES, new String[0], new int[0]);
        assertEquals(1, activity.grantedPermissionCount.intValue());
    }
}
