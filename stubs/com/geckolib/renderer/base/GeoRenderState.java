// Stand-in for GeckoLib's GeoRenderState: render data by ticket.
package com.geckolib.renderer.base;

import com.geckolib.constant.dataticket.DataTicket;

public interface GeoRenderState {
    <D> void addGeckolibData(DataTicket<D> ticket, D data);

    <D> D getGeckolibData(DataTicket<D> ticket);

    default <D> D getOrDefaultGeckolibData(DataTicket<D> ticket, D fallback) {
        D data = this.getGeckolibData(ticket);
        return data == null ? fallback : data;
    }
}
