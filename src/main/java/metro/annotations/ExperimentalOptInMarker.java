/*
 * Marks types, constructors, fields and methods as needing explicit opt-in through RequiresOptIn,
 * kept in class files but not visible at runtime.
 */
package metro.annotations;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({
        ElementType.TYPE,
        ElementType.CONSTRUCTOR,
        ElementType.FIELD,
        ElementType.METHOD
})
@RequiresOptIn
public @interface ExperimentalOptInMarker {}
