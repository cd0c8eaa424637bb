package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * The annotated number must be non-negative (>= 0).
 */
@TypeQualifier(applicableTo = Number.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nonnegative {
    /**
     * The checker ignores this, so any setting gets the same verdict.
     */
    When when() default When.ALWAYS;

    /**
     * Judges only the sign of the value and never reads the annotation.
     */
    class NonnegativeChecker implements TypeQualifierValidator<Nonnegative> {

        /**
         * Check a provided value to ensure that it accurately represents a non-negative value.
         *
         * @param annotation the {@code Nonnegative} annotation on the field being assigned
         * @param value the proposed assignment value
         * @return {@code ALWAYS} if the value is a non-negative number, {@code NEVER} if it is
         *     negative or not a number
         */
        @Override
        public When forConstantValue(Nonnegative annotation, Object value) {
            // A null value is not a Number, so it gets NEVER here.
            if (!(value instanceof Number)) {
                return When.NEVER;
            }

            Number num = (Number) value;
            // Long, Double and Float are checked by their own value, any other number by its int value
            if ((num instanceof Long && num.longValue() < 0L)
                    || (num instanceof Double && num.doubleValue() < 0.d)
                    || (num instanceof Float && num.floatValue() < 0.f)
                    || (!(num instanceof Long) && !(num instanceof Double) && !(num instanceof Float)
                            && num.intValue() < 0)) {
                // Any value that compares below zero in its own type or its int value gets NEVER.
                return When.NEVER;
            }

            // NaN and -0.0 also reach here, since neither compares below zero. A BigDecimal of
            // -0.5 has int value 0 and passes as well.
            return When.ALWAYS;
        }
    }
}
