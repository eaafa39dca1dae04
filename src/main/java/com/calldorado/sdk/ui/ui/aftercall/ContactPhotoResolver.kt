/*
 * Loads a contact's photo as a Drawable when READ_CONTACTS is granted, caching it on the injected
 * SearchRepository's photo property so later calls skip the content resolver.
 */
package com.calldorado.sdk.ui.ui.aftercall

import android.Manifest
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.util.SdkDeviceUtils
import org.koin.core.component.inject

class ContactPhotoResolver : KoinAccess {

    private val repository: SearchRepository by inject()

    fun loadContactPhoto(contactPhotoUri: String, context: Context): Drawable? {
        // Without the permission it returns null, even if a photo is already cached.
        if (!SdkDeviceUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) return null
        return if (repository.photo != null) repository.photo
        else {
            // A missing photo stream yields null and leaves the cache empty, so the next call
            // queries again.
            val photo = ContactsContract.Contacts.openContactPhotoInputStream(
                context.contentResolver,
                Uri.parse(contactPhotoUri)
            )?.use { BitmapDrawable(context.resources, it) }
                ?.also { repository.photo = it }

            photo
        }
    }
}
