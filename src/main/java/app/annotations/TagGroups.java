/*
 * Lists both Labels and Tags as supertypes, so it lies below each of them and below TagGroup, and
 * a type carrying it fits where either is expected; it may be written only on explicit lower and
 * upper bounds.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.SubtypeOf;
import qualifiers.NonNullByDefaultMarker;
import org.checkerframework.framework.qual.TargetLocations;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@SubtypeOf({Labels.class, Tags.class})
@NonNullByDefaultMarker
public @interface TagGroups
{
}
