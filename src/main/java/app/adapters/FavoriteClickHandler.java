package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.model.CamModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 is a CountryCamAdapter item click, 1 a CountryAdapter item click, and any other value a
 * RelaxingCamAdapter favourite click. The CountryCamAdapter and CountryAdapter branches come back
 * with those adapters (issue 6).
 */
public final class FavoriteClickHandler implements View.OnClickListener {
    // selects which adapter and which listener action this click belongs to
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public FavoriteClickHandler(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // If the adapter type does not match kind, the cast throws ClassCastException.
        switch (this.kind) {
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
