package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * The quiz questions (myUserMarkHistory.do) as the set-my-answers screen reads them.
 */
public class XinSiHistory {
    private List<BaseMarkTypeDisplayListBean> baseMarkTypeDisplayList;

    public List<BaseMarkTypeDisplayListBean> getBaseMarkTypeDisplayList() {
        return baseMarkTypeDisplayList;
    }

    /**
     * One question and its answers: the same as a history entry's TempMarkTypeMapBean.
     */
    public static class BaseMarkTypeDisplayListBean
            extends GuseeMindListBean.UserMarkHistoryListBean.TempMarkTypeMapBean {
    }
}
