package cn.allanix.inprevious.bean;

/**
 * An entry of the message lists: a title with its picture (a drawable), and for a notice its
 * content, time and who sent it.
 */
public class MsgBean {
    private String title;
    private int pic;
    private String content;
    private String time;
    private String peopleType;

    public MsgBean(String title, int pic) {
        this.title = title;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public int getImgUrl() {
        return pic;
    }
}
