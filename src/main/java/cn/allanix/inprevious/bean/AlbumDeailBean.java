/*
 * Holds the photos of one album, each with an id and a URL. There are no setters, so the fields
 * are filled only when JSON is mapped onto them.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * The photos of one album, as userPhoto.do answers them.
 */
public class AlbumDeailBean {
    /**
     * This stays null if the answer has no photo list.
     */
    private List<UserPhotoAlbumImagesBean> userPhotoAlbumImages;

    public List<UserPhotoAlbumImagesBean> getUserPhotoAlbumImages() {
        return userPhotoAlbumImages;
    }

    public static class UserPhotoAlbumImagesBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
