/*
 * Forwards both interface methods: accept casts its argument and calls w_2.b, and fromBundle
 * returns ac.a(bundle).
 */
package com.applovin.exoplayer2.h;

import android.os.Bundle;

public final class k0_2 implements com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.g_2.a_2 {

    @Override
    public final void accept(Object obj) {
        w_2.b((w_2.b_2) obj);
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        return ac.a(bundle);
    }
}
