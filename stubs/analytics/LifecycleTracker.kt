// Stand-in for an analytics service: it logs each resume and pause with the activity's name.
package analytics

import android.app.Activity
import android.util.Log

object LifecycleTracker {
    fun onResume(activity: Activity) = Log.i("LifecycleTracker", "onResume ${activity.javaClass.simpleName}")

    fun onPause(activity: Activity) = Log.i("LifecycleTracker", "onPause ${activity.javaClass.simpleName}")
}
