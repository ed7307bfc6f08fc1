/*
 * Serializable value holder for a set of integer version counters (banner, gift, hobby, init,
 * label and share), plus two app URLs and a prompt text. Each field has a plain getter and setter,
 * with no logic between them.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * 版本号
 */
public class VersonCode implements Serializable {

    /**
     * Every int field starts at 0 and every String at null until its setter runs; no setter checks
     * a range or rejects null.
     */
    private int id;
	/**
	 * The version counters are independent ints; nothing here compares them or keeps them in any
	 * order.
	 */
	private int bannerVersion;
    private int giftVersion;
    private int hobbyVersion;
    private int initVersion;
    private int labelVersion;
    private int shareVersion;
    /**
     * appURL and appURLIos are separate strings, so setting one never changes the other.
     */
    private String appURL;
    private String appURLIos;
    private String promptContent;

    public int getBannerVersion() {
        return bannerVersion;
    }

    public void setBannerVersion(int bannerVersion) {
        this.bannerVersion = bannerVersion;
    }

    public int getGiftVersion() {
        return giftVersion;
    }

    public void setGiftVersion(int giftVersion) {
        this.giftVersion = giftVersion;
    }

    public int getHobbyVersion() {
        return hobbyVersion;
    }

    public void setHobbyVersion(int hobbyVersion) {
        this.hobbyVersion = hobbyVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInitVersion() {
        return initVersion;
    }

    public void setInitVersion(int initVersion) {
        this.initVersion = initVersion;
    }

    public int getLabelVersion() {
        return labelVersion;
    }

    public void setLabelVersion(int labelVersion) {
        this.labelVersion = labelVersion;
    }

    public int getShareVersion() {
        return shareVersion;
    }

    public void setShareVersion(int shareVersion) {
        this.shareVersion = shareVersion;
    }

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public String getAppURLIos() {
        return appURLIos;
    }

    public void setAppURLIos(String appURLIos) {
        this.appURLIos = appURLIos;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }
}
