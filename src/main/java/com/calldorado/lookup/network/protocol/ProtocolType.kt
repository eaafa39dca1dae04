package com.calldorado.lookup.network.protocol

import com.calldorado.lookup.rules.variant.kind.MatchRule
import com.calldorado.lookup.rules.variant.kind.VariantA
import com.calldorado.lookup.rules.variant.kind.VariantC
import com.calldorado.lookup.rules.variant.kind.VariantE
import com.calldorado.lookup.rules.variant.kind.VariantG
import com.calldorado.lookup.rules.variant.kind.VariantI
import com.calldorado.lookup.rules.variant.kind.VariantK
import com.calldorado.lookup.rules.variant.kind.VariantM
import com.calldorado.lookup.rules.variant.kind.VariantO
import com.calldorado.lookup.rules.variant.kind.VariantQ
import com.calldorado.lookup.rules.variant.kind.VariantS
import com.calldorado.lookup.rules.variant.kind.VariantU

/** A match rule as a record stores and sends it: its code. */
data class ProtocolType(val code: Int) {
    fun findByCode(): MatchRule = listOf(
        VariantA.instance, VariantC.instance, VariantE.instance, VariantG.instance, VariantI.instance, VariantK.instance,
        VariantM.instance, VariantO.instance, VariantQ.instance, VariantS.instance, VariantU.instance
    ).first { it.code == code }
}
