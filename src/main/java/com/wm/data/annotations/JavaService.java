package com.wm.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static or final method as a Java service. The Processor writes its node.ndf from the
 * service name and the input and output parameters given here.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface JavaService {

	/** The service name, "folder.sub:node"; empty gives "class:method". */
	String name() default "";

	Params[] input() default {};

	Params[] output() default {};
}
