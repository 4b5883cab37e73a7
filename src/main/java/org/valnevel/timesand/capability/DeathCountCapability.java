/*
 * Holds one player's death count as a plain int and exposes it through the PLAYER_DEATH_COUNT
 * capability. It saves and restores the count as a compound tag under the key "death_count".
 * DeathCountProvider wraps an instance of this class for attachment.
 */
package org.valnevel.timesand.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeathCountCapability implements IDeathCount, ICapabilityProvider, INBTSerializable<CompoundTag> {
    public static final Capability<IDeathCount> PLAYER_DEATH_COUNT = CapabilityManager.get(new CapabilityToken<>() {});

    private int deathCount = 0;
    /**
     * Built once per instance and always hands back this object, so every lookup through this
     * holder sees the same counter.
     */
    private final LazyOptional<IDeathCount> holder = LazyOptional.of(() -> this);

    @Override
    public int getDeathCount() {
        return deathCount;
    }

    @Override
    public void setDeathCount(int count) {
        this.deathCount = count;
    }

    @Override
    public void addDeath(int amount) {
        // The value is not clamped: a negative amount lowers the count, and int arithmetic wraps
        // past Integer.MAX_VALUE.
        this.deathCount += amount;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns the holder only when cap is PLAYER_DEATH_COUNT; any other capability gets an
        // empty optional, and side is ignored.
        return PLAYER_DEATH_COUNT.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("death_count", deathCount);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Reads the same key that serializeNBT writes, so the two key strings must stay identical.
        this.deathCount = nbt.m_128451_("death_count");
    }
}
