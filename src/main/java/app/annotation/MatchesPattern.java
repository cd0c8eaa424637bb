package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * This annotation is used to apply the specified regular expression to validate values as they are
 * assigned.
 */
@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MatchesPattern {
    /**
     * Passed straight to Pattern.compile as its flag bits; 0 compiles with no flags.
     */
    int flags() default 0;

    @RegEx
    String value();

    /**
     * The pattern is compiled again on every check, so a bad pattern fails only when a value is
     * checked.
     */
    class MatchesPatternChecker implements TypeQualifierValidator<MatchesPattern> {

        /**
         * Check the provided value against the given regular expression.
         *
         * @param annotation the {@code MatchesPattern} annotation on the field being assigned
         * @param value proposed value
         * @return {@code ALWAYS} if the value matches the regular expression, {@code NEVER} if not
         */
        @Override
        public When forConstantValue(MatchesPattern annotation, Object value) {
            // matches() needs the whole string to match, not just a part. A non-String value fails
            // the cast, and a null value throws.
            if (Pattern.compile(annotation.value(), annotation.flags()).matcher((String) value).matches()) {
                return When.ALWAYS;
            }

            // This is reached only by a String that fails to match.
            return When.NEVER;
        }
    }
}
