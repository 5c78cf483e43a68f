/*
 * Supplies a value by index from PerfDependencies: 0 gives the MetricsConfig instance, 1 gives the
 * settings provider, and every other index gives the session provider.
 */
package perf;

import components.InstanceProvider;

import delivery.DeliveryFactory;

import helpers.NavHelper;

import inject.ValueProvider;

import metrics.MetricsConfig;

import remote.RemoteSettings;

public final class ProviderFactory implements ValueProvider {
    public final int providerIndex;
    public final PerfDependencies owner;

    public ProviderFactory(PerfDependencies ownerComponent, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = ownerComponent;
    }

    /**
     * Called by get only for indexes other than 0, so its default case covers 2 and any negative
     * or larger index; for example, index 5 yields sessionProvider.
     */
    public final InstanceProvider selectProvider() {
        switch (providerIndex) {
            case 1 -> {
                InstanceProvider<RemoteSettings> settingsManager = owner.settingsProvider;
                NavHelper.checkNotNull(settingsManager);
                return settingsManager;
            }

            default -> {
                InstanceProvider<DeliveryFactory> sessionManager = owner.sessionProvider;
                NavHelper.checkNotNull(sessionManager);
                return sessionManager;
            }
        }
    }

    @Override
    public final Object get() {
        switch (providerIndex) {
            case 0 -> {
                PerfDependencies component = owner;
                component.getClass();
                MetricsConfig instance = MetricsConfig.getInstance();
                NavHelper.checkNotNull(instance);
                return instance;
            }

            // Case 1 and the default case both defer to selectProvider, which makes the choice
            // between 1 and every other index again.
            case 1 -> {
                return selectProvider();
            }

            default -> {
                return selectProvider();
            }
        }
    }
}
