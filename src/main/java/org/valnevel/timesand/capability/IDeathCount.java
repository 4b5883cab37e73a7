/*
 * Contract for reading, overwriting and incrementing a per-player death count.
 */
package org.valnevel.timesand.capability;

public interface IDeathCount {
    int getDeathCount();
    void setDeathCount(int count);
    void addDeath(int amount);
}
