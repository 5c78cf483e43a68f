/*
 * Serves two roles through the same five fields. The static bind method looks up four views under
 * a root layout and stores the root and those views. The get method instead treats every field as
 * a ValueProvider, asks each one for its value and builds a new DispatchingScheduler from the
 * executor, backend directory, state store, synchronizer and guard.
 */
package scheduling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import backends.BackendDirectory;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import factory.AdManagerHolder;

import guard.Guard;

import inject.ValueProvider;

import java.util.concurrent.Executor;

import store.StateStore;

import sync.Synchronizer;

import views.ViewFinder;

public final class AdBinding implements AdManagerHolder {

    // Hold either the bound views or the providers of the scheduler's dependencies.
    public final Object executorProvider;
    public final Object backendProvider;
    public final Object stateStoreProvider;
    public final Object synchronizerProvider;
    public final Object guardProvider;

    public AdBinding(Object executor, Object backend, Object store, Object sync, Object guard) {
        this.executorProvider = executor;
        this.backendProvider = backend;
        this.stateStoreProvider = store;
        this.synchronizerProvider = sync;
        this.guardProvider = guard;
    }

    /**
     * Looks up imgLeft, imgRight, setting and textTitle in that order. The id variable holds the
     * last id tried, so the error names the first missing view: imgRight when only imgLeft is
     * found. rootView must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static AdBinding bind(View rootView) {
        int id = R.id.imgLeft;
        ImageView imgLeft = (ImageView) ViewFinder.findView(id, rootView);
        if (imgLeft != null) {
            id = R.id.imgRight;
            ImageView imgRight = (ImageView) ViewFinder.findView(id, rootView);
            if (imgRight != null) {
                id = R.id.setting;
                ImageView setting = (ImageView) ViewFinder.findView(id, rootView);
                if (setting != null) {
                    id = R.id.textTitle;
                    TextView textTitle = (TextView) ViewFinder.findView(id, rootView);
                    if (textTitle != null) {
                        return new AdBinding((ConstraintLayout) rootView, imgLeft, imgRight, setting, textTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final Object get() {
        // Every field must hold a ValueProvider here. Each call asks every provider again and
        // returns a fresh scheduler.
        return new DispatchingScheduler((Executor) ((ValueProvider) this.executorProvider).get(), (BackendDirectory) ((ValueProvider) this.backendProvider).get(), (StateStore) ((ValueProvider) this.stateStoreProvider).get(), (Synchronizer) ((ValueProvider) this.synchronizerProvider).get(), (Guard) ((ValueProvider) this.guardProvider).get());
    }
}
