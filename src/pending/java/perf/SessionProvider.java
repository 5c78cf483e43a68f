/*
 * Supplies a value by index from PerfDependencies. Index 0 returns the owner's
 * FirebaseInstallationsApi, and any other index returns the SessionManager singleton; each is
 * passed through NavHelper.checkNotNull first.
 */
package perf;

import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.session.SessionManager;

import helpers.NavHelper;

import inject.ValueProvider;

public final class SessionProvider implements ValueProvider {
    public final int providerIndex;
    public final PerfDependencies owner;

    public SessionProvider(PerfDependencies ownerComponent, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = ownerComponent;
    }

    @Override
    public final Object get() {
        switch(providerIndex) {
            case 0 -> {
                FirebaseInstallationsApi api = this.owner.installationsApi;
                NavHelper.checkNotNull(api);
                return api;
            }

            default -> {
                // Touches owner so a null owner throws NullPointerException before the singleton
                // is fetched.
                this.owner.getClass();
                SessionManager manager = SessionManager.getInstance();
                NavHelper.checkNotNull(manager);
                return manager;
            }
        }
    }
}
