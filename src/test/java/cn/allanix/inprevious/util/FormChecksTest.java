/*
 * Feeds fixed lists of accepted and rejected inputs to the phone check IsMobile.isMobileNO and the
 * ID check IsCard.verify. The phone assertions carry the input as their message, so a failure
 * names it.
 */
package cn.allanix.inprevious.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the sign-in and sign-up forms (phone) and the ID verification (ID number) rest on. */
public class FormChecksTest {
    @Test
    public void phoneNumbersOfTheKnownRangesOnly() {
        for (String ok : new String[] {"13812345678", "15012345678", "17012345678", "17812345678", "18912345678"}) {
            assertTrue(ok, IsMobile.isMobileNO(ok));
        }
        // Rejected: ranges outside the accepted ones, 10 or 12 digits, a letter or comma among the
        // digits, a country code and the empty string.
        for (String bad : new String[] {"15412345678", "17912345678", "19912345678", "12812345678",
                "1381234567", "138123456789", "15a12345678", "17,12345678", "+8613812345678", ""}) {
            assertFalse(bad, IsMobile.isMobileNO(bad));
        }
    }

    @Test
    public void idNumbersNeedProvinceBirthDateAndCheckCharacter() {
        IsCard card = new IsCard();
        assertTrue(card.verify("11010519491231002X"));
        // A lower-case x is accepted as the check character, as is X.
        assertTrue(card.verify("11010519491231002x"));
        assertTrue(card.verify("440524188001010014"));
        assertFalse(card.verify("110105194912310021"));   // wrong check character
        assertFalse(card.verify("440524188001010015"));
        assertFalse(card.verify("990524188001010011"));   // no such province
        assertFalse(card.verify("110105194902300020"));   // 30 February
        assertFalse(card.verify("110105299901010014"));   // born in the future
        assertFalse(card.verify("11010519491231002"));    // 17 characters
        // X is accepted only as the last character.
        assertFalse(card.verify("1101051949123100X2"));
    }
}
