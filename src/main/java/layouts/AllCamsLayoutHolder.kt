package layouts

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdBinding
import app.binding.ItemBinding
import common.AdLoadingBinding

/** Binding of activity_all_cams. */
class AllCamsLayoutHolder(
    val root: RelativeLayout,
    val adLoading: AdLoadingBinding,
    val textView5: TextView,
    val recycler: RecyclerView,
    val bannerAd: FrameLayout,
    val bannerAdLayout: ConstraintLayout,
    val bannerLoading: ItemBinding,
    val dataLoading: ConstraintLayout,
    val progressBar: ProgressBar,
    val toolbar: AdBinding
)
