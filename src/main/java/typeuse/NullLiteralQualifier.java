package typeuse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import qual.AnnotationDefaults;
import qual.LiteralKindQualifier;
import qual.TypeQualifierMarker;
import qual.TypeUseLocation2;

/**
 * Tied to the null literal and to lower bounds. Its AnnotationDefaults list is empty, unlike
 * ExplicitBoundQualifier, which names this annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationDefaults({})
@TypeUseLocation2(TypeUseLocation.LOWER_BOUND)
@LiteralKindQualifier(LiteralKind.NULL)
@TypeQualifierMarker
public @interface NullLiteralQualifier {
}
