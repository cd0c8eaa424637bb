/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package kr.cyretro.atlansmart.jni;

public final class JniConstantsHolder {

}
