package typeuse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qual.TypeUseLocations;
import qual.TypeUseMarker;

/**
 * Kept at runtime so reflection can read it. Its listed locations allow it only on method
 * receivers and return types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeUseLocations({TypeUseLocation.RECEIVER, TypeUseLocation.RETURN})
@TypeUseMarker
public @interface ReceiverReturnQualifier {
}
