/*
 * Supplies one of two values by index from PerfDependencies. Index 0 returns the owner's app
 * context provider, and any other index returns the shared RemoteConfigManager instance; each is
 * passed through NavHelper.checkNotNull first.
 */
package perf;

import com.google.firebase.perf.config.RemoteConfigManager;

import core.AppContextProvider;

import helpers.NavHelper;

import inject.ValueProvider;

public final class ConfigProvider implements ValueProvider {
    public final int providerIndex;
    public final PerfDependencies owner;

    public ConfigProvider(PerfDependencies ownerComponent, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = ownerComponent;
    }

    @Override
    public final Object get() {
        switch (providerIndex) {
            case 0 -> {
                PerfDependencies component = owner;
                AppContextProvider appProvider = component.app;
                NavHelper.checkNotNull(appProvider);
                return appProvider;
            }

            default -> {
                PerfDependencies component = owner;
                // Dereferences owner so a null owner throws NullPointerException, even though the
                // singleton does not need it.
                component.getClass();
                RemoteConfigManager config = RemoteConfigManager.getInstance();
                NavHelper.checkNotNull(config);
                return config;
            }
        }
    }
}
