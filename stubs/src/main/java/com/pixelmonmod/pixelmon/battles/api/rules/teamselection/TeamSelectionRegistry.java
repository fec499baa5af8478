// Stand-in for Pixelmon's TeamSelectionRegistry, not the real one: there is no team selection
// screen, so start() starts the battle at once and hands it to the start consumer.
package com.pixelmonmod.pixelmon.battles.api.rules.teamselection;

import com.pixelmonmod.pixelmon.api.storage.PartyStorage;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import java.util.function.Consumer;

public final class TeamSelectionRegistry {
    private TeamSelectionRegistry() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private BattleRules rules = new BattleRules();
        private PartyStorage[] members;
        private Consumer<BattleController> battleStartConsumer = controller -> { };

        public Builder battleRules(BattleRules rules) {
            this.rules = rules;
            return this;
        }

        public Builder members(PartyStorage... members) {
            this.members = members;
            return this;
        }

        public Builder battleStartConsumer(Consumer<BattleController> battleStartConsumer) {
            this.battleStartConsumer = battleStartConsumer;
            return this;
        }

        public Builder notCloseable() {
            return this;
        }

        public void start() {
            battleStartConsumer.accept(BattleController.start(rules, members));
        }
    }
}
