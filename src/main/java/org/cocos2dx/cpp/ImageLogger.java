package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;

public class ImageLogger {
    private static final String TAG = "ImageLogger";

    /**
     * Logs every asset path, starting from the root of the app's assets.
     *
     * @param context The application's context.
     */
    private static void listAssetImages(Context context,String packageName) {
        AssetManager assetManager = context.getAssets();
        try {
            // An empty path lists the root of the assets.
            String[] files = assetManager.list(""); // List files at the root of assets
            if (files != null) {
                for (String fileName : files) {
                    Log.d("BBBB","File: "+fileName);
                    // Each top-level name is logged here and then logged again by the recursive
                    // walk.
                    printAssetFilePathsRecursive(assetManager,fileName);
                }
            } else {
                Log.e("BBBB", "Error listing assets: files array is null.");
            }
        } catch (IOException e) {
            Log.e("BBBB", "Error listing assets", e);
        }
    }


    /**
     * Lists image files from the res/drawable directory of a given module.
     * This method uses reflection.
     *
     * @param context     The application's context.
     * @param packageName The package name of the module to inspect for R.drawable.
     * Typically, this is your main app's package name.
     */
    private static void listDrawableImages(Context context,String packageName) {
        try {
            // Get the R.drawable class for the specified package
            Class<?> drawableClass = Class.forName(packageName + ".R$drawable");
            // getFields returns the public fields, one per drawable resource name.
            Field[] fields = drawableClass.getFields();
            Log.d(TAG, "Images in res/drawable of " + packageName + ":");
            for (Field field : fields) {
                Log.d(TAG, field.getName());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error listing drawable images from " + packageName, e);
        }
    }

    /**
     * Logs all asset paths of the app.
     *
     * @param context The application's context.
     */
    public static void printAllImages(Context context) {
        Log.d(TAG, "Listing images from base and feature modules...");

        listAssetImages(context,context.getPackageName()); // Using AssetManager for base module assets
    }

    private static void printAssetFilePathsRecursive(AssetManager assetManager, String currentPath) {
        try {
            String[] files = assetManager.list(currentPath); // List files and sub-directories at the current path

            // AssetManager.list gives an empty array for both files and empty directories, so the
            // two cannot be told apart here.
            if (files != null && files.length > 0) {
                // It's a directory, recurse into it
                Log.d("AAAA","Directory: "+currentPath);
                for (String file : files) {
                    // With an empty path there is no leading slash. For example, "images" stays
                    // "images", and "images" plus "a.png" gives "images/a.png".
                    String fullPath = currentPath.isEmpty() ? file : currentPath + "/" + file;
                    // Each child is logged before recursing, so a leaf is logged twice: here and
                    // in the branch below.
                    Log.d("AAAA","File: "+fullPath);
                    printAssetFilePathsRecursive(assetManager, fullPath);
                }
            } else if (files != null && files.length == 0) {
                // A file or an empty directory
                Log.d("AAAA","File: "+currentPath);
            } else {
                // list() returned null
                Log.e("AAAA","Error listing assets for path: "+currentPath);
            }
        } catch (IOException e) {
            Log.e("AAAA","Error listing assets for path: "+currentPath, e);
        }
    }
}
