/*
 * Exposes static forwarders that read accessibility-node and back-event values and set
 * notification and activity options, each passing its argument straight to the platform member of
 * the same name.
 */
package app.compat

import android.app.ActivityOptions
import android.app.Notification
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent

object AccessibilityCompat {
    /**
     * Returns the platform's checked state as an int code rather than a boolean.
     */
    @JvmStatic
    fun getCheckedState(info: AccessibilityNodeInfo): Int {
        return info.checked
    }

    /**
     * The expanded state is also an int code taken unchanged from the node.
     */
    @JvmStatic
    fun getExpandedState(info: AccessibilityNodeInfo): Int {
        return info.expandedState
    }

    @JvmStatic
    fun getSupplementalDescription(info: AccessibilityNodeInfo): CharSequence? {
        return info.supplementalDescription
    }

    @JvmStatic
    fun isFieldRequired(info: AccessibilityNodeInfo): Boolean {
        return info.isFieldRequired
    }

    @JvmStatic
    fun getFrameTimeMillis(backEvent: BackEvent): Long {
        return backEvent.frameTimeMillis
    }

    /**
     * A null text is passed through to the builder as is.
     */
    @JvmStatic
    fun setShortCriticalText(builder: Notification.Builder, text: String?) {
        builder.setShortCriticalText(text)
    }

    @JvmStatic
    fun setAllowPassThroughOnTouchOutside(options: ActivityOptions, allowPassThrough: Boolean) {
        options.setAllowPassThroughOnTouchOutside(allowPassThrough)
    }
}
