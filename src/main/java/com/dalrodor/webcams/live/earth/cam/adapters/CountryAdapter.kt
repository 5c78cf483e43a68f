package com.dalrodor.webcams.live.earth.cam.adapters

import android.app.Activity
import android.content.Intent
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCamCountryList

/** The older countries list: one row per country name, which opens that country's cams; and its native ad. */
class CountryAdapter(list: ArrayList<Any>, activity: Activity) : AllCamAdapter(list, null, activity, false) {
    override fun onBindViewHolder(holder: Row, position: Int) {
        // The base binds the text and clears the click. A row that isn't a String, such as the ad,
        // keeps no click.
        super.onBindViewHolder(holder, position)
        val country = items!![position] as? String ?: return
        // The tapped name goes to the country cams list as its "countryName" extra.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, ActivityCamCountryList::class.java).putExtra("countryName", country))
        }
    }
}
