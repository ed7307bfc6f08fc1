/*
 * Pairs a tag's text with whether it is selected; both can be changed after construction.
 */
package cn.allanix.inprevious.bean;

public class PerTagBean {
    private String tag;
    private boolean tagSelect;

    /**
     * Both values must be given up front; there is no no-arg constructor.
     */
    public PerTagBean(String tag, boolean tagSelect) {
        this.tag = tag;
        this.tagSelect = tagSelect;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTagSelect() {
        return tagSelect;
    }

    public void setTagSelect(boolean tagSelect) {
        this.tagSelect = tagSelect;
    }
}
