/*
 * Declares one method, DongTai, for implementers to provide.
 */
package cn.allanix.inprevious.fragment;

public interface SuYueInterface  {

    //定义需要实现该接口的方法

    void DongTai();
}
