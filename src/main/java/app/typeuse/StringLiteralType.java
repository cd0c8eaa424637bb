package app.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import q7.a0_2;
import q7.e0_2;
import q7.e_2;

/**
 * Takes the Checker Framework constants for string literals and lower bounds, and refers back to
 * TypeUseQualifier.
 */
@a0_2(LiteralKind.STRING)
@e0_2(TypeUseQualifier.class)
@e_2(TypeUseLocation.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface StringLiteralType {}
