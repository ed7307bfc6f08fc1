// Stand-in for xUtils 2's @Id (com.lidroid.xutils.db.annotation), which the registry doesn't serve: a plain
// marker. The app's database is xUtils 3, which reads only its own annotations.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
