// Stand-in for the game's PathNavigation: keeps where the mob is going and at what speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public Entity target;
    public double speed;

    public boolean moveTo(Entity entity, double speed) {
        this.target = entity;
        this.speed = speed;
        // This always succeeds; the game returns false when no path is found.
        return true;
    }

    public void stop() {
        target = null;
    }
}
