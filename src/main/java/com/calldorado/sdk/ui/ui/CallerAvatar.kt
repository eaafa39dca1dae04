package com.calldorado.sdk.ui.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calldorado.sdk.R
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.ui.ui.aftercall.CallState
import com.calldorado.sdk.ui.ui.aftercall.ContactPhotoResolver
import com.calldorado.sdk.ui.util.AppUtils
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * The caller's picture: the searching animation while the search runs, else the contact photo,
 * else the initials on the WIC colour (the spam colour for spam).
 */
@Composable
fun CallerAvatar(contact: Contact, size: Dp, callState: CallState) {
    val context = LocalContext.current
    val modifier = Modifier.size(size).clip(CircleShape)
    if (callState == CallState.SEARCHING) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.wic_searching)).value
        LottieAnimation(composition, iterations = LottieConstants.IterateForever, modifier = modifier)
        return
    }
    val photo = remember(contact.uri) {
        if (contact.uri.isBlank()) null else ContactPhotoResolver().loadContactPhoto(contact.uri, context)
    }
    if (photo != null) {
        Image(rememberDrawablePainter(photo), contentDescription = contact.name, modifier = modifier)
        return
    }
    val background = if (callState == CallState.SPAM) R.color.wic_spam_background else R.color.wic_bubble
    Box(modifier.background(colorResource(background)), contentAlignment = Alignment.Center) {
        Text(AppUtils.getInitials(contact.name), color = Color.White)
    }
}
