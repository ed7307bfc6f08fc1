/*
 * Callback through which the sign-up popup hands over the validated name and phone.
 */
package cn.allanix.inprevious.util;

public interface HuoDongTiJiaoListener {
   void commit(String name,String phone);
}
