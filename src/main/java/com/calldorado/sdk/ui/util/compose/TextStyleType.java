package com.calldorado.sdk.ui.util.compose;

/**
 * Three text style kinds; allStyles builds a new array in declaration order on each call.
 */
public enum TextStyleType {
    MainText,
    SecondaryText,
    EdgesGradient;

    public static final TextStyleType[] allStyles() {
        return new TextStyleType[]{MainText, SecondaryText, EdgesGradient};
    }
}
