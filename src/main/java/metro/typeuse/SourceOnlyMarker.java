/*
 * Checker Framework type qualifier with no supertypes, kept only in source; its empty Target means
 * it cannot annotate any program element directly.
 */
package metro.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import qualifiers.NonNullByDefaultMarker;

@NonNullByDefaultMarker
@Documented
@SubtypeOf({})
@Target({})
@Retention(java.lang.annotation.RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {}
