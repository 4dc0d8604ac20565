/*
 * Region settings made of byte-valued origin and bounds, label and text strings, four float
 * margins and an integer scale. The constructor fills in non-zero defaults. setOrigin and
 * setBounds reject null and flag presence in bits 2 and 8 of bitField0_. i follows the same
 * operation-code scheme as the sibling classes.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y_2;

import java.util.Objects;

public final class RegionParams extends o0_2 {
    private static final RegionParams DEFAULT_INSTANCE;
    private int bitField0_;
    private y_2 bounds_;
    private String label_ = "";
    private float marginBottom_;
    private float marginLeft_;
    private float marginRight_;
    private float marginTop_;
    private y_2 origin_;
    private int scale_;
    private String text_;

    static {
        RegionParams regionParams = new RegionParams();
        DEFAULT_INSTANCE = regionParams;
        o0_2.f(RegionParams.class, regionParams);
    }

    /**
     * Defaults leave bitField0_ at 0, so a new instance has no presence bit set. origin_ and
     * bounds_ start out holding the same y_2.l reference.
     */
    public RegionParams() {
        x_2 emptyBytes = (x_2) y_2.l;
        this.origin_ = emptyBytes;
        this.text_ = "";
        this.bounds_ = emptyBytes;
        this.marginLeft_ = 0.25f;
        this.marginTop_ = 0.25f;
        this.marginRight_ = 0.5f;
        this.marginBottom_ = 0.85f;
        this.scale_ = 1;
    }

    public static RegionParamsBuilder newBuilder() {
        return (RegionParamsBuilder) DEFAULT_INSTANCE.b();
    }

    /**
     * The null check comes before both writes, so a failed call leaves the instance unchanged.
     */
    public static void setOrigin(RegionParams regionParams, y_2 origin) {
        Objects.requireNonNull(origin);
        regionParams.bitField0_ |= 2;
        regionParams.origin_ = origin;
    }

    /**
     * Same order as setOrigin, flagging bit 8 instead of bit 2.
     */
    public static void setBounds(RegionParams regionParams, y_2 bounds) {
        Objects.requireNonNull(bounds);
        regionParams.bitField0_ |= 8;
        regionParams.bounds_ = bounds;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
    public final Object i(int operation, o0_2 argument) {
        int op = operation - 1;
        if (op != 0) {
            if (op == 2) {
                // Ten entries, one per instance field.
                return new v1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            }
            if (op == 3) {
                return new RegionParams();
            }
            if (op == 4) {
                return new RegionParamsBuilder(DEFAULT_INSTANCE);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
