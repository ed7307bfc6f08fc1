package cn.allanix.inprevious.bean;

/**
 * One of my dates (myYue.do): the date, how it ended, and the members on both sides.
 */
public class MyDataBean extends GiftUploadBean {
    /**
     * 0 waiting for an answer, 1 accepted, 2 declined.
     */
    private int result;
    private String createTime;
    private String comment;
    private OtherUserBean otherUser;
    private InitiatorUserBean initiatorUser;
    private ParticipantUserBean participantUser;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getComment() {
        return comment;
    }

    public OtherUserBean getOtherUser() {
        return otherUser;
    }

    public InitiatorUserBean getInitiatorUser() {
        return initiatorUser;
    }

    public ParticipantUserBean getParticipantUser() {
        return participantUser;
    }

    /**
     * The member on the other side of the date.
     */
    public static class OtherUserBean extends GiftUploadBean.UserBean {
    }

    /**
     * The member who made the date.
     */
    public static class InitiatorUserBean extends GiftUploadBean.UserBean {
    }

    /**
     * The member who was asked.
     */
    public static class ParticipantUserBean extends GiftUploadBean.UserBean {
    }
}
