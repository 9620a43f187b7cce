// Stand-in for GeckoLib's DataTickets.
package com.geckolib.constant;

import com.geckolib.constant.dataticket.DataTicket;

public final class DataTickets {
    public static final DataTicket<Long> ANIMATABLE_INSTANCE_ID = create("animatable_instance_id", Long.class);

    public static <D> DataTicket<D> create(String id, Class<D> type) {
        return new DataTicket<>(id, type);
    }
}
