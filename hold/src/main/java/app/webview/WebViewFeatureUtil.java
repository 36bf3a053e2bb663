/*
 * Forwards a feature-name string to WebViewFeatures for its support check.
 */
package app.webview;

import webviewsupport.WebViewFeatures;

public abstract class WebViewFeatureUtil {

    public static boolean isFeatureSupported(String feature) {
        return WebViewFeatures.isFeatureSupported(feature);
    }
}
