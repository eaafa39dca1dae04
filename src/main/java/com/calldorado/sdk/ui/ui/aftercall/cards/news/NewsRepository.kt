package com.calldorado.sdk.ui.ui.aftercall.cards.news

import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.localDB.dao.news.NewsDao
import com.calldorado.sdk.localDB.model.news.NewsEntity
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.network.news.NewsApiClient
import com.calldorado.sdk.network.news.models.NewsRequestModel
import com.calldorado.sdk.network.news.models.TopicsRequestModel
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.aftercall.CardType
import com.calldorado.sdk.ui.util.AppUtils
import com.calldorado.sdk.ui.util.Resource
import com.calldorado.sdk.util.SdkDeviceUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject
import java.util.Locale

/**
 * News for the after-call news cards: fetched from the news server (POST /data) for the topics
 * of the configured card list, kept in NewsDatabase and read back per topic.
 */
class NewsRepository(
    private val apiClient: NewsApiClient,
    private val newsDao: NewsDao,
    private val uiConfig: AfterCallUiConfig
) : KoinAccess {
    private val preferences: PreferenceStore by inject()

    /** The topics of the news cards in the configured card list, in card order. */
    fun getTitles(): List<String> =
        uiConfig.aftercallCards.filter { it.cardType == CardType.NEWS_CARD }.map { it.url }

    /** Each topic with its shown name. */
    fun getLabels(): Map<String, String> =
        getTitles().associateWith { uiConfig.context.getString(AppUtils.getCategoryStringRes(it)) }

    /**
     * Fetches news unless the last fetch is younger than the configured refresh delay; the
     * answer replaces what is stored for each topic, within the store limit.
     */
    suspend fun loadNews() {
        val topics = getTitles()
        if (topics.isEmpty()) return
        val lastFetch = preferences.getLong("last_news_fetch_time", 0L)
        val delay = uiConfig.newsRefreshDelayHours * 60L * 60L * 1000L
        if (lastFetch != 0L && System.currentTimeMillis() - lastFetch < delay) return
        try {
            val saved = uiConfig.savedNewsTopics
            val request = NewsRequestModel(
                SdkDeviceUtils.getNetworkCountryIso2(uiConfig.context).ifBlank { Locale.getDefault().country },
                Locale.getDefault().language,
                uiConfig.newsFetchCount,
                topics.map { TopicsRequestModel(it, saved[it]) }
            )
            val response = apiClient.newsService.fetchNews(SdkDeviceUtils.readApiToken(uiConfig.context), request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val fetched = newsDao.syncTopicsWithLimit(body, uiConfig.availableNewsTopics, uiConfig.maxNewsToStore)
                uiConfig.saveNewsTopics(fetched)
                preferences.putLong("last_news_fetch_time", System.currentTimeMillis())
            }
        } catch (e: Exception) {
            CdoLogger.debug("NewsRepository", "loadNews Exception ${e.message}")
        }
    }

    /** The stored news of each card topic, at most the configured show count per topic. */
    fun news(): Flow<Resource<Map<String, List<NewsEntity>>>> = flow {
        emit(Resource.Loading())
        val news = newsDao.getLatestByTopics(getTitles(), uiConfig.newsShowCount)
        emit(if (news.isEmpty()) Resource.Empty else Resource.Success(news))
    }
}
