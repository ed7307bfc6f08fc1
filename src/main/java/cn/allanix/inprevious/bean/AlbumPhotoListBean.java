package cn.allanix.inprevious.bean;

/**
 * The older screens' name for an album of userAlbum.do's list; the same JSON as XiangCeListBean.
 */
public class AlbumPhotoListBean extends XiangCeListBean {
}
