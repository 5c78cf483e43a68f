/*
 * Fills a RecyclerView from one list of CategoryModel entries, where each entry is either a
 * category row or one of two kinds of ad slot, chosen by its url field. getItemViewType turns the
 * url into 333, 666 or 999, onCreateViewHolder inflates a layout and holder for that code, and
 * onBindViewHolder casts the holder back by the same code, so these three must stay in step. Each
 * bind first brings the activity's resources in line with the saved language. On ad entries the
 * img field also serves as a marker, and it is changed to 777 the first time the slot is bound.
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
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemCategoryListener
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.Locale
import app.binding.ItemNativeAdmobBinding as ItemNativeAdBinding
import itemviews.AdBinding

/**
 * The list and listener are public JVM fields, and positions index straight into the list, so the
 * list must not change without the adapter being notified.
 */
class CategoryAdapter(
    activity: Activity,
    @JvmField val categories: ArrayList<CategoryModel>,
    @JvmField val listener: OnItemCategoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Context but always built from the Activity passed in, which is why the casts to
     * Activity in onBindViewHolder succeed.
     */
    private val context: Context = activity


    override fun getItemCount(): Int {
        return categories.size
    }

    // 333: native ad slot, 666: native mode ad slot, anything else: a category
    override fun getItemViewType(position: Int): Int {
        // Matches are exact and case-sensitive: a url of "Ad" gives 333, "666" gives 666, and any
        // other url, "ad" included, gives 999 and is bound as a category.
        return if (categories[position].url=="Ad"){
            333
        } else if (categories[position].url=="666"){
            666
        }else{
            999
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Runs on every bind. If the resources' language code differs from the saved language
        // name, the saved one becomes the default locale and is pushed into the activity's
        // resources before any text is set. When no language is saved, the null check below skips
        // the update.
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
        // Branches on the same code that onCreateViewHolder used, so each cast below matches the
        // holder type created for that code.
        when (getItemViewType(position)) {
            333 -> {
                val nativeHolder = holder as NativeAdHolder


                // For purchased users no ad is requested, and the slot keeps its view as inflated.
                if (!MyApp.prefHelper.isAppPurchased) {
                    // Only a slot whose img is still 333 is handled. After the change to 777,
                    // later binds of the same entry do nothing here.
                    if (categories[position].img == 333) {
                        // Mark the slot so the ad is requested only once
                        categories[position].img = 777
                        // The marker is already flipped at this point, so a slot whose ad unit
                        // pref is missing or empty is never requested, even if the pref is filled
                        // in later.
                        if (MyApp.prefHelper.prefs!!.getString("earth_admob_categories_n", "")!="") {

                            nativeHolder.binding.nativeAdmobContainer.visibility = View.VISIBLE
                            // The ad unit and both flags are read from prefs, with defaults of
                            // empty and false, and the loading view is passed along with the
                            // container.
                            NativeAdLoader().showNativeAdmob(
                                context as Activity, nativeHolder.binding.nativeAdmobContainer,
                                MyApp.prefHelper.prefs!!.getString("earth_admob_categories_n", "")!!,
                                nativeHolder.binding.nativeLoadingView.root,
                                MyApp.prefHelper.prefs!!.getBoolean("ctaFull_ctg", false),
                                MyApp.prefHelper.prefs!!.getBoolean("load_ctg", false)
                            )
                    }}
                }

            }

            666 -> {
                val adHolder = holder as AdLoadingHolder


                if (!MyApp.prefHelper.isAppPurchased) {
                    if (categories[position].img == 666) {
                        // Mark the slot so the ad is requested only once
                        categories[position].img = 777
                        // recyclerAdmobN is asserted non-null only on this path, so it must be set
                        // whenever isRecyclerAdmobNLoading is true.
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
                val categoryHolder = holder as CategoryHolder
                // The handler reads categories[position] at click time, so changes to the list
                // after binding decide which model is passed.
                categoryHolder.binding.root.setOnClickListener(ItemActionClickHandler(this, position, 1))
                categoryHolder.binding.txtTitle.text = categories[position].name
                categoryHolder.binding.txtQuantity.text = categories[position].quantity
                // img is passed to Glide unchanged. On category rows it is the thumbnail source,
                // while on ad rows the same field holds the 333, 666 or 777 marker.
                Glide.with(context)
                    .load(categories[position].img)
                    .into(categoryHolder.binding.imgThumb)
            }
        }
    }

    /**
     * Must give a holder for every code getItemViewType can return. Any code other than 333 and
     * 666 gets a category holder.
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
                // attachToParent is false because RecyclerView attaches item views itself.
                val binding =
                    AdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryHolder(binding)
            }
        }
    }

    class CategoryHolder(val binding: AdBinding) : RecyclerView.ViewHolder(binding.root)

    class NativeAdHolder(val binding: ItemNativeAdBinding) : RecyclerView.ViewHolder(binding.root)

    class AdLoadingHolder(val binding: NativeModeAdmobBinding) : RecyclerView.ViewHolder(binding.parent)

}
