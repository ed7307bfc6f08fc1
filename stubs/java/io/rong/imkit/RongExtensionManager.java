// Stands in for RongCloud IMKit 2.x (io.rong.imkit.RongExtensionManager), which the registry doesn't
// serve: the registered extension modules, in order. RongIM.init starts it with a DefaultExtensionModule.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The registered modules; changing the list doesn't change the registration. */
    public List<IExtensionModule> getExtensionModules() {
        return new CopyOnWriteArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    void reset() {
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }
}
