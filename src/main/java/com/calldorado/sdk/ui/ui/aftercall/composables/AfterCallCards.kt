package com.calldorado.sdk.ui.ui.aftercall.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calldorado.sdk.ui.ui.aftercall.CardStyle

/** A card with a title and an optional subtitle on the given background colour. */
@Composable
fun AfterCallCard(title: String, subtitle: String?, backgroundColor: Int) {
    Card(
        modifier = Modifier.padding(CardStyle.horizontalPadding, CardStyle.verticalPadding).fillMaxWidth(),
        shape = CardStyle.shape, elevation = CardStyle.elevation, backgroundColor = colorResource(backgroundColor)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            if (subtitle != null) Text(text = subtitle, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

/** A clickable card with an icon, a header and a line of text. */
@Composable
fun AfterCallCard(headerText: String, subText: String, bgColor: Int, icon: Painter, onClicked: () -> Unit) {
    Card(
        modifier = Modifier.padding(CardStyle.horizontalPadding, CardStyle.verticalPadding).fillMaxWidth()
            .clickable { onClicked() },
        shape = CardStyle.shape, elevation = CardStyle.elevation, backgroundColor = colorResource(bgColor)
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = icon, contentDescription = headerText, modifier = Modifier.size(32.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(text = headerText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = subText, fontSize = 14.sp)
            }
        }
    }
}

/** A card line with an icon, a title and a text. */
@Composable
fun InfoCardItem(title: String, text: String, iconRes: Int) {
    Card(
        modifier = Modifier.padding(CardStyle.horizontalPadding, CardStyle.verticalPadding).fillMaxWidth(),
        shape = CardStyle.shape, elevation = CardStyle.elevation
    ) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(iconRes), contentDescription = title, modifier = Modifier.size(32.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = text, fontSize = 14.sp)
            }
        }
    }
}
