/*
 * Reads the values an older SDK left in SharedPreferences (consent, coverage, collection flag and
 * a pending payload) and packs them with the stored InfoList into a MigrationModel. Each reader
 * catches failed reads and returns null instead. getMigrationModel returns a lambda, so no reads
 * happen until the caller invokes it. getClearOldSharedPref likewise hands back the cleanup action
 * without running it.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.ResourceAccessor
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

internal object DirtyMigration {
  
  //region keys constants
  private const val Q_IS_GDPR_COUNTRY                        = "q_is_gdpr_country"

  private const val BEA_COVERAGE_STATUS = "bea_coverage_status"

  private const val PUBLISHER_ENABLE_COLLECTION               = "collection_enabled_from_publisher"
  private const val GDPR_HAS_COMPLIANCE                       = "q_gdpr_compliance_flow_already_run"
  
  private const val REQUESTS_KEY                              = "beaudience_requests"
  //endregion
  
  //region Old SharedPreferences Access
  
  private const val GDPR_NEVER_ANSWERED   = -1
  private const val GDPR_DENIED           = 0
  private const val GDPR_ACCEPTED         = 1
  
  
  /**
   * Any exception thrown by decryptAction becomes a failed QTry, which retrieveOldPayload turns
   * into null.
   */
  private fun decrypt(string: String): QTry<String, ElnezoError> = QTry.catching { decryptAction(string) }
  
  @SuppressLint("ApplySharedPref")
  fun getClearOldSharedPref(old: SharedPreferences, new: SharedPreferences): () -> Unit {

    val clear = clearOldSharedPrefAction(old, new)

    return clear
  }

  /**
   * Only 0 and 1 map to a status; the -1 default for a missing key, any other number or a failed
   * read gives null.
   */
  private fun retrieveConsentStatusFromInt(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus? {
    when (nullableCatching { sharedPref.getInt(GDPR_HAS_COMPLIANCE, GDPR_NEVER_ANSWERED) }) {
      GDPR_DENIED         -> return MigrationModel.OldGdprConsentStatus.Denied
      GDPR_ACCEPTED       -> return MigrationModel.OldGdprConsentStatus.Granted
    }

    return null
  }

  /**
   * A stored false is treated like a missing key, so it yields null rather than Denied.
   */
  private fun retrieveConsentStatusFromBool(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus? {
    if (nullableCatching { sharedPref.getBoolean(GDPR_HAS_COMPLIANCE, false) } == true) {
      return MigrationModel.OldGdprConsentStatus.Granted
    }

    return null
  }

  /**
   * Tries the int form first, then the boolean form. For a stored boolean true, the int read fails
   * and the boolean read gives Granted. For a stored false, both give null and the result is
   * NeverAnswered.
   */
  internal fun getOldGDPRConsent(sharedPref: SharedPreferences): MigrationModel.OldGdprConsentStatus {
    return retrieveConsentStatusFromInt(sharedPref)
      ?: retrieveConsentStatusFromBool(sharedPref)
      ?: MigrationModel.OldGdprConsentStatus.NeverAnswered
  }

  /**
   * Blank strings are skipped, and a payload that cannot be decrypted also gives null.
   */
  internal fun retrieveOldPayload(sharedPref: SharedPreferences): String? {
    return nullableCatching { sharedPref.getString(REQUESTS_KEY, null) }
      ?.takeUnless { it.isBlank() }
      ?.let { decrypt(it).getOrNull() }
  }

  internal fun retrieveOldCoverageStatus(sharedPref: SharedPreferences): Boolean? {
    val status = QTry.catching { sharedPref.getString(BEA_COVERAGE_STATUS, null) }.getOrNull()

    return status?.let { it == "CHECKED" }
  }

  internal fun retrieveOldIsGdpr(sharedPref: SharedPreferences): Boolean? {
    // A missing key reads as -1 and so gives false, not null; null comes only from a failed read.
    return QTry.catching { sharedPref.getInt(Q_IS_GDPR_COUNTRY, -1) }
        .getOrNull()
        ?.let { it == 1 }
  }

  fun getMigrationModel(
      storageAccessor: ResourceAccessor<InfoList>,
      oldStatusSharedPref: SharedPreferences,
      requestsSharedPref: SharedPreferences
  ) = {
    val payloadOnOldStatus = retrieveOldPayload(requestsSharedPref)
    val payloadOnOldRequest = retrieveOldPayload(oldStatusSharedPref)

    val collectionPublisher  = QTry.catching { oldStatusSharedPref.getBoolean(PUBLISHER_ENABLE_COLLECTION, true) }.getOrNull()
    val infoList             = storageAccessor.read().getOrNull()?.takeUnless { it.list.isEmpty() }

    val coverageStatus = retrieveOldCoverageStatus(oldStatusSharedPref).zip(retrieveOldIsGdpr(oldStatusSharedPref))
        ?.let { tuple ->
          OldCoverage.known(tuple.value1, tuple.value2)
        }
        ?: OldCoverage.unknown()

    MigrationModel(
        payloadToBeFlushed  = payloadOnOldStatus ?: payloadOnOldRequest,
        payloadToMigrate    = infoList,
        gdprConsent         = getOldGDPRConsent(oldStatusSharedPref),
        collectionEnabled   = collectionPublisher,
        coverageStatus      = coverageStatus
    )
  }
}
