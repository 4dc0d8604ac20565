/*
 * Holds detector settings as a mutable value object. The static block builds one default instance
 * and registers it with o0_2.f, and newBuilder hands out builders based on it. The static setters
 * write fields of a given instance in place and record that in bitField0_, while i answers integer
 * operation codes.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y_2;

import java.util.Objects;

public final class DetectorOptions extends o0_2 {
    private static final DetectorOptions DEFAULT_INSTANCE;
    private int bitField0_;
    private int level_;
    private int maxResults_;
    private String modelName_;
    private int mode_;
    private OutlineList outlineList_;
    private y_2 payload_;
    private int size_;
    private int threads_;
    private float threshold_;
    private float tolerance_;
    private s0_2 formats_ = i0.n;
    private s2_2 params_;

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        o0_2.f(DetectorOptions.class, detectorOptions);
    }

    /**
     * Defaults are assigned without setting any bit of bitField0_. Fields not assigned here, such
     * as outlineList_ and params_, stay null.
     */
    public DetectorOptions() {
        this.modelName_ = "";
        this.payload_ = y_2.l;
        this.maxResults_ = 10;
        this.threshold_ = 0.5f;
        this.tolerance_ = 0.05f;
        this.mode_ = 1;
        this.size_ = 320;
        this.threads_ = 4;
        this.level_ = 2;
    }

    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) DEFAULT_INSTANCE.b();
    }

    /**
     * Stores the argument as passed, with no null check, and sets bit 32.
     */
    public static void setOutlineList(DetectorOptions detectorOptions, OutlineList outlineList) {
        detectorOptions.outlineList_ = outlineList;
        detectorOptions.bitField0_ |= 32;
    }

    /**
     * requireNonNull runs before either write, so a null payload throws and leaves both bit 2 and
     * payload_ unchanged.
     */
    public static void setPayload(DetectorOptions detectorOptions, y_2 payload) {
        Objects.requireNonNull(payload);
        detectorOptions.bitField0_ |= 2;
        detectorOptions.payload_ = payload;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
    public final Object i(int operation, o0_2 argument) {
        // Codes are shifted down by one. Operation 1 returns the byte 1, and 3, 4, 5 and 6 return
        // a v1_2, a new instance, a builder and the default. Any other code, such as 2 or 7,
        // returns null.
        int op = operation - 1;
        if (op != 0) {
            if (op == 2) {
                // The array has 13 entries, one for each instance field declared above.
                return new v1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
            }
            if (op == 3) {
                return new DetectorOptions();
            }
            if (op == 4) {
                return new DetectorOptionsBuilder(DEFAULT_INSTANCE);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
