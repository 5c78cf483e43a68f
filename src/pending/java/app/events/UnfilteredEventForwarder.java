/*
 * Passes each measurement event to the registry's sink under code 3, with its name, timestamp and
 * params. Events with a null origin and events whose name is in ExcludedEvents.names are dropped.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzjb;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import analytics.EventSink;

public final class UnfilteredEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventRegistry watcher;

    public UnfilteredEventForwarder(EventRegistry eventRegistry) {
        this.watcher = eventRegistry;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (origin == null) {
            return;
        }
        zzjb excludedNames = ExcludedEvents.names;
        if (excludedNames.contains(name)) {
            return;
        }
        // Unlike the filtered forwarder, the original name, timestamp and params bundle are sent
        // as they are, without name mapping.
        Bundle message = new Bundle();
        message.putString("name", name);
        message.putLong("timestampInMillis", timestampMillis);
        message.putBundle("params", params);
        ((EventSink) this.watcher.callback).send(3, message);
    }
}
