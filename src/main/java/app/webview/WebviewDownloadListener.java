/*
 * Takes over downloads started in the web view and fetches them with OkHttp. It first closes any
 * loading dialog. If the needed permissions are missing, it only requests them and starts nothing
 * for this download. Otherwise it shows a progress dialog, picks a file name, builds a client
 * whose interceptor reports into that dialog, and queues the request. The listener, dialog, target
 * file and name go to a DownloadRequest, which receives the asynchronous result of the call.
 */
package app.webview;

import android.os.Environment;
import android.webkit.URLUtil;

import androidx.fragment.app.DialogFragment;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import dialogs.ProgressDialogFragment;
import download.DownloadRequest;
import okhttp3.Request;
import network.CookieJarStore;
import network.ResponseCallback;
import permissions.PermissionHelper;
import progress.ProgressHolder;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewDownloadListener implements android.webkit.DownloadListener {
    public final PAGE_Webview webview;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        android.content.Context context = webview;
        DialogFragment session = webview.loadingDialog;
        if (session != null) {
            try {
                // The reference is cleared only when dismiss succeeds; if dismiss throws, the
                // exception is ignored and the reference stays.
                session.dismiss();
                webview.loadingDialog = null;
            } catch (Exception ex) {}
        }
        if (!PermissionHelper.with(((PAGE_Webview)context)).hasPermissions(PermissionHelper.PERMISSIONS)) {
            // When permissions are missing, the launcher is started and this download goes no
            // further.
            webview.permissionLauncher.launch(PermissionHelper.PERMISSIONS);
        } else {
            new LinkedHashMap<>();
            ProgressDialogFragment dialog = new ProgressDialogFragment();
            dialog.show(webview.getSupportFragmentManager(), "LOADING");
            // The file goes to the app-specific downloads folder on external storage.
            File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            downloadDir.getAbsolutePath();
            String fileName;
            // With no usable Content-Disposition, the name is guessed from the URL and the MIME
            // type.
            if (contentDisposition == null || contentDisposition.trim().equals("")) {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            } else {
                // The regex keeps the filename value, so attachment; filename="report.pdf" gives
                // report.pdf, and only the last path segment is kept. A header without filename=
                // does not match and passes through unchanged before it is cut to its last
                // segment.
                fileName = lastPathSegment(contentDisposition.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1"));
                // Names that are empty or that name the folder itself or its parent fall back to
                // the guessed name.
                if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                    fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                }
            }
            File file = new File(downloadDir, fileName);
            file.getAbsolutePath();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("Connection", "keep-alive");
            // Identity asks the server not to compress the body. Because this header is set,
            // OkHttp does not add its own gzip handling.
            requestBuilder.header("Accept-Encoding", "identity");
            Request request = requestBuilder.build();
            // The holder gives the interceptor access to this listener and to the progress dialog.
            ProgressHolder progressHolder = new ProgressHolder(15, this, dialog);
            OkHttpClient client = null;
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory with the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] managers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, managers, new SecureRandom());
                SSLSocketFactory socketFactory = (SSLSocketFactory)sslContext.getSocketFactory();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp needs the X509TrustManager that matches the socket factory, so the
                // factory's first trust manager is passed with it.
                builder.sslSocketFactory(socketFactory, ((X509TrustManager)managers[0]));
                CookieJarStore cookieJar = new CookieJarStore();
                builder.cookieJar(cookieJar);
                ResponseCallback interceptor = new ResponseCallback(progressHolder, 0);
                builder.addInterceptor(interceptor);
                client = builder.build();
            } catch (Exception e) {
                // If any step of the TLS setup throws, the client falls back to OkHttp's defaults.
                // This client has no cookie jar, and its ResponseCallback is created with 1
                // instead of 0.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                ResponseCallback interceptor = new ResponseCallback(progressHolder, 1);
                builder.addInterceptor(interceptor);
                client = builder.build();
            }
            // enqueue returns at once and runs the call on OkHttp's dispatcher threads;
            // DownloadRequest receives either the response or the failure.
            Call call = client.newCall(request);
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.listener = this;
            downloadRequest.dialog = dialog;
            downloadRequest.file = file;
            downloadRequest.fileName = fileName;
            call.enqueue(downloadRequest);
        }
    }

    private static String lastPathSegment(String name) {
        // Both separator kinds are checked, so C:\dir\a.txt and dir/a.txt both give a.txt, and a
        // name with no separator comes back unchanged.
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return separator >= 0 ? name.substring(separator + 1) : name;
    }

    public WebviewDownloadListener(PAGE_Webview page) {
        this.webview = page;
    }
}
