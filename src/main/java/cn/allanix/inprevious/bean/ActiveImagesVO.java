package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * 活动图片VO
 */
public class ActiveImagesVO extends CommonBeanVO implements Serializable {
    public String pathUrl;
    /**
     * 0 for the pictures of the event itself, 1 for those of its summary.
     */
    public long fromWhere;

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setFromWhere(long fromWhere) {
        this.fromWhere = fromWhere;
    }
}
