/*
 * Returns an array from one of six static factory calls, chosen by the integer given at
 * construction.
 */
package com.applovin.exoplayer2.e.b;

import com.applovin.exoplayer2.e.g.e;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;

public final class d_2 implements l_2 {
    // Selects which extractor set is created.
    public final int a;

    /**
     * The value is fixed at construction, so every call on this instance uses the same factory.
     */
    public d_2(int i) {
        this.a = i;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        switch (this.a) {
            case 0:
                return b_2.a();
            case 1:
                return com.applovin.exoplayer2.e.f.d_2.a();
            case 2:
                return e.a();
            case 3:
                return com.applovin.exoplayer2.e.h.c_2.a();
            case 4:
                return com.applovin.exoplayer2.e.i.c_2.a();
            // Any value outside 0 to 4, including negatives, falls back to this last factory.
            default:
                return com.applovin.exoplayer2.e.j.a_2.a();
        }
    }
}
