// Stand-in for BadgeView 1.1.3 (q.rorbin.badgeview, JCenter only, not served): the badge interface, the
// members the app calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** <0 画一个圆点，0 隐藏，>99 显示 "99+" */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge bindTarget(View view);
}
