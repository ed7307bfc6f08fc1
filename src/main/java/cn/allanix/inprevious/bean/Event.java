package cn.allanix.inprevious.bean;

/**
 * An uploaded file, handed from the upload callback to the screen in a Message: its public URL
 * and its kind ("1" image, "3" video).
 */
public class Event {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
