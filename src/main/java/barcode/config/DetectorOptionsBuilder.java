/*
 * Builder type for DetectorOptions; DetectorOptions.i creates one around the shared default
 * instance for operation 5.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;

public final class DetectorOptionsBuilder extends k0_2 {
    public DetectorOptionsBuilder(o0_2 defaultInstance) {
        super(defaultInstance);
    }
}
