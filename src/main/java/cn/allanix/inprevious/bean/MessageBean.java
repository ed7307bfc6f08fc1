package cn.allanix.inprevious.bean;

/**
 * A message named by its id, to mark it read or delete it.
 */
public class MessageBean {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
