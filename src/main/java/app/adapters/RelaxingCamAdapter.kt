/*
 * Lists relaxing webcams mixed with native ad rows, using the same cId codes as the premium list:
 * "333" and "666" select two ad row kinds, and anything else a camera card. Unlike that list, each
 * bind first makes the activity's resources follow the language stored in prefHelper. Camera cards
 * also show a star that reflects cFav, with a separate tap handler on the star. Ad rows are filled
 * only for users who have not purchased the app, and only once per item, since cFav is set on
 * their first bind.
 */
package app.adapters

import ads.mediation.NativeAdLoader
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemNativeAdmobBinding
import app.binding.NativeModeAdmobBinding
import app.binding.ItemRelaxingBinding
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.Locale
import java.util.regex.Pattern

class RelaxingCamAdapter(
    activity: Activity,
    camList: ArrayList<CamModel>,
    relaxingActivity: RelaxingActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    @JvmField val camList: ArrayList<CamModel> = camList
    /**
     * RelaxingActivity must implement OnItemClickListener, since it is stored as one here.
     */
    @JvmField val clickListener: OnItemClickListener = relaxingActivity

    class RelaxingItemViewHolder(val binding: ItemRelaxingBinding) :
        RecyclerView.ViewHolder(binding.root)

    class RelaxingAdViewHolder(val binding: ItemNativeAdmobBinding) :
        RecyclerView.ViewHolder(binding.root)

    class RelaxingNativeAdViewHolder(val binding: NativeModeAdmobBinding) :
        RecyclerView.ViewHolder(binding.parent)

    override fun getItemCount(): Int {
        return camList.size
    }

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
                ItemNativeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
            RelaxingAdViewHolder(binding)
        } else if (viewType == 666) {
            val binding: NativeModeAdmobBinding =
                NativeModeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
            RelaxingNativeAdViewHolder(binding)
        } else {
            val binding = ItemRelaxingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            RelaxingItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This runs on every bind, but once the locale matches it costs only a string comparison.
        // Example: resources in "en" and a stored "de" build Locale("de"), make it the JVM default
        // and update the activity's resources, so later binds find "de" equal and skip the block.
        // A null stored name leaves newLocale null and changes nothing.
        val currentLanguage = context.resources.configuration.locale.language
        if (currentLanguage != MyApp.prefHelper.languageName) {
            val activity = context as Activity
            // get the newly selected language code
            val langCode = MyApp.prefHelper.languageName
            var newLocale: Locale? = null
            if (langCode != null) {
                newLocale = Locale(langCode)
            }
            if (newLocale != null) {
                Locale.setDefault(newLocale)
                // create a new configuration
                val config = Configuration(activity.resources.configuration)
                config.setLocale(newLocale)
                // update the configuration
                activity.resources.updateConfiguration(
                    config,
                    activity.resources.displayMetrics
                )
            }
        }
        // The row type comes again from camList, so each cast below matches the holder built for
        // that code in onCreateViewHolder.
        val type = getItemViewType(position)
        if (type == 333) {
            val adHolder = holder as RelaxingAdViewHolder
            if (!MyApp.prefHelper.isAppPurchased) {
                if (!camList[position].cFav) {
                    // This is set before loading so a later bind of the same ad item skips the
                    // request. For camera items the same field means favorite instead.
                    camList[position].cFav = true
                    // The ad unit id is read straight from prefs under "earth_admob_relaxing_n";
                    // when it is missing or empty, nothing is loaded.
                    if (MyApp.prefHelper.prefs!!.getString("earth_admob_relaxing_n", "") != "") {
                        adHolder.binding.nativeAdmobContainer.visibility = View.VISIBLE
                        val loader = NativeAdLoader()
                        loader.showNativeAdmob(
                            context as Activity, adHolder.binding.nativeAdmobContainer,
                            MyApp.prefHelper.prefs!!.getString("earth_admob_relaxing_n", "")!!, adHolder.binding.nativeLoadingView.root,
                            MyApp.prefHelper.prefs!!.getBoolean("ctaFull_rlx", false),
                            MyApp.prefHelper.prefs!!.getBoolean("load_rlx", false)
                        )
                    }
                }
            }
        } else if (type == 666) {
            val nativeHolder = holder as RelaxingNativeAdViewHolder
            if (!MyApp.prefHelper.isAppPurchased) {
                if (!camList[position].cFav) {
                    camList[position].cFav = true
                    if (MyApp.prefHelper.isRecyclerAdmobNLoading) {
                        nativeHolder.binding.adLoading.root.visibility = View.VISIBLE
                        val loader =
                            NativeAdLoader()
                        // This is the same loader call as in the premium list, except that the
                        // last argument comes from the "ctaTop_Bottom" pref instead of being
                        // false.
                        loader.loadNativeAdmobAllCams(
                            context as Activity,
                            nativeHolder.binding.adLoading.root,
                            nativeHolder.binding.container,
                            MyApp.prefHelper.recyclerAdmobN!!, MyApp.prefHelper.prefs!!.getBoolean("ctaTop_Bottom", false)
                        )
                    }
                }
            }
        } else {
            val placeViewHolder = holder as RelaxingItemViewHolder
            // Both handlers take the position at bind time, so any change to camList needs a
            // notify call before taps map to the right item.
            placeViewHolder.binding.root.setOnClickListener(
                ItemActionClickHandler(
                    this,
                    position, 3
                )
            )
            // The star is set in both branches because holders are recycled; otherwise a filled
            // star would stay on a non-favorite row.
            if (camList[position].cFav) {
                placeViewHolder.binding.header.setImageResource(R.drawable.ic_star_fill)
            } else {
                placeViewHolder.binding.header.setImageResource(R.drawable.ic_unfilledstar)
            }
            // The star gets its own listener, which passes 2 where the card's handler passes 3.
            placeViewHolder.binding.header.setOnClickListener(
                FavoriteClickHandler(
                    this,
                    position, 2
                )
            )
            Glide.with(context)
                .load(
                    "http://img.youtube.com/vi/" + (camList[position].cUrl.replace(
                        "&feature=youtu.be",
                        ""
                    ).lowercase(
                        Locale.getDefault()
                    ) as String?)?.contains(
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
                .into(placeViewHolder.binding.footer)
            // Country and title go into extra and extraThree, while header and footer hold the
            // star and the thumbnail.
            placeViewHolder.binding.extra.text = camList[position].cCountry
            placeViewHolder.binding.extraThree.text = camList[position].cTitle
        }
    }
}
