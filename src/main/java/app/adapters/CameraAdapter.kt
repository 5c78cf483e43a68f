/*
 * Binds a list of CamModel entries into a RecyclerView with three row kinds chosen by the entry's
 * cId: "333" and "666" rows host native ads, and every other row shows a camera card.
 * getItemViewType picks the kind and onCreateViewHolder inflates the matching binding and holder.
 * onBindViewHolder casts the holder back to that same kind, so the three methods must agree on the
 * codes. The cams list is shared state: ad rows write cFav, while camera rows read it to pick the
 * star icon. Camera cards load a YouTube thumbnail through Glide, using the video id taken from
 * cUrl.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.mediation.NativeAdLoader
import app.binding.ItemAllcamsBinding
import app.binding.NativeModeAdmobBinding
import app.binding.ItemNativeAdmobBinding
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class CameraAdapter(context: Activity, @JvmField val cams: ArrayList<CamModel>, @JvmField val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context


    override fun getItemCount(): Int {
        return cams.size
    }

    /**
     * A null cId matches neither code and falls to 999, a camera row. The id is logged on every
     * call.
     */
    override fun getItemViewType(position: Int): Int {
        Log.d("TAG896", "getItemViewType: "+cams[position].cId)
        return if (cams[position].cId == "333"){ 333
        } else if (cams[position].cId == "666"){ 666
        }else 999
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Ad rows use cFav to remember that their ad was already requested
        when (getItemViewType(position )){
            333 -> {
                holder as AdLoadingViewHolder
                // The request happens at most once per entry and is skipped after purchase. cFav
                // is set before the ad unit id is checked, so an entry with an empty id is still
                // marked and is not retried on later binds.
                if (!MyApp.prefHelper.isAppPurchased && cams[position].cFav == false) {
                    cams[position].cFav=true
                    if (MyApp.prefHelper.earthAdmobAllcamsN != "") {
                        (holder as AdLoadingViewHolder).binding.nativeAdmobContainer.visibility = View.VISIBLE

                        // Loads into this holder's container with its loading view. The two flags
                        // come from the shared preferences keys for this screen and default to
                        // false.
                        NativeAdLoader().showNativeAdmob(context as Activity,
                            (holder as AdLoadingViewHolder).binding.nativeAdmobContainer,
                            MyApp.prefHelper.earthAdmobAllcamsN!!,
                            (holder as AdLoadingViewHolder).binding.nativeLoadingView.root,
                            MyApp.prefHelper.prefs!!.getBoolean("ctaFull_Allcams", false),
                            MyApp.prefHelper.prefs!!.getBoolean("load_Allcams", false)
                        )
                    }
                }
            }
            666 ->{
                Log.d("ad_mode", "ItemAdModeHolder1: ");
                holder as NativeAdViewHolder
                // Same once-per-entry rule as above, but gated by isRecyclerAdmobNLoading instead
                // of the ad unit id.
                if (!MyApp.prefHelper.isAppPurchased && cams[position].cFav == false) {
                    cams[position].cFav=true
                    if (MyApp.prefHelper.isRecyclerAdmobNLoading ) {
                        (holder as NativeAdViewHolder).binding.adLoading.root.visibility = View.VISIBLE
                        Log.d("ad_mode", "ItemAdModeHolder: ");
                        NativeAdLoader().loadNativeAdmobAllCams(
                            context as Activity,
                            (holder as NativeAdViewHolder).binding.adLoading.root,
                            (holder as NativeAdViewHolder).binding.container,
                            MyApp.prefHelper.recyclerAdmobN!!,
                            MyApp.prefHelper.prefs!!.getBoolean("ctaTop_Bottom", false)
                        )
                    }
                }
            }
            else -> {

                (holder as CamViewHolder).binding.parent.setOnClickListener(
                    AdapterClickHandler(this, position,0))

                // On camera rows cFav holds the favourite state and picks the filled or the empty
                // star.
                if (cams[position].cFav) {
                    holder.binding.tag.setImageResource(R.drawable.ic_star_fill)
                } else {
                    holder.binding.tag.setImageResource(R.drawable.ic_unfilledstar)
                }

                holder.binding.tag.setOnClickListener(ItemActionClickHandler(this, position,0))

                val url = cams[position].cUrl

                // Extract the YouTube video id to build the thumbnail URL
                val header = "http://img.youtube.com/vi/"
                val footer = "/0.jpg"
                val thumbnail = url.replace("&feature=youtu.be", "")
                var youtubeID: String? = null
                if (thumbnail.lowercase(Locale.getDefault())
                        .contains("youtu.be")
                ) youtubeID =
                    thumbnail.substring(thumbnail.lastIndexOf("/") + 1).substringBefore("?") else {
                    // For other links the lookbehind takes the characters after "watch?v=",
                    // "/videos/" or "embed/" up to the first "#", "&" or "?". So
                    // ".../watch?v=abc123&list=x" gives "abc123".
                    val pattern: Pattern =
                        Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*")
                    val matcher: Matcher = pattern.matcher(thumbnail)
                    if (matcher.find()) youtubeID = matcher.group()
                }
                Glide.with(context).load(header + youtubeID + footer).into(holder.binding.header)
                holder.binding.footer.setText(cams[position].cCountry)
                holder.binding.extraTwo.setText(cams[position].cTitle)
            }
        }



    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // Ad bindings are inflated with the parent passed in. The camera card is inflated with
            // attachToRoot false and then bound, since RecyclerView adds the view itself.
            333 -> AdLoadingViewHolder(
                ItemNativeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            666 -> NativeAdViewHolder(
                NativeModeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            else -> {
                CamViewHolder(
                    ItemAllcamsBinding.bind(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_allcams, parent, false)
                    )
                )
            }
        }

    }

    class AdLoadingViewHolder(val binding: ItemNativeAdmobBinding) : RecyclerView.ViewHolder(binding.root)
    class NativeAdViewHolder(val binding: NativeModeAdmobBinding) : RecyclerView.ViewHolder(binding.parent)

    class CamViewHolder(val binding: ItemAllcamsBinding) : RecyclerView.ViewHolder(binding.parent)
}
