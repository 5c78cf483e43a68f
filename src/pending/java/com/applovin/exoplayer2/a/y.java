/*
 * On invoke, forwards the callback argument with the stored target to a_2.c0 when a is 0, and to
 * a_2.Q for any other a.
 */
package com.applovin.exoplayer2.a;

public final class y implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int a;
    public final b_2.a_2 b;

    public y(b_2.a_2 target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                a_2.c0(this.b, (b_2) obj);
                return;
            default:
                a_2.Q(this.b, (b_2) obj);
                return;
        }
    }
}
