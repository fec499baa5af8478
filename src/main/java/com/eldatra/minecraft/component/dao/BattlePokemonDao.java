/*
 * Records each Pokémon that took part in a battle, in a separate table for each season whose name
 * is built from the season order. createTable(seasonOrder) must have run for a season before
 * createBattlePokemon writes to it, because both derive the same name; for example, seasonOrder 3
 * gives BattlePokemon_3. Each row points back to a BattleDetail row through BattleDetailId.
 */
package com.eldatra.minecraft.component.dao;

import com.eldatra.minecraft.component.entity.BattlePokemon;

public class BattlePokemonDao extends BaseDao implements IBattlePokemonDao {

    @Override
    public boolean createBattlePokemon(BattlePokemon b, int seasonOrder) {
        // The season order is an int, so the concatenated table name can only gain digits and an
        // optional minus sign, for example BattlePokemon_12.
        String tableName = "BattlePokemon_" + seasonOrder;
        // There are twenty-seven placeholders, one per column of the season table, and the count
        // must track the CREATE TABLE statement below.
        String sql = "INSERT INTO " + tableName + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Values are positional because no column list is given: history ID, detail ID, the
        // Pokémon's attributes, four move and type pairs, level, then the shared remark, version
        // and audit fields, all in table order.
        Object[] obj = {b.getHistoryId(), b.getBattleDetailId(), b.getPokemonName(), b.getPokemonNickName(), b.getPokemonGender(), b.getPokemonShiny(), b.getPokemonHeldItem(), b.getPokemonAbility(), b.getPokemonNature(), b.getPokemonDynamaxLevel(), b.getPokemonForm(), b.getPokemonMove1(), b.getPokemonMoveType1(), b.getPokemonMove2(), b.getPokemonMoveType2(), b.getPokemonMove3(), b.getPokemonMoveType3(), b.getPokemonMove4(), b.getPokemonMoveType4(), b.getPokemonLevel(), b.getRemark(), b.getVersion(), b.getCreateOn(), b.getCreateBy(), b.getUpdateOn(), b.getUpdateBy(), b.getDeleteFlg()};
        // True if update reports at least one inserted row.
        return update(sql, obj) > 0;
    }

    @Override
    public void createTable(int seasonOrder) {
        String tableName = "BattlePokemon_" + seasonOrder;
        // Skips creation unless needCreateTable returns true for this season's table name.
        if(needCreateTable(tableName)) {
            String sql = "CREATE TABLE " + tableName + "("
                    + "HistoryId  VARCHAR(24) PRIMARY KEY NOT NULL COMMENT '履历ID',"
                    + "BattleDetailId VARCHAR(24) NOT NULL COMMENT '对战子表ID',"
                    + "PokemonName VARCHAR(50) NOT NULL COMMENT '宝可梦名称 如皮卡丘 Pikachu (百科中的名称)',"
                    + "PokemonNickName VARCHAR(100) COMMENT '宝可梦匿名 如小智的皮卡丘 (玩家匿名)',"
                    + "PokemonGender VARCHAR(2) NOT NULL COMMENT '宝可梦性别 -01雄 -02雌 -03无性别',"
                    + "PokemonShiny VARCHAR(2) NOT NULL COMMENT '宝可梦是否闪光 -01非闪光 -02闪光',"
                    + "PokemonHeldItem VARCHAR(100) COMMENT '宝可梦携带道具',"
                    + "PokemonAbility VARCHAR(50) COMMENT '宝可梦特性',"
                    + "PokemonNature VARCHAR(50) NOT NULL COMMENT '宝可梦性格',"
                    + "PokemonDynamaxLevel INT(11) COMMENT '宝可梦极巨化等级',"
                    + "PokemonForm VARCHAR(20) COMMENT '宝可梦地区形态',"
                    + "PokemonMove1 VARCHAR(50) COMMENT '宝可梦招式1',"
                    + "PokemonMoveType1 VARCHAR(10) COMMENT '宝可梦招式属性1',"
                    + "PokemonMove2 VARCHAR(50) COMMENT '宝可梦招式2',"
                    + "PokemonMoveType2 VARCHAR(10) COMMENT '宝可梦招式属性2',"
                    + "PokemonMove3 VARCHAR(50) COMMENT '宝可梦招式3',"
                    + "PokemonMoveType3 VARCHAR(10) COMMENT '宝可梦招式属性3',"
                    + "PokemonMove4 VARCHAR(50) COMMENT '宝可梦招式4',"
                    + "PokemonMoveType4 VARCHAR(10) COMMENT '宝可梦招式属性4',"
                    + "PokemonLevel INT(3) NOT NULL COMMENT '宝可梦等级',"
                    + "Remark VARCHAR(200) COMMENT '备注',"
                    + "Version INT NOT NULL COMMENT '版本',"
                    + "CreateOn DATETIME NOT NULL COMMENT '创建时间',"
                    + "CreateBy VARCHAR(20) NOT NULL COMMENT '创建人',"
                    + "UpdateOn DATETIME NOT NULL COMMENT '修改时间',"
                    + "UpdateBy VARCHAR(20) NOT NULL COMMENT '修改人',"
                    + "DeleteFlg VARCHAR(2) NOT NULL COMMENT '删除标志 -00未删除 -01已删除'"
                    + ")"
                    ;
            // No parameters are bound, because the table name is already concatenated into the
            // SQL.
            Object[] obj = {};
            update(sql, obj);
        }
    }
}
