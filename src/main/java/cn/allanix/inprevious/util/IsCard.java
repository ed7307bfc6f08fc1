package cn.allanix.inprevious.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The check of a Chinese resident ID number (18 characters): a known province, a real birth date
 * no later than today, and the check character (GB 11643) that ends it.
 */
public class IsCard {

    /**
     * Weights of the first 17 digits; the weighted sum modulo 11 picks the check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,"
            + "41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82";

    /**
     * For example, 11010519491231002X passes; the same number ending in 1 does not. A lower-case
     * x is taken for X.
     */
    public boolean verify(String idNumber) {
        if (!idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!PROVINCES.contains(idNumber.substring(0, 2))) {
            return false;
        }
        if (!isBirthday(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }

    private boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
