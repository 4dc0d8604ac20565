/*
 * Keeps an ordered list of Outline objects. addOutlines appends to it, first replacing it with
 * list.h(size) when the current list's k flag is false. i exposes the default, fresh instances,
 * builders and a v1_2 whose array also carries Outline.class.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class OutlineList extends o0_2 {
    private static final OutlineList DEFAULT_INSTANCE;
    /**
     * Starts as the shared u1_2.n value, so the first add goes through the copy path before
     * anything is written.
     */
    private v0_2 outlines_ = u1_2.n;

    static {
        OutlineList outlineList = new OutlineList();
        DEFAULT_INSTANCE = outlineList;
        o0_2.f(OutlineList.class, outlineList);
    }

    public static OutlineListBuilder newBuilder() {
        return (OutlineListBuilder) DEFAULT_INSTANCE.b();
    }

    public static void addOutlines(OutlineList outlineList, Outline outline) {
        v0_2 list = outlineList.outlines_;
        // An immutable list is replaced by a larger mutable copy before adding.
        if (!((r_2) list).k) {
            // Empty lists grow to 10, others double; with 3 outlines stored the replacement comes
            // from h(6).
            int size = list.size();
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            outlineList.outlines_ = list.h(size);
        }
        outlineList.outlines_.add(outline);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
    public final Object i(int operation, o0_2 argument) {
        int op = operation - 1;
        if (op != 0) {
            if (op == 2) {
                // Two entries: one for outlines_ and Outline.class next to it.
                return new v1_2(DEFAULT_INSTANCE, "", new Object[]{"", Outline.class});
            }
            if (op == 3) {
                return new OutlineList();
            }
            if (op == 4) {
                return new OutlineListBuilder(DEFAULT_INSTANCE);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
