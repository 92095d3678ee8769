// Stand-in for the game's LookControl: keeps what the mob is told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public Entity lookAt;

    public void setLookAt(Entity entity, float maxYRotChange, float maxXRotChange) {
        // Rotation limits are ignored; the game turns within them over ticks.
        lookAt = entity;
    }
}
