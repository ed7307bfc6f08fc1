package cn.allanix.inprevious.chat.message;

/**
 *
 * @功能描述 私密相册示意
 */
public class PrivateAlbumProvider {

}
