/*
 * Shows a list of CamModel entries as cards in a RecyclerView, with one layout and no view-type
 * switching. Each bind applies the saved language, sets a filled or empty star from the entry's
 * cFav flag, and attaches one click handler to the card and another to the star. The thumbnail
 * comes from a video id that getVideoId extracts from cUrl, either from the text after the last
 * slash of a short link or by a pattern match after watch?v=, /videos/ or embed/. The listener is
 * the FavouriteActivity passed in.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding
import com.bumptech.glide.Glide
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import java.util.Locale
import java.util.regex.Pattern

class FavouriteCamAdapter(
    activity: Activity,
    @JvmField val cams: ArrayList<CamModel>,
    favouriteActivity: FavouriteActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = activity
    /**
     * Assigned from the activity, so FavouriteActivity must implement OnItemClickListener for this
     * to compile.
     */
    @JvmField val listener: OnItemClickListener = favouriteActivity

    override fun getItemCount(): Int {
        return cams.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Runs on every bind. If the resources' language differs from the saved one, the saved
        // language becomes the default locale and is written into the activity's resources. When
        // no language is saved, nothing changes.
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

        // The cast always succeeds because onCreateViewHolder only ever creates this holder type.
        val camHolder = holder as FavouriteCamHolder

        // The card and the star get different handler classes, both given the position at bind
        // time and the value 2.
        camHolder.binding.root.setOnClickListener(AdapterClickHandler(this, position, 2))
        // The star reflects cFav only as it was at bind time, so a change to cFav shows only after
        // the item is bound again.
        if (cams[position].cFav) {
            camHolder.binding.imageOne.setImageResource(R.drawable.ic_star_fill)
        } else {
            camHolder.binding.imageOne.setImageResource(R.drawable.ic_unfilledstar)

        }

        camHolder.binding.imageOne.setOnClickListener(ItemActionClickHandler(this, position, 2))
        // The thumbnail address is built from the id that getVideoId returns for cUrl.
        Glide.with(context).load("http://img.youtube.com/vi/" + getVideoId(cams[position].cUrl) + "/0.jpg")
            .into(camHolder.binding.imageTwo)
        camHolder.binding.textOne.text = cams[position].cCountry
        camHolder.binding.textTwo.text = cams[position].cTitle

    }

    // Extracts the video id from a youtu.be, watch, videos or embed link
    private fun getVideoId(url: String): String? {
        // Removing this suffix first keeps a watch link that carries it from taking the short-link
        // branch. For a short link ending in /abc123?t=5, the result is abc123.
        val cleanUrl = url.replace("&feature=youtu.be", "")
        return if (cleanUrl.lowercase(Locale.getDefault()).contains("youtu.be")) {
            cleanUrl.substring(cleanUrl.lastIndexOf("/") + 1).substringBefore("?")
        } else {
            // Matches the id after watch?v=, /videos/ or embed/ up to the first #, & or ?. Returns
            // null if none of them is found.
            val matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*").matcher(cleanUrl)
            if (matcher.find()) matcher.group() else null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToParent is false because RecyclerView attaches the card itself.
        val binding =
            CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavouriteCamHolder(binding)


    }

    class FavouriteCamHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

}
