/*
 * Holds one activity topic with its images and comments and inherits paging fields from
 * CommonBeanVO, so a new instance starts with a page size of 10. The fields are public, so callers
 * may bypass the accessors, which add no checks anyway. It implements Serializable, and
 * serializing it also writes both lists when set, so their elements must be Serializable too.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**   
 * 活动话题VO
 */
public class ActiveTopicVO extends CommonBeanVO implements Serializable {
    public long id;
    public long activeId;
    /**
     * Exposed through getActiveTopic and setActiveTopic, whose singular names differ from this
     * field's plural name.
     */
    public String activeTopics;
    public long actualCount;
    /**
     * A java.sql.Timestamp, which is Serializable; null until set.
     */
    public Timestamp createTime;
    public long deleteFlag;
    /**
     * Both lists stay null until set, and the setters keep the given references without copying.
     */
    public List<ActiveImagesVO> activeImagesVOList;
    public List<ActiveCommentVO> activeCommentVOList;

    public long getActiveId() {
        return activeId;
    }

    public void setActiveId(long activeId) {
        this.activeId = activeId;
    }

    public String getActiveTopic() {
        return activeTopics;
    }

    public void setActiveTopic(String activeTopic) {
        this.activeTopics = activeTopic;
    }

    public long getActualCount() {
        return actualCount;
    }

    public void setActualCount(long actualCount) {
        this.actualCount = actualCount;
    }


    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public long getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(long deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ActiveImagesVO> getActiveImagesVOList() {
        return activeImagesVOList;
    }

    public void setActiveImagesVOList(List<ActiveImagesVO> activeImagesVOList) {
        this.activeImagesVOList = activeImagesVOList;
    }

    public List<ActiveCommentVO> getActiveCommentVOList() {
        return activeCommentVOList;
    }

    public void setActiveCommentVOList(List<ActiveCommentVO> activeCommentVOList) {
        this.activeCommentVOList = activeCommentVOList;
    }
}
