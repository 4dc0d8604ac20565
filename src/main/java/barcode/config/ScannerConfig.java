/*
 * Top-level configuration that pairs one DetectorOptions with one RegionParams. Each static setter
 * stores its nested object by reference and flags it in bit 1 or bit 2 of bitField0_. i answers
 * operation codes the way the nested classes do.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class ScannerConfig extends o0_2 {
    private static final ScannerConfig DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Null until setDetectorOptions runs; neither setter checks for null.
     */
    private DetectorOptions detectorOptions;
    private RegionParams region;

    static {
        ScannerConfig scannerConfig = new ScannerConfig();
        DEFAULT_INSTANCE = scannerConfig;
        o0_2.f(ScannerConfig.class, scannerConfig);
    }

    public static ScannerConfigBuilder newBuilder() {
        return (ScannerConfigBuilder) DEFAULT_INSTANCE.b();
    }

    public static void setDetectorOptions(ScannerConfig scannerConfig, DetectorOptions detectorOptions) {
        scannerConfig.detectorOptions = detectorOptions;
        scannerConfig.bitField0_ |= 1;
    }

    /**
     * Stored by reference, so later writes through the RegionParams static setters on the same
     * object are visible from here.
     */
    public static void setRegion(ScannerConfig scannerConfig, RegionParams regionParams) {
        scannerConfig.region = regionParams;
        scannerConfig.bitField0_ |= 2;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
    public final Object i(int operation, o0_2 argument) {
        int op = operation - 1;
        if (op != 0) {
            if (op == 2) {
                // Three entries, matching the three instance fields.
                return new v1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            if (op == 3) {
                return new ScannerConfig();
            }
            if (op == 4) {
                return new ScannerConfigBuilder(DEFAULT_INSTANCE);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
