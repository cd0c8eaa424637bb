/*
 * Top of its qualifier hierarchy: an empty SubtypeOf list gives it no supertypes, and
 * DefaultQualifierInHierarchy makes the checker apply it wherever no qualifier of this hierarchy
 * is written; explicitly it may be written only on explicit lower and upper bounds.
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
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.TargetLocations;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@DefaultQualifierInHierarchy
@SubtypeOf({})
@NonNullByDefaultMarker
public @interface SignatureMarker
{
}
