package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

/**
 * Carries only a when value, ALWAYS by default, with no checker.
 */
@TypeQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Tainted {
    When when() default When.ALWAYS;
}
