/*
 * Extracts a zip bundled in the app's assets into app-private storage. Each entry is streamed
 * through one 8 KB buffer and its folders are recreated. The target folder is kept in a static
 * field that getDestinationPath returns afterwards, so it reflects the last call only.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a pack from the app's assets into the files dir, where the game reads it.
 */
public class AssetCopier {
    private static String destinationPath;

    /**
     * "common.zip" goes to files/common, keeping the zip's folders. The folder is known before the
     * unzip starts, so getDestinationPath gives it even when the unzip fails.
     */
    public static void unzipFromAssets(Context context, String zipName) throws IOException {
        // Only a trailing ".zip" is stripped, so a name without it is used whole: "pack" would
        // unzip into files/pack.
        File destination = new File(context.getFilesDir(), zipName.replaceFirst("\\.zip$", ""));
        destinationPath = destination.getAbsolutePath();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(zipName))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come before the entry for its folder, or with none at all, so
                // its parents are made here too.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Null until unzipFromAssets has run in this process.
     */
    public static String getDestinationPath() {
        return destinationPath;
    }
}
