// Stand-in for CraftBukkit's Main, not the real server: a console server. Started in a folder that
// holds plugins/*.jar, it enables each plug-in, then runs the lines of standard input one by one on
// its main thread (wait sleeps the reader alone, so queued tasks and timers go on), and disables the
// plug-ins at stop or at the end of input. A "_" in a give value stands for a space.
package org.bukkit.craftbukkit;

import com.pixelmonmod.pixelmon.api.battles.BattleEndCause;
import com.pixelmonmod.pixelmon.api.battles.BattleResults;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.loadPlugins(new File("plugins"));
        server.enablePlugins();
        Thread reader = new Thread(() -> read(server), "console");
        reader.setDaemon(true);
        reader.start();
        server.runUntilStopped();
        server.disablePlugins();
        System.exit(0);
    }

    private static void read(Server server) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            // Input ends at a stop line or at end of input, and either one stops the server; stop
            // is never dispatched as a command, so no plug-in sees it.
            for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
                String command = line.replaceAll("^\\s+|\\r$", "");
                if (command.trim().isEmpty() || command.startsWith("#")) {
                    continue;
                }
                if (command.startsWith("wait ")) {
                    Server.print("> " + command);
                    Thread.sleep((long) (Double.parseDouble(command.substring(5).trim()) * 1000));
                    continue;
                }
                CountDownLatch done = new CountDownLatch(1);
                server.runTask(() -> {
                    try {
                        Server.print("> " + command);
                        run(server, command);
                    } finally {
                        done.countDown();
                    }
                });
                done.await();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        server.stop();
    }

    private static void run(Server server, String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "login":
                    server.login(words[1], words.length > 2 && "op".equals(words[2]));
                    break;
                case "logout":
                    server.logout(words[1]);
                    break;
                case "console":
                    // Console lines go straight to dispatchCommand here, with no
                    // ServerCommandEvent, which Bukkit fires for each command typed at its
                    // console.
                    server.dispatchCommand(server.getConsoleSender(), line.trim().substring("console ".length()));
                    break;
                case "tab":
                    CommandSender sender = "console".equals(words[1]) ? server.getConsoleSender() : online(server, words[1]);
                    String partial = line.substring(line.indexOf(words[1], 4) + words[1].length() + 1);
                    Server.print("[tab " + sender.getName() + "] " + String.join(", ", server.tabComplete(sender, partial)));
                    break;
                case "give":
                    give(online(server, words[1]), words);
                    break;
                case "click":
                    server.click(online(server, words[1]), Integer.parseInt(words[2]));
                    break;
                case "portal":
                    server.portal(online(server, words[1]));
                    break;
                case "battle":
                    BattleController.start(new BattleRules(), StorageProxy.getParty(online(server, words[1]).getHandle()), StorageProxy.getParty(online(server, words[2]).getHandle()));
                    break;
                case "end":
                    BattleController bc = BattleController.get(Integer.parseInt(words[1]));
                    if (bc == null) {
                        throw new IllegalArgumentException("no battle " + words[1] + " under way");
                    }
                    bc.endBattle(words.length > 3 && "FORCE".equalsIgnoreCase(words[3]) ? BattleEndCause.FORCE : BattleEndCause.NORMAL, BattleResults.valueOf(words[2].toUpperCase(Locale.ROOT)));
                    break;
                default:
                    if (words.length < 2 || !words[1].startsWith("/")) {
                        throw new IllegalArgumentException("unknown line");
                    }
                    server.chat(online(server, words[0]), line.trim().substring(words[0].length() + 1));
            }
        } catch (RuntimeException e) {
            Server.print("! " + line + ": " + e.getMessage());
        }
    }

    private static CraftPlayer online(Server server, String name) {
        CraftPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** give player species [level=N] [ability=A] [moves=M1,M2] [form=F] [item=I] [shiny] [egg] [ot=NAME] [hp=N] */
    private static void give(CraftPlayer player, String[] words) {
        Pokemon pokemon = new Pokemon(words[2].replace('_', ' '));
        pokemon.originalTrainer = player.getName();
        for (String option : Arrays.copyOfRange(words, 3, words.length)) {
            String value = option.substring(option.indexOf('=') + 1).replace('_', ' ');
            switch (option.contains("=") ? option.substring(0, option.indexOf('=')) : option) {
                case "level": pokemon.level = Integer.parseInt(value); break;
                case "ability": pokemon.ability = value; break;
                case "moves": pokemon.moves.addAll(Arrays.asList(value.split(","))); break;
                case "form": pokemon.form = value; break;
                case "item": pokemon.heldItem = value.replace(' ', '_'); break;
                case "shiny": pokemon.shiny = true; break;
                case "egg": pokemon.egg = true; break;
                case "ot": pokemon.originalTrainer = value; break;
                case "hp": pokemon.health = Integer.parseInt(value); break;
                default: throw new IllegalArgumentException("unknown option " + option);
            }
        }
        boolean added = StorageProxy.getParty(player.getHandle()).add(pokemon);
        Server.print(player.getName() + (added ? " gets " + pokemon.species : "'s party is full"));
    }
}
