package cn.allanix.inprevious.util;

import android.app.Activity;

/**
 * The gift picker as the posting screens and the chat name it: the same as PopupWindowForGift.
 */
public class PopupWindowForGiftNew extends PopupWindowForGift {

    public PopupWindowForGiftNew(Activity activity, OnPostGiftListener listener) {
        super(activity, listener);
    }
}
