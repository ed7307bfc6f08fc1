package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * One album of a user's album list (userAlbum.do), with the first few of its pictures.
 */
public class XiangCeListBean {
    private int id;
    private String name;
    /**
     * Access type of the album: open, paid with gifts, or locked with a password.
     */
    private int type;
    private String giftIdList;
    private boolean hasSendGood;
    private int sum;
    private String defultUrl;
    private List<AlbumImageListBean> albumImageList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getGiftIdList() {
        return giftIdList;
    }

    public boolean isHasSendGood() {
        return hasSendGood;
    }

    public void setHasSendGood(boolean hasSendGood) {
        this.hasSendGood = hasSendGood;
    }

    public int getSum() {
        return sum;
    }

    public String getDefultUrl() {
        return defultUrl;
    }

    public List<AlbumImageListBean> getAlbumImageList() {
        return albumImageList;
    }

    public static class AlbumImageListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
