/*
 * Runtime-retained qualifier for type uses and type parameters, placed directly below
 * TypeAnnotationContainer in a Checker Framework hierarchy. As the hierarchy default, it applies
 * to types the checker sees without any qualifier of this hierarchy.
 */
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@SubtypeOf(TypeAnnotationContainer.class)
@DefaultQualifierInHierarchy
public @interface TypeAnnotation {
}
