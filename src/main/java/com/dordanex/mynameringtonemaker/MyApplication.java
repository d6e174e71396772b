/*
 * Holds a static reference to the running application, set in onCreate, and installs MultiDex when
 * the base context is attached. It also builds the app's output folder path under external
 * storage, choosing the location by SDK level and by which directories exist, and tries to create
 * that folder before returning the path.
 */
package com.dordanex.mynameringtonemaker;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {

    /**
     * Stays null until onCreate assigns it, so callers of getInstance must not run earlier.
     */
    public static MyApplication instance = null;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the folder path as a string even when the folder could not be created, so callers
     * should not assume it exists.
     */
    public String getOutputDirectory() {
        File outputFolder;
        String res = "";
        // The comparison is strict, so Q itself takes the else branch; for example, SDK 29 tries
        // the storage-root folder first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            // Only the parent Pictures directory is checked here; the MyNameRingtoneMaker
            // subfolder is created later by mkdirs.
            if (new File(path).exists()) {
                res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "MyNameRingtoneMaker";
                outputFolder = new File(res);
            } else {
                res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyNameRingtoneMaker";
                outputFolder = new File(res);
            }
        } else {
            res = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "MyNameRingtoneMaker";
            File rootDirectory = new File(res);
            // Returns early, so the shared mkdirs call at the end is skipped for an existing root
            // folder.
            if (rootDirectory.exists()) {
                return res;
            }
            rootDirectory.mkdirs();
            if (rootDirectory.exists()) {
                return res;
            }
            // Fall back to a public directory when the root folder can't be created
            String path2 = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            if (new File(path2).exists()) {
                res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "MyNameRingtoneMaker";
                outputFolder = new File(res);
            } else {
                res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyNameRingtoneMaker";
                outputFolder = new File(res);
            }
        }
        // Every branch reaching here has set outputFolder; the path is returned whether
        // or not mkdirs succeeds.
        outputFolder.mkdirs();
        return res;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // Runs after super.attachBaseContext, once this application has its base context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, after attachBaseContext, so getInstance returns null before onCreate
        // runs, including during MultiDex.install.
        instance = this;
    }
}
