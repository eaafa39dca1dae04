/*
 * A progress component that also carries one int value. It uses a self-typed builder, so the
 * inherited maxValue and ratio setters return the concrete builder and chain with setValue.
 */
package com.calldorado.optin.progressbar.components;

public class IntValueComponent extends ProgressComponent {

    public int value;

    public IntValueComponent(IntValueComponentBaseBuilder<?> builder) {
        super(builder);
        // Copies the builder's value, which is 0 if setValue was never called.
        this.value = IntValueComponentBaseBuilder.readValue(builder);
    }

    public static IntValueComponentBaseBuilder<?> newBuilder4() {
        return new IntValueComponentBuilder();
    }

    public int getValue() {
        return this.value;
    }


    /**
     * The type parameter T lets every setter, including inherited ones, return the subclass
     * builder through self().
     */
    public static abstract class IntValueComponentBaseBuilder<T extends IntValueComponentBaseBuilder<T>> 
            extends ProgressComponentBaseBuilder<T> {
        public int value;

        public T setValue(final int newValue) {
            value = newValue;
            return self();
        }

        public static int readValue(final IntValueComponentBaseBuilder builder) {
            return builder.value;
        }

        /**
         * Overridden so build returns an IntValueComponent and not a plain ProgressComponent.
         */
        @Override
        public IntValueComponent build() {
            return new IntValueComponent(this);
        }
    }

    public static class IntValueComponentBuilder extends IntValueComponentBaseBuilder<IntValueComponentBuilder> {
        @Override
        public IntValueComponentBuilder self() {
            return this;
        }
    }
}
