/*
 * Shows one category of webcams as a vertical list read from a JSON asset, whose name arrives in
 * the launching intent's "fileName" extra. onCreate first creates the shared items list and
 * attaches it to AllCamAdapter. If the user has not purchased, it then starts a Facebook native ad
 * load whose listener gets the same list. Only after that does it fill the list with CamItem
 * entries parsed from the asset. On every resume after the first, onResume recomputes each
 * CamItem's favoriteKey and passes the list back to the adapter. ClickListener routes the
 * back-arrow and remove-ads buttons by an integer kind.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callbacks.intent.IntentLauncher
import com.dalrodor.webcams.live.earth.cam.listeners.DialogDismissListener2
import com.dalrodor.webcams.live.earth.cam.listeners.NativeAdLoadListener
import com.dalrodor.webcams.live.earth.cam.listeners.PurchasedDialogClickListener
import com.dalrodor.webcams.live.earth.cam.adapters.AllCamAdapter
import com.dalrodor.webcams.live.earth.cam.model.CamItem
import com.dalrodor.webcams.live.earth.cam.utils.AdConstants
import com.dalrodor.webcams.live.earth.cam.utils.AdManager
import com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAd
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import org.json.JSONArray
import java.io.IOException
import java.io.InputStream

class ActivityCategoryCamsList : BaseActivity(), IntentLauncher {

    /**
     * Builds a titleless, cancelable dialog at full width and wrap-content height, and wires its
     * OK button to PurchasedDialogClickListener with this activity and the dialog.
     */
    override fun showPurchasedDialog() {
        val builder = Dialog(this)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setCancelable(true)
        builder.setContentView(R.layout.dialog_in_app_purchased)
        builder.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        builder.window.apply {
            val layoutAttributes = this!!.attributes
        }

        val btnOK:Button  =builder.findViewById(R.id.btn_inapp_ok)

        btnOK.setOnClickListener(PurchasedDialogClickListener(this, builder))
        builder.show()

    }




	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_all_cameras)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		AdManager.initialize(this)
		// This extra must be present, because the asset is opened below with a !! assertion on
		// this value.
		jsonFileName = intent.getStringExtra("fileName")

		val rv = findViewById<RecyclerView>(R.id.rv_all_live_cams)
		rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		// The adapter is attached while items is still empty; the parsed cams are added to this
		// same list afterwards.
		adapter = AllCamAdapter(items, this, this, false)
		findViewById<RecyclerView>(R.id.rv_all_live_cams).adapter = adapter
		if(!appStorage.isPurchased()) {

			// native ads from facebook
			val nativeAdId = AdConstants.nativeAdPlacementId
			Log.i("RecyclerNative", "native" + items.size.toString())
			AdSettings.addTestDevice("1b802f9a-c756-45fa-8781-98b6ad842635")
			val nativeAd = NativeAd(this, nativeAdId)
			// The listener receives the same items list that the adapter displays.
			val nativeAdListener = NativeAdLoadListener(this, nativeAd, items)
			nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
		}



		try {
			val inputStream: InputStream = assets.open(jsonFileName!!)
			val jsonString: String = inputStream.bufferedReader().use { it.readText() }
			val jsonObject = JSONArray(jsonString)
			// Each array element must contain every key read here; getInt and getString throw
			// JSONException when one is absent, and only IOException is caught below.
			for (index in 0 until jsonObject.length()) {
				val item = jsonObject.getJSONObject(index)
				val id: Int = item.getInt("id")
				val name: String = item.getString("name")
				val urlMjpeg: String = item.getString("url_mjpeg")
				val country: String = item.getString("country")
				val city: String = item.getString("city")
				val thumbnail: String = item.getString("thumbnail")
				val flag: String = item.getString("flag")
				Log.d("fileJson", "id$id , name$name, url$urlMjpeg, country$country, city$city, thumbnail$thumbnail")
				val camItem = CamItem()
				camItem.id = id
				camItem.name = name
				camItem.urlMjpeg = urlMjpeg
				camItem.country = country
				Log.d("fileJson", "FavWithId" + CamThumbnailResolver.resolve(id) + "id--" + id)
				// favoriteKey holds the resolver's result for this id as a string, the same value
				// onResume recomputes later.
				camItem.favoriteKey = CamThumbnailResolver.resolve(id).toString()
				items.add(camItem)
			}

		} catch (e: IOException) {
			// On a read failure the screen still opens, holding only the items added before the
			// error.
			e.printStackTrace()
		}
		val tvHeading = findViewById<TextView>(R.id.tv_heading)
		tvHeading.text = intent.getStringExtra("Name")
		findViewById<ImageView>(R.id.back_arrow).setOnClickListener(
			ClickListener(
				0, this
			)
		)
		findViewById<ImageView>(R.id.btn_remove_ads).setOnClickListener(
			ClickListener(
				1, this
			)
		)
	}

	/**
	 * Lets onResume skip the first resume, which directly follows onCreate where every favoriteKey
	 * was just computed.
	 */
	private var firstLaunch = true
	override fun onResume() {
		super.onResume()

		items.let {
			if (!firstLaunch) {
				if (items.size>0){
					for (i in 0 until items.size) {
						// items is typed Any, so only CamItem entries are refreshed and any other
						// entries stay as they are.
						if (items.get(i) is CamItem) {
							val item: CamItem = items.get(i) as CamItem
							val camCode = item.id
							val favUrl = CamThumbnailResolver.resolve(camCode)
							item.favoriteKey = favUrl.toString()

						}
					}

					adapter?.updateItems(items)

				}
			} else {
				firstLaunch = false
			}
		}
	}
	var items: ArrayList<Any> = ArrayList()
	private var jsonFileName: String? = null

	override fun launchIntent(intent: Intent) {
		startActivity(intent)
	}

	var adapter:AllCamAdapter? =null
	/**
	 * A kind of 0 closes the activity, and a kind of 1 either starts the purchase or reports that
	 * it is already owned; any other kind throws when clicked.
	 */
	class ClickListener(val kind: Int, val activity: ActivityCategoryCamsList) :
		View.OnClickListener {
		override fun onClick(view: View?) {
			when (kind) {
				0 -> activity.finish()
				1 -> {
					// A user who already owns the product sees the already-purchased dialog
					// instead of being sent into the purchase flow for the product id string.
					if (appStorage.isPurchased()) {
						showAlreadyPurchasedDialog(activity)
					} else {
						billingHelper().purchase(
							activity, activity.getString(R.string.product_id_live_cam)
						)
					}
				}
				else -> throw  NullPointerException()
			}
		}
	}

	companion object {
		/**
		 * Uses the same dialog setup as showPurchasedDialog, but with the already-purchased
		 * layout, and its OK button is given a DialogDismissListener2 for the dialog.
		 */
		fun showAlreadyPurchasedDialog(activity: ActivityCategoryCamsList) {
			val builder = Dialog(activity)
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
			builder.setCancelable(true)
			builder.setContentView(R.layout.dialog_in_app_already_purchased)
			builder.window!!.setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
			)
			builder.window.apply {
				val layoutAttributes = this!!.attributes
			}

			val btnOK:Button  =builder.findViewById(R.id.btn_inapp_already_ok)

			btnOK.setOnClickListener(DialogDismissListener2(builder))
			builder.show()
		}
	}
}
