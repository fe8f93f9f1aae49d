// Stand-in for the like button library's listener (not served).
package com.brabevel.oui.likebutton;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
