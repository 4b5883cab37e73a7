// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Fills in what the file lacks or holds wrongly, then reads from it. */
    void acceptConfig(CommentedConfig data);
}
