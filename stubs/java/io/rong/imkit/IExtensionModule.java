// Stands in for RongCloud IMKit 2.x (io.rong.imkit.IExtensionModule), which the registry doesn't serve:
// a registered module offers the plugins of the conversation screen's plugin row.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
