/*
 * A progress component that also carries one text value, built with the same self-typed builder
 * chain as the other components.
 */
package com.calldorado.optin.progressbar.components;

public class StringValueComponent extends ProgressComponent {

    public final String text;

    public StringValueComponent(StringValueComponentBaseBuilder<?> builder) {
        super(builder);
        // Null if setText was never called, since the builder field has no default.
        this.text = StringValueComponentBaseBuilder.readText(builder);
    }

    public static StringValueComponentBaseBuilder<?> newBuilder3() {
        return new StringValueComponentBuilder();
    }

    public String getText() {
        return this.text;
    }



    /**
     * Extends the base builder, so maxValue and ratio can be chained together with setText.
     */
    public static abstract class StringValueComponentBaseBuilder<T extends StringValueComponentBaseBuilder<T>> 
            extends ProgressComponentBaseBuilder<T> { 
        public String text;

        public T setText(final String newText) {
            text = newText;
            return self();
        }

        public static String readText(final StringValueComponentBaseBuilder builder) {
            return builder.text;
        }

        /**
         * Overridden so build returns a StringValueComponent.
         */
        @Override
        public StringValueComponent build() {
            return new StringValueComponent(this);
        }
    }

    public static class StringValueComponentBuilder extends StringValueComponentBaseBuilder<StringValueComponentBuilder> {
        @Override
        public StringValueComponentBuilder self() {
            return this;
        }
    }
}
