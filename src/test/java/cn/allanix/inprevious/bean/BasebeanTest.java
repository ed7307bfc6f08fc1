/*
 * Checks how Basebean.parseJson reads reply envelopes: the ok flag, the optional message object
 * with its code and text, responseJson and encryptFlag.
 */
package cn.allanix.inprevious.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The answer envelope every screen reads. */
public class BasebeanTest {

    @Test
    public void readsAnAnswerWithoutMessage() {
        Basebean b = Basebean.parseJson("{\"ok\":true,\"responseJson\":\"e30=\",\"encryptFlag\":1}");
        assertTrue(b.isOk());
        // When the message key is absent, the message is null rather than an empty object.
        assertNull(b.getMessage());
        assertEquals("e30=", b.getResponseJson());
        assertEquals(1, b.getEncryptFlag());
    }

    @Test
    public void readsTheCodeAndTextOfAMessage() {
        Basebean b = Basebean.parseJson(
                "{\"ok\":true,\"message\":{\"code\":-4,\"message\":\"你必须登陆才能继续\"},\"responseJson\":\"\",\"encryptFlag\":0}");
        assertEquals(-4, b.getMessage().getCode());
        assertEquals("你必须登陆才能继续", b.getMessage().getMessage());
        // ok=false is read even when the message object holds only a code.
        assertFalse(Basebean.parseJson("{\"ok\":false,\"message\":{\"code\":-5}}").isOk());
    }
}
