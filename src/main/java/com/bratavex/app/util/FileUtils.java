/*
 * Resolves a URI to a local path. File URIs pass through unchanged, and every other scheme is
 * copied into the app's cache directory so later code can open it as an ordinary file. Each call
 * creates a new cache file, and nothing here deletes them.
 */
package com.bratavex.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked URI into a file path the app can read. Content is copied into the cache under its
 * display name, so the path keeps the file's extension; "" if it cannot be read.
 */
public class FileUtils {

    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // For example, a display name "IMG" with type image/jpeg becomes "IMG.jpg". With no
        // display name and no known type, the name is just "file".
        if (name == null || !name.contains(".")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = (name == null ? "file" : name) + (ext == null ? "" : "." + ext);
        }
        // getName drops any directory part, so "a/b.png" becomes "b.png" and the copy stays inside
        // the cache. The millisecond prefix keeps two picks with the same name apart.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null stream from openInputStream, ends here and yields "".
            return "";
        }
        return file.getPath();
    }
}
