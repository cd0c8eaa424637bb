/*
 * Checker Framework type qualifier holding a string array, placed directly below TagGroup and
 * readable at runtime on type uses and type parameters.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(TagGroup.class)
public @interface Labels
{
	// Required element with no default, so every use must give its strings.
	String[] value();
}
