/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.dalvolor.course.helper.event;

public class ModifyCompleteEvent {
}
