/*
 * Shows a full-screen fingerprint dialog over the drawer activity and reports the outcome to the
 * caller. onCreate reads the request code from the launching intent, hides the toolbar and adds a
 * non-cancelable FingerprintDialog. The dialog calls back onFingerprintResult: a success status
 * finishes with RESULT_OK, and any other status goes through onBackPressed, which finishes with
 * RESULT_CANCELED.
 */
package my.gov.norlenix.service.lib.webapp.component;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.webview.BaseDrawerActivity;
import core.lib.common.base.support.fingerprint.dialog.FingerprintDialog;
import params.ParamReader;

import my.gov.norlenix.service.R;

public class FingerPrintScanner extends BaseDrawerActivity implements FingerprintDialog.Listener {

    public ParamReader intentParams = new ParamReader();
    /**
     * Read from the "paramRequestCode" extra, defaulting to 0, and returned as "sys_request_code"
     * in every result so the caller can match it.
     */
    public int requestCode;

    public FingerPrintScanner(){
        super();

        layoutMode = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup.inflate(this, R.layout.webapp_fingerprint_scanner, contentArea);

        intentParams.getParam(getIntent(), "paramModule", "");
        requestCode = intentParams.getParam(getIntent(), "paramRequestCode", 0);

        String strModule = "";
        String toastDisplay = strModule + requestCode;

        setTitle("FingerPrint Scanner");

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setVisibility(View.GONE);

        FingerprintDialog dialog = new FingerprintDialog();
        FragmentManager fm = getSupportFragmentManager();

        // A non-cancelable dialog cannot be dismissed by back or an outside touch, so the screen
        // closes through the reported result.
        dialog.setCancelable(false);
        dialog.setShowsDialog(true);

        FragmentTransaction ft = fm.beginTransaction();

        // 1 is the "add" operation of the transaction
        ft.add(dialog, "FingerPrintScannerDialog");
        ft.commit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFingerprintResult(String status) {
        // Trimmed and upper-cased first, so " success " matches while "FAILED" falls to the cancel
        // path.
        if(status.trim().toUpperCase().equals("SUCCESS")){

            // The launching intent is reused, so its original extras go back to the caller along
            // with these two.
            Intent intent = getIntent();
            intent.putExtra("result","");
            intent.putExtra("sys_request_code", requestCode);
            setResult(Activity.RESULT_OK, intent);

            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed(){
        // Carries the same extras as the success path, differing only in RESULT_CANCELED.
        Intent intent = getIntent();
        intent.putExtra("result","");
        intent.putExtra("sys_request_code", requestCode);
        setResult(Activity.RESULT_CANCELED, intent);

        finish();
    }
}
