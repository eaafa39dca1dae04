/*
 * Holds the news card's state, which starts as Resource.Content() and is then fed by a coroutine
 * that loads news and mirrors the repository's news flow through NewsStateCollector. Titles and
 * labels come straight from the repository, while stats and ads delegate to
 * DeveloperFeatureHandler and the ad manager.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.news

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calldorado.sdk.DeveloperFeatureHandler
import com.calldorado.sdk.ads.AftercallAdManager
import com.calldorado.sdk.localDB.model.news.NewsEntity
import com.calldorado.sdk.ui.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NewsViewModel(private val repository: NewsRepository, val adManager: AftercallAdManager) :
    ViewModel() {

    private val mutableState =
        MutableStateFlow<Resource<Map<String, List<NewsEntity>>>>(Resource.Content())
    /**
     * Exposes the mutable flow itself, which lets NewsStateCollector write into it.
     */
    val state = mutableState

    private var scrollTracked = false

    fun getTitles(): List<String> = repository.getTitles()

    fun getLabels(): Map<String, String> = repository.getLabels()

    init {
        viewModelScope.launch {
            // Collection starts only after this suspending load returns.
            repository.loadNews()
            // Never completes: keeps mirroring the repository's news into the state
            repository.news().collect(NewsStateCollector(this@NewsViewModel))
        }
    }

    // Reports the scroll event only once per view model
    fun trackContentScrolled() {
        if (!scrollTracked) {
            logEvent(
                "cdo_expanded_news_content_scrolled",
                "CDO_STAT_V7_AFTERCALL"
            )
            // Set after logging so later calls skip the stat.
            scrollTracked = true
        }
    }

    fun showAd(context: Context) {
        adManager.loadNewsDetails(context)
    }

    fun logEvent(statsFeature: String, statsReceiver: String) {
        DeveloperFeatureHandler.sendStat(
            statsFeature,
            statsReceiver
        )
    }
}
