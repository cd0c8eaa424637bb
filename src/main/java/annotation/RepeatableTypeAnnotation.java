/*
 * Runtime-retained marker for type uses and type parameters. The Checker Framework treats it as
 * the polymorphic qualifier of the hierarchy whose top is TypeAnnotationContainer.
 */
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@PolymorphicQualifier(TypeAnnotationContainer.class)
public @interface RepeatableTypeAnnotation {
}
