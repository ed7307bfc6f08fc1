/*
 * Maps one gift to a row of the "IPgift" table through xUtils annotations. It holds name, image
 * path, prices, type and two rates, plus a per-gift count. Several Java field names differ from
 * their column names, so stored queries must use the column names.
 */
package cn.allanix.inprevious.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Table name as the database sees it, which differs in case from the class name.
 */
@Table(name = "IPgift")
public class IPGiftBean {
    /**
     * Stored in column giftTempCount and starts at 0 for a new object, unlike MainGiftBean, whose
     * count starts at 1.
     */
    @Column(name = "giftTempCount")
    private int tempCount=0;
    /**
     * Primary key with autoGen = false, so the database does not generate it; set the id before
     * saving, or every new row carries 0.
     */
    @Id
    @NoAutoIncrement
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    public int getTempCount() {
        return tempCount;
    }

    public void setTempCount(int tempCount) {
        this.tempCount = tempCount;
    }

    @Column(name = "giftName")
    private String giftName;
    /**
     * Field pathUrl maps to column giftPath, so selectors must use the column name.
     */
    @Column(name = "giftPath")
    private String pathUrl;
    /**
     * Field goldenPrice maps to column giftGoldPrice.
     */
    @Column(name = "giftGoldPrice")
    private int goldenPrice;
    /**
     * Field diamondCount maps to column giftDiamondPrice and is a double, while the gold price is
     * an int.
     */
    @Column(name = "giftDiamondPrice")
    private double diamondCount;
    @Column(name = "giftType")
    private int type;
    /**
     * Field giftGoldenRate maps to column giftGoldRate.
     */
    @Column(name = "giftGoldRate")
    private double giftGoldenRate;
    @Column(name = "giftDiamondRate")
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
