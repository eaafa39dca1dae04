/*
 * Maps a list to one of five rule-set categories. It checks, in a fixed priority order, whether
 * the list holds every variant of each set, and it fails when no set matches.
 */
package com.calldorado.lookup.state;

import java.util.List;

import com.calldorado.lookup.rules.Category;
import com.calldorado.lookup.rules.RuleSetA;
import com.calldorado.lookup.rules.RuleSetB;
import com.calldorado.lookup.rules.RuleSetC;
import com.calldorado.lookup.rules.RuleSetD;
import com.calldorado.lookup.rules.RuleSetE;

public abstract class StateResolver {
  // Returns the first rule set whose variants are all contained in the list.
  public static final Category resolveState(List<?> list) {
    RuleSetA ruleSetA = RuleSetA.instance;
    Category category = ruleSetA;
    // The priority is A, E, D, C, B, so a list holding the variants of both A and E resolves to A.
    // A null list throws NullPointerException here.
    if (!list.containsAll(ruleSetA.getVariants())) {
      RuleSetE ruleSetE = RuleSetE.instance;
      category = ruleSetE;
      if (!list.containsAll(ruleSetE.getVariants())) {
        RuleSetD ruleSetD = RuleSetD.instance;
        category = ruleSetD;
        if (!list.containsAll(ruleSetD.getVariants())) {
          RuleSetC ruleSetC = RuleSetC.instance;
          category = ruleSetC;
          if (!list.containsAll(ruleSetC.getVariants())) {
            RuleSetB ruleSetB = RuleSetB.instance;
            category = ruleSetB;
            // This point is reached only when none of the other four matched. An empty list passes
            // only a set whose variant collection is empty.
            if (!list.containsAll(ruleSetB.getVariants()))
              throw new IllegalStateException();
          } 
        } 
      } 
    } 
    return category;
  }
}
