/*
 * Renders an expandable after-call card where the user writes a reminder note, picks a time, and
 * saves or deletes it through ReminderViewModel. It calls clearReminder once when the card first
 * appears. It then maps the view model's state onto a loading flag and a local RemindersModel, and
 * that model drives the header. Tapping the card toggles an expanded section with a text field, an
 * embedded ReminderTimePicker view and buttons that call scheduleReminder or dismissReminder. The
 * header icon, title, subtitle and date row all switch on whether the local reminder text is
 * blank.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.calldorado.sdk.R
import com.calldorado.sdk.localDB.model.RemindersModel
import com.calldorado.sdk.ui.ui.aftercall.CardStyle
import com.calldorado.sdk.ui.util.Resource
import com.calldorado.sdk.util.SdkDeviceUtils

import org.koin.androidx.compose.getViewModel

/**
 * Takes no arguments. The view model comes from Koin, and expansion, draft text, picked time and
 * loading flag live in remembered Compose state local to this card.
 */
@ExperimentalMaterialApi
@Composable
fun ReminderCard() {
    val context = LocalContext.current

    // The view model is the only link to stored reminders, through clearReminder,
    // scheduleReminder, dismissReminder and its state.
    val reminderViewModel = getViewModel<ReminderViewModel>()
    var isExpanded by remember { mutableStateOf(false) }
    // Holds the editor's draft text, which is separate from the text shown in the header until the
    // user presses the set button.
    var reminderText by remember { mutableStateOf("") }
    // Starts at 0L and changes only when the embedded picker reports a time through its callback.
    var reminderTime by remember { mutableStateOf(0L) }
    // Assignments below only replace this local reference for the current composition pass. The
    // next recomposition starts again from the remembered instance, so the Success branch rebuilds
    // it from the view model state on every pass.
    var customReminder = remember { RemindersModel() }

    var isLoading by remember { mutableStateOf(false) }

    // Read once per composition, and the when below derives the loading flag and local reminder
    // from it.
    val reminderState = reminderViewModel.state.value

    // Keyed on Unit, so clearReminder runs once when the card enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        reminderViewModel.clearReminder()
    }

    when (reminderState) {
        is Resource.Content<*> -> {
            // A Content state of any type argument counts as in progress, which turns the title
            // into the loading label and blanks the subtitle.
            isLoading = true
        }
        is Resource.Success<RemindersModel> -> {
            isLoading = false

            // Copies the stored time and text into the local model, so the header shows the saved
            // reminder rather than the draft.
            customReminder = RemindersModel(
                reminderState.value.reminderTime,
                reminderState.value.reminderText
            )
            // Keyed on the state object, so the saved text is copied into the editor only when a
            // new Success arrives. Typing therefore isn't overwritten on each recomposition.
            LaunchedEffect(reminderState) {
                reminderText = reminderState.value.reminderText
            }
        }
        is Resource.Empty -> {
            // Empty only ends loading and leaves the local model at its default, so the header
            // shows the unset prompt.
            isLoading = false
        }
        else -> {}
    }

    // Padding, elevation and shape come from the shared CardStyle, keeping this card aligned with
    // the other after-call cards.
    Card(
        modifier = Modifier
            .padding(
                start = CardStyle.horizontalPadding,
                top = CardStyle.verticalPadding,
                end = CardStyle.horizontalPadding,
                bottom = CardStyle.verticalPadding
            )
            .fillMaxWidth(),
        elevation = CardStyle.elevation,
        shape = CardStyle.shape,
        backgroundColor = colorResource(id = R.color.reminder_card_background)
    ) {
        // The clickable modifier wraps both the header and the expanded section, so taps on
        // expanded areas that no child control consumes also toggle the card.
        Column(
            modifier = Modifier.clickable {
                isExpanded = !isExpanded
            },
            verticalArrangement = Arrangement.Top
        ) {
            // Fixed 56dp header with the status icon, the text column and the expand icon.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .background(colorResource(id = R.color.reminder_header_background)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the set icon only when the local reminder has non-blank text, and the
                // empty icon otherwise.
                Image(
                    painter = painterResource(
                        id = if (customReminder.reminderText.isNotBlank()) R.drawable.ic_reminder_set
                        else R.drawable.ic_reminder_empty
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .size(50.dp)
                )
                // Weight 1f lets the text column take all width left between the two fixed-size
                // icons.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 10.dp)
                        .wrapContentHeight()
                        .weight(1f)
                ) {
                    // Title precedence is the loading label first, then the saved reminder text,
                    // then the default reminder title string, ellipsized after two lines.
                    Text(
                        text = if (isLoading) {
                            "Loading.."
                        } else if (customReminder.reminderText.isNotBlank()) {
                            customReminder.reminderText
                        } else {
                            context.getString(R.string.reminder_title)
                        },
                        color = colorResource(id = R.color.reminder_title_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Default,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // Without saved text a prompt subtitle is shown, blank while loading; with
                    // saved text it is replaced by the date and time row.
                    if (customReminder.reminderText.isBlank()) {
                        Text(
                            text = if (isLoading) {
                                ""
                            } else {
                                context.getString(R.string.touch_set_reminder)
                            },
                            color = colorResource(id = R.color.reminder_subtitle_text),
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Default
                        )
                    } else {
                        Row(
                            modifier = Modifier.padding(top = 5.dp)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_reminder_date),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .size(18.dp)
                            )
                            // Formats the saved epoch-millisecond time as a date.
                            Text(
                                text = SdkDeviceUtils.formatReminderDate(customReminder.reminderTime),
                                modifier = Modifier.padding(end = 8.dp),
                                color = colorResource(id = R.color.reminder_date_text),
                                fontSize = 14.sp,
                                fontFamily = FontFamily.Default
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_reminder_time),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .size(18.dp)
                            )
                            // Formats the same millisecond value as a time; this call also
                            // receives the context.
                            Text(
                                text = SdkDeviceUtils.formatReminderTime(context, customReminder.reminderTime),
                                color = colorResource(id = R.color.reminder_date_text),
                                fontSize = 14.sp,
                                fontFamily = FontFamily.Default
                            )
                        }
                    }
                }
                // Swaps between collapse and expand artwork from isExpanded, tinted with one
                // shared color.
                Image(
                    painter = painterResource(
                        id = if (isExpanded) R.drawable.ic_reminder_collapse
                        else R.drawable.ic_reminder_expand
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.reminder_expand_icon))
                )
            }
            // The editor, picker and buttons are composed only while expanded, so collapsing
            // removes them from composition.
            if (isExpanded) {
                Divider(
                    color = colorResource(id = R.color.reminder_divider),
                    thickness = 1.dp
                )

                // Bound to the draft text rather than the local model, so edits reach the header
                // only after the set button copies them.
                TextField(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
                        .fillMaxWidth()
                        .background(
                            colorResource(id = R.color.reminder_input_background),
                            RoundedCornerShape(5.dp)
                        ),
                    value = reminderText,
                    colors = TextFieldDefaults.textFieldColors(
                        unfocusedIndicatorColor = colorResource(id = R.color.reminder_input_indicator),
                        textColor = colorResource(id = R.color.reminder_title_text),
                        placeholderColor = colorResource(id = R.color.reminder_input_placeholder)
                    ),
                    onValueChange = {
                        reminderText = it
                    },
                    placeholder = {
                        Text(text = stringResource(id = R.string.reminder_newHere_text))
                    },
                    maxLines = 2
                )
                // The factory runs when the view is created and no update block is given. The
                // picker's initial time is therefore fixed at that moment and does not follow
                // later changes to the local reminder.
                AndroidView(
                    modifier = Modifier.padding(start = 30.dp, top = 20.dp, end = 40.dp, bottom = 20.dp),
                    factory = { viewContext ->
                        ReminderTimePicker(
                            viewContext,
                            // Without a saved reminder the picker starts 30 minutes from now
                            if (customReminder.reminderText.isNotBlank()) {
                                // Reopening a saved reminder starts the picker at its stored time.
                                customReminder.reminderTime
                            } else {
                                // 30 * 60 * 1000 = 1,800,000 ms added to the current epoch time.
                                System.currentTimeMillis() + 30 * 60 * 1000
                            }
                        ) { pickedTime ->
                            reminderTime = pickedTime
                        }.container
                    }
                )
                // Button row: an optional delete button followed by the set button that fills the
                // remaining width.
                Row {
                    // Delete is offered only when a saved reminder with non-blank text exists.
                    if (customReminder.reminderText.isNotBlank()) {
                        // Collapses the card, clears the draft, asks the view model to dismiss the
                        // reminder and resets the local model to its default.
                        Button(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 10.dp, bottom = 18.dp)
                                .width(55.dp)
                                .height(45.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent
                            ),
                            border = BorderStroke(
                                1.dp,
                                colorResource(id = R.color.reminder_delete_border)
                            ),
                            elevation = null,
                            onClick = {
                                isExpanded = false
                                reminderText = ""
                                reminderViewModel.dismissReminder()
                                customReminder = RemindersModel()
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Delete,
                                contentDescription = ""
                            )
                        }
                    }
                    // Collapses the card, schedules the draft text at the picked time and mirrors
                    // both into the local model so the header updates.
                    Button(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 18.dp)
                            .fillMaxWidth()
                            .height(45.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.reminder_save_button)
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(id = R.color.reminder_save_button)
                        ),
                        elevation = null,
                        onClick = {
                            isExpanded = false

                            if (reminderText.isBlank()) {
                                // A blank draft is replaced by the placeholder string, so a saved
                                // reminder always has non-blank text. The header and delete checks
                                // rely on that text to tell a set reminder from an unset one.
                                reminderText = context.resources.getString(R.string.reminder_newHere_text)
                            }

                            reminderViewModel.scheduleReminder(
                                reminderTime,
                                reminderText
                            )
                            customReminder = RemindersModel(
                                reminderTime,
                                reminderText
                            )
                        }
                    ) {
                        // Zero letter spacing overrides the button's default text style.
                        Text(
                            text = context.getString(R.string.set),
                            fontSize = 16.sp,
                            style = TextStyle(letterSpacing = 0.sp)
                        )
                    }
                }
            }
        }
    }
}
