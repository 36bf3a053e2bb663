package app.net.call;

import okhttp3.ResponseBody;

/**
 * Narrow view returned by Chain.responseBody(), exposing only the body.
 */
public interface ResponseSupplier {
  /**
   * Returns the response body.
   */
  ResponseBody body();
}
