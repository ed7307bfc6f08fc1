package cn.allanix.inprevious.bean;

/**
 * One gift of the gift popup's grid: its picture, its kind and the kind's name.
 */
public class GiftBean {
    private int imgRes;
    private int type;
    private String typeName;

    public int getImgRes() {
        return imgRes;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
