package com.jalroren.lin_perms;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.config_file.ConfigInitializer;
import com.jalroren.lin_perms.config_file.LPModifyConfFolAndFiHelper;

import java.io.IOException;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * The mod's start: registers the config and the permission nodes, and creates the data files when
 * a world starts.
 */
@Mod("lin_perms")
public class LinPerms {
    /**
     * Name of the world being played; every per-world data path under saves/ reads it.
     */
    public static String WORLD_NAME;

    /**
     * Config and permission nodes are registered at construction, before any server starts. The
     * listener goes on the game bus, which is where ServerStartingEvent is posted.
     */
    public LinPerms(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LPPermsRegistry.registerPermissions();
        NeoForge.EVENT_BUS.addListener(ServerStartingEvent.class, this::onServerStarting);
    }

    private void onServerStarting(ServerStartingEvent event) {
        // Set first, because the data files created below are placed under saves/ by this name.
        WORLD_NAME = event.getServer().getWorldData().getLevelName();
        ConfigInitializer.createUsersFile();
        ConfigInitializer.createGroupsFile();
        // Without a default group a new player would be put in group null.
        if (LPInfoCheckHelper.getDefaultGroup() == null) {
            ConfigInitializer.createGroupWithDefault(Config.defaultGroupName);
        }
        try {
            LPModifyConfFolAndFiHelper.createNoviceGiftFile();
        } catch (IOException e) {
            // A gift file that cannot be written stops the server from starting.
            throw new RuntimeException(e);
        }
    }
}
