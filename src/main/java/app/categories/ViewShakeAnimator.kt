/*
 * Starts and stops an endless small rotation wobble on a View, storing the animator in the view's
 * tag under shake_animator so the stop call can find and cancel it.
 */
package app.categories

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.android.launcher3.R

/**
 * 아이콘에 흔들림 애니메이션을 적용합니다.
 */
fun View.startShakeAnimation() {
    val existingAnimator = getTag(R.id.shake_animator) as? ObjectAnimator
    // Repeated start calls while running do not stack animators.
    if (existingAnimator?.isRunning == true) return // 이미 실행 중

    val shakeAnimator = ObjectAnimator.ofFloat(this, "rotation", -1.25f, 1.25f).apply {
        duration = 150L   // 애니메이션 속도 (ms)
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        interpolator = LinearInterpolator()
    }
    shakeAnimator.start()
    setTag(R.id.shake_animator, shakeAnimator) // 애니메이션 태그로 저장
}

/**
 * 아이콘의 흔들림 애니메이션을 중지합니다.
 */
fun View.stopShakeAnimation() {
    val shakeAnimator = getTag(R.id.shake_animator) as? ObjectAnimator
    shakeAnimator?.cancel()
    setTag(R.id.shake_animator, null)
    // Cancel leaves the view mid-swing, so rotation is reset to upright.
    rotation = 0f
}
