/*
 * Bundles many unrelated callback and helper methods in one class, where the integer role picks
 * the behavior of the few methods that switch on it and target holds the object most methods cast
 * and work on. The role-only constructor seeds target with a container for that role, while the
 * other constructors take target directly or build it. Each method assumes target has the type it
 * casts to, so calling a method meant for another role fails with a ClassCastException or
 * NullPointerException. The groups are analytics logging and pending URI storage, field writers
 * forwarding to a t_2 output, menu and view callbacks, Reed-Solomon correction and a typed value
 * map.
 */
package libraryinfo;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import accessibility.ApiLevelCallback;
import accessibility.ApiLevelLegacyCallback;
import accessibility.TabProvider;
import accessibility.TabRegion;

import androidx.appcompat.app.v0_2;
import androidx.appcompat.widget.e2_2;
import androidx.appcompat.widget.l;
import androidx.appcompat.widget.o_2;
import androidx.viewpager2.widget.ViewPager2;

import barcode.BarcodeSource;

import checks.NullChecks;

import client.ClientCallbacks;
import client.ConnectionFailedListener;
import client.ConnectionManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.clearcut.h0_2;
import com.google.android.gms.internal.clearcut.j1_2;
import com.google.android.gms.internal.clearcut.t_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzms;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.g_2;
import com.google.android.material.navigation.NavigationView;

import connection.Route;

import contentcompat.FallbackContentInfo;

import contentinfo.PlatformContentInfo;

import decodeerrors.ChecksumException;

import galois.GaloisField;
import galois.ReedSolomonException;

import graphicscompat.InsetValues;

import hooks.Hook;

import inject.Provider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogWriter;

import measurement.AnalyticsBase;
import measurement.AnalyticsCore;
import measurement.AnalyticsHolder;
import measurement.AnalyticsLogger;
import measurement.ConfigKey;
import measurement.ConfigKeys;
import measurement.ConfigManager;
import measurement.EventLogSink;
import measurement.EventStoreCallbacks;
import measurement.StorageManager;

import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuHost;
import menu.MenuItemModel;
import menu.MenuPresenterCallback;
import menu.SubMenuBuilder;

import reedsolomon.Decoder;

import runnables.MenuRunnable;

import support.ViewPagerHolder;

import util.ArrayBoxing;

import viewcompat.OnApplyInsetsListener;
import viewcompat.ViewCompat;
import viewcompat.ViewCompatState;
import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsImpl;

/**
 * Implementation shared by several unrelated callbacks. {@link #role} selects which of them an
 * instance plays and {@link #target} holds the object that role works on.
 */
public class MultiRoleHandler implements MenuCallback, MenuPresenterCallback, o_2, TabProvider, g_2, OnApplyInsetsListener, Provider, BarcodeSource, e2_2, ClientCallbacks, EventStoreCallbacks, Hook {
    public static volatile MultiRoleHandler instance;
    /**
     * Set once in each constructor; the constructor switch, onMenuModeChange and onMenuItemClick
     * branch on it.
     */
    public final int role;
    /**
     * Not final: the (int, boolean) constructor leaves it null, and its runtime type must match
     * the cast of whichever method is called.
     */
    public Object target;

    public MultiRoleHandler(int role) {
        this.role = role;
        // Each role starts with the container its methods work on.
        switch (role) {
            // putAll casts target to this HashMap.
            case 1:
                target = new HashMap<>();
                return;
            // removeRoute removes routes from this LinkedHashSet while holding the handler's lock.
            case 6:
                target = new LinkedHashSet<>();
                return;
            // correctErrors passes its codeword values to this decoder.
            case 17:
                target = new Decoder(16, GaloisField.CODEWORD_FIELD);
                return;
            case 25:
                target = new CopyOnWriteArrayList<>();
                new HashMap<>();
                return;
            case 27:
                // Picks the callback by platform level, at 26 and above the newer one, and hands
                // it this handler.
                target = Build.VERSION.SDK_INT >= 26 ? new ApiLevelCallback(this) : new ApiLevelLegacyCallback(this);
                return;
            // Any role not listed gets a HashSet, which getUnmodifiableSet and
            // LibraryVersionSet.describeWithVersions read.
            default:
                target = new HashSet<>();
                return;
        }
    }

    private final void ignoreMenu(MenuBuilder menu) {}

    /**
     * Picks a writer from level minus one: 0 verbose, 1 error, 3 debug, 4 warning, and any other
     * value, including 2, info. For error and warning, service true picks the service writer,
     * otherwise remote false picks the local writer and remote true the plain one; level 5 with
     * service false and remote true uses warningLog. Every branch calls requireInitialized on the
     * logger before reading its writer.
     */
    public void dispatchLog(int level, String message, List args, boolean service, boolean remote) {
        int index = level - 1;
        AnalyticsBase component = (AnalyticsHolder) target;
        LogWriter writer;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        AnalyticsLogger logger = ((AnalyticsCore) component.core).logger;
                        AnalyticsCore.requireInitialized(logger);
                        writer = logger.infoLog;
                    } else {
                        AnalyticsCore core = (AnalyticsCore) component.core;
                        if (service) {
                            AnalyticsLogger logger = core.logger;
                            AnalyticsCore.requireInitialized(logger);
                            writer = logger.serviceWarningLog;
                        } else if (!remote) {
                            AnalyticsLogger logger = core.logger;
                            AnalyticsCore.requireInitialized(logger);
                            writer = logger.localWarningLog;
                        } else {
                            AnalyticsLogger logger = core.logger;
                            AnalyticsCore.requireInitialized(logger);
                            writer = logger.warningLog;
                        }
                    }
                } else {
                    AnalyticsLogger logger = ((AnalyticsCore) component.core).logger;
                    AnalyticsCore.requireInitialized(logger);
                    writer = logger.debugLog;
                }
            } else {
                AnalyticsCore core = (AnalyticsCore) component.core;
                if (service) {
                    AnalyticsLogger logger = core.logger;
                    AnalyticsCore.requireInitialized(logger);
                    writer = logger.serviceErrorLog;
                } else if (!remote) {
                    AnalyticsLogger logger = core.logger;
                    AnalyticsCore.requireInitialized(logger);
                    writer = logger.localErrorLog;
                } else {
                    AnalyticsLogger logger = core.logger;
                    AnalyticsCore.requireInitialized(logger);
                    writer = logger.errorLog;
                }
            }
        } else {
            AnalyticsLogger logger = ((AnalyticsCore) component.core).logger;
            AnalyticsCore.requireInitialized(logger);
            writer = logger.verboseLog;
        }
        // One, two and three arguments use the matching writer call; none or more than three write
        // the message alone and drop the arguments. The two-argument call passes the first
        // argument ahead of the message.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    writer.write(message);
                    return;
                }
                writer.writeWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            writer.writeWithTwoArgs(args.get(0), message, args.get(1));
            return;
        }
        writer.writeWithArg(args.get(0), message);
    }

    public void storePendingUri(String path, Bundle params) {
        AnalyticsCore core = (AnalyticsCore) target;
        ConfigManager scheduler = core.scheduler;
        AnalyticsCore.requireInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // Nothing is stored while the core reports itself restricted.
        if (!core.isRestricted()) {
            String uri;
            // An empty bundle yields a null uri, which the isEmpty check below skips, leaving the
            // stored URI and time as they were.
            if (params.isEmpty()) {
                uri = null;
            } else {
                // An empty path becomes auto, so path "" with params {a: "b"} stores auto?a=b.
                String uriPath = true == path.isEmpty() ? "auto" : path;
                Uri.Builder builder = new Uri.Builder();
                builder.path(uriPath);
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                StorageManager storage = core.storage;
                AnalyticsCore.requireNotNull(storage);
                // The URI is stored before its time; hasPendingUri and isPendingUriExpired read
                // only the time.
                storage.pendingUri.set(uri);
                AnalyticsCore.requireNotNull(storage);
                core.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                storage.pendingUriTime.set(currentTimeMillis);
            }
        }
    }

    public void writeStartGroup(int fieldNumber) {
        ((t_2) target).R(fieldNumber, 3);
    }

    public void writeEndGroup(int fieldNumber) {
        ((t_2) target).R(fieldNumber, 4);
    }

    /**
     * Maps 0, -1, 1, -2 to 0, 1, 2, 3: the arithmetic shift copies the sign bit into every bit, so
     * small negative values stay small. The result goes through the same J call as writeInt64 and
     * writeUInt64.
     */
    public void writeSInt64(int fieldNumber, long value) {
        // ZigZag encoding
        ((t_2) target).J(fieldNumber, value >> 63 ^ value << 1);
    }

    /**
     * Brackets the schema's write between R(fieldNumber, 3) and R(fieldNumber, 4), the same calls
     * writeStartGroup and writeEndGroup make. When the t_2 constructor built this handler,
     * output.d is this handler, so the schema writes nested fields back through it.
     */
    public void writeGroup(int fieldNumber, Object value, j1_2 schema) {
        com.google.android.gms.internal.clearcut.j_2 message = (com.google.android.gms.internal.clearcut.j_2) value;
        t_2 output = (t_2) target;
        output.R(fieldNumber, 3);
        schema.d(message, output.d);
        output.R(fieldNumber, 4);
    }

    public void writeBool(int fieldNumber, boolean value) {
        ((t_2) target).S(fieldNumber, value);
    }

    /**
     * writeInt32 and writeEnum make the same Z call.
     */
    public void writeInt32(int fieldNumber, int value) {
        ((t_2) target).Z(fieldNumber, value);
    }

    /**
     * writeFixed64 and writeSFixed64 both use a0, as does writeDouble.
     */
    public void writeFixed64(int fieldNumber, long value) {
        ((t_2) target).a0(fieldNumber, value);
    }

    public void writeUInt32(int fieldNumber, int value) {
        ((t_2) target).c0(fieldNumber, value);
    }

    /**
     * True when the stored pending URI time is positive; storePendingUri sets it to the current
     * wall-clock time.
     */
    public boolean hasPendingUri() {
        StorageManager storage = ((AnalyticsCore) target).storage;
        AnalyticsCore.requireNotNull(storage);
        return storage.pendingUriTime.get() > 0L;
    }

    /**
     * The same mapping in 32 bits, so -3 becomes 5, sent through c0 like writeUInt32.
     */
    public void writeSInt32(int fieldNumber, int value) {
        // ZigZag encoding
        ((t_2) target).c0(fieldNumber, value >> 31 ^ value << 1);
    }

    /**
     * Never expired when no positive time is stored. Otherwise expired when the elapsed
     * milliseconds exceed the PENDING_URI_EXPIRY value; with an expiry of 1000, a time stored 1500
     * ms ago counts as expired.
     */
    public boolean isPendingUriExpired() {
        if (!hasPendingUri()) {
            return false;
        }
        AnalyticsCore core = (AnalyticsCore) target;
        core.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        StorageManager storage = core.storage;
        AnalyticsCore.requireNotNull(storage);
        long elapsed = currentTimeMillis - storage.pendingUriTime.get();
        ConfigKey expiryKey = ConfigKeys.PENDING_URI_EXPIRY;
        return elapsed > core.config.getLong(null, expiryKey);
    }

    /**
     * writeFixed32, writeSFixed32 and writeFloat all use h0.
     */
    public void writeFixed32(int fieldNumber, int value) {
        ((t_2) target).h0(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) {
        ((t_2) target).J(fieldNumber, value);
    }

    public void writeSFixed64(int fieldNumber, long value) {
        ((t_2) target).a0(fieldNumber, value);
    }

    public void writeSFixed32(int fieldNumber, int value) {
        ((t_2) target).h0(fieldNumber, value);
    }

    public void writeEnum(int fieldNumber, int value) {
        ((t_2) target).Z(fieldNumber, value);
    }

    @Override
    public int getFormat() {
        return ((zzms) target).k;
    }

    @Override
    public int getValueType() {
        return ((zzms) target).p;
    }

    /**
     * For a submenu, closes the root of its parent menu with false first; the call is forwarded
     * only when the presenter's o callback is set.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((l) target).o;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    @Override
    public String getRawValue() {
        return ((zzms) target).m;
    }

    /**
     * Acts only for role 2. When actionBar.b.a.p() is true the window callback gets onPanelClosed
     * with 108; otherwise onMenuOpened with 108 runs only if onPreparePanel with 0 returns true.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        switch (role) {
            case 2:
                {
                    v0_2 actionBar = (v0_2) target;
                    boolean overflowShowing = actionBar.b.a.p();
                    Window.Callback callback = actionBar.c;
                    if (overflowShowing) {
                        callback.onPanelClosed(108, menu);
                    } else if (callback.onPreparePanel(0, null, menu)) {
                        callback.onMenuOpened(108, menu);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * When result.l is 0 the manager requests the remote service with a null first argument and
     * its scopes. Any other value goes to the failed listener, and is dropped when none is set.
     */
    @Override
    public void onConnectionResult(ConnectionResult result) {
        int success = result.l == 0 ? 1 : 0;
        ConnectionManager manager = (ConnectionManager) target;
        if (success != 0) {
            manager.getRemoteService(null, manager.getScopes());
            return;
        }
        ConnectionFailedListener listener = manager.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    /**
     * Clears every pending message on the host handler, then looks for the entry whose menu is
     * this menu; with no match nothing is posted. Otherwise a MenuRunnable carrying the following
     * entry, or null when the match is last, runs 200 ms later in uptime. It is posted with the
     * menu as its token so l can cancel it; for entries [A, B] and menu A, the runnable gets B.
     */
    @Override
    public void g(MenuBuilder menu, MenuItemModel item) {
        MenuHost host = (MenuHost) target;
        Handler handler = host.handler;
        MenuEntry none = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList entries = host.entries;
        int size = entries.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((MenuEntry) entries.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        MenuEntry next = index < entries.size() ? (MenuEntry) entries.get(index) : none;
        MenuRunnable runnable = new MenuRunnable(this, next, item, menu, 1);
        long uptime = SystemClock.uptimeMillis() + 200L;
        host.handler.postAtTime(runnable, menu, uptime);
    }

    /**
     * Moves to the item before the clicked view's current one, so from 3 to 2, and only when
     * viewPager.B is set; the index comes from the clicked view, and the click is reported handled
     * either way.
     */
    @Override
    public boolean onPreviousClicked(View view) {
        int itemIndex = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager = (ViewPager2) ((ViewPagerHolder) target).pager;
        if (viewPager.B) {
            viewPager.c(itemIndex, true);
        }
        return true;
    }

    /**
     * Returns false for the presenter's own menu m. Any other menu is cast to SubMenuBuilder, so
     * it must be a submenu; its item id goes into presenter.I before the o callback is asked, and
     * false is returned when there is none.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu) {
        l presenter = (l) target;
        MenuBuilder presenterMenu = presenter.m;
        boolean handled = false;
        if (menu == presenterMenu) {
            return false;
        }
        presenter.I = ((SubMenuBuilder) menu).item.id;
        MenuPresenterCallback callback = presenter.o;
        return callback != null ? callback.onMenuItemSelected(menu) : handled;
    }

    @Override
    public void onEventFailed(String name, int status, Throwable error, byte[] body, Map headers) {
        ((EventLogSink) target).sendEvent(name, status, error, body, headers);
    }

    /**
     * Holds the handler's lock and passes route to NullChecks.checkParameter before removing it
     * from the role 6 set.
     */
    public synchronized void removeRoute(Route route) {
        NullChecks.checkParameter(route, "route");
        ((LinkedHashSet) target).remove(route);
    }

    /**
     * Cancels only messages posted with this menu as token, such as the runnable g schedules.
     */
    @Override
    public void l(MenuBuilder menu, MenuItem item) {
        ((MenuHost) target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Always returns false; the default role casts target to NavigationView and calls getClass,
     * which throws when target is null or of another type.
     */
    @Override
    public boolean onMenuItemClick(MenuBuilder menu, MenuItem item) {
        switch (role) {
            case 2:
                return false;
            default:
                {
                    ((NavigationView) target).getClass();
                    return false;
                }
        }
    }

    /**
     * Stores the insets in layout.l_2, created on first use, and hands them to layout.e. It then
     * sets willNotDraw when the system insets equal InsetValues.NONE or layout.k is null,
     * schedules a redraw, and returns the insets with system insets consumed.
     */
    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
        if (layout.l_2 == null) {
            layout.l_2 = new Rect();
        }
        layout.l_2.set(insets.getInsetLeft(), insets.getInsetTop(), insets.getInsetRight(), insets.getInsetBottom());
        layout.e(insets);
        WindowInsetsImpl impl = insets.impl;
        layout.setWillNotDraw(impl.getSystemInsets().equals(InsetValues.NONE) || layout.k == null);
        WeakHashMap views = ViewCompatState.views;
        ViewCompat.postInvalidateOnAnimation(layout);
        return impl.consumeSystemInsets();
    }

    /**
     * Mode 0 corrects every codeword in the block; mode 1 takes the even positions and mode 2 the
     * odd ones, halving both the value count and the error-correction count. For dataCount 4,
     * ecCount 6 and mode 2, positions 1, 3, 5, 7 and 9 fill values[0..4] and the decoder gets 3 as
     * its error-correction count.
     */
    public void correctErrors(byte[] codewords, int start, int dataCount, int ecCount, int mode) throws ChecksumException {
        int total = dataCount + ecCount;
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int[] values = new int[total / divisor];
        int index = 0;
        for (int i = 0; i < total; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                values[i / divisor] = codewords[i + start] & 0xff;
            }
        }
        try {
            ((Decoder) target).decode(values, ecCount / divisor);
        } catch (ReedSolomonException e) {
            // Decoding works on the values copy, so on failure codewords is left untouched and the
            // caller sees ChecksumException.
            throw ChecksumException.getInstance();
        }
        // Only data positions are written back, each value cast to byte; in the mode 2 example,
        // positions 1 and 3 receive values[0] and values[1], and error-correction bytes keep their
        // input values.
        for (; index < dataCount; index++) {
            if (mode == 0 || index % 2 == mode - 1) {
                codewords[index + start] = (byte) values[index / divisor];
            }
        }
    }

    public TabRegion findTab(int id) {
        return null;
    }

    public TabRegion findRegion(int id) {
        return null;
    }

    /**
     * Wraps the live set in a read-only view while holding its lock; later changes to target show
     * through the returned view.
     */
    public Set getUnmodifiableSet() {
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    public boolean performAction(int id, int action, Bundle arguments) {
        return false;
    }

    /**
     * Copies each entry into the target HashMap. Null values are stored as null, while boxed
     * primitives, String and arrays of those are stored as given. Primitive arrays are copied into
     * boxed arrays, so int[]{1, 2} is stored as Integer[]{1, 2}. Any other type throws
     * IllegalArgumentException naming the key and type, after the entries already visited have
     * been stored.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            HashMap values = (HashMap) target;
            if (value == null) {
                values.put(key, null);
                continue;
            }
            Class type = value.getClass();
            if (type != Boolean.class && type != Byte.class && type != Integer.class && type != Long.class && type != Float.class
                    && type != Double.class && type != String.class && type != Boolean[].class && type != Byte[].class
                    && type != Integer[].class && type != Long[].class && type != Float[].class && type != Double[].class
                    && type != String[].class) {
                Class booleanArrayType = boolean[].class;
                int index = 0;
                if (type == booleanArrayType) {
                    boolean[] booleans = (boolean[]) value;
                    ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                    Boolean[] boxed = new Boolean[booleans.length];
                    for (; index < booleans.length; index++) {
                        boxed[index] = booleans[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == byte[].class) {
                    byte[] bytes = (byte[]) value;
                    ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                    Byte[] boxed = new Byte[bytes.length];
                    for (; index < bytes.length; index++) {
                        boxed[index] = bytes[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == int[].class) {
                    int[] ints = (int[]) value;
                    ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                    Integer[] boxed = new Integer[ints.length];
                    for (; index < ints.length; index++) {
                        boxed[index] = ints[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == long[].class) {
                    long[] longs = (long[]) value;
                    ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                    Long[] boxed = new Long[longs.length];
                    for (; index < longs.length; index++) {
                        boxed[index] = longs[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == float[].class) {
                    float[] floats = (float[]) value;
                    ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                    Float[] boxed = new Float[floats.length];
                    for (; index < floats.length; index++) {
                        boxed[index] = floats[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type != double[].class) {
                    throw new IllegalArgumentException("Key " + key + " has invalid type " + type);
                }
                double[] doubles = (double[]) value;
                ArrayBoxing boxing = ArrayBoxing.INSTANCE;
                Double[] boxed = new Double[doubles.length];
                for (; index < doubles.length; index++) {
                    boxed[index] = doubles[index];
                }
                values.put(key, boxed);
                continue;
            }
            values.put(key, value);
        }
    }

    /**
     * Sends the float's raw IEEE 754 bits through h0, so NaN bit patterns pass unchanged; the
     * value comes before the field number here.
     */
    public void writeFloat(float value, int fieldNumber) {
        t_2 output = (t_2) target;
        output.getClass();
        output.h0(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Sends the raw 64-bit pattern through a0, so 1.0 is written as 0x3FF0000000000000.
     */
    public void writeDouble(int fieldNumber, double value) {
        t_2 output = (t_2) target;
        output.getClass();
        output.a0(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void writeUInt64(int fieldNumber, long value) {
        ((t_2) target).J(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, com.google.android.gms.internal.clearcut.o_2 value) {
        ((t_2) target).M(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, Object value, j1_2 schema) {
        ((t_2) target).L(fieldNumber, (com.google.android.gms.internal.clearcut.j_2) value, schema);
    }

    /**
     * Returns what the target Provider yields, cast to e_2; a null result throws
     * NullPointerException instead of being returned.
     */
    @Override
    public Object get() {
        com.google.android.play.core.appupdate.e_2 updateManager = (com.google.android.play.core.appupdate.e_2) ((Provider) target).get();
        if (updateManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return updateManager;
    }

    /**
     * Takes target exactly as given, without the role-based setup.
     */
    public MultiRoleHandler(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    /**
     * Leaves target null and never reads the boolean; methods that dereference target throw until
     * it is set.
     */
    public MultiRoleHandler(int role, boolean unused) {
        this.role = role;
    }

    /**
     * Fixes role 28 and builds PlatformContentInfo at API level 25 and above, FallbackContentInfo
     * below.
     */
    public MultiRoleHandler(Uri contentUri, ClipDescription description, Uri linkUri) {
        role = 28;
        target = Build.VERSION.SDK_INT >= 25 ? new PlatformContentInfo(contentUri, description, linkUri) : new FallbackContentInfo(contentUri, description, linkUri);
    }

    /**
     * Fixes role 7, rejects a null output, and sets output.d to this handler, so output and
     * handler reference each other.
     */
    public MultiRoleHandler(t_2 output) {
        role = 7;
        Charset charset = h0_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        target = output;
        output.d = this;
    }
}
