package metro.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qualifiers.AnnotationDefaults;
import qualifiers.TypeUseLocations;

/**
 * Limited to explicitly written lower and upper bounds; the empty defaults list adds no implicit
 * locations.
 */
@Documented
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@TypeUseLocations({
    TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@AnnotationDefaults({})
public @interface TypeUseMarker {}
