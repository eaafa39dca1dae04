/*
 * Combines the base maxValue and ratio with an optional text component, an optional int component,
 * and enabled and visible flags. Values are collected through a self-typed builder that extends
 * the base builder, so every setter chains, and build copies them into final fields. The nested
 * components are built separately and passed in whole.
 */
package com.calldorado.optin.progressbar.components;

public class StyledProgressComponent extends ProgressComponent {

    /**
     * Holds the text configuration of the progress component
     */
    public final StringValueComponent stringConfig;
    /**
     * Numeric configuration of the progress component
     */
    public final IntValueComponent intConfig;

    /**
     * False unless setEnabled(true) was called on the builder.
     */
    public final boolean enabled;

    /**
     * Also false by default, so a component is hidden unless setVisible(true) is called.
     */
    public final boolean visible;

    public StyledProgressComponent(StyledProgressComponentBaseBuilder<?> builder) {
        super(builder);
        // The nested components are stored by reference and not copied, so the builder and this
        // object hold the same instances.
        this.intConfig = StyledProgressComponentBaseBuilder.readIntConfig(builder);
        this.stringConfig = StyledProgressComponentBaseBuilder.readStringConfig(builder);
        this.enabled = StyledProgressComponentBaseBuilder.readEnabled(builder);
        this.visible = StyledProgressComponentBaseBuilder.readVisible(builder);
    }

    public StringValueComponent getStringConfig() {
        return stringConfig;
    }

    public IntValueComponent getIntConfig() {
        return intConfig;
    }

    /**
     * Returns a fresh builder with both configs null and both flags false.
     */
    public static StyledProgressComponentBaseBuilder<?> newBuilder2() {
        return new StyledProgressComponentBuilder();
    }

    public static abstract class StyledProgressComponentBaseBuilder<T extends StyledProgressComponentBaseBuilder<T>> 
            extends ProgressComponentBaseBuilder<T> {

        /**
         * Both configs stay null unless set, so callers of the getters must allow for null.
         */
        public IntValueComponent intConfig;
        public StringValueComponent stringConfig;
        public boolean enabled;
        public boolean visible;

        public T setEnabled(final boolean newEnabled) {
            this.enabled = newEnabled;
            return self();
        }

        public T setVisible(final boolean newVisible) {
            this.visible = newVisible;
            return self();
        }


        /**
         * Takes an already built component, which has to be built from its own builder first.
         */
        public T setStringConfig(final StringValueComponent newStringComponent) {
            this.stringConfig = newStringComponent;
            return self();
        }

        public T setIntConfig(final IntValueComponent newIntComponent) {
            this.intConfig = newIntComponent;
            return self();
        }



        /**
         * Static readers used by the constructor to copy builder state.
         */
        public static boolean readEnabled(final StyledProgressComponentBaseBuilder builder) {
            return builder.enabled;
        }

        public static boolean readVisible(final StyledProgressComponentBaseBuilder builder) {
            return builder.visible;
        }



        public static StringValueComponent readStringConfig(final StyledProgressComponentBaseBuilder builder) {
            return builder.stringConfig;
        }

        public static IntValueComponent readIntConfig(final StyledProgressComponentBaseBuilder builder) {
            return builder.intConfig;
        }

        /**
         * Overridden so build returns a StyledProgressComponent with all six values.
         */
        @Override
        public StyledProgressComponent build() {
            return new StyledProgressComponent(this);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public static class StyledProgressComponentBuilder extends StyledProgressComponentBaseBuilder<StyledProgressComponentBuilder> {
        @Override
        public StyledProgressComponentBuilder self() {
            return this;
        }
    }
}
