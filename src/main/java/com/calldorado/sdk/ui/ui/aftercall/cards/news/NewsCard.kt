package com.calldorado.sdk.ui.ui.aftercall.cards.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard
import com.calldorado.sdk.ui.util.Resource

/**
 * The stored headlines of one topic under the topic's name; a tap opens the story. Nothing shows
 * while the topic has no news.
 */
@Composable
fun NewsCard(newsViewModel: NewsViewModel, topic: String, startLocationActivity: (String) -> Unit) {
    val state by newsViewModel.state.collectAsState()
    val news = (state as? Resource.Success)?.value?.get(topic)
    if (news.isNullOrEmpty()) return
    AftercallCard {
        Column(Modifier.padding(12.dp)) {
            Text(newsViewModel.getLabels()[topic] ?: topic, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            news.forEach { item ->
                Column(Modifier.fillMaxWidth().clickable {
                    newsViewModel.logEvent("cdo_news_clicked", "CDO_STAT_V7_AFTERCALL")
                    startLocationActivity(item.providerHeadlineUrl ?: item.sourceHeadlineUrl.orEmpty())
                }.padding(top = 8.dp)) {
                    Text(item.title.orEmpty(), fontSize = 15.sp)
                    Text(item.sourceName.orEmpty(), fontSize = 12.sp)
                }
            }
        }
    }
}
