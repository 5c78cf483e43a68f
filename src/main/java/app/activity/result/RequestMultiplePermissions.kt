/*
 * Requests a set of runtime permissions through an intent action and turns the answer into a map
 * from permission name to granted. Callers try getSynchronousResult first. It answers at once when
 * the array is empty or every permission is already granted, and otherwise returns null so that
 * the intent from createIntent is launched. parseResult then reads the returned names and grant
 * codes from the result intent's extras.
 */
package app.activity.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import java.io.Serializable

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    /**
     *
     * {@inheritDoc}
     *
     * @param input an array of permissions to request.
     */
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request gives an empty map without launching anything.
        if (input.isEmpty()) {
            return SynchronousResult<Map<String, Boolean>>(emptyMap<String, Boolean>() as Serializable)
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
        // A map of each name to true comes back only when all are granted; one missing grant
        // returns null.
        if (allGranted) {
            val statusMap = input.associateWith { true }
            return SynchronousResult<Map<String, Boolean>>(statusMap as Serializable)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        return if (intent == null) {
            emptyMap()
        } else {
            val permissions: Array<String?>? =
                intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
            val grantResults: IntArray? = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            if (grantResults == null || permissions == null) {
                emptyMap()
            } else {
                val results: List<Boolean> = grantResults.map {
                    it == PERMISSION_GRANTED
                }
                // Null names are dropped, then the names are paired with the results by position.
                // zip stops at the shorter list, so names [A, B] with codes [GRANTED] give only A
                // to true.
                permissions.filterNotNull().zip(results).toMap()

            }
        }
    }

}
