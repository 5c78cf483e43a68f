/*
 * Shows a list of languages in a RecyclerView, one row per ModelLocalization, and highlights the
 * selected one. Each bind reads the row's isSelected flag to pick the text color, speaker icon and
 * background. It also installs a click listener that receives the row's model, its holder and this
 * adapter.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LocalLangListBinding
import com.dalrodor.webcams.live.earth.cam.interfaces.LocalizeItem
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.ModelLocalization

class LocalLangAdapter(
    var langListDataArrayList: ArrayList<ModelLocalization>,
    var localizeItem: LocalizeItem,
    curLang: String,
    context: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context = context

    override fun getItemCount(): Int {
        return langListDataArrayList.size
    }

    /**
     * Both branches set all three of color, icon visibility and background because holders are
     * recycled. Without that, a row once shown as selected would keep the blue text and speaker
     * icon when rebound to an unselected language.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds LangViewHolder.
        val langViewHolder = holder as LangViewHolder
        val modelLocalization = langListDataArrayList[position]
        langViewHolder.binding.txtLang.text = modelLocalization.localName
        try {
            if (modelLocalization.isSelected) {
                langViewHolder.binding.txtLang.setTextColor(Color.parseColor("#2078d3"))
                langViewHolder.binding.imgLangListSpeaker.visibility = View.VISIBLE
                langViewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.lang_sel_bg)
            } else {
                langViewHolder.binding.txtLang.setTextColor(Color.parseColor("#ffffffff"))
                langViewHolder.binding.imgLangListSpeaker.visibility = View.GONE
                langViewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.ripple_local_list)
            }
        } catch (e: Resources.NotFoundException) {
            // Only a missing drawable is caught here, and the row then keeps whatever text color
            // and icon visibility were set before the lookup failed.
            e.printStackTrace()
        }
        // A tap marks the row selected and passes its locale code to localizeItem.
        langViewHolder.itemView.setOnClickListener(DialogButtonClickListener(0, modelLocalization, langViewHolder, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        return LangViewHolder(LocalLangListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class LangViewHolder(binding: LocalLangListBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: LocalLangListBinding

        init {
            this.binding = binding
        }
    }
}
