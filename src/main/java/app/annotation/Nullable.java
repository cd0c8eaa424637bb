package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import i5.e_2;

/**
 * The annotated element could be null under some circumstances.
 */
@Nonnull(
    when = When.MAYBE
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@e_2
public @interface Nullable {}
