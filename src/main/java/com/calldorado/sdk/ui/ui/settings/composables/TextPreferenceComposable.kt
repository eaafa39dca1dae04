/*
 * Renders one settings row for a typed preference as a Material ListItem inside StatusWrapper,
 * with separate tap and long-press callbacks. The summary picks the layout. A null or empty
 * summary gives a title-only row. Otherwise a second line shows the subtitle, or the summary when
 * no subtitle is given.
 */
package com.calldorado.sdk.ui.ui.settings.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import com.calldorado.app.fragments.settings.widget.StatusWrapper
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.model.datastore.PreferenceItem

/**
 * Both branches style the title the same way: medium weight, the preference text colour, and one
 * line when isSingleLineTitle is set, with no line limit otherwise. In both branches the optional
 * leadingContent composable goes into the ListItem's trailing slot.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
internal fun TextPreferenceWidget(
    preference: PreferenceItem.TypedPreference<*>,
    subtitle: String? = null,
    onClickAction: () -> Unit = {},
    onLongClickAction: () -> Unit = {},
    leadingContent: (@Composable () -> Unit)? = null
) {
    // The wrapper always gets enabled = true, whatever the preference holds.
    StatusWrapper(
        enabled = true,
        content = {
            if (preference.summary.isNullOrEmpty()) {
                // This branch runs for a null or empty summary, and subtitle is ignored here. For
                // example, subtitle "Off" with summary "" shows only the title.
                ListItem(
                    modifier = Modifier
                        .combinedClickable(
                            enabled = true,
                            onLongClick = {
                                onLongClickAction()
                            },
                            onClick = {
                                onClickAction()
                            }),
                    singleLineSecondaryText = false,
                    trailing = leadingContent,
                    text = {
                        Text(
                            preference.title,
                            color = colorResource(AppResources.AppDrawables.preferenceTextColor),
                            fontWeight = FontWeight.Medium,
                            maxLines = if (preference.isSingleLineTitle) 1 else Int.MAX_VALUE
                        )
                    }
                )
            } else {
                // The summary is non-empty here. A non-null subtitle takes its place, so the
                // summary is cast and shown only when subtitle is null.
                ListItem(
                    modifier = Modifier
                        .combinedClickable(
                            enabled = true,
                            onLongClick = onLongClickAction,
                            onClick = {
                                onClickAction()
                            }),
                    secondaryText = {
                        Text(
                            subtitle ?: (preference.summary as String),
                            color = colorResource(AppResources.AppDrawables.preferenceTextColor)
                        )
                    },
                    trailing = leadingContent,
                    text = {
                        Text(
                            preference.title,
                            color = colorResource(AppResources.AppDrawables.preferenceTextColor),
                            fontWeight = FontWeight.Medium,
                            maxLines = if (preference.isSingleLineTitle) 1 else Int.MAX_VALUE
                        )
                    }
                )
            }
        }
    )
}
