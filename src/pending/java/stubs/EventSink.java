/*
 * Singleton EventHandler exposed through INSTANCE. Passing it any event ends that dispatch in an
 * exception.
 */
package stubs;

import events.Event;
import events.EventHandler;

public final class EventSink implements EventHandler {
   public static final EventSink INSTANCE = new EventSink();

   @Override
   public final void onEvent(Event event) {
      // Always fails with a NullPointerException.
      throw null;
   }
}
