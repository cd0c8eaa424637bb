package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qualifiers.AnnotationDefaults;
import qualifiers.NonNullByDefaultMarker;
import qualifiers.TypeQualifierMarker;
import qualifiers.TypeUseLocations;

/**
 * MethodSignature lists this in its AnnotationDefaults. Its own empty list ends that chain, and it
 * carries the qualifier and non-null default markers.
 */
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@TypeUseLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@TypeQualifierMarker
@AnnotationDefaults({})
@NonNullByDefaultMarker
public @interface SignatureMarker
{
}
