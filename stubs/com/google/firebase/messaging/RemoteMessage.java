// Stand-in for Firebase Cloud Messaging (not served by any registry): a message carrying only a data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    /** No sender: messages here come from tests, not from a server. */
    public String getFrom() {
        return null;
    }

    /** Data-only messages carry no notification payload. */
    public Notification getNotification() {
        return null;
    }

    public static final class Notification {
        private Notification() {
        }

        public String getBody() {
            return null;
        }
    }
}
