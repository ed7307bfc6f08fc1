/*
 * Callback for deleting an entry, given its list position and the entry itself.
 */
package cn.allanix.inprevious.util;

import cn.allanix.inprevious.bean.DongTaiAll;

/*
    删除动态的接口
 */
public interface ShanChuDongTaiInterface {
    void deleteItem(int positon,DongTaiAll.TripsBean tripsBean);


}
