package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * The annotated element must not be null, to the degree given by {@code when}.
 */
@TypeQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nonnull {
	/**
	 * The checker ignores this. Nullable and UnknownNullness set it to MAYBE and UNKNOWN.
	 */
	When when() default When.ALWAYS;

	/**
	 * The verdict depends only on whether the value is null.
	 */
	public class NonnullChecker implements TypeQualifierValidator<Nonnull> {

		/**
		 * Check a provided value to make sure it is not null.
		 *
		 * @param annotation the {@code Nonnull} annotation on the field being assigned
		 * @param value the value being assigned
		 * @return {@code ALWAYS} if the value is not null, {@code NEVER} if it is null
		 */
		@Override
		public When forConstantValue(Nonnull annotation, Object value) {
			if (value == null)
				return When.NEVER;

			return When.ALWAYS;
		}
	}
}
