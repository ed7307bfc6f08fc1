package cn.allanix.inprevious.util;

/**
 * The phone-number check of the sign-in, sign-up and password forms; the rule itself stands in
 * {@link HuoDongPopWindow#isMobileNO(String)}.
 */
public class IsMobile {

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        return HuoDongPopWindow.isMobileNO(mobiles);
    }
}
