/*
 * An item that clears the user's death count: on the server it sets the death-count capability to
 * zero, sends the player a message, takes one item from the held stack unless the player ability
 * flag checked there is set, and puts the item on a 20-tick cooldown. On the client it only plays
 * the use sound at the player's position. The tooltip adds two translated lines.
 */
package org.valnevel.timesand.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.valnevel.timesand.capability.DeathCountCapability;
import org.valnevel.timesand.sound.ModSounds;

public class ConstantSandClockItem extends Item {

    public ConstantSandClockItem(Properties properties) {
        super(properties.m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // State changes happen only in this branch, so a single use resets the count and uses up
        // an item once, not on both sides.
        if (!level.m_5776_()) {
            // Reset death count using capability on server
            player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
                deathCount.setDeathCount(0);
                player.m_213846_(Component.m_237115_("timesand.death_reset"));
            });

            // Use the item (unless in creative mode)
            if (!player.m_150110_().f_35937_) {
                // Shrinks the stack held in the hand that was used; a stack of 1 becomes empty.
                itemStack.m_41774_(1);
            }

            // Add a slight cooldown to prevent spamming
            player.m_36335_().m_41524_(this, 20); // 1 second cooldown
        } else {
            // Client-side: play the use sound
            level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.SAND_CLOCK_USE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // Returns the same stack, possibly shrunk, together with the side flag that chose the
        // branch above.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("tooltip.timesand.sand_clock.line1"));
        tooltipComponents.add(Component.m_237115_("tooltip.timesand.sand_clock.line2"));
        // The mod's two lines come before anything the superclass adds.
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
