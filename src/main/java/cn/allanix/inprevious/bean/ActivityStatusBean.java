/*
 * Wraps a single status string, null until its setter runs, in a Serializable holder.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

public class ActivityStatusBean implements Serializable {

    private String activeSatatus;

    public String getActiveSatatus() {
        return activeSatatus;
    }

    public void setActiveSatatus(String activeSatatus) {
        this.activeSatatus = activeSatatus;
    }
}
