package my.gov.norlenix.service.lib.webapp.component;

import a.m.a.B;
import a.m.a.n;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import core.lib.common.base.BaseActivity;
import core.lib.common.base.support.fingerprint.dialog.FingerprintDialog;
import core.lib.common.base.support.util.IntentParamReader;

import my.gov.norlenix.service.R;

/**
 * Hosts a FingerprintDialog and reports its outcome to the launching activity as RESULT_OK or
 * RESULT_CANCELED, echoing the request code.
 */
public class FingerPrintScanner extends BaseActivity implements FingerprintDialog.Listener {

    public IntentParamReader intentParams = new IntentParamReader();
    public int requestCode;

    public FingerPrintScanner(){
        super();

        drawerMode = DrawerMode.NO_DRAWER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup.inflate(this, R.layout.webapp_fingerprint_scanner, contentContainer);

        intentParams.getParam(getIntent(), "paramModule", "");
        // Defaults to 0 when absent and is returned unchanged as "sys_request_code" so the caller
        // can match the result.
        requestCode = intentParams.getParam(getIntent(), "paramRequestCode", 0);

        String strModule = "";
        String toastDisplay = strModule + requestCode;

        setTitle("FingerPrint Scanner");

        i().c(false);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setVisibility(View.GONE);

        FingerprintDialog dialog = new FingerprintDialog();
        n fm = e();

        dialog.j = false;
        dialog.k = true;

        B ft = fm.a();

        // 1 is the "add" operation of the transaction
        ft.a(0, dialog, "FingerPrintScannerDialog", 1);
        ft.a();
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
        // Only "SUCCESS", ignoring case and surrounding spaces, counts as a pass; " success "
        // passes, and any other status is treated as a cancel.
        if(status.trim().toUpperCase().equals("SUCCESS")){

            // The launching intent is reused as the result, so its original extras go back
            // alongside "result" and "sys_request_code".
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
        Intent intent = getIntent();
        intent.putExtra("result","");
        intent.putExtra("sys_request_code", requestCode);
        setResult(Activity.RESULT_CANCELED, intent);

        finish();
    }
}
