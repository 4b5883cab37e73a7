package org.valnevel.timesand.api;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

import org.valnevel.timesand.capability.DeathCountCapability;
import org.valnevel.timesand.capability.IDeathCount;

/**
 * API для работы со счетчиком смертей
 * 
 * Используйте эити функции после инициализации мода, чтобы получить/установить значение счетчика смертей игрока
 */
public class DeathCountAPI {
    
    /**
     * Получает количество смертей игрока
     * @param player Игрок
     * @return Количество смертей или 0, если capability не найдена
     */
    public static int getDeathCount(Player player) {
        // Missing capability reads as 0, so callers cannot tell "no capability" from "never died".
        return player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT)
                .map(IDeathCount::getDeathCount)
                .orElse(0);
    }
    
    /**
     * Устанавливает количество смертей игрока
     * @param player Игрок
     * @param count Новое количество смертей
     * @return true если операция успешна, false если capability не найдена
     */
    public static boolean setDeathCount(Player player, int count) {
        // resolve() turns the LazyOptional into a plain Optional; false means the player has no
        // death-count capability attached.
        Optional<IDeathCount> capability = player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).resolve();
        if (capability.isPresent()) {
            capability.get().setDeathCount(count);
            return true;
        }
        return false;
    }
    
    /**
     * Добавляет указанное количество смертей к текущему счетчику игрока
     * @param player Игрок
     * @param amount Количество для добавления
     * @return true если операция успешна, false если capability не найдена
     */
    public static boolean addDeaths(Player player, int amount) {
        Optional<IDeathCount> capability = player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).resolve();
        if (capability.isPresent()) {
            // The amount is passed through unchanged, so a negative amount lowers the count with
            // no floor at zero.
            capability.get().addDeath(amount);
            return true;
        }
        return false;
    }
    
    /**
     * Увеличивает счетчик смертей игрока на 1
     * @param player Игрок
     * @return true если операция успешна, false если capability не найдена
     */
    public static boolean incrementDeathCount(Player player) {
        // Shares addDeaths' return value, so false again means only that the capability is absent.
        return addDeaths(player, 1);
    }
    
    /**
     * Уменьшает счетчик смертей игрока на 1
     * @param player Игрок
     * @return true если операция успешна, false если capability не найдена
     */
    public static boolean decrementDeathCount(Player player) {
        Optional<IDeathCount> capability = player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).resolve();
        if (capability.isPresent()) {
            int current = capability.get().getDeathCount();
            // Keeps the counter from going below zero; at 0 nothing changes but the call still
            // returns true.
            if (current > 0) {
                capability.get().setDeathCount(current - 1);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Сбрасывает счетчик смертей игрока
     * @param player Игрок
     * @return true если операция успешна, false если capability не найдена
     */
    public static boolean resetDeathCount(Player player) {
        // Reset is a plain set to 0, with the same capability-missing result as setDeathCount.
        return setDeathCount(player, 0);
    }
    
    /**
     * Получает объект capability для расширенных операций
     * @param player Игрок
     * @return Optional с capability или empty
     */
    public static Optional<IDeathCount> getDeathCountCapability(Player player) {
        // Returns the same resolved Optional as the other methods, for callers needing operations
        // not wrapped here.
        return player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).resolve();
    }
}
