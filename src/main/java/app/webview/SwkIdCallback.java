/*
 * Sends a result code, a request code and two strings to the page's bsSWKID2Callback through a
 * javascript: URL. Both strings are escaped for single-quoted literals.
 */
package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class SwkIdCallback implements Runnable {
    public final PAGE_Webview webview;
    public final int requestCode;
    public final int resultCode;
    public final String data;
    public final String jsonString;

    @Override
    public final void run() {
        // A null string stays null and concatenates as the text null inside the quotes, so the
        // script receives 'null'.
        webview.webView.loadUrl("javascript:bsSWKID2Callback("+resultCode+","+requestCode+",'"+escapeJs(data)+"','"+escapeJs(jsonString)+"')");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example, a'b becomes a\x27b. The percent sign is escaped because a javascript: URL is
        // percent-decoded before it runs.
        return value.replace("\\", "\\\\").replace("'", "\\x27").replace("%", "\\x25")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public SwkIdCallback(PAGE_Webview webview, int resultCode, int requestCode, String data, String jsonString) {
        this.webview = webview;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
        this.jsonString = jsonString;
    }
}
