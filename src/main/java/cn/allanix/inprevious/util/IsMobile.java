package cn.allanix.inprevious.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone-number check of the sign-in, sign-up and event sign-up forms.
 */
public class IsMobile {

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Anchored at both ends: 13x, 15x but not 154, 170 to 178 or 18x, then exactly eight
        // digits. For example, 13812345678 matches.
        String telRegex = "^((13[0-9])|(17[0-8])|(15[^4\\D])|(18[0-9]))\\d{8}$"; //简单地验证下
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
