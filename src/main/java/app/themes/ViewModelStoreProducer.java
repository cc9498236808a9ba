/*
 * Passes the lazy owner given at construction, with the text owner.viewModelStore, to
 * android.support.v4.media.c_2.c and returns the result.
 */
package app.themes;

import eb.e;

import rb.m_2;

public final class ViewModelStoreProducer extends m_2 implements qb.a_2 {
    public final e owner;

    @Override
    public final Object invoke() {
        return android.support.v4.media.c_2.c(owner, "owner.viewModelStore");
    }

    public ViewModelStoreProducer(e owner) {
        super(0);
        this.owner = owner;
    }
}
