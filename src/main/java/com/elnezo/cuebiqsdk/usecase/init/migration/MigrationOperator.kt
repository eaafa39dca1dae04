/*
 * Applies a MigrationModel to the stored SDK status when the stored migration version differs. It
 * flushes any old payload through the migration client and folds the old collection flag, GDPR
 * consent and coverage into the current consent. It then writes the result with modify and clears
 * the old preferences afterwards.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncMigrationClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.setCollectionEnabledToIfChanged
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Migrates the data left by older SDK versions into the current SDK status.
 */
internal data class MigrationOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val migrationSyncClient: AsyncMigrationClient,
    private val getMigrationModel: () -> MigrationModel,
    private val clearOldSharedPref: () -> Unit
) {

  fun migrate(appKey: String): QTry<Unit, ElnezoError> {
    // Each call to getMigrationModel rereads the old preferences, so the logged model is built
    // separately from the one used below.
    current.internalLogger().info("start migration use case: ${getMigrationModel()}")
    val status = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())

    val model = getMigrationModel()

    // Any difference triggers migration, not only a lower stored version.
    if (status.settings.appSettings.migrationVersion == model.migrationVersion) {
      current.internalLogger().info("migration not needed")

      return QTry.Success(Unit)
    }

    current.internalLogger().info("continue migration: ${getMigrationModel()}")

    model.payloadToBeFlushed?.let { payload ->
      migrationSyncClient.executeCall(payload, appKey)
    }

    val actualConsent = status.consent
    val finalConsent = model.collectionEnabled?.let { collectionEnabled ->
      actualConsent.setCollectionEnabledToIfChanged(collectionEnabled)
    }
        // if old consent is not present
        ?: actualConsent
    // Regulation consent and coverage are applied on top of the collection flag, in that order.
    val updateWithConsent = finalConsent.updateRegulationConsentIfNeededFromMigration(model.gdprConsent)
            .updateCoverageFromMigration(model.coverageStatus)

    // clearOldSharedPref runs only after modify succeeds, so old data is kept when the update
    // fails.
    return modify(sdkStatusAccessor, migrateUpdate(updateWithConsent, model)).also {
      // hard cache delete
      if (it.success() != null) clearOldSharedPref()
    }
  }

  companion object {
    /**
     * Built on first access by MigrationOperatorFactory and shared afterwards.
     */
    val standard by lazy {
      MigrationOperatorFactory.createStandard()
    }
  }

}
