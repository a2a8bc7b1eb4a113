// Stand-in for an event-bus annotation that an older screen references under a scrambled name (not decoded): it
// marks a method of a registered listener as an event handler.
package com.e.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface k {
}
