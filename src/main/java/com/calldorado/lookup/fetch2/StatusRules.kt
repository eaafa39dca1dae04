/*
 * Maps each rule category to the categories it may move to, and decides whether a lookup outcome
 * allows another attempt.
 */
package com.calldorado.lookup.fetch2

import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.rules.Category
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.RuleSetD
import com.calldorado.lookup.rules.RuleSetE
import com.calldorado.lookup.state.StateMismatchException

abstract class StatusRules {

    companion object {
        /**
         * Every list starts with the category itself; RuleSetB reaches all five, RuleSetE and
         * RuleSetD add only RuleSetA, and RuleSetA and RuleSetC lead nowhere else.
         */
        fun nextStates(category: Category): List<Category> =
            when (category) {
                is RuleSetB -> listOf(
                    RuleSetB.instance, RuleSetE.instance, RuleSetD.instance, RuleSetA.instance, RuleSetC.instance
                ).toList()
                is RuleSetE -> listOf(RuleSetE.instance, RuleSetA.instance)
                is RuleSetD -> listOf(RuleSetD.instance, RuleSetA.instance)
                is RuleSetA -> listOf(RuleSetA.instance)
                is RuleSetC -> listOf(RuleSetC.instance)
            }

        /**
         * Successes always count as retryable, while a Failure counts only when its cause is a
         * StateMismatchException.
         */
        fun isRetryable(outcome: LookupOutcome): Boolean =
            when (outcome) {
                is Failure -> outcome.cause is StateMismatchException
                is LookupSuccess -> true
            }
    }
}
