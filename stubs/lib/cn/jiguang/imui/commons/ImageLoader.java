// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// how the list loads avatars, photos and video thumbnails; the app supplies the implementation.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
