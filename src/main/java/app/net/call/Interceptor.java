package app.net.call;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts requests and responses in the call chain.
 */
public interface Interceptor {
  /**
   * Intercepts a request and produces a response.
   */
  Response intercept(Chain chain);

  /**
   * Chain passed to interceptors.
   */
  interface Chain {
    /**
     * Takes a request, which need not be the one request() returns.
     */
    Response proceed(Request request);

    ResponseSupplier responseBody();

    Request request();

    Call call();
  }
}
