/*
 * Serializable, annotation-free copy of the gift fields in IPGiftBean, with the same names and
 * types. Its count starts at 1 instead of 0. Moving data between the two classes means copying
 * each field by hand, since neither class references the other.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

public class MainGiftBean implements Serializable {
    /**
     * Starts at 1, so a gift created without a count is treated as one item by anything reading
     * this value.
     */
    private int tempCount=1;

    public int getTempCount() {
        return tempCount;
    }

    public void setTempCount(int tempCount) {
        this.tempCount = tempCount;
    }


    /**
     * No initializer, so it is 0 until setId is called.
     */
    private int id;


    private String giftName;

    private String pathUrl;

    private int goldenPrice;

    /**
     * A double, while goldenPrice is an int; the same split as in IPGiftBean.
     */
    private double diamondCount;

    private int type;

    private double giftGoldenRate;

    /**
     * Neither rate is checked against a range here.
     */
    private double giftDiamondRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public int getGoldenPrice() {
        return goldenPrice;
    }

    public void setGoldenPrice(int goldenPrice) {
        this.goldenPrice = goldenPrice;
    }

    public double getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(double diamondCount) {
        this.diamondCount = diamondCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getGiftGoldenRate() {
        return giftGoldenRate;
    }

    public void setGiftGoldenRate(double giftGoldenRate) {
        this.giftGoldenRate = giftGoldenRate;
    }

    public double getGiftDiamondRate() {
        return giftDiamondRate;
    }

    public void setGiftDiamondRate(double giftDiamondRate) {
        this.giftDiamondRate = giftDiamondRate;
    }
}
