// Stands in for RongCloud IMKit 2.x (io.rong.imkit.DefaultExtensionModule), which the registry doesn't
// serve: the kit's own module, registered by RongIM.init. Its plugins (pictures, location, ...) need
// devices and services this stand-in doesn't have, so it offers none; an app module that extends it
// adds its own.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
