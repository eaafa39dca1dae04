/*
 * Keeps one in-memory value per persisted model and backs it with a JSON file read through
 * ResourceAccessors listed from the newest format to the oldest. The constructor loads the value
 * from the accessor chain, and the given default stays if every read fails. Writes go only through
 * the newest accessor, and the cached value changes only when that write succeeds. The companion
 * factories build one storage per model, each pairing a default with accessors for its current and
 * older raw formats on the same file name.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionReceiverStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationConsentRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.ServerSynchronizationStatusRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV3
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.parsing.ElnezoGsonParser
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CoverageRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.InfoListRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationConsentRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.ServerSynchronizationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SettingsRawV1
import com.elnezo.cuebiqsdk.utils.NonEmptyList
import java.io.File

/**
 * Disk is read only in the init block, so currentValue is served from memory afterwards and does
 * not see changes made to the file by anything other than write.
 */
internal class CacheStorage<Model : Any>(defaultValue: Model,

                                private val resourceAccessorListNewestToOldest: NonEmptyList<ResourceAccessor<Model>>) : Storage<Model> {

    /**
     * Holds defaultValue until a successful read in init or a successful write replaces it.
     */
    private var _currentValue: Model = defaultValue

    init {

        // the newest format is read first, older formats are tried in turn; on failure the default value stays
        resourceAccessorListNewestToOldest.tail.fold(resourceAccessorListNewestToOldest.head.read()){ acc, accessor ->

            acc.or(accessor.read)

        }.onSuccess {

            // A value read from an older format is converted to Model by that format's Conversion
            // but is not rewritten in the newest format here; that happens only on the next write
            // of a different value.
            _currentValue = it

        }.onFailure { }

    }

    override val currentValue: Model
        get() = _currentValue

    /**
     * Compares by equals, so an equal value skips the disk entirely and returns success. On a
     * failed write the cached value is left as it was and the failure is what the method returns.
     */
    override fun write(data: Model): QTry<Unit, ElnezoError> {

        return if(_currentValue == data) QTry.success(Unit)
        else resourceAccessorListNewestToOldest.head.write(data)
                .onSuccess { _currentValue = data }.onFailure { }

    }

    companion object {

        /**
         * Each factory points every accessor at the same file name. Only the oldest format is
         * parsed with ElnezoGsonParser.forRaw.
         */
        fun buffer(fileDir: File): CacheStorage<InfoList> {

            return CacheStorage(InfoList(),
                    NonEmptyList(fileAccessor(fileDir, "info_list", InfoListRawV2.conversion, InfoListRawV2::class.java),
                            listOf(fileAccessor(fileDir, "info_list", InfoListRawV1.conversion, InfoListRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        /**
         * Only one format exists for this file, so the accessor list is just its head and a failed
         * read leaves CollectionReceiverStatus.default.
         */
        fun collectionReceiverStatus(fileDir: File): CacheStorage<CollectionReceiverStatus> {

            return CacheStorage(CollectionReceiverStatus.default,
                    NonEmptyList(fileAccessor(fileDir, "should_attach_if_allowed",
                            CollectionReceiverStatusRawV1.conversion, CollectionReceiverStatusRawV1::class.java)))

        }

        /**
         * Single-format storage: with no readable collection_status file, CollectionStatus.default
         * is kept.
         */
        fun collectionStatus(fileDir: File): CacheStorage<CollectionStatus> {

            return CacheStorage(CollectionStatus.default,
                    NonEmptyList(fileAccessor(fileDir, "collection_status",
                            CollectionStatusRawV1.conversion, CollectionStatusRawV1::class.java)))

        }

        fun coverage(fileDir: File): CacheStorage<Coverage> {

            // The default Coverage comes from closedWithRequestNextAtInThePast and is kept when
            // neither the V2 nor the V1 read succeeds.
            return CacheStorage(Coverage.closedWithRequestNextAtInThePast(),
                    NonEmptyList(fileAccessor(fileDir, "coverage", CoverageRawV2.conversion, CoverageRawV2::class.java),
                            listOf(fileAccessor(fileDir, "coverage", CoverageRawV1.conversion, CoverageRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        fun flushState(fileDir: File): CacheStorage<FlushState> {

            // FlushState.ended() is the value used when flush_state cannot be read in either
            // format.
            return CacheStorage(FlushState.ended(),
                    NonEmptyList(fileAccessor(fileDir, "flush_state", FlushStateRawV2.conversion, FlushStateRawV2::class.java),
                            listOf(fileAccessor(fileDir, "flush_state", FlushStateRawV1.conversion, FlushStateRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        fun gaid(fileDir: File): CacheStorage<GAID> {

            // GAID.Unavailable stays the value until a gaid file parses as V2 or V1.
            return CacheStorage(GAID.Unavailable,
                    NonEmptyList(fileAccessor(fileDir, "gaid", GAIDRawV2.conversion, GAIDRawV2::class.java),
                            listOf(fileAccessor(fileDir, "gaid", GAIDRawV1.conversion, GAIDRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        fun regulationConsent(fileDir: File): CacheStorage<RegulationConsent> {

            // With no readable file, the consent status is NeverAnswered.
            return CacheStorage(RegulationConsent(RegulationStatus.NeverAnswered),
                    NonEmptyList(fileAccessor(fileDir, "regulation_consent",
                            RegulationConsentRawV2.conversion, RegulationConsentRawV2::class.java),
                            listOf(fileAccessor(fileDir, "regulation_consent",
                                    RegulationConsentRawV1.conversion, RegulationConsentRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        fun serverSynchronization(fileDir: File): CacheStorage<ServerSynchronizationStatus> {

            // ServerSynchronizationStatus.starting() is used when neither format of the file can
            // be read.
            return CacheStorage(ServerSynchronizationStatus.starting(),
                    NonEmptyList(fileAccessor(fileDir, "server_synchronization_status",
                            ServerSynchronizationStatusRawV2.conversion, ServerSynchronizationStatusRawV2::class.java),
                            listOf(fileAccessor(fileDir, "server_synchronization_status",
                                    ServerSynchronizationStatusRawV1.conversion, ServerSynchronizationStatusRawV1::class.java,
                                    ElnezoGsonParser.forRaw))))

        }

        /**
         * The only factory with three formats: if reading as V3 fails, V2 is tried with the
         * default parser, then V1 with ElnezoGsonParser.forRaw, and if all three fail
         * Settings.default is kept.
         */
        fun settings(fileDir: File): CacheStorage<Settings> {

            return CacheStorage(Settings.default,
                    NonEmptyList(fileAccessor(fileDir, "settings", SettingsRawV3.conversion, SettingsRawV3::class.java),
                            listOf(fileAccessor(fileDir, "settings", SettingsRawV2.conversion, SettingsRawV2::class.java),
                                    fileAccessor(fileDir, "settings", SettingsRawV1.conversion, SettingsRawV1::class.java,
                                            ElnezoGsonParser.forRaw))))

        }

    }


}
