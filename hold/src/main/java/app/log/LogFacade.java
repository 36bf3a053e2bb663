/*
 * Static helpers that cut each message or event to at most 127 characters, then hand it to
 * NativeLogger or CrashReporter; flushLogs and isLoggable pass straight through without
 * truncation.
 */
package app.log;

/**
 * Truncates labels to at most 127 characters before passing them on.
 */
public abstract class LogFacade {

    public static void logMessage(String message, int level) {
        String sanitized = truncateMessage(message);
        NativeLogger.write(sanitized, level);
    }

    public static void logEvent(String event) {
        String sanitized = truncateMessage(event);
        CrashReporter.record(sanitized);
    }

    public static void logWithCode(String message, int code) {
        String sanitized = truncateMessage(message);
        NativeLogger.writeWithCode(sanitized, code);
    }

    public static void flushLogs() {
        CrashReporter.flush();
    }

    public static boolean isLoggable() {
        return NativeLogger.isEnabled();
    }

    private static String truncateMessage(String message) {
        // A 200-character message keeps indexes 0 to 126, and one of exactly 127 characters comes
        // back unchanged. A null message throws NullPointerException here.
        if (message.length() > 127) {
            return message.substring(0, 127);
        }
        return message;
    }
}
