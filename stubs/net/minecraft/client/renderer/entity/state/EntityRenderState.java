// Stand-in for Minecraft's EntityRenderState, holding GeckoLib's data as GeckoLib gives it in the game.
package net.minecraft.client.renderer.entity.state;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import java.util.HashMap;
import java.util.Map;

public class EntityRenderState implements GeoRenderState {
    private final Map<DataTicket<?>, Object> geckolibData = new HashMap<>();

    @Override
    public <D> void addGeckolibData(DataTicket<D> ticket, D data) {
        this.geckolibData.put(ticket, data);
    }

    @Override
    public <D> D getGeckolibData(DataTicket<D> ticket) {
        return ticket.type().cast(this.geckolibData.get(ticket));
    }
}
