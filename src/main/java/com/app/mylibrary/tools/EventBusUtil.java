/*
 * Posts an event to the default EventBus for every subscriber registered there.
 */
package com.app.mylibrary.tools;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void send(Object event) {
        EventBus.getDefault().post(event);
    }
}
