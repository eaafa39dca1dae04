/*
 * Holds a maximum value and a ratio that are set once through a builder. The generic base builder
 * is extended by the other components, so all of them share these two settings and the same setter
 * chaining.
 */
package com.calldorado.optin.progressbar.components;

public class ProgressComponent {

    /**
     * The maximum value of this progress component.
     */
    public final int maxValue;

    /**
     * Not range-checked, and 0.0f when the builder never set it.
     */
    public final float ratio;

    public ProgressComponent(final ProgressComponentBaseBuilder<?> builder) {
        this.maxValue = ProgressComponentBaseBuilder.readMaxValue(builder);
        this.ratio = ProgressComponentBaseBuilder.readRatio(builder);
    }

    public static ProgressComponentBaseBuilder<?> newBuilder() {
        return new ProgressComponentBuilder();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public float getRatio() {
        return ratio;
    }



    /**
     * Fields start at Java defaults (0 and 0.0f), so any value not set stays zero.
     */
    public static abstract class ProgressComponentBaseBuilder<T extends ProgressComponentBaseBuilder<T>> {

        public int maxValue;
        public float ratio;

        public ProgressComponentBaseBuilder() {
        }

        public T setMaxValue(final int newMaxValue) {
            maxValue = newMaxValue;
            return self();
        }

        public T setRatio(final float newRatio) {
            ratio = newRatio;
            return self();
        }

        /**
         * Copies the builder's primitive values into final fields, so later builder changes do not
         * affect components already built.
         */
        public ProgressComponent build() {
            return new ProgressComponent(this);
        }

        /**
         * Each concrete builder returns itself here, which lets the base setters return the
         * subclass type.
         */
        public abstract T self();

        /**
         * Static readers let constructors pull values from a builder of any type argument.
         */
        public static int readMaxValue(final ProgressComponentBaseBuilder builder) {
            return builder.maxValue;
        }

        public static float readRatio(final ProgressComponentBaseBuilder builder) {
            return builder.ratio;
        }
    } 

    public static class ProgressComponentBuilder extends ProgressComponentBaseBuilder<ProgressComponentBuilder> {
        @Override
        public ProgressComponentBuilder self() {
            return this;
        }
    }
}
