/*
 * Stores user-customized icons and titles through a single shared instance. Icon bitmaps are
 * written as PNG files in a CusIcon folder under the app's files directory, titles go into private
 * SharedPreferences named icon_prefs under key plus "_title", and one gallery image is kept as
 * gallery.png with a bundled default. Keys become file names by replacing dots and slashes with
 * underscores. Both save methods recycle the bitmap they are given, so callers must not use it
 * afterwards.
 */
package app.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.launcher3.ListBackgrounds;

import java.io.File;
import java.io.FileOutputStream;

import static app.util2.LogUtilsKt.logError;

public class IconCache {
    /**
     * volatile, together with the double check in getInstance, creates the instance once and
     * publishes it fully to other threads.
     */
    private static volatile IconCache instance;
    private final SharedPreferences prefs;
    
    private IconCache(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("icon_prefs", Context.MODE_PRIVATE);
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public String toFileName(String key) {
        if (key == null) {
            return "";
        }
        // Example: "com.app/.Main" becomes "com_app__Main"; a null key gives an empty name, so the
        // file is ".png".
        return key.replaceAll("[./]", "_");
    }
    
    public static IconCache getInstance(Context context) {
        if (instance == null) {
            synchronized (IconCache.class) {
                if (instance == null) {
                    // Later calls ignore their context; the first caller's application context
                    // decides which preferences are used.
                    instance = new IconCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void saveIcon(Context context, String key, Bitmap bitmap) {
        File directory = new File(context.getFilesDir(), "CusIcon");
        File file = new File(directory, toFileName(key) + ".png");
        // A null bitmap means removal: an existing file is deleted, and a failed delete is only
        // logged.
        if (bitmap == null) {
            if (file.exists() && !file.delete()) {
                logError(this, "Failed to delete icon file: " + file.getAbsolutePath());
            }
            return;
        }
        if (!directory.exists() && !directory.mkdirs()) {
            logError(this, "Failed to create CusIcon directory");
            return;
        }

        // Try-with-resources closes the stream even when compress fails; failures are logged, not
        // thrown.
        try (FileOutputStream fos = new FileOutputStream(file)){
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                logError(this, "Failed to compress bitmap for: " + key);
            }
        } catch (Exception e) {
            logError(this, "Failed to save app icon: " + e.getMessage());
        } finally {
            // The bitmap is recycled on every path, including after errors.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public Drawable loadDrawable(Context context, String key) {
        // loadBitmap applies toFileName again, which changes nothing because the mapped name has
        // no dots or slashes left.
        String fileName = toFileName(key);
        Bitmap bitmap = loadBitmap(context, fileName);
        if (bitmap != null) {
          return new BitmapDrawable(context.getResources(), bitmap);
        }
        return null;
    }

    public Bitmap loadBitmap(Context context, String key) {
        File directory = new File(context.getFilesDir(), "CusIcon");
        File file = new File(directory, toFileName(key) + ".png");
        if (!file.exists()) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for a file it cannot decode, so callers get null for missing
            // and unreadable files alike.
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (Exception e) {
            logError(this, "Failed to load app icon: " + e.getMessage());
        }
        return null;
    }

    public void saveTitle(String key, String title) {
        // An empty title deletes the entry so getTitle falls back to its default; a null title
        // throws NullPointerException.
        if (title.isEmpty()) {
            removeKey(key + "_title");
        } else {
            prefs.edit().putString(key + "_title", title).apply();
        }
    }

    public String getTitle(String key, String defaultValue) {
        return prefs.getString(key + "_title", defaultValue);
    }

    public void saveGallery(Context context, Bitmap bitmap) {
        // Unlike saveIcon, a null bitmap is simply ignored and any existing gallery.png is kept.
        if (bitmap == null ) return;
        File file = new File(context.getFilesDir(), "gallery.png");
        try (FileOutputStream fos = new FileOutputStream(file)){
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            logError(this, "Failed to save gallery content: " + e.getMessage());
        } finally {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public Drawable getGalleryDrawable(Context context) {
        Bitmap bitmap = loadGalleryBitmap(context);
        if (bitmap == null) {
            // When no saved image decodes, the bundled default drawable is returned.
            return ContextCompat.getDrawable(context, ListBackgrounds.defaultGallery);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public Bitmap loadGalleryBitmap(Context context) {
        File file = new File(context.getFilesDir(), "gallery.png");
        if (!file.exists()) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (Exception e) {
            logError(this, "Failed to load gallery content: " + e.getMessage());
        }
        return null;
    }

}
