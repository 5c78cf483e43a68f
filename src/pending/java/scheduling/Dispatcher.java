/*
 * Declares one operation that takes a delivery target, an event record and a callback.
 */
package scheduling;

import delivery.DeliveryTarget;

import events.EventRecord;
import events.LanguageAdapter;

public interface Dispatcher {

    void dispatch(DeliveryTarget context, EventRecord request, LanguageAdapter callback);
}
