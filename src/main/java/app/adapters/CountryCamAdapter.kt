/*
 * Binds CamModel entries into a RecyclerView in which entries whose cId is "666" show a native ad
 * and all others show a country camera card. Each bind first brings the activity's resource locale
 * in line with the language stored in preferences, then fills the row by view type.
 * onCreateViewHolder and onBindViewHolder must agree on the codes because the holder is cast back
 * to its kind. Ad rows build and launch a Google Mobile Ads AdLoader themselves, and cFav on the
 * shared cams list marks an ad row as already requested. On camera rows the same flag decides the
 * star icon.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCountryWiseBinding
import app.binding.NativeModeAdmobBinding
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.mediation.FallbackContainerAdListener
import ads.mediation.NativeAdLoader
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import helpers.ViewUtils
import helpers.ViewUtils.hide
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class CountryCamAdapter(
    context: Activity,
    @JvmField val cams: ArrayList<CamModel>,
    listener: CountryListActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    /**
     * Held as an OnItemClickListener, though the constructor takes a CountryListActivity.
     */
    @JvmField val listener: OnItemClickListener = listener

    override fun getItemCount(): Int {
        return cams.size
    }

    override fun getItemViewType(position: Int): Int {
        // With a null cId the safe call yields null, which is not true, so the row becomes a
        // camera card (999).
        return if (cams[position].cId?.equals("666") == true) {
            666
        }else
        999
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Set up locale
        val locale = context.resources.configuration.locale
        val configLanguageCodeOld = locale.language
        val systemLanguageCodeOld = MyApp.prefHelper.languageName

        // Update locale if languages differ
        if (configLanguageCodeOld != systemLanguageCodeOld) {
            val activity = context as Activity
            val systemLanguage = MyApp.prefHelper.languageName?.let { Locale(it) }
            if (systemLanguage != null) {
                Locale.setDefault(systemLanguage)
                // A copy of the current configuration is edited, so only the locale differs from
                // what the resources already had.
                val conf = Configuration(activity.resources.configuration).apply {
                    setLocale(systemLanguage)
                }
                activity.resources.updateConfiguration(
                    conf,
                    activity.resources.displayMetrics
                )
            }
        }

        when (getItemViewType(position)) {
            666 -> {
                holder as CountryNativeAdViewHolder
                // cFav marks an ad row whose ad was already requested
                if (!MyApp.prefHelper.isAppPurchased && cams[position].cFav == false) {
                    cams[position].cFav=true
                    if (MyApp.prefHelper.isRecyclerAdmobNLoading) {
                        (holder as CountryNativeAdViewHolder).binding.adLoading.root.visibility = View.VISIBLE
                        val adLoader = NativeAdLoader()
                        val activity = context as Activity
                        val container = (holder as CountryNativeAdViewHolder).binding.container
                        val adUnitId = MyApp.prefHelper.recyclerAdmobN!!
                        val loadingView = (holder as CountryNativeAdViewHolder).binding.adLoading.root
                        // With no network, or with an empty ad unit id, both the loading view and
                        // the container are hidden instead of making a request.
                        if (ViewUtils.isNetworkAvailable(activity)) {
                            if (!MyApp.prefHelper.isAppPurchased && adUnitId != "") {
                                Log.d("NativeMediation", "loadNativeAdmobCountryList: ")
                                val builder = AdLoader.Builder(activity, adUnitId)
                                // A loaded ad is passed, together with this holder's container, to
                                // NativeAdLoader.populateNativeAd.
                                builder.forNativeAd { nativeAd ->
                                    adLoader.populateNativeAd(activity, nativeAd, container)
                                }
                                // Video in the ad starts muted.
                                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                                val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                                builder.withNativeAdOptions(adOptions)
                                // The listener is given this row's loading view and container
                                // along with the loader. The request is then sent with a default
                                // AdRequest.
                                val nativeLoader = builder.withAdListener(
                                    FallbackContainerAdListener(loadingView, container, adLoader)
                                )?.build()
                                nativeLoader?.loadAd(AdRequest.Builder().build())
                            } else {
                                loadingView.hide()
                                container.hide()
                            }
                        } else {
                            loadingView.hide()
                            container.hide()
                        }
                    }
                }
            }
            else ->{
                (holder as CountryViewHolder).binding.run {
                    // Tapping the card passes action 0 to FavoriteClickHandler, while tapping the
                    // star passes action 1 to AdapterClickHandler. Both get this adapter and the
                    // bound position.
                    root.setOnClickListener(
                        FavoriteClickHandler(this@CountryCamAdapter, position, 0)
                    )

                    // Here cFav is the camera's favourite flag: a filled star when true, an empty
                    // one otherwise.
                    if (cams[position].cFav) {
                        imgIsFav.setImageResource(R.drawable.ic_star_fill)
                    } else {
                        imgIsFav.setImageResource(R.drawable.ic_unfilledstar)
                    }

                    imgIsFav.setOnClickListener(
                        AdapterClickHandler(
                            this@CountryCamAdapter,
                            position,
                            1
                        )
                    )
                }


                // Extract the YouTube video id to build the thumbnail URL
                val url = cams[position].cUrl
                val header = "http://img.youtube.com/vi/"
                val footer = "/0.jpg"
                val thumbnail = url.replace("&feature=youtu.be", "")
                var youtubeID: String? = null
                if (thumbnail.lowercase(Locale.getDefault()).contains("youtu.be")) {
                    youtubeID = thumbnail.substring(thumbnail.lastIndexOf("/") + 1).substringBefore("?")
                } else {
                    // Other links take the id after "watch?v=", "/videos/" or "embed/", stopping
                    // at "#", "&" or "?".
                    val pattern: Pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*")
                    val matcher: Matcher = pattern.matcher(thumbnail)
                    if (matcher.find()) youtubeID = matcher.group()
                }
                Glide.with(context).load("$header$youtubeID$footer")
                    .into(holder.binding.imgThumb)
                holder.binding.txtCountry.text = cams[position].cCountry
                holder.binding.txtTitle.text=cams[position].cTitle
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // The ad binding is inflated with the parent passed in. The card binding uses
            // attachToRoot false, since RecyclerView attaches the view itself.
            666 -> CountryNativeAdViewHolder(
                NativeModeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            else -> {
                CountryViewHolder(
                    ItemCountryWiseBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    class CountryNativeAdViewHolder(val binding: NativeModeAdmobBinding) : RecyclerView.ViewHolder(binding.parent) {

    }
    class CountryViewHolder(val binding: ItemCountryWiseBinding) : RecyclerView.ViewHolder(binding.root){

    }
}
