// Stands in for Transer (com.scott.transer), not served: marks a method taking List<ITask> that hears the changes
// of tasks of one type.
package com.scott.annotionprocessor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskSubscriber {
    TaskType taskType();

    ThreadMode threadMode() default ThreadMode.MODE_MAIN;
}
