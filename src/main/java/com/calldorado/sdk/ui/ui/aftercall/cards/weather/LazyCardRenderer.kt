/*
 * Composes one lazy-list item by index: its CardType selects WeatherCard, AdCard,
 * HourlyForecastCard or DailyForecastCard, any other type composing nothing, and item 0 also gets
 * an AftercallCard first. Bits from changed, composer.f0 and composer.j are merged into dirty and
 * then into cardChanged; at each stage a mask test either composes content or calls composer.V.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.b2
import androidx.compose.ui.Modifier
import com.calldorado.sdk.ui.ui.aftercall.AftercallComposable
import com.calldorado.sdk.ui.ui.aftercall.CardType
import com.calldorado.sdk.ui.ui.aftercall.cards.ads.AdCard
import com.calldorado.sdk.ui.util.AppUtils

class LazyCardRenderer(
    private val cardTypes: List<CardType>,
    private val labelArrayList: ArrayList<*>
) : (androidx.compose.foundation.lazy.j, Int, Composer, Int) -> Unit {

    override fun invoke(
        itemsInvoke: androidx.compose.foundation.lazy.j,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When changed has no bits under mask 14, bit 4 is added if composer.f0(itemsInvoke) is
        // true, else bit 2.
        if ((changed and 0b1110) == 0) {
            dirty = dirty or if (composer.f0(itemsInvoke)) 0b0100 else 0b0010
        }
        // Likewise for index under mask 112: bit 32 if composer.j(index) is true, else bit 16.
        if ((changed and 0b0111_0000) == 0) {
            dirty = dirty or if (composer.j(index)) 0b10_0000 else 0b1_0000
        }
        // With changed = 0 and both calls false, dirty = 18, and 18 and 731 = 18, not 146, so the
        // body runs without checking composer.s(). Reaching composer.V here needs masked bits of
        // 146 and composer.s() true.
        if ((dirty and 0b10_1101_1011) != 0b1001_0010 || !composer.s()) {
            val card = cardTypes[index]
            // Changed flags of the item content: scope and index bits, plus the card itself
            val itemChanged = (dirty and 0b0111_0000) or (dirty and 0b1110)
            var cardChanged = itemChanged
            if ((itemChanged and 0b0111_0000) == 0) {
                cardChanged = cardChanged or if (composer.j(index)) 0b10_0000 else 0b1_0000
            }
            // itemChanged holds only bits within 126, so this test passes; from dirty = 18, adding
            // bit 128 or 256 gives 146 or 274.
            if ((itemChanged and 0b11_1000_0000) == 0) {
                cardChanged = cardChanged or if (composer.f0(card)) 0b1_0000_0000 else 0b1000_0000
            }
            // With cardChanged = 146, masking by 5841 leaves 144, which is not 1168, so the card
            // is composed.
            if ((cardChanged and 0b1_0110_1101_0001) != 0b100_1001_0000 || !composer.s()) {
                composer.K(704175436)
                // Only the first item adds this AftercallCard ahead of its own card.
                if (index == 0) {
                    AftercallComposable.AftercallCard(
                        b2.o(Modifier.u3, androidx.compose.ui.unit.h_2.g(50f)),
                        WeatherComposableSingletons.lambda1,
                        composer,
                        54,
                        0
                    )
                }
                composer.e0()
                when (card) {
                    CardType.WEATHER_CARD -> {
                        composer.K(704175704)
                        WeatherCard(null, composer, 0, 1)
                        composer.e0()

                    }
                    CardType.AD_CARD -> {
                        composer.K(704175824)
                        AdCard(
                            true,
                            0.0f,
                            AppUtils.getAdCardLabel(labelArrayList, index, "weather"),
                            null,
                            composer,
                            6,
                            10
                        )
                        composer.e0()
                    }
                    CardType.FORECAST_CARD -> {
                        composer.K(704176269)
                        HourlyForecastCard(null, composer, 0, 1)
                        composer.e0()
                    }
                    CardType.FORECAST_DAILY_CARD -> {
                        composer.K(704176403)
                        DailyForecastCard(null, composer, 0, 1)
                        composer.e0()
                    }
                    else -> {
                        composer.K(704176494)
                        composer.e0()
                    }
                }
            } else {
                composer.V()
            }
        } else {
            composer.V()
        }
    }
}
