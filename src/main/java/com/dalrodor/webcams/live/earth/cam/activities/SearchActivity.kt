/*
 * Shows a searchable list of every cam. onViewCreated parses the cam list from the stored JSON, or
 * from the bundled allcams.json asset when nothing is stored. It then reads favourite titles from
 * the Room database on the IO dispatcher and only then sets the adapter. Typing refilters shown
 * from allCams in place. A tap navigates to the player with the video id and title. The star
 * inserts or deletes the cam's database row, then flips its mark and redraws that row.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CameraAdapter
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * The search screen that the category screen's menu button opens: a text field filters all cams
 * by name; a tap opens the cam in the player and the star toggles it as a favourite.
 */
class SearchActivity : Fragment(), OnItemClickListener {
    /**
     * Every parsed cam, in JSON order; the list is never filtered.
     */
    private val allCams = ArrayList<CamModel>()
    /**
     * The list the adapter displays; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current results.
     */
    private val shown = ArrayList<CamModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        var json = MyApp.prefHelper.loadAllCams(activity)
        // An empty stored string means no list was saved, so the bundled asset is read instead.
        if (json == "") json = activity.assets.open("allcams.json").bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val camObject = array.getJSONObject(i)
            // getString throws for a missing key; each cam starts as not a favourite until the
            // database answers.
            allCams.add(CamModel(camObject.getString("id"), camObject.getString("name"), camObject.getString("url"), camObject.getString("country"), camObject.getString("category"), camObject.getString("city"), false))
        }
        val list = view.findViewById<RecyclerView>(R.id.searchRecycler)!!
        val dao = CamDatabase.getInstance(activity).getCamDao()
        viewLifecycleOwner.lifecycleScope.launch {
            // Favourites are matched by title only: the query runs off the main thread and is
            // reduced to a list of titles.
            val favourites = withContext(Dispatchers.IO) { dao.getAll().map { it.cTitle } }
            allCams.forEach { it.cFav = it.cTitle in favourites }
            shown.addAll(allCams)
            // The adapter is set only after the favourite marks are known.
            list.adapter = CameraAdapter(activity, shown, this@SearchActivity)
        }
        view.findViewById<EditText>(R.id.searchField)!!.doAfterTextChanged { text ->
            shown.clear()
            // Matches case-insensitively anywhere in the name after trimming the query; for
            // example " par " matches "Paris Tower", and a blank query matches every cam.
            allCams.filterTo(shown) { it.cTitle.contains(text.toString().trim(), ignoreCase = true) }
            list.adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(position: Int, cameraModel: CamModel) {
        val bundle = Bundle().apply {
            // Keeps only the id of a standard watch URL, so a URL ending in watch?v=abc123 becomes
            // abc123; any other URL passes through unchanged.
            putString("videoId", cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", ""))
            putString("title", cameraModel.cTitle)
            putString("jsonFile", "allcams.json")
        }
        findNavController().navigate(R.id.action_searchActivity_to_playerActivity, bundle)
    }

    override fun onFavClick(position: Int, model: CamModel) {
        val dao = CamDatabase.getInstance(requireActivity()).getCamDao()
        // The title doubles as the primary key, so cams that share a title share a single
        // favourite row.
        val cam = CameraData(model.cTitle, model.cTitle, model.cUrl, model.cCountry, model.cCategory, model.cCity, true)
        viewLifecycleOwner.lifecycleScope.launch {
            // An existing row with this title decides the action: delete it if found, insert the
            // cam otherwise.
            withContext(Dispatchers.IO) { if (dao.findByTitle(model.cTitle).isNotEmpty()) dao.delete(cam) else dao.insert(cam) }
            // Flipped only after the database write has finished, back on the main thread, and
            // then only this row is redrawn.
            model.cFav = !model.cFav
            view?.findViewById<RecyclerView>(R.id.searchRecycler)?.adapter?.notifyItemChanged(position)
        }
    }
}
