package app.net.call;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Represents a single call.
 */
public interface Call extends Cloneable {
  /**
   * Enqueues this call for asynchronous execution.
   */
  void enqueue(CallCallback callback);

  /**
   * Returns whether this call has been executed.
   */
  boolean isExecuted();

  /**
   * Executes this call synchronously and returns the response.
   */
  Response execute();

  /**
   * Returns the original request associated with this call.
   */
  Request originalRequest();

  /**
   * Cancels this call, if possible.
   */
  void cancel();

  /**
   * Factory that creates calls.
   */
  public interface CallFactory {
    /**
     * Creates a new call for the provided request.
     */
    Call newCall(Request request);
  }
}
