/*
 * Same pattern as AdapterClickHandler, with its own mapping from kind to adapter and action. Kind
 * 0 sends a favourite toggle from CameraAdapter, and kind 1 sends an item click from
 * CategoryAdapter. Kind 2 sends a favourite toggle from FavouriteCamAdapter. Every other kind
 * sends an item click from RelaxingCamAdapter.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.model.CamModel;
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickHandler implements View.OnClickListener {
    // selects which adapter and which listener action this click belongs to
    public final int kind;
    /**
     * Its class must match the kind, or the cast in onClick throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemActionClickHandler(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // In AdapterClickHandler kind 0 opens a CameraAdapter row, whereas here the same
            // adapter with kind 0 toggles a favourite. A kind value has meaning only within its
            // own handler class.
            case 0:
                CameraAdapter cameraAdapter = (CameraAdapter) this.adapter;
                int cameraPosition = this.position;
                Intrinsics.checkNotNullParameter(cameraAdapter, "this$0");
                Object camera = cameraAdapter.cams.get(cameraPosition);
                Intrinsics.checkNotNullExpressionValue(camera, "mList[position]");
                cameraAdapter.listener.onFavClick(cameraPosition, (CamModel) camera);
                return;
            case 1:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.adapter;
                int categoryPosition = this.position;
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                // The element is read at click time, so a change to the list after the handler was
                // built shifts which row is reported.
                Object category = categoryAdapter.categories.get(categoryPosition);
                Intrinsics.checkNotNullExpressionValue(category, "mList[position]");
                categoryAdapter.listener.onItemClick(categoryPosition, (CategoryModel) category);
                return;
            case 2:
                FavouriteCamAdapter favouriteCamAdapter = (FavouriteCamAdapter) this.adapter;
                int favouritePosition = this.position;
                Intrinsics.checkNotNullParameter(favouriteCamAdapter, "this$0");
                Object favouriteCam = favouriteCamAdapter.cams.get(favouritePosition);
                Intrinsics.checkNotNullExpressionValue(favouriteCam, "mList[position]");
                favouriteCamAdapter.listener.onFavClick(favouritePosition, (CamModel) favouriteCam);
                return;
            // Any kind other than 0, 1 or 2 falls here. RelaxingCamAdapter item clicks come from
            // this class, and its favourite toggles come from FavoriteClickHandler.
            default:
                RelaxingCamAdapter relaxingCamAdapter = (RelaxingCamAdapter) this.adapter;
                int relaxingPosition = this.position;
                Intrinsics.checkNotNullParameter(relaxingCamAdapter, "this$0");
                Object relaxingCam = relaxingCamAdapter.camList.get(relaxingPosition);
                Intrinsics.checkNotNullExpressionValue(relaxingCam, "mList[position]");
                relaxingCamAdapter.clickListener.onItemClick(relaxingPosition, (CamModel) relaxingCam);
                return;
        }
    }
}
