package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

/**
 * General meta-annotation that indicates the kind of syntax-bearing string being annotated. This
 * annotation does not verify the given syntax.
 */
@TypeQualifier(applicableTo = CharSequence.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Syntax {

	/**
	 * Name of the syntax being declared. This property should generally be a descriptive name of the
	 * kind of syntax being expressed by the string.
	 */
	String value();

	/**
	 * This records only the syntax name and does no check. RegEx, which is marked with this, does
	 * its own checking.
	 */
	When when() default When.ALWAYS;
}
