/*
 * Request data pairing a type code with a yueId.
 */
package cn.allanix.inprevious.bean;

public class RequestBaoming {
    private int type;
    /**
     * A long here, while LiangDengSiMiDa keeps yueId as an int, so values above int range only fit
     * in this class.
     */
    private long yueId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getYueId() {
        return yueId;
    }

    public void setYueId(long yueId) {
        this.yueId = yueId;
    }
}
