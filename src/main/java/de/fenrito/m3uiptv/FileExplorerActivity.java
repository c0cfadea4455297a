/*
 * Lets the user browse device storage and pick one file, whose absolute path goes back to the
 * calling activity. Browsing starts at "/", a virtual top level listing the storage roots from
 * StorageHelper. Each directory tap replaces the adapter's list via listFiles, and a file tap
 * returns its path and finishes. On API 30 and above, a hint stays visible while all-files access
 * is missing, and a refresh button asks for storage access again. Permission results for the two
 * storage request codes are counted, and other results go to the base class.
 */
package de.fenrito.m3uiptv;

import helpers.FileSortKey;

import explorer.FileAdapter;
import explorer.FileItem;
import explorer.StorageHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class FileExplorerActivity extends BaseActivity
{

    /**
     * Both flags start false for every new instance.
     */
    public FileExplorerActivity()
    {
        storageRequested = false;
        permissionGranted = false;
    }

    /**
     * Updates the visible path label first, then builds the list for sPath. For example,
     * "/storage" has the parent "/", so its ".." entry leads back to the root listing.
     */
    private List<FileItem> listFiles(String sPath)
    {
        ((TextView)findViewById(R.id.path_text)).setText(sPath);
        List<FileItem> items = new ArrayList<>();
        // "/" is not listed from disk, so it always yields the storage roots from StorageHelper,
        // which must already be initialised.
        if(Objects.equals(sPath, "/"))
        {
            // At the top level, list the available storage roots
            for(File file : StorageHelper.getStorageRoots(this))
            {
                // Roots use their absolute path as both the display name and the path, and they
                // get no ".." entry.
                items.add(new FileItem(file.getAbsolutePath(), file.getAbsolutePath(), file.length(), file.isDirectory()));
            }
        } else
        {
            File directory = new File(sPath);
            // listFiles returns null when the path is not a readable directory, and then only the
            // ".." entry, if any, is shown.
            File[] children = directory.listFiles();
            String sParentPath = directory.getParent();
            logDebug("sParentPath: " + sParentPath);
            if(sParentPath != null)
            {
                File parentDirectory = new File(sParentPath);
                FileItem parentItem = new FileItem("..", parentDirectory.getAbsolutePath(), parentDirectory.length(), parentDirectory.isDirectory());
                parentItem.setParentEntry(true);
                items.add(parentItem);
            }
            if(children != null)
            {
                // Comparator.comparing needs API 24, so older devices keep the order listFiles
                // returned.
                if(Build.VERSION.SDK_INT >= 24)
                {
                    Arrays.sort(children, Comparator.comparing(new FileSortKey()));
                }
                for(File child : children)
                {
                    items.add(new FileItem(child.getName(), child.getAbsolutePath(), child.length(), child.isDirectory()));
                }
            }
        }
        return items;
    }

    /**
     * Unlike loadCurrentDirectory, this does not change currentPath, so later reloads still start
     * from the path set in onCreate.
     */
    private void showFiles(String path)
    {
        fileAdapter.setItems(listFiles(path));
    }

    private void returnFilePath(String filePath)
    {
        // The caller reads the chosen path from the "selectedFilePath" extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedFilePath", filePath);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Reloads currentPath and, on API 30 and above, first syncs the hint with the current
     * all-files access state.
     */
    private void loadCurrentDirectory()
    {
        if(Build.VERSION.SDK_INT >= 30)
        {
            // Show the hint only while all-files access is missing
            if(!Environment.isExternalStorageManager())
            {
                findViewById(R.id.all_files_hint).setVisibility(View.VISIBLE);
            } else
            {
                findViewById(R.id.all_files_hint).setVisibility(View.GONE);
            }
        }
        fileAdapter.setItems(listFiles(currentPath));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files access request is handled here, and on API 30 and above the hint is
        // hidden once access has been granted.
        if(requestCode == BaseActivity.REQUEST_MANAGE_ALL_FILES)
        {
            if(Build.VERSION.SDK_INT >= 30)
            {
                if(Environment.isExternalStorageManager())
                {
                    findViewById(R.id.all_files_hint).setVisibility(View.GONE);
                    return;
                }
            } else
            {
                return;
            }
        }
    }

    /**
     * setContentView must run before any findViewById, and currentPath and
     * StorageHelper.initialize must be set before loadCurrentDirectory lists "/". If anything in
     * the try block throws, the exception is only logged and the activity stays open.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);
        // Asks for storage access before the list is built, so the first listing may run without
        // access.
        requestStoragePermission();
        if(Build.VERSION.SDK_INT >= 30)
        {
            refreshButton = findViewById(R.id.refresh_button);
            refreshButton.setOnClickListener(view -> requestStoragePermission());
        }
        currentPath = "/";
        StorageHelper.initialize(this);
        try
        {
            recyclerView = findViewById(R.id.file_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            fileAdapter = new FileAdapter(this);
            recyclerView.setAdapter(fileAdapter);
            loadCurrentDirectory();
        }
        catch(Exception exception)
        {
            logDebug("Exception: " + exception.getMessage());
        }
        // Directories are opened, files are returned to the caller
        fileAdapter.setOnItemClickListener(item -> {
            if(item.isDirectory())
            {
                showFiles(item.getPath());
                return;
            }
            returnFilePath(item.getPath());
        });
    }

    /**
     * Sets a cancelled result with an empty intent as the activity is destroyed.
     */
    protected void onDestroy()
    {
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        logDebug("Recht: " + requestCode);
        logDebug(Arrays.toString(grantResults));
        // An empty result array is passed straight to the base class, before grantResults[0] is
        // read.
        if(grantResults.length == 0)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        logDebug("grantResults" + grantResults[0]);
        // Both storage request codes share one counter, and any other code is handed to the base
        // class.
        if(requestCode == BaseActivity.REQUEST_MANAGE_ALL_FILES || requestCode == BaseActivity.REQUEST_READ_EXTERNAL_STORAGE)
        {
            // Only the first result is checked.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                grantedPermissionCount++;
            }
        } else
        {
            logDebug("Permission-Code: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    /**
     * Created in onCreate and reused for every directory shown.
     */
    private RecyclerView recyclerView;
    private FileAdapter fileAdapter;
    /**
     * Set to "/" in onCreate and read by loadCurrentDirectory.
     */
    private String currentPath;
    /**
     * Assigned only on API 30 and above, so it stays null on older devices.
     */
    protected Button refreshButton;
    boolean storageRequested;
    boolean permissionGranted;
}
