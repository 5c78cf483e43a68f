package com.dalrodor.webcams.live.earth.cam.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callbacks.intent.IntentLauncher
import com.dalrodor.webcams.live.earth.cam.activities.ActivityYoutubeVideoPlay
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.models.LiveCam
import com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdView

/**
 * The older list screens' rows: a cam by its name with its favourite heart (any other item by its
 * text), and a native ad as the Audience Network renders it. [launcher] opens a tapped cam in the
 * player; the heart stores or removes the cam in the favourites. [favourites] tells the favourites
 * list from the others.
 */
open class AllCamAdapter(
    list: ArrayList<Any>?,
    val launcher: IntentLauncher?,
    protected val activity: Activity,
    val favourites: Boolean
) : RecyclerView.Adapter<AllCamAdapter.Row>() {
    /**
     * Null counts as empty in getItemCount.
     */
    var items: ArrayList<Any>? = list

    fun updateList(list: ArrayList<Any>?) {
        items = list
        notifyDataSetChanged()
    }

    fun updateItems(list: ArrayList<Any>?) = updateList(list)

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items?.size ?: 0

    /**
     * View type 1 is a native ad row and 0 is any other item. onCreateViewHolder relies on the
     * same numbers.
     */
    override fun getItemViewType(position: Int) = if (items!![position] is NativeAd) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(if (viewType == 1) FrameLayout(activity) else LayoutInflater.from(activity).inflate(R.layout.item_live_cam, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items!![position]
        if (item is NativeAd) {
            (holder.itemView as FrameLayout).run {
                // Rows are recycled, so the previous ad's view is removed before the new one is
                // added.
                removeAllViews()
                addView(NativeAdView.render(activity, item))
            }
            return
        }
        val heart = holder.itemView.findViewById<ImageView>(R.id.iv_cam_fav)
        holder.itemView.findViewById<TextView>(R.id.tv_cam_name).text = if (item is LiveCam) item.name else item.toString()
        heart.visibility = if (item is LiveCam) View.VISIBLE else View.GONE
        // Clears the click left from a recycled cam row, so a text row opens nothing unless a
        // subclass sets one.
        holder.itemView.setOnClickListener(null)
        if (item !is LiveCam) return
        // The mark is the string "true" for a favourite. Anything else shows the outline heart.
        heart.setImageResource(if (item.fav.toBoolean()) R.drawable.ic_favourite else R.drawable.ic_heart_outline)
        heart.setOnClickListener {
            // Flips the string mark and hands the cam on to be saved with the favourites, then
            // redraws every row.
            item.fav = (!item.fav.toBoolean()).toString()
            CamThumbnailResolver.update(item)
            notifyDataSetChanged()
        }
        holder.itemView.setOnClickListener {
            launcher?.launchIntent(Intent(activity, ActivityYoutubeVideoPlay::class.java).putExtra("camModel", item))
        }
    }
}

typealias FavCamAdapter = AllCamAdapter
