/*
 * Declares a Checker Framework polymorphic qualifier usable only on receivers and return types, so
 * at each call the return type's qualifier is resolved from the qualifier of the receiver.
 */
package typeuse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.PolymorphicQualifier;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TargetLocations({TypeUseLocation.RECEIVER, TypeUseLocation.RETURN})
@PolymorphicQualifier
public @interface ReceiverReturnQualifier {
}
