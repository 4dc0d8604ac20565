/*
 * Hosts one web page in a drawer activity and gives it native services. Intent extras set the URL,
 * title, toolbar and request mode; setupWebView then configures the WebView, registers a
 * JavaScript object named Android and loads the page. Tokens are sent only to pages whose scheme
 * and authority match the start URL or the bundled offline page. The handler methods read an APP
 * object from a JSON request and usually answer the page by posting a task to the WebView 150 ms
 * later. Scanners, child pages and the file chooser start other activities, and onActivityResult
 * routes their results back to JavaScript by request code.
 */
package my.gov.norlenix.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import android.content.BroadcastReceiver;
import androidx.biometric.BiometricManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ref.WebviewRef;

import params.ParamReader;

import payment.PayResultCallback;

import bridge.BridgeHost;
import app.bridge.JsBridge;
import bridge.PageCallback;

import util.UrlHelper;

import my.gov.norlenix.service.lib.views.ObservableWebView;
import my.gov.norlenix.service.lib.webapp.component.OCRScanner;
import my.gov.norlenix.service.lib.webapp.component.QRScanner;

import shell.AppUtils;
import app.webview.ApiUrls;
import app.webview.BaseDrawerActivity;
import app.webview.UpdateResultHandler;
import app.webview.WebviewTask;
import app.webview.WebviewCallbacks;
import app.webview.ScriptCallback;
import app.webview.JsCallbackTask;
import app.webview.ForegroundOrJsTask;
import app.webview.WebviewHolder;
import app.webview.WebviewClickHandler;
import app.webview.WebviewDownloadListener;
import app.webview.WebPageClient;
import app.webview.ChooserChromeClient;

import org.json.JSONObject;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import notice.NoticeActionListener;
import notice.NoticeBar;

import back.BackHandler;
import app.dialog.LoadingDialogFragment;
import torrevik.bridge.LegacyBarcodeDetector;
import compat.ColorCompat;
import storage.SecurePrefs;
import permissions.PermissionHelper;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import assets.AssetHandler;
import routes.AssetRoute;
import loader.ItemHost;
import refresh.RefreshListener;
import timing.TimingHolder;
import progress.ProgressHolder;

public class PAGE_Webview extends BaseDrawerActivity implements View.OnTouchListener, Handler.Callback, PageCallback, BridgeHost, PayResultCallback {


    /**
     * Dismissed in onDestroy inside a try block, so a dialog that was never created does not stop
     * the rest of the teardown.
     */
    public LoadingDialogFragment loadingDialog;
    /**
     * Created only in setupWebView, so it stays null while the required permissions are still
     * being requested.
     */
    public ObservableWebView webView;
    /**
     * Set when the page opens a file input. It is consumed and cleared in onActivityResult under
     * request code 10000.
     */
    public ValueCallback filePathCallback;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds a context, a receiver and a service connection, which onDestroy unregisters and
     * unbinds.
     */
    public LegacyBarcodeDetector receiverManager;
    public String offlineIndexUrl;
    /**
     * cameraImageUri is the content URI handed to a camera app. cameraImagePath is the same file
     * as a file: path, and onActivityResult checks that it is non-null before returning the URI.
     */
    public Uri cameraImageUri;
    public AppUpdateManager appUpdateManager;
    public String cameraImagePath;
    /**
     * All three launchers are registered in onCreate, because activity result launchers must be
     * registered before the activity is started.
     */
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher locationLauncher;
    public ActivityResultLauncher updateLauncher;

    /**
     * Messages are delivered to handleMessage on this activity, since the activity is its own
     * Handler.Callback.
     */
    public final Handler uiHandler = new Handler(this);
    public final ParamReader paramReader = new ParamReader();
    /**
     * Set from sys_request_code when a login or verify flow is opened, so the code travels with
     * the request that started the flow.
     */
    public int loginRequestCode;
    public int verifyRequestCode;
    public String geolocationOrigin = null;
    public GeolocationPermissions.Callback geolocationCallback = null;
    /**
     * The same instance is unregistered from appUpdateManager in onDestroy.
     */
    public final WebviewHolder installStateListener = new WebviewHolder(this);

    /**
     * Runs before onCreate, so the two base-class modes are already set when super.onCreate reads
     * its state.
     */
    public PAGE_Webview(){
        new BackHandler();
        layoutMode = 2;
        toolbarMode = 1;
    }

    // ==================================================
    //  PARAMETERS
    // ==================================================
    public String pageUrl;
    /**
     * Defaults to an empty string, and setupWebView shows it as the activity title.
     */
    public String pageTitle;
    public boolean toolbarVisible;
    public boolean backButtonVisible;
    public String backButtonIcon;
    public String toolbarColor;
    public boolean progressIndicatorVisible;
    public boolean refreshButtonVisible;
    /**
     * When true, loadPageUrl sends the page as a POST. Otherwise it sends a GET with an optional
     * Authorization header.
     */
    public boolean isPostRequest;
    /**
     * Defaults to 1 and is echoed back as sys_request_code when this page finishes, so the caller
     * can tell which request it opened.
     */
    public int requestCode;
    /**
     * When true, onCreate and onResume query the app update service.
     */
    public boolean initEnabled;
    public boolean pageReady = true;
    public Boolean loginPending = false;
    public Boolean loginStarted = false;
    public Boolean verifyStarted = false;
    // the main-frame page the WebView shows, as WebPageClient.onPageStarted reports it
    public String loadedPageUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Offline page served from the app's assets through the appassets host. isTrustedUrl also
        // treats its origin as trusted.
        offlineIndexUrl = "https://appassets.androidplatform.net/assets/www/index_offline_obs.html";
        // Every page parameter comes from intent extras, with a default for any that is absent.
        // openPage fills these same keys when it opens a child page.
        pageUrl = ParamReader.getString(getIntent(), "paramPageURL", "");
        pageTitle = ParamReader.getString(getIntent(), "paramPageTitle", "");
        toolbarVisible = ParamReader.getBoolean(getIntent(), "paramPageToolbar", true);
        backButtonVisible = ParamReader.getBoolean(getIntent(), "paramPageToolbarBackButton", true);
        backButtonIcon = ParamReader.getString(getIntent(), "paramPageToolbarBackButtonIcon", "BACK");
        toolbarColor = ParamReader.getString(getIntent(), "paramPageToolbarColor", "");
        refreshButtonVisible = ParamReader.getBoolean(getIntent(), "paramPageToolbarRefreshButton", true);
        progressIndicatorVisible = ParamReader.getBoolean(getIntent(), "paramPageProgressIndicator", true);
        isPostRequest = ParamReader.getBoolean(getIntent(), "paramPageIsPostRequest", false);
        ParamReader.getString(getIntent(), "paramPagePostRequestValue", "");
        requestCode = ParamReader.getInt(getIntent(), "paramPageRequestCode", 1);
        ParamReader.getString(getIntent(), "paramIsEnableSwapRefresh", "");
        initEnabled = ParamReader.getBoolean(getIntent(), "paramPageINIT", false);

        // The parameters are read before the base class sets up its layout.
        super.onCreate(savedInstanceState);

        // A blank or whitespace-only colour leaves the default theme colours in place.
        if(!toolbarColor.trim().equals("")){
            try {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else. The catch below then skips the
                // remaining colour changes, so the bars are never half recoloured by a failed
                // parse.
                getWindow().setNavigationBarColor(Color.parseColor(toolbarColor));
                getWindow().setStatusBarColor(Color.parseColor(toolbarColor));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(toolbarColor)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // ==================================================
        //  WEB VIEW
        // ==================================================
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new WebviewRef(29, this));

        // If any required permission is missing, the launcher asks for them and setupWebView is
        // not called here. The page then loads only after the permission result is handled.
        if(!PermissionHelper.with(this).hasAll(PermissionHelper.REQUIRED_PERMISSIONS)){
            permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSIONS);
        }else{
            setupWebView();
        }

        locationLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ItemHost(2, this));

        // Starts the update flow's intent sender and reports its outcome to UpdateResultHandler.
        updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new UpdateResultHandler(this));

        receiverManager = new LegacyBarcodeDetector(this);
        // The update check runs only on pages opened with paramPageINIT. The success listener is
        // posted to the main thread, so it can touch views.
        if(initEnabled){
            appUpdateManager = AppUpdateManagerFactory.create(this);
            Task task = appUpdateManager.getAppUpdateInfo();
            UpdateResultHandler listener = new UpdateResultHandler(this);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
        new BackHandler();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

	@Override
	public final void onStop() {
    	super.onStop();
	}

    @Override
    public final void onDestroy() {
        // The listener is removed before the rest of the teardown, on the same object that holds
        // it.
        if (appUpdateManager != null) {
            synchronized (appUpdateManager) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        }

        try{
            loadingDialog.dismiss();
        }catch (Exception e){
        }

        // clearHistory is called before destroy, because a destroyed WebView must not be used
        // again. Any failure is swallowed so the receiver cleanup below still runs.
        if(null != webView){
            try{
                webView.clearHistory();
                webView.destroy();
            }catch(Exception ex){
            }
        }

        // The receiver and the service are released in separate try blocks, so a failure in one
        // does not skip the other.
        if (receiverManager != null) {
            try{
                BroadcastReceiver receiver = (BroadcastReceiver) receiverManager.receiver;
                if (receiver != null) {
                    receiverManager.context.unregisterReceiver(receiver);
                }
            }catch(Exception ex){
            }
            try{
                receiverManager.context.unbindService(receiverManager.connection);
            }catch(Exception ex){
            }
        }

        // The base teardown runs last, after every resource this class owns is released.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Picks a parent view in the same way as the Material Snackbar. It starts at main_content and
     * climbs the view tree. A CoordinatorLayout, or the window's content FrameLayout, ends the
     * search at once. Any other FrameLayout is remembered as a fallback while the search keeps
     * climbing. If no candidate is found before the root, an IllegalArgumentException is thrown.
     */
    public static void showUpdateSnackbar(PAGE_Webview webview) {
        View rootView = webview.findViewById(R.id.main_content);
        ViewGroup ancestor = null;
        while (true) {
            if (rootView instanceof CoordinatorLayout) {
                ancestor = (ViewGroup) rootView;
                break;
            } else if (rootView instanceof FrameLayout) {
                if (rootView.getId() == android.R.id.content) {
                    ancestor = (ViewGroup) rootView;
                    break;
                } else {
                    ancestor = (ViewGroup) rootView;
                }
            }

            if (rootView != null) {
                ViewParent parent = rootView.getParent();
                rootView = parent instanceof View ? (View) parent : null;
            }

            if (rootView == null) {
                break;
            }
        }

        if (ancestor == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = ancestor.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reads two theme attributes. The Material snackbar layout is used only when both resolve
        // (neither is -1); otherwise the design-library layout is used.
        TypedArray styledAttributes = context.obtainStyledAttributes(NoticeBar.CONTENT_STYLE_ATTRS);
        int snackbarStyle = styledAttributes.getResourceId(0, -1);
        int textAppearance = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();

        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(
                snackbarStyle != -1 && textAppearance != -1
                        ? com.google.android.material.R.layout.mtrl_layout_snackbar_include
                        : com.google.android.material.R.layout.design_layout_snackbar_include,
                ancestor,
                false
        );

        // The content layout is passed twice, once as the content view and once as its callback.
        NoticeBar snackbar = new NoticeBar(context, ancestor, layout, layout);
        SnackbarContentLayout contentView = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        contentView.getMessageView().setText("New update is ready");
        // -2: shown until dismissed
        snackbar.duration = -2;

        // The Install action is wired to WebviewClickHandler with mode 0, and NoticeActionListener
        // wraps it so the notice also reacts to the tap.
        WebviewClickHandler installCallback = new WebviewClickHandler(webview, 0);
        Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();

        if (!TextUtils.isEmpty("Install")) {
            snackbar.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("Install");
            actionView.setOnClickListener(new NoticeActionListener(snackbar, installCallback));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.hasAction = false;
        }

        // The action text is forced to white, so it contrasts with the snackbar's dark background.
        int actionColor = ColorCompat.getColor(webview, android.R.color.white);
        actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
        actionView.setTextColor(actionColor);

        int duration = snackbar.duration;

        // The value was set to -2 just above, so the adjustment is skipped here and the snackbar
        // stays until it is dismissed. For any other value on API 29+, the accessibility manager
        // lengthens the timeout: 3 flags icons plus text, and 4 adds controls when an action
        // exists. Before API 29, touch exploration with an action makes the bar indefinite.
        if (duration != -2) {
            if (Build.VERSION.SDK_INT >= 29) {
                duration = snackbar.accessibilityManager.getRecommendedTimeoutMillis(duration,
                        (snackbar.hasAction ? 4 : 0) | 3);
            } else if (snackbar.hasAction && snackbar.accessibilityManager.isTouchExplorationEnabled()) {
                duration = -2;
            }
        }

        snackbar.setDuration(duration);
        snackbar.show();
    }

    /**
     * Only names the file; nothing is created or written here. The name follows
     * IMG_yyyyMMdd_HHmmss.jpg in local time. The content URI uses the authority packageName +
     * ".fileprovider", which must match a FileProvider declared by the app, or getUriForFile
     * throws.
     */
    public final void prepareCameraImage() {
        String fileName = UrlHelper.concat("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()), ".jpg");
        File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(picturesDir, fileName);
        cameraImagePath = "file:" + imageFile.getAbsolutePath();
        cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
    }

    /**
     * Every load in this class goes through here, including refresh. The trust check therefore
     * runs for each URL, not only the first one.
     */
    public final void loadPageUrl(String url) {
        String postData = "";
        // For a POST, the body is the payload from AppUtils when the URL is trusted, and an empty
        // body otherwise. The page is still posted in both cases.
        if (isPostRequest) {
            WebView targetView = webView;
            List entries = AppUtils.entries;
            // the tokens go to trusted pages only
            if (isTrustedUrl(url)) {
                postData = AppUtils.buildPayload();
            }
            targetView.postUrl(url, postData.getBytes());
        } else {
            HashMap<String, String> headers = new HashMap<>();
            // Only a trusted URL gets the Authorization header. Any other URL loads with an empty
            // header map.
            if (isTrustedUrl(url)) {
                headers.put("Authorization", "Bearer YOUR_API_TOKEN");
            }
            webView.loadUrl(url, headers);
        }
    }

    // Pages of the start page's origin and the bundled offline page are trusted: only they may use
    // the bridge and receive the tokens.
    public final boolean isTrustedUrl(String url) {
        Uri uri = Uri.parse("" + url);
        for (String trusted : new String[]{getString(R.string.start_url), offlineIndexUrl}) {
            Uri trustedUri = Uri.parse(trusted);
            if (trustedUri.getScheme().equals(uri.getScheme()) && trustedUri.getAuthority().equals(uri.getAuthority())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isTrustedPage() {
        // Checks the page the WebView last reported as started, not the URL that was asked for. A
        // redirect to another origin therefore loses trust.
        return isTrustedUrl(loadedPageUrl);
    }

    // ==================================================
    //  SETUP PAGE
    // ==================================================
    public final void setupWebView() {

        // Inflates the page layout into the base activity's content area. Every view below is
        // looked up in this inflated tree.
        View mirroredLayout = View.inflate(this, R.layout.page_default_webview, contentArea);

        setTitle(pageTitle+"");

        // Case and surrounding spaces are ignored, so " close " also gets the close icon. Any
        // other value, including the default BACK, gets the back arrow.
        if(backButtonIcon.trim().toUpperCase().equals("CLOSE")){
            toolbar.setNavigationIcon(R.drawable.outline_close_24);
            toolbar.setNavigationOnClickListener(new WebviewClickHandler(this, 1));
        }else{
            toolbar.setNavigationIcon(R.drawable.outline_arrow_back_ios_24);
            toolbar.setNavigationOnClickListener(new WebviewClickHandler(this, 2));
        }

        if (!toolbarVisible) {
            toolbar.setVisibility(View.GONE);
        }

        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.GONE);
        // JavaScript and DOM storage are on, while file access and file-URL cross-origin access
        // are off. Local assets are served through the asset route below instead of file URLs.
        webView = mirroredLayout.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setGeolocationEnabled(true);
        // The cache mode is set twice. The later LOAD_DEFAULT call is the one in force when the
        // page loads.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsBridge callbackAdapter = new JsBridge();
        try {
            callbackAdapter.activity = this;
        } catch (ClassCastException e) {
        }
        // Pages call native code through window.Android. The bridge holds this activity, so its
        // calls reach the handler methods of this class.
        webView.addJavascriptInterface(callbackAdapter, "Android");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setUseWideViewPort(true);

        swipeRefreshLayout = ((SwipeRefreshLayout) mirroredLayout.findViewById(R.id.swipeRefreshLayout));
        // Pull-to-refresh is turned off; the toolbar refresh item is the reload path.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(11));

        AppUtils.log("START->" + pageUrl);

        webView.setDownloadListener(new WebviewDownloadListener(this));

        // Requests that match the asset route are answered from the app's bundled files through
        // AssetHandler. The client gets this route list along with the activity.
        ArrayList routes = new ArrayList<>();
        AssetHandler assetHandler = new AssetHandler(13);
        Context assetHelper = this;
        assetHandler.helper = assetHelper;
        routes.add(new AssetRoute(assetHandler));
        ItemHost routesList = new ItemHost(13, routes);
        final WebPageClient webViewClient = new WebPageClient(this, this, routesList);
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new ChooserChromeClient(this, this));

        // The first load happens only after the clients and the download listener are attached, so
        // the initial request also goes through them.
        loadPageUrl(pageUrl);

        final WebviewCallbacks bridgeCallback = new WebviewCallbacks(this);
        // Observing with this activity as the lifecycle owner stops deep-link updates once the
        // activity is destroyed.
        DEEPLINK_Global.deepLink.observe(this, bridgeCallback);
        SYSTEM_Global.prefs.getString("bubble_shell_json", "");
    }

    /**
     * The scanner gets the module tag and the page's request code. It is started with 10003, which
     * onActivityResult maps back to a JsCallbackTask for the OCR result.
     */
    public final void openOcrScanner(String targetTag, JSONObject jsonRequest) {
        try {
            Intent scanIntent = new Intent();
            scanIntent.setClass(PAGE_Webview.this, OCRScanner.class);

            scanIntent.putExtra("paramModule", targetTag);
            scanIntent.putExtra("paramRequestCode", jsonRequest.getJSONObject("APP").getInt("sys_request_code"));

            startActivityForResult(scanIntent, 10003);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device and app details into one JSON object and posts it to the page 150 ms later
     * under the request's sys_request_code. The OS version, manufacturer, model and app version
     * are URL-encoded, so a model "AB 12" arrives as "AB+12".
     */
    public final void sendDeviceInfo(JSONObject jsonRequest) {
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("__BS_DEVICE_OS__", "android");
            deviceInfo.put("__BS_DEVICE_OS_VERSION__", ""+ URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));
            deviceInfo.put("__BS_DEVICE_MANUFACTURER__", ""+ URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
            deviceInfo.put("__BS_DEVICE_MODEL__", ""+ URLEncoder.encode(Build.MODEL, "UTF-8"));
            deviceInfo.put("__BS_APP_VERSION__", ""+ URLEncoder.encode("1.3.0", "UTF-8"));
            deviceInfo.put("__BS_APP_NAME__", ""+ this.getString(R.string.app_name));
            // The notification token is added as-is. Concatenating with "" turns a null token into
            // the text null.
            deviceInfo.put("__BS_NOTIFICATION_TOKEN__", ""+ SYSTEM_Global.getNotificationToken());
            List entries = AppUtils.entries;
            deviceInfo.put("__BS_BUILD_NUMBER__", "20201119_1");

            String deviceInfoJson = deviceInfo.toString();
            int requestIntentCode = jsonRequest.getJSONObject("APP").getInt("sys_request_code");
            webView.postDelayed(new JsCallbackTask(this, requestIntentCode, deviceInfoJson), 150L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the OCR scanner, but with request code 10001. Its result returns through
     * evaluateJavascript with an escaped string.
     */
    public final void openQrScanner(String targetTag, JSONObject jsonRequest) {
        try {
            Intent scanIntent = new Intent();
            scanIntent.setClass(PAGE_Webview.this, QRScanner.class);

            scanIntent.putExtra("paramModule", targetTag);
            scanIntent.putExtra("paramRequestCode", jsonRequest.getJSONObject("APP").getInt("sys_request_code"));

            startActivityForResult(scanIntent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when sys_share_text is missing or JSON null, because isNull is true in both
     * cases. Otherwise the trimmed text goes to the system chooser with the title Share.
     */
    public final void shareText(JSONObject jsonRequest) {


        try {
            if (!jsonRequest.getJSONObject("APP").isNull("sys_share_text")) {
                String shareText = jsonRequest.getJSONObject("APP").getString("sys_share_text").trim();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + shareText);

                Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                startActivity(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The result depends on sys_is_local. Absent or null gives RESULT_OK, true gives
     * RESULT_CANCELED, and both then finish the page. false returns early and leaves the page
     * open.
     */
    public final void finishWithResult(JSONObject jsonRequest) {
        try {
            if (!jsonRequest.getJSONObject("APP").isNull("sys_is_local")) {
                if (jsonRequest.getJSONObject("APP").getBoolean("sys_is_local")) {
                    // RETURN TO CALLER
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("result", "");
                    returnIntent.putExtra("sys_request_code", requestCode);
                    setResult(Activity.RESULT_CANCELED, returnIntent);

                } else {
                    // DO NOTHING
                    return;
                }
            } else {
                // RETURN TO CALLER
                Intent returnIntent = getIntent();
                returnIntent.putExtra("result", "");
                returnIntent.putExtra("sys_request_code", requestCode);
                setResult(Activity.RESULT_OK, returnIntent);
            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Despite the name, this reports whether weak biometrics or the device credential can
     * authenticate. BIOMETRIC_SUCCESS (0) reports 1 and true. No enrollment (11), no hardware (12)
     * and every other status report 0 and false.
     */
    public final void handleCameraPermission(JSONObject jsonRequest) {
        try {
            BiometricManager biometricManager = BiometricManager.from(PAGE_Webview.this);
            switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
                case 0:
                    postPermissionResult(1, true, jsonRequest.getJSONObject("APP").getInt("sys_request_code"));
                    break;
                default:
                case 11:
                case 12:
                    postPermissionResult(0, false, jsonRequest.getJSONObject("APP").getInt("sys_request_code"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void postPermissionResult(int result, boolean allowed, int requestId) {
        // The 150 ms delay posts the callback to the WebView's message queue, so it runs on the UI
        // thread after the current bridge call returns.
        webView.postDelayed(new ScriptCallback(PAGE_Webview.this, result, requestId, allowed, 0), 150L);
    }

    /**
     * Reports 1 and true when either the GPS or the network provider is on, and 0 and false when
     * both are off. Each provider is checked in its own try, so an exception on one still lets the
     * other count.
     */
    public final void checkLocationEnabled(JSONObject jsonRequest) {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            boolean networkEnabled = false;

            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (gpsEnabled || networkEnabled) {
                // Location service is enabled
                webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), true, 2), 150L);
            } else {
                // Location service is disabled
                webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), false, 2), 150L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkDarkMode(JSONObject jsonRequest) {
        try {
            // Masking uiMode leaves only the night bits. UNDEFINED is reported as light, and any
            // other value posts nothing.
            final int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), false, 0), 150L);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're using dark theme
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), true, 0), 150L);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 1 only when every permission in CHECKED_PERMISSIONS is granted. A single missing one
     * reports 0.
     */
    public final void checkPermissionGranted(JSONObject jsonRequest) {

        try {
            if (!PermissionHelper.with(this).hasAll(PermissionHelper.CHECKED_PERMISSIONS)) {
                webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), false, 3), 150L);
            } else {
                webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, 1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), true, 3), 150L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three post methods differ only in the final mode passed to JsCallbackTask, which picks
     * the JavaScript callback that receives the answer.
     */
    public final void postTempCodeResult(int isSuccess, int requestCode, String responseMessage) {
        webView.postDelayed(new JsCallbackTask(this, isSuccess, requestCode, responseMessage, 5), 150L);
    }

    public final void postAuthResult(int isSuccess, int requestCode, String responseMessage) {
        webView.postDelayed(new JsCallbackTask(this, isSuccess, requestCode, responseMessage, 3), 150L);
    }

    public final void postBubbleResult(int isSuccess, int requestCode, String responseMessage) {
        webView.postDelayed(new JsCallbackTask(this, isSuccess, requestCode, responseMessage, 1), 150L);
    }

    /**
     * sys_type is trimmed and upper-cased, so "get" and " Set " both match. Any other value does
     * nothing. A missing APP or sys_type lands in the outer catch, and no answer is posted.
     */
    public final void handleTempCode(JSONObject jsonRequest) {
        try {
            if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("GET")) {
                try {
                    postTempCodeResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("tempCode", ""));
                } catch (Exception ere) {
                    try {
                        postTempCodeResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("SET")) {
                try {
                    // A SET stores the value encoded by SecurePrefs and commits at once. The read
                    // just after therefore returns what was stored. If any step throws, the page
                    // gets 0 and an empty string.
                    String tempcode = jsonRequest.getJSONObject("APP").getString("sys_value");
                    SecurePrefs prefs = SYSTEM_Global.prefs;
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("tempCode", prefs.encode(tempcode));
                    editor.commit();

                    postTempCodeResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("tempCode", ""));
                } catch (Exception e) {
                    postTempCodeResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");

                }
            }
        } catch (Exception ere) {
            ere.printStackTrace();
        }
    }

    /**
     * Same GET and SET pattern as the temp code, using the auth_token key.
     */
    public final void handleAuthToken(JSONObject jsonRequest) {
        try {
            if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("GET")) {
                try {
                    postAuthResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("auth_token", ""));
                } catch (Exception ere) {
                    try {
                        postAuthResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("SET")) {
                try {
                    String authToken = jsonRequest.getJSONObject("APP").getString("sys_value");
                    SecurePrefs prefs = SYSTEM_Global.prefs;
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("auth_token", prefs.encode(authToken));
                    editor.commit();

                    postAuthResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("auth_token", ""));

                } catch (Exception e) {
                    postAuthResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");
                    // On a failed save, the method returns before the notification token is sent.
                    return;
                }

                // After a successful save, a non-blank notification token is posted to the token
                // endpoint. Any exception here is swallowed, so the page has already been told the
                // save succeeded.
                try {
                    if (!SYSTEM_Global.getNotificationToken().equals(null) && !SYSTEM_Global.getNotificationToken().trim().equals("")) {
                        new MyFirebaseMessagingService();
                        MyFirebaseMessagingService.sendPostRequest(ApiUrls.getNotificationTokenUrl(), AppUtils.buildPayload());
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception ere) {
            ere.printStackTrace();
        }
    }

    /**
     * Same GET and SET pattern, using the bubble_shell_json key that setupWebView also reads.
     */
    public final void handleBubbleShellJson(JSONObject jsonRequest) {
        try {
            if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("GET")) {
                try {
                    postBubbleResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("bubble_shell_json", ""));
                } catch (Exception ere) {
                    try {
                        postBubbleResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("SET")) {
                try {
                    String bubbleCode = jsonRequest.getJSONObject("APP").getString("sys_value");
                    SecurePrefs prefs = SYSTEM_Global.prefs;
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("bubble_shell_json", prefs.encode(bubbleCode));
                    editor.commit();

                    postBubbleResult(1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "" + SYSTEM_Global.prefs.getString("bubble_shell_json", ""));
                } catch (Exception e) {
                    postBubbleResult(0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), "");

                }
            }
        } catch (Exception ere) {
            ere.printStackTrace();
        }
    }

    /**
     * Acts only when sys_value is present and not null. It brings this task to the front with the
     * home screen behind it, then passes the trimmed value to the detector's launch method.
     */
    public final void moveTaskToFront2(JSONObject jsonRequest) {
        try {
            if (!jsonRequest.getJSONObject("APP").isNull("sys_value")) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);

                receiverManager.launchTorreVik("" + jsonRequest.getJSONObject("APP").getString("sys_value").trim(), PAGE_Webview.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Absent or null sys_is_local posts WebviewTask mode 3, true posts mode 2, and false does
     * nothing. Unlike the delayed answers above, these tasks are posted with no delay.
     */
    public final void handleLocalCallback(JSONObject jsonRequest) {
        try {
            if (!jsonRequest.getJSONObject("APP").isNull("sys_is_local")) {
                if (jsonRequest.getJSONObject("APP").getBoolean("sys_is_local")) {
                    webView.post(new WebviewTask(PAGE_Webview.this, 2));
                } else {
                    // DO NOTHING
                }
            } else {
                webView.post(new WebviewTask(PAGE_Webview.this, 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens another instance of this activity for a child page. Only keys present in APP are
     * copied, so every omitted setting falls back to the defaults in onCreate. sys_url and
     * sys_title are required: if either is missing, getString throws and nothing opens. The
     * child's result comes back under 11111.
     */
    public final void openPage(String targetTag, JSONObject jsonRequest) {
        try {
            Intent threads = new Intent();
            threads.setClass(PAGE_Webview.this, PAGE_Webview.class);

            threads.putExtra("paramModule", targetTag);
            threads.putExtra("paramPageURL", "" + jsonRequest.getJSONObject("APP").getString("sys_url"));
            threads.putExtra("paramPageTitle", jsonRequest.getJSONObject("APP").getString("sys_title"));
            if (!jsonRequest.getJSONObject("APP").isNull("sys_toolbar")) {
                threads.putExtra("paramPageToolbar", jsonRequest.getJSONObject("APP").getBoolean("sys_toolbar"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_toolbar_back_button")) {
                threads.putExtra("paramPageToolbarBackButton", jsonRequest.getJSONObject("APP").getBoolean("sys_toolbar_back_button"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_toolbar_back_button_icon")) {
                threads.putExtra("paramPageToolbarBackButtonIcon", jsonRequest.getJSONObject("APP").getString("sys_toolbar_back_button_icon"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_toolbar_color")) {
                threads.putExtra("paramPageToolbarColor", jsonRequest.getJSONObject("APP").getString("sys_toolbar_color"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_toolbar_refresh_button")) {
                threads.putExtra("paramPageToolbarRefreshButton", jsonRequest.getJSONObject("APP").getBoolean("sys_toolbar_refresh_button"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_progress_indicator")) {
                threads.putExtra("paramPageProgressIndicator", jsonRequest.getJSONObject("APP").getBoolean("sys_progress_indicator"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_is_post")) {
                threads.putExtra("paramPageIsPostRequest", jsonRequest.getJSONObject("APP").getBoolean("sys_is_post"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_post_params")) {
                threads.putExtra("paramPagePostRequestValue", jsonRequest.getJSONObject("APP").getString("sys_post_params"));
            }
            if (!jsonRequest.getJSONObject("APP").isNull("sys_request_code")) {
                threads.putExtra("paramPageRequestCode", jsonRequest.getJSONObject("APP").getInt("sys_request_code"));
            }
            threads.putExtra("paramWithGET", true);
            startActivityForResult(threads, 11111);
            overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleOpenExternal(JSONObject jsonRequest) {
        try {
            Intent intent;
            // Each branch compares the trimmed, upper-cased sys_type. An unknown type does
            // nothing.
            if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("YOUTUBE")) {
                String url = jsonRequest.getJSONObject("APP").getString("sys_url");

                String pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
                Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

                Matcher matcher = compiledPattern.matcher(url);
                String videoID = null;
                if (matcher.find()) {
                    videoID = matcher.group(1);
                }


                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID));
                // The vnd.youtube URI targets the app. If no activity can handle it, the same
                // video opens as a web URL.
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webIntent);
                }

            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("BROWSER")) {
                String url = jsonRequest.getJSONObject("APP").getString("sys_url");

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("FACEBOOK")) {
                String url = jsonRequest.getJSONObject("APP").getString("sys_url");
                String pageName = jsonRequest.getJSONObject("APP").getString("sys_id");

                // If building the URI or starting the activity fails, the page gets a failure
                // callback with its request code rather than an exception.
                try {
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setData(Uri.parse(buildFacebookUrl(PAGE_Webview.this, url, pageName)));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, jsonRequest.getJSONObject("APP").getInt("sys_request_code")), 150L);
                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("MAP")) {
                String lat = jsonRequest.getJSONObject("APP").getString("sys_lat").trim();
                String lng = jsonRequest.getJSONObject("APP").getString("sys_lng").trim();

                try {
                    Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to the maps package means startActivity throws when that
                    // app is absent. The catch then reports the failure to the page.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, jsonRequest.getJSONObject("APP").getInt("sys_request_code")), 150L);
                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("MAPWITHDIRECTION")) {
                String lat = jsonRequest.getJSONObject("APP").getString("sys_lat").trim();
                String lng = jsonRequest.getJSONObject("APP").getString("sys_lng").trim();

                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, jsonRequest.getJSONObject("APP").getInt("sys_request_code")), 150L);
                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("APPSTORE")) {
                String appId = jsonRequest.getJSONObject("APP").getString("sys_app_android_id").trim();

                try {
                    // The market: URI opens the store app. Without it, the web store page is
                    // opened for the same package ID.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").trim().toUpperCase().equals("APP")) {
                String appId = jsonRequest.getJSONObject("APP").getString("sys_app_android_id").trim();

                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity or one that is not installed. startActivity then throws, and the
                    // page gets the failure callback.
                    startActivity(getPackageManager().getLaunchIntentForPackage(appId));
                } catch (Exception e) {
                    webView.postDelayed(new ForegroundOrJsTask(PAGE_Webview.this, jsonRequest.getJSONObject("APP").getInt("sys_request_code")), 150L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static String buildFacebookUrl(PAGE_Webview activity, String pageURL, String pageName) {

        PackageManager packageManager = activity.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean activated = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if (activated) {
                if ((versionCode >= 3002850)) {
                    return "fb://facewebmodal/f?href=" + pageURL;
                } else {
                    return "fb://page/" + pageName;
                }
            } else {
                return pageURL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return pageURL;
        }
    }

    /**
     * Fires an asynchronous GET with OkHttp, so the calling thread is not blocked. The start time
     * is recorded just before the call is enqueued, and the holder and a fresh ParamReader go to
     * the callback.
     */
    public final void runGoogleRequest() {

        try {
            TimingHolder mirroredCall = new TimingHolder();
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            final ParamReader paramReader2 = new ParamReader();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://google.com");
            okhttp3.Request request2 = builder.build();

            mirroredCall.startTime = System.currentTimeMillis();
            client.newCall(request2).enqueue(new ProgressHolder(19, mirroredCall, paramReader2));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openSwkLogin(JSONObject jsonRequest) {

        try {
            String params = "";
            // The request code is stored before the type is read. A request that later fails still
            // replaces the previous code.
            loginRequestCode = jsonRequest.getJSONObject("APP").getInt("sys_request_code");

            if (!jsonRequest.getJSONObject("APP").isNull("sys_value")) {
                if (!jsonRequest.getJSONObject("APP").get("sys_value").equals("")) {
                    // A present, non-empty sys_value is added unencoded as extraParam. For
                    // example, sys_value "x" adds &extraParam=x.
                    params = "&extraParam=" + jsonRequest.getJSONObject("APP").get("sys_value");
                }
            }

            String baseUrl = "swkid://";
            String urlParams;

            if (jsonRequest.getJSONObject("APP").getString("sys_type").toLowerCase().equals("login")) {
                baseUrl += jsonRequest.getJSONObject("APP").getString("sys_type");
                urlParams = "?client_id=YOUR_CLIENT_ID" + "&scheme=servicesarawak://login" + params;
            } else if (jsonRequest.getJSONObject("APP").getString("sys_type").toLowerCase().equals("recovery")) {
                baseUrl += "mobileForgotPassword";
                urlParams = "";
            }else{
                baseUrl += jsonRequest.getJSONObject("APP").getString("sys_type");
                urlParams = "?scheme=servicesarawak://profile";
            }

            Uri swkLoginUri = Uri.parse(baseUrl + urlParams);

            swkLoginUri.toString();
            final Intent intent = new Intent(Intent.ACTION_VIEW, swkLoginUri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the launch throw ActivityNotFoundException
            // when only a browser could handle the URI. The catch below swallows it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
            loginStarted = true;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports 1 and true when the package manager knows sys_app_id, and 0 and false on
     * NameNotFoundException. Any other failure, such as a missing key, posts nothing.
     */
    public final void checkPackageInstalled(JSONObject jsonRequest) {
        try {
            String packageID = "" + jsonRequest.getJSONObject("APP").getString("sys_app_id");
            PackageManager pm = this.getPackageManager();
            try {
                pm.getPackageInfo(packageID, PackageManager.GET_ACTIVITIES);
                webView.postDelayed(new ScriptCallback(PAGE_Webview.this, 1, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), true, 1), 150L);
            } catch (PackageManager.NameNotFoundException e) {
                webView.postDelayed(new ScriptCallback(PAGE_Webview.this, 0, jsonRequest.getJSONObject("APP").getInt("sys_request_code"), false, 1), 150L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts only when sys_user_id is present, not null and not empty. The ID is put into the URI
     * unencoded, and verifyStarted is set before the launch.
     */
    public final void openSwkVerify(JSONObject jsonRequest) {

        try {
            Uri swkLoginUri = null;

            if (!jsonRequest.getJSONObject("APP").isNull("sys_user_id")) {
                if (!jsonRequest.getJSONObject("APP").get("sys_user_id").equals("")) {
                    swkLoginUri = Uri.parse("swkid://verify?usr_id=" + jsonRequest.getJSONObject("APP").get("sys_user_id") + "&scheme=servicesarawak://profile&extraParam=");
                    swkLoginUri.toString();
                    verifyRequestCode = jsonRequest.getJSONObject("APP").getInt("sys_request_code");

                    final Intent intent = new Intent(Intent.ACTION_VIEW, swkLoginUri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                    verifyStarted = true;
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled first. If quotes were escaped first, their new backslash would
        // be doubled too, and \' would become \\', which closes the string. For example, a'b
        // becomes a\'b, and a line break becomes \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code below matches a launch elsewhere in this class: 11111 for child pages,
        // 10000 for the file chooser, 10001 for QR, 10003 for OCR and 999 for the update flow.
        // Unknown codes are ignored.
        if (requestCode == 11111) {
            // HANDLE RESULT
            data.getExtras().getInt("sys_request_code");
            // The child page's result is read and not kept. The page is only notified through
            // WebviewTask mode 5.
            webView.postDelayed(new WebviewTask(this, 5), 150L);

        } else if (requestCode == 10000) {

            // TO HANDLE RETURNED IMAGE
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // If there is not data, then we may have taken a photo
                Objects.toString(cameraImageUri);
                // With no data, a camera capture is assumed, and the prepared URI is returned if a
                // path was built.
                if (data == null) {
                    if (cameraImagePath != null) {
                        results = new Uri[]{cameraImageUri};
                    }
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    // A multi-select fills results from clipData. If dataString is also set, it
                    // replaces that array with a single URI: three picked files plus a data string
                    // give one result. A result that is not OK leaves results null.
                    if (clipData != null || dataString != null) {
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                results[i] = clipData.getItemAt(i).getUri();
                            }
                        }

                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    } else {
                        if (cameraImagePath != null) {
                            results = new Uri[]{cameraImageUri};
                        }
                    }
                }
            }

            // The callback gets a value even on cancel (null), because WebView needs a reply
            // before it will open another file chooser. It is then cleared so a stale callback is
            // never reused.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == 10001) {

            // HANDLE RESULT
            if (resultCode == RESULT_OK) {
                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                String resultIntent = "";
                resultIntent += data.getExtras().getString("result");

                // The scanned text is escaped before it goes between single quotes, so a quote or
                // line break in the code cannot end the JavaScript string.
                webView.evaluateJavascript("bsQRCodeReaderCallback(1, " + requestIntentCode + ", '" + escapeJs(resultIntent) + "')", null);
            } else {
                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                // On cancel the request code is still read from data, so the page learns which
                // scan ended.
                webView.loadUrl("javascript:bsQRCodeReaderCallback(0, " + requestIntentCode + ", '')");
            }

        } else if (requestCode == 10002) {

            // HANDLE RESULT
            if (resultCode == RESULT_OK) {
                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                String resultIntent = "";
                resultIntent += data.getExtras().getString("result");

                // The biometric result is concatenated into a javascript: URL between single
                // quotes.
                webView.loadUrl("javascript:bsBiometricReaderCallback(1, " + requestIntentCode + ", '" + resultIntent + "')");
            } else {
                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                webView.loadUrl("javascript:bsBiometricReaderCallback(0, " + requestIntentCode + ", '')");
            }

        } else if (requestCode == 10003) {
            // HANDLE RESULT
            if (resultCode == RESULT_OK) {

                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                String resultIntent = "";
                resultIntent += data.getExtras().getString("result");

                // The OCR result goes through JsCallbackTask mode 0 after 150 ms, like the other
                // delayed answers.
                webView.postDelayed(new JsCallbackTask(PAGE_Webview.this, 1, requestIntentCode, resultIntent, 0), 150L);

            } else {
                int requestIntentCode = data.getExtras().getInt("sys_request_code");
                webView.postDelayed(new JsCallbackTask(PAGE_Webview.this, 0, requestIntentCode, "", 0), 150L);
            }

        } else if (requestCode == 999) {
            // Only a result other than OK shows the toast; a successful update result does
            // nothing.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update Cancel", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With the back button shown, Back returns RESULT_OK with this page's request code and
        // closes the page, the same result as the toolbar's return path. Otherwise WebviewTask
        // mode 1 handles Back after 150 ms.
        if (backButtonVisible) {
            // RETURN TO CALLER
            Intent returnIntent = getIntent();
            returnIntent.putExtra("result", "");
            returnIntent.putExtra("sys_request_code", requestCode);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            webView.postDelayed(new WebviewTask(this, 1), 150L);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // When paramPageToolbarRefreshButton is false, the refresh item is only hidden; it is
        // still inflated.
        if (!refreshButtonVisible) {
            menu.findItem(R.id.menu_refresh).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_refresh) {

            // The reload goes through loadPageUrl, so the current URL is checked for trust again
            // and gets the POST body or header again.
            loadPageUrl(webView.getUrl());

            // TO STOP THE REFRESHER
            swipeRefreshLayout.setRefreshing(false);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On each resume the update info is requested again with a new WebviewCallbacks listener.
        // Exceptions are swallowed, so a failed query never blocks resuming.
        if(initEnabled){
            if (appUpdateManager != null) {
                try {
                    Task task = appUpdateManager.getAppUpdateInfo();
                    WebviewCallbacks listener = new WebviewCallbacks(this);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // WEB VIEW
        if (v.getId() == R.id.webView) {
            // Each press schedules message 1 to run 500 ms later. Returning false lets the WebView
            // still get the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                uiHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
        return false;
    }

    @Override
    public final boolean handleMessage(Message msg) {

        // Message 2 cancels any pending message 1 before its 500 ms delay runs out. Message 1
        // shows the toast, and any other message is left to other handlers.
        if (msg.what == 2) {
            uiHandler.removeMessages(1);
            return true;
        } else if (msg.what == 1) {

            Toast.makeText(PAGE_Webview.this, "WebView clicked", Toast.LENGTH_SHORT).show();

            return true;
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
