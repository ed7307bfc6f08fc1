/*
 * Under Robolectric with a plain Application, opens the xUtils database ipDao.db in the app's
 * cache directory. It saves a gift under an id the test sets and reads it back by that id.
 */
package cn.allanix.inprevious.bean;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;
import org.xutils.x;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPGiftBeanTest {

    /** The id is not auto-incremented: a gift is stored under the id its caller sets and found by it. */
    @Test
    public void giftIsStoredAndFoundUnderTheCallersId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("ipDao.db").setDbDir(app.getCacheDir()).setDbVersion(1));
        IPGiftBean gift = new IPGiftBean();
        // The id is chosen by the caller, and findById below looks the gift up with the same 7.
        gift.setId(7);
        gift.setGiftName("玫瑰");
        gift.setGoldenPrice(5);
        gift.setDiamondCount(1.5);
        db.save(gift);

        IPGiftBean found = db.findById(IPGiftBean.class, 7);
        assertEquals("玫瑰", found.getGiftName());
        assertEquals(5, found.getGoldenPrice());
        assertEquals(1.5, found.getDiamondCount(), 0);
        // Exactly one row exists, so save stored the gift once under that id.
        assertEquals(1, db.findAll(IPGiftBean.class).size());
    }
}
