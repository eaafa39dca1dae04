/*
 * Forwards each news resource a flow emits straight into the view model's state, so the newest
 * emission replaces the previous one.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.news

import com.calldorado.sdk.localDB.model.news.NewsEntity
import com.calldorado.sdk.ui.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class NewsStateCollector(private val viewModel: NewsViewModel) :
    FlowCollector<Resource<Map<String, List<NewsEntity>>>> {

    override suspend fun emit(value: Resource<Map<String, List<NewsEntity>>>) {
        viewModel.state.value = value
    }
}
