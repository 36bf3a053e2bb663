package platformcontext;

import android.content.Context;

/**
 * A TLS platform that keeps the application's context (okhttp3.internal.platform.PlatformRegistry reads and
 * sets it).
 */
public interface ApplicationContextHolder {

    Context getApplicationContext();

    void setApplicationContext(Context context);
}
