/*
 * Attaches a death counter by owning one DeathCountCapability and answering PLAYER_DEATH_COUNT
 * lookups with it. Save and load are passed straight through to that instance's tag methods.
 */
package org.valnevel.timesand.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeathCountProvider implements ICapabilitySerializable<CompoundTag> {
    private final DeathCountCapability deathCount;
    private final LazyOptional<IDeathCount> optional;

    public DeathCountProvider() {
        this.deathCount = new DeathCountCapability();
        // The optional is built over this provider's own instance rather than the capability's
        // internal holder, so lookups through the provider return the same object that gets
        // serialized.
        this.optional = LazyOptional.of(() -> deathCount);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return DeathCountCapability.PLAYER_DEATH_COUNT.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return deathCount.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        deathCount.deserializeNBT(nbt);
    }
}
