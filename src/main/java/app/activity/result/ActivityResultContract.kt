package app.activity.result

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

/**
 * Contract that turns an input of type [I] into a request [Intent] and parses the
 * returned result into an output of type [O].
 * @param <I> Input type supplied to the contract
 * @param <O> Output type returned from the contract
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Create the intent that represents this request.
     * @param context the activity making the request
     * @param input input used to create the request intent
     * @return intent
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Convert the received result code and data intent into an output value.
     *
     * @param resultCode the received result code
     * @param intent    the received data intent, if any
     * @return parsed output
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is already available without launching the request,
     * or `null` if the request should be launched as normal.
     * @param context the activity making the request
     * @param input the input of the request
     * @return a synchronous result, or `null`
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        // By default no result is available up front, so the request is always launched unless a
        // subclass overrides this.
        return null
    }
    /**
     * Holds a result that was produced without launching another activity.
     * @param value the result value
     * @param <T> The type of the value.
     */
    class SynchronousResult<T>(value: Serializable?) {
        /**
         * The cast to T is unchecked and erased at runtime, so a value of the wrong type fails
         * only later, where it is used as its real type.
         */
        @Suppress("UNCHECKED_CAST")
        val value: T = value as T
    }
}
