/*
 * Shows a scrollable list of license entries from LicenseRepository in which each row can be
 * tapped, and tapping opens a dialog with that entry's license text. Two remembered states drive
 * it: a flag that controls whether the dialog is shown and the index of the chosen entry. A row
 * tap sets both, while dismissing the dialog or pressing its close button clears only the flag.
 */
package com.calldorado.sdk.ui.ui.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calldorado.sdk.ui.repository.LicenseInfo
import com.calldorado.sdk.ui.repository.LicenseRepository

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun LicenseScreen() {
    // Remembered, so the repository is read once when the screen enters composition, not on every
    // recomposition.
    val licenses = remember { LicenseRepository.getLicenses() }

    val selected = remember { mutableStateOf(false) }
    // The index is found with indexOf, which uses equality and returns the first match, so two
    // equal entries would both show the first one's text.
    val selectedIndex = remember { mutableStateOf(0) }
    LazyColumn {
        items(licenses) { item ->
            LicenseRow(licenseInfo = item, onClick = {
                selected.value = true
                selectedIndex.value = licenses.indexOf(item)
            })
        }
    }

    // Closing leaves the index as it was, but it is only read while the flag is true, so the old
    // value has no effect.
    if (selected.value) {
        AlertDialog(onDismissRequest = { selected.value = false }, text = {
            Text(licenses[selectedIndex.value].licenseText)
        }, buttons = {
            Button(
                onClick = { selected.value = false },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            ) {
                // The button holds only the icon, and its description is what accessibility
                // services read out.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close"
                )
            }
        })
    }
}

/**
 * The padding comes before clickable, so the 18dp margins sit outside the tappable area, and the
 * divider is drawn under each row, inset 4dp on both sides.
 */
@Composable
fun LicenseRow(licenseInfo: LicenseInfo, onClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 18.dp, top = 18.dp, bottom = 18.dp)
        .clickable { onClick() }) {
        Text(licenseInfo.projectName, fontSize = 18.sp)
    }
    Divider(Modifier.padding(start = 4.dp, end = 4.dp))
}
