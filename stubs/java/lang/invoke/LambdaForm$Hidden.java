/*
 * Stand-in: the JDK-internal marker annotation that the desugared-lambda helper classes carry.
 * JDK 17 no longer has it, so javac could not resolve their annotation; it marks, and does nothing.
 */
package java.lang.invoke;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LambdaForm$Hidden {
}
