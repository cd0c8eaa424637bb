package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import i5.c_2;
import i5.f_2;

/**
 * The annotated element must not be null, to the degree given by {@code when}.
 */
@c_2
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
	public class NonnullChecker implements f_2<Nonnull> {

		/**
		 * Check a provided value to make sure it is not null.
		 *
		 * @param annotation the {@code Nonnull} annotation on the field being assigned
		 * @param value the value being assigned
		 * @return {@code ALWAYS} if the value is not null, {@code NEVER} if it is null
		 */
		@Override
		public When a(Nonnull annotation, Object value) {
			if (value == null)
				return When.NEVER;

			return When.ALWAYS;
		}
	}
}
