// Stands in for RongCloud IMKit 2.x (io.rong.imkit.manager.IUnReadMessageObserver), which the registry
// doesn't serve. Hears, on the main thread, the count of unread messages of the types it was added for.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
