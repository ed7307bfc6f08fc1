// Stands in for RongCloud IM 2.x (io.rong.imlib.MessageTag), which the registry doesn't serve. A message
// content's type name on the wire (value) and how it is kept (flag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int NONE = 0;
    /** Kept in the conversation's history. */
    int ISPERSISTED = 1;
    /** Kept, and counted as unread until read. */
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
