/*
 * Receives measurement events and passes on only those whose name is in the owning EventFilter's
 * set. Each forwarded event goes to the filter's sink under code 2, as a bundle holding just the
 * event name, possibly replaced by a mapped name. The params and the timestamp are not forwarded.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzjb;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzhc;

import analytics.EventSink;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventFilter watcher;
    public AnalyticsEventForwarder(EventFilter eventFilter) {
        this.watcher = eventFilter;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        EventFilter eventFilter = this.watcher;
        // only events registered in the filter are forwarded, under their mapped name if there is one
        if (!eventFilter.eventNames.contains(name)) {
            return;
        }
        Bundle message = new Bundle();
        zzjb excludedNames = ExcludedEvents.names;
        // A non-null result replaces the original name; a null result leaves the name unchanged.
        String mappedName = zzhc.zza(name);
        if (mappedName != null) {
            name = mappedName;
        }
        // The cast holds because the EventFilter constructor stores an EventSink in callback.
        message.putString("events", name);
        ((EventSink) eventFilter.callback).send(2, message);
    }
}
