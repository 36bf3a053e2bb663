// Stand-in for the BlurView library (com.github.Dimezis:BlurView), which no registry here serves:
// the two view classes the app's layouts and bindings name. BlurView draws its content as a plain
// FrameLayout does, without blur; BlurTarget is the plain container the blur would read from.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class BlurTarget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
