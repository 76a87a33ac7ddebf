/*
 * Drives the one shared game through Game.run: "login Name" joins a player, "Name: command" runs a
 * command as that player, and "Name? text" prints the completions offered for the text's last
 * word. After the commands, the tests read users.json, groups.json and novice_gift.json to check
 * what was stored. Every test except loadAndStartAWorld shares one world, so each test uses names
 * of its own, such as Erin5 or Node10, and puts back what later tests would see, such as gift
 * items and the default group. loadAndStartAWorld instead starts a fresh host in another JVM on a
 * new directory.
 */
package com.jalroren.lin_perms;

import static com.jalroren.lin_perms.Game.groupsFile;
import static com.jalroren.lin_perms.Game.json;
import static com.jalroren.lin_perms.Game.list;
import static com.jalroren.lin_perms.Game.run;
import static com.jalroren.lin_perms.Game.startInNewJvm;
import static com.jalroren.lin_perms.Game.usersFile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.jalroren.lin_perms.check_perms.command.LPGiftCommandPermsCheck;
import com.jalroren.lin_perms.check_perms.command.LPGroupPermsCheck;
import com.jalroren.lin_perms.check_perms.command.LPUserPermsCheck;
import com.jalroren.lin_perms.info_manager.LPInfoManager;
import com.mojang.brigadier.context.CommandContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PermissionsChangedEvent;
import org.junit.jupiter.api.Test;

/** One test for each job of README.md (its commands and data), each with a harmless mistake. */
class JobsTest {
    /**
     * Nodes a group receives when it becomes the default group. assertEquals compares them as
     * lists, so the order written to groups.json must match this order exactly.
     */
    static final List<String> GROUP_DEFAULT_NODES = List.of("lin_perms.command.user.group.list",
            "lin_perms.command.user.permission.list", "lin_perms.command.group.parent.list",
            "lin_perms.command.group.user.list", "lin_perms.command.group.permission.list",
            "lin_perms.command.group.default_look", "lin_perms.command.gift.novice_item.list");

    /**
     * Tests only for a substring, so extra lines from earlier commands in the same run call, or
     * the "[Name]" prefix, do not break the check. On failure the whole output is shown.
     */
    static void assertPrinted(String expected, String output) {
        assertTrue(output.contains(expected), "expected \"" + expected + "\" in:\n" + output);
    }

    @Test
    void loadAndStartAWorld() throws Exception {
        // No config file is written here, so the host uses its default settings; that is why the
        // group checked below is "Default" and not "Novice".
        Path dir = Files.createTempDirectory(Path.of("target"), "fresh");
        Path data = dir.resolve("saves/world/lin_perms");
        // Given no lines, the host gets a single empty line and then end of input. The test only
        // needs the world to start and write its files; a nonzero exit code fails the test inside
        // startInNewJvm.
        startInNewJvm(dir);
        JsonObject groups = json(data.resolve("groups.json"));
        // Only one group exists in a fresh world.
        assertEquals(Set.of("Default"), groups.keySet());
        assertTrue(groups.getAsJsonObject("Default").get("default").getAsBoolean());
        assertEquals(GROUP_DEFAULT_NODES, list(groups, "Default", "permissions"));
        // Compared as raw text, not as JSON, so any change in formatting fails this check.
        assertEquals("{}", Files.readString(data.resolve("users.json")));
        // The gift file lives under config/, not under saves/world/, so all worlds in that game
        // directory share it.
        assertTrue(Files.exists(dir.resolve("config/lin_perms/novice_gift.json")));

        // A blank users.json is set to {} again; groups.json is kept with its one default group.
        Files.writeString(data.resolve("users.json"), "");
        startInNewJvm(dir);
        // JsonObject equality compares members, so whitespace may differ, but any change to the
        // group, its flag or its nodes fails.
        assertEquals(groups, json(data.resolve("groups.json")));
        assertEquals("{}", Files.readString(data.resolve("users.json")));
    }

    @Test
    void firstLogin() throws Exception {
        // The item must be in the gift before Alice's first login, because the gift is handed out
        // at that login.
        run("Op: linperms gift add apple 3");
        // run joins the output of both lines; the inventory line prints stacks as "count x id".
        String firstLogin = run("login Alice", "inventory Alice");
        assertPrinted("3 x minecraft:apple", firstLogin);
        // "Novice" comes from the default_group_name that Game writes into the config.
        assertEquals(List.of("Novice"), list(usersFile(), "Alice", "groups"));
        assertTrue(list(groupsFile(), "Novice", "users").contains("Alice"));
        // The gift node is taken away once the gift is handed, so joining again gives nothing.
        assertEquals(List.of(), list(usersFile(), "Alice", "permissions"));
        // Comparing whole outputs also catches any extra message printed on the second login, not
        // only extra apples.
        assertEquals(firstLogin, run("login Alice", "inventory Alice"));
        // Emptying the gift means players who join later in other tests receive nothing.
        run("Op: linperms gift remove apple 3");

        // A users.json emptied while the world runs holds no users: Zoe is refused, then joins anew.
        Path users = Game.DIR.resolve("saves/world/lin_perms/users.json");
        // Kept so the finally block can put back every user that other tests rely on.
        String saved = Files.readString(users);
        // Zoe is online before the wipe, so the refusal below comes from the emptied file and not
        // from her being absent.
        run("login Zoe");
        Files.writeString(users, "");
        try {
            // The group list node comes to her only through the default group, and with no entry
            // in the file she belongs to no group.
            assertPrinted("[Zoe] Unknown or incomplete command", run("Zoe: linperms users Zoe group list"));
            run("login Zoe");
            assertEquals(List.of("Novice"), list(usersFile(), "Zoe", "groups"));
        } finally {
            // Restores the file even when an assertion above fails.
            Files.writeString(users, saved);
        }
    }

    @Test
    void whoMayRunACommand() throws Exception {
        // Carol holds only the nodes of the default group.
        run("login Carol");
        // A command whose check fails is reported as unknown, not as denied.
        assertPrinted("[Carol] Unknown or incomplete command", run("Carol: linperms groups create Carol3"));
        // Op is level 4 and succeeds without holding the node.
        assertPrinted("[Op] 成功创建用户组 Carol3", run("Op: linperms groups create Carol3"));
        run("Op: linperms users Carol permission add lin_perms.command.group.create");
        // Uses a new name, because Carol3 already exists.
        assertPrinted("[Carol] 成功创建用户组 Carol3b", run("Carol: linperms groups create Carol3b"));
        // A member of the default group runs the list commands whose nodes the group holds.
        assertPrinted("[Carol] 玩家 Carol 的组列表：\n[Novice]", run("Carol: linperms users Carol group list"));

        // Sources that are not players: the console (level 4) passes, a command block (level 2) is refused.
        assertTrue(LPGiftCommandPermsCheck.hasPermListNoviceGift(new CommandSourceStack(null, 4)));
        // A null player with level 4 stands for the console. The check helpers are called
        // directly, with no host in between.
        assertTrue(LPUserPermsCheck.hasPermsListGroups(new CommandSourceStack(null, 4)));
        // Level 2 without a player is not enough to create a group.
        assertFalse(LPGroupPermsCheck.hasPermCreateGroup(new CommandSourceStack(null, 2)));
    }

    @Test
    void aUsersNodes() throws Exception {
        run("login Dave");
        assertPrinted("成功将权限节点 lin_perms.command.group.delete 添加到玩家 Dave",
                run("Op: linperms users Dave permission add lin_perms.command.group.delete"));
        // The node is stored on Dave's own entry, not on any group.
        assertEquals(List.of("lin_perms.command.group.delete"), list(usersFile(), "Dave", "permissions"));
        assertPrinted("玩家 Dave 的权限列表：\n[lin_perms.command.group.delete]", run("Op: linperms users Dave permission list"));
        assertPrinted("成功从玩家 Dave 移除权限节点 lin_perms.command.group.delete",
                run("Op: linperms users Dave permission remove lin_perms.command.group.delete"));
        assertEquals(List.of(), list(usersFile(), "Dave", "permissions"));

        // An unregistered node is rejected by name, and the next line shows nothing was stored.
        assertPrinted("权限节点： lin_perms.command.no_such 没有被找到", run("Op: linperms users Dave permission add lin_perms.command.no_such"));
        assertEquals(List.of(), list(usersFile(), "Dave", "permissions"));
    }

    @Test
    void aUsersGroups() throws Exception {
        run("login Erin", "Op: linperms groups create Erin5");
        assertPrinted("成功将用户组 Erin5 添加到玩家 Erin", run("Op: linperms users Erin group add Erin5"));
        // Groups keep the order they were added in, after the default group given at login.
        assertEquals(List.of("Novice", "Erin5"), list(usersFile(), "Erin", "groups"));
        // Membership is written to both files: the user's groups and the group's users.
        assertEquals(List.of("Erin"), list(groupsFile(), "Erin5", "users"));
        assertPrinted("玩家 Erin 的组列表：\n[Novice, Erin5]", run("Op: linperms users Erin group list"));
        assertPrinted("成功从玩家 Erin 移除用户组 Erin5", run("Op: linperms users Erin group remove Erin5"));
        assertEquals(List.of("Novice"), list(usersFile(), "Erin", "groups"));
        assertEquals(List.of(), list(groupsFile(), "Erin5", "users"));

        // Adding a group that does not exist leaves the user's list unchanged.
        assertPrinted("用户组 NoSuch5 不存在", run("Op: linperms users Erin group add NoSuch5"));
        assertEquals(List.of("Novice"), list(usersFile(), "Erin", "groups"));
    }

    @Test
    void groups() throws Exception {
        assertPrinted("成功创建用户组 Gone6", run("Op: linperms groups create Gone6"));
        // A second create with the same name is refused.
        assertPrinted("用户组 Gone6 已经存在", run("Op: linperms groups create Gone6"));
        // (?s) lets . match newlines. Other tests add their own groups in an unknown order, so the
        // pattern fixes only Novice as the first entry and Gone6 somewhere after it.
        assertTrue(run("Op: linperms groups list").matches("(?s).*已有权限组列表：\n\\[Novice, .*Gone6.*"));
        run("login Fay", "Op: linperms groups create Child6", "Op: linperms groups modify Child6 parent add Gone6",
                "Op: linperms users Fay group add Gone6");

        // Deleting a group must also remove it as Child6's parent and from Fay's groups, as the
        // next lines check.
        assertPrinted("成功删除用户组 Gone6", run("Op: linperms groups delete Gone6"));
        assertFalse(groupsFile().has("Gone6"));
        assertEquals(List.of(), list(groupsFile(), "Child6", "parents"));
        assertEquals(List.of("Novice"), list(usersFile(), "Fay", "groups"));
    }

    @Test
    void rename() throws Exception {
        run("login Gus", "Op: linperms groups create Old7", "Op: linperms groups create Child7",
                "Op: linperms groups modify Child7 parent add Old7", "Op: linperms users Gus group add Old7");
        // A rename rewrites every reference: the group's key, Child7's parent entry and Gus's
        // group list.
        assertPrinted("已成功将用户组 Old7 重命名为 New7", run("Op: linperms groups modify Old7 name New7"));
        assertFalse(groupsFile().has("Old7"));
        assertEquals(List.of("Gus"), list(groupsFile(), "New7", "users"));
        assertEquals(List.of("New7"), list(groupsFile(), "Child7", "parents"));
        // The renamed group keeps its place in Gus's list.
        assertEquals(List.of("Novice", "New7"), list(usersFile(), "Gus", "groups"));

        // Renaming a group to its own name is refused, and the group stays.
        assertPrinted("新用户组名称不能与旧用户组名称相同", run("Op: linperms groups modify New7 name New7"));
        assertTrue(groupsFile().has("New7"));
    }

    @Test
    void parents() throws Exception {
        run("login Hal", "Op: linperms groups create Base8", "Op: linperms groups create Top8",
                "Op: linperms groups modify Top8 permission add lin_perms.command.group.create", "Op: linperms users Hal group add Base8");
        assertPrinted("成功将 父组 Top8 添加到用户组 Base8", run("Op: linperms groups modify Base8 parent add Top8"));
        assertEquals(List.of("Top8"), list(groupsFile(), "Base8", "parents"));
        assertPrinted("权限组 Base8 的父组列表：\n[Top8]", run("Op: linperms groups modify Base8 parent list"));
        // Hal is not in Top8, so this succeeds only because a member of a group also holds the
        // nodes of that group's parents.
        assertPrinted("[Hal] 成功创建用户组 Hal8", run("Hal: linperms groups create Hal8"));

        assertPrinted("禁止将权限组本身添加为自己的父组！", run("Op: linperms groups modify Base8 parent add Base8"));
        // Top8 is already Base8's parent, so making Base8 Top8's parent would close a loop.
        assertPrinted("禁止将目标的子组设置为目标的父组", run("Op: linperms groups modify Top8 parent add Base8"));
        // The refused add leaves Top8 with no parents.
        assertEquals(List.of(), list(groupsFile(), "Top8", "parents"));

        assertPrinted("成功从用户组 Base8 移除 父组 Top8", run("Op: linperms groups modify Base8 parent remove Top8"));
        // Once the parent is removed, Hal no longer holds the node.
        assertPrinted("[Hal] Unknown or incomplete command", run("Hal: linperms groups create Hal8b"));
    }

    @Test
    void members() throws Exception {
        run("login Ivy", "Op: linperms groups create Club9");
        // Adding from the group's side also updates users.json.
        assertPrinted("成功将 用户 Ivy 添加到用户组 Club9", run("Op: linperms groups modify Club9 user add Ivy"));
        assertEquals(List.of("Ivy"), list(groupsFile(), "Club9", "users"));
        assertEquals(List.of("Novice", "Club9"), list(usersFile(), "Ivy", "groups"));
        assertPrinted("权限组Club9 的用户列表：\n[Ivy]", run("Op: linperms groups modify Club9 user list"));
        // A second add of the same user is refused, and the users list keeps a single entry.
        assertPrinted("用户组 Club9 已经包含 用户 Ivy", run("Op: linperms groups modify Club9 user add Ivy"));
        assertEquals(List.of("Ivy"), list(groupsFile(), "Club9", "users"));

        assertPrinted("成功从用户组 Club9 移除 用户 Ivy", run("Op: linperms groups modify Club9 user remove Ivy"));
        assertEquals(List.of(), list(groupsFile(), "Club9", "users"));
        // Removing from the group's side also drops the group from Ivy's list.
        assertEquals(List.of("Novice"), list(usersFile(), "Ivy", "groups"));
    }

    @Test
    void aGroupsNodes() throws Exception {
        run("Op: linperms groups create Node10");
        List<PermissionsChangedEvent> posted = new ArrayList<>();
        // The listener records every PermissionsChangedEvent posted on the global bus from here
        // on.
        NeoForge.EVENT_BUS.addListener(PermissionsChangedEvent.class, posted::add);
        assertPrinted("成功将 权限 lin_perms.command.group.delete 添加到用户组 Node10",
                run("Op: linperms groups modify Node10 permission add lin_perms.command.group.delete"));
        assertEquals(List.of("lin_perms.command.group.delete"), list(groupsFile(), "Node10", "permissions"));
        // One node added to a group posts exactly one event.
        assertEquals(1, posted.size());
        assertPrinted("权限组Node10 的权限列表列表：\n[lin_perms.command.group.delete]", run("Op: linperms groups modify Node10 permission list"));
        assertPrinted("成功从用户组 Node10 移除 权限 lin_perms.command.group.delete",
                run("Op: linperms groups modify Node10 permission remove lin_perms.command.group.delete"));
        assertEquals(List.of(), list(groupsFile(), "Node10", "permissions"));

        // An unregistered node is refused for groups as it is for users.
        assertPrinted("权限节点： lin_perms.nope 没有被找到", run("Op: linperms groups modify Node10 permission add lin_perms.nope"));
        assertEquals(List.of(), list(groupsFile(), "Node10", "permissions"));
    }

    @Test
    void defaultGroup() throws Exception {
        run("Op: linperms groups create Def11");
        try {
            // Setting a new default group clears the flag on the old one, as the filter below
            // shows.
            assertPrinted("已成功将用户组 Def11 设置为默认组", run("Op: linperms groups default set Def11"));
            JsonObject groups = groupsFile();
            // Exactly one group may hold default = true.
            assertEquals(List.of("Def11"), groups.keySet().stream()
                    .filter(name -> groups.getAsJsonObject(name).has("default") && groups.getAsJsonObject(name).get("default").getAsBoolean()).toList());
            // The new default group receives the default nodes in the same order as the fresh
            // world's Default group.
            assertEquals(GROUP_DEFAULT_NODES, list(groups, "Def11", "permissions"));
            assertPrinted("默认权限组：Def11", run("Op: linperms groups default get"));
            run("login Jay");
            // A new player joins the current default group, not the one named in the config.
            assertEquals(List.of("Def11"), list(usersFile(), "Jay", "groups"));

            assertPrinted("用户组 Def11 已经是默认组", run("Op: linperms groups default set Def11"));
        } finally {
            // Restores Novice so that players who join in later tests land in Novice.
            run("Op: linperms groups default set Novice");
        }
    }

    @Test
    void noviceGift() throws Exception {
        // An id without a namespace resolves to minecraft:diamond. Messages show the item's
        // translation key rather than its id.
        assertPrinted("成功将 item.minecraft.diamond x 5 添加到新手礼包", run("Op: linperms gift add diamond 5"));
        // Adding an item already in the gift sums the amounts: 5 + 2 = 7.
        assertPrinted("成功将礼包中item.minecraft.diamond 的数量增加至7", run("Op: linperms gift add minecraft:diamond 2"));
        assertPrinted("\nitem.minecraft.diamond x 7\n", run("Op: linperms gift list"));
        // The file stores the amount under the full item id.
        assertEquals(7, json(Game.DIR.resolve("config/lin_perms/novice_gift.json")).getAsJsonObject("items").get("minecraft:diamond").getAsInt());
        // Removing the whole amount, 7 of 7, deletes the entry.
        assertPrinted("成功从新手礼包中移除 item.minecraft.diamond", run("Op: linperms gift remove diamond 7"));
        assertFalse(run("Op: linperms gift list").contains("diamond"));
        assertPrinted("新手礼包中不包含 minecraft:diamond", run("Op: linperms gift remove diamond 1"));
        // The item is now absent, so its amount counts as 0, and 0 + -1 falls below zero.
        assertPrinted("不能将数量降至0以下！", run("Op: linperms gift add diamond -1"));
        assertFalse(run("Op: linperms gift list").contains("diamond"));

        // Adding a new item is a success, as command blocks read the result.
        ServerPlayer op = new ServerPlayer(new MinecraftServer("world", line -> { }), "Op", 4);
        ItemInput torch = new ItemInput(BuiltInRegistries.ITEM.get(ResourceLocation.parse("torch")));
        // Calls the command method directly with a context holding "item" and "amount"; 1 is what
        // a command block reads as success.
        assertEquals(1, LPInfoManager.addItemToNoviceGift(new CommandContext<>(op.createCommandSourceStack(), Map.of("item", torch, "amount", 2))));
        // Removes the torch again.
        run("Op: linperms gift remove torch 2");
    }

    @Test
    void tabCompletion() throws Exception {
        run("login Kim", "Op: linperms groups create Tab13", "Op: linperms users Kim group add Tab13",
                "Op: linperms users Kim permission add lin_perms.command.group.create", "Op: linperms gift add bread 1");
        // Only groups that start with the typed word "Tab1" are offered.
        assertEquals("Tab13\n", run("Op? linperms groups modify Tab1"));
        // Offers only Tab13's members.
        assertEquals("Kim\n", run("Op? linperms groups modify Tab13 user remove "));
        // Offers Kim's groups in stored order.
        assertEquals("Novice Tab13\n", run("Op? linperms users Kim group remove "));
        assertEquals("lin_perms.command.group.create\n", run("Op? linperms users Kim permission remove "));
        // Nodes to add leave out the target's own, not those of the player who types.
        assertEquals("(no suggestions)\n", run("Op? linperms users Kim permission add lin_perms.command.group.c"));
        // Op holds no nodes of his own, so the node is still offered for him.
        assertEquals("lin_perms.command.group.create\n", run("Op? linperms users Op permission add lin_perms.command.group.c"));
        // The gift's suggestions are full ids with their namespace.
        assertPrinted("minecraft:bread", run("Op? linperms gift remove "));
        run("Op: linperms gift remove bread 1");
    }

    @Test
    void config() throws Exception {
        // Prints the values loaded from the config file that Game wrote.
        assertEquals("Novice gift: true\nDefault group name: Novice\n", run("config"));
        assertTrue(groupsFile().has("Novice"));
    }
}
