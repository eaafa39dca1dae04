/*
 * Immutable pair of a text width and its container width, with value equality, hashing, positional
 * accessors and copy helpers in the data-class style.
 */
package com.calldorado.sdk.ui.util.compose;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextLayoutInfo {
    public final int containerWidth;
    public final int textWidth;

    /**
     * Argument order is text width first, matching component1 and copy.
     */
    public TextLayoutInfo(int textWidth, int containerWidth) {
        this.textWidth = textWidth;
        this.containerWidth = containerWidth;
    }

    /**
     * Static helper behind default-argument copies: bit 1 of mask keeps the current textWidth and
     * bit 2 keeps the current containerWidth, ignoring the passed value. For example, mask 1 on
     * (10, 20) with arguments (0, 50) yields (10, 50).
     */
    public static TextLayoutInfo copy$default(TextLayoutInfo textLayoutInfo, int textWidth, int containerWidth, int mask, Object obj) {
        if ((mask & 1) != 0) {
            textWidth = textLayoutInfo.textWidth;
        }
        if ((mask & 2) != 0) {
            containerWidth = textLayoutInfo.containerWidth;
        }
        return textLayoutInfo.copy(textWidth, containerWidth);
    }

    public final int component1() {
        return this.textWidth;
    }

    public final int component2() {
        return this.containerWidth;
    }

    @NotNull
    public final TextLayoutInfo copy(int textWidth, int containerWidth) {
        return new TextLayoutInfo(textWidth, containerWidth);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextLayoutInfo)) {
            return false;
        }
        TextLayoutInfo textLayoutInfo = (TextLayoutInfo) obj;
        return this.textWidth == textLayoutInfo.textWidth && this.containerWidth == textLayoutInfo.containerWidth;
    }

    public final int getContainerWidth() {
        return this.containerWidth;
    }

    public final int getTextWidth() {
        return this.textWidth;
    }

    @Override
    public int hashCode() {
        // Computes textWidth * 31 + containerWidth, so (10, 20) hashes to 330; equal objects
        // always hash alike because equals compares the same two fields.
        return (this.textWidth * 31) + this.containerWidth;
    }

    @Override
    @NotNull
    public String toString() {
        return "TextLayoutInfo(textWidth=" + this.textWidth + ", containerWidth=" + this.containerWidth + ')';
    }
}
