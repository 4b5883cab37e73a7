/*
 * Holds a deferred item register under the "timesand" namespace with one entry, the constant sand
 * clock, whose supplier builds the item only when the registry is filled. register() attaches it
 * to the given event bus; the entry cannot be resolved unless that call has been made.
 */
package org.valnevel.timesand.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "timesand");

    public static final RegistryObject<Item> CONSTANT_SAND_CLOCK = ITEMS.register(
            "constant_sand_clock",
            () -> new ConstantSandClockItem(new Item.Properties().m_41487_(1))
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
