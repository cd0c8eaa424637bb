package metro.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import qualifiers.AnnotationDefaults;
import qualifiers.NonNullByDefaultMarker;

@NonNullByDefaultMarker
@Documented
@AnnotationDefaults({})
@Target({})
@Retention(java.lang.annotation.RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {}
