/*
 * Picks the Android Platform implementation and relays the application context to it. findPlatform
 * tries Android10Platform, then AndroidPlatform, and throws when neither is built. The context
 * getter and setter work on whatever Platform.Companion.get returns. They reach it only when that
 * platform implements ApplicationContextHolder.
 */
package okhttp3.internal.platform;

import android.content.Context;
import android.os.Build;

import okhttp3.internal.platform.android.AndroidLog;
import platformcontext.ApplicationContextHolder;

public final class PlatformRegistry {

    public static final PlatformRegistry INSTANCE = new PlatformRegistry();

    private PlatformRegistry() {
    }

    public final Platform findPlatform() {
        // Runs on every findPlatform call, before either platform is probed.
        AndroidLog.INSTANCE.enable();

        // Try each Android platform in turn; none available means an unsupported API level
        Platform platform = Android10Platform.Companion.buildIfSupported();
        // The Android 10 platform is preferred; the older one is tried only when that attempt
        // returns null.
        if (platform == null) {
            platform = AndroidPlatform.Companion.buildIfSupported();
        }
        if (platform == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Example: a device where both builders return null on API level 19 gets "Expected
            // Android API level 21+ but was 19".
            throw new IllegalStateException("Expected Android API level 21+ but was " + sdkInt);
        }
        return platform;
    }

    public final Context getApplicationContext() {
        Platform platform = Platform.Companion.get();
        ApplicationContextHolder holder;
        // A platform that is not an ApplicationContextHolder makes the getter return null, and
        // makes setApplicationContext silently do nothing.
        if (platform instanceof ApplicationContextHolder) {
            holder = (ApplicationContextHolder) platform;
        } else {
            holder = null;
        }
        if (holder != null) {
            return holder.getApplicationContext();
        }
        return null;
    }

    public final boolean isAndroid() {
        // Fixed at true; nothing is checked at run time.
        return true;
    }

    public final void setApplicationContext(Context context) {
        Platform platform = Platform.Companion.get();
        ApplicationContextHolder holder;
        if (platform instanceof ApplicationContextHolder) {
            holder = (ApplicationContextHolder) platform;
        } else {
            holder = null;
        }
        // No error is raised when the context cannot be stored; the call simply has no effect.
        if (holder != null) {
            holder.setApplicationContext(context);
        }
    }
}
