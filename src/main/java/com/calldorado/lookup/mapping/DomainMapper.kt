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
import com.calldorado.lookup.rules.CodeKindD
import com.calldorado.lookup.rules.CodeKindE
import com.calldorado.lookup.rules.Measurable
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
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
import com.calldorado.lookup.state.provider.ConversationError
import com.calldorado.lookup.state.provider.ConversationRequest
import com.calldorado.lookup.state.provider.ConversationRequestBase

/**
 * The error passes into Failure as is. Only ConversationRequest is converted field by field.
 */
fun toDomainRequest(request: ConversationRequestBase): DomainRequestBase = when (request) {
    is ConversationRequest -> {
        // Holds a Feature taken from the record's level. With no else branch, a new level type
        // will not compile until it is mapped here and in toFieldKey.
        val codeKind = when (request.record.findLevel()) {
            RuleSetA -> Feature.DAU_TIMESTAMP_OF_LAST_RUN
            RuleSetB -> Feature.STRUCTURED_FORMATTING
            RuleSetC -> Feature.USERS_FAVORITE_DECADE
        }

        // Holds an Origin taken from the record's category. This mapping also has no else branch,
        // so every category type must be listed.
        val ruleSet = when (request.record.findCategory()) {
            CodeKindA -> Origin.CONVERSATION_THREAD_ID
            CodeKindB -> Origin.ERROR_DEVICE_NOT_FOUND
            CodeKindC -> Origin.ENCRYPTED_DATA_META
            CodeKindD -> Origin.DAILY_INIT_DATA_PARTNER_OS
            CodeKindE -> Origin.BACON_BILITERAL_CIPHER
        }

        // Gives one Signal per sample, in sample order. An empty samples list gives an empty list,
        // not a Failure.
        val conversationRules = request.record.samples.map { rule ->
            when (rule.findByCode()) {
                VariantA -> Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS
                VariantC -> Signal.DAILY_INIT_DATA_PARTNER_CU
                VariantE -> Signal.HEADING_IDENTIFICATION
                VariantG -> Signal.NETWORK_NOT_AVAILABLE
                VariantI -> Signal.PERFECT_FOR_RINGTONE
                VariantK -> Signal.TIMES_CONTACTED_DESC
                VariantM -> Signal.ERROR_TOO_MANY_REDIRECTS
                VariantO -> Signal.FILE_ALREADY_DOWNLOADED
                VariantQ -> Signal.MAIN_MATCHED_SUBSTRINGS
                VariantS -> Signal.MESSAGE_NOTIFICATION
                VariantU -> Signal.ACKNOWLEDGMENT_META
            }
        }
        Success(codeKind, ruleSet, conversationRules)
    }
    is ConversationError -> Failure(request.error)
}

/**
 * Each provider maps to a distinct Event, so the result still identifies which setting it came
 * from. With no else branch, a new IntLimitProvider type must be added here before it compiles.
 */
fun IntLimitProvider.toProvider(): Event = when (this) {
    ProviderTypeDirect -> Event0
    ProviderTypeWeb -> Event1
    IntSettingVariant2 -> Event11
    IntSettingVariant3 -> Event10
    IntSettingVariant1 -> Event6
    IntSettingVariant4 -> Event7
    IntSettingVariant5 -> Event9
    IntSettingVariant6 -> Event2
    ProviderTypeSearch -> Event8
    IntSettingVariant7 -> Event5
    IntSettingVariant8 -> Event4
}

fun Feature.toFieldKey(): Measurable = when (this) {
    Feature.DAU_TIMESTAMP_OF_LAST_RUN -> RuleSetA
    Feature.STRUCTURED_FORMATTING -> RuleSetB
    Feature.USERS_FAVORITE_DECADE -> RuleSetC
}
