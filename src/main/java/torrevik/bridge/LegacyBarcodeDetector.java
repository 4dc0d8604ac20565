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

import androidx.appcompat.app.d0_2;
import androidx.biometric.f_2;

import aidl.IPayAidlInterface;
import aidl.IPayAidlInterfaceProxy;

import binding.WrappedObject;

import checks.ObjectUtils;

import com.google.android.gms.internal.mlkit_vision_barcode.zzad;
import com.google.android.gms.internal.mlkit_vision_barcode.zzaj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.material.search.l;

import common.ScannerException;

import connections.BoundConnection;

import holders.ActivityHolder;

import image.UriPathResolver;

import ipc.BinderProxy;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import model.BarcodeItem;
import model.BarcodeOptions;

import modules.ModuleLoadException;
import modules.ModuleLoader;

import my.gov.norlenix.service.PAGE_Webview;

import payment.PayResultCallback;

import support.ImageConverter;
import support.ModuleInstaller;
import support.RotationConverter;

import vision.CreatorStub;
import vision.ErrorCode;
import vision.NativeBarcodeDetector;
import vision.NativeBarcodeDetectorCreator;
import vision.NativeBarcodeDetectorCreatorProxy;
import vision.ParcelHelper;
import vision.VisionLogger;

public final class LegacyBarcodeDetector implements BarcodeDetectorDelegate {
    // The fields are shared by the barcode detector and the pay service bridge.
    public IInterface remoteInterface;
    public final Context context;
    public boolean flag;
    public Object optionsOrCallback;
    public Object loggerOrReceiver;

    public LegacyBarcodeDetector(Context context) {
        BoundConnection connection = new BoundConnection(1, this);
        this.context = context;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("my.gov.norlenix.paybills",
                "my.gov.norlenix.paybills.pay.SarawakPayPayService"));

        this.flag = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final boolean initialize() throws ScannerException {
        NativeBarcodeDetector detector;
        Context context = this.context;
        if (this.remoteInterface != null) {
            return false;
        }
        try {
            IBinder binder = ModuleLoader.load(context, ModuleLoader.LOAD_POLICY, "com.google.android.gms.vision.dynamite")
                    .instantiate("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator");
            int stubMarker = CreatorStub.INIT_MARKER;
            NativeBarcodeDetectorCreator creator;
            if (binder == null) {
                creator = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
                creator = localInterface instanceof NativeBarcodeDetectorCreator ? (NativeBarcodeDetectorCreator) localInterface
                        : new NativeBarcodeDetectorCreatorProxy(binder,
                        "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator",
                        3);
            }
            detector = (NativeBarcodeDetector) (this.remoteInterface = ((NativeBarcodeDetectorCreatorProxy) creator)
                    .newBarcodeDetector(new WrappedObject(context), (zzad) this.optionsOrCallback));
        } catch (RemoteException e) {
            throw new ScannerException("Failed to create legacy barcode detector.", e);
        } catch (ModuleLoadException e) {
            throw new ScannerException("Failed to load deprecated vision dynamite module.", e);
        }
        VisionLogger logger = (VisionLogger) this.loggerOrReceiver;
        if (detector == null && !this.flag) {
            ModuleInstaller.requestDownload(context, "barcode");
            this.flag = true;
            DetectorEvents.logStatus(logger, ErrorCode.OPTIONAL_MODULE_NOT_AVAILABLE);
            throw new ScannerException("Waiting for the barcode module to be downloaded. Please wait.", 14);
        }
        DetectorEvents.logStatus(logger, ErrorCode.NO_ERROR);
        return false;
    }

    @Override
    public final void release() {
        BinderProxy detector = (NativeBarcodeDetector) this.remoteInterface;
        if (detector != null) {
            try {
                detector.transactNoReply(detector.obtainData(), 3);
            } catch (RemoteException e) {
                // ignored, the detector is dropped anyway
            }
            this.remoteInterface = null;
        }
    }

    @Override
    public final ArrayList detect(UriPathResolver uriPathResolver) {
        try {
            if (this.remoteInterface == null) {
                initialize();
            }
            BinderProxy detector = (NativeBarcodeDetector) this.remoteInterface;
            if (detector == null) {
                throw new ScannerException("Error initializing the legacy barcode scanner.", 14);
            }
            int width = uriPathResolver.width;
            int height = uriPathResolver.height;
            int rotation = RotationConverter.convertRotation(uriPathResolver.rotation);
            zzaj zzaj = new zzaj(width, height, 0, rotation, 0L);
            try {
                zzq[] zzqArr;
                int format = uriPathResolver.format;
                // -1: bitmap, 17: NV21, 35: YUV_420_888, 842094169: YV12
                if (format != -1) {
                    Parcel reply;
                    if (format != 17) {
                        if (format == 35) {
                            ObjectUtils.checkNotNull(null);
                            throw null;
                        }
                        if (format != 842094169) {
                            int unsupported = uriPathResolver.format;
                            StringBuilder stringBuilder = new StringBuilder(37);
                            stringBuilder.append("Unsupported image format: ");
                            stringBuilder.append(unsupported);
                            throw new ScannerException(stringBuilder.toString(), 3);
                        }
                        ByteBuffer buffer = ImageConverter.toByteBuffer(uriPathResolver);
                        WrappedObject wrappedBuffer = new WrappedObject(buffer);
                        Parcel parcel = detector.obtainData();
                        int marker = ParcelHelper.INIT_MARKER;
                        parcel.writeStrongBinder(wrappedBuffer);
                        parcel.writeInt(1);
                        zzaj.writeToParcel(parcel, 0);
                        reply = detector.transactAndReply(parcel, 1);
                        zzqArr = (zzq[]) reply.createTypedArray(zzq.CREATOR);
                    } else {
                        WrappedObject wrappedEmpty = new WrappedObject(null);
                        Parcel parcel = detector.obtainData();
                        int marker = ParcelHelper.INIT_MARKER;
                        parcel.writeStrongBinder(wrappedEmpty);
                        parcel.writeInt(1);
                        zzaj.writeToParcel(parcel, 0);
                        reply = detector.transactAndReply(parcel, 1);
                        zzqArr = (zzq[]) reply.createTypedArray(zzq.CREATOR);
                    }
                    reply.recycle();
                } else {
                    WrappedObject wrappedBitmap = new WrappedObject(uriPathResolver.bitmap);
                    Parcel parcel = detector.obtainData();
                    int marker = ParcelHelper.INIT_MARKER;
                    parcel.writeStrongBinder(wrappedBitmap);
                    parcel.writeInt(1);
                    zzaj.writeToParcel(parcel, 0);
                    Parcel reply = detector.transactAndReply(parcel, 2);
                    zzqArr = (zzq[]) reply.createTypedArray(zzq.CREATOR);
                    reply.recycle();
                }
                ArrayList arrayList = new ArrayList();
                for (zzq zzqVar : zzqArr) {
                    ActivityHolder rect = new ActivityHolder(2, zzqVar);
                    arrayList.add(new BarcodeItem(rect));
                }
                return arrayList;
            } catch (RemoteException e) {
                throw new ScannerException("Failed to detect with legacy barcode detector", e);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public final void launchTorreVik(String orderInfo, PayResultCallback callback) {
        Intent intent;
        this.optionsOrCallback = callback;
        Context context = this.context;
        boolean launched = false;
        if (!TextUtils.isEmpty("my.gov.norlenix.paybills")) {
            try {
                context.getPackageManager().getApplicationInfo("my.gov.norlenix.paybills", 8192);
                try {
                    IPayAidlInterface service = (IPayAidlInterface) this.remoteInterface;
                    if (service != null && this.flag) {
                        IPayAidlInterfaceProxy proxy = (IPayAidlInterfaceProxy) service;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String action;
                        try {
                            data.writeInterfaceToken("my.gov.norlenix.paybills.IPayAidlInterface");
                            proxy.remote.transact(1, data, reply, 0);
                            reply.readException();
                            action = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        if (!TextUtils.isEmpty(action)) {
                            intent = new Intent(action);
                            if (!TextUtils.equals(action, "my.gov.norlenix.paybills.login.InitActivity")) {
                                if (TextUtils.equals(action, "my.gov.norlenix.paybills.pay.AuthActivity")) {
                                    intent.setFlags(335544320);
                                } else if (TextUtils.equals(action, "my.gov.norlenix.paybills.activity.MainActivity")) {
                                    intent.putExtra("url", "000000001/000000001.html");
                                    intent.setFlags(268468224);
                                }
                            }
                            intent.putExtra("orderInfo", orderInfo);
                            intent.putExtra("payFlag", "torreVik");
                            intent.putExtra("pkgName", context.getPackageName());
                        } else {
                            intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                            intent.putExtra("orderInfo", orderInfo);
                            intent.putExtra("payFlag", "torreVik");
                            intent.putExtra("pkgName", context.getPackageName());
                        }
                    } else {
                        intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                        intent.putExtra("orderInfo", orderInfo);
                        intent.putExtra("payFlag", "torreVik");
                        intent.putExtra("pkgName", context.getPackageName());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("payFlag", "torreVik");
                    intent.putExtra("pkgName", context.getPackageName());
                }
                context.startActivity(intent);
                launched = true;
            } catch (PackageManager.NameNotFoundException e1) {
                // the pay app is not installed
            }
        }
        if (!launched) {
            PAGE_Webview page = (PAGE_Webview) this.optionsOrCallback;
            page.webView.postDelayed(new f_2(page, "fail", 29, false), 150L);
        }
        if (this.loggerOrReceiver == null) {
            this.loggerOrReceiver = new d0_2(5, this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("torrevik.paylibrary");
            if (Build.VERSION.SDK_INT >= 33) {
                l.l(context, (d0_2) this.loggerOrReceiver, intentFilter);
            } else {
                context.registerReceiver((d0_2) this.loggerOrReceiver, intentFilter);
            }
        }
    }

    public LegacyBarcodeDetector(Context context, BarcodeOptions options, VisionLogger logger) {
        zzad zzad = new zzad();
        this.optionsOrCallback = zzad;
        this.context = context;
        zzad.k = options.formats;
        this.loggerOrReceiver = logger;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
