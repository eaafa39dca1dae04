package com.elnezo.cuebiqsdk.usecase.init.sdksettings

import com.elnezo.cuebiqsdk.api.concrete.sync.SyncSDKSettingsClient
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor

internal fun createStandardSettingsSDKOperator(): SettingsSDKOperator =
    SettingsSDKOperator(SDKStatusAccessor.standard, SyncSDKSettingsClient.standard)
