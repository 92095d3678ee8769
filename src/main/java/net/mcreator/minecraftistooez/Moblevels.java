/*
 * Gives each MONSTER-category mob a random level from 1 to 10 that raises its max health and
 * attack damage, and shows the level and a health bar in its name. The same routine runs when the
 * mob joins a server level and on every 10th tick after that. It saves the unmodified base stats
 * once, rolls or reads the level, rebuilds the attributes from the saved base, and refreshes the
 * name. All of this lives in persistent data, so it survives reloads, and older tag names are read
 * as fallbacks.
 */
package net.mcreator.minecraftistooez;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class Moblevels {

    /**
     * Each place that writes this key also writes OLD_LEVEL_TAG, so both systems read the same
     * value.
     */
    private static final String LEVEL_TAG = "moblevels_v2_level";
    private static final String OLD_LEVEL_TAG = "level";

    private static final String INITIALIZED_TAG = "moblevels_v2_initialized";

    /**
     * Level bonuses are added to these saved bases, not to the current attribute, so repeated runs
     * never stack bonuses.
     */
    private static final String ORIGINAL_MAX_HEALTH_TAG = "moblevels_v2_original_max_health";
    private static final String ORIGINAL_ATTACK_DAMAGE_TAG = "moblevels_v2_original_attack_damage";

    /**
     * Without this flag, a later run would record the already boosted values as the base.
     */
    private static final String BASE_VALUES_SAVED_TAG = "moblevels_v2_base_values_saved";

    // Kompatybilność ze starym systemem, jeśli mob ma stare dane.
    private static final String OLD_ORIGINAL_MAX_HEALTH_TAG = "moblevels_original_max_health";
    private static final String OLD_ORIGINAL_ATTACK_DAMAGE_TAG = "moblevels_original_attack_damage";

    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 10;

    // Dla poziomu 1 postać nadal ma +5 HP i +0.5 siły.
    // Dla poziomu 10 dostaje +50 HP i +5 siły.
    private static final double HP_PER_LEVEL = 5.0;
    private static final double DAMAGE_PER_LEVEL = 0.5;

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event == null) {
            return;
        }

        if (event.getLevel() == null || event.getLevel().isClientSide()) {
            return;
        }

        applyMobLevelSystem(event.getEntity(), true);
    }

    /**
     * Cyklicznie pilnuje, żeby:
     * - losowy poziom istniał,
     * - maksymalne HP było przeliczone poprawnie,
     * - originalowe HP nie narastało po wielokrotnym wejściu/wyjściu z chunka,
     * - nazwa miała poprawny, sensowny pasek HP.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event == null) {
            return;
        }

        Entity entity = event.getEntity();

        if (entity == null) {
            return;
        }

        if (entity.level() == null || entity.level().isClientSide()) {
            return;
        }

        // With 20 ticks per second, this refreshes attributes and the name bar about twice a
        // second.
        if (entity.tickCount % 10 != 0) {
            return;
        }

        applyMobLevelSystem(entity, false);
    }

    /**
     * forceFullHealOnInit is true only from the join handler, so only a mob first levelled on
     * joining is healed to its new maximum.
     */
    private static void applyMobLevelSystem(Entity entity, boolean forceFullHealOnInit) {
        if (entity == null) {
            return;
        }

        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        if (!isHostileMob(livingEntity)) {
            return;
        }

        if (!livingEntity.isAlive() || livingEntity.isRemoved()) {
            return;
        }

        CompoundTag data = livingEntity.getPersistentData();

        AttributeInstance maxHealthAttribute = livingEntity.getAttribute(Attributes.MAX_HEALTH);

        if (maxHealthAttribute == null) {
            return;
        }

        AttributeInstance attackDamageAttribute = livingEntity.getAttribute(Attributes.ATTACK_DAMAGE);

        // Must come before any attribute is changed, because on the first run it reads the still
        // unmodified base values.
        saveOriginalBaseStats(livingEntity, data, maxHealthAttribute, attackDamageAttribute);

        // A mob levelled by the older system keeps its level through the fallback below.
        boolean firstInitialization = !data.getBooleanOr(INITIALIZED_TAG, false) && !data.contains(OLD_LEVEL_TAG);

        if (firstInitialization) {
            // nextInt(10) gives 0..9, so each level from 1 to 10 is equally likely.
            int randomLevel = MIN_LEVEL + livingEntity.getRandom().nextInt(MAX_LEVEL);

            data.putInt(LEVEL_TAG, randomLevel);
            data.putInt(OLD_LEVEL_TAG, randomLevel);

            data.putBoolean(INITIALIZED_TAG, true);
        }

        // Reads the new key, then the old key, then defaults to 1; out-of-range values are clamped
        // and written back below.
        int mobLevel = data.getIntOr(LEVEL_TAG, data.getIntOr(OLD_LEVEL_TAG, MIN_LEVEL));

        if (mobLevel < MIN_LEVEL) {
            mobLevel = MIN_LEVEL;
            data.putInt(LEVEL_TAG, mobLevel);
            data.putInt(OLD_LEVEL_TAG, mobLevel);
        }

        if (mobLevel > MAX_LEVEL) {
            mobLevel = MAX_LEVEL;
            data.putInt(LEVEL_TAG, mobLevel);
            data.putInt(OLD_LEVEL_TAG, mobLevel);
        }

        // E.g. base 20 HP at level 4 gives 20 + 4 * 5 = 40 max health; the 0.001 tolerance skips
        // rewriting an unchanged value.
        double originalMaxHealth = data.getDoubleOr(ORIGINAL_MAX_HEALTH_TAG, maxHealthAttribute.getBaseValue());
        double newMaxHealth = Math.max(1.0, originalMaxHealth + mobLevel * HP_PER_LEVEL);

        if (Math.abs(maxHealthAttribute.getBaseValue() - newMaxHealth) > 0.001) {
            maxHealthAttribute.setBaseValue(newMaxHealth);
        }

        // Mobs without an attack damage attribute get only the health bonus.
        if (attackDamageAttribute != null) {
            double originalAttackDamage = data.getDoubleOr(ORIGINAL_ATTACK_DAMAGE_TAG,
                    attackDamageAttribute.getBaseValue());

            // E.g. base 3 at level 4 gives 3 + 4 * 0.5 = 5.
            double newAttackDamage = Math.max(0.0, originalAttackDamage + mobLevel * DAMAGE_PER_LEVEL);

            if (Math.abs(attackDamageAttribute.getBaseValue() - newAttackDamage) > 0.001) {
                attackDamageAttribute.setBaseValue(newAttackDamage);
            }
        }

        // Apart from that first heal, health is only capped, so it never stays above a lowered
        // maximum.
        if (firstInitialization && forceFullHealOnInit) {
            livingEntity.setHealth((float) newMaxHealth);
        } else if (livingEntity.getHealth() > livingEntity.getMaxHealth()) {
            livingEntity.setHealth(livingEntity.getMaxHealth());
        }

        updateNameHealthBar(livingEntity, mobLevel);
    }

    private static boolean isHostileMob(LivingEntity livingEntity) {
        if (livingEntity == null) {
            return false;
        }

        if (livingEntity instanceof Player) {
            return false;
        }

        if (livingEntity.getType() == null) {
            return false;
        }

        /*
         * Dotyczy tylko mobów kategorii MONSTER.
         */
        return livingEntity.getType().getCategory() == MobCategory.MONSTER;
    }

    private static void saveOriginalBaseStats(LivingEntity livingEntity,
                                              CompoundTag data,
                                              AttributeInstance maxHealthAttribute,
                                              AttributeInstance attackDamageAttribute) {
        if (livingEntity == null || data == null || maxHealthAttribute == null) {
            return;
        }

        if (data.getBooleanOr(BASE_VALUES_SAVED_TAG, false)) {
            return;
        }

        double originalMaxHealth;

        // A mob levelled by the older system keeps its recorded base instead of its already
        // boosted current value.
        if (data.contains(OLD_ORIGINAL_MAX_HEALTH_TAG)) {
            originalMaxHealth = data.getDoubleOr(OLD_ORIGINAL_MAX_HEALTH_TAG, maxHealthAttribute.getBaseValue());
        } else {
            originalMaxHealth = maxHealthAttribute.getBaseValue();
        }

        data.putDouble(ORIGINAL_MAX_HEALTH_TAG, Math.max(1.0, originalMaxHealth));

        if (attackDamageAttribute != null) {
            double originalAttackDamage;

            if (data.contains(OLD_ORIGINAL_ATTACK_DAMAGE_TAG)) {
                originalAttackDamage = data.getDoubleOr(OLD_ORIGINAL_ATTACK_DAMAGE_TAG, attackDamageAttribute.getBaseValue());
            } else {
                originalAttackDamage = attackDamageAttribute.getBaseValue();
            }

            data.putDouble(ORIGINAL_ATTACK_DAMAGE_TAG, Math.max(0.0, originalAttackDamage));
        }

        data.putBoolean(BASE_VALUES_SAVED_TAG, true);
    }

    /**
     * Replaces any existing custom name on each run; e.g. 15 of 40 HP gives 3.75 cells, which
     * rounds to 4 filled cells out of 10.
     */
    private static void updateNameHealthBar(LivingEntity livingEntity, int mobLevel) {
        if (livingEntity == null) {
            return;
        }

        float currentHealth = livingEntity.getHealth();
        float maxHealth = livingEntity.getMaxHealth();

        if (currentHealth < 0.0F) {
            currentHealth = 0.0F;
        }

        // The floor of 1 keeps the fill ratio from dividing by zero.
        if (maxHealth < 1.0F) {
            maxHealth = 1.0F;
        }

        int bars = 10;

        int filledBars = Math.round((currentHealth / maxHealth) * bars);

        if (filledBars < 0) {
            filledBars = 0;
        }

        if (filledBars > bars) {
            filledBars = bars;
        }

        StringBuilder healthBar = new StringBuilder();

        for (int i = 0; i < filledBars; i++) {
            healthBar.append("\u2588");
        }

        for (int i = filledBars; i < bars; i++) {
            healthBar.append("\u2591");
        }

        String nameText =
                "\u00A76Lv. " + mobLevel +
                " \u00A77[\u00A7c" + healthBar +
                "\u00A77] \u00A7f" + formatHealth(currentHealth) +
                "\u00A77/\u00A7f" + formatHealth(maxHealth) +
                " \u00A7cHP";

        livingEntity.setCustomName(Component.literal(nameText));
        livingEntity.setCustomNameVisible(true);
    }

    /**
     * Shows a whole number when within 0.05 of one, otherwise one decimal with a dot separator
     * from Locale.US; e.g. 19.97 shows 20 and 19.5 shows 19.5.
     */
    private static String formatHealth(float value) {
        if (Math.abs(value - Math.round(value)) < 0.05F) {
            return String.valueOf(Math.round(value));
        }

        return String.format(Locale.US, "%.1f", value);
    }
}
