// Stand-in for the like button library (not served): liked is red, not liked grey.
package com.brabevel.oui.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeButton extends Button {
    private boolean liked;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("收藏");
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (liked) likeListener.liked(this);
            else likeListener.unLiked(this);
            animate().rotationBy(360).setDuration(300).withEndAction(() -> animationEndListener.onAnimationEnd(this));
        });
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setBackgroundColor(liked ? 0xFFE53935 : 0xFFB0BEC5);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }
}
