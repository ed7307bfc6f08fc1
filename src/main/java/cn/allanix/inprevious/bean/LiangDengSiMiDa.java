/*
 * Serializable pair of two int ids, yueId and userId, both package-private with plain accessors.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

public class LiangDengSiMiDa implements Serializable {
    int yueId;

    public int getYueId() {
        return yueId;
    }

    public void setYueId(int yueId) {
        this.yueId = yueId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Declared after its accessors, but Java field order does not affect them.
     */
    int userId;


}
