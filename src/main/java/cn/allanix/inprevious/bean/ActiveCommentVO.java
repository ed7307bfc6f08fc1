package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * 活动评论VO
 */
public class ActiveCommentVO extends CommonBeanVO implements Serializable {
}
