package vn.bridelor.truyencuoi.utils

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object AnimUtils {

    /**
     * Slides a [View] from [currentHeight] to [newHeight]
     * @param view        The view to slide
     * @param newHeight   The new height of the view
     */
    fun slideView(view: View, currentHeight: Int, newHeight: Int) {

        // Animates integer pixel heights over 300 ms, e.g. 0 to 200 steps through intermediate
        // heights.
        val slideAnimator = ValueAnimator.ofInt(currentHeight, newHeight).setDuration(300)

        // Update Height
        slideAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue
            // animatedValue is boxed as Any, so its text is parsed back to an Int.
            view.layoutParams.height = Integer.parseInt(value.toString())
            view.requestLayout()
        }

        val animationSet = AnimatorSet()
        // The set passes this interpolator to its child animators, so the slide eases in and out.
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.play(slideAnimator)
        animationSet.start()
    }
}
