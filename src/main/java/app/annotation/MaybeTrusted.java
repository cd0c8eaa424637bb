package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import i5.e_2;

/**
 * Shorthand for Tainted with when set to MAYBE.
 */
@Tainted(when = When.MAYBE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@e_2
public @interface MaybeTrusted {}
