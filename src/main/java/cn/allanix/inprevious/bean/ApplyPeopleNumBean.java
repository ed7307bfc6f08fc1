package cn.allanix.inprevious.bean;

/**
 * One entrant of an event as activeEnter.do?action=getList answers it: the ActiveEnterVO that
 * was sent on sign-up, plus the entrant's head picture.
 */
public class ApplyPeopleNumBean extends ActiveEnterVO {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
