package cn.allanix.inprevious.util;

/**
 * A complaint about a date (yueComment.do): the date and what went wrong.
 */
public class JuBaoRequest {
    private int id;
    private String comment;

    public void setId(int id) {
        this.id = id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
