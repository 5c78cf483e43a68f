package app.activity.result

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * Specialised version of [ActivityResultContract] that allow omitting [parsing logic][parseResult]
 * to simply return an [ActivityResult].
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult?>() {
    /**
     * The caller's intent is launched unchanged.
     */
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input  // Return the input Intent
    }

    /**
     * Result code and data are passed through as they are, including when the result is not OK.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)  // Return final result
    }
}
