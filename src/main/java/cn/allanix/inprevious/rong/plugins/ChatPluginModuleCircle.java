package cn.allanix.inprevious.rong.plugins;

import cn.allanix.inprevious.rong.message.MsgGift;
import cn.allanix.inprevious.rong.message.PrivateAlbum;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 聊天扩展: RongCloud's default extension plus the app's plugins in a one-to-one chat, 送礼物
 * (ChatPluginGift) and 私密相册 (PrivateAlbumPlugin). Their messages (MsgGift, PrivateAlbum) are
 * registered with it, so that they arrive as such.
 */
public class ChatPluginModuleCircle extends DefaultExtensionModule {

    public ChatPluginModuleCircle() {
        RongIMClient.registerMessageType(MsgGift.class);
        RongIMClient.registerMessageType(PrivateAlbum.class);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            pluginModules.add(new ChatPluginGift());
            pluginModules.add(new PrivateAlbumPlugin());
        }
        return pluginModules;
    }
}
