/*
 * Builder type for Outline, made by Outline.i for operation 5 around the default instance.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2;

public final class OutlineBuilder extends k0_2 {
    public OutlineBuilder(o0_2 defaultInstance) {
        super(defaultInstance);
    }
}
