/*
 * Carries a JSON response as raw text, together with a success flag, a page number and an
 * encryption flag, all as plain mutable fields. Nothing here parses, checks or decrypts
 * responseJson; it is stored and returned exactly as given.
 */
package cn.allanix.inprevious.bean;

public class ActionSummarizeSuccess  {
    private String responseJson;
    private boolean ok;
    private int currentPage;
    private int encryptFlag;

    public String getResponseJson() {

        return responseJson;
    }

    public void setResponseJson(String responseJson) {

        this.responseJson = responseJson;

    }

    public boolean isOk() {

        return ok;
    }

    public void setOk(boolean ok) {

        this.ok = ok;

    }

    public int getCurrentPage() {

        return currentPage;
    }

    public void setCurrentPage(int currentPage) {

        this.currentPage = currentPage;

    }

    public int getEncryptFlag() {

        return encryptFlag;
    }

    public void setEncryptFlag(int encryptFlag) {

        this.encryptFlag = encryptFlag;

    }
}
