package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import i5.c_2;

/**
 * Carries only a when value, ALWAYS by default, with no checker.
 */
@c_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Tainted {
    When when() default When.ALWAYS;
}
