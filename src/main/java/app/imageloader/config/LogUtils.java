/*
 * Logging helper that writes to the Android log under the image loader's tag. Debug messages pass
 * only while enabled is set; error always logs, with the stack trace of the given exception.
 */
package app.imageloader.config;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class LogUtils {

    /**
     * volatile, so a switch made on one thread is seen by logging calls on other threads.
     */
    public static volatile boolean enabled = false;

    public static void debug( final String message,  final Object... args) {
        if (enabled) {
            logMessage(Log.DEBUG, null, message, args);
        }
    }

    public static void error( final Throwable ex) {
        logMessage(Log.ERROR, ex, null);
    }

    public static void logMessage(final int priority, final Throwable ex, final String message, final Object... args) {
        String logMessage = message;

        // Formatting runs only when arguments are given, so a message holding a bare % sign is
        // logged as it is when there are no arguments.
        if (args.length > 0) {
            logMessage = String.format(logMessage, args);
        }

        if (ex != null) {
            final String logMessageFormat = "%1$s\n%2$s";

            // With no message, as from error(), the exception's own message is used as the first
            // line, with the stack trace on the lines after it.
            final String exceptionMessage = logMessage == null ? ex.getMessage() : logMessage;
            final String errorMessage = Log.getStackTraceString(ex);

            logMessage = String.format(logMessageFormat, exceptionMessage, errorMessage);
        }

        Log.println(priority, ImageLoader.TAG, logMessage);
    }
}
