package com.calldorado.sdk.ui.ui.custom

/** The configuration an expandable card state hands out. */
class CardConfig
