/*
 * Turns a downward vertical swipe on the home screen into a pull-down panel reveal. onSwipeMove
 * damps the raw drag into swipeProgress, and applyProgress shifts the panel, hotseat, search bar
 * and workspace by that amount, cross-fading them below Android 12. On release or cancel,
 * animateState slides everything back to zero, and SwipeEndListener uses the progress reached to
 * leave the panel open or hide it.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.android.launcher3.AdServicesInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.util.TouchController
import touch.SwipeDetector
import app.util2.BuildUtil
import app.util2.dpToPx
import app.util2.getScreenSize

class LauncherSwipeController(val launcher: Launcher) : TouchController,
                                                       SwipeDetector.Listener {

    private val orientation: SwipeDetector.Orientation = SwipeDetector.VERTICAL
    private val swipeDetector = SwipeDetector(launcher, this, orientation)

    /**
     * JvmName avoids a JVM clash between this property's getter and the private getMaxDistance()
     * function below; both lazy values are computed on first read and then kept.
     */
    @get:JvmName("lazyMaxDistance")
    private val maxDistance by lazy { getMaxDistance() }
    @get:JvmName("lazyThresholdDistance")
    private val thresholdDistance by lazy { getThresholdDistance() }
    private var swipeProgress = 0f
    /**
     * Decided on each ACTION_DOWN and kept for the rest of that gesture, so a rejected touch stays
     * rejected.
     */
    private var ignoreTouches = false


    /**
     * A swipe needs no open floating view, an unlocked workspace, a hotseat not in transition,
     * NORMAL state and a closed panel.
     */
    private fun canStartSwipe(event: MotionEvent): Boolean {
        return (AdServicesInfo.getTopOpenView(launcher) == null &&
                !launcher.isWorkspaceLocked() &&
                !launcher.getHotseat().isInTransition() &&
                launcher.isInState(
                    LauncherState.NORMAL) &&
                !launcher.getPullDownPanel().isOpen())
    }

    private fun animateState(applyState: Boolean) {
        // Equals exactly 1 only when swipeProgress is at or above thresholdDistance; otherwise it
        // is a fraction clamped to 0..1.
        val state = (swipeProgress.coerceAtLeast(0F) / thresholdDistance).coerceAtMost(1F)

        val animatorSet = AnimatorSet()
        // Both branches return the views to translationY 0; the second also restores home-view
        // alpha and fades the panel out, which is the path a cancel takes because swipeProgress is
        // reset first.
        if (state == 1F || applyState) {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(launcher.getPullDownPanel(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getHotseat(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getSearchBar(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getWorkspace(), "translationY", 0f))
        } else {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(launcher.getPullDownPanel(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getHotseat(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getSearchBar(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getWorkspace(), "translationY", 0f),
                ObjectAnimator.ofFloat(launcher.getHotseat(), "alpha", 1f),
                ObjectAnimator.ofFloat(launcher.getSearchBar(), "alpha", 1f),
                ObjectAnimator.ofFloat(launcher.getWorkspace(), "alpha", 1f),
                ObjectAnimator.ofFloat(launcher.getPullDownPanel(), "alpha", 0f))
        }

        // The progress captured here, not the views' final positions, decides whether the panel
        // ends open.
        animatorSet.addListener(SwipeEndListener(state, this))
        animatorSet.start()
    }

    private fun getThresholdDistance(): Int {
        return defaultThreshold
    }

    private fun getMaxDistance(): Int {
        return gestureSlop
    }

    /**
     * Second value of launcher.getScreenSize(); onSwipeMove divides the drag length by it.
     */
    private val gestureSlop: Int get() = launcher.getScreenSize().second

    private fun applyProgress() {
        // Example: with a 108 px threshold and swipeProgress 54, progress is 0.5 and the panel is
        // half opaque; 108 or more gives 1.
        val progress = (swipeProgress.coerceAtLeast(0F) / thresholdDistance).coerceAtMost(1F)

        launcher.setPullDownPanelVisible(progress != 0F)

        launcher.getPullDownPanel().alpha = progress

        launcher.getPullDownPanel().translationY = swipeProgress
        launcher.getHotseat().translationY = swipeProgress
        launcher.getSearchBar().translationY = swipeProgress
        launcher.getHotseat().translationY = swipeProgress
        launcher.getSearchBar().translationY = swipeProgress
        launcher.getWorkspace().translationY = swipeProgress

        if (!BuildUtil.isAndroid12OrLater()) {
            launcher.getHotseat().alpha = 1F - progress
            launcher.getSearchBar().alpha = 1F - progress
            launcher.getScrim().alpha = progress
            launcher.getHotseat().alpha = 1F - progress
            launcher.getSearchBar().alpha = 1F - progress
            launcher.getWorkspace().alpha = 1F - progress
        }
    }

    fun settle() {
        launcher.getPullDownPanel().reset()
    }

    override fun onSwipeEnd(velocityPxPerMs: Float) {
        animateState(false)
    }

    override fun onSwipeStart(interruptedSettle: Boolean, startDisplacement: Float) {}

    fun onSwipeCancel() {
        swipeProgress = 0F
        launcher.getPullDownPanel().setOpen(false)
        animateState(false)
    }

    override fun onSwipeMove(pxMoved: Float): Boolean {
        // An upward drag clamps progress to 0, putting every view back at rest rather than above
        // it.
        if (pxMoved < 0) {
            swipeProgress = 0.0f
            applyProgress()
        } else {
            // Example: pxMoved 300 with maxDistance 2000 gives progress 0.15; the divisor is 3 +
            // (1 - e^-0.15) * 3 ≈ 3.42, so swipeProgress ≈ 87.8. The divisor rises from 3 toward 6
            // as the drag lengthens.
            val progress = (Math.abs(pxMoved) / maxDistance).toFloat()
            // Damps the movement more the further the drag goes
            val correctedProgress = pxMoved / (3 + (1.0 - Math.pow(Math.E,
                -progress.toDouble())) * 3)
            swipeProgress = correctedProgress.toFloat()
            launcher.getPullDownPanel().visibility = View.VISIBLE
            applyProgress()
        }
        return true
    }

    override fun onControllerInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val canAcceptGesture = canStartSwipe(ev)
            ignoreTouches = !canAcceptGesture
            if (!canAcceptGesture) {
                return false
            }
            val isIdle = swipeDetector.isIdleState()
            // The chosen code depends on whether the detector is idle and, if so, whether the
            // panel can be pulled; the flag is true only while the detector is not idle.
            swipeDetector.setDetectableScrollConditions(
                if (isIdle) {
                    if (launcher.canPullDownPanel()) {
                        1
                    } else {
                        2
                    }
                } else {
                    3
                }, !isIdle)
        }
        if (ignoreTouches) {
            return false
        }
        // The gesture is claimed only once the detector, fed this event, reports dragging or
        // settling.
        onControllerTouchEvent(ev)
        return swipeDetector.isDraggingOrSettling()
    }

    override fun onControllerTouchEvent(event: MotionEvent): Boolean {
        return swipeDetector.onTouchEvent(event)
    }

    fun animateIn() {
        // Starts the panel one full height above rest so it slides down into place.
        launcher.getPullDownPanel().translationY = -launcher.getPullDownPanel().height.toFloat()

        val translationAnim = ObjectAnimator.ofFloat(launcher.getPullDownPanel(), "translationY", 0f)
        val launcherAlphaAnim = ObjectAnimator.ofFloat(launcher.getPullDownPanel(), ALPHA, 0f, 1f)

        // Below Android 12 the home views fade out along with the panel; otherwise only the panel
        // animates, and its listener ends with finishedScrolling.
        if (!BuildUtil.isAndroid12OrLater()) {
            val workspaceAlphaAnim = ObjectAnimator.ofFloat(launcher.getWorkspace(), ALPHA, 1f, 0f)
            val hotSeatAlphaAnim = ObjectAnimator.ofFloat(launcher.getHotseat(), ALPHA, 1f, 0f)
            val searchBarAlphaAnim = ObjectAnimator.ofFloat(launcher.getSearchBar(), ALPHA, 1f, 0f)
            AnimatorSet().apply {
                playTogether(translationAnim, launcherAlphaAnim, hotSeatAlphaAnim, searchBarAlphaAnim, workspaceAlphaAnim)
                duration = 200
                interpolator = DecelerateInterpolator()
                start()
            }
        } else {
            AnimatorSet().apply {
                playTogether(translationAnim, launcherAlphaAnim)
                duration = 200
                interpolator = DecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        swipeDetector.finishedScrolling()
                    }
                    override fun onAnimationStart(animation: Animator) {
                        launcher.setPullDownPanelVisible(true)
                    }
                })
                start()
            }
        }

        launcher.getPullDownPanel().visibility = View.VISIBLE
        launcher.getPullDownPanel().setOpen(true)
    }

    companion object {
        private const val ALPHA = "alpha"
    }

    /**
     * Converted once, since it is read only through the lazy thresholdDistance.
     */
    private val defaultThreshold
        get() = 36f.dpToPx()

    class SwipeEndListener(private val progress: Float,
        private val controller: LauncherSwipeController) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}

        // Progress 1 means the threshold was passed, so the panel stays visible and open; anything
        // less sets it GONE and closed. Either way the detector is told that scrolling is over.
        override fun onAnimationEnd(animation: Animator) {
            val isWorkspaceVisible = progress == 1F

            controller.launcher.getPullDownPanel().visibility =
                if (isWorkspaceVisible) View.VISIBLE else View.GONE
            controller.launcher.getPullDownPanel().setOpen(isWorkspaceVisible)
            controller.launcher.setPullDownPanelVisible(isWorkspaceVisible)
            controller.swipeDetector.finishedScrolling()
        }

        override fun onAnimationStart(animation: Animator) {}
    }
}
