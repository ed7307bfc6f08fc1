/*
 * Callback that receives the list position of the item to share.
 */
package cn.allanix.inprevious.util;

public interface Share_Item_Listener {
    void share(int position);
}
