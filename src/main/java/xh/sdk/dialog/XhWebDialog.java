/*
 * Shows a full-screen dialog whose WebView loads pages and watches every navigation. Navigation
 * passes through CommonClient: when a URL holds two marker strings, its query is posted to a fixed
 * endpoint from a ThreadManager task. The reply is parsed into key-value pairs, a
 * TWITTER_AUTH_SUCCESS event is published when three expected keys are present, and the dialog
 * then closes. Page load errors show a toast and close the dialog, and page script can close it
 * through the close and refuse bridge methods. requestPost and its stream helpers are static and
 * hold no state of the dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XhWebDialog extends XhBaseDialog {

    /**
     * Assigned once in the constructor, where every setting, client and bridge is attached before
     * loadUrl can be called.
     */
    protected final WebView webView;

    /**
     * Inner class so it can reach the dialog's dismiss, isShowing, toastFromKey and mActivity.
     */
    class CommonClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            // Both marker strings must appear, and the login handling runs alongside loading the
            // URL below rather than in place of it.
            if (url.contains(XhString.decrypt(new byte[]{}, new byte[]{})) &&
                    url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                processTwitterLogin(url);
            }
            view.loadUrl(url);
            // Returning true tells WebView the host handled the navigation, which is why the URL
            // is loaded explicitly in this same view just above.
            return true;
        }

        private void processTwitterLogin(String url) {
            try {
                URL urlObj = new URL(url);
                // getQuery returns null when the URL has no query; requestPost then fails inside
                // its own catch and returns an empty string, so no event is published and the
                // dialog still closes.
                String queryParams = urlObj.getQuery();
                // The HTTP request is handed to ThreadManager rather than run inside this WebView
                // callback.
                ThreadManager.getInstance().executeOrderTask(() -> {
                    String twitterCallbackResult = XhWebDialog.requestPost(XhString.decrypt(new byte[]{}, new byte[]{}), queryParams);
                    Map<String, String> paramsMap = getQueryParams(twitterCallbackResult);
                    // All three keys must be present; a partial reply publishes nothing.
                    if (paramsMap.containsKey(XhString.decrypt(new byte[]{}, new byte[]{})) && paramsMap.containsKey(XhString.decrypt(new byte[]{}, new byte[]{})) && paramsMap.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                        String token = paramsMap.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String subaccountId = paramsMap.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String tag = paramsMap.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Argument order is tag, subaccountId, token.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.TWITTER_AUTH_SUCCESS, tag, subaccountId, token);
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + twitterCallbackResult);

                    }
                    // Reached whether or not the event was published, so the dialog closes after
                    // each login attempt; the isShowing check skips a dialog already closed by the
                    // user or by a page error.
                    ThreadManager.getInstance().runOnUiThread(() -> {
                        if (isShowing()) {
                            dismiss();
                        }
                    });
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Thrown before any task is queued, so the dialog is dismissed directly on the
                // current thread.
                dismiss();
            }
        }

        /**
         * Splits the reply into pairs, and each pair into key and value, with separators from
         * XhString, URL-decoding both with the charset name it supplies. A null reply makes split
         * throw, and the catch returns the empty map; a repeated key keeps its last value.
         */
        private Map<String, String> getQueryParams(String query) {
            Map<String, String> queryParams = new HashMap<>();
            try {
                String[] pairs = query.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (String pair : pairs) {
                    String[] keyValue = pair.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Pairs that split into one piece, such as a key whose empty value split
                    // drops, or into three or more pieces, are skipped.
                    if (keyValue.length == 2) {
                        queryParams.put(URLDecoder.decode(keyValue[0], XhString.decrypt(new byte[]{}, new byte[]{})), URLDecoder.decode(keyValue[1], XhString.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            } catch (Exception e) {
                // An exception partway through keeps the pairs already added.
                e.printStackTrace();
            }
            return queryParams;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows a message by key and then closes, so a failed load does not leave a blank
            // dialog open.
            toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            mActivity.runOnUiThread(XhWebDialog.this::dismiss);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    public XhWebDialog(Activity context, boolean closeView) {
        super(context, XhString.decrypt(new byte[]{}, new byte[]{}));
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to fill the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (closeView) {
            // The close control stays hidden unless closeView is true; when shown, a click
            // dismisses the dialog.
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.VISIBLE);
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> dismiss());
        }
        webView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // JavaScript must be on for pages to call the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // LOAD_NO_CACHE fetches each page from the network, ignoring cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Fixes text at 100 percent so system font scaling does not change page layout.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        // Exposes this dialog's close and refuse methods to page script under a name from
        // XhString; the object becomes visible to pages loaded after this call.
        webView.addJavascriptInterface(this, XhString.decrypt(new byte[]{}, new byte[]{}));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String consoleMessage, int lineNumber, String sourceID) {
                super.onConsoleMessage(consoleMessage, lineNumber, sourceID);
            }
        });
        webView.setWebViewClient(new CommonClient());
        // Transparent so the dialog's own window background shows until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadUrl(String urlString) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + urlString);
        webView.loadUrl(urlString);
    }

    /**
     * Bridge calls arrive on a WebView background thread, so dismissal is posted to the UI thread.
     */
    @JavascriptInterface
    public void close() {
        mActivity.runOnUiThread(this::dismiss);
    }

    @JavascriptInterface
    public void refuse() {
        // Behaves exactly like close; page script may call either name.
        mActivity.runOnUiThread(this::dismiss);
    }

    /**
     * Sends data as the request body with the method named by XhString and returns the response
     * body text, read from the error stream when the status is not 200. Any exception is printed
     * and the result stays the empty string it started as, or becomes null if reading the body
     * failed, so callers see both.
     */
    public static String requestPost(String urlAddress, String data) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        DataOutputStream dos = null;
        String msg = "";
        try {
            URL url = new URL(urlAddress);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(XhString.decrypt(new byte[]{}, new byte[]{}));
            out = conn.getOutputStream();
            dos = new DataOutputStream(out);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + urlAddress);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + data);
            // getBytes uses the platform default charset.
            dos.write(data.getBytes());
            dos.flush();
            // getResponseCode sends the request and waits for the status.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                msg = streamToString(conn.getInputStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
            } else {
                msg = streamToString(conn.getErrorStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed and the connection disconnected on success and failure alike.
            closeStream(out);
            closeStream(dos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return msg;
    }

    /**
     * Accepts null, so the finally block can pass streams that were never opened; close failures
     * are printed, not thrown.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. A null stream, such as a missing error stream, throws inside the
     * try, and the method logs it and returns null.
     */
    private static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length = 0;
            byte[] buf = new byte[1024];
            while ((length = is.read(buf)) != -1) {
                baos.write(buf, 0, length);
            }
            baos.close();
            is.close();
            byte[] result = baos.toByteArray();
            return new String(result);
        } catch (Exception e) {
            XhLogger.e(e.toString());
        }
        return null;
    }
}
