package com.calldorado.lookup.mapping

import com.calldorado.lookup.Event0
import com.calldorado.lookup.Event1
import com.calldorado.lookup.Event10
import com.calldorado.lookup.Event11
import com.calldorado.lookup.Event2
import com.calldorado.lookup.Event4
import com.calldorado.lookup.Event5
import com.calldorado.lookup.Event6
import com.calldorado.lookup.Event7
import com.calldorado.lookup.Event8
import com.calldorado.lookup.Event9
import com.calldorado.lookup.Event
import com.calldorado.lookup.Failure
import com.calldorado.lookup.Feature
import com.calldorado.lookup.Origin
import com.calldorado.lookup.Signal
import com.calldorado.lookup.Success
import com.calldorado.lookup.DomainRequestBase
import com.calldorado.lookup.settings.IntLimitProvider
import com.calldorado.lookup.settings.IntSettingVariant1
import com.calldorado.lookup.settings.IntSettingVariant2
import com.calldorado.lookup.settings.IntSettingVariant3
import com.calldorado.lookup.settings.IntSettingVariant4
import com.calldorado.lookup.settings.IntSettingVariant5
import com.calldorado.lookup.settings.IntSettingVariant6
import com.calldorado.lookup.settings.IntSettingVariant7
import com.calldorado.lookup.settings.IntSettingVariant8
import com.calldorado.lookup.settings.ProviderTypeDirect
import com.calldorado.lookup.settings.ProviderTypeSearch
import com.calldorado.lookup.settings.ProviderTypeWeb
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.Measurable
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.RuleSetD
import com.calldorado.lookup.rules.RuleSetE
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
import com.calldorado.lookup.session.provider.response.ConversationError
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.session.provider.response.ConversationRequestBase

/**
 * Because this when has no else branch, the subject type must be sealed, so adding a new
 * ConversationRequestBase subtype stops compilation until it is handled here.
 */
fun ConversationRequestBase.toDomainRequest(): DomainRequestBase = when (val request = this) {
    is ConversationRequest -> {
        // This table must stay the exact inverse of toFieldKey below, so that a Feature produced
        // here maps back to the same CodeKind instance; change both together.
        val codeKind = when (request.record.findLevel()) {
            is CodeKindA -> Feature.DAU_TIMESTAMP_OF_LAST_RUN
            is CodeKindB -> Feature.STRUCTURED_FORMATTING
            is CodeKindC -> Feature.USERS_FAVORITE_DECADE
        }

        // Each category subtype yields exactly one Origin, and a new subtype of the sealed
        // category result forces a new branch here.
        val ruleSet = when (request.record.findCategory()) {
            is RuleSetA -> Origin.CONVERSATION_THREAD_ID
            is RuleSetB -> Origin.ERROR_DEVICE_NOT_FOUND
            is RuleSetC -> Origin.ENCRYPTED_DATA_META
            is RuleSetD -> Origin.DAILY_INIT_DATA_PARTNER_OS
            is RuleSetE -> Origin.BACON_BILITERAL_CIPHER
        }

        // The output list keeps the order and length of samples: three samples give three Signals
        // in the same positions, duplicate codes give duplicate Signals, and an empty samples list
        // gives an empty list.
        val conversationRules = request.record.samples.map { rule ->
            when (rule.findByCode()) {
                is VariantA -> Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS
                is VariantC -> Signal.DAILY_INIT_DATA_PARTNER_CU
                is VariantE -> Signal.HEADING_IDENTIFICATION
                is VariantG -> Signal.NETWORK_NOT_AVAILABLE
                is VariantI -> Signal.PERFECT_FOR_RINGTONE
                is VariantK -> Signal.TIMES_CONTACTED_DESC
                is VariantM -> Signal.ERROR_TOO_MANY_REDIRECTS
                is VariantO -> Signal.FILE_ALREADY_DOWNLOADED
                is VariantQ -> Signal.MAIN_MATCHED_SUBSTRINGS
                is VariantS -> Signal.MESSAGE_NOTIFICATION
                is VariantU -> Signal.ACKNOWLEDGMENT_META
            }
        }
        // Arguments go in the order level, category, samples, matching the three values computed
        // above.
        Success(codeKind, ruleSet, conversationRules)
    }
    is ConversationError -> Failure(request.error)
}

/**
 * Each provider subtype maps to one shared Event instance, so callers get the same object for the
 * same subtype rather than a new one; the Event numbers do not follow the order of the branches,
 * so check the whole table before adding a subtype.
 */
fun IntLimitProvider.toProvider(): Event = when (this) {
    is ProviderTypeDirect -> Event0.instance
    is ProviderTypeWeb -> Event1.instance
    is IntSettingVariant2 -> Event11.instance
    is IntSettingVariant3 -> Event10.instance
    is IntSettingVariant1 -> Event6.instance
    is IntSettingVariant4 -> Event7.instance
    is IntSettingVariant5 -> Event9.instance
    is IntSettingVariant6 -> Event2.instance
    is ProviderTypeSearch -> Event8.instance
    is IntSettingVariant7 -> Event5.instance
    is IntSettingVariant8 -> Event4.instance
}

fun Feature.toFieldKey(): Measurable = when (this) {
    Feature.DAU_TIMESTAMP_OF_LAST_RUN -> CodeKindA.instance
    Feature.STRUCTURED_FORMATTING -> CodeKindB.instance
    Feature.USERS_FAVORITE_DECADE -> CodeKindC.instance
}
