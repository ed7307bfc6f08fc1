/*
 * Holds one banner news item, written through setters and read here only through getTitlePic.
 */
package cn.allanix.inprevious.bean;

/**
 * One news item of the home banner: built from a picture alone, or filled from the news JSON.
 */
public class HomeNews {
    private int id;
    private String title;
    private String subTitle;
    private String content;
    private String date;
    private String headPic;
    private String titlePic;

    /**
     * Starts with every field unset, for filling through the setters one by one.
     */
    public HomeNews() {
    }

    /**
     * Sets titlePic alone, leaving id 0 and title, subtitle, content, date and head picture null,
     * for a banner that shows just a picture.
     */
    public HomeNews(String titlePic) {
        this.titlePic = titlePic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }
}
