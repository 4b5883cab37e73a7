/*
 * Forwards a death-cutscene request unchanged to ClientEventHandlers.startDeathCutscene from a
 * client-only class.
 */
package org.valnevel.timesand.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientProxy {

    public static void handleDeathCutscene(int cutsceneId, int deathCount, boolean isThirdDeath) {
        ClientEventHandlers.startDeathCutscene(cutsceneId, deathCount, isThirdDeath);
    }


}
