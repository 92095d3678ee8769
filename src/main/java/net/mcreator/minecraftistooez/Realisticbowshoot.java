/*
 * Adds client-side hand sway while the local player draws a bow, nudging camera yaw and pitch
 * slightly each client tick. Two summed sine waves per axis give an offset whose strength ramps
 * from 35% to full over 20 ticks of aiming and is reduced while crouching. Only the change in
 * offset since the last tick is added to the player's rotation, so the player's own mouse movement
 * is kept. Static fields carry this state between ticks, and every tick without aiming resets it.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber
public class Realisticbowshoot {

    @EventBusSubscriber(value = Dist.CLIENT)
    public static class RealisticbowshootClientEvents {

        // Maksymalne przesunięcie celownika w bok.
        // Większa wartość = mocniejsze drżenie w lewo/prawo.
        private static final float MAX_YAW_SWAY_DEGREES = 0.55F;

        // Maksymalne przesunięcie celownika góra/dół.
        // To daje lekki, męczący efekt trzymania napiętego łuku.
        private static final float MAX_PITCH_SWAY_DEGREES = 0.38F;

        // Główna prędkość drżenia.
        // Większa wartość = szybsze drżenie.
        private static final float SWAY_SPEED_MAIN = 0.17F;

        // Drugie drżenie.
        private static final float SWAY_SPEED_SECONDARY = 0.047F;

        // Kucanie to stabilniejsza postawa.
        private static final float CROUCH_STABILITY_MULTIPLIER = 0.55F;

        // Po tylu tickach celowania drżenie osiąga pełną siłę.
        private static final int FULL_SWAY_AFTER_TICKS = 20;

        /**
         * State shared between ticks; a single set is enough because only the local player is
         * handled.
         */
        private static boolean wasAimingBow = false;
        private static int aimingTicks = 0;

        private static float lastYawOffset = 0.0F;
        private static float lastPitchOffset = 0.0F;

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();

            // With no player or world there is nothing to aim, and resetting here makes the next
            // aim start fresh.
            if (minecraft.player == null || minecraft.level == null) {
                resetSway();
                return;
            }

            LocalPlayer player = minecraft.player;

            // Any open screen, such as the inventory or the pause menu, stops the sway.
            if (minecraft.screen != null) {
                resetSway();
                return;
            }

            if (!isAimingBow(player)) {
                resetSway();
                return;
            }

            aimingTicks++;

            // Example: after 10 aiming ticks, progress is 0.5 and intensity is 0.35 + 0.5 * 0.65 =
            // 0.675; crouching cuts this to about 0.371.
            float chargeProgress = Mth.clamp(aimingTicks / (float) FULL_SWAY_AFTER_TICKS, 0.0F, 1.0F);
            float intensity = 0.35F + chargeProgress * 0.65F;

            if (player.isShiftKeyDown()) {
                intensity *= CROUCH_STABILITY_MULTIPLIER;
            }

            // tickCount advances by one each tick to move along the waves; the entity id shifts
            // the phase, so the sway does not start at the same point for every player.
            float time = player.tickCount + player.getId() * 31.0F;

            float yawOffset = calculateYawOffset(time, intensity);
            float pitchOffset = calculatePitchOffset(time, intensity);

            if (!wasAimingBow) {
                // Pierwszy tick celowania zapamiętuje offset (bez szarpania).
                wasAimingBow = true;
                lastYawOffset = yawOffset;
                lastPitchOffset = pitchOffset;
                return;
            }

            // Only the change since the last tick is added, so the total displacement stays
            // bounded by the offset range instead of growing. When aiming stops, the camera keeps
            // its current rotation and does not snap back.
            float yawDelta = yawOffset - lastYawOffset;
            float pitchDelta = pitchOffset - lastPitchOffset;

            applyCameraSway(player, yawDelta, pitchDelta);

            lastYawOffset = yawOffset;
            lastPitchOffset = pitchOffset;
        }

        private static boolean isAimingBow(LocalPlayer player) {
            if (!player.isUsingItem()) return false;

            ItemStack useItem = player.getUseItem();

            if (useItem.isEmpty()) return false;

            return useItem.getItem() instanceof BowItem;
        }

        private static float calculateYawOffset(float time, float intensity) {
            // Dwie fale dają bardziej "ludzkie" drżenie.
            float waveA = Mth.sin(time * SWAY_SPEED_MAIN) * 0.65F;
            float waveB = Mth.sin(time * SWAY_SPEED_SECONDARY + 2.15F) * 0.35F;

            // The waveA and waveB weights sum to 1.0, so the yaw offset stays within ±0.55 degrees
            // times intensity.
            return (waveA + waveB) * MAX_YAW_SWAY_DEGREES * intensity;
        }

        private static float calculatePitchOffset(float time, float intensity) {
            // Pitch ma inne częstotliwości niż yaw, żeby sway nie był idealnie sinusoidalny.
            float waveA = Mth.sin(time * 0.13F + 1.2F) * 0.6F;
            float waveB = Mth.sin(time * 0.061F + 4.0F) * 0.4F;

            // Same weighting, so the pitch offset stays within ±0.38 degrees times intensity.
            return (waveA + waveB) * MAX_PITCH_SWAY_DEGREES * intensity;
        }

        private static void applyCameraSway(LocalPlayer player, float yawDelta, float pitchDelta) {
            float newYaw = player.getYRot() + yawDelta;
            // Pitch is kept within the -90..90 range; yaw is left unwrapped.
            float newPitch = Mth.clamp(player.getXRot() + pitchDelta, -90.0F, 90.0F);

            player.setYRot(newYaw);
            player.setXRot(newPitch);

            // To pomaga, żeby głowa nie zostawała za kamerą.
            player.setYHeadRot(newYaw);
        }

        /**
         * Clearing wasAimingBow makes the next aim store its first offset instead of jumping from
         * zero.
         */
        private static void resetSway() {
            wasAimingBow = false;
            aimingTicks = 0;
            lastYawOffset = 0.0F;
            lastPitchOffset = 0.0F;
        }
    }
}
