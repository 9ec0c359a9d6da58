/* Stand-in for the Kotlin Android Extensions view lookup behind the fragment_topic synthetic properties: the view
 * with this id in the fragment's view, or null while the fragment has none (a platform type, as the plugin's). */
package kotlinx.android.synthetic.main.fragment_topic;

import android.view.View;

import androidx.fragment.app.Fragment;

final class SyntheticViews {

    private SyntheticViews() {
    }

    static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.findViewById(id);
    }
}
