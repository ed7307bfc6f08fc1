/*
 * Holds one date read from JSON: a title, content, detail, a person count and a type. The fields
 * are private with getters only.
 */
package cn.allanix.inprevious.bean;

/**
 * One date of a member's date list.
 */
public class FXiang_YD {
    private String title;
    private String content;
    private String detail;
    private int person;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public int getPerson() {
        return person;
    }

    public int getType() {
        return type;
    }
}
