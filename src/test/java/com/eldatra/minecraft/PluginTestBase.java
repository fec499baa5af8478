/*
 * Shared setup for the plug-in tests. start() wipes the plug-in folder and writes a config.yml
 * that points at the test database, with any requested text changes. It then recreates that
 * database empty and loads and enables the plug-in in a new Server. Each test class calls start()
 * once in its @BeforeAll, and stop() disables the plug-ins after all of its tests. query() and
 * update() open a new JDBC connection per call. login(), runTimerTasks() and rankedBattle() run
 * pending server or timer work at once, so tests can assert on it without waiting.
 */
package com.eldatra.minecraft;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.timer.Timer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;

/**
 * Enables the plug-in in the stand-in server, as the server loads it through plugin.yml, against
 * the empty database pokemonbattle_test that .ci/services makes. Each test class runs in its own JVM.
 */
public abstract class PluginTestBase {

    static final String DB_URL = "jdbc:mysql://localhost:3306/pokemonbattle_test";
    static Server server;
    static PokemonBattleApplication plugin;

    /**
     * replacements: pairs of text to change in the bundled config.yml before the start.
     */
    static void start(String... replacements) throws Exception {
        File folder = new File("plugins/PokemonBattle");
        deleteAll(folder);
        folder.mkdirs();
        // The database URL is rewritten first. The replacements are then applied in order, each
        // replacements[i] becoming replacements[i + 1], so the array must hold an even number of
        // strings.
        String config = resource("config.yml").replace("localhost:3306/pokemonbattle", "localhost:3306/pokemonbattle_test");
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        // Connects without selecting a database so it can drop and recreate the test database.
        // Each start therefore begins with no tables, and the plug-in must create its own when
        // enabled.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "pokemonbattle", "pokemonbattle");
             Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS pokemonbattle_test");
            statement.execute("CREATE DATABASE pokemonbattle_test");
        }
        server = new Server();
        // The plug-in is found through the test class loader. The cast requires its main class to
        // be PokemonBattleApplication.
        plugin = (PokemonBattleApplication) server.loadPlugin(PluginTestBase.class.getClassLoader());
        server.enablePlugins();
    }

    @AfterAll
    static void stop() {
        server.disablePlugins();
    }

    static String resource(String name) {
        InputStream in = PluginTestBase.class.getClassLoader().getResourceAsStream(name);
        // The "\A" delimiter makes next() return the whole stream as one token. A missing resource
        // gives a null stream, which the Scanner constructor rejects.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Deletes depth first: the children go before the directory, because File.delete fails on a
     * non-empty directory. For a missing path, listFiles returns null and delete does nothing.
     */
    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * The rows of a query on the test database, each a list of column values as strings.
     */
    static List<List<String>> query(String sql, Object... params) throws SQLException {
        List<List<String>> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(DB_URL, "pokemonbattle", "pokemonbattle");
             PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] binds to the first "?".
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    List<String> row = new ArrayList<>();
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                        // Every column is read with getString, so numbers and times come back as
                        // text and SQL NULL as null. The tests compare against these.
                        row.add(rs.getString(c));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    static void update(String sql, Object... params) throws SQLException {
        try (Connection connection = DriverManager.getConnection(DB_URL, "pokemonbattle", "pokemonbattle");
             PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            // JDBC connections auto-commit by default, so the change is visible to the plug-in's
            // own connections as soon as this returns.
            ps.executeUpdate();
        }
    }

    static CraftPlayer login(String name, boolean op) {
        CraftPlayer player = server.login(name, op);
        // Runs the tasks scheduled by the login, so the plug-in's join handling has finished
        // before the test goes on.
        server.runTasks();
        return player;
    }

    /**
     * Runs Timer's scheduled tasks (matching and season) now, rather than at their time.
     */
    static void runTimerTasks() {
        // Iterates over a copy of the queue because a periodic task re-queues itself when it runs.
        // Each task queued at the call runs exactly once.
        for (Runnable task : new ArrayList<>(((ScheduledThreadPoolExecutor) Timer.executorService).getQueue())) {
            task.run();
        }
    }

    /**
     * Puts a Pokémon, caught by the player, in the player's party.
     */
    static Pokemon give(CraftPlayer player, String species) {
        Pokemon pokemon = new Pokemon(species);
        // Sets the original trainer to the player, so rules that require players to own their
        // Pokémon accept it.
        pokemon.originalTrainer = player.getName();
        StorageProxy.getParty(player.getHandle()).add(pokemon);
        return pokemon;
    }

    /**
     * Two players who join the default rule, paired by Timer's matching task.
     */
    static BattleController rankedBattle(CraftPlayer a, CraftPlayer b) {
        server.chat(a, "/pb Join default");
        server.chat(b, "/pb Join default");
        // One timer run pairs the two joined players. The controller is found by searching the
        // battles in PluginStatic.batting, and null means no battle includes player a.
        runTimerTasks();
        for (BattleController bc : PluginStatic.batting.keySet()) {
            if (bc.getPlayer(a.getName()) != null) {
                return bc;
            }
        }
        return null;
    }

    static void write(String file, String text) throws IOException {
        Files.write(new File("plugins/PokemonBattle", file).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
