/* Stand-in for BadgeView (q.rorbin.badgeview, not served): the Badge interface that QBadgeView implements. */
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Badge {
    /** Above 0 shows the number (99+ past 99), below 0 a dot, 0 hides the badge. */
    Badge setBadgeNumber(int number);

    /** Gravity flags. */
    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Shows the badge over the target view. */
    Badge bindTarget(View target);

    Badge setBadgeBackground(Drawable background);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    void hide(boolean animate);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    /** State 1 start, 4 canceled, 5 succeed (dragged away). */
    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
