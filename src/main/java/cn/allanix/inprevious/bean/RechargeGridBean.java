/*
 * Immutable-by-convention pair of a coin amount and its price for one recharge choice.
 */
package cn.allanix.inprevious.bean;

public class RechargeGridBean {
    private int jinBi;
    private int price;

    /**
     * No check on either value; zero or negative amounts are accepted as given.
     */
    public RechargeGridBean(int jinBi, int price) {
        this.jinBi = jinBi;
        this.price = price;
    }

    public int getJinBi() {
        return jinBi;
    }

    public void setJinBi(int jinBi) {
        this.jinBi = jinBi;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
