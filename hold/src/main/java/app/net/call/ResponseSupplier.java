package app.net.call;

/**
 * Narrow view returned by Chain.responseBody(), exposing only the body.
 */
public interface ResponseSupplier {
  /**
   * Returns the response body.
   */
  ResponseBody body();
}
