package com.wm.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One field of a JavaService's input or output signature.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface Params {

	String fieldName();

	Constants.FieldType fieldType();

	/** The field's dimensions: a single value, a list or a table. */
	Constants.Dimensions field();

	boolean required() default true;

	/** The values a string field may take. */
	String[] pickList() default {};

	/** The name of the RECORD, given earlier in the same list, that this field belongs to. */
	String recordName() default "";

	/** For a RECORDREF, the name of the record it refers to. */
	String recordRefNSName() default "";
}
