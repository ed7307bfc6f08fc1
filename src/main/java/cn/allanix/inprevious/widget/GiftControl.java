package cn.allanix.inprevious.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the gifts sent on two banners. A gift from the same sender as a banner showing the same
 * gift adds to its count; any other gift takes a free banner, or waits in line until one is free.
 */
public class GiftControl {
    private final GiftFrameLayout first;
    private final GiftFrameLayout second;
    private final List<GiftModel> queue = new ArrayList<>();

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public GiftControl(GiftFrameLayout first, GiftFrameLayout second) {
        this.first = first;
        this.second = second;
    }

    public void loadGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        for (GiftFrameLayout banner : new GiftFrameLayout[]{first, second}) {
            if (banner != null && banner.isSameGift(gift)) {
                banner.addCount(gift.getGiftCount());
                return;
            }
        }
        queue.add(gift);
        showNext();
    }

    private void showNext() {
        for (GiftFrameLayout banner : new GiftFrameLayout[]{first, second}) {
            if (queue.isEmpty()) {
                return;
            }
            if (banner != null && !banner.isShowing()) {
                banner.show(queue.remove(0), next);
                for (int i = queue.size() - 1; i >= 0; i--) {
                    if (banner.isSameGift(queue.get(i))) {
                        banner.addCount(queue.remove(i).getGiftCount());
                    }
                }
            }
        }
    }
}
