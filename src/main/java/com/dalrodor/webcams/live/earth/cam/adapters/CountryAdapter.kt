package com.dalrodor.webcams.live.earth.cam.adapters

import android.app.Activity

/** The older countries list: one row per country name, and its native ad. */
class CountryAdapter(list: ArrayList<Any>, activity: Activity) : AllCamAdapter(list, null, activity, false)
