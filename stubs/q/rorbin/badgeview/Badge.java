/* Stand-in for BadgeView (q.rorbin.badgeview, not served): obfuscated Badge interface, members as MainTabActivity
 * calls them on QBadgeView. */
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface a_2 {
    /** setBadgeNumber: above 0 shows the number (99+ past 99), below 0 a dot, 0 hides the badge. */
    a_2 a(int number);

    /** setBadgeGravity (Gravity flags). */
    a_2 d(int gravity);

    /** setGravityOffset(x, y, isDpValue). */
    a_2 a(float offsetX, float offsetY, boolean isDpValue);

    /** bindTarget: shows the badge over the target view. */
    a_2 a(View target);

    /** setBadgeBackground. */
    a_2 a(Drawable background);

    /** setBadgeTextSize(size, isSpValue). */
    a_2 a(float size, boolean isSpValue);

    /** hide(animate). */
    void g(boolean animate);

    /** setOnDragStateChangedListener. */
    a_2 a(a_3 listener);

    /** Obfuscated Badge.OnDragStateChangedListener: state 1 start, 4 canceled, 5 succeed (dragged away). */
    interface a_3 {
        void a(int dragState, a_2 badge, View targetView);
    }
}
