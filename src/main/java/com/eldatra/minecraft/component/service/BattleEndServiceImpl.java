/*
 * Turns a finished, monitored Pixelmon battle into stored records. It takes the BattleHeader
 * registered for the battle controller in PluginStatic.batting, stamps an end time and a status,
 * and for two-player battles builds one BattleDetail per player from the event results. The
 * outcome then drives a broadcast and, when Redis is enabled and reachable, a counter of repeated
 * wins between the same pair plus alert keys. The header, the details and each player's party
 * Pokemon held in PluginStatic.historyPokemon are then saved through bh, bd and bp. The two
 * players' entries in historyPlayer and historyPokemon are removed as they are used.
 */
package com.eldatra.minecraft.component.service;

import com.pixelmonmod.pixelmon.api.battles.BattleEndCause;
import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.eldatra.minecraft.component.entity.BattleDetail;
import com.eldatra.minecraft.component.entity.BattleHeader;
import com.eldatra.minecraft.component.entity.BattlePokemon;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.JedisUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import redis.clients.jedis.Jedis;

/**
 * Holds no fields; the only state touched is the static maps in PluginStatic and the Redis keys,
 * and the method's locks serialize that access for calls through this instance.
 */
public class BattleEndServiceImpl implements IBattleEndService {
    /**
     * Synchronized on the instance as well as on the controller, so two end events handled by the
     * same service object never interleave their map reads and removals or their Redis
     * read-then-write of the win counter.
     */
    @Override
    public synchronized void PokemonBattleEndEvent(BattleEndEvent event) {
        //此处上锁，如果战斗结束事件触发太快可能会导致战报记录错误
        synchronized (event.getBattleController()) {
            // Declared outside the try so the finally block can close a connection obtained
            // anywhere inside it; it stays null when Redis is off.
            Jedis jedis = null;
            // Any exception below is printed and swallowed, so a failure part way through leaves
            // whatever was already removed or stored as it is.
            try {
                //是否是监控开关中的战斗
                if (PluginStatic.batting.containsKey(event.getBattleController())) {
                    //是否平局
                    boolean isDraw = false;
                    //胜利者
                    String victor = null;
                    //失败者
                    String loser = null;
                    //取出对应的战斗头数据
                    BattleHeader battleHeader = PluginStatic.batting.get(event.getBattleController());
                    // Removing the header right away means a second end event for the same
                    // controller finds no entry and does nothing, so a battle is recorded at most
                    // once.
                    PluginStatic.batting.remove(event.getBattleController());
                    // End time and status are set before the two-player check, but they only reach
                    // storage through createBattleHeader further down, which runs just for
                    // two-player battles; any other battle loses its batting entry and stores
                    // nothing.
                    battleHeader.setEndTime(DateUtil.getDateTime());
                    //是否使用redis
                    boolean useJedis = "true".equalsIgnoreCase(YmlUtil.getYmlV("config", "isUseRedis"));
                    // When Redis is configured but JedisUtil returns no connection, the flag is
                    // cleared so every later Redis step is skipped and the battle is still saved.
                    if (useJedis) {
                        jedis = JedisUtil.getJedis();
                        if (jedis == null) {
                            useJedis = false;
                        }
                    }
                    //判断战斗是否被强制结束
                    if (event.getCause() == BattleEndCause.FORCE) {
                        // Status "03" marks a battle ended with cause FORCE; every other cause
                        // gets "02".
                        battleHeader.setBattleStatus("03");
                    } else {
                        battleHeader.setBattleStatus("02");
                    }
                    //参与战斗的玩家集合
                    List<BattleParticipant> playerEntities = event.getBattleController().participants;
                    //只记录双人玩家对战
                    if (playerEntities.size() == 2 && playerEntities.get(0) instanceof PlayerParticipant && playerEntities.get(1) instanceof PlayerParticipant) {
                        //trainerA
                        String player1Name = ((PlayerParticipant) playerEntities.get(0)).player.func_195047_I_();
                        //trainerB
                        String player2Name = ((PlayerParticipant) playerEntities.get(1)).player.func_195047_I_();
                        // Gets one detail per PlayerParticipant key in the results map, in that
                        // map's iteration order rather than participant order.
                        List<BattleDetail> battleDetails = new ArrayList<>();
                        for (BattleParticipant btPlayer : event.getResults().keySet()) {
                            if (btPlayer instanceof PlayerParticipant) {
                                String playerName = ((PlayerParticipant) btPlayer).player.func_195047_I_();
                                BattleDetail battleDetail = new BattleDetail(battleHeader.getBattleId());
                                battleDetail.setPlayerName(playerName);
                                // Result codes are VICTORY "01", DEFEAT "02", FLEE "03" and a
                                // shared draw "04"; a result matching none of the cases still gets
                                // a detail row, with no result set.
                                switch (event.getResults().get(btPlayer)) {
                                    case VICTORY: {
                                        battleDetail.setBattleResult("01");
                                        victor = playerName;
                                    }
                                    break;
                                    // A DRAW counts as a real draw only when both players have the
                                    // same online state in historyPlayer, both online or both
                                    // offline; if exactly one is offline, the online one is
                                    // recorded as victor "01" and the offline one as loser "03",
                                    // the same code a flee gets.
                                    case DRAW:
                                        if (PluginStatic.historyPlayer.get(player1Name).isOnline() == PluginStatic.historyPlayer.get(player2Name).isOnline()) {
                                            //平局
                                            if (!isDraw) {
                                                isDraw = true;
                                            }
                                            battleDetail.setBattleResult("04");
                                            break;
                                        } else {
                                            //平局时仍在线的一方判为胜利
                                            if (PluginStatic.historyPlayer.get(playerName).isOnline()) {
                                                victor = playerName;
                                                battleDetail.setBattleResult("01");
                                            } else {
                                                loser = playerName;
                                                battleDetail.setBattleResult("03");
                                            }
                                        }
                                        break;
                                    case DEFEAT: {
                                        loser = playerName;
                                        battleDetail.setBattleResult("02");
                                    }
                                    break;
                                    // There is no break here, but control falls into default,
                                    // which only breaks, so FLEE ends like the other cases.
                                    case FLEE: {
                                        loser = playerName;
                                        battleDetail.setBattleResult("03");
                                    }
                                    default:
                                        break;
                                }
                                battleDetails.add(battleDetail);
                            }
                        }
                        // Removed only after the loop, because the DRAW case looks up both names
                        // in historyPlayer for each player it handles.
                        PluginStatic.historyPlayer.remove(player1Name);
                        PluginStatic.historyPlayer.remove(player2Name);
                        // A draw with neither victor nor loser set means both sides drew; a draw
                        // alongside a victor or loser means the two results disagree, which goes
                        // to Redis as an abnormal battle and is not broadcast.
                        if (isDraw) {
                            //双方都是平局，不需要redis记录
                            if (victor == null && loser == null) {
                                Map<String, String> placeholderMap = new HashMap<>();
                                placeholderMap.put("PlayerA", player1Name);
                                placeholderMap.put("PlayerB", player2Name);
                                PluginUtil.sendBroadcastMessage(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "BroadcastMessage.Success.rankDraw"), placeholderMap));
                            } else if (useJedis) {
                                Map<String, String> placeholderMap = new HashMap<>();
                                placeholderMap.put("PlayerA", player1Name);
                                placeholderMap.put("PlayerB", player2Name);
                                String val = YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "Redis.battleAbnormal"), placeholderMap);
                                // Written under the fixed key battle-abnormal, shared by every
                                // abnormal battle, with the battleAbnormal redis setting passed
                                // alongside.
                                JedisUtil.setKey(jedis, "battle-abnormal", val, YmlUtil.getYmlV("redis", "battleAbnormal"));
                            }
                        } else {
                            Map<String, String> placeholderMap = new HashMap<>();
                            // Both names are set for a clean pair, such as one VICTORY with one
                            // DEFEAT or FLEE, or a draw decided by one player being offline.
                            if (victor != null && loser != null) {
                                //胜利只有一方的情况
                                placeholderMap.put("Victor", victor);
                                placeholderMap.put("Loser", loser);
                                PluginUtil.sendBroadcastMessage(YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "BroadcastMessage.Success.rankEnd"), placeholderMap));
                                if (useJedis) {
                                    //胜者与败者不为空且使用jedis
                                    //获取对战次数
                                    int winCount = 0;
                                    // The counter key is ordered victor then loser, so wins in
                                    // each direction are counted apart; a missing key counts as
                                    // zero.
                                    if (jedis.get("battleEnd-" + victor + "-" + loser) != null) {
                                        winCount = Integer.parseInt(jedis.get("battleEnd-" + victor + "-" + loser));
                                    }
                                    //刷榜记录
                                    if (winCount > 0) {
                                        // Both branches store winCount + 1 for a non-negative
                                        // count, since 0 becomes 1 in the else branch; the
                                        // brushInterval redis setting is passed with the value.
                                        JedisUtil.setKey(jedis, "battleEnd-" + victor + "-" + loser, String.valueOf(winCount + 1), YmlUtil.getYmlV("redis", "brushInterval"));
                                    } else {
                                        JedisUtil.setKey(jedis, "battleEnd-" + victor + "-" + loser, String.valueOf(1), YmlUtil.getYmlV("redis", "brushInterval"));
                                    }
                                    // The switch uses the count read before this win, so alerts
                                    // fire on the 6th, 11th and 16th recorded win of this victor
                                    // over this loser: a stored 5 becomes 6 and writes
                                    // battle-spite, 10 writes battle-spite-medium, 15 writes
                                    // battle-spite-higher, and other counts write nothing.
                                    switch (winCount) {
                                        case 5: {
                                            //恶意刷榜次数达到阈值时记录
                                            JedisUtil.setKey(jedis, "battle-spite", YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "Redis.battleSpite"), placeholderMap), YmlUtil.getYmlV("redis", "battleSpite"));
                                        }
                                        break;
                                        case 10:
                                            JedisUtil.setKey(jedis, "battle-spite-medium", YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "Redis.battleSpiteMedium"), placeholderMap), YmlUtil.getYmlV("redis", "battleSpite"));
                                            break;
                                        case 15:
                                            JedisUtil.setKey(jedis, "battle-spite-higher", YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "Redis.battleSpiteHigher"), placeholderMap), YmlUtil.getYmlV("redis", "battleSpite"));
                                            break;
                                    }
                                }
                            } else {
                                //胜者或败者缺失的异常情况
                                placeholderMap.put("PlayerA", victor);
                                // Reached when at most one of victor and loser is set, so one or
                                // both placeholders can be null; this case goes only to Redis and
                                // is never broadcast.
                                placeholderMap.put("PlayerB", loser);
                                if (useJedis) {
                                    String val = YmlUtil.placeholderYml(YmlUtil.getYmlV("language", "Redis.battleAbnormal"), placeholderMap);
                                    JedisUtil.setKey(jedis, "battle-abnormal", val, YmlUtil.getYmlV("redis", "battleAbnormal"));
                                }
                            }
                        }
                        // Details are written only after the header insert reports success, and a
                        // detail's Pokemon only after that detail's own insert succeeds.
                        if (PluginStatic.bh.createBattleHeader(battleHeader)) {
                            for (BattleDetail b : battleDetails) {
                                if (PluginStatic.bd.createBattleDetail(b)) {
                                    // Each player's party storage is taken from historyPokemon by
                                    // name and removed, so it serves one battle only; getAll can
                                    // hold empty slots, which are skipped together with eggs.
                                    PlayerPartyStorage storage = PluginStatic.historyPokemon.get(b.getPlayerName());
                                    PluginStatic.historyPokemon.remove(b.getPlayerName());
                                    Pokemon[] pokemons = storage.getAll();
                                    if (pokemons != null && pokemons.length > 0) {
                                        for (Pokemon pokemon : pokemons) {
                                            if (pokemon == null || pokemon.isEgg()) continue;
                                            BattlePokemon battlePokemon = new BattlePokemon(b.getBattleDetailId());
                                            battlePokemon.setPokemonName(pokemon.getSpecies().getName());
                                            battlePokemon.setPokemonNickName(pokemon.getDisplayName());
                                            //01=公,02=母,03=不明
                                            battlePokemon.setPokemonGender(pokemon.getGender() == Gender.MALE ? "01" : pokemon.getGender() == Gender.FEMALE ? "02" : "03");
                                            //01=非闪光,02=闪光
                                            battlePokemon.setPokemonShiny(pokemon.isShiny() ? "02" : "01");
                                            // Keeps the part after the "item.pixelmon." prefix
                                            // when that prefix appears in the string from
                                            // func_77977_a; any other held item is stored as null.
                                            battlePokemon.setPokemonHeldItem(pokemon.getHeldItem().func_77977_a().contains("item.pixelmon.") ? pokemon.getHeldItem().func_77977_a().replace("item.pixelmon.", "") : null);
                                            battlePokemon.setPokemonAbility(pokemon.getAbility().getLocalizedName());
                                            battlePokemon.setPokemonNature(pokemon.getNature().name());
                                            battlePokemon.setPokemonDynamaxLevel(pokemon.getDynamaxLevel());
                                            battlePokemon.setPokemonForm(pokemon.getForm().getName());
                                            battlePokemon.setPokemonLevel(pokemon.getPokemonLevel());
                                            // Move slots 0 to 3 fill move fields 1 to 4; an empty
                                            // slot leaves both its name and type fields unset.
                                            for (int i = 0; i < 4; i++) {
                                                if (pokemon.getMoveset().get(i) != null) {
                                                    switch (i) {
                                                        case 0:
                                                            battlePokemon.setPokemonMove1(pokemon.getMoveset().get(i).getMove().getLocalizedName());
                                                            battlePokemon.setPokemonMoveType1(pokemon.getMoveset().get(i).getMove().getAttackType().getName());
                                                            break;
                                                        case 1:
                                                            battlePokemon.setPokemonMove2(pokemon.getMoveset().get(i).getMove().getLocalizedName());
                                                            battlePokemon.setPokemonMoveType2(pokemon.getMoveset().get(i).getMove().getAttackType().getName());
                                                            break;
                                                        case 2:
                                                            battlePokemon.setPokemonMove3(pokemon.getMoveset().get(i).getMove().getLocalizedName());
                                                            battlePokemon.setPokemonMoveType3(pokemon.getMoveset().get(i).getMove().getAttackType().getName());
                                                            break;
                                                        case 3:
                                                            battlePokemon.setPokemonMove4(pokemon.getMoveset().get(i).getMove().getLocalizedName());
                                                            battlePokemon.setPokemonMoveType4(pokemon.getMoveset().get(i).getMove().getAttackType().getName());
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                            // Stored with the header's season order next to the
                                            // detail id the row was built with.
                                            PluginStatic.bp.createBattlePokemon(battlePokemon, battleHeader.getSeasonOrder());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed however the battle ended, an exception included.
                if (jedis != null) {
                    jedis.close();
                }
            }
        }
    }
}
