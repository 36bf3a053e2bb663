/*
 * Static entry points onto WebView support-library features. Each public method first checks one
 * WebViewFeatures flag and throws the exception from getUnsupportedOperationException when it is
 * off. Per-WebView calls then get the factory from WebViewGlue, build a provider boundary for the
 * given WebView, wrap it in a new WebViewAdapter and delegate. Global queries use the factory's
 * statics instead. No state is kept between calls.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import webviewsupport.WebViewAdapter;
import webviewsupport.WebViewFactory;
import webviewsupport.WebViewFeatures;
import webviewsupport.WebViewGlue;

public abstract class WebViewCompat {
    private static final Uri ALL_URIS = Uri.parse("*");
    private static final Uri EMPTY_URI = Uri.parse("");

    public interface WebMessageListener {
        void onPostMessage(WebView view, TypedPayload message, Uri sourceOrigin, boolean isMainFrame, MessageReplyProxy replyProxy);
    }

    /**
     * The feature check runs before the set is touched, so an unsupported runtime throws even for
     * a null set. The raw Set is copied into a String[]: a null set throws NullPointerException,
     * and a non-String element makes toArray throw ArrayStoreException.
     */
    public static ScriptHandler addDocumentStartJavaScript(WebView webView, String script, Set allowedOriginRules) {
        if (!WebViewFeatures.DOCUMENT_START_SCRIPT.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }

        return createAdapter(webView).addDocumentStartJavaScript(script, (String[]) allowedOriginRules.toArray(new String[0]));
    }

    public static void addWebMessageListener(WebView webView, String jsObjectName, Set allowedOriginRules, WebMessageListener listener) {
        if (!WebViewFeatures.WEB_MESSAGE_LISTENER.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }

        // Same origin-rule conversion as addDocumentStartJavaScript, so the same null and
        // element-type rules apply.
        createAdapter(webView).addWebMessageListener(jsObjectName, (String[]) allowedOriginRules.toArray(new String[0]), listener);
    }

    private static WebViewProviderBoundaryInterface createProviderBoundary(WebView webView) {
        return getFactory().createWebView(webView);
    }

    private static WebViewFactory getFactory() {
        return WebViewGlue.getProviderFactory();
    }

    /**
     * A fresh boundary and adapter are built on every call and nothing is cached.
     * removeWebMessageListener therefore reaches a listener only by its jsObjectName, through a
     * different adapter instance than the one that added it.
     */
    private static WebViewAdapter createAdapter(WebView webView) {
        return new WebViewAdapter(createProviderBoundary(webView));
    }

    public static String getVariationsHeader2() {
        if (!WebViewFeatures.GET_VARIATIONS_HEADER.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        // Needs no WebView: it reads the factory's statics, not a per-WebView adapter.
        return getFactory().getStatics().getVariationsHeader();
    }

    public static boolean isMultiProcessEnabled2() {
        if (!WebViewFeatures.MULTI_PROCESS.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        return getFactory().getStatics().isMultiProcessEnabled();
    }

    /**
     * Guarded by the same WEB_MESSAGE_LISTENER flag as addWebMessageListener, so an unsupported
     * runtime throws here as well.
     */
    public static void removeWebMessageListener(WebView webView, String jsObjectName) {
        if (!WebViewFeatures.WEB_MESSAGE_LISTENER.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        createAdapter(webView).removeWebMessageListener(jsObjectName);
    }

    public static void setSafeBrowsingEnabled(WebView webView, boolean enabled) {
        if (!WebViewFeatures.SAFE_BROWSING_ENABLE.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        createAdapter(webView).setSafeBrowsingEnabled(enabled);
    }

    public static void setProcessName(WebView webView, String processName) {
        if (!WebViewFeatures.PROCESS_NAME.isSupported()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        createAdapter(webView).setProcessName(processName);
    }
}
