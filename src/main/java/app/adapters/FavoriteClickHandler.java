/*
 * Same pattern as AdapterClickHandler, with a different mapping from kind to adapter and action.
 * Kind 0 sends an item click from CountryCamAdapter, and kind 1 sends an item click from
 * CountryAdapter with a CategoryModel. Every other kind sends a favourite toggle from
 * RelaxingCamAdapter. The element is read at click time from the adapter's list using the captured
 * position.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.model.CamModel;
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteClickHandler implements View.OnClickListener {
    // selects which adapter and which listener action this click belongs to
    public final int kind;
    /**
     * Its class must match the kind, or the cast in onClick throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final int position;

    public FavoriteClickHandler(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // CountryCamAdapter is also used with kind 1 in AdapterClickHandler, but that one
            // reports onFavClick, while this case reports onItemClick.
            case 0:
                CountryCamAdapter countryCamAdapter = (CountryCamAdapter) this.adapter;
                int countryCamPosition = this.position;
                Intrinsics.checkNotNullParameter(countryCamAdapter, "this$0");
                Object countryCam = countryCamAdapter.cams.get(countryCamPosition);
                Intrinsics.checkNotNullExpressionValue(countryCam, "mList[position]");
                countryCamAdapter.listener.onItemClick(countryCamPosition, (CamModel) countryCam);
                return;
            case 1:
                // This is the only case here whose element is a CategoryModel, so this listener's
                // onItemClick takes that type rather than CamModel.
                CountryAdapter countryAdapter = (CountryAdapter) this.adapter;
                int countryPosition = this.position;
                Intrinsics.checkNotNullParameter(countryAdapter, "this$0");
                Object country = countryAdapter.countries.get(countryPosition);
                Intrinsics.checkNotNullExpressionValue(country, "mList[position]");
                countryAdapter.listener.onItemClick(countryPosition, (CategoryModel) country);
                return;
            // Any kind other than 0 or 1 reaches this branch, which reports a favourite toggle.
            default:
                RelaxingCamAdapter relaxingCamAdapter = (RelaxingCamAdapter) this.adapter;
                int relaxingPosition = this.position;
                Intrinsics.checkNotNullParameter(relaxingCamAdapter, "this$0");
                Object relaxingCam = relaxingCamAdapter.camList.get(relaxingPosition);
                Intrinsics.checkNotNullExpressionValue(relaxingCam, "mList[position]");
                relaxingCamAdapter.clickListener.onFavClick(relaxingPosition, (CamModel) relaxingCam);
                return;
        }
    }
}
