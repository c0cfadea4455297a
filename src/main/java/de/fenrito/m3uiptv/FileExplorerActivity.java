package de.fenrito.m3uiptv;

import helpers.FileSortKey;

import explorer.FileAdapter;
import explorer.FileItem;
import explorer.StorageHelper;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Lets the user browse storage roots and folders and returns the chosen file's path as the
 * activity result.
 */
public class FileExplorerActivity extends BaseActivity
{

    public FileExplorerActivity()
    {
        storageRequested = false;
        permissionGranted = false;
    }

    /**
     * Also shows the path in the header. "/" is not a real directory here; it stands for the list
     * of storage roots.
     */
    private List listFiles(String sPath)
    {
        ((TextView)findViewById(2131427548)).setText(sPath);
        ArrayList arrayList = new ArrayList();
        if(Objects.equals(sPath, "/"))
        {
            // At the top level, list the available storage roots
            for(File file : (List<File>)StorageHelper.getStorageRoots(this))
            {
                arrayList.add(new FileItem(file.getAbsolutePath(), file.getAbsolutePath(), file.length(), file.isDirectory()));
            }
        } else
        {
            File directory = new File(sPath);
            // listFiles gives null if the path cannot be listed; then only the ".." entry is
            // shown.
            File children[] = directory.listFiles();
            String sParentPath = directory.getParent();
            logDebug((new StringBuilder()).append("sParentPath: ").append(sParentPath).toString());
            // ".." points at the real parent directory, not back to the "/" roots view.
            if(sParentPath != null)
            {
                File parentDirectory = new File(sParentPath);
                FileItem parentItem = new FileItem("..", parentDirectory.getAbsolutePath(), parentDirectory.length(), parentDirectory.isDirectory());
                parentItem.setParentEntry(true);
                arrayList.add(parentItem);
            }
            if(children != null)
            {
                // Sorting runs only on API 24 and later; below that the entries keep the order
                // listFiles returns, which is not guaranteed.
                if(Build.VERSION.SDK_INT >= 24)
                {
                    Arrays.sort(children, Comparator.comparing(new FileSortKey()));
                }
                for(File child : children)
                {
                    arrayList.add(new FileItem(child.getName(), child.getAbsolutePath(), child.length(), child.isDirectory()));
                }
            }
        }
        return arrayList;
    }

    private void showFiles(String path)
    {
        List list = listFiles(path);
        fileAdapter.setItems(list);
    }

    /**
     * Ends the activity with RESULT_OK and puts the path under the key "selectedFilePath".
     */
    private void returnFilePath(String filePath)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedFilePath", filePath);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void loadCurrentDirectory()
    {
        // All-files access exists only from API 30, so on older versions the hint is never shown.
        if(Build.VERSION.SDK_INT >= 30)
        {
            // Show the hint only while all-files access is missing
            if(!Environment.isExternalStorageManager())
            {
                findViewById(2131427976).setVisibility(View.VISIBLE);
            } else
            {
                findViewById(2131427976).setVisibility(View.GONE);
            }
        }
        List list = listFiles(currentPath);
        fileAdapter.setItems(list);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only hides the hint once access is granted; the listing is not reloaded here.
        if(requestCode == BaseActivity.REQUEST_MANAGE_ALL_FILES.intValue())
        {
            if(Build.VERSION.SDK_INT >= 30)
            {
                if(Environment.isExternalStorageManager())
                {
                    findViewById(2131427976).setVisibility(View.GONE);
                    return;
                }
            } else
            {
                return;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131623964);
        requestStoragePermission();
        if(Build.VERSION.SDK_INT >= 30)
        {
            refreshButton = (Button)findViewById(2131427477);
            // On API 30 and later the refresh button asks for storage permission again.
            refreshButton.setOnClickListener(view -> requestStoragePermission());
        }
        // Browsing starts at the storage roots view.
        currentPath = "/";
        StorageHelper.initialize(this);
        try
        {
            recyclerView = (RecyclerView)findViewById(2131427679);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            fileAdapter = new FileAdapter(this);
            recyclerView.setAdapter(fileAdapter);
            loadCurrentDirectory();
        }
        catch(Exception exception)
        {
            // Setup errors are only logged, and creation continues.
            logDebug((new StringBuilder()).append("Exception: ").append(exception.getMessage()).toString());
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

    protected void onDestroy()
    {
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        logDebug((new StringBuilder()).append("Recht: ").append(requestCode).toString());
        logDebug(Arrays.toString(grantResults));
        // An empty result array means the request was interrupted; it goes to the superclass
        // unchanged.
        if(grantResults.length == 0)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        logDebug((new StringBuilder()).append("grantResults").append(grantResults[0]).toString());
        if(requestCode == BaseActivity.REQUEST_MANAGE_ALL_FILES.intValue() || requestCode == BaseActivity.REQUEST_READ_EXTERNAL_STORAGE.intValue())
        {
            // 0 is PackageManager.PERMISSION_GRANTED; only the first result is checked.
            if(grantResults[0] == 0)
            {
                int sum = grantedPermissionCount.intValue() + 1;
                grantedPermissionCount = sum;
            }
        } else
        {
            // Other request codes are logged and left to the superclass.
            logDebug((new StringBuilder()).append("Permission-Code: ").append(requestCode).toString());
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    private RecyclerView recyclerView;
    private FileAdapter fileAdapter;
    private String currentPath;
    protected Button refreshButton;
    boolean storageRequested;
    boolean permissionGranted;
}
