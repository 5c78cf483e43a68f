/*
 * Inflates the side menu detached and finds its eight menu entries by id once. Each is kept as a
 * plain View, so reaching any widget-specific method takes a cast. The private constructor means
 * inflate is the only way to create it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of fragment_drawer, the side menu. */
public final class FragmentDrawerBinding {
    public final LinearLayout root;
    /**
     * findViewById returns null for an id the layout lacks, which leaves that field null.
     */
    public final View drawerProLayout, icon4kPro, drawerPrivacyPolicy, drawerRateUS, drawerShareUs, drawer4kStream, drawerMoreApps, drawerLanguages;

    private FragmentDrawerBinding(LinearLayout root) {
        this.root = root;
        drawerProLayout = root.findViewById(R.id.drawerProLayout);
        icon4kPro = root.findViewById(R.id.icon4kPro);
        drawerPrivacyPolicy = root.findViewById(R.id.drawerPrivacyPolicy);
        drawerRateUS = root.findViewById(R.id.drawerRateUS);
        drawerShareUs = root.findViewById(R.id.drawerShareUs);
        drawer4kStream = root.findViewById(R.id.drawer4kStream);
        drawerMoreApps = root.findViewById(R.id.drawerMoreApps);
        drawerLanguages = root.findViewById(R.id.drawerLanguages);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDrawerBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if fragment_drawer's root is not a LinearLayout.
        return new FragmentDrawerBinding((LinearLayout) inflater.inflate(R.layout.fragment_drawer, null, false));
    }
}
