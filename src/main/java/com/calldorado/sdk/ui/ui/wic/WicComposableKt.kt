/*
 * Renders a floating card of caller information around a call, in a compact or an expanded form,
 * built from the last call that AfterCallViewModel publishes. WicCard is the entry point: it wraps
 * WicExpandedContent or WicMiniContent in a bordered card, can add a native field below, and turns
 * drag steps into dismiss and swipe callbacks. Both content composables observe viewModel.lastCall
 * as state and rebuild title, call type, colours and contact from it on every recomposition, using
 * view-model helpers. The mini close button hides the whole card through WicCard, while the
 * expanded collapse control reports through onTap.
 */
package com.calldorado.sdk.ui.ui.wic

import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calldorado.sdk.R
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.ui.CallerIDActivity
import com.calldorado.sdk.ui.findActivity
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.CallerAvatar
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.CallState
import com.calldorado.sdk.ui.ui.aftercall.ContactPhotoResolver
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.NativeFieldStyle
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.NativeView
import com.calldorado.sdk.ui.util.AppUtils
import com.calldorado.sdk.ui.util.compose.AdaptiveText
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.koin.androidx.compose.get

// Drag step, in pixels, above which a drag on the card triggers onDismiss
const val DRAG_DISMISS_THRESHOLD = 80

/**
 * Hosts one of the two content layouts inside a card. isExpanded selects the content, the
 * horizontal padding (10 dp expanded, 20 dp compact) and the native field style.
 * AfterCallUiConfig, taken from Koin, decides whether the content, the native field, or both are
 * drawn. Visibility is kept in remembered local state, so once the mini close button hides the
 * card, only a new composition of WicCard shows it again.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun WicCard(
    viewModel: AfterCallViewModel,
    onSwipe: ((Offset) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    isExpanded: Boolean = false,
    onTap: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null
) {
    val padding = if (isExpanded) 10.dp else 20.dp
    val borderColor = colorResource(WicStyle.borderColor)
    val config = get<AfterCallUiConfig>()

    // Starts true; only the WicMiniContent close callback sets it to false, and nothing here sets
    // it back.
    var isVisible by remember { mutableStateOf(true) }

    AnimatedVisibility(visible = isVisible) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = padding, top = 10.dp, end = padding, bottom = 10.dp)
                .clickable(enabled = false, onClickLabel = "", role = null) {}
                .focusable(enabled = false)
                .pointerInput(Unit) {
                    // Each callback reports the movement since the previous pointer event, not the
                    // total drag. A downward step of 90 px exceeds the 80 px threshold and calls
                    // onDismiss, then onSwipe. A slow drag made of 10 px steps never dismisses,
                    // and an upward step (negative y) never does either.
                    detectDragGestures { change, dragAmount ->
                        change.consumeAllChanges()
                        if (dragAmount.y > DRAG_DISMISS_THRESHOLD) {
                            onDismiss?.invoke()
                        }
                        // Runs for every drag step, including one that has just triggered
                        // onDismiss, so a single step can fire both callbacks.
                        onSwipe?.invoke(dragAmount)
                    }
                },
            shape = RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp),
            border = BorderStroke(1.dp, borderColor),
            elevation = 4.dp
        ) {
            Column {
                // The expanded layout ignores config.shouldShowContent, while the compact layout
                // is drawn only when that flag is set.
                if (isExpanded) {
                    WicExpandedContent(viewModel, onTap)
                } else if (config.shouldShowContent) {
                    // The Boolean that the mini content passes is ignored; any call hides the
                    // whole card, native field included, with the AnimatedVisibility exit
                    // animation.
                    WicMiniContent(viewModel) { isVisible = false }
                }
                // The divider appears only when content and native field are both drawn, so it
                // never sits at the card's edge.
                if (config.shouldShowNativeField && config.shouldShowContent) {
                    Divider(color = borderColor, thickness = 1.dp)
                }
                if (config.shouldShowNativeField) {
                    // onAction is handed on as the native field's focus callback, and the style
                    // follows the card's expanded state.
                    NativeView(
                        viewModel,
                        if (isExpanded) NativeFieldStyle.EXPANDED_NATIVE_FIELD else NativeFieldStyle.LIGHT_NATIVE_FIELD,
                        onGetFocus = onAction
                    )
                }
            }
        }
    }
}

/**
 * Shows the app label, the caller's title with a photo or a searching animation, the call time and
 * type, an open-details icon, and a collapse control. Colour resource ids are plain local vars
 * that reset to their normal values on each recomposition, and the spam branch then replaces them.
 * Title, contact, icon and the other values are remembered state that is overwritten from lastCall
 * during composition.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun WicExpandedContent(viewModel: AfterCallViewModel, onTap: (() -> Unit)?) {
    val context = LocalContext.current
    var textColorRes = R.color.wic_text
    var linkColorRes = R.color.wic_link_text
    val bubbleColor = colorResource(R.color.wic_bubble)
    var title by remember { mutableStateOf("") }
    var callTypeText by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf(Contact()) }
    var callTypeIcon by remember { mutableStateOf(R.drawable.wic_call_icon) }
    var callTime = remember { "" }
    var backgroundRes = R.color.wic_background
    var isSearching by remember { mutableStateOf(false) }
    var isSpam by remember { mutableStateOf(false) }
    var number by remember { mutableStateOf("") }
    val lastCall by viewModel.lastCall.observeAsState()

    // The Unit key runs this once per entry into composition. When the context resolves to an
    // activity, its window is switched to adjust-pan so that a soft keyboard shifts the window
    // instead of resizing it.
    LaunchedEffect(Unit) {
        context.findActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    // The value is copied to a local so it can be smart-cast, because lastCall is a delegated
    // property.
    val call = lastCall
    if (call != null) {
        // Spam colours apply only once searching has finished. isSpam is remembered, and no branch
        // here sets it back to false.
        if (call.isSearching) {
            isSearching = true
        } else {
            isSearching = false
            if (call.contact.isSpam) {
                isSpam = true
                backgroundRes = R.color.wic_spam_background
                textColorRes = R.color.wic_spam_text
                // On a spam call the collapse link takes the same colour as the body text.
                linkColorRes = textColorRes
            }
        }
        number = call.contact.number
        // The time is formatted on every recomposition with a non-null call and shown next to the
        // call-type icon.
        val time = viewModel.formatCallTime(call.callTime)
        callTypeIcon = viewModel.getCallTypeIcon(call.contact.isSpam, call.isIncoming, call.isMissed)
        title = viewModel.getTitle(context, call, true)
        callTypeText = viewModel.getCallTypeText(context, call.isIncoming, call.isMissed)
        contact = call.contact
        callTime = time
    }

    Row(
        modifier = Modifier.background(colorResource(backgroundRes)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 14.dp, bottom = 10.dp)
        ) {
            // The gap under the app label grows from 7 dp to 19 dp when there is no title row,
            // which keeps the time row at a similar height.
            AdaptiveText(
                text = AppUtils.getAppLabel(context),
                modifier = Modifier.padding(bottom = if (title.isNotBlank()) 7.dp else 19.dp),
                color = colorResource(textColorRes),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            if (title.isNotBlank()) {
                // With no key, the photo is loaded once, from contact.uri as it stands when this
                // branch first composes. Later contact changes do not reload it.
                val appIcon = remember { ContactPhotoResolver().loadContactPhoto(contact.uri, context) }
                Row(
                    modifier = Modifier.padding(
                        top = 7.dp,
                        bottom = if (appIcon != null) 12.dp else 22.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (appIcon != null) {
                        Box(contentAlignment = Alignment.Center) {
                            // Speech bubble behind the icon: a rectangle ending in a half circle
                            Canvas(
                                modifier = Modifier
                                    .offset(x = (-16).dp)
                                    .width(62.dp)
                                    .height(50.dp)
                            ) {
                                // On the 62×50 dp canvas, the rectangle is 43.4 dp wide (0.7 × 62)
                                // and 50 dp tall.
                                drawRect(
                                    color = bubbleColor,
                                    size = Size(size.width * 0.7f, size.height)
                                )
                                // A 25 dp radius centred at x = 43.4 dp rounds the right end,
                                // reaching 68.4 dp, past the canvas width. Together with the −16
                                // dp offset, this places the bubble behind the 42 dp photo.
                                drawCircle(
                                    color = bubbleColor,
                                    radius = size.height / 2f,
                                    center = Offset(size.width * 0.7f, size.height / 2f)
                                )
                            }
                            Image(
                                painter = rememberDrawablePainter(appIcon),
                                contentDescription = "",
                                modifier = Modifier
                                    .offset(x = (-3).dp)
                                    .size(42.dp)
                                    .clip(CircleShape)
                            )
                        }
                    } else if (isSearching) {
                        // The searching animation is drawn only when there is no contact photo and
                        // the call is still searching.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.wic_searching)
                        )
                        // Int.MAX_VALUE iterations keep the animation looping while this branch
                        // stays in composition.
                        val progress by animateLottieCompositionAsState(
                            composition,
                            iterations = Int.MAX_VALUE
                        )
                        LottieAnimation(
                            composition,
                            progress,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(18.dp)
                        )
                    }
                    AdaptiveText(
                        text = title,
                        color = colorResource(textColorRes),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A fixed 88 dp width keeps the open-app icon in the same place whatever the
                // length of the time and call-type text.
                Column(modifier = Modifier.width(88.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(callTypeIcon),
                            contentDescription = "",
                            modifier = Modifier.size(14.dp)
                        )
                        Text(
                            text = callTime,
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(textColorRes),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Text(
                        text = callTypeText,
                        color = colorResource(textColorRes),
                        fontSize = 12.sp
                    )
                }
                // Spam calls get no open-app icon. The click acts only when the hosting activity
                // is a CallerIDActivity, and it passes the number stored from the last call.
                if (!isSpam) {
                    Image(
                        painter = painterResource(R.drawable.wic_open_app),
                        contentDescription = "",
                        modifier = Modifier
                            .size(26.dp)
                            .clickable {
                                val activity = context.findActivity()
                                if (activity is CallerIDActivity) {
                                    activity.openCallerDetails(number)
                                }
                            }
                    )
                }
            }
        }
        // The collapse icon is centred vertically in the row, and its label sits 6 dp below it,
        // centred horizontally. Both call onTap, so either one can be tapped to collapse.
        ConstraintLayout {
            val (collapseIcon, collapseText) = createRefs()
            Image(
                painter = painterResource(R.drawable.wic_collapse),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 25.dp, end = 25.dp)
                    .height(44.dp)
                    .width(44.dp)
                    .constrainAs(collapseIcon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable { onTap?.invoke() }
            )
            Text(
                text = stringResource(R.string.wic_collapse),
                modifier = Modifier
                    .constrainAs(collapseText) {
                        top.linkTo(collapseIcon.bottom, 6.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(bottom = 10.dp)
                    .clickable { onTap?.invoke() },
                color = colorResource(linkColorRes),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Compact layout: a 10 dp header with the app icon and name, then an avatar, title, subtitle and a
 * close button. onToggle is called with false when the close icon is tapped. callState drives
 * CallerAvatar: SEARCHING, SPAM, INCOMING or OUTGOING.
 */
@ExperimentalAnimationApi
@Composable
fun WicMiniContent(viewModel: AfterCallViewModel, onToggle: (Boolean) -> Unit) {
    val context = LocalContext.current
    var textColorRes = R.color.wic_text
    var backgroundRes = R.color.wic_background
    colorResource(WicStyle.borderColor)
    var title by remember { mutableStateOf("") }
    var subtitle by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf(Contact()) }
    var callState by remember { mutableStateOf(CallState.SEARCHING) }
    val lastCall by viewModel.lastCall.observeAsState()
    // The app icon and label are read once per composition lifetime. The icon can be null, and in
    // that case it is left out of the header.
    val appIcon = remember { AppUtils.getAppIcon(context) }
    val appName = remember { AppUtils.getAppLabel(context) }

    val call = lastCall
    // Before any call is published, the card shows a searching title from resources and an empty
    // subtitle.
    if (call == null) {
        callState = CallState.SEARCHING
        title = context.getString(R.string.wic_searching)
        subtitle = ""
    } else {
        // While searching, contact keeps its last value (an empty Contact at first), so the avatar
        // does not switch to a partial result.
        if (call.isSearching) {
            callState = CallState.SEARCHING
        } else {
            if (call.contact.isSpam) {
                callState = CallState.SPAM
                backgroundRes = R.color.wic_spam_background
                textColorRes = R.color.wic_spam_text
            } else {
                // Non-spam calls are classed by direction only; the missed flag does not change
                // the avatar state here.
                callState = if (call.isIncoming) CallState.INCOMING else CallState.OUTGOING
            }
            contact = call.contact
        }
        // The false argument asks for the compact form of the title, while the expanded content
        // passes true.
        title = viewModel.getTitle(context, call, false)
        subtitle = viewModel.getSubtitle(context, call)
    }

    Column(
        modifier = Modifier
            .background(colorResource(backgroundRes))
            .height(WicStyle.headerHeight)
            .padding(start = 10.dp, top = 5.dp, end = 5.dp, bottom = 5.dp)
            .focusable(enabled = false)
    ) {
        Row(
            modifier = Modifier.height(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (appIcon != null) {
                Image(
                    painter = rememberDrawablePainter(appIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(10.dp)
                        .clickable {
                            // The stat is sent first, then the app is restarted with "wic" as its
                            // location.
                            viewModel.sendStat("wic_app_icon_open", "CDO_STAT_V7_CALL")
                            AppUtils.restartAppWithLocation(context, "wic")
                        }
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = appName,
                color = colorResource(textColorRes),
                fontSize = 7.sp,
                maxLines = 1
            )
        }
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar is 32 dp and styled by callState, so a spam call changes its look as well
            // as the colours.
            CallerAvatar(contact, 32.dp, callState)
            Spacer(modifier = Modifier.size(14.dp))
            Column(
                modifier = Modifier
                    .focusable(enabled = false)
                    .weight(1f)
            ) {
                AdaptiveText(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(textColorRes),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(textColorRes),
                    fontSize = 11.sp
                )
            }
            // The close icon is aligned to the top of the row rather than centred, and tapping it
            // hides the card through WicCard's visibility state.
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .height(18.dp)
                    .clickable { onToggle(false) },
                colorFilter = ColorFilter.tint(colorResource(R.color.wic_close_tint))
            )
        }
    }
}
