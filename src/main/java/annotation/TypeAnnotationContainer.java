/*
 * Top qualifier of a Checker Framework type hierarchy: @SubtypeOf({}) gives it no supertypes, and
 * TypeAnnotation is declared beneath it.
 */
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@SubtypeOf({})
public @interface TypeAnnotationContainer {
}
