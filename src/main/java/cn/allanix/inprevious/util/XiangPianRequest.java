package cn.allanix.inprevious.util;

import java.util.List;

/**
 * Photos added to an album (userPhotoCreate.do): the album and the URLs of the uploaded photos.
 */
public class XiangPianRequest {
    private int id;
    private List<String> img;

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
