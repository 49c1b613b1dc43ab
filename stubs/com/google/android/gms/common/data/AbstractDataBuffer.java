// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.data;

import java.util.Iterator;
import java.util.List;

/** Items a result holds until it is released. */
public abstract class AbstractDataBuffer<T> implements Iterable<T> {
    private final List<T> items;

    protected AbstractDataBuffer(List<T> items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void release() {
        items.clear();
    }
}
