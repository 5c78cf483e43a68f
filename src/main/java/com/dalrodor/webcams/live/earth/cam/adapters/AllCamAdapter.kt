package com.dalrodor.webcams.live.earth.cam.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callbacks.intent.IntentLauncher
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.models.LiveCam
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdView

/**
 * The older list screens' rows: a cam by its name (any other item by its text), and a native ad
 * as the Audience Network renders it. [launcher] starts what a row opens; [favourites] tells the
 * favourites list from the others.
 */
open class AllCamAdapter(
    list: ArrayList<Any>?,
    val launcher: IntentLauncher?,
    private val activity: Activity,
    val favourites: Boolean
) : RecyclerView.Adapter<AllCamAdapter.Row>() {
    var items: ArrayList<Any>? = list

    fun updateList(list: ArrayList<Any>?) {
        items = list
        notifyDataSetChanged()
    }

    fun updateItems(list: ArrayList<Any>?) = updateList(list)

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items?.size ?: 0

    override fun getItemViewType(position: Int) = if (items!![position] is NativeAd) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(if (viewType == 1) FrameLayout(activity) else LayoutInflater.from(activity).inflate(R.layout.item_live_cam, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        when (val item = items!![position]) {
            is NativeAd -> (holder.itemView as FrameLayout).run {
                removeAllViews()
                addView(NativeAdView.render(activity, item))
            }
            is LiveCam -> (holder.itemView as TextView).text = item.name
            else -> (holder.itemView as TextView).text = item.toString()
        }
    }
}

typealias FavCamAdapter = AllCamAdapter
