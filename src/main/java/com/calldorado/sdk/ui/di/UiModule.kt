package com.calldorado.sdk.ui.di

import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.SystemDialogsMonitor
import com.calldorado.sdk.ui.ui.aftercall.cards.call_summary.CallSummaryRepository
import com.calldorado.sdk.ui.ui.aftercall.cards.call_summary.CallSummaryViewModel
import com.calldorado.sdk.ui.ui.aftercall.cards.greetings.GreetingsRepository
import com.calldorado.sdk.ui.ui.aftercall.cards.greetings.GreetingsViewModel
import com.calldorado.sdk.ui.ui.aftercall.cards.news.NewsCards
import com.calldorado.sdk.ui.ui.aftercall.cards.news.NewsRepository
import com.calldorado.sdk.ui.ui.aftercall.cards.news.NewsViewModel
import com.calldorado.sdk.ui.ui.aftercall.cards.quick_reply.QuickReplyProvider
import com.calldorado.sdk.ui.ui.aftercall.cards.quick_reply.QuickReplyViewModel
import com.calldorado.sdk.ui.ui.aftercall.cards.reminder.ReminderScheduler
import com.calldorado.sdk.ui.ui.aftercall.cards.reminder.ReminderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The after-call screen's view models and the repositories behind its cards.
 */
object UiModule {
    val module: Module = module {
        single { AfterCallViewModel(get()) }
        single { SystemDialogsMonitor(androidContext()) }
        single { NewsCards() }
        factory { CallSummaryRepository(androidContext()) }
        factory { GreetingsRepository(androidContext()) }
        factory { QuickReplyProvider(get()) }
        factory { ReminderScheduler(androidContext()) }
        factory { NewsRepository(get(), get(), get()) }
        viewModel { NewsViewModel(get(), get()) }
        viewModel { CallSummaryViewModel(get()) }
        viewModel { GreetingsViewModel(get()) }
        viewModel { QuickReplyViewModel(get()) }
        viewModel { ReminderViewModel(get()) }
    }

    /** The ad views are built by AdsAPI itself, so these modules hold no definitions. */
    fun getModuleAdMob(): Module = module { }

    fun getModuleAdLoader(): Module = module { }
}
