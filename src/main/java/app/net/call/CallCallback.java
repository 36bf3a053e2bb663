package app.net.call;

import java.io.IOException;

import okhttp3.Response;

/**
 * Callback interface for asynchronous call results.
 */
public interface CallCallback {
  /**
   * Called when the call fails with an IOException.
   */
  void onFailure(Call call, IOException e);

  /**
   * Called when the call succeeds with a response.
   */
  void onResponse(Call call, Response response);
}
