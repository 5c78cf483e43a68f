/*
 * Registers an UnfilteredEventForwarder for itself on the measurement SDK and keeps the sink it
 * forwards to.
 */
package app.events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import analytics.EventSink;
import stubs.EventCallbacks;

public final class EventRegistry {
    public final EventCallbacks.EventListener callback;
    public EventRegistry(AppMeasurementSdk appMeasurementSdk, EventSink eventSink) {
        this.callback = eventSink;
        // The forwarder reads callback, so it is assigned before registration.
        appMeasurementSdk.registerOnMeasurementEventListener(new UnfilteredEventForwarder(this));
    }
}
