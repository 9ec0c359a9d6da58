/* Stand-in for the Kotlin Android Extensions synthetic properties of layout mine_fragment_item_view (the
 * kotlin-android-extensions plugin is not available): each view of the layout by its id, looked up in the view. */
package kotlinx.android.synthetic.main.mine_fragment_item_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsatra.mt.R

val View.tvItemName: TextView get() = findViewById(R.id.tvItemName)
val View.tvItemRight: TextView get() = findViewById(R.id.tvItemRight)
val View.ivItemIcon: ImageView get() = findViewById(R.id.ivItemIcon)
