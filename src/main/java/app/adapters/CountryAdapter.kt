/*
 * Fills a RecyclerView from a list of CategoryModel entries that are either country rows or ad
 * slots, with the choice made from each entry's url. getItemViewType maps the url to a code,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts by that same code, so
 * the three must agree. A country row shows its name and quantity and a thumbnail whose address is
 * built from the video id that getVideoId pulls out of the entry's url. Each bind first applies
 * the saved language to the activity's resources. On ad entries the img field marks whether the
 * slot has already been handled.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.mediation.NativeAdLoader
import app.binding.NativeModeAdmobBinding
import app.binding.ItemCountryBinding
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemCategoryListener
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.Locale
import java.util.regex.Pattern
import app.binding.ItemNativeAdmobBinding as ItemNativeAdBinding

class CountryAdapter(
    activity: Activity,
    @JvmField val countries: ArrayList<CategoryModel>,
    @JvmField val listener: OnItemCategoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always the Activity given to the constructor, so the later casts to Activity hold.
     */
    private val context: Context = activity


    override fun getItemCount(): Int {
        return countries.size
    }

    // 333: native ad slot, 666: native mode ad slot, anything else: a country
    override fun getItemViewType(position: Int): Int {
        // Exact, case-sensitive string checks: "Ad" gives 333, "666" gives 666, and every other
        // url is treated as a country link.
        return if (countries[position].url=="Ad"){
            333
        } else if (countries[position].url=="666"){
            666
        }else{
            999
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Checked on every bind. A differing saved language becomes the default locale and is
        // written into the activity's resources. If no language is saved, nothing changes.
        if (context.resources.configuration.locale.language != MyApp.prefHelper.languageName) {
            val activity = context as Activity
            val locale = MyApp.prefHelper.languageName?.let { Locale(it) }
            if (locale != null) {
                Locale.setDefault(locale)
                val configuration = Configuration(activity.resources.configuration)
                configuration.setLocale(locale)
                activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
            }
        }
        // Uses the same codes as onCreateViewHolder, so each holder cast below matches what was
        // inflated.
        when (getItemViewType(position)) {
            333 -> {
                val nativeHolder = holder as NativeAdHolder


                if (!MyApp.prefHelper.isAppPurchased) {
                    // A slot is only handled while img is still 333. Once it is changed to 777,
                    // rebinding the entry leaves the holder as it is.
                    if (countries[position].img == 333) {
                        // Mark the slot so the ad is requested only once
                        countries[position].img = 777
                        // The marker is already set by this point, so a missing or empty ad unit
                        // pref means this slot is never requested again.
                        if (MyApp.prefHelper.prefs!!.getString("earth_admob_countries_n", "")!="") {

                            nativeHolder.binding.nativeAdmobContainer.visibility = View.VISIBLE
                            NativeAdLoader().showNativeAdmob(
                                context as Activity, nativeHolder.binding.nativeAdmobContainer,
                                MyApp.prefHelper.prefs!!.getString("earth_admob_countries_n", "")!!,
                                nativeHolder.binding.nativeLoadingView.root,
                                MyApp.prefHelper.prefs!!.getBoolean("ctaFull_cntry", false),
                                MyApp.prefHelper.prefs!!.getBoolean("load_cntry", false)
                            )
                    }}
                }

            }

            666 -> {
                val adHolder = holder as AdLoadingHolder


                if (!MyApp.prefHelper.isAppPurchased) {
                    if (countries[position].img == 666) {
                        // Mark the slot so the ad is requested only once
                        countries[position].img = 777
                        // recyclerAdmobN is asserted non-null only when this flag is true.
                        if (MyApp.prefHelper.isRecyclerAdmobNLoading) {

                            adHolder.binding.adLoading.root.visibility = View.VISIBLE
                            NativeAdLoader().loadNativeAdmobCategory(
                                context as Activity, adHolder.binding.container,
                                MyApp.prefHelper.recyclerAdmobN!!,
                                adHolder.binding.adLoading.root
                            )
                        }
                    }
                }
            }

            else -> {
                    val countryHolder = holder as CountryHolder
                    // The handler gets the adapter, the position at bind time and the value 1.
                    countryHolder.binding.root.setOnClickListener(FavoriteClickHandler(this, position, 1))
                    countryHolder.binding.extraThree.text = countries[position].name
                    countryHolder.binding.extraTwo.text = countries[position].quantity
                    // The thumbnail address is built by inserting the id from getVideoId between a
                    // fixed prefix and suffix.
                    Glide.with(context)
                        .load("http://img.youtube.com/vi/" + getVideoId(countries[position].url) + "/0.jpg")
                        .into(countryHolder.binding.header)
                }


        }
    }

    // Extracts the video id from a youtu.be, watch, videos or embed link
    private fun getVideoId(url: String): String? {
        // The suffix is removed first, so a watch link that carries it is not mistaken for a short
        // link by the check below.
        val cleanUrl = url.replace("&feature=youtu.be", "")
        // For a short link ending in /abc123?t=5, the text after the last slash is abc123?t=5, and
        // cutting at "?" leaves abc123.
        return if (cleanUrl.lowercase(Locale.getDefault()).contains("youtu.be")) {
            // Everything after the last slash, up to a query string, is the id.
            cleanUrl.substring(cleanUrl.lastIndexOf("/") + 1).substringBefore("?")
        } else {
            // The lookbehind starts the match right after watch?v=, /videos/ or embed/ and stops
            // at the first #, & or ?. For example, watch?v=abc123&list=x gives abc123.
            val matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*").matcher(cleanUrl)
            // Returns null when no pattern matches.
            if (matcher.find()) matcher.group() else null
        }
    }

    /**
     * Must cover every code getItemViewType returns. Anything other than 333 and 666 gets a
     * country holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            333 -> {
                val binding = ItemNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent)
                NativeAdHolder(binding)
            }

            666 -> {
                val binding = NativeModeAdmobBinding.inflate(LayoutInflater.from(parent.context), parent)
                AdLoadingHolder(binding)
            }

            else -> {
                val binding =
                    ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CountryHolder(binding)
            }
        }
    }

    class CountryHolder(val binding: ItemCountryBinding) : RecyclerView.ViewHolder(binding.root)

    class NativeAdHolder(val binding: ItemNativeAdBinding) : RecyclerView.ViewHolder(binding.root)

    class AdLoadingHolder(val binding: NativeModeAdmobBinding) : RecyclerView.ViewHolder(binding.parent)
}
