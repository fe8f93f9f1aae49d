// Stand-in for the like button library's listener (not served).
package com.brabevel.oui.likebutton;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
