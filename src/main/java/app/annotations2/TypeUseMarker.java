/*
 * Source-only Checker Framework qualifier for type uses and type parameters. With no supertypes it
 * is a hierarchy top, and it is the default wherever no other qualifier in that hierarchy is
 * written.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import qualifiers.NonNullByDefaultMarker;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
@org.checkerframework.framework.qual.DefaultQualifierInHierarchy
@NonNullByDefaultMarker
public @interface TypeUseMarker {}
