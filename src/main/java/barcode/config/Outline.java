/*
 * Describes one outline as a label, a type, a width and height, and two growable float lists of x
 * and y coordinates. Static methods change a given instance directly. setLabel and setType record
 * presence in bits 1 and 2 of bitField0_. The two add methods append to their list, first swapping
 * in a larger copy when the list's k flag is false. i maps operation codes the same way as the
 * other classes in this package.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

import java.util.Arrays;

public final class Outline extends o0_2 {
    private static final Outline DEFAULT_INSTANCE;
    private int bitField0_;
    private int height_;
    private int label_;
    private int type_;
    private int width_;
    /**
     * Both coordinate lists start from the same i0.n value, so every add checks the flag before it
     * writes.
     */
    private s0_2 xCoordinates_ = i0.n;
    private s0_2 yCoordinates_ = i0.n;

    static {
        Outline outline = new Outline();
        DEFAULT_INSTANCE = outline;
        o0_2.f(Outline.class, outline);
    }

    public static OutlineBuilder newBuilder() {
        return (OutlineBuilder) DEFAULT_INSTANCE.b();
    }

    public static void setType(Outline outline, int type) {
        outline.bitField0_ |= 2;
        outline.type_ = type;
    }

    public static void addXCoordinate(Outline outline, float value) {
        s0_2 list = outline.xCoordinates_;
        // An immutable list is replaced by a larger mutable copy before adding.
        if (!((r_2) list).k) {
            // New capacity is 10 for an empty list and double the size otherwise, so a list
            // holding 4 values is copied with room for 8.
            int size = list.size();
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            i0 floatList = (i0) list;
            // The copy carries over floatList.m and needs a capacity at least that large.
            // Otherwise IllegalArgumentException is thrown and nothing is appended.
            if (size >= floatList.m) {
                outline.xCoordinates_ = new i0(Arrays.copyOf(floatList.l, size), floatList.m);
            } else {
                throw new IllegalArgumentException();
            }
        }
        ((i0) outline.xCoordinates_).l(value);
    }

    public static void addYCoordinate(Outline outline, float value) {
        s0_2 list = outline.yCoordinates_;
        // An immutable list is replaced by a larger mutable copy before adding.
        if (!((r_2) list).k) {
            // Same capacity rule as for x: 0 becomes 10 and n becomes 2n.
            int size = list.size();
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            i0 floatList = (i0) list;
            if (size >= floatList.m) {
                outline.yCoordinates_ = new i0(Arrays.copyOf(floatList.l, size), floatList.m);
            } else {
                throw new IllegalArgumentException();
            }
        }
        ((i0) outline.yCoordinates_).l(value);
    }

    public static void setLabel(Outline outline, int label) {
        outline.bitField0_ |= 1;
        outline.label_ = label;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
    public final Object i(int operation, o0_2 argument) {
        int op = operation - 1;
        if (op != 0) {
            if (op == 2) {
                // Seven entries, matching the seven instance fields.
                return new v1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            }
            if (op == 3) {
                return new Outline();
            }
            if (op == 4) {
                return new OutlineBuilder(DEFAULT_INSTANCE);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
