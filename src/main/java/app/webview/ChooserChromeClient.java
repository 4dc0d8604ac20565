/*
 * Bridges WebView page callbacks to the hosting activity. JavaScript alert and confirm boxes
 * become AlertDialogFragment dialogs, and camera or microphone requests are granted by origin.
 * Geolocation prompts and file selection both wait on runtime permissions checked through
 * PermissionHelper. The client keeps no state of its own: the pending geolocation origin and
 * callback, the file path callback and the camera image URI live on the PAGE_Webview instance,
 * where its permission launchers and activity result handling can use them later. File selection
 * builds one system chooser that offers camera, video and sound-recording capture next to the
 * generic content picker, choosing which capture groups to add from the page's accept types.
 */
package app.webview;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.DialogClickListener;
import app.dialog.AlertDialogFragment;
import permissions.PermissionHelper;
import my.gov.norlenix.service.PAGE_Webview;
import my.gov.norlenix.service.R;

public final class ChooserChromeClient extends WebChromeClient {

    /**
     * Holds the shared state, permission launchers and package manager that this client reads and
     * writes.
     */
    public final PAGE_Webview webview;
    public final AppCompatActivity activity;

    public ChooserChromeClient(PAGE_Webview webview, AppCompatActivity appCompatActivity) {
        this.webview = webview;
        this.activity = appCompatActivity;
    }

    /**
     * Returning true tells WebView that the app shows the alert, so the page's script waits until
     * result is confirmed or cancelled. The single OK button's listener is given result. If
     * building or showing the dialog throws, cancel releases the page at once.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        final AppCompatActivity mActivity = activity;
        try {
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.message = message;
            alertDialog.firstButtonText = mActivity.getString(R.string.SYSTEM_OK);
            alertDialog.firstButtonListener = new DialogClickListener(result, 0);
            alertDialog.show(mActivity.getSupportFragmentManager(), "");
        } catch (Exception ignored) {
            result.cancel();
        }
        return true;
    }

    /**
     * Follows the same pattern as onJsAlert but with two buttons, Cancel first and OK second, each
     * listener holding result and its own code. If the dialog cannot be shown, result is cancelled
     * so confirm() does not hang.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        final AppCompatActivity mActivity = activity;
        try {
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.message = message;
            alertDialog.firstButtonText = mActivity.getString(R.string.SYSTEM_CANCEL);
            alertDialog.firstButtonListener = new DialogClickListener(result, 1);
            alertDialog.secondButtonText = mActivity.getString(R.string.SYSTEM_OK);
            alertDialog.secondButtonListener = new DialogClickListener(result, 2);
            alertDialog.show(mActivity.getSupportFragmentManager(), "");
        } catch (Exception ignored) {
            result.cancel();
        }
        return true;
    }

    /**
     * Every resource in the request is granted, not only camera or microphone, once the origin
     * string passes isTrustedUrl; any other origin is denied outright.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // only a trusted page gets the camera and microphone
        if (webview.isTrustedUrl(request.getOrigin().toString())) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Clearing the parked origin and callback first drops any prompt left over from an earlier
        // request.
        webview.geolocationOrigin = null;
        webview.geolocationCallback = null;
        if(!PermissionHelper.from(webview).hasPermissions(PermissionHelper.LOCATION_PERMISSIONS)) {
            // The origin and callback are parked on webview so that the launcher's result handling
            // can answer the prompt after the user decides.
            webview.locationLauncher.launch(PermissionHelper.LOCATION_PERMISSIONS);
            //act upon granted permission after
            webview.geolocationOrigin = origin;
            webview.geolocationCallback = callback;
        }
        else{
            // Permission is already held, so the origin is allowed at once; retain false keeps
            // WebView from remembering this decision.
            callback.invoke(origin, true, false);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback,
                                     FileChooserParams fileChooserParams) {
        Arrays.toString(fileChooserParams.getAcceptTypes());
        if(!PermissionHelper.from(webview).hasPermissions(PermissionHelper.FILE_CHOOSER_PERMISSIONS)) {
            // Returning false means filePathCallback is not kept, and WebView falls back to its
            // default handling; the user has to pick again after granting permission.
            webview.permissionLauncher.launch(PermissionHelper.FILE_CHOOSER_PERMISSIONS);
            return false;
        }
        // Only one file request is pending at a time. An earlier callback is answered with null
        // before it is replaced, which ends that request.
        if (webview.filePathCallback != null) {
            webview.filePathCallback.onReceiveValue(null);
        }
        webview.filePathCallback = filePathCallback;

        String acceptTypes = Arrays.toString(fileChooserParams.getAcceptTypes());
        ArrayList<Parcelable> intentList = new ArrayList<>();
        Intent intentChooser;
        PackageManager packageManager = webview.getPackageManager();
        Intent intent;
        Intent intentDuplicate;
        boolean fileChooserAll = (fileChooserParams.getAcceptTypes().length > 1
                || fileChooserParams.getAcceptTypes()[0].trim().isEmpty());
        String type = fileChooserParams.getAcceptTypes()[0];

        //camera
        if(acceptTypes.trim().toUpperCase().contains("IMAGE/") || fileChooserAll){
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : listCam) {
                intentDuplicate = new Intent(intent);
                intentDuplicate.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intentDuplicate.setPackage(res.activityInfo.packageName);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    // A fresh output file and URI are prepared for each camera app. If that
                    // throws, the app is left out of the list rather than launched without
                    // EXTRA_OUTPUT.
                    webview.prepareCameraImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                intentDuplicate.putExtra(MediaStore.EXTRA_OUTPUT, webview.cameraImageUri);
                intentList.add(intentDuplicate);
                String newIntentS= res.activityInfo.name;
            }
        }
        //videocam
        if(acceptTypes.trim().toUpperCase().contains("VIDEO/") || fileChooserAll){
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            List<ResolveInfo> listVid = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : listVid) {
                intentDuplicate = new Intent(intent);
                intentDuplicate.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intentDuplicate.setPackage(res.activityInfo.packageName);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //change video quality, file size and duration
                intentDuplicate.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                intentDuplicate.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5242880 * 1L);
                intentDuplicate.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                intentList.add(intentDuplicate);
                String newIntentS= res.activityInfo.name;
            }
        }
        //recorder
        if(acceptTypes.trim().toUpperCase().contains("AUDIO/") || fileChooserAll){
            intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            List<ResolveInfo> listRec = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : listRec) {
                intentDuplicate = new Intent(intent);
                intentDuplicate.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intentDuplicate.setPackage(res.activityInfo.packageName);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentDuplicate.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentList.add(intentDuplicate);
                String newIntentS= res.activityInfo.name;
            }
        }
        //file chooser
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker itself accepts any type, while EXTRA_MIME_TYPES passes the page's accept
        // types on to the picking app.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.getAcceptTypes());
        List<ResolveInfo> listManager = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : listManager) {
            intentDuplicate = new Intent(intent);
            intentDuplicate.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intentDuplicate.setPackage(res.activityInfo.packageName);
            intentDuplicate.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentDuplicate.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The content picker is the chooser's main target, and the capture intents gathered above
        // appear as extra initial choices. The result arrives at the activity under request code
        // 10000.
        intentChooser = Intent.createChooser(intent, "Attachment Chooser");
        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
        webview.startActivityForResult(intentChooser, 10000);

        // True tells WebView that filePathCallback, now stored on webview, will be answered later.
        return true;
    }

}
