/*
 * Loops an animated vector drawable. When an animation ends, onAnimationEnd restarts the drawable
 * given at construction, not the drawable passed to it.
 */
package app.callback;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

/** Restarts the animation when it ends, so it loops. */
public final class AnimatedVectorCallback extends Animatable2.AnimationCallback
{
  public final int kind;
  public final AnimatedVectorDrawable avd;

  public AnimatedVectorCallback(int kind, AnimatedVectorDrawable avd)
  {
    this.kind = kind;
    this.avd = avd;
  }

  @Override
  public void onAnimationEnd(Drawable drawable)
  {
    avd.start();
  }
}
