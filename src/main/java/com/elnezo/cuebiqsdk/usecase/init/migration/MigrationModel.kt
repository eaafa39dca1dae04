/*
 * Carries the values read from old storage into MigrationOperator, which skips migrating when the
 * stored migrationVersion equals this model's fixed 1.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal data class MigrationModel (
    val payloadToBeFlushed: String?,
    val payloadToMigrate: InfoList?,
    val collectionEnabled: Boolean?,
    val gdprConsent: OldGdprConsentStatus,
    val coverageStatus: OldCoverage
) {

  val migrationVersion = 1

  enum class OldGdprConsentStatus {
    NeverAnswered,
    Granted,
    Denied
  }

}
