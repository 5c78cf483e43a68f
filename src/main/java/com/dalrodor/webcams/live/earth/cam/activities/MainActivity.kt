/*
 * Shows activity_main as its whole content; apart from inflating that layout in onCreate, the
 * activity adds no behaviour of its own.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

    }
}
