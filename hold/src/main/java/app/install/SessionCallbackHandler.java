/*
 * Receives package installer session events on the model executor, turns them into SessionListener
 * calls, and asks InstallSessionTracker to track or drop sessions. The tracker and the listener
 * are held weakly, so each callback does nothing once either has been collected. A lazily built
 * map from session id to package and user is seeded from the tracker's valid sessions and updated
 * in loadSession. That map lets onFinished name the package after the installer no longer has the
 * session. Events arrive only between register and unregister.
 */
package app.install;

import android.content.pm.LauncherApps;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageInstaller.SessionInfo;
import android.os.UserHandle;
import android.util.SparseArray;

import com.android.launcher3.ArchiveFlags;
import com.android.launcher3.util.Executors;
import com.android.launcher3.util.PackageUserKey;

import java.lang.ref.WeakReference;

/**
 * Handler class for {@link PackageInstaller.SessionCallback} methods.
 */
public class SessionCallbackHandler extends PackageInstaller.SessionCallback {

    /**
     * Weak references, so this handler keeps neither the tracker nor the listener alive.
     */
    private final WeakReference<InstallSessionTracker> sessionManagerRef;
    private final WeakReference<SessionListener> listenerRef;
    private final PackageInstaller packageInstaller;
    private final LauncherApps launcherApps;

    // Package and user for each sessionId
    private SparseArray<PackageUserKey> keyBySessionId = null;

    /**
     * When registered through register, every method here is invoked from the handler's callbacks
     * on the model executor.
     */
    public interface SessionListener {
        /**
         * Callback when a session is loaded.
         */
        void onSessionLoaded(PackageUserKey key, PackageInstaller.SessionInfo sessionInfo);

        /**
         * Callback any time a new session is created.
         */
        void onSessionAdded(SessionEvent event);

        /**
         * Callback any time there is an update to the state of the session.
         */
        void onSessionChanged(SessionEvent event);

        /**
         * Callback when a tracked session for {@code packageName} finishes without success.
         */
        void onSessionFinished(String packageName, UserHandle user);
    }

    SessionCallbackHandler(
            InstallSessionTracker sessionManager, SessionListener listener,
            PackageInstaller packageInstaller, LauncherApps launcherApps) {
        this.sessionManagerRef = new WeakReference<>(sessionManager);
        this.listenerRef = new WeakReference<>(listener);
        this.packageInstaller = packageInstaller;
        this.launcherApps = launcherApps;
    }

    private SparseArray<PackageUserKey> getKeyMap(InstallSessionTracker sessionManager) {
        // Built once, on first use, from the tracker's valid sessions, so sessions that existed
        // before registration still map to a key.
        if (keyBySessionId == null) {
            // Load current session the first time the provider is created
            keyBySessionId = new SparseArray<>();
            sessionManager.getSessionsByKey().forEach(this::putKey);
        }
        return keyBySessionId;
    }

    private void putKey(PackageUserKey pkgUserKey, PackageInstaller.SessionInfo info) {
        // A later entry for the same id overwrites the earlier one.
        keyBySessionId.put(info.getSessionId(), pkgUserKey);
    }

    private PackageInstaller.SessionInfo loadSession(int sessionId, InstallSessionTracker sessionManager,
            SessionListener listener) {
        // Gives null for an unknown id or one that fails the tracker's checks; no key is stored
        // and onSessionLoaded is skipped.
        PackageInstaller.SessionInfo sessionInfo = sessionManager.getSession(sessionId);
        if (sessionInfo == null || sessionInfo.getAppPackageName() == null) {
            return null;
        }
        PackageUserKey key = new PackageUserKey(
                sessionInfo.getAppPackageName(), InstallSessionTracker.getSessionUser(sessionInfo));
        // The key is stored before the listener is told, so a later onFinished for this id can
        // still report the package.
        getKeyMap(sessionManager).put(sessionInfo.getSessionId(), key);
        listener.onSessionLoaded(key, sessionInfo);
        return sessionInfo;
    }

    void register() {
        launcherApps.registerPackageInstallerSessionCallback(Executors.MODEL_EXECUTOR, this);
    }

    public void unregister() {
        launcherApps.unregisterPackageInstallerSessionCallback(this);
    }

    @Override
    public void onCreated(int sessionId) {
        var sessionManager = sessionManagerRef.get();
        var listener = listenerRef.get();
        if (listener == null || sessionManager == null) return;
        // A session that fails to load skips onSessionAdded, and trackSession then receives null
        // and returns at once.
        SessionInfo sessionInfo = loadSession(sessionId, sessionManager, listener);
        if (sessionInfo != null) {
            listener.onSessionAdded(SessionEvent.fromSession(sessionInfo));
        }
        sessionManager.trackSession(sessionInfo);
        // Under the archive flags, an unarchival session also gets onSessionChanged right after
        // tracking.
        if (ArchiveFlags.isEnabled() && sessionInfo != null && sessionInfo.isUnarchival()) {
            listener.onSessionChanged(SessionEvent.fromSession(sessionInfo));
        }
    }

    @Override
    public void onProgressChanged(int sessionId, float progress) {
        var sessionManager = sessionManagerRef.get();
        var listener = listenerRef.get();
        if (listener == null || sessionManager == null) return;
        // Progress updates skip loadSession, so the key map is left as is and onSessionLoaded is
        // not called.
        PackageInstaller.SessionInfo sessionInfo = sessionManager.getSession(sessionId);
        if (sessionInfo == null || sessionInfo.getAppPackageName() == null) {
            return;
        }
        listener.onSessionChanged(SessionEvent.fromSession(sessionInfo));
    }

    @Override
    public void onBadgingChanged(int sessionId) {
        var sessionManager = sessionManagerRef.get();
        var listener = listenerRef.get();
        if (listener == null || sessionManager == null) return;
        // A session that lacked an icon or label at creation can become promotable here, so
        // tracking is tried again.
        SessionInfo sessionInfo = loadSession(sessionId, sessionManager, listener);
        if (sessionInfo != null) {
            sessionManager.trackSession(sessionInfo);
        }
    }

    @Override
    public void onFinished(int sessionId, boolean success) {
        var sessionManager = sessionManagerRef.get();
        var listener = listenerRef.get();
        if (listener == null || sessionManager == null) return;

        SparseArray<PackageUserKey> keyMap = getKeyMap(sessionManager);
        // The key is removed whatever the result, so a repeated onFinished for the same id returns
        // early.
        PackageUserKey key = keyMap.get(sessionId);
        keyMap.remove(sessionId);
        if (key == null || key.mPackageName == null) {
            return;
        }
        // State 0 reports a finished install, 3 a failed one.
        String pkg = key.mPackageName;
        listener.onSessionChanged(SessionEvent.fromState(success ? 0 : 3, pkg, key.mUser));

        // Only failed sessions that were tracked are reported as finished and dropped from the
        // set. Successful ones stay until a new tracker prunes ids the system no longer reports.
        if (!success && sessionManager.isTracked(sessionId)) {
            listener.onSessionFinished(pkg, key.mUser);
            sessionManager.removeSession(sessionId);
        }
    }

    @Override
    public void onActiveChanged(int sessionId, boolean active) {
    }
}
