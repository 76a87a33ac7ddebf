/*
 * Checks the rules that the commands depend on, using the same shared game as JobsTest: wildcard
 * nodes, nodes inherited from parents, a parent loop edited into the file by hand, limits on gift
 * amounts, and which completions are offered.
 */
package com.jalroren.lin_perms;

import static com.jalroren.lin_perms.Game.groupsFile;
import static com.jalroren.lin_perms.Game.run;
import static com.jalroren.lin_perms.JobsTest.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {

    @Test
    void everySourceOfANodeLetsItsCommandRun() {
        run("login Lee");
        // node.length() gives each pass its own group name: Lee13 for lin_perms.all and Lee21 for
        // lin_perms.command.all.
        for (String node : List.of("lin_perms.all", "lin_perms.command.all")) {
            run("Op: linperms users Lee permission add " + node);
            assertPrinted("[Lee] 成功创建用户组 Lee" + node.length(), run("Lee: linperms groups create Lee" + node.length()));
            // A node taken away no longer counts.
            run("Op: linperms users Lee permission remove " + node);
            // LeeAgain is refused in both passes and never created, so reusing the name is fine.
            assertPrinted("[Lee] Unknown or incomplete command", run("Lee: linperms groups create LeeAgain"));
        }

        // A member holds the nodes of its group's parents and grandparents.
        run("Op: linperms groups create Kid", "Op: linperms groups create Mid", "Op: linperms groups create Old",
                "Op: linperms groups modify Kid parent add Mid", "Op: linperms groups modify Mid parent add Old",
                "Op: linperms groups modify Old permission add lin_perms.command.group.create", "Op: linperms users Lee group add Kid");
        // The node sits two parents up, on Old, and still reaches Lee through Kid.
        assertPrinted("[Lee] 成功创建用户组 LeeByOld", run("Lee: linperms groups create LeeByOld"));
    }

    @Test
    void aParentCycleStillAnswers() throws Exception {
        // Commands refuse to create a loop, so CycleB's parent is written straight into the file
        // below.
        run("login Max", "Op: linperms groups create CycleA", "Op: linperms groups create CycleB",
                "Op: linperms groups modify CycleA parent add CycleB", "Op: linperms users Max group add CycleA",
                "Op: linperms groups modify CycleB permission add lin_perms.command.group.create");
        JsonObject groups = groupsFile();
        JsonArray parents = new JsonArray();
        parents.add("CycleA");
        groups.getAsJsonObject("CycleB").add("parents", parents);
        // The file is written while the world runs; the next check must read the edited version.
        Files.writeString(Game.DIR.resolve("saves/world/lin_perms/groups.json"), groups.toString());

        // The lookup ends despite the loop CycleA → CycleB → CycleA and still finds CycleB's node.
        assertPrinted("[Max] 成功创建用户组 MaxGroup", run("Max: linperms groups create MaxGroup"));
        // The loop does not grant nodes that no group holds.
        assertPrinted("[Max] Unknown or incomplete command", run("Max: linperms groups delete MaxGroup"));
    }

    @Test
    void giftAmountsNeverGoBelowZero() {
        run("Op: linperms gift add stone 3");
        // Adding -3 to 3 leaves 0, which removes the item instead of storing 0.
        assertPrinted("成功从新手礼包中移除 item.minecraft.stone", run("Op: linperms gift add stone -3"));
        assertFalse(run("Op: linperms gift list").contains("stone"));

        run("Op: linperms gift add stone 3");
        // 3 + -4 = -1 is refused, and so is removing 4 below, so the amount stays at 3.
        assertPrinted("不能将数量降至0以下！", run("Op: linperms gift add stone -4"));
        assertPrinted("不能将数量降至0以下！", run("Op: linperms gift remove stone 4"));
        assertPrinted("item.minecraft.stone x 3\n", run("Op: linperms gift list"));
        // Removing -2 gives 3 - (-2) = 5, which is reported as an increase.
        assertPrinted("成功将礼包中item.minecraft.stone 的数量增加至5", run("Op: linperms gift remove stone -2"));
        run("Op: linperms gift remove stone 5");
    }

    @Test
    void suggestionsLeaveOutWhatMayNotBeChosen() {
        run("Op: linperms groups create Pick", "Op: linperms groups create PickParent", "Op: linperms groups create PickChild",
                "Op: linperms groups create PickOther", "Op: linperms groups modify Pick parent add PickParent",
                "Op: linperms groups modify PickChild parent add Pick");
        // Pick itself, PickParent (already a parent) and PickChild (which would close a loop) are
        // left out, leaving only PickOther.
        assertEquals("PickOther\n", run("Op? linperms groups modify Pick parent add Pick"));

        run("login Ned");
        // Without the add node, Ned is offered nothing.
        assertEquals("(no suggestions)\n", run("Ned? linperms groups modify Pick permission add "));
        run("Op: linperms users Ned permission add lin_perms.command.group.permission.add");
        // With the node, Ned is offered the nodes that Pick lacks.
        assertPrinted("lin_perms.command.group.create", run("Ned? linperms groups modify Pick permission add "));
    }
}
