/*
 * Returns whatever fragmentProducer returns, cast to h1_2, so a result of another type throws
 * ClassCastException when invoked.
 */
package app.themes;

import androidx.lifecycle.h1_2;

import rb.m_2;

public final class ViewModelOwnerProducer extends m_2 implements qb.a_2 {
    public final qb.a_2 ownerProducer;

    public ViewModelOwnerProducer(FragmentProducer fragmentProducer) {
        super(0);
        ownerProducer = fragmentProducer;
    }

    @Override
    public final Object invoke() {
        return (h1_2) ownerProducer.invoke();
    }
}
