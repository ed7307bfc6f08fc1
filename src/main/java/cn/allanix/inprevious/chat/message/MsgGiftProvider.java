package cn.allanix.inprevious.chat.message;

/**
 *
 * @功能描述 赠送礼物的处理
 */
public class MsgGiftProvider {

}
