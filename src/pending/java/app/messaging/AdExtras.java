/*
 * Groups static helpers for int arithmetic, string and StringBuilder assembly, single-entry Bundle
 * and map builders, and tables that turn 1-based ordinals into language codes, language names,
 * metric keys and state names. The helpers keep no state of their own, so each result depends only
 * on the arguments passed. As an OnCompleteListener, the class logs under the FirebaseMessaging
 * tag whether the finished task succeeded.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import enums.EnumOrdinals;

import handlers.TypeHandler;

import providers.DefaultServiceProvider;

import runtime.Intrinsics;

import services.ServiceProvider;

public final class AdExtras implements OnCompleteListener {
    /**
     * Multiplies before dividing in int arithmetic, so the product can overflow and the quotient
     * truncates toward zero: mulDivAdd(7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * Returns a new Bundle that holds just this one string entry.
     */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    // Reads a strong binder as an object wrapper and recycles the parcel.
    public static IObjectWrapper readWrapperAndRecycle(Parcel parcel) {
        // The parcel is recycled after its binder is read, so callers must not use it afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String appendRecyclerViewLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.y());
        return builder.toString();
    }

    /**
     * Appends the runtime class name of number, such as java.lang.Integer for a boxed int,
     * followed by the suffix.
     */
    public static String appendClassName(Number number, StringBuilder builder, String suffix) {
        builder.append(number.getClass().getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String appendLong(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        // Ints are appended in decimal form, so ("a", 1, "-", 2, "b") gives "a1-2b".
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Builds a new mutable map holding the single type-to-handler entry.
     */
    public static HashMap mapOf(Class type, TypeHandler handler) {
        HashMap map = new HashMap<>();
        map.put(type, handler);
        return map;
    }

    public static Map newSynchronizedMap() {
        // Each map access goes through the wrapper's lock, but iterating over it still needs the
        // caller to synchronize on the map.
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void logMeasurementMessage(zzgd service, String message) {
        service.zzaA().zzd().zza(message);
    }

    public static void appendWithSeparator(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    @Override
    public void onComplete(Task task) {
        boolean firstLaunchDone = DashBoardActivity.firstLaunchDone;
        Intrinsics.checkNotNullParameter(task, "task");
        // Only the outcome is logged; neither branch retries or records why the task failed.
        if (task.isSuccessful()) {
            Log.d("FirebaseMessaging", "Subscribed");
        } else {
            Log.d("FirebaseMessaging", "Subscribe failed");
        }
    }

    public static int[] languageValues() {
        // Passes 18, the same count of ordinals that languageCode and languageName accept.
        return EnumOrdinals.upTo(18);
    }

    // Maps a 1-based language ordinal to its language code.
    public static String languageCode(int i) {
        // Ordinals run from 1 to 18: for example, 3 gives "en" and 7 gives "in", while 0, negative
        // values and values above 18 throw a NullPointerException.
        if (i == 1) {
            return "af";
        }
        if (i == 2) {
            return "ar";
        }
        if (i == 3) {
            return "en";
        }
        if (i == 4) {
            return "fr";
        }
        if (i == 5) {
            return "de";
        }
        if (i == 6) {
            return "hi";
        }
        if (i == 7) {
            return "in";
        }
        if (i == 8) {
            return "it";
        }
        if (i == 9) {
            return "ja";
        }
        if (i == 10) {
            return "ko";
        }
        if (i == 11) {
            return "ms";
        }
        if (i == 12) {
            return "fa";
        }
        if (i == 13) {
            return "pl";
        }
        if (i == 14) {
            return "pt";
        }
        if (i == 15) {
            return "ru";
        }
        if (i == 16) {
            return "es";
        }
        if (i == 17) {
            return "th";
        }
        if (i != 18) {
            throw null;
        }
        return "zu";
    }

    public static String metricKey(int i) {
        // Accepts ordinals 1 to 6, so 4 gives "_fr_tot"; any other value throws a
        // NullPointerException.
        if (i == 1) {
            return "_fstec";
        }
        if (i == 2) {
            return "_fsntc";
        }
        if (i == 3) {
            return "_tsns";
        }
        if (i == 4) {
            return "_fr_tot";
        }
        if (i == 5) {
            return "_fr_slo";
        }
        if (i != 6) {
            throw null;
        }
        return "_fr_fzn";
    }

    public static Iterator serviceProviders() {
        try {
            // Yields exactly one provider, a new DefaultServiceProvider; any failure while
            // building it is rethrown as a ServiceConfigurationError that carries the original
            // message and cause.
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    // Maps a 1-based language ordinal to its display name.
    public static String languageName(int i) {
        // Uses the same ordering as languageCode, so each ordinal pairs a name with its code; for
        // example, 12 gives "Persian" here and "fa" there.
        if (i == 1) {
            return "Afrikaans";
        }
        if (i == 2) {
            return "Arabic";
        }
        if (i == 3) {
            return "English";
        }
        if (i == 4) {
            return "French";
        }
        if (i == 5) {
            return "German";
        }
        if (i == 6) {
            return "Hindi";
        }
        if (i == 7) {
            return "Indonesian";
        }
        if (i == 8) {
            return "Italian";
        }
        if (i == 9) {
            return "Japanese";
        }
        if (i == 10) {
            return "Korean";
        }
        if (i == 11) {
            return "Malay";
        }
        if (i == 12) {
            return "Persian";
        }
        if (i == 13) {
            return "Polish";
        }
        if (i == 14) {
            return "Portuguese";
        }
        if (i == 15) {
            return "Russian";
        }
        if (i == 16) {
            return "Spanish";
        }
        if (i == 17) {
            return "Thai";
        }
        if (i != 18) {
            throw null;
        }
        return "Zulu";
    }

    public static String opStateName(int i) {
        // Unknown values, including 0, return the four-letter string "null" rather than a null
        // reference, unlike the language tables, which throw.
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String runReasonName(int i) {
        // As in opStateName, values other than 1 to 3 yield the string "null".
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (i == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    public static String backoffPolicyName(int i) {
        // Only 1 and 2 have names; any other value yields the string "null".
        if (i == 1) {
            return "EXPONENTIAL";
        }
        if (i == 2) {
            return "LINEAR";
        }
        return "null";
    }
}
