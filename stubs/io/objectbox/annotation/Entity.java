// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): the annotation that marks a stored class.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose objects the store keeps. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
