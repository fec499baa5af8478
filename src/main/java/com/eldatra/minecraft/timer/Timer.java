/*
 * Runs two background jobs on one shared scheduler. Every 30 seconds it pairs players queued under
 * each rule in matchingPokemon and starts a team-selection battle for each pair. Shortly after
 * midnight each day it closes seasons whose end time has passed. Paired players' parties move from
 * matchingPokemon into historyPokemon and historyPlayer, and selectPokemon links each player to
 * their opponent until the battle starts. openTimer schedules both jobs, and stopTimer shuts the
 * scheduler and every per-player matching timer down.
 */
package com.eldatra.minecraft.timer;

import com.pixelmonmod.pixelmon.api.storage.PartyStorage;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.teamselection.TeamSelectionRegistry;
import com.eldatra.minecraft.component.entity.BattleHeader;
import com.eldatra.minecraft.component.entity.BattleSeason;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.RuleUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class Timer {
    // 线程池
    public static final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2);

    // 随机方法
    private static final Random rand = new Random();

    /**
     * 匹配定时器
     * 由该定时器匹配不同规则的玩家
     */
    private static void matchTimer() {
        // 每隔 30s 匹配一次
        executorService.scheduleWithFixedDelay(() -> {
            // An exception is caught and printed, or the executor would drop every later run.
            try {
                // Pairs are made only while a season is current, and their battles are recorded
                // under it.
                BattleSeason season = PluginStatic.battleSeason;
                if (season == null) return;
                // 遍历不同规则
                for (String key : PluginStatic.matchingPokemon.keySet()) {
                    // 可匹配玩家数少于 2 丢弃
                    if (PluginStatic.matchingPokemon.get(key).size() < 2) continue;

                    // 复刻 matchingPokemon 的玩家集合并遍历
                    Set<Player> matching = new HashSet<>(PluginStatic.matchingPokemon.get(key).keySet());
                    // The attempt count comes from the live queue size. For example, 5 queued
                    // players give 2 attempts, and the odd player waits for a later run. Draws can
                    // still come back null when getLeisurePlayer drops or skips players.
                    int pairCount = PluginStatic.matchingPokemon.get(key).size() / 2;
                    for (int i = 0; i < pairCount; i++) {
                        // 随机找到两个玩家
                        Player player1 = getLeisurePlayer(key, matching);
                        // Each draw removes the chosen player from the copy, so the two players in
                        // a pair are distinct and no player is drawn twice in one run.
                        Player player2 = getLeisurePlayer(key, matching);

                        // 其中一个玩家可能为 null
                        if (player1 != null && player2 != null) {
                            // 将 matchingPokemon 放入 historyPokemon
                            PlayerPartyStorage storage1 = PluginStatic.matchingPokemon.get(key).get(player1);
                            // Taking the player out of the queue before the battle starts keeps
                            // the next run from pairing them again.
                            PluginStatic.matchingPokemon.get(key).remove(player1);
                            PluginStatic.historyPokemon.put(player1.getName(), storage1);
                            PluginStatic.historyPlayer.put(player1.getName(), player1);

                            PlayerPartyStorage storage2 = PluginStatic.matchingPokemon.get(key).get(player2);
                            PluginStatic.matchingPokemon.get(key).remove(player2);
                            PluginStatic.historyPokemon.put(player2.getName(), storage2);
                            PluginStatic.historyPlayer.put(player2.getName(), player2);

                            // These opponent links exist only during team selection and are
                            // removed again in battleStartConsumer.
                            PluginStatic.selectPokemon.put(player1.getName(), player2.getName());
                            PluginStatic.selectPokemon.put(player2.getName(), player1.getName());

                            // 生成对战
                            TeamSelectionRegistry.builder()
                                    .battleRules(PluginStatic.battleRulesMap.get(key))
                                    .members(new PartyStorage[]{storage1, storage2})
                                    .battleStartConsumer(controller -> {
                                        // This runs when the battle actually begins. It uses the
                                        // season captured at the start of this run, even if the
                                        // season job has replaced it since.
                                        BattleHeader battleHeader = new BattleHeader(season.getSeasonOrder());
                                        PluginStatic.batting.put(controller, battleHeader);

                                        PluginStatic.selectPokemon.remove(player1.getName());
                                        PluginStatic.selectPokemon.remove(player2.getName());
                                    })
                                    .notCloseable()
                                    .start();

                            // 除去定时器
                            PluginUtil.removeMatchingTimer(player1);
                            // Each paired player's own matching timer is stopped so that it no
                            // longer acts on a queue entry that is already gone.
                            PluginUtil.removeMatchingTimer(player2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * 赛季定时器
     * 每天 0 点 5 分执行一次，结束已过期的赛季
     */
    private static void seasonTimer() {
        // The first run waits until the next 00:05. Each later run starts 24 hours after the
        // previous one finishes, so start times slip by each run's duration.
        executorService.scheduleWithFixedDelay(() -> {
            // As in the matching task, an exception is printed so that later runs still come.
            try {
                // The current season gets status "02" and a new update time. Only when the save
                // succeeds is the current season reloaded from bs.
                if (PluginStatic.battleSeason != null && DateUtil.dateTimeOutmoded(PluginStatic.battleSeason.getEndTime())) {
                    PluginStatic.battleSeason.setSeasonStatus("02");
                    PluginStatic.battleSeason.setUpdateOn(DateUtil.getDateTime());

                    if (PluginStatic.bs.updateSeason(PluginStatic.battleSeason)) {
                        PluginStatic.battleSeason = PluginStatic.bs.getBattleSeason();

                        // The reload may give null, and the matching job then makes no pairs. A
                        // table is created only for a positive season order.
                        if (PluginStatic.battleSeason != null && PluginStatic.battleSeason.getSeasonOrder() > 0) {
                            PluginStatic.bp.createTable(PluginStatic.battleSeason.getSeasonOrder());
                        }
                    }
                }

                // Every season returned here gets the same status, whether or not the current
                // season changed above. The result of each update is ignored.
                List<BattleSeason> battleSeasons = PluginStatic.bs.getOutmodedSeason();
                if (battleSeasons != null && battleSeasons.size() > 0) {
                    for (BattleSeason season : battleSeasons) {
                        season.setSeasonStatus("02");
                        season.setUpdateOn(DateUtil.getDateTime());
                        PluginStatic.bs.updateSeason(season);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, getSeasonTimerStartTime(0, 5, 0), 1000 * 60 * 60 * 24, TimeUnit.MILLISECONDS);
    }

    /**
     * 从 players 中取得一名玩家
     * 非空闲且队伍不合规的玩家会被移出匹配
     * @param ruleName 规则名称
     * @param players 玩家列表
     * @return 空闲玩家，没有则为 null
     */
    private static Player getLeisurePlayer(String ruleName, Set<Player> players) {
        Player leisurePlayer = null;

        if (players != null) {
            // 根据游戏种类获取随机玩家
            Player player;
            // Each pass draws one random player and removes them from the set. A player who is not
            // busy, is online and has health above zero is returned at once. For any other player,
            // the loop goes on while RuleUtil.IllegalPokemon returns false and stops when it
            // returns true.
            do {
                // An empty or exhausted set gives null.
                if (players.size() <= 0) return leisurePlayer;
                // The set is copied to an array on every pass, and the index falls in [0, size).
                player = (Player) players.toArray()[rand.nextInt(players.size())];
                players.remove(player);
                if (!PluginStatic.busyPlayer.contains(player.getName())                             // 玩家不在对战
                        && player.isOnline() && player.getHealth() > 0) {                          // 玩家状态合规
                    leisurePlayer = player;
                    return leisurePlayer;
                }
            } while (!RuleUtil.IllegalPokemon(ruleName, PluginStatic.matchingPokemon.get(ruleName).get(player), player, true));
            // Reached only when the last drawn player failed the status checks and the rule check
            // returned true. That player is then dropped from the queue along with their timer,
            // and null is returned.
            PluginUtil.removeMatchingTimer(player);
            PluginStatic.matchingPokemon.get(ruleName).remove(player);
        }

        return leisurePlayer;
    }

    /**
     * 根据时间点 点 分 秒获取距离现在的时间
     */
    private static long getSeasonTimerStartTime(int hour, int minute, int second) {
        // 获取当前时间
        Calendar cal = Calendar.getInstance();

        // 设置时间点
        cal.set(Calendar.HOUR_OF_DAY, hour);
        // A time already past today moves to tomorrow below. At 13:00, (0, 5, 0) gives 00:05
        // tomorrow, which is 39,900,000 ms away; at 00:02 it gives 00:05 today.
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);

        // 时间点早于当前时间则增加日期
        if (cal.getTime().before(new Date())) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 返回时间差值
        return cal.getTime().getTime() - new Date().getTime();
    }
    
    public static void stopTimer() {
        // With the default policy, shutdown cancels both periodic jobs, and a run already in
        // progress finishes.
        if (!executorService.isShutdown()) executorService.shutdown();
        // For each entry, the predicate clears matchingTime and shuts that player's timer down
        // before the entry is removed, so get(key) still finds it. The map ends up empty.
        PluginStatic.matchingTimer.keySet().removeIf(key -> {
            PluginStatic.matchingTime.remove(key);
            PluginStatic.matchingTimer.get(key).shutdown();
            return true;
        });
    }
    
    public static void openTimer() {
        // Each call schedules fresh copies of both jobs, so calling it twice would run each job
        // twice.
        matchTimer();
        seasonTimer();
    }
}
