package cn.allanix.inprevious.bean;

/**
 * One cell of the embroidered-ball grids: the amount it stands for and its picture.
 */
public class FenleiBean {
    private String key;
    private int img;

    public FenleiBean(String key, int img) {
        this.key = key;
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public int getImg() {
        return img;
    }
}
