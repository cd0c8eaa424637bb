/*
 * Checker Framework type qualifier usable on type uses and type parameters, limited to explicit
 * lower and upper bounds; an empty SubtypeOf makes it a root, and retention defaults to CLASS.
 */
package metro.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

@Documented
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@TargetLocations({
    TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@SubtypeOf({})
public @interface TypeUseMarker {}
