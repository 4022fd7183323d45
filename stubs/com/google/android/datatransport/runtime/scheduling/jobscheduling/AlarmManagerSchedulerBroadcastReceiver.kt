// Stand-in for an obfuscated hook of a library that the real package lacks.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

object AlarmManagerSchedulerBroadcastReceiver {
    @JvmField var a: Any? = null
}
