// Stand-in for LitePal 1.6.x's org.litepal.annotation.Column (written for this project; not the
// library's code). The beans SJBooklist and BookInfo mark fields @Column(ignore = true), meaning
// "do not store this field"; ignore is the only element they use.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * LitePal's Column also declares nullable, unique and defaultValue.
     */
    boolean ignore() default false;
}
