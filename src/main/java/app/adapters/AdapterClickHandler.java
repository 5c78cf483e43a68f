/*
 * Turns a click on a list row into a callback on the row's adapter listener. The constructor
 * captures the adapter, a row position and a kind. onClick uses the kind to pick the concrete
 * adapter class and either onItemClick or onFavClick. It then reads the row's element from that
 * adapter's list and passes the position and the element to the listener.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.model.CamModel;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterClickHandler implements View.OnClickListener {
    // selects which adapter and which listener action this click belongs to
    public final int kind;
    /**
     * Must be an instance of the adapter class that the kind selects, or the cast in onClick
     * throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Captured when the handler is built, but the element is looked up only when the click
     * happens, so it comes from the list as it is at click time.
     */
    public final int position;

    public AdapterClickHandler(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 treats the tap as opening a camera row, so it calls onItemClick.
            case 0:
                CameraAdapter cameraAdapter = (CameraAdapter) this.adapter;
                int cameraPosition = this.position;
                Intrinsics.checkNotNullParameter(cameraAdapter, "this$0");
                Object camera = cameraAdapter.cams.get(cameraPosition);
                // A null element throws here, before the listener is called.
                Intrinsics.checkNotNullExpressionValue(camera, "mList[position]");
                cameraAdapter.listener.onItemClick(cameraPosition, (CamModel) camera);
                return;
            // Kind 1 is the only case in this class that reports a favourite toggle (onFavClick)
            // instead of an item click.
            case 1:
                CountryCamAdapter countryCamAdapter = (CountryCamAdapter) this.adapter;
                int countryCamPosition = this.position;
                Intrinsics.checkNotNullParameter(countryCamAdapter, "this$0");
                Object countryCam = countryCamAdapter.cams.get(countryCamPosition);
                Intrinsics.checkNotNullExpressionValue(countryCam, "mList[position]");
                countryCamAdapter.listener.onFavClick(countryCamPosition, (CamModel) countryCam);
                return;
            case 2:
                FavouriteCamAdapter favouriteCamAdapter = (FavouriteCamAdapter) this.adapter;
                int favouritePosition = this.position;
                Intrinsics.checkNotNullParameter(favouriteCamAdapter, "this$0");
                Object favouriteCam = favouriteCamAdapter.cams.get(favouritePosition);
                Intrinsics.checkNotNullExpressionValue(favouriteCam, "mList[position]");
                favouriteCamAdapter.listener.onItemClick(favouritePosition, (CamModel) favouriteCam);
                return;
            // Every kind other than 0, 1 and 2 lands here, for example 3 or -1. This adapter keeps
            // its rows in camList and its listener in clickListener, not cams and listener.
            default:
                PremiumCamAdapter premiumCamAdapter = (PremiumCamAdapter) this.adapter;
                int premiumPosition = this.position;
                Intrinsics.checkNotNullParameter(premiumCamAdapter, "this$0");
                Object premiumCam = premiumCamAdapter.camList.get(premiumPosition);
                Intrinsics.checkNotNullExpressionValue(premiumCam, "mList[position]");
                premiumCamAdapter.clickListener.onItemClick(premiumPosition, (CamModel) premiumCam);
                return;
        }
    }
}
