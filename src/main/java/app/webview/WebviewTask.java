package app.webview;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import compat.MainExecutorHelper;
import helpers.AuthenticatorChecks;
import helpers.TextHelper;
import provider.Provider;

import java.util.concurrent.Executor;

import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewTask implements Runnable {
    public final PAGE_Webview webview;
    public final int type;

    @Override
    public final void run() {
        int taskType = type;
        PAGE_Webview page = webview;
        switch (taskType) {
            case 0:
                try{
                    page.webView.clearCache(true);
                    page.webView.clearHistory();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                page.webView.loadUrl(page.offlineIndexUrl);
                return;
            case 1:
                page.webView.loadUrl("javascript:bsBackButtonCallback()");
                return;
            case 2:
                page.loadPageUrl(page.pageUrl);
                return;
            case 3:
                page.loadPageUrl(page.webView.getUrl());
                page.swipeRefreshLayout.setRefreshing(false);
                return;
            case 4:
                // Shows the biometric prompt (weak biometrics or device credential)
                Executor executor = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? MainExecutorHelper.getMainExecutor(page) : new androidx.biometric.o_2(new Handler(page.getMainLooper())));
                BiometricToastCallback callback = new BiometricToastCallback(this);
                if (page == null) {
                    throw new IllegalArgumentException("FragmentActivity must not be null.");
                }
                if (executor == null) {
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                FragmentManager fragmentManager = page.getSupportFragmentManager();
                BiometricViewModel viewModel = (BiometricViewModel) new Provider(page).get(BiometricViewModel.class);
                viewModel.mClientExecutor = executor;
                viewModel.mClientCallback = callback;
                if (TextUtils.isEmpty("Biometric Authentication")) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                if (!AuthenticatorChecks.isSupportedCombination(33023)) {
                    throw new IllegalArgumentException(TextHelper.join("Authenticator combination is unsupported on API ", Build.VERSION.SDK_INT, ": BIOMETRIC_WEAK | DEVICE_CREDENTIAL"));
                }
                if (TextUtils.isEmpty(null) && !AuthenticatorChecks.isDeviceCredentialAllowed(33023)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                if (!TextUtils.isEmpty(null) && AuthenticatorChecks.isDeviceCredentialAllowed(33023)) {
                    throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
                }
                androidx.appcompat.app.i_2 promptInfo = new androidx.appcompat.app.i_2(33023, "Biometric Authentication");
                if (fragmentManager == null || fragmentManager.isStateSaved()) {
                    return;
                }
                BiometricFragment fragment = (BiometricFragment)fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                if (fragment == null) {
                    fragment = new BiometricFragment();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    transaction.doAddOp(0, fragment, "androidx.biometric.BiometricFragment", 1);
                    transaction.commitInternal(true);
                    fragmentManager.execPendingActions(true);
                    fragmentManager.forcePostponedTransactions();
                }
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                BiometricViewModel fragmentViewModel = fragment.mViewModel;
                fragmentViewModel.mPromptInfo = promptInfo;
                fragmentViewModel.mCryptoObject = null;
                fragmentViewModel = fragment.mViewModel;
                fragmentViewModel.mNegativeButtonTextOverride = (fragment.isManagingDeviceCredentialButton() ? fragment.getString(androidx.biometric.R.string.confirm_device_credential_password) : null);
                if (fragment.isManagingDeviceCredentialButton() && new Provider(new androidx.biometric.t_2(activity)).canAuthenticate(255) != 0) {
                    fragment.mViewModel.mIsAwaitingResult = true;
                    fragment.launchConfirmCredentialActivity();
                } else if (fragment.mViewModel.mIsDelayingPrompt) {
                    fragment.mHandler.postDelayed(new androidx.biometric.p_2(fragment), 600L);
                } else {
                    fragment.showPromptForAuthentication();
                }
                return;
            default:
                page.webView.loadUrl("javascript:bsOpenPageResumeCallback()");
                return;
        }
    }

    public WebviewTask(PAGE_Webview page, int type) {
        this.type = type;
        this.webview = page;
    }
}
