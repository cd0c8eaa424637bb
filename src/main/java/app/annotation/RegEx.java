package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * The annotated String must be a syntactically valid regular expression.
 *
 * @see MatchesPattern for regex checking/validation
 */
@Syntax("RegEx")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface RegEx {
	/* value that indicates whether the annotated element is guaranteed to be
	a valid regular expression.*/
	When when() default When.ALWAYS;

	/**
	 * Checks syntax only, with default flags, and ignores the annotation's when.
	 */
	public class RegExChecker implements TypeQualifierValidator<RegEx> {

		/**
		 * Check that the syntactical correctness of the proposed value.
		 *
		 * @param ann the {@code RegEx} annotation on the field being assigned
		 * @param value the regular expression being assigned
		 * @return {@code ALWAYS} if it is a String that can be compiled;
		 *     {@code NEVER} otherwise
		 */
		@Override
		public When forConstantValue(RegEx ann, Object value) {
			// Null and other CharSequence types also get NEVER.
			if (!(value instanceof String)) {
				return When.NEVER;
			}

			// Only syntax errors are caught; any other exception from compiling propagates.
			try {
				Pattern.compile((String) value);
			} catch (PatternSyntaxException ex) {
				return When.NEVER;
			}

			// The compiled pattern is thrown away, because only its validity matters.
			return When.ALWAYS;
		}
	}
}
