/*
 * Lets a single class serve many unrelated callback interfaces: `kind` picks the role and `target`
 * holds the object that role works on. Each method casts `target` to the type it needs, so it only
 * works on an instance built for that role; otherwise the cast throws ClassCastException. Most
 * constructors fix `kind` themselves (0, 11, 17, 19, 27, 29), and two take it from the caller. The
 * roles cover action bar up-indicator handling, RecyclerView change propagation to attached and
 * cached view holders, extended button sizing, window-inset handling and processing the result of
 * a queued-row upload.
 */
package app.bridge;

import a2.p_2;
import a2.w_2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.i0;
import androidx.appcompat.widget.q3;
import androidx.appcompat.widget.y0_2;
import androidx.lifecycle.c0_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e1_2;
import androidx.recyclerview.widget.u0_2;
import androidx.viewpager2.widget.ViewPager2;

import b5.g_2;

import b7.o_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.d;

import i.i_2;
import i.k_2;

import i1.e_2;

import i3.f_2;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import l3.t_2;

import l5.h_2;

import n4.d0_2;
import n4.f0_2;
import n4.h0_2;
import n4.k0_2;
import n4.q0_2;
import n4.u1_2;
import n4.v2_2;
import n4.x2_2;
import n4.z0_2;

import o0.b2_2;
import o0.e0_2;
import o0.w0_2;

import p0.u_2;

public class CallbackAdapter implements q3, y0_2, c0_2, u_2, o0.u_2, com.google.android.material.button.a_2, r5.a_2, i_2, e_2, l3.c_2, h_2, x2_2, f0_2 {
    /**
     * Role selector, fixed at construction. The switches in getContext, getUpIndicator,
     * isHomeUpEnabled, configureActionBar, n and toString single out 1, 12 or 19 and send every
     * other value to their default branch.
     */
    public final int kind;
    /**
     * Not final, and only the constructors assign it, so the role's object is fixed once built.
     * Methods cast it on each call rather than caching a typed copy.
     */
    public Object target;

    // Holds a main-looper handler, created asynchronous where the platform allows it.
    public CallbackAdapter() {
        // The no-argument constructor is the kind-11 role, with a Handler as its target.
        this.kind = 11;
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            handler = j.c_2.b(mainLooper);
        } else {
            // Below API 28, reflection reaches Handler's three-argument constructor and passes
            // TRUE for its boolean flag.
            try {
                handler = (Handler) Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // If the constructor cannot be found or called, an ordinary Handler on the same
                // looper is used instead.
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // An InvocationTargetException means the constructor itself threw. Runtime
                // exceptions and errors are rethrown unchanged, and any other cause is wrapped in
                // a RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        this.target = handler;
    }

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackAdapter(Map target) {
        int marker = h7.a_2.b;
        this.kind = 19;
        this.target = target;
    }

    public CallbackAdapter(q0_2 target) {
        t_2.h(target);
        this.kind = 27;
        this.target = target;
    }

    /**
     * Every holder is stored under the same key, ClientKey.class. Each put therefore replaces the
     * last one, so the map ends with at most one entry: the client of whichever holder the set's
     * iterator returns last. An empty set leaves the map empty.
     */
    public CallbackAdapter(Set target) {
        this.kind = 0;
        this.target = new HashMap();
        Iterator it = target.iterator();
        while (it.hasNext()) {
            ClientHolder holder = (ClientHolder) it.next();
            HashMap map = (HashMap) this.target;
            // Throws NullPointerException on a null element before its client is read.
            holder.getClass();
            map.put(ClientKey.class, holder.client);
        }
    }

    public CallbackAdapter(v2_2 target, String tag) {
        this.kind = 29;
        this.target = target;
    }

    /**
     * Each factory is passed through c6.b_2.b before later ones are built from it. `result` takes
     * `wrapper` and `provider`; `unwrapLoadResult` takes `result`, `asJson` and `wrapper`; the
     * target is the final link built from `unwrapLoadResult`.
     */
    public CallbackAdapter(com.google.android.play.core.appupdate.f_2 manager) {
        this.kind = 17;
        com.google.android.play.core.appupdate.g_2 wrapper = new com.google.android.play.core.appupdate.g_2(manager);
        c6.c_2 provider = c6.b_2.b(new d(wrapper, 1));
        c6.c_2 result = c6.b_2.b(new com.google.android.gms.internal.measurement.x2_2(19, wrapper, provider));
        c6.c_2 asJson = c6.b_2.b(new d(wrapper, 0));
        c6.c_2 unwrapLoadResult = c6.b_2.b(new p_2(result, asJson, wrapper, 12));
        this.target = c6.b_2.b(new d7.c_2(12, unwrapLoadResult));
    }

    /**
     * Ignores the value; nothing here reacts to it.
     */
    @Override
    public void a(int value) {
    }

    /**
     * Ignores the value, like a.
     */
    @Override
    public void b(int value) {
    }

    @Override
    public void c(String name, Bundle bundle) {
        Object obj = this.target;
        // Only a null or empty name is accepted. Any other name throws IllegalStateException.
        if (!TextUtils.isEmpty(name)) {
            ((u1_2) obj).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((z0_2) ((u1_2) obj).a).n.getClass();
        ((u1_2) obj).n("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void d(int resultCode, Object data) {
        // These result codes carry the failure cause as their data.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            // For codes 6, 7 and 8, data must be a Throwable, or this cast throws
            // ClassCastException before the code is stored.
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public void e(k_2 menu) {
    }

    /**
     * Scans the attached children for a holder with c equal to position that j() does not exclude.
     * It stops at the first match for which o.J is false. A match for which o.J is true is only
     * remembered, and it is rejected after the loop. Example: with children A (c=3, J true) and
     * then B (c=3, J false), found becomes A and then B, and B is returned. With only A, the
     * result is null.
     */
    public e1_2 findViewHolder(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.o.D();
        e1_2 found = null;
        for (int index = 0; index < childCount; index++) {
            e1_2 holder = RecyclerView.J(recyclerView.o.C(index));
            if (holder != null && !holder.j() && holder.c == position) {
                if (!recyclerView.o.J(holder.a)) {
                    found = holder;
                    break;
                } else {
                    found = holder;
                }
            }
        }
        if (found == null) {
            return null;
        }
        if (recyclerView.o.J(found.a)) {
            return null;
        }
        return found;
    }

    @Override
    public int getHeight() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // Reports the button's full measured height, with no padding adjustment.
        return button.getMeasuredHeight();
    }

    public Context getContext() {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                // Kind 1 prefers the platform action bar's themed context and falls back to the
                // activity itself when the activity has no action bar.
                Activity activity = (Activity) obj;
                ActionBar actionBar = activity.getActionBar();
                if (actionBar != null) {
                    return actionBar.getThemedContext();
                }
                return activity;
            default:
                return ((i0) obj).x();
        }
    }

    public Drawable getUpIndicator() {
        switch (this.kind) {
            case 1:
                // Reads homeAsUpIndicator using actionBarStyle as the default style attribute. The
                // TypedArray is recycled once the drawable has been taken out.
                TypedArray attributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
                Drawable drawable = attributes.getDrawable(0);
                attributes.recycle();
                return drawable;
            default:
                // Other kinds read the same attribute through p_2, whose P() call follows the read
                // of index 0.
                p_2 tintAttributes = p_2.K(((i0) this.target).x(), null, new int[]{c.a_2.homeAsUpIndicator});
                Drawable indicator = tintAttributes.x(0);
                tintAttributes.P();
                return indicator;
        }
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // Measured width minus the collapsed padding on both sides, plus K and L. Example: width
        // 200, padding 16, K 8, L 4 gives 200 − 32 + 12 = 180.
        return (button.getMeasuredWidth() - (button.getCollapsedPadding() * 2)) + button.K + button.L;
    }

    @Override
    public boolean h(View view) {
        // The next index comes from the view passed in, but it is applied to the pager held by the
        // target's n field.
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((o_2) this.target).n;
        // The page only changes when the pager's B flag is set, and then with smooth scrolling.
        // Both branches return true, so the caller always sees the action as handled.
        if (viewPager2.B) {
            viewPager2.c(nextItem, true);
            return true;
        }
        return true;
    }

    @Override
    public int i() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // Returns L, one of the two extras that getWidth adds.
        return button.L;
    }

    // Handles the result of a bundle upload: on success the uploaded rows are removed from the queue,
    // otherwise the failure is recorded and the rows are kept for a retry.
    @Override
    public void j(String name, int statusCode, Throwable error, byte[] body, Map headers) {
        v2_2 service = (v2_2) this.target;
        // The service's c() and g() calls run before the try, so a throw here skips the finally
        // reset of t.
        service.c().i();
        service.g();
        try {
            // A missing body becomes an empty array, so the success log can read its length.
            if (body == null) {
                body = new byte[0];
            }
            // The pending row ids are taken over and the field is cleared before the outcome is
            // known. The failure path hands these same ids to Q.
            ArrayList rowIds = service.x;
            t_2.h(rowIds);
            service.x = null;
            // Success needs status 200 or 204 and no error. A 200 that arrives with an error takes
            // the failure path.
            if ((statusCode == 200 || statusCode == 204) && error == null) {
                try {
                    k0_2 lastSuccess = service.i.i;
                    service.a().getClass();
                    // Stamps the success time in i and resets the failure stamp j to 0.
                    lastSuccess.b(System.currentTimeMillis());
                    service.i.j.b(0L);
                    service.D();
                    service.f().n.d(statusCode, "Successful upload. Got network response. code, size", body.length);
                    n4.i_2 storage = service.c;
                    v2_2.I(storage);
                    // O() comes before the deletions and P() sits in the finally block. n() is
                    // reached only if the loop finishes without an exception.
                    storage.O();
                    try {
                        for (Long rowId : (ArrayList<Long>) rowIds) {
                            try {
                                n4.i_2 queueStorage = service.c;
                                v2_2.I(queueStorage);
                                long longValue = rowId;
                                queueStorage.i();
                                queueStorage.j();
                                SQLiteDatabase database = queueStorage.C();
                                String[] args = {String.valueOf(longValue)};
                                try {
                                    // Each row id must delete exactly one row. Zero deleted rows
                                    // is turned into an SQLiteException, which is logged and
                                    // rethrown.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException deleteError) {
                                    d0_2 log = ((z0_2) queueStorage.a).i;
                                    z0_2.k(log);
                                    log.f.c(deleteError, "Failed to delete a bundle in a queue table");
                                    throw deleteError;
                                }
                            } catch (SQLiteException rowError) {
                                // A failed deletion is tolerated only for ids listed in service.y.
                                // Any other failure leaves the loop, skips n(), runs P(), and is
                                // caught by the outer handler.
                                ArrayList retriedIds = service.y;
                                if (retriedIds == null || !retriedIds.contains(rowId)) {
                                    throw rowError;
                                }
                            }
                        }
                        n4.i_2 commitStorage = service.c;
                        v2_2.I(commitStorage);
                        commitStorage.n();
                    } finally {
                        n4.i_2 endStorage = service.c;
                        v2_2.I(endStorage);
                        endStorage.P();
                    }
                    // The tolerated-id list is only cleared after a batch completes.
                    service.y = null;
                    h0_2 network = service.b;
                    v2_2.I(network);
                    // If both the network check B() and G() pass, t() is called next. Otherwise z
                    // is set to −1 and D() is called.
                    if (network.B() && service.G()) {
                        service.t();
                    } else {
                        service.z = -1L;
                        service.D();
                    }
                    // Clears o on success. The database-error branch below instead stores the
                    // current elapsed-realtime in o and logs it as the upload-disable time.
                    service.o = 0L;
                } catch (SQLiteException dbError) {
                    service.f().f.c(dbError, "Database error while trying to delete uploaded bundles");
                    service.a().getClass();
                    service.o = SystemClock.elapsedRealtime();
                    service.f().n.c(service.o, "Disable upload, time");
                }
            } else {
                service.f().n.d(statusCode, "Network upload failed. Will retry later. code, error", error);
                k0_2 lastFailure = service.i.j;
                service.a().getClass();
                lastFailure.b(System.currentTimeMillis());
                // Statuses 503 and 429 also stamp h, on top of the general failure stamp j.
                if (statusCode == 503 || statusCode == 429) {
                    k0_2 lastBackoff = service.i.h;
                    service.a().getClass();
                    lastBackoff.b(System.currentTimeMillis());
                }
                n4.i_2 storage = service.c;
                v2_2.I(storage);
                // On failure the taken-over row ids are passed to Q, and none are deleted.
                storage.Q(rowIds);
                service.D();
            }
        } finally {
            // Runs whatever the outcome, including exceptions not caught above: the t flag is
            // cleared and A() is called.
            service.t = false;
            service.A();
        }
    }

    @Override
    public int k() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        return button.K;
    }

    @Override
    public ViewGroup.LayoutParams l() {
        // Width and height are both −2, the platform value for WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public boolean m(k_2 menu, MenuItem item) {
        int ignored = NavigationBarView.o;
        // The target is only null-checked, and the method returns false for every menu item.
        NavigationBarView navigationBarView = (NavigationBarView) this.target;
        navigationBarView.getClass();
        navigationBarView.getClass();
        return false;
    }

    @Override
    public b2_2 n(View view, b2_2 insets) {
        Object obj = this.target;
        switch (this.kind) {
            case 12:
                // Kind 12 replaces the dialog's inset callback on every inset dispatch.
                b5.h_2 dialog = (b5.h_2) obj;
                g_2 oldCallback = dialog.w;
                if (oldCallback != null) {
                    // The previous callback is removed from the behavior's h0 list first, so
                    // repeated dispatches do not leave stale callbacks registered.
                    dialog.p.h0.remove(oldCallback);
                }
                dialog.w = new g_2(dialog.s, insets);
                dialog.w.e(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.p;
                g_2 newCallback = dialog.w;
                ArrayList callbacks = bottomSheetBehavior.h0;
                // The add is skipped if the list already holds this instance. The insets are
                // returned unchanged.
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback);
                }
                return insets;
            default:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) obj;
                collapsingToolbarLayout.getClass();
                WeakHashMap viewMap = w0_2.a;
                b2_2 newInsets = null;
                // The layout keeps the insets only when e0_2.b accepts it; otherwise it stores
                // null.
                if (e0_2.b(collapsingToolbarLayout)) {
                    newInsets = insets;
                }
                // Storing and requestLayout happen only when n0.a_2.a(K, newInsets) returns false,
                // so an unchanged value costs no layout pass.
                if (!n0.a_2.a(collapsingToolbarLayout.K, newInsets)) {
                    collapsingToolbarLayout.K = newInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.a.c();
        }
    }

    @Override
    public void o(Typeface typeface) {
        com.google.android.material.internal.c_2 helper = (com.google.android.material.internal.c_2) this.target;
        // i(false) is called only when o() returns true for the new typeface.
        if (helper.o(typeface)) {
            helper.i(false);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((f_2) this.target).onConnectionFailed(connectionResult);
    }

    @Override
    public void p(Object value) {
        CharSequence charSequence = (CharSequence) value;
        androidx.biometric.e0_2 prompt = (androidx.biometric.e0_2) this.target;
        Handler handler = prompt.A;
        w_2 resetTask = prompt.B;
        // Any pending reset is removed before the new text is shown, so an earlier message's timer
        // cannot cut this one short.
        handler.removeCallbacks(resetTask);
        TextView textView = prompt.G;
        if (textView != null) {
            textView.setText(charSequence);
        }
        // The reset is reposted 2000 ms out, even when there is no TextView to update.
        prompt.A.postDelayed(resetTask, 2000L);
    }

    public boolean isHomeUpEnabled() {
        switch (this.kind) {
            case 1:
                android.app.ActionBar actionBar = ((Activity) this.target).getActionBar();
                // Bit 4 of the display options is ActionBar.DISPLAY_HOME_AS_UP. A missing action
                // bar counts as disabled.
                if (actionBar != null && (actionBar.getDisplayOptions() & 4) != 0) {
                    return true;
                }
                return false;
            default:
                i0 delegate = (i0) this.target;
                // B() runs before y is read, so y is read only after that call.
                delegate.B();
                g4.o_2 supportActionBar = delegate.y;
                if (supportActionBar != null && (supportActionBar.d() & 4) != 0) {
                    return true;
                }
                return false;
        }
    }

    public void configureActionBar(e.g_2 drawable, int descriptionRes) {
        ActionBar actionBar;
        switch (this.kind) {
            case 1:
                actionBar = ((Activity) this.target).getActionBar();
                // When there is no action bar, neither the indicator nor the description is
                // applied, and nothing reports it.
                if (actionBar != null) {
                    androidx.appcompat.app.b_2.b(actionBar, drawable);
                    androidx.appcompat.app.b_2.a(actionBar, descriptionRes);
                    return;
                }
                return;
            default:
                i0 delegate = (i0) this.target;
                delegate.B();
                g4.o_2 supportActionBar = delegate.y;
                if (supportActionBar != null) {
                    supportActionBar.o(drawable);
                    supportActionBar.n(descriptionRes);
                    return;
                }
                return;
        }
    }

    public void onItemRangeChanged(int positionStart, Object payload, int itemCount) {
        int cachedPosition;
        int position;
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.o.D();
        // The range is half-open. Start 5 with count 3 touches positions 5, 6 and 7, not 8.
        int positionEnd = positionStart + itemCount;
        for (int index = 0; index < childCount; index++) {
            View child = recyclerView.o.C(index);
            e1_2 holder = RecyclerView.J(child);
            // Holders rejected by q() are skipped. Matching ones get flag 2, the payload, and
            // their layout params' c field set.
            if (holder != null && !holder.q() && (position = holder.c) >= positionStart && position < positionEnd) {
                holder.b(2);
                holder.a(payload);
                ((RecyclerView.LayoutParams) child.getLayoutParams()).c = true;
            }
        }
        u0_2 recycler = recyclerView.l_2;
        ArrayList cachedViews = recycler.c;
        // Runs backwards because e(index) removes entries from the cache, which would shift the
        // indices of entries not yet visited.
        for (int index = cachedViews.size() - 1; index >= 0; index--) {
            e1_2 cachedHolder = (e1_2) cachedViews.get(index);
            if (cachedHolder != null && (cachedPosition = cachedHolder.c) >= positionStart && cachedPosition < positionEnd) {
                cachedHolder.b(2);
                recycler.e(index);
            }
        }
        // Set even when no holder in the range was found.
        recyclerView.u0 = true;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                // Kind 19 prints the wrapped map, and every other kind uses Object's default.
                return ((Map) this.target).toString();
            default:
                return super.toString();
        }
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.o.D();
        for (int index = 0; index < childCount; index++) {
            e1_2 holder = RecyclerView.J(recyclerView.o.C(index));
            // Every holder at or after positionStart shifts by itemCount. Inserting 2 at position
            // 4 moves a holder at 4 to 6 and leaves one at 3 alone.
            if (holder != null && !holder.q() && holder.c >= positionStart) {
                holder.n(itemCount, false);
                recyclerView.q0.f = true;
            }
        }
        u0_2 recycler = recyclerView.l_2;
        ArrayList cachedViews = recycler.c;
        int size = cachedViews.size();
        // Runs forwards because nothing is removed from the cache here.
        for (int index = 0; index < size; index++) {
            e1_2 cachedHolder = (e1_2) cachedViews.get(index);
            if (cachedHolder != null && cachedHolder.c >= positionStart) {
                cachedHolder.n(itemCount, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    public void onItemMoved(int fromPosition, int toPosition) {
        int end;
        int start;
        int offset;
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.o.D();
        // The range covers both ends. Moving down (from < to) shifts the holders in between by −1,
        // and moving up shifts them by +1.
        if (fromPosition < toPosition) {
            start = fromPosition;
            end = toPosition;
            offset = -1;
        } else {
            end = fromPosition;
            start = toPosition;
            offset = 1;
        }
        for (int index = 0; index < childCount; index++) {
            e1_2 holder = RecyclerView.J(recyclerView.o.C(index));
            if (holder != null) {
                int position = holder.c;
                if (position >= start && position <= end) {
                    if (position == fromPosition) {
                        // The moved holder jumps by the full distance. For a move from 2 to 5, the
                        // holder at 2 goes to 5 and those at 3, 4 and 5 go to 2, 3 and 4.
                        holder.n(toPosition - fromPosition, false);
                    } else {
                        holder.n(offset, false);
                    }
                    recyclerView.q0.f = true;
                }
            }
        }
        u0_2 recycler = recyclerView.l_2;
        recycler.getClass();
        int cachedPosition;
        // Recomputes the same bounds for the cache pass. offset keeps its −1 from above unless the
        // move is upward.
        if (fromPosition < toPosition) {
            start = fromPosition;
            end = toPosition;
        } else {
            end = fromPosition;
            start = toPosition;
            offset = 1;
        }
        ArrayList cachedViews = recycler.c;
        int size = cachedViews.size();
        for (int index = 0; index < size; index++) {
            e1_2 cachedHolder = (e1_2) cachedViews.get(index);
            if (cachedHolder != null && (cachedPosition = cachedHolder.c) >= start && cachedPosition <= end) {
                if (cachedPosition == fromPosition) {
                    cachedHolder.n(toPosition - fromPosition, false);
                } else {
                    cachedHolder.n(offset, false);
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    public void dispatchUpdate(androidx.recyclerview.widget.a_2 op) {
        // Command codes 1, 2, 4 and 8 map to W, Z, a0 and Y on the layout manager w, each with b
        // and d. Any other code is ignored.
        int command = op.a;
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (command == 1) {
            recyclerView.w.W(op.b, op.d);
        } else if (command == 2) {
            recyclerView.w.Z(op.b, op.d);
        } else if (command == 4) {
            recyclerView.w.a0(op.b, op.d);
        } else if (command == 8) {
            recyclerView.w.Y(op.b, op.d);
        }
    }
}
