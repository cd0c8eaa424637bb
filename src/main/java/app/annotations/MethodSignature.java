/*
 * Qualifier directly below SignatureMarker, whose three required array elements (class names,
 * method names and int params) have no defaults and must all be given at each use.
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
@SubtypeOf(SignatureMarker.class)
public @interface MethodSignature
{
	String[] className();
	String[] methodName();
	int[] params();
}
