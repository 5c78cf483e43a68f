/*
 * Lists premium webcams mixed with native ad rows in a RecyclerView. Each CamModel's cId picks the
 * row type: "333" and "666" become two kinds of ad row, and anything else becomes a camera card
 * with a thumbnail, country and title. Ad rows are filled only for users who have not purchased
 * the app. Their cFav flag is set on first bind, so the ad is requested once per list item. Taps
 * on camera cards go to AdapterClickHandler along with the position.
 */
package app.adapters

import ads.mediation.NativeAdLoader
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPremiumCamBinding
import app.binding.ItemNativeAdmobBinding
import app.binding.NativeModeAdmobBinding
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.Locale
import java.util.regex.Pattern

class PremiumCamAdapter(
    activity: Activity,
    camList: ArrayList<CamModel>,
    premiumVideoActivity: PremiumVideoActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    @JvmField val camList: ArrayList<CamModel> = camList
    /**
     * The activity passed in is stored as the OnItemClickListener, so PremiumVideoActivity must
     * implement that interface.
     */
    @JvmField val clickListener: OnItemClickListener = premiumVideoActivity

    class PremiumItemViewHolder(val binding: ItemPremiumCamBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PremiumAdViewHolder(val binding: ItemNativeAdmobBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PremiumNativeAdViewHolder(val binding: NativeModeAdmobBinding) :
        RecyclerView.ViewHolder(binding.parent)

    override fun getItemCount(): Int {
        return camList.size
    }

    /**
     * onCreateViewHolder and onBindViewHolder compare against the same codes returned here, so all
     * three must change together. Example: cId "666" gives 666 and a NativeModeAdmobBinding row,
     * while cId "12" gives 999 and a camera card.
     */
    override fun getItemViewType(position: Int): Int {
        val cAppId = camList[position].cId
        return if (cAppId == "333") {
            333 // ad unit
        } else if (cAppId == "666") {
            666 // native ad unit
        } else 999 // item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 333) {
            val binding: ItemNativeAdmobBinding =
                ItemNativeAdmobBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            PremiumAdViewHolder(binding)
        } else if (viewType == 666) {
            val binding: NativeModeAdmobBinding =
                NativeModeAdmobBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            PremiumNativeAdViewHolder(binding)
        } else {
            val binding = ItemPremiumCamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PremiumItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read again from camList, so each cast below matches the holder that
        // onCreateViewHolder built for the same code.
        val type = getItemViewType(position)
        if (type == 333) {
            val adHolder = holder as PremiumAdViewHolder
            if (!MyApp.prefHelper.isAppPurchased) {
                if (!camList[position].cFav) {
                    // For ad rows cFav is not a favorite but a one-shot marker. It is set before
                    // loading, so rebinding the same position does not request another ad.
                    camList[position].cFav = true
                    // An empty ad unit id leaves the row unloaded. The two flags passed along are
                    // read from prefs with false as the default.
                    if (MyApp.prefHelper.earthAdmobAllcamsN != "") {
                        adHolder.binding.nativeAdmobContainer.visibility = View.VISIBLE
                        val loader = NativeAdLoader()
                        loader.showNativeAdmob(
                            context as Activity, adHolder.binding.nativeAdmobContainer, MyApp.prefHelper.earthAdmobAllcamsN!!, adHolder.binding.nativeLoadingView.root,
                            MyApp.prefHelper.prefs!!.getBoolean("ctaFull_Allcams", false),
                            MyApp.prefHelper.prefs!!.getBoolean("load_Allcams", false)
                        )
                    }
                }
            }
        } else if (type == 666) {
            val nativeHolder = holder as PremiumNativeAdViewHolder
            if (!MyApp.prefHelper.isAppPurchased) {
                if (!camList[position].cFav) {
                    camList[position].cFav = true
                    // Loading only starts when isRecyclerAdmobNLoading is set. The loading view is
                    // shown first and is then handed to the loader together with the container.
                    if (MyApp.prefHelper.isRecyclerAdmobNLoading) {
                        nativeHolder.binding.adLoading.root.visibility = View.VISIBLE
                        val loader = NativeAdLoader()
                        loader.loadNativeAdmobAllCams(
                            context as Activity,
                            nativeHolder.binding.adLoading.root,
                            nativeHolder.binding.container,
                            MyApp.prefHelper.recyclerAdmobN!!,
                            false
                        )
                    }
                }
            }
        } else {
            val placeViewHolder = holder as PremiumItemViewHolder
            if (MyApp.prefHelper.isAppPurchased) {
                placeViewHolder.binding.premiumIcon.visibility = View.GONE
            }
            // The handler receives the position as it is at bind time, so any change to camList
            // needs a notify call for the tap to reach the right camera.
            placeViewHolder.binding.root.setOnClickListener(
                AdapterClickHandler(
                    this,
                    position, 3
                )
            )
            Glide.with(context)
                .load(
                    "http://img.youtube.com/vi/" + (camList[position].cUrl.replace("&feature=youtu.be", "")
                        .lowercase(Locale.getDefault()) as String?)?.contains(
                            "youtu.be"
                        )?.let {
                            if (it) camList[position].cUrl.replace("&feature=youtu.be", "")
                                .substring(camList[position].cUrl.replace("&feature=youtu.be", "").lastIndexOf("/") + 1).substringBefore("?") else {
                                val pattern = Pattern.compile(
                                    "(?<=watch\\?v=|/videos/|embed/)[^#&?]*"
                                )
                                val matcher =
                                    pattern.matcher(camList[position].cUrl.replace("&feature=youtu.be", ""))
                                if (matcher.find()) matcher.group() else null
                            }
                        } + "/0.jpg"
                )
                .into(placeViewHolder.binding.imageOne)
            placeViewHolder.binding.textOne.text = camList[position].cCountry
            placeViewHolder.binding.textTwo.text = camList[position].cTitle
        }
    }

}
