// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = m_21233_();
    private final Set<String> effects = new HashSet<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private int deathTime;

    protected LivingEntity(String name, Level level) {
        super(name, level);
    }

    public float getHealth() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /** Each tick at health 0 counts the death time; at 20 the entity is taken out of its level. */
    public void tickDeath() {
        if (health <= 0 && ++deathTime >= 20) {
            removed = true;
        }
    }

    public float m_21233_() {
        return 20.0F;
    }

    public Set<String> getActiveEffects() {
        return effects;
    }

    public boolean m_21219_() {
        boolean removed = !effects.isEmpty();
        effects.clear();
        return removed;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand is always empty here, while Minecraft keeps a separate offhand item.
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY;
    }

    public void setItemInHand(ItemStack stack) {
        mainHand = stack;
    }
}
