/*
 * Holds four dependencies for the performance provider classes, which read them by index. The
 * constructor stores each argument as given without checks, so a null only shows up when a
 * provider returns it.
 */
package perf;

import com.google.firebase.installations.FirebaseInstallationsApi;

import components.InstanceProvider;

import core.AppContextProvider;

import delivery.DeliveryFactory;

import remote.RemoteSettings;

public final class PerfDependencies {

    public final AppContextProvider app;

    public final FirebaseInstallationsApi installationsApi;

    public final InstanceProvider<RemoteSettings> settingsProvider;

    public final InstanceProvider<DeliveryFactory> sessionProvider;


    public PerfDependencies(AppContextProvider a, FirebaseInstallationsApi i, InstanceProvider<RemoteSettings> s, InstanceProvider<DeliveryFactory> t) {
        this.app = a;
        this.installationsApi = i;
        this.settingsProvider = s;
        this.sessionProvider = t;
    }
}
