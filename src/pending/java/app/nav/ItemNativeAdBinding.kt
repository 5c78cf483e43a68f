/*
 * A holder that implements AdManagerHolder and reads its three untyped slots differently depending
 * on kind. The Intent constructor fills kind 0 with the intent's data, action and type, and
 * toString renders those as a NavDeepLinkRequest description. inflate builds kind 2 from the
 * native ad layout: the root FrameLayout goes into the first two slots and the loading view's
 * binding into the third. get() requires every slot to hold a Provider.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.a_2
import app.binding.ItemBinding
import app.views.ViewFinder
import ads.AdManagerHolder
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import provider.Provider
import store.Args

/**
 * Shared holder whose meaning depends on [kind]: 0 is a deep link request
 * (uri, action, mime type), 2 is the native ad item binding
 * (root, container, loading view binding).
 */
class ItemNativeAdBinding(
    @JvmField var kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : AdManagerHolder {

    /**
     * Each of data, action and type may be null, and toString leaves out any that are.
     */
    constructor(intent: Intent) : this(0, intent.data, intent.action, intent.type)

    /**
     * Calls each slot's Provider once; the third slot's Int comes before the second slot's String
     * in the Args arguments.
     */
    override fun get(): Any {
        val context = (first as Provider).get() as Context
        val name = (second as Provider).get() as String
        val version = (third as Provider).get() as Int
        return Args(context, version, name)
    }

    override fun toString(): String {
        // Only kind 0 has its own format, so kind 2 and any other kind fall back to Any.toString.
        return when (kind) {
            0 -> {
                val builder = a_2.l("NavDeepLinkRequest", "{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                builder.append(" }").toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ItemNativeAdBinding {
            // With attachToRoot false, parent only supplies layout params, and the caller must add
            // the view itself.
            val root = inflater.inflate(R.layout.item_native_admob, parent, false)
            // The cast throws a ClassCastException if the layout's root is not a FrameLayout.
            val nativeAdContainer = root as FrameLayout
            val loadingView: View? = ViewFinder.findChildViewById(R.id.nativeLoadingView, root)
            // Throws with the ID's resource name rather than returning a binding without its
            // loading view.
            if (loadingView == null) {
                val resourceName = root.resources.getResourceName(R.id.nativeLoadingView)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            val loadingBinding = ItemBinding.bind(loadingView)
            return ItemNativeAdBinding(2, nativeAdContainer, nativeAdContainer, loadingBinding)
        }
    }
}
