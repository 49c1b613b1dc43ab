/*
 * Registers a lifecycle listener and then signals a waiting thread. done[0] is set and the lock
 * notified while holding that lock, so a waiter that checks done[0] first cannot miss an earlier
 * signal, and when it wakes the listener is already added.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.TrunkContext;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

final class SyncSignalTask implements Runnable {
    final LifecycleListener task;
    final Object lock;
    final boolean[] done;

    SyncSignalTask(LifecycleListener task, Object lock, boolean[] done) {

        this.task = task;
        this.lock = lock;
        this.done = done;
    }

    @Override
    public void run() {
        TrunkContext.lifecycle.addListener(task);
        synchronized (lock) {
            done[0] = true;
            lock.notify();
        }
    }
}
