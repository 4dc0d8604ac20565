/*
 * Connects to a payment app and opens its payment screen for an order. The constructor binds to
 * the pay app's service through a BoundConnection, and bound records whether bindService accepted
 * that request. launchTorreVik reads remoteInterface as the service proxy and asks it over a raw
 * Binder transaction which activity action to open. It then starts that action with the order
 * info, a fixed pay flag and the caller's package name, falling back to the login action. If the
 * pay app package cannot be found, a "fail" result is posted to the page's WebView instead. On the
 * first call, a receiver is registered for the "torrevik.paylibrary" broadcast.
 */
package torrevik.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import android.content.BroadcastReceiver;

import aidl.IPayAidlInterface;
import aidl.IPayAidlInterfaceProxy;

import connections.BoundConnection;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import my.gov.norlenix.service.PAGE_Webview;

import payment.PayResultCallback;

public final class LegacyBarcodeDetector {
    // The fields of the pay service bridge.
    public IInterface remoteInterface;
    public final Context context;
    /**
     * True only if bindService accepted the request, which does not mean the service has connected
     * yet.
     */
    public boolean bound;
    /**
     * Holds the latest launch's callback, which is cast to PAGE_Webview when a failure is
     * reported, so it must be that page type.
     */
    public Object callback;
    /**
     * Receiver created on the first launch and reused on later ones, so it is registered only once
     * per bridge.
     */
    public Object receiver;
    // the binding to the pay app's service; the page unbinds it when it is destroyed
    public final BoundConnection connection;

    public LegacyBarcodeDetector(Context context) {
        connection = new BoundConnection(1, this);
        this.context = context;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("my.gov.norlenix.paybills",
                "my.gov.norlenix.paybills.pay.SarawakPayPayService"));

        // BIND_AUTO_CREATE starts the pay service if it is not running; a false result makes every
        // launch use the login action.
        this.bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public final void launchTorreVik(String orderInfo, PayResultCallback callback) {
        Intent intent;
        this.callback = callback;
        Context context = this.context;
        boolean launched = false;
        if (!TextUtils.isEmpty("my.gov.norlenix.paybills")) {
            try {
                // Throws NameNotFoundException when the pay app is unknown, which skips the launch
                // and leads to the fail report below.
                context.getPackageManager().getApplicationInfo("my.gov.norlenix.paybills", PackageManager.MATCH_UNINSTALLED_PACKAGES);
                try {
                    IPayAidlInterface service = (IPayAidlInterface) this.remoteInterface;
                    if (service != null && this.bound) {
                        IPayAidlInterfaceProxy proxy = (IPayAidlInterfaceProxy) service;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String action;
                        try {
                            data.writeInterfaceToken("my.gov.norlenix.paybills.IPayAidlInterface");
                            // Transaction code 1 with no arguments returns an action name, and
                            // readException rethrows any service-side failure before the string is
                            // read.
                            proxy.remote.transact(1, data, reply, 0);
                            reply.readException();
                            action = reply.readString();
                        } finally {
                            // Both parcels are recycled even when transact throws.
                            reply.recycle();
                            data.recycle();
                        }
                        if (!TextUtils.isEmpty(action)) {
                            intent = new Intent(action);
                            // The login action gets no flags. The auth action clears the
                            // activities above an existing instance, the main action starts a
                            // fresh task with a url extra, and any other action gets no flags.
                            if (!TextUtils.equals(action, "my.gov.norlenix.paybills.login.InitActivity")) {
                                if (TextUtils.equals(action, "my.gov.norlenix.paybills.pay.AuthActivity")) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                } else if (TextUtils.equals(action, "my.gov.norlenix.paybills.activity.MainActivity")) {
                                    intent.putExtra("url", "000000001/000000001.html");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            }
                            intent.putExtra("orderInfo", orderInfo);
                            intent.putExtra("payFlag", "torreVik");
                            intent.putExtra("pkgName", context.getPackageName());
                        } else {
                            // An empty action from the service falls back to the login screen with
                            // the same three extras.
                            intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                            intent.putExtra("orderInfo", orderInfo);
                            intent.putExtra("payFlag", "torreVik");
                            intent.putExtra("pkgName", context.getPackageName());
                        }
                    } else {
                        // The proxy is null or the bind failed, so the service cannot be asked.
                        intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                        intent.putExtra("orderInfo", orderInfo);
                        intent.putExtra("payFlag", "torreVik");
                        intent.putExtra("pkgName", context.getPackageName());
                    }
                } catch (RemoteException e) {
                    // A failed transaction also falls back to the login action.
                    e.printStackTrace();
                    intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("payFlag", "torreVik");
                    intent.putExtra("pkgName", context.getPackageName());
                }
                context.startActivity(intent);
                // Reached only after the package lookup succeeded, so launched stays false only
                // for a missing pay app.
                launched = true;
            } catch (PackageManager.NameNotFoundException e1) {
                // the pay app is not installed
            }
        }
        if (!launched) {
            PAGE_Webview page = (PAGE_Webview) this.callback;
            // Delivers the failure on the WebView's thread 150 ms later instead of calling the
            // page directly.
            page.webView.postDelayed(new PayResultTask(page, "fail", 29, false), 150L);
        }
        if (this.receiver == null) {
            this.receiver = new PayResultReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("torrevik.paylibrary");
            // From API 33 the exported flag is passed, letting the pay app, a separate package,
            // send the result broadcast.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver((BroadcastReceiver) this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver((BroadcastReceiver) this.receiver, intentFilter);
            }
        }
    }
}
