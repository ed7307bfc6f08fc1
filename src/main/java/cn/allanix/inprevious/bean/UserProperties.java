package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member's properties as userMsg.do takes them: head picture, self-description tags and
 * hobbies. FragmentWoDeBean carries the rest of the profile.
 */
public class UserProperties implements Serializable {
    private String headUrl;
    private List<String> labels;
    private List<String> hobbies;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getHobbies() {
        return hobbies;
    }

    public void setHobbies(List<String> hobbies) {
        this.hobbies = hobbies;
    }
}
