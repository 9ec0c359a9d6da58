/* Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_topic on a fragment (the
 * kotlin-android-extensions plugin is not available): each view of the layout by its id, looked up in the fragment's
 * view; null while the fragment has no view. */
package kotlinx.android.synthetic.main.fragment_topic

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixsatra.mt.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.topicFragmentRoot get() = SyntheticViews.find<FrameLayout>(this, R.id.topicFragmentRoot)
val Fragment.srlTopic get() = SyntheticViews.find<SmartRefreshLayout>(this, R.id.srlTopic)
val Fragment.rvTopic get() = SyntheticViews.find<RecyclerView>(this, R.id.rvTopic)
