/*
 * Declares two config entries, a novice-gift switch defaulting to false and a default group name
 * defaulting to "Default", and builds them into SPEC. Each time a ModConfigEvent reaches onLoad,
 * their values are copied into the plain static fields.
 */
package com.jalroren.lin_perms;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "lin_perms", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static ModConfigSpec.BooleanValue NOVICE_GIFT = BUILDER
            .translation("config.lin_perms.novice_gift")
            .define("novice_gift", false);

    public static ModConfigSpec.ConfigValue<String> DEFAULT_GROUP_NAME = BUILDER
            .translation("config.lin_perms.default_group_name")
            .define("default_group_name", "Default");

    public static boolean noviceGift;
    public static String defaultGroupName;

    static final ModConfigSpec SPEC = BUILDER.build();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Until the first event arrives, both fields keep their Java defaults, false and null.
        noviceGift = NOVICE_GIFT.get();
        defaultGroupName = DEFAULT_GROUP_NAME.get();
    }
}
