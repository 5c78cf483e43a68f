/*
 * Registers an AnalyticsEventForwarder for itself on the measurement SDK and keeps the sink and
 * the set of event names that the forwarder checks.
 */
package app.events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import analytics.EventSink;
import stubs.EventCallbacks;

public final class EventFilter {
    public final EventCallbacks.EventListener callback;
    /**
     * Starts empty, so every event is dropped until names are added to this set.
     */
    public final HashSet eventNames;
    public EventFilter(AppMeasurementSdk appMeasurementSdk, EventSink eventSink) {
        this.callback = eventSink;
        appMeasurementSdk.registerOnMeasurementEventListener(new AnalyticsEventForwarder(this));
        this.eventNames = new HashSet();
    }
}
