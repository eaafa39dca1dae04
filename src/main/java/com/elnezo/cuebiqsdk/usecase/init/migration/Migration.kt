package com.elnezo.cuebiqsdk.usecase.init.migration

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncMigrationClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV2
import com.elnezo.cuebiqsdk.storage.SharedPreferenceKey
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.storage.sharedPreferenceAccessor
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal object MigrationOperatorFactory {
    /** The preferences are looked up on each run, so they always belong to the current Contextual. */
    fun createStandard(): MigrationOperator = MigrationOperator(
        SDKStatusAccessor.standard,
        AsyncMigrationClient.standard,
        {
            DirtyMigration.getMigrationModel(
                sharedPreferenceAccessor(currentContextual.sharedPreference(), SharedPreferenceKey.Payload,
                    InfoListRawV2.conversion, current.jsonParser(), InfoListRawV2::class.java),
                currentContextual.sharedPreference(),
                currentContextual.obscuredSharedPreference())()
        },
        { DirtyMigration.getClearOldSharedPref(currentContextual.sharedPreference(), currentContextual.obscuredSharedPreference())() })
}

internal fun modify(accessor: SDKStatusAccessor, transform: (SDKStatus) -> SDKStatus): QTry<Unit, ElnezoError> =
    accessor.modify(transform)

/** Takes the merged consent, appends the old buffered locations and records the migration. */
internal fun migrateUpdate(consent: Consent, model: MigrationModel): (SDKStatus) -> SDKStatus = { status ->
    status.copy(
        consent = consent,
        infoList = InfoList(status.infoList.list + (model.payloadToMigrate?.list ?: emptyList())),
        settings = status.settings.copy(appSettings = status.settings.appSettings.copy(migrationVersion = model.migrationVersion)))
}

/** An old answer counts only while the user has not answered this version. */
internal fun Consent.updateRegulationConsentIfNeededFromMigration(old: MigrationModel.OldGdprConsentStatus): Consent {
    if (regulation.regulationStatus != RegulationStatus.NeverAnswered || old == MigrationModel.OldGdprConsentStatus.NeverAnswered) {
        return this
    }
    return copy(regulation = RegulationConsent(RegulationStatus.Answered(old == MigrationModel.OldGdprConsentStatus.Granted,
        ElnezoSDK.RegulationConsentFlow.Migration, "", current.date().time)))
}

/** The old coverage is taken as due for a new request. */
internal fun Consent.updateCoverageFromMigration(old: OldCoverage): Consent = when (old) {
    is OldCoverage.Known -> copy(coverage = if (old.isCovered) Coverage.Open(old.isGdpr, 0) else Coverage.Closed(0))
    OldCoverage.Unknown -> this
}

/** Older versions kept the pending payload Base64-encoded. */
internal fun decryptAction(string: String): String = String(Base64.decode(string, Base64.NO_WRAP))

@SuppressLint("ApplySharedPref")
internal fun clearOldSharedPrefAction(old: SharedPreferences, new: SharedPreferences): () -> Unit = {
    old.edit().clear().commit()
    new.edit().clear().commit()
}
