/*
 * Groups a list of DongTaiAll.TripsBean entries under one month string; both start null, and the
 * setter keeps the given list reference rather than copying it.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

public class DongTaiByMonthBean {
    private String month;
    private List<DongTaiAll.TripsBean> userTripBeanList;

    public List<DongTaiAll.TripsBean> getUserTripBeanList() {
        return userTripBeanList;
    }

    public void setUserTripBeanList(List<DongTaiAll.TripsBean> userTripBeanList) {

    this.userTripBeanList=userTripBeanList;

    }

    public String getMonth() {

        return month;
    }

    public void setMonth(String month) {

        this.month = month;

    }
}
